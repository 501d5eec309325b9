/*
 * Builds the i18n file content for a set of target languages and returns it compressed. The
 * filename and unique parameters arrive gzip-compressed and are uncompressed first. All three
 * values are then trimmed and passed to JSI18NUtil.buildI18nFileContent, whose map is serialized
 * to JSON and compressed again as the result data.
 */
package kd.bos.qing.plugin;

import com.kingdee.bos.qing.util.LogUtil;

import java.util.Map;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.api.ApiResult;
import kd.bos.inte.service.utils.GzipUtils;
import kd.bos.qing.i18n.JSI18NUtil;

/**
 * function：打包js文件内容
 *
 */
public class QingI18nBuildFileContentPlugin implements IBillWebApiPlugin {

    @SuppressWarnings("unchecked")
    public ApiResult doCustomService(Map<String, Object> params) {
        String tlangs = (String) params.get("tlangs");
        String filename = (String) params.get("filename");
        String unique = (String) params.get("unique");

        ApiResult apiResult = new ApiResult();
        try {
            filename = GzipUtils.uncompress(filename, "utf-8");
            unique = GzipUtils.uncompress(unique, "utf-8");
            Map<String, Object> content = JSI18NUtil.buildI18nFileContent(tlangs.trim(), unique.trim(), filename.trim());

            apiResult.setData(GzipUtils.compress(SerializationUtils.toJsonString(content), "utf-8"));
            apiResult.setMessage("success");
            apiResult.setSuccess(true);
        } catch (Exception e) {
            apiResult.setMessage(e.getMessage());
            apiResult.setSuccess(false);
            LogUtil.error("qing i18nBuildFileContent error", e);
        }
        return apiResult;
    }

}
