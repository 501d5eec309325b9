// Stand-in for the host platform's data centre (account).
package kd.bos.dc.api.model;

public class Account {
	private final String accountId;
	private final String accountName;
	private final String accountNumber;
	private final String tenantId;

	public Account(String accountId, String accountName, String accountNumber, String tenantId) {
		this.accountId = accountId;
		this.accountName = accountName;
		this.accountNumber = accountNumber;
		this.tenantId = tenantId;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getTenantId() {
		return tenantId;
	}
}
