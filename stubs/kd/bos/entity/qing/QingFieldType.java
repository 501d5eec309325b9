// Stand-in for the host platform's data provider column types.
package kd.bos.entity.qing;

public enum QingFieldType {
	String, Number;

	public int toNumber() {
		return ordinal();
	}
}
