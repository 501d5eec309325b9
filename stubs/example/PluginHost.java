// The example: plays the host platform's part for one plug-in named by a JSON input file (see README.md),
// holds the host's data in memory, and prints what the plug-in did.
package example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dc.api.model.Account;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.api.ApiResult;
import kd.bos.entity.qing.IQingDataProvider;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.MessageTypes;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.control.IFrame;
import kd.bos.form.control.QingAnalysisCard;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.inte.service.utils.GzipUtils;
import kd.bos.qing.formutil.DevCtrlCardUtil;

public class PluginHost {
	/** Entity rows by entity name. */
	public static final Map<String, List<DynamicObject>> ENTITIES = new HashMap<>();
	/** Rows saved during the run. */
	public static final List<DynamicObject> SAVED = new ArrayList<>();
	/** User ids by role id. */
	public static final Map<String, List<Long>> ROLES = new HashMap<>();
	public static final List<Account> ACCOUNTS = new ArrayList<>();
	/** Apps by number: {"id", "params"}. */
	public static JSONObject APPS = new JSONObject();

	public static void main(String[] args) {
		try {
			System.out.println(run(JSON.parseObject(Files.readString(Paths.get(args[0])), Feature.OrderedField)).toJSONString());
		} catch (Exception e) {
			System.err.println("failed: " + e);
			System.exit(1);
		}
	}

	public static List<DynamicObject> rows(String entityName) {
		return ENTITIES.computeIfAbsent(entityName, name -> new ArrayList<>());
	}

	/** Sets the host's data from the input, runs the plug-in it names as the host does, and answers what it did. */
	public static JSONObject run(JSONObject input) throws Exception {
		JSONObject settings = object(input, "settings");
		settings.forEach((name, value) -> System.setProperty(name, value.toString()));
		JSONObject context = object(input, "context");
		RequestContext.set(new RequestContext(context.getLongValue("userId"), context.getLongValue("orgId"),
				context.getString("accountId"), context.getString("tenantId")));
		ACCOUNTS.clear();
		for (JSONObject account : array(input, "accounts").toJavaList(JSONObject.class)) {
			ACCOUNTS.add(new Account(account.getString("accountId"), account.getString("accountName"),
					account.getString("accountNumber"), account.getString("tenantId")));
		}
		APPS = object(input, "apps");
		ENTITIES.clear();
		SAVED.clear();
		object(input, "entities").forEach((entityName, entityRows) -> {
			for (JSONObject values : ((JSONArray) entityRows).toJavaList(JSONObject.class)) {
				rows(entityName).add(row(entityName, values));
			}
		});
		ROLES.clear();
		object(input, "roles").forEach((roleId, users) -> ROLES.put(roleId, ((JSONArray) users).toJavaList(Long.class)));

		String plugin = input.getString("plugin");
		Object result;
		if (DevCtrlCardUtil.class.getName().equals(plugin)) {
			result = sendToCards(input);
		} else {
			Object instance = Class.forName(plugin).getDeclaredConstructor().newInstance();
			if (instance instanceof IBillWebApiPlugin) {
				result = callWebApi((IBillWebApiPlugin) instance, input);
			} else if (instance instanceof IQingDataProvider) {
				IQingDataProvider provider = (IQingDataProvider) instance;
				String pageId = input.getString("pageId");
				Map<String, Object> data = new LinkedHashMap<>();
				data.put("meta", provider.getMeta(pageId));
				data.put("data", provider.getData(pageId, input.getIntValue("startRow"), input.getIntValue("limit")));
				result = data;
			} else {
				result = openPage((AbstractFormPlugin) instance, input);
			}
		}
		return JSON.parseObject(JSON.toJSONString(result), Feature.OrderedField);
	}

	/** The calling platform gzips the string params filename, unique and localeData, and unzips the data answered. */
	private static ApiResult callWebApi(IBillWebApiPlugin plugin, JSONObject input) throws Exception {
		JSONObject params = object(input, "params");
		boolean gzip = input.getBooleanValue("gzip");
		for (String name : new String[] { "filename", "unique", "localeData" }) {
			if (gzip && params.containsKey(name)) {
				params.put(name, GzipUtils.compress(params.getString(name), "utf-8"));
			}
		}
		ApiResult result = plugin.doCustomService(params);
		if (gzip && result.getData() instanceof String) {
			result.setData(JSON.parse(GzipUtils.uncompress((String) result.getData(), "utf-8"), Feature.OrderedField));
		}
		return result;
	}

