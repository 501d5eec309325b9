/*
 * Lists, reads and writes the JS multilanguage files. The file of one language is
 * <root>/<unique>/<lang>/<filename>, where the root is the system property jsi18n.dir ("i18n" under
 * the working folder by default). A file holds, one item a line, the version tag, the function's
 * head, the oManager statement, then for each package its oPackage statement and the line that
 * registers its resources, and last the function's end, as JSI18NFileTemplate spells them.
 */
package kd.bos.qing.i18n;

import static kd.bos.qing.i18n.model.JSI18NFileTemplate.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every path goes through root(), which reads the jsi18n.dir system property on each call, so a
 * changed property takes effect on the next call without any reset.
 */
public class JSI18NUtil {

	/**
	 * Both writing and reading use this one separator, so readPackages splits the text into
	 * exactly the lines that generateJSI18nFile wrote.
	 */
	private static final String LINE = "\n";

	/**
	 * 加载所有语言的js文件对象：unique、lang、filename
	 * @param tlangs 逗号分隔的语言，如zh_CN,en_US
	 */
	public static List<Map<String, String>> loadAllI18nFileModels(String tlangs) throws IOException {
		List<Map<String, String>> models = new ArrayList<>();
		// A missing root gives an empty list instead of the IOException that Files.list would
		// throw on it.
		if (!Files.isDirectory(root())) {
			return models;
		}
		// Plain files directly under the root are listed here too, but they drop out below,
		// because their lang child is never a directory.
		for (Path uniqueDir : list(root())) {
			// The unique folder is the outer loop and the languages follow tlangs order inside it,
			// so "en_US,zh_CN" gives a folder's en_US files before its zh_CN files.
			for (String lang : langs(tlangs)) {
				Path langDir = uniqueDir.resolve(lang);
				if (!Files.isDirectory(langDir)) {
					continue;
				}
				// Every entry of the language folder becomes one model, subfolders included, in
				// sorted name order.
				for (Path file : list(langDir)) {
					Map<String, String> model = new LinkedHashMap<>();
					model.put("unique", uniqueDir.getFileName().toString());
					model.put("lang", lang);
					model.put("filename", file.getFileName().toString());
					models.add(model);
				}
			}
		}
		return models;
	}

	/**
	 * 解析js文件内容：语言 -> (包 -> (key -> 文本))
	 */
	public static Map<String, Object> extractI18nFileContent(String tlangs, String filename, String unique) throws IOException {
		// The public signature puts filename before unique, and the arguments are reordered here
		// to fit readFiles.
		return readFiles(tlangs, unique, filename, true);
	}

	/**
	 * js文件内容：语言 -> js文本
	 */
	public static Map<String, Object> buildI18nFileContent(String tlangs, String unique, String filename) throws IOException {
		return readFiles(tlangs, unique, filename, false);
	}

