// Stand-in for the host platform's entity metadata: its name.
package kd.bos.entity;

public class MainEntityType {
	private final String name;

	public MainEntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
