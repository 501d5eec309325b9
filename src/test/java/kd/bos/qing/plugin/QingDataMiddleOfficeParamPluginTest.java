/*
 * Tests the buttonap click of the link set-up page against DmoDictServer. The click must create or
 * update the open_3rdapps record and register the account's SSO dictionary. An unset address, a
 * refusal, an empty answer or a failed connection must each show its failure message.
 */
package kd.bos.qing.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dmo.DmoDictServer;
import example.PluginHost;

/** A click on buttonap of the link set-up page, against the data development platform's stand-in. */
class QingDataMiddleOfficeParamPluginTest {

	private static HttpServer platform;

	@BeforeAll
	static void startPlatform() throws Exception {
		// Port 0 lets the system pick a free port, and platformUrl reads it back.
		platform = DmoDictServer.start(0);
	}

	@AfterAll
	static void stopPlatform() {
		platform.stop(0);
	}

	private static JSONObject click(String dmoserver, String tenantId, String rows) throws Exception {
		// A null address leaves dmoserver out of the app's parameters entirely.
		String params = dmoserver == null ? "{}" : "{\"dmoserver\": \"" + dmoserver + "\"}";
		return PluginHost.run(JSON.parseObject("{\"plugin\": \"" + QingDataMiddleOfficeParamPlugin.class.getName() + "\","
				+ "\"settings\": {\"domain.contextUrl\": \"http://host:8080/ierp\"},"
				+ "\"context\": {\"userId\": 7, \"orgId\": 100, \"accountId\": \"acc1\", \"tenantId\": " + tenantId + "},"
				+ "\"accounts\": [{\"accountId\": \"acc1\", \"tenantId\": " + tenantId + "}],"
				+ "\"apps\": {\"dmo\": {\"id\": \"2DMO\", \"params\": " + params + "}},"
				+ "\"entities\": {\"open_3rdapps\": " + rows + "}, \"events\": [{\"click\": \"buttonap\"}]}"));
	}

	private static String platformUrl() {
		return "http://127.0.0.1:" + platform.getAddress().getPort() + "/";
	}

	@Test
	void createsTheRecordAndRegistersWithThePlatform() throws Exception {
		JSONObject page = click(platformUrl(), "\"t1\"", "[]");
		assertEquals("[\"初始化成功\"]", page.getString("messages"));
		JSONObject saved = page.getJSONArray("saved").getJSONObject(0);
		assertEquals("dmo", saved.getString("number"));
		assertEquals("7", saved.getString("creator"));

		// DICTS holds what the platform received, keyed by dictionary type and then by account.
		JSONObject dict = JSON.parseObject(DmoDictServer.DICTS.get("SSO").get("acc1"));
		assertEquals("t1", dict.getString("tenantId"));
		assertEquals("http://host:8080/ierp", dict.getString("basicUrl"));
		// The secret sent must equal the saved public key, while the app secret must differ from
		// the stored syspwd.
		assertEquals(saved.getString("publickey"), dict.getString("secretKey"));
		assertTrue(saved.getString("syspwd").length() > 0);
		assertNotEquals(dict.getString("appSecret"), saved.getString("syspwd"));
	}

	@Test
	void updatesTheExistingRecord() throws Exception {
		// The existing row id 55 must be updated in place: one record saved, its name kept and a
		// new syspwd.
		JSONObject page = click(platformUrl(), "\"t1\"", "[{\"id\": 55, \"number\": \"dmo\", \"name\": \"kept\", \"syspwd\": \"old\"}]");
		assertEquals("[\"初始化成功\"]", page.getString("messages"));
		JSONArray saved = page.getJSONArray("saved");
		assertEquals(1, saved.size());
		assertEquals(55, saved.getJSONObject(0).getIntValue("id"));
		assertEquals("kept", saved.getJSONObject(0).getString("name"));
		assertNotEquals("old", saved.getJSONObject(0).getString("syspwd"));
	}

	@Test
	void withoutAnAddressNothingIsSaved() throws Exception {
		JSONObject page = click(null, "\"t1\"", "[]");
		assertEquals("[\"初始化失败，请先配置地址并点击保存后再做初始化。\"]", page.getString("messages"));
		assertEquals("[]", page.getString("saved"));
	}

	@Test
	void showsThePlatformsRefusal() throws Exception {
		// an account without a tenant: the platform refuses a dict value without tenantId
		JSONObject page = click(platformUrl(), "null", "[]");
		// The failure message must end with the platform's own reason.
		assertEquals("[\"初始化失败:missing dictValue.tenantId\"]", page.getString("messages"));
	}

	@Test
	void showsAnUnreadableAnswer() throws Exception {
		HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		silent.createContext("/", exchange -> {
			// Status 200 with length -1 sends no body, so the answer cannot be read.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		silent.start();
		try {
			JSONObject page = click("http://127.0.0.1:" + silent.getAddress().getPort(), "\"t1\"", "[]");
			assertEquals("[\"初始化失败\"]", page.getString("messages"));
		} finally {
			silent.stop(0);
		}
	}

	@Test
	void showsAFailedCall() throws Exception {
		// Stopping the server right after start leaves a port with nothing listening, so the
		// connection is refused.
		HttpServer closed = DmoDictServer.start(0);
		String url = "http://127.0.0.1:" + closed.getAddress().getPort();
		closed.stop(0);
		JSONObject page = click(url, "\"t1\"", "[]");
		assertTrue(page.getJSONArray("messages").getString(0).startsWith("初始化失败，调用数据开发平台接口出错：java.net.ConnectException"));
		// The record is still saved even though the platform call fails.
		assertEquals(1, page.getJSONArray("saved").size());
	}
}
