// Stand-in for the host platform's app parameters, over the apps the example holds.
package kd.bos.servicehelper.parameter;

import com.alibaba.fastjson.JSONObject;

import example.PluginHost;
import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {
	public static Object loadAppParameterFromCache(AppParam param, String key) {
		for (Object app : PluginHost.APPS.values()) {
			JSONObject appJson = (JSONObject) app;
			if (appJson.getString("id").equals(param.getAppId())) {
				JSONObject params = appJson.getJSONObject("params");
				return params == null ? null : params.get(key);
			}
		}
		return null;
	}
}
