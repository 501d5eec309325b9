/*
 * Tests that each sending method of kd.bos.qing.formutil.DevCtrlCardUtil, run by PluginHost, posts
 * to the second card a message of the expected type, addressed by that card's source. The filter
 * field and values must reach the filter item, and a refresh must carry an empty message.
 */
package kd.bos.qing.formutil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import example.PluginHost;

/** Each call posts one message a card, with the card's source and the package JSON. */
class DevCtrlCardUtilTest {

	/** Sends to two cards and answers the message of the second package, after checking both calls. */
	private static JSONObject send(String method, String type, String values) throws Exception {
		// The request names the plugin class, the method, two cards with their sources, field f1
		// and the values as raw JSON text, and the answer's clientCalls array is read.
		JSONArray calls = PluginHost.run(JSON.parseObject("{\"plugin\":\"kd.bos.qing.formutil.DevCtrlCardUtil\",\"method\":\"" + method
				+ "\",\"cards\":[{\"key\":\"card1\",\"source\":\"src1\"},{\"key\":\"card2\",\"source\":\"src2\"}],"
				+ "\"fieldName\":\"f1\",\"values\":" + values + "}")).getJSONArray("clientCalls");
		assertEquals(2, calls.size());
		JSONObject call = calls.getJSONObject(1);
		assertEquals("card2", call.getString("key"));
		assertEquals("postMessage", call.getString("method"));
		JSONObject message = call.getJSONArray("args").getJSONObject(0);
		assertEquals(type, message.getString("type"));
		assertEquals("src2", message.getJSONObject("content").getString("ctrlRefId"));
		// externalFilterItem in the content is itself a JSON string of the whole package, so it is
		// parsed a second time before its message is taken.
		return JSON.parseObject(message.getJSONObject("content").getString("externalFilterItem")).getJSONObject("message");
	}

	@Test
	void discreteFilterCarriesTheValues() throws Exception {
		JSONObject item = send("sendDiscreteFilter", "qingCardFilterAction", "[\"a\",\"b\"]").getJSONObject("externalFilterItem");
		assertEquals("discrete", item.getString("filterType"));
		assertEquals("f1", item.getString("fieldId"));
		// The values are compared as JSON text, so both their order and their string type must be
		// kept.
		assertEquals("[\"a\",\"b\"]", item.getString("values"));
	}

	@Test
	void dateRangeFilterCarriesTheBounds() throws Exception {
		JSONObject item = send("sendDateRangeFilter", "qingCardFilterAction", "[1700000000000,1700086400000]").getJSONObject("externalFilterItem");
		assertEquals("dateRange", item.getString("filterType"));
		// Bounds given as JSON numbers must come back as the same long values.
		assertEquals(1700000000000L, item.getLongValue("from"));
		assertEquals(1700086400000L, item.getLongValue("to"));
	}

	@Test
	void continuousFilterCarriesTheBounds() throws Exception {
		JSONObject item = send("sendContinuousFilter", "qingCardFilterAction", "[\"1.5\",\"20\"]").getJSONObject("externalFilterItem");
		assertEquals("continuous", item.getString("filterType"));
		assertEquals("f1", item.getString("fieldId"));
		// toPlainString compares the exact text, so "20" must keep scale 0 and not turn into 20.0.
		assertEquals("1.5", item.getBigDecimal("from").toPlainString());
		assertEquals("20", item.getBigDecimal("to").toPlainString());
	}

	@Test
	void refreshCarriesNoFilter() throws Exception {
		// A refresh message has no fields, so its JSON must be an empty object.
		assertEquals("{}", send("refreshCard", "qingCardRefreshAction", "[]").toJSONString());
	}
}
