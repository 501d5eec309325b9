// Stand-in for the host platform's data centre lookups, over the accounts the example holds.
package kd.bos.dc.utils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import example.PluginHost;
import kd.bos.dc.api.model.Account;

public class AccountUtils {
	public static Account getCorrectAccount(String accountId, String tenantId) {
		return getAllAccounts(tenantId).stream().filter(a -> Objects.equals(a.getAccountId(), accountId)).findFirst().orElse(null);
	}

	public static List<Account> getAllAccounts(String tenantId) {
		return PluginHost.ACCOUNTS.stream().filter(a -> Objects.equals(a.getTenantId(), tenantId)).collect(Collectors.toList());
	}
}
