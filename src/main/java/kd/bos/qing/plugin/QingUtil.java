/*
 * URL helpers of the Qing form plug-ins: the Qing address under the domain context URL, URL
 * parameters, and a frame's source.
 */
package kd.bos.qing.plugin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kd.bos.form.IFormView;
import kd.bos.form.control.IFrame;
import kd.bos.url.UrlService;

public class QingUtil {

	/**
	 * 拼接轻分析地址，域名上下文与path之间只保留一个"/"
	 */
	public static String getQingURL(String path) {
		String contextUrl = UrlService.getDomainContextUrl();
		if (contextUrl.endsWith("/")) {
			contextUrl = contextUrl.substring(0, contextUrl.length() - 1);
		}
		return path.startsWith("/") ? contextUrl + path : contextUrl + "/" + path;
	}

	/**
	 * 追加URL参数，参数值按UTF-8编码
	 */
	public static String appendParamToUrl(String url, String name, String value) {
		String separator = url.contains("?") ? "&" : "?";
		return url + separator + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	public static void setQingIframeSrc(IFormView view, IFrame iframe, String url) {
		iframe.setSrc(url);
	}
}
