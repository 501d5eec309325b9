/*
 * Tests the Qing frame pages and the mobile home page through PluginHost. The frame source must
 * join the context URL and the entrance with one "/" and carry the page id. appID keeps only the
 * apps each page accepts and falls back to qing otherwise. Parameters must be form-encoded, and
 * events must open URLs or close the view.
 */
package kd.bos.qing.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import example.PluginHost;

/** The pages that load a Qing entrance into their frame, and the mobile home page, opened by the host. */
class FramePagesTest {

	private static JSONObject open(String plugin, String form, String events) throws Exception {
		// The context URL ends with "/", yet the expected sources show a single slash before qing.
		// The account id holds a space so its encoding can be checked.
		return PluginHost.run(JSON.parseObject("{\"settings\":{\"domain.contextUrl\":\"http://host:8080/ierp/\"},"
				+ "\"context\":{\"accountId\":\"acc 1\"},\"plugin\":\"" + plugin + "\",\"form\":" + form + ",\"events\":" + events + "}"));
	}

	private static String src(String plugin, String appId) throws Exception {
		// appId is passed as raw JSON text so that null can be tested.
		return open(plugin, "{\"pageId\":\"page 1\",\"appId\":" + appId + "}", "[]").getString("src");
	}

	@Test
	void codeLibraryPassesOnlyQingRpt() throws Exception {
		String plugin = QingCodeLibraryPlugin.class.getName();
		// The code library keeps only qing_rpt, so qing_dw and a missing appId both fall back to
		// qing.
		assertEquals("http://host:8080/ierp/qing/codeLibEntrance.do?appID=qing_rpt&pageId=page+1", src(plugin, "\"qing_rpt\""));
		assertEquals("http://host:8080/ierp/qing/codeLibEntrance.do?appID=qing&pageId=page+1", src(plugin, "\"qing_dw\""));
		assertEquals("http://host:8080/ierp/qing/codeLibEntrance.do?appID=qing&pageId=page+1", src(plugin, "null"));
	}

	@Test
	void dbManageKeepsTheQingApps() throws Exception {
		String plugin = QingDBManagePlugin.class.getName();
		assertEquals("http://host:8080/ierp/qing/dbManageEntrance.do?appID=qing_dw&pageId=page+1", src(plugin, "\"qing_dw\""));
		assertEquals("http://host:8080/ierp/qing/dbManageEntrance.do?appID=qing&pageId=page+1", src(plugin, "\"bos\""));
	}

	@Test
	void macroDesignerKeepsTheQingApps() throws Exception {
		String plugin = QingMacroManagePlugin.class.getName();
		assertEquals("http://host:8080/ierp/qing/macroDesignerEntrance.do?appID=qing_modeler&pageId=page+1", src(plugin, "\"qing_modeler\""));
		assertEquals("http://host:8080/ierp/qing/macroDesignerEntrance.do?appID=qing&pageId=page+1", src(plugin, "null"));
	}

	@Test
	void aiDesignerLoadsAndHandlesItsEvents() throws Exception {
		String plugin = "kd.bos.qing.plugin.ai.EmbeddedAISquareDesignerPlugin";
		JSONObject page = open(plugin, "{\"pageId\":\"p1\",\"customParams\":{\"dialogId\":\"d1\",\"tag\":\"a&b\"}}",
				"[{\"name\":\"linkageJump\",\"args\":{\"url\":\"http://host:8080/ierp/target\"}}]");
		// The custom parameters follow pageId in their given order, and URLEncoder turns "a&b"
		// into a%26b.
		assertEquals("http://host:8080/ierp/qing/embeddedAIDesigner.do?pageId=p1&dialogId=d1&tag=a%26b", page.getString("src"));
		assertEquals("[\"http://host:8080/ierp/target\"]", page.getString("opened"));
		// A linkage jump must open its url and then close the view.
		assertTrue(page.getBooleanValue("closed"));

		// With only a closeView event, the expected answer has no frame source and nothing opened,
		// but the view is closed.
		page = open(plugin, "{\"pageId\":\"p1\"}", "[{\"name\":\"closeView\"}]");
		assertEquals(null, page.getString("src"));
		assertEquals("[]", page.getString("opened"));
		assertTrue(page.getBooleanValue("closed"));
	}

	@Test
	void mobileHomeOpensTheLightAppByEntryRole() throws Exception {
		String plugin = QingLappMobileHomePlugin.class.getName();
		JSONObject page = open(plugin, "{}", "[{\"name\":\"openUrl\",\"args\":{\"entryRole\":\"1\"}},{\"name\":\"openUrl\",\"args\":{\"entryRole\":\"2\"}}]");
		// "acc 1" is encoded as acc+1. Entry role 1 must give appType wxqyh and role 2
		// dingdingoffline.
		String url = "http://host:8080/ierp/qing/lappEntrance.do?accountId=acc+1&qingLightAppHomePage=true&appType=";
		assertEquals(JSON.toJSONString(new String[] { url + "wxqyh", url + "dingdingoffline" }), page.getString("opened"));

		// Any other entry role must fail with this exact message.
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> open(plugin, "{}", "[{\"name\":\"openUrl\",\"args\":{\"entryRole\":\"3\"}}]"));
		assertEquals("Qing UnKnown entryRole", e.getMessage());
	}
}
