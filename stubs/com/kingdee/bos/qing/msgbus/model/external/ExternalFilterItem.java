// Stand-in for the analysis engine's filter item sent to a card: its type, field and values or bounds.
package com.kingdee.bos.qing.msgbus.model.external;

import java.util.List;

public class ExternalFilterItem {
	private final String filterType;
	private final String fieldId;
	private final List<?> values;
	private final Object from;
	private final Object to;

	public ExternalFilterItem(String filterType, String fieldId, List<?> values, Object from, Object to) {
		this.filterType = filterType;
		this.fieldId = fieldId;
		this.values = values;
		this.from = from;
		this.to = to;
	}

	public String getFilterType() {
		return filterType;
	}

	public String getFieldId() {
		return fieldId;
	}

	public List<?> getValues() {
		return values;
	}

	public Object getFrom() {
		return from;
	}

	public Object getTo() {
		return to;
	}
}
