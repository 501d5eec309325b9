// Stand-in for the host platform's custom event sent by a page's client code.
package kd.bos.form.events;

public class CustomEventArgs {
	private final String eventName;
	private final String eventArgs;

	public CustomEventArgs(String eventName, String eventArgs) {
		this.eventName = eventName;
		this.eventArgs = eventArgs;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventArgs() {
		return eventArgs;
	}
}
