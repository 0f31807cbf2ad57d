package app.prirarix.util;

import d.b.b.d_2;
import d.b.b.g_2;
import d.b.b.l;
import d.b.b.t.a_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Json解析工具类
 */


public class JsonUtils {

    /**
     * Public and non-final, so it can be replaced or nulled. Every method below checks it and
     * returns null when it is null, except parseList, which returns an empty list.
     */
    public static d_2 gson = new d_2();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (gson != null) {
            return gson.n(json, clazz);
        }
        return null;
    }

    //解析普通集合 eg:ArrayList<T>
    public static <T> ArrayList<T> listFromJson(String json) {
        if (gson != null) {
            Type type = new a_2<ArrayList<T>>(){}.h();
            return gson.o(json, type);
        }
        return null;
    }

    //解析Map<String,T>
    public static <T> Map<String, T> mapFromJson(String result, Class<T> clazz) {
        if (gson != null) {
            Type type = new a_2<Map<String, T>>(){}.h();
            return gson.o(result, type);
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
        // The list is created before the check, so callers always get a non-null result.
        ArrayList<T> mlist = new ArrayList<>();
        if (gson != null) {
            l parser = new l();
            g_2 el = parser.c(jsonStr);
            Iterator iterator = el.l().iterator();
            while(iterator.hasNext()){
                // Elements are converted one at a time with cls and kept in source order.
                g_2 el1 = (g_2) iterator.next();
                T mBean = gson.i(el1,cls);
                mlist.add(mBean);
            }
        }
        return mlist;
    }

}
