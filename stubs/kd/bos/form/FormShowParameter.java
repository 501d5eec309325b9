// Stand-in for the host platform's parameters a page was opened with.
package kd.bos.form;

import java.util.Map;

public class FormShowParameter {
	private final String appId;
	private final Map<String, Object> customParams;

	public FormShowParameter(String appId, Map<String, Object> customParams) {
		this.appId = appId;
		this.customParams = customParams;
	}

	public String getAppId() {
		return appId;
	}

	public Map<String, Object> getCustomParams() {
		return customParams;
	}
}
