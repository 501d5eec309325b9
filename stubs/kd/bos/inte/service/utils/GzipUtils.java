// Stand-in for the host platform's gzip helper: gzip then Base64, in the charset given.
package kd.bos.inte.service.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
	public static String compress(String text, String charset) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			out.write(text.getBytes(charset));
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public static String uncompress(String text, String charset) throws IOException {
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
			return new String(in.readAllBytes(), charset);
		}
	}
}
