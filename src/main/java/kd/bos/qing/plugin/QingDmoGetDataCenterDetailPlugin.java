/*
 * Returns the data centers of a tenant as an API result, optionally narrowed to a single data
 * center. After the inherited permission pre-check passes, doCustomService reads the tenant's
 * accounts and wraps each one in a DataCenterInfo. When a dcId parameter is present, it keeps only
 * the account whose id matches. The list, which may be empty, is returned with success set to
 * true.
 */
package kd.bos.qing.plugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dc.api.model.Account;
import kd.bos.dc.utils.AccountUtils;
import kd.bos.entity.api.ApiResult;

public class QingDmoGetDataCenterDetailPlugin extends AbstractDmoPlugin {

    /**
     * 获取数据中心信息，传入dcId时只返回该数据中心
     */
    @SuppressWarnings("unused")
    public ApiResult doCustomService(Map<String, Object> params) {
    	ApiResult preCheck = super.preCheckPermission(params);
    	if (preCheck != null) {
    		return preCheck;
    	}
    	// tenantId is cast to String for the account lookup, so a non-string value fails with a
    	// ClassCastException. dcId is only compared through String.valueOf, so a numeric 5 and the
    	// text "5" both match an account id of "5".
    	Object tenantId = params.get("tenantId");
    	Object dcId = params.get("dcId");
    	
		List<Account> allAccounts = AccountUtils.getAllAccounts((String) tenantId);
		// A null account list is treated as having no accounts: the list gets capacity 1 and stays
		// empty.
		List<DataCenterInfo> list = new ArrayList<DataCenterInfo>(allAccounts == null? 1: allAccounts.size());
		if (allAccounts != null) {
			for (Account account : allAccounts) {
				DataCenterInfo dataCenterInfo = new DataCenterInfo(account);
				// With a dcId, the continue skips accounts that have no id or a different id, and
				// every account sharing the matching id is kept. Without a dcId, every account is
				// added.
				if (dcId != null) {
					if (account.getAccountId() != null && String.valueOf(dcId).equals(account.getAccountId())) {
						list.add(dataCenterInfo);
					}
					continue;
				}
				list.add(dataCenterInfo);
			}
		}
		ApiResult apiResult = new ApiResult();
		apiResult.setData(list);
		apiResult.setMessage("success");
		apiResult.setSuccess(true);
		
		return apiResult;
    }

	@SuppressWarnings("unused")
	static class DataCenterInfo implements Serializable {
		private Date modifyTime;
		private String dcID;
		private Date createTime;
		private String dcName;
		private String tenantId;
		private String dcEnable;
		private String dcCode;
		
		public DataCenterInfo() {
			
		}
		
		/**
		 * Both timestamps are set to the construction time rather than taken from the account, and
		 * dcEnable is always the text "true". A null account leaves the id, name, code and tenant
		 * fields null.
		 */
		public DataCenterInfo(Account account) {
			this.createTime = new Date();
			this.modifyTime = new Date();
			this.dcEnable = "true";
			if (account != null) {
				this.dcID = account.getAccountId();
				this.dcName = account.getAccountName();
				this.dcCode = account.getAccountNumber();
				this.tenantId = account.getTenantId();
			}
		}
		
		public Date getModifyTime() {
			return modifyTime;
		}
		public void setModifyTime(Date modifyTime) {
			this.modifyTime = modifyTime;
		}
		public String getDcID() {
			return dcID;
		}
		public void setDcID(String dcID) {
			this.dcID = dcID;
		}
		public Date getCreateTime() {
			return createTime;
		}
		public void setCreateTime(Date createTime) {
			this.createTime = createTime;
		}
		public String getDcName() {
			return dcName;
		}
		public void setDcName(String dcName) {
			this.dcName = dcName;
		}
		public String getTenantId() {
			return tenantId;
		}
		public void setTenantId(String tenantId) {
			this.tenantId = tenantId;
		}
		public String getDcEnable() {
			return dcEnable;
		}
		public void setDcEnable(String dcEnable) {
			this.dcEnable = dcEnable;
		}
		public String getDcCode() {
			return dcCode;
		}
		public void setDcCode(String dcCode) {
			this.dcCode = dcCode;
		}
	}
	
}
