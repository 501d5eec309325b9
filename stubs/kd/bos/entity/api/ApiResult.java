// Stand-in for the host platform's web API answer.
package kd.bos.entity.api;

public class ApiResult {
	private Object data;
	private String message;
	private boolean success;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
