/*
 * Loads every i18n JS file model for the given target languages and returns the list as
 * gzip-compressed JSON. Unlike the other i18n plugins, only tlangs is read, and it is not
 * compressed.
 */
package kd.bos.qing.plugin;

import com.kingdee.bos.qing.util.LogUtil;

import java.util.List;
import java.util.Map;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.api.ApiResult;
import kd.bos.inte.service.utils.GzipUtils;
import kd.bos.qing.i18n.JSI18NUtil;

/**
 * 加载所有语言json文件对象
 *
 */
public class QingI18nLoadAllFileModelsPlugin implements IBillWebApiPlugin {

    public ApiResult doCustomService(Map<String, Object> params) {
        String tlangs = (String) params.get("tlangs");

        List<Map<String, String>> jsFileModelList = null;
        ApiResult apiResult = new ApiResult();
        try {
            jsFileModelList = JSI18NUtil.loadAllI18nFileModels(tlangs.trim());

            apiResult.setData(GzipUtils.compress(SerializationUtils.toJsonString(jsFileModelList), "utf-8"));
            apiResult.setMessage("success");
            apiResult.setSuccess(true);
        } catch (Exception e) {
            apiResult.setMessage(e.getMessage());
            apiResult.setSuccess(false);
            LogUtil.error("qing i18nLoadAllFile error", e);
        }
        return apiResult;
    }

}
