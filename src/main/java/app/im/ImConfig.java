/*
 * Singleton that gives access to the key-value store named by APP_KEY; getStorage asks
 * KeyValueStore for that id on each call.
 */
package app.im;

import app.storage.KeyValueStore;

/**
 * IM存储配置
 */
public class ImConfig {
    /**
     * This is the store id passed to KeyValueStore by getStorage.
     */
    public static final String APP_KEY = "milo_im";

    // 内部类实现单例
    public static class InstanceHolder {
        public static ImConfig INSTANCE = new ImConfig();

        public static ImConfig getInstance() {
            return INSTANCE;
        }

    }

    public static ImConfig getInstance() {
        return ImConfig.InstanceHolder.getInstance();
    }

    // 获取Storage
    public KeyValueStore getStorage() {
        return KeyValueStore.withId(APP_KEY);
    }
}
