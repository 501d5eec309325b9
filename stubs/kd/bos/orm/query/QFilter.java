// Stand-in for the host platform's query filter: "=" or "in" on a field, compared by text.
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
	private final String property;
	private final String cp;
	private final Object value;

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public boolean match(DynamicObject row) {
		Collection<?> values = "in".equals(cp) && value instanceof Collection ? (Collection<?>) value : Collections.singleton(value);
		String text = row.getString(property);
		return values.stream().anyMatch(v -> String.valueOf(v).equals(text));
	}
}
