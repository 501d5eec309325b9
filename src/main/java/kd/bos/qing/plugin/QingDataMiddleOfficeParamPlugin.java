/*
 * Sets up the link with a data development platform whose base address is stored as the
 * "dmoserver" parameter of the "dmo" app. A click on buttonap reads that address and creates or
 * updates the "dmo" record in open_3rdapps with a new encoded key and a salted, encrypted
 * password. After saving it, the code posts the plain password and the key, with tenant and
 * account details, to the platform's dictionary upsert endpoint. Outcomes reach the user as view
 * messages rather than exceptions.
 */
package kd.bos.qing.plugin;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dc.api.model.Account;
import kd.bos.dc.utils.AccountUtils;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.param.AppParam;
import kd.bos.form.IFormView;
import kd.bos.form.MessageTypes;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.qing.plugin.util.StringUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.url.UrlService;
import kd.bos.util.AESUtils;
import kd.bos.util.HttpClientUtils;
import kd.bos.util.PasswordEncryptUtil;

public class QingDataMiddleOfficeParamPlugin extends AbstractFormPlugin {
	private static Log logger = LogFactory.getLog(QingDataMiddleOfficeParamPlugin.class);
	private static final String PARAM_KEY = "dmoserver";
	private static final String DMO_APP_ID = "dmo";
	
	/**
	 * The listener must be registered here, or click is never called when buttonap is pressed.
	 */
	@Override
    public void registerListener(EventObject e) 
	{
        IFormView view = this.getView();
        Button btn = (Button) view.getControl("buttonap");
        btn.addClickListener(this);
    }
    
