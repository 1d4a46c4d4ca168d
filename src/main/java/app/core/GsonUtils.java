package app.core;

import com.google.gson.Gson;

/**
 * One shared Gson for the stored session data and the JSON passed between screens.
 */
public class GsonUtils {

    public static class GsonHolder {
        public static final Gson GSON = new Gson();

        public static Gson getGson() {
            return GSON;
        }
    }
}
