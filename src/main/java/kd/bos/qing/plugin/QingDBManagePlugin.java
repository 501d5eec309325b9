/*
 * Points the iframeap control at the Qing database management entrance, passing an app id and the
 * page id. The source is set in beforeBindData, before data binding.
 */
package kd.bos.qing.plugin;

import java.util.EventObject;

import kd.bos.form.IFormView;
import kd.bos.form.control.IFrame;

public class QingDBManagePlugin extends AbstractQingSharedPlugin {

    private static final String QING_ANALYSIS_APPID = "qing";

    private static final String QING_RPT_APPID = "qing_rpt";
    private static final String QING_MODELER_APPID = "qing_modeler";

    @Override
    public void beforeBindData(EventObject e) {
        IFormView view = this.getView();
        String pageId = view.getPageId();
        String appId = view.getFormShowParameter().getAppId();

        // qing_rpt, qing_modeler and qing_dw are kept as they are; null or any other id becomes
        // "qing". A null appId already counts as "other", so the explicit null test adds no new
        // case.
        boolean isOtherAppId = !QING_RPT_APPID.equals(appId) && !QING_MODELER_APPID.equals(appId) && !"qing_dw".equals(appId);
        if (appId == null || isOtherAppId) {
            appId = QING_ANALYSIS_APPID;
        }
        String sUrl = QingUtil.getQingURL("/qing/dbManageEntrance.do" + "?appID=" + appId);
        sUrl = QingUtil.appendParamToUrl(sUrl, "pageId", pageId);
        IFrame iframe = (IFrame) view.getControl("iframeap");
        QingUtil.setQingIframeSrc(view, iframe,  sUrl);
    }
}
