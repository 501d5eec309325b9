/*
 * Builds the address of an embedded designer page and loads it into the form's iframe when the
 * form binds data, passing the page id plus the dialog id and tag from the form's custom
 * parameters. It then reacts to custom events from that page by closing the form, or by
 * dispatching a linkage jump before closing.
 */
package kd.bos.qing.plugin.ai;

import java.util.EventObject;
import java.util.Map;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.IFrame;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.qing.plugin.QingUtil;
import kd.bos.qing.plugin.actionhandler.QingActionDispatcher;

/**
 * @Description 内嵌的AI方块设计页面
 */
public class EmbeddedAISquareDesignerPlugin extends AbstractFormPlugin {
    @Override
    public void beforeBindData(EventObject e) {
        IFormView view = this.getView();
        String pageId = view.getPageId();
        String url = QingUtil.getQingURL("/qing/embeddedAIDesigner.do");
        url = QingUtil.appendParamToUrl(url, "pageId", pageId);
        FormShowParameter parameter = view.getFormShowParameter();
        Map<String, Object> map = parameter.getCustomParams();
        // Without custom parameters the iframe source is never set. When they exist, both dialogId
        // and tag must be present, or toString throws a NullPointerException.
        if (map != null) {
            url = QingUtil.appendParamToUrl(url, "dialogId", map.get("dialogId").toString());
            url = QingUtil.appendParamToUrl(url, "tag", map.get("tag").toString());
            IFrame iframe = (IFrame) view.getControl("iframeap");
            QingUtil.setQingIframeSrc(view, iframe, url);
        }
    }


    /**
     * Only closeView and linkageJump are handled; any other event name is ignored.
     */
    public void customEvent(CustomEventArgs e) {
        if ("closeView".equals(e.getEventName())) {
            this.getView().close();
        } else if ("linkageJump".equals(e.getEventName())) {
            // The dispatcher receives the view before it is closed.
            QingActionDispatcher.dispatch(e, this.getView());
            this.getView().close();
        }
    }
}
