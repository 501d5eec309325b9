// Stand-in for the host platform's entity row: field values by name; a referenced row is a DynamicObject value.
package kd.bos.dataentity.entity;

import com.alibaba.fastjson.util.TypeUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

public class DynamicObject {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * The type is ignored, so any field name can be set and read; the platform's row takes only
	 * its type's properties.
	 */
	public DynamicObject(MainEntityType type) {
	}

	public void set(String name, Object value) {
		values.put(name, value);
	}

	public String getString(String name) {
		Object value = values.get(name);
		return value == null ? null : value.toString();
	}

	public Date getDate(String name) {
		return TypeUtils.castToDate(values.get(name));
	}

	public boolean getBoolean(String name) {
		String value = getString(name);
		return "1".equals(value) || Boolean.parseBoolean(value);
	}

	public DynamicObject getDynamicObject(String name) {
		return (DynamicObject) values.get(name);
	}

	public Object getPkValue() {
		return values.get("id");
	}

	public Map<String, Object> getValues() {
		return values;
	}
}
