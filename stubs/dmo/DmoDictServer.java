// Stand-in for the data development platform (a server that can't be had here): its dict upsert endpoint alone,
// bound to 127.0.0.1. Start it with the port as the only argument.
package dmo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DmoDictServer {
	private static final String[] DICT_FIELDS = { "dictType", "dictKey", "dictValue" };
	private static final String[] SSO_FIELDS = { "tenantId", "accountId", "basicUrl", "appId", "appSecret", "secretKey" };

	/** The dicts kept: dictValue by dictType and dictKey. */
	public static final Map<String, Map<String, String>> DICTS = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("listening on " + server.getAddress());
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/uac/current/dict/upsert", DmoDictServer::upsert);
		server.start();
		return server;
	}

	private static void upsert(HttpExchange exchange) throws IOException {
		String missing = keep(JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		JSONObject answer = new JSONObject();
		answer.put("code", missing == null ? "0" : "1");
		answer.put("message", missing == null ? "success" : "missing " + missing);
		byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Keeps a complete dict and answers null, or answers the first field that the request lacks. */
	private static String keep(JSONObject dict) {
		for (String field : DICT_FIELDS) {
			if (dict.getString(field) == null || dict.getString(field).isEmpty()) {
				return field;
			}
		}
		JSONObject value = JSON.parseObject(dict.getString("dictValue"));
		for (String field : SSO_FIELDS) {
			if (value.getString(field) == null) {
				return "dictValue." + field;
			}
		}
		DICTS.computeIfAbsent(dict.getString("dictType"), type -> new ConcurrentHashMap<>()).put(dict.getString("dictKey"), dict.getString("dictValue"));
		System.out.println("dicts: " + DICTS);
		return null;
	}
}
