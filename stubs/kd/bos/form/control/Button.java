// Stand-in for the host platform's button: a click reaches the plug-ins that listen to it.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.form.plugin.AbstractFormPlugin;

public class Button extends Control {
	private final List<AbstractFormPlugin> listeners = new ArrayList<>();

	public Button(String key) {
		super(key);
	}

	public void addClickListener(AbstractFormPlugin listener) {
		listeners.add(listener);
	}

	public void click() {
		for (AbstractFormPlugin listener : listeners) {
			listener.click(new EventObject(this));
		}
	}
}
