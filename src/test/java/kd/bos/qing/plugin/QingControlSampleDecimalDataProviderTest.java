/*
 * Tests the decimal sample data provider through PluginHost with limit 1. It checks the column
 * meta, the row data below row 100, and that there is no data from row 100 on.
 */
package kd.bos.qing.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import example.PluginHost;

class QingControlSampleDecimalDataProviderTest {

	private static JSONObject read(int startRow) throws Exception {
		return PluginHost.run(JSON.parseObject("{\"plugin\":\"" + QingControlSampleDecimalDataProvider.class.getName()
				+ "\",\"pageId\":\"p1\",\"startRow\":" + startRow + ",\"limit\":1}"));
	}

	@Test
	void givesTheMetaAndTwoRowsBelowRow100() throws Exception {
		JSONObject answer = read(0);
		JSONObject meta = answer.getJSONObject("meta");
		assertEquals("testEntity", meta.getJSONArray("entryEntities").getJSONObject(0).getString("key"));
		JSONArray columns = meta.getJSONArray("columns");
		assertEquals("name", columns.getJSONObject(0).getString("key"));
		assertEquals("amount", columns.getJSONObject(1).getString("key"));
		// Precision 38 lets the expected value keep all 27 integer and 10 fraction digits.
		assertEquals(38, columns.getJSONObject(1).getJSONObject("customInfo").getIntValue("precision"));

		JSONObject data = answer.getJSONObject("data");
		// dataindex maps a column key to its position in each row, so amount is index 1.
		assertEquals(1, data.getJSONObject("dataindex").getIntValue("amount"));
		JSONArray rows = data.getJSONArray("rows");
		// Two rows are expected although the limit is 1.
		assertEquals(2, rows.size());
		assertEquals("test", rows.getJSONArray(1).getString(0));
		assertEquals(new BigDecimal("999999999999999999999999999.1234567890"), rows.getJSONArray(1).getBigDecimal(1));

		assertEquals(null, read(100).get("data"));
	}
}
