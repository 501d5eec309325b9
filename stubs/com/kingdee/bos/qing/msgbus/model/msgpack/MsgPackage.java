// Stand-in for the analysis engine's message package, sent to cards as JSON.
package com.kingdee.bos.qing.msgbus.model.msgpack;

import com.alibaba.fastjson.JSON;

public class MsgPackage {
	private Object message;

	public Object getMessage() {
		return message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public String toJson() {
		return JSON.toJSONString(this);
	}
}
