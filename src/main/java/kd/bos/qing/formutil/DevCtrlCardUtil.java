/*
 * Sends filter and refresh actions from a form to the Qing analysis cards on the same view. Each
 * public method builds a MsgPackage: the filter methods wrap an ExternalFilterItem made from the
 * field id and its values, while refresh wraps an empty RefreshActionMessage. postMessage then
 * wraps that package in an IFrameMessage for each receiver card and calls the card control's
 * client-side "postMessage" method. The class keeps no state between calls, so the methods can be
 * called in any order.
 */
package kd.bos.qing.formutil;

import com.kingdee.bos.qing.msgbus.manage.MessageManager;
import com.kingdee.bos.qing.msgbus.model.external.ExternalFilterItem;
import com.kingdee.bos.qing.msgbus.model.message.FilterActionMessage;
import com.kingdee.bos.qing.msgbus.model.message.RefreshActionMessage;
import com.kingdee.bos.qing.msgbus.model.msgpack.MsgPackage;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.IFrameMessage;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.control.QingAnalysisCard;

public class DevCtrlCardUtil {

    /**
     * Filter type strings handed to MessageManager.createExternalFilterItem, which reads the
     * parameter array according to this type: discrete expects a field id and a value list, while
     * dateRange and continuous expect a field id followed by two bounds.
     */
    public static final String FILTER_TYPE_DISCRETE = "discrete";
    public static final String FILTER_TYPE_DATERANGE = "dateRange";
    public static final String FILTER_TYPE_CONTINUOUS = "continuous";

    /**
     * Values for IFrameMessage.setType that tell the card whether it is receiving a filter or a
     * refresh.
     */
    private static final String FILTER_ACTION = "qingCardFilterAction";
    private static final String REFRESH_ACTION = "qingCardRefreshAction";

    /**
     * 离散过滤，例如：componentId='a010000'
     *
     * @param view      控件所在页面
     * @param receivers 接收过滤事件的卡片
     * @param fieldName 控件字段Id
     * @param values    控件被选择的数值
     */
    public static void sendDiscreteFilter(IFormView view, List<QingAnalysisCard> receivers, String fieldName, List<String> values) {
        MsgPackage msgPackage = getMsgPackage(new Object[]{fieldName, values}, FILTER_TYPE_DISCRETE);
        postMessage(view, receivers, msgPackage, FILTER_ACTION);
    }

    /**
     * 日期过滤，例如：componentId between startDate and endDate
     *
     * @param view      控件所在的页面
     * @param receivers 接收过滤事件的卡片
     * @param fieldName 控件字段Id
     * @param startDate 开始日期的UTC时间戳
     * @param endDate   结束日期的UTC时间戳
     */
    public static void sendDateRangeFilter(IFormView view, List<QingAnalysisCard> receivers, String fieldName, long startDate, long endDate) {
        // The timestamps are autoboxed to Long and kept in the order field, start, end, which is
        // the order the dateRange type expects.
        MsgPackage msgPackage = getMsgPackage(new Object[]{fieldName, startDate, endDate}, FILTER_TYPE_DATERANGE);
        postMessage(view, receivers, msgPackage, FILTER_ACTION);
    }

    /**
     * 连续过滤，例如：componentId between from and to
     *
     * @param view      控件所在页面
     * @param receivers 接收过滤事件的卡片
     * @param fieldName 控件字段Id
     * @param from      开始的数字
     * @param to        结束的数字
     */
    public static void sendContinuousFilter(IFormView view, List<QingAnalysisCard> receivers, String fieldName, BigDecimal from, BigDecimal to) {
        MsgPackage msgPackage = getMsgPackage(new Object[]{fieldName, from, to}, FILTER_TYPE_CONTINUOUS);
        postMessage(view, receivers, msgPackage, FILTER_ACTION);
    }

    /**
     * 刷新卡片
     *
     * @param view      控件所在页面
     * @param receivers 接收刷新事件的卡片
     */
    public static void refreshCard(IFormView view, List<QingAnalysisCard> receivers) {
        // A refresh carries no filter item, but postMessage still sends its JSON under the
        // "externalFilterItem" key.
        RefreshActionMessage refreshActionMessage = new RefreshActionMessage();
        MsgPackage msgPackage = new MsgPackage();
        msgPackage.setMessage(refreshActionMessage);
        postMessage(view, receivers, msgPackage, REFRESH_ACTION);
    }

    /**
     * 构造消息包
     *
     * @param paramsData 过滤参数：字段Id，其后为过滤值
     * @param type       过滤类型
     * @return 消息包
     */
    private static MsgPackage getMsgPackage(Object[] paramsData, String type) {
        // The array order matters: the field id comes first, then the filter values.
        ExternalFilterItem externalFilterItem = MessageManager.createExternalFilterItem(type, paramsData);
        FilterActionMessage filterActionMessage = new FilterActionMessage();
        filterActionMessage.setExternalFilterItem(externalFilterItem);
        MsgPackage msgPackage = new MsgPackage();
        msgPackage.setMessage(filterActionMessage);
        return msgPackage;
    }

    /**
     * 执行调用
     *
     * @param view        控制可以调用的插件的方法
     * @param msgPackage  消息包
     * @param messageType 消息的类型，过滤：qingCardFilterAction，刷新：qingCardRefreshAction
     */
    private static void postMessage(IFormView view, List<QingAnalysisCard> receivers, MsgPackage msgPackage, String messageType) {
        // If the receivers list is empty, nothing is sent. Every card gets the same package,
        // serialized again on each pass through the loop.
        for (QingAnalysisCard receiver : receivers) {
            IFrameMessage iFrameMessage = new IFrameMessage();
            iFrameMessage.setType(messageType);

            Map<String, String> rs = new HashMap<>(8);
            // The card's source reference travels with the payload next to the serialized package.
            rs.put("ctrlRefId", receiver.getQingCardSource());
            rs.put("externalFilterItem", msgPackage.toJson());
            iFrameMessage.setContent(rs);

            IClientViewProxy proxy = (IClientViewProxy) view.getService(IClientViewProxy.class);
            // The call targets the card control by its key and passes the IFrameMessage as the
            // only argument.
            proxy.invokeControlMethod(receiver.getKey(), "postMessage", new Object[]{iFrameMessage});

        }
    }
}
