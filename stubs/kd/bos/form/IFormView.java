// Stand-in for the host platform's page view interface; the host (here the example) hands a view to each form plug-in.
package kd.bos.form;

import kd.bos.form.control.Control;

public interface IFormView {
	String getPageId();

	FormShowParameter getFormShowParameter();

	Control getControl(String key);

	Object getService(Class<?> serviceType);

	void showMessage(String message, MessageTypes type, Object callBack);

	void openUrl(String url);

	void close();
}