	/**
	 * 生成js文件，localeData按tlangs的顺序每种语言一项：包 -> (key -> 文本)
	 */
	public static void generateJSI18nFile(String tlangs, String unique, String filename,
			List<Map<String, Map<String, String>>> localeData) throws IOException {
		// localeData.get(i) belongs to langs[i], so localeData needs at least as many items as
		// there are languages. With fewer, get throws once the languages run past it, after the
		// earlier languages' files are already written.
		String[] langs = langs(tlangs);
		for (int i = 0; i < langs.length; i++) {
			StringBuilder js = new StringBuilder();
			// The tag is the current time in milliseconds, so the first line changes on every
			// generation even when the data is the same.
			js.append(I18N_DEPARMENT_TAG).append(System.currentTimeMillis()).append(LINE);
			js.append(FILE_HEADER_DEFINITION).append(FILE_WHOLE_CONTENT_STRAT).append(LINE);
			js.append(FILE_FIRST_CONTENT).append(LINE);
			for (Map.Entry<String, Map<String, String>> pkg : localeData.get(i).entrySet()) {
				// The package name is JSON-encoded so that quotes and backslashes in it survive,
				// and readPackages undoes this with JSON.parse.
				js.append(FILE_PART_HEADER_DEFINITION).append(EQUALS).append(JSON.toJSONString(pkg.getKey())).append(SEMICOLON).append(LINE);
				StringJoiner entries = new StringJoiner(COMMA);
				// Keys and texts are JSON-encoded, which escapes quotes and newlines, so a
				// package's entries stay on one line and a comma inside a text stays inside its
				// quoted string.
				pkg.getValue().forEach((key, text) -> entries.add(JSON.toJSONString(key) + COLON + JSON.toJSONString(text)));
				js.append(FILE_PART_HEADER).append(FILE_PART_CONTENT_START).append(entries).append(FILE_PART_CONTENT_END).append(LINE);
			}
			js.append(FILE_WHOLE_CONTENT_END).append(LINE);

			Path file = file(unique, langs[i], filename);
			Files.createDirectories(file.getParent());
			// Files.writeString with no options creates the file or truncates an existing one, so
			// each generation fully replaces the language's file.
			Files.writeString(file, js, StandardCharsets.UTF_8);
		}
	}

	/**
	 * A language whose file is not a regular file is left out, so the map can hold fewer keys than
	 * tlangs names. With extract the value is the parsed packages, otherwise the raw text.
	 */
	private static Map<String, Object> readFiles(String tlangs, String unique, String filename, boolean extract) throws IOException {
		Map<String, Object> content = new LinkedHashMap<>();
		for (String lang : langs(tlangs)) {
			Path file = file(unique, lang, filename);
			if (Files.isRegularFile(file)) {
				String js = Files.readString(file, StandardCharsets.UTF_8);
				content.put(lang, extract ? readPackages(js) : js);
			}
		}
		return content;
	}

	/**
	 * Only two kinds of line are read and all others are skipped. The last package name seen is
	 * used for the next resources line, so a resources line before any package line is stored
	 * under a null key.
	 */
	private static Map<String, Map<String, String>> readPackages(String js) {
		Map<String, Map<String, String>> packages = new LinkedHashMap<>();
		String packageStart = FILE_PART_HEADER_DEFINITION + EQUALS;
		String resourcesStart = FILE_PART_HEADER + FILE_PART_CONTENT_START;
		String packageName = null;
		for (String line : js.split(LINE)) {
			if (line.startsWith(packageStart)) {
				// The prefix and the trailing SEMICOLON are stripped, which leaves the quoted JSON
				// string that generateJSI18nFile wrote.
				packageName = (String) JSON.parse(line.substring(packageStart.length(), line.length() - SEMICOLON.length()));
			} else if (line.startsWith(resourcesStart)) {
				// 两个常量之间是对象的各项，补回花括号即为JSON
				String entries = line.substring(resourcesStart.length(), line.length() - FILE_PART_CONTENT_END.length());
				// The LinkedHashMap keeps the keys in file order. If a package name repeats, the
				// later line replaces the earlier one.
				packages.put(packageName, JSON.parseObject("{" + entries + "}", new TypeReference<LinkedHashMap<String, String>>() {}));
			}
		}
		return packages;
	}

	private static Path root() {
		return Paths.get(System.getProperty("jsi18n.dir", "i18n"));
	}

	private static Path file(String unique, String lang, String filename) {
		return root().resolve(unique).resolve(lang).resolve(filename);
	}

	private static String[] langs(String tlangs) {
		// Whitespace around the list and around each comma is dropped, so " zh_CN , en_US " gives
		// zh_CN and en_US.
		return tlangs.trim().split("\\s*,\\s*");
	}

	private static List<Path> list(Path dir) throws IOException {
		// try-with-resources closes the directory stream, and the sort makes the listing order
		// stable.
		try (Stream<Path> paths = Files.list(dir)) {
			return paths.sorted().collect(Collectors.toList());
		}
	}
}
