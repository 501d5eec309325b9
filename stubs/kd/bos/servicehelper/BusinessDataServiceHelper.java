// Stand-in for the host platform's business data service, over the entity rows the example holds.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import example.PluginHost;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
	/** Rows that match every filter (all rows without filters), by primary key; the fields are not narrowed. */
	public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectFields, QFilter[] filters) {
		Map<Object, DynamicObject> rows = new LinkedHashMap<>();
		for (DynamicObject row : PluginHost.rows(entityName)) {
			if (filters == null || Arrays.stream(filters).allMatch(filter -> filter.match(row))) {
				rows.put(row.getPkValue(), row);
			}
		}
		return rows;
	}

	public static DynamicObject loadSingle(Object pk, MainEntityType type) {
		return QueryServiceHelper.queryOne(type.getName(), "id", new QFilter[] { new QFilter("id", "=", pk) });
	}
}