	/** Opens the page, hands it to the plug-in, then plays the events: {"click": key} or {"name", "args"}. */
	private static Map<String, Object> openPage(AbstractFormPlugin plugin, JSONObject input) {
		JSONObject form = object(input, "form");
		Page page = new Page(form.getString("pageId"), new FormShowParameter(form.getString("appId"), form.getJSONObject("customParams")));
		plugin.setView(page);
		plugin.registerListener(new EventObject(page));
		plugin.beforeBindData(new EventObject(page));
		for (JSONObject event : array(input, "events").toJavaList(JSONObject.class)) {
			// A click key other than buttonap or iframeap gets null from getControl, and the click
			// then fails; only buttonap is a Button.
			if (event.containsKey("click")) {
				((Button) page.getControl(event.getString("click"))).click();
			} else {
				plugin.customEvent(new CustomEventArgs(event.getString("name"), event.getString("args")));
			}
		}
		return page.report();
	}

	/** Calls the DevCtrlCardUtil method named by "method" with the cards ({"key", "source"}), "fieldName" and "values". */
	private static Map<String, Object> sendToCards(JSONObject input) {
		Page page = new Page(input.getString("pageId"), null);
		List<QingAnalysisCard> cards = new ArrayList<>();
		for (JSONObject card : array(input, "cards").toJavaList(JSONObject.class)) {
			cards.add(new QingAnalysisCard(card.getString("key"), card.getString("source")));
		}
		String fieldName = input.getString("fieldName");
		JSONArray values = array(input, "values");
		switch (input.getString("method")) {
			case "sendDiscreteFilter":
				DevCtrlCardUtil.sendDiscreteFilter(page, cards, fieldName, values.toJavaList(String.class));
				break;
			case "sendDateRangeFilter":
				DevCtrlCardUtil.sendDateRangeFilter(page, cards, fieldName, values.getLongValue(0), values.getLongValue(1));
				break;
			case "sendContinuousFilter":
				DevCtrlCardUtil.sendContinuousFilter(page, cards, fieldName, values.getBigDecimal(0), values.getBigDecimal(1));
				break;
			case "refreshCard":
				DevCtrlCardUtil.refreshCard(page, cards);
				break;
			default:
				throw new IllegalArgumentException("no such method: " + input.getString("method"));
		}
		return page.report();
	}

	/** A nested object is a referenced row. */
	private static DynamicObject row(String entityName, JSONObject values) {
		DynamicObject row = new DynamicObject(new MainEntityType(entityName));
		values.forEach((name, value) -> row.set(name, value instanceof JSONObject ? row(name, (JSONObject) value) : value));
		return row;
	}

	private static JSONObject object(JSONObject input, String name) {
		return input.containsKey(name) ? input.getJSONObject(name) : new JSONObject();
	}

	private static JSONArray array(JSONObject input, String name) {
		return input.containsKey(name) ? input.getJSONArray(name) : new JSONArray();
	}

	/** The page's view, with a frame iframeap and a button buttonap; it records what the plug-in makes it do. */
	static class Page implements IFormView, IClientViewProxy {
		private final String pageId;
		private final FormShowParameter parameter;
		private final IFrame frame = new IFrame("iframeap");
		private final Button button = new Button("buttonap");
		private final List<String> opened = new ArrayList<>();
		private final List<String> messages = new ArrayList<>();
		private final List<Map<String, Object>> clientCalls = new ArrayList<>();
		private boolean closed;

		Page(String pageId, FormShowParameter parameter) {
			this.pageId = pageId;
			this.parameter = parameter;
		}

		Map<String, Object> report() {
			Map<String, Object> report = new LinkedHashMap<>();
			report.put("src", frame.getSrc());
			report.put("opened", opened);
			report.put("messages", messages);
			report.put("closed", closed);
			report.put("clientCalls", clientCalls);
			report.put("saved", SAVED.stream().map(DynamicObject::getValues).collect(Collectors.toList()));
			return report;
		}

		public String getPageId() {
			return pageId;
		}

		public FormShowParameter getFormShowParameter() {
			return parameter;
		}

		/**
		 * Only the two controls above exist on this page, and any other key gives null.
		 */
		public Control getControl(String key) {
			return frame.getKey().equals(key) ? frame : button.getKey().equals(key) ? button : null;
		}

		/**
		 * Answers the page itself for any service type, which works only when IClientViewProxy is
		 * asked for; the platform answers the service of the type requested.
		 */
		public Object getService(Class<?> serviceType) {
			return this;
		}

		/**
		 * Records the text only: the message type and callback are ignored, and nothing is shown
		 * to a user.
		 */
		public void showMessage(String message, MessageTypes type, Object callBack) {
			messages.add(message);
		}

		/**
		 * Records the URL for report instead of opening it.
		 */
		public void openUrl(String url) {
			opened.add(url);
		}

		/**
		 * Only sets the flag that report answers; no page is closed.
		 */
		public void close() {
			closed = true;
		}

		/**
		 * Records the call for report instead of sending it to the client.
		 */
		public void invokeControlMethod(String key, String methodName, Object[] args) {
			Map<String, Object> call = new LinkedHashMap<>();
			call.put("key", key);
			call.put("method", methodName);
			call.put("args", args);
			clientCalls.add(call);
		}
	}
}
