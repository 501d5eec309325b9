// Stand-in for the host platform's query service, over the entity rows the example holds.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
	public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
		return BusinessDataServiceHelper.loadFromCache(entityName, selectFields, filters).values().stream().findFirst().orElse(null);
	}
}
