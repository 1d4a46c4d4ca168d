package z;

import androidx.collection.ArrayMap;

/**
 * Stand-in for androidx.collection.ArrayMap under the renamed name z.a_2; a real ArrayMap (get, put
 * and clear keep their names).
 */
public class a_2<K, V> extends ArrayMap<K, V> {
}
