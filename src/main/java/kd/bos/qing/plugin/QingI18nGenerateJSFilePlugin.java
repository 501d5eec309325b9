/*
 * Writes an i18n JS file from locale data sent by the caller. filename, unique and localeData
 * arrive gzip-compressed and are uncompressed. localeData is then parsed from JSON into a list of
 * maps and handed, with the trimmed strings, to JSI18NUtil.generateJSI18nFile. The result carries
 * no data, only success or the failure message.
 */
package kd.bos.qing.plugin;

import com.kingdee.bos.qing.util.LogUtil;

import java.util.List;
import java.util.Map;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.entity.api.ApiResult;
import kd.bos.inte.service.utils.GzipUtils;
import kd.bos.qing.i18n.JSI18NUtil;
import kd.bos.util.JSONUtils;

/**
 * function：生成I18n js文件
 *
 */
public class QingI18nGenerateJSFilePlugin implements IBillWebApiPlugin {

    public ApiResult doCustomService(Map<String, Object> params) {
        String tlangs = (String) params.get("tlangs");
        String filename = (String) params.get("filename");
        String unique = (String) params.get("unique");
        
        ApiResult apiResult = new ApiResult();
        try {
            filename = GzipUtils.uncompress(filename, "utf-8");
            unique = GzipUtils.uncompress(unique, "utf-8");
            // A missing localeData throws a NullPointerException on toString, which the catch
            // turns into a failed result.
            String strLocaleDataMap = GzipUtils.uncompress(params.get("localeData").toString(), "utf-8");
            
            // The element type is given only as Map, so the nested Map<String, String> typing in
            // this cast is unchecked. An entry of another shape is only detected where its values
            // are used.
            List<Map<String, Map<String, String>>> localeDataMap = (List<Map<String, Map<String, String>>>) JSONUtils.cast(strLocaleDataMap, List.class,
            		new Class[]{ Map.class });
            JSI18NUtil.generateJSI18nFile(tlangs.trim(), unique.trim(), filename.trim(), localeDataMap);

            apiResult.setMessage("success");
            apiResult.setSuccess(true);
        } catch (Exception e) {
            apiResult.setMessage(e.getMessage());
            apiResult.setSuccess(false);
            LogUtil.error("qing i18nGenerateJSFile error", e);
        }
        return apiResult;
    }

}
