/*
 * Stores values in a two-level map: the outer level is keyed by string, the inner by any object
 * compared with equals and hashCode. RequestManager uses it to hold one callback per request under
 * a url key.
 */
package app.common;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Holds values grouped by a key and, inside each group, by an identity object.
 */
public class NestedMemoryCache<T> {

    public HashMap<String, HashMap<Object, T>> entries = new HashMap<>();

    public void put(String key, Object identify, T t) {
        HashMap<Object, T> integerTHashMap = entries.get(key);
        if (integerTHashMap == null) {
            integerTHashMap = new HashMap<>();
            entries.put(key, integerTHashMap);
        }
        integerTHashMap.put(identify, t);
    }


    /**
     * Returns null when the key or the identity is missing, or when the stored value is null.
     */
    public T get2(String key, Object identify) {
        if (entries == null || entries.get(key) == null ||

                entries.get(key).get(identify) == null) {
            return null;
        }
        return entries.get(key).get(identify);
    }



    /**
     * Drops a whole group at once; an empty or null key is ignored.
     */
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) return;
        if (entries == null) return;

        HashMap<Object, T> tHashMap = entries.get(key);
        if (tHashMap != null) tHashMap.clear();

        entries.remove(key);
    }



}
