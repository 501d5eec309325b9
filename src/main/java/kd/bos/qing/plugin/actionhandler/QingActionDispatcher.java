/*
 * Carries out the actions that Qing pages send to their form as custom events. A linkage jump's
 * arguments are JSON whose "url" the view opens.
 */
package kd.bos.qing.plugin.actionhandler;

import com.alibaba.fastjson.JSONObject;

import kd.bos.form.IFormView;
import kd.bos.form.events.CustomEventArgs;

public class QingActionDispatcher {

	public static void dispatch(CustomEventArgs e, IFormView view) {
		JSONObject args = JSONObject.parseObject(e.getEventArgs());
		view.openUrl(args.getString("url"));
	}
}
