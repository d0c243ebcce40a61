package my.shipin.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtil {
	public static Object fromJson(String jsonString, Class c) {
		return JSON.parseObject(jsonString, c);
	};
	
	public static Object fromJsonField(String jsonString, String key, Class c) {
		JSONObject parsedObject = JSONObject.parseObject(jsonString);
		return parsedObject.getObject(key, c);
	};
	
	public static List listFromJsonField(String jsonString, String key, Class c) {
		JSONObject parsedObject = JSONObject.parseObject(jsonString);
		return JSON.parseArray(parsedObject.getString(key),c);
	};
}
