// Stand-in for the host platform's log: errors go to standard error.
package kd.bos.logging;

public class Log {
	private final String name;

	public Log(String name) {
		this.name = name;
	}

	public void error(String message) {
		System.err.println(name + ": " + message);
	}

	public void error(Throwable e) {
		System.err.println(name + ": " + e);
	}
}
