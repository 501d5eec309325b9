// Stand-in for the analysis engine's message manager: builds a card filter item from its parameters.
package com.kingdee.bos.qing.msgbus.manage;

import java.util.List;

import com.kingdee.bos.qing.msgbus.model.external.ExternalFilterItem;

public class MessageManager {
	/** discrete: a field id and a value list; any other type: a field id and two bounds. */
	public static ExternalFilterItem createExternalFilterItem(String type, Object[] params) {
		String fieldId = (String) params[0];
		if ("discrete".equals(type)) {
			return new ExternalFilterItem(type, fieldId, (List<?>) params[1], null, null);
		}
		return new ExternalFilterItem(type, fieldId, null, params[1], params[2]);
	}
}
