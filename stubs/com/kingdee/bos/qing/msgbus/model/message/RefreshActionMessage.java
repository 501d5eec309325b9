// Stand-in for the analysis engine's refresh message, which carries nothing.
package com.kingdee.bos.qing.msgbus.model.message;

public class RefreshActionMessage {
}
