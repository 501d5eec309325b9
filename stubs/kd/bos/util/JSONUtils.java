// Stand-in for the host platform's JSON helper: JSON text to a generic type, by fastjson.
package kd.bos.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

public class JSONUtils {
	public static Object cast(String json, Class<?> type, Class<?>[] typeArguments) {
		return JSON.parseObject(json, new ParameterizedTypeImpl(typeArguments, null, type), Feature.OrderedField);
	}
}
