// Stand-in for the host platform's kinds of page message.
package kd.bos.form;

public enum MessageTypes {
	Default
}
