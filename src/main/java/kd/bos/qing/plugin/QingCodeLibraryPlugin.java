/*
 * Points the page's iframeap control at the Qing code library entrance, passing an app id and the
 * page id as URL parameters. This runs in beforeBindData, so the frame source is set before the
 * form binds data.
 */
package kd.bos.qing.plugin;

import kd.bos.qing.plugin.util.StringUtils;

import java.util.EventObject;

import kd.bos.form.IFormView;
import kd.bos.form.control.IFrame;

public class QingCodeLibraryPlugin extends AbstractQingSharedPlugin {
    
    private static final String QING_ANALYSIS_APPID = "qing";
    private static final String QING_RPT_APPID = "qing_rpt";
    
    @Override
    public void beforeBindData(EventObject e) {
        IFormView view = this.getView();
        String pageId = view.getPageId();
        
        String appId = view.getFormShowParameter().getAppId();
        // Only "qing_rpt" is passed through; an empty or any other app id becomes "qing", so
        // "qing_dw" yields appID=qing.
        if (StringUtils.isEmpty(appId)) {
            appId = QING_ANALYSIS_APPID;
        } else if (!QING_RPT_APPID.equals(appId)) {
            appId = QING_ANALYSIS_APPID;
        }
        String url = QingUtil.getQingURL("/qing/codeLibEntrance.do?appID="+appId);
        url = QingUtil.appendParamToUrl(url, "pageId", pageId);
        IFrame iFrame = (IFrame) view.getControl("iframeap");
        QingUtil.setQingIframeSrc(view, iFrame, url);
    }
}
