/*
 * Points the iframeap control of the macro management page at the macro designer before data is
 * bound. The app id from the show parameters selects the designer's appID, and the page id is
 * appended to the URL.
 */
package kd.bos.qing.plugin;

import java.util.EventObject;

import kd.bos.form.IFormView;
import kd.bos.form.control.IFrame;

public class QingMacroManagePlugin extends AbstractQingSharedPlugin {
	@Override
	public void beforeBindData(EventObject e) {
		IFormView view = this.getView();

		String pageId = view.getPageId();

		// 应用编号为空或不是轻分析相关应用时，统一使用qing
		String appId = view.getFormShowParameter().getAppId();
		// Only qing_rpt, qing_modeler and qing_dw pass through unchanged; a null or any other app
		// id becomes qing.
		boolean bOtherApp = !"qing_rpt".equals(appId) && !"qing_modeler".equals(appId) && !"qing_dw".equals(appId);
		if (appId == null || bOtherApp) {
			appId = "qing";
		}

		// 必须指定qing的应用编号
		String sUrl = QingUtil.getQingURL("/qing/macroDesignerEntrance.do?appID=" + appId);
		sUrl = QingUtil.appendParamToUrl(sUrl, "pageId", pageId);

		IFrame iframe = (IFrame) view.getControl("iframeap");
		QingUtil.setQingIframeSrc(view, iframe, sUrl);
	}
}