    @Override
    public void click(EventObject evt) 
    {
        Control control = (Control)evt.getSource();
        String key = control.getKey();
        if ("buttonap".equals(key))
        {
        	IFormView view = this.getView();

        	// The parameter is read for the dmo app and the current organisation, so each
        	// organisation can hold its own address.
        	AppInfo appInfo = AppMetadataCache.getAppInfo(DMO_APP_ID);
        	AppParam apm = new AppParam();
            apm.setAppId(appInfo.getId());
            apm.setOrgId(RequestContext.get().getOrgId());
            String dmoUrl = (String) SystemParamServiceHelper.loadAppParameterFromCache(apm, PARAM_KEY);
            
            // Returns before any record changes when no address is saved; otherwise joinUrl would
            // receive a null or empty value.
            if(StringUtils.isEmpty(dmoUrl)) {
            	String errorTips = ResManager.loadKDString("初始化失败，请先配置地址并点击保存后再做初始化。", "pleaseClickSave", "bos-qing-plugin");
				view.showMessage(errorTips, MessageTypes.Default, null);
				
        		return;
            }
            
            // Looks up the existing dmo record by number, fetching only its id; null means none
            // exists yet.
            QFilter dmoFilter = new QFilter("number", "=", DMO_APP_ID);
    		DynamicObject dmoObject = QueryServiceHelper.queryOne("open_3rdapps", "id", new QFilter[] { dmoFilter });
    		MainEntityType dmoEntity = MetadataServiceHelper.getDataEntityType("open_3rdapps");
    		String publicKey = null;
    		// A failure here also returns early, so nothing is saved or sent.
    		try {
    			publicKey = AESUtils.getBase64EncodeKey();
    		} catch (Exception e) {
    			String errorTips = ResManager.loadKDString("初始化失败，创建对称加密秘钥出错:", "createSecretError",
						"bos-qing-plugin");
				logger.error(e);
				view.showMessage(errorTips + e, MessageTypes.Default, null);
    			
        		return;
    		}
            // A new random password is made on each click. Only its salted, encrypted form is
            // stored, while the plain value goes into the request below as appSecret.
            String syspwd=UUID.randomUUID().toString();
            String encryptedSysPassword = PasswordEncryptUtil.getEncryptePasswordWithSalt(syspwd);
            
            // A new record gets fixed defaults and the current user as creator. An existing record
            // is fully reloaded by id, so only the password, key and modify time change.
            if(dmoObject == null) {
                dmoObject = new DynamicObject(dmoEntity);
                dmoObject.set("number", DMO_APP_ID);
                dmoObject.set("name", ResManager.loadKDString("苍穹数据开发平台", DMO_APP_ID, "bos-qing-plugin"));
                dmoObject.set("createtime", new Date());
                dmoObject.set("modifytime", new Date());
                dmoObject.set("status", "A");
                dmoObject.set("enable", "1");
                dmoObject.set("creator", Long.toString(RequestContext.get().getCurrUserId()));
                dmoObject.set("syspwd", encryptedSysPassword);
                dmoObject.set("publickey", publicKey);
            } else {
        		dmoObject = BusinessDataServiceHelper.loadSingle(dmoObject.getString("id"), dmoEntity);
        		dmoObject.set("syspwd", encryptedSysPassword);
                dmoObject.set("publickey", publicKey);
            	dmoObject.set("modifytime", new Date());
            }
            // The record is saved before the remote call, so a failed call still leaves the new
            // password and key stored.
            SaveServiceHelper.save(dmoEntity, new DynamicObject[] { dmoObject });
            
            
            // A base of "base" or "base/" both become "base/api/uac/current/dict/upsert".
            dmoUrl = joinUrl(dmoUrl, "api/uac/current/dict/upsert");
            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json;charset=UTF-8");
            
            RequestContext requestContext = RequestContext.get();
            // Tenant and account ids come from the resolved account, not directly from the request
            // context.
            Account account = AccountUtils.getCorrectAccount(requestContext.getAccountId(), requestContext.getTenantId());
            
            String tenantId = account.getTenantId();
            String accountId = account.getAccountId();
            
            JSONObject dictValue = new JSONObject();
            dictValue.put("tenantId", tenantId);
            dictValue.put("accountId", accountId);
            dictValue.put("basicUrl", UrlService.getDomainContextUrl());
            dictValue.put("appId", DMO_APP_ID);
            dictValue.put("appSecret", syspwd);
            dictValue.put("secretKey", publicKey);
                    
            // dictValue is sent as a JSON string nested inside the outer object, keyed by the
            // account id under dict type SSO.
            JSONObject data = new JSONObject();
            data.put("dictValue", dictValue.toString());
            data.put("dictKey", accountId);
            data.put("dictType", "SSO");
            
			try {
				String resultJson = HttpClientUtils.postjson(dmoUrl, header, data.toString());
				Map<String, String> resultMap = JSONObject.parseObject(resultJson, Map.class);
				if(resultMap != null) {
					// Only a code equal to the string "0" counts as success. Any other code shows
					// the returned message, and an unparsable or empty response shows a generic
					// failure.
					if("0".equals(resultMap.get("code"))) {
						view.showMessage(ResManager.loadKDString("初始化成功", "initSuccess", "bos-qing-plugin"), MessageTypes.Default, null);
					} else {
						logger.error(resultMap.get("message"));
						String errorTips = ResManager.loadKDString("初始化失败", "initFail", "bos-qing-plugin");
	        			view.showMessage(errorTips + ":" + resultMap.get("message"), MessageTypes.Default, null);
					}
				} else {
					// 请求体含密钥，不写入日志
					logger.error(String.format("Init failed, resultJson:%s, dmoUrl:%s", resultJson, dmoUrl));
					view.showMessage(ResManager.loadKDString("初始化失败", "initFail", "bos-qing-plugin"), MessageTypes.Default, null);
				}
			} catch (IOException e) {
				// Network failures arrive as IOException and are shown with the exception text.
				String errorTips = ResManager.loadKDString("初始化失败，调用数据开发平台接口出错：", "dmoInterfaceError", "bos-qing-plugin");
				logger.error(e);
    			view.showMessage(errorTips + e, MessageTypes.Default, null);
			}
        }
    }
    
    /**
     * Adds a slash between url and path unless url already ends with one; a null url gives null.
     */
    private String joinUrl(String url, String path) {
		if(url == null) {
			return null;
		}
		
		if(url.endsWith("/")) {
			return url + path;
		} else {
			return url + "/" + path;
		}
	}
}
