package util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON helpers of the IM module: one shared Gson for attachments and call signalling info.
 */
public class JsonUtil {

    public static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Writes object as the given type, so a generic list keeps its element type.
     */
    public static String toJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
