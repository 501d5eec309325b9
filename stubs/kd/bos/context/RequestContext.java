// Stand-in for the host platform's request context: who calls, in which organisation, account and tenant.
package kd.bos.context;

public class RequestContext {
	/**
	 * One static context serves every thread here, unlike the platform's per-request context.
	 */
	private static RequestContext current = new RequestContext(0, 0, null, null);

	private final long currUserId;
	private final long orgId;
	private final String accountId;
	private final String tenantId;

	public RequestContext(long currUserId, long orgId, String accountId, String tenantId) {
		this.currUserId = currUserId;
		this.orgId = orgId;
		this.accountId = accountId;
		this.tenantId = tenantId;
	}

	public static RequestContext get() {
		return current;
	}

	public static void set(RequestContext context) {
		current = context;
	}

	public long getCurrUserId() {
		return currUserId;
	}

	public long getOrgId() {
		return orgId;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getTenantId() {
		return tenantId;
	}
}
