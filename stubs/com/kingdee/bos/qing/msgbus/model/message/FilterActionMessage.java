// Stand-in for the analysis engine's filter message.
package com.kingdee.bos.qing.msgbus.model.message;

import com.kingdee.bos.qing.msgbus.model.external.ExternalFilterItem;

public class FilterActionMessage {
	private ExternalFilterItem externalFilterItem;

	public ExternalFilterItem getExternalFilterItem() {
		return externalFilterItem;
	}

	public void setExternalFilterItem(ExternalFilterItem externalFilterItem) {
		this.externalFilterItem = externalFilterItem;
	}
}
