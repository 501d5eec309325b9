// Stand-in for the host platform's data provider column.
package kd.bos.entity.qing;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;

public class Field {
	private String entity;
	private String key;
	private int fieldType;
	private LocaleString name;
	private final Map<String, Object> customInfo = new HashMap<>();

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getFieldType() {
		return fieldType;
	}

	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}

	public LocaleString getName() {
		return name;
	}

	public void setName(LocaleString name) {
		this.name = name;
	}

	public Map<String, Object> getCustomInfo() {
		return customInfo;
	}

	public void addCustomInfo(String name, Object value) {
		customInfo.put(name, value);
	}
}
