// Stand-in for the host platform's key of an app's parameters: app and organisation.
package kd.bos.entity.param;

public class AppParam {
	private String appId;
	private long orgId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}
}
