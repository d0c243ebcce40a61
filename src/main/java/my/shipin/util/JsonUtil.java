/*
 * Thin fastjson wrappers that parse a whole string into a class, read one key of a JSON object as
 * a class, or read one key holding an array as a list of a class; malformed input throws from
 * fastjson.
 */
package my.shipin.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtil {
	public static <T> T fromJson(String jsonString, Class<T> c) {
		return JSON.parseObject(jsonString, c);
	}
	
	public static <T> T getValue(String jsonString, String key, Class<T> c) {
		JSONObject parsedObject = JSONObject.parseObject(jsonString);
		return parsedObject.getObject(key, c);
	}
	
	public static List getList(String jsonString, String key, Class c) {
		JSONObject parsedObject = JSONObject.parseObject(jsonString);
		return JSON.parseArray(parsedObject.getString(key),c);
	}
}
