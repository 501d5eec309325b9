// Stand-in for the host platform's proxy that calls methods of a control on the client.
package kd.bos.form;

public interface IClientViewProxy {
	void invokeControlMethod(String key, String methodName, Object[] args);
}
