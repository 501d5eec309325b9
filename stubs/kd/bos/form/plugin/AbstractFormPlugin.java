// Stand-in for the host platform's form plug-in base: the host hands it the view, then calls the events it overrides.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.form.IFormView;
import kd.bos.form.events.CustomEventArgs;

public abstract class AbstractFormPlugin {
	private IFormView view;

	public IFormView getView() {
		return view;
	}

	public void setView(IFormView view) {
		this.view = view;
	}

	public void registerListener(EventObject e) {
	}

	public void beforeBindData(EventObject e) {
	}

	public void click(EventObject evt) {
	}

	public void customEvent(CustomEventArgs e) {
	}
}
