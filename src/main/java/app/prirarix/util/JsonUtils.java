/*
 * Converts between JSON text and Java objects through the public static gson field. fromJson,
 * listFromJson and mapFromJson hand Gson a class or a parameterized type built with TypeToken,
 * beanToString serializes any object, and parseList parses a JSON array into a tree and binds each
 * element on its own. Each method returns null, or parseList an empty list, when gson is null.
 */
package app.prirarix.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Json解析工具类
 */


public class JsonUtils {

    public static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (gson != null) {
            return gson.fromJson(json, clazz);
        }
        return null;
    }

    //解析普通集合 eg:ArrayList<T>
    public static <T> ArrayList<T> listFromJson(String json, Class<T> clazz) {
        if (gson != null) {
            // Building ArrayList<clazz> at runtime keeps the element class; a raw ArrayList type
            // would make Gson produce generic maps for object elements.
            Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
            return gson.fromJson(json, type);
        }
        return null;
    }

    //解析Map<String,T>
    public static <T> Map<String, T> mapFromJson(String result, Class<T> clazz) {
        if (gson != null) {
            Type type = TypeToken.getParameterized(Map.class, String.class, clazz).getType();
            return gson.fromJson(result, type);
        }
        return null;
    }

    //bean转json
    public static String beanToString(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        }
        return null;
    }

    @SuppressWarnings("all")
    public static <T> ArrayList<T> parseList(String jsonStr, Class<T> cls) {
        ArrayList<T> mlist = new ArrayList<>();
        if (gson != null) {
            JsonParser parser = new JsonParser();
            // getAsJsonArray throws IllegalStateException when the top-level value is not a JSON
            // array.
            JsonElement el = parser.parse(jsonStr);
            Iterator iterator = el.getAsJsonArray().iterator();
            while(iterator.hasNext()){
                JsonElement el1 = (JsonElement) iterator.next();
                T mBean = gson.fromJson(el1,cls);
                mlist.add(mBean);
            }
        }
        return mlist;
    }

}
