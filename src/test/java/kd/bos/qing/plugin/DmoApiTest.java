/*
 * Tests five administrator API plug-ins through PluginHost against the fixed data in HOST_DATA.
 * Callers without an administrator row must get "用户无权限" and no data. Otherwise the tests check
 * role groups, masked user details, a tenant's data centres and a user's roles.
 */
package kd.bos.qing.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import example.PluginHost;

/** The administrator web APIs, called by the host with user 1 (super administrator) unless said otherwise. */
class DmoApiTest {

	/**
	 * The fields have no outer braces because call splices them into its request object after
	 * params. Bob's phone "12345" and email "bob" do not fit the masked shapes, and the tests
	 * expect them back unchanged.
	 */
	private static final String HOST_DATA = """
			"accounts": [{"accountId": "acc1", "accountName": "One", "accountNumber": "A01", "tenantId": "t1"},
				{"accountId": "acc2", "accountName": "Two", "accountNumber": "A02", "tenantId": "t1"},
				{"accountId": "acc3", "accountName": "Other", "accountNumber": "B01", "tenantId": "t2"}],
			"entities": {
				"perm_admin": [{"id": 11, "user": {"id": 1}, "type": "10", "admintype": 1},
					{"id": 12, "user": {"id": 2}, "type": "20", "admintype": 1},
					{"id": 13, "user": {"id": 3}, "type": "20", "admintype": 2}],
				"bos_user": [{"id": 1, "username": "alice", "name": "Alice", "phone": "13800001111", "email": "alice@example.com",
						"createtime": 1700000000000, "isforbidden": false, "enable": "1"},
					{"id": 2, "username": "bob", "name": "Bob", "phone": "12345", "email": "bob", "enable": "0"}]},
			"roles": {"1J5RU+=ITLX0": [2, 3], "1FQ8MA1X9N+6": [1]}
			""";

	/**
	 * The caller's id goes into the context and params passes through as raw JSON.
	 */
	private static JSONObject call(Class<?> plugin, long userId, String params) throws Exception {
		return PluginHost.run(JSON.parseObject("{\"plugin\": \"" + plugin.getName() + "\", \"context\": {\"userId\": " + userId
				+ "}, \"params\": " + params + ", " + HOST_DATA + "}"));
	}

	@Test
	void refusesCallersWhoAreNotAdministrators() throws Exception {
		for (Class<?> plugin : new Class<?>[] { QingDmoGetAllRoleUsersPlugin.class, QingDmoGetAllUserInfoPlugin.class,
				QingDmoGetDataCenterDetailPlugin.class, QingDmoGetRoleByUserIdPlugin.class, QingDmoGetUserInfoByUserIdPlugin.class }) {
			// User 9 has no perm_admin row, which is why every plug-in must refuse the call.
			JSONObject answer = call(plugin, 9, "{\"userId\": 1, \"tenantId\": \"t1\"}");
			assertFalse(answer.getBooleanValue("success"));
			assertEquals("用户无权限", answer.getString("message"));
			assertNull(answer.get("data"));
		}
	}

	@Test
	void allRoleUsersHoldsTheAdministratorGroupsAndSystemRoles() throws Exception {
		JSONObject data = call(QingDmoGetAllRoleUsersPlugin.class, 1, "{}").getJSONObject("data");
		// Eight groups are expected although HOST_DATA names only two roles, so the other groups
		// must still be present with empty lists, as the last assertion shows.
		assertEquals(8, data.size());
		assertEquals("[1]", data.getString("SUPER_ADMIN"));
		// Only user 2 is expected as ADMIN. User 3 also has type 20 but admintype 2.
		assertEquals("[2]", data.getString("ADMIN"));
		assertEquals("[2,3]", data.getString("1J5RU+=ITLX0"));
		assertEquals("[1]", data.getString("1FQ8MA1X9N+6"));
		assertEquals("[]", data.getString("1FQ8P3Q3=QXB"));
	}

	@Test
	void allUserInfoMasksPhoneAndEmail() throws Exception {
		JSONArray users = call(QingDmoGetAllUserInfoPlugin.class, 1, "{}").getJSONArray("data");
		assertEquals(2, users.size());
		JSONObject alice = users.getJSONObject(0);
		assertEquals("1", alice.getString("userid"));
		// 13800001111 keeps its first three and last four digits, with four asterisks between.
		assertEquals("138****1111", alice.getString("phone"));
		// The email keeps the first character of the local part, then four asterisks, then
		// everything from the @ on.
		assertEquals("a****@example.com", alice.getString("email"));
		assertEquals(1700000000000L, alice.getLongValue("createtime"));
		// enable "1" must map to true and "0" to false.
		assertTrue(alice.getBooleanValue("enable"));
		JSONObject bob = users.getJSONObject(1);
		assertEquals("12345", bob.getString("phone"));
		assertEquals("bob", bob.getString("email"));
		assertFalse(bob.getBooleanValue("enable"));
	}

	@Test
	void dataCentresOfTheTenantOrOnlyTheOneAsked() throws Exception {
		JSONArray all = call(QingDmoGetDataCenterDetailPlugin.class, 1, "{\"tenantId\": \"t1\"}").getJSONArray("data");
		// Tenant t1 owns acc1 and acc2. acc3 belongs to t2 and must be left out.
		assertEquals(2, all.size());
		assertEquals("A01", all.getJSONObject(0).getString("dcCode"));
		JSONArray one = call(QingDmoGetDataCenterDetailPlugin.class, 1, "{\"tenantId\": \"t1\", \"dcId\": \"acc2\"}").getJSONArray("data");
		assertEquals(1, one.size());
		assertEquals("acc2", one.getJSONObject(0).getString("dcID"));
		assertEquals("Two", one.getJSONObject(0).getString("dcName"));
	}

	@Test
	void rolesOfAUserIncludeTheAdministratorRoles() throws Exception {
		// The id is a string here and a number below, so both forms must be accepted.
		JSONArray roles = call(QingDmoGetRoleByUserIdPlugin.class, 1, "{\"userId\": \"2\"}").getJSONArray("data");
		assertEquals(2, roles.size());
		assertTrue(roles.contains("ADMIN"));
		assertTrue(roles.contains("1J5RU+=ITLX0"));
		roles = call(QingDmoGetRoleByUserIdPlugin.class, 1, "{\"userId\": 1}").getJSONArray("data");
		// User 1 gets SUPER_ADMIN from perm_admin plus the one role that lists it.
		assertEquals(2, roles.size());
		assertTrue(roles.contains("SUPER_ADMIN"));
	}

	@Test
	void userInfoOfOneUserIsMaskedOrEmpty() throws Exception {
		JSONObject alice = call(QingDmoGetUserInfoByUserIdPlugin.class, 1, "{\"userId\": \"1\"}").getJSONObject("data");
		assertEquals("alice", alice.getString("username"));
		assertEquals("138****1111", alice.getString("phone"));
		assertEquals("a****@example.com", alice.getString("email"));
		// An unknown user must give an empty object, not an error.
		assertEquals("{}", call(QingDmoGetUserInfoByUserIdPlugin.class, 1, "{\"userId\": 5}").getString("data"));
	}
}
