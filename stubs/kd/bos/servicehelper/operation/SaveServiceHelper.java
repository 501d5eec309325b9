// Stand-in for the host platform's save service: a new row gets an id and joins the example's rows of its entity.
package kd.bos.servicehelper.operation;

import java.util.List;

import example.PluginHost;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;

public class SaveServiceHelper {
	public static void save(MainEntityType type, DynamicObject[] objects) {
		List<DynamicObject> rows = PluginHost.rows(type.getName());
		for (DynamicObject object : objects) {
			if (object.getPkValue() == null) {
				object.set("id", System.nanoTime());
			}
			if (!rows.contains(object)) {
				rows.add(object);
			}
			PluginHost.SAVED.add(object);
		}
	}
}
