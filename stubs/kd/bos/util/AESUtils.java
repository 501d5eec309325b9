// Stand-in for the host platform's AES helper: a new 128-bit AES key, Base64 encoded.
package kd.bos.util;

import java.util.Base64;

import javax.crypto.KeyGenerator;

public class AESUtils {
	public static String getBase64EncodeKey() throws Exception {
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(128);
		return Base64.getEncoder().encodeToString(generator.generateKey().getEncoded());
	}
}
