/*
 * Tests the JS multilanguage plug-ins through PluginHost with the file root set to a temporary
 * folder. Before each test, menu.js is generated for zh_CN and en_US. The tests then check the
 * written lines, the listing, the parsed resources and the raw text, and that an uncompressed call
 * fails.
 */
package kd.bos.qing.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.PluginHost;

/** The JS multilanguage web APIs, called with gzipped params as the calling platform sends them. */
class QingI18nPluginsTest {

	/**
	 * Two items follow tlangs order. The quote text holds quotes and a comma, to check that
	 * escaping survives both writing and reading.
	 */
	private static final String LOCALE_DATA = "[{\"menu\": {\"open\": \"打开\", \"quote\": \"\\\"x\\\", y\"}, \"dialog\": {\"ok\": \"确定\"}},"
			+ " {\"menu\": {\"open\": \"Open\", \"quote\": \"\\\"x\\\", y\"}, \"dialog\": {\"ok\": \"OK\"}}]";

	@TempDir
	Path root;

	private JSONObject call(Class<?> plugin, boolean gzip, String params) throws Exception {
		// OrderedField keeps key order, so packages and keys reach the plug-in in the order given.
		// toJSONString escapes the path, so backslashes survive.
		return PluginHost.run(JSON.parseObject("{\"plugin\": \"" + plugin.getName() + "\", \"gzip\": " + gzip
				+ ", \"settings\": {\"jsi18n.dir\": " + JSON.toJSONString(root.toString()) + "}, \"params\": " + params + "}", Feature.OrderedField));
	}

	@BeforeEach
	void generate() throws Exception {
		JSONObject answer = call(QingI18nGenerateJSFilePlugin.class, true,
				"{\"tlangs\": \" zh_CN,en_US \", \"unique\": \"qing\", \"filename\": \"menu.js\", \"localeData\": " + LOCALE_DATA + "}");
		assertTrue(answer.getBooleanValue("success"));
	}

	@Test
	void generateWritesTheFileOfEachLanguage() throws Exception {
		String[] lines = Files.readString(root.resolve("qing/en_US/menu.js")).split("\n");
		// The tag ends with the generation time, so only its prefix can be compared.
		assertTrue(lines[0].startsWith("//i18nVersionTag: "));
		assertEquals("(function(){", lines[1]);
		assertEquals("var oManager = com.kingdee.bos.qing.framework.common.MultilanguageManager;", lines[2]);
		assertTrue(Files.readString(root.resolve("qing/en_US/menu.js")).contains(
				"var oPackage=\"menu\";\noManager.registPackageResources(oPackage,{\"open\":\"Open\",\"quote\":\"\\\"x\\\", y\"});\n"));
		assertEquals("})();", lines[lines.length - 1]);
		assertTrue(Files.exists(root.resolve("qing/zh_CN/menu.js")));
	}

	@Test
	void loadAllListsTheFilesOfTheLanguagesAsked() throws Exception {
		// The fr_FR file must stay unlisted because fr_FR is not among the languages asked.
		Files.createDirectories(root.resolve("other/fr_FR"));
		Files.writeString(root.resolve("other/fr_FR/x.js"), "");
		JSONObject answer = call(QingI18nLoadAllFileModelsPlugin.class, true, "{\"tlangs\": \"en_US,zh_CN\"}");
		// The entries follow the order of tlangs, so en_US comes first.
		assertEquals("[{\"unique\":\"qing\",\"lang\":\"en_US\",\"filename\":\"menu.js\"},"
				+ "{\"unique\":\"qing\",\"lang\":\"zh_CN\",\"filename\":\"menu.js\"}]", answer.getString("data"));
	}

	@Test
	void extractGivesBackTheResources() throws Exception {
		JSONObject answer = call(QingI18nExtractFileContentPlugin.class, true,
				"{\"tlangs\": \"zh_CN,en_US,fr_FR\", \"unique\": \"qing\", \"filename\": \"menu.js\"}");
		JSONObject data = answer.getJSONObject("data");
		// fr_FR has no file, so only two languages come back.
		assertEquals(2, data.size());
		assertEquals(JSON.parseArray(LOCALE_DATA).get(0), data.getJSONObject("zh_CN"));
		assertEquals(JSON.parseArray(LOCALE_DATA).get(1), data.getJSONObject("en_US"));
	}

	@Test
	void buildGivesTheJsText() throws Exception {
		JSONObject answer = call(QingI18nBuildFileContentPlugin.class, true, "{\"tlangs\": \"zh_CN\", \"unique\": \"qing\", \"filename\": \"menu.js\"}");
		assertEquals(Files.readString(root.resolve("qing/zh_CN/menu.js")), answer.getJSONObject("data").getString("zh_CN"));
	}

	@Test
	void anUncompressedFilenameFails() throws Exception {
		// With gzip off, the same params must fail with a message.
		JSONObject answer = call(QingI18nExtractFileContentPlugin.class, false, "{\"tlangs\": \"zh_CN\", \"unique\": \"qing\", \"filename\": \"menu.js\"}");
		assertFalse(answer.getBooleanValue("success"));
		assertNotNull(answer.getString("message"));
	}
}
