// Stand-in for the host platform's app metadata cache, over the apps the example holds.
package kd.bos.entity;

import com.alibaba.fastjson.JSONObject;

import example.PluginHost;

public class AppMetadataCache {
	public static AppInfo getAppInfo(String appNumber) {
		JSONObject app = PluginHost.APPS.getJSONObject(appNumber);
		return app == null ? null : new AppInfo(app.getString("id"));
	}
}
