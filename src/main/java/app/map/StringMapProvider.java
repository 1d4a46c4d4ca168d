package app.map;

import java.util.Map;

/**
 * <p>
 * The provider of a <code>String</code> map.
 * </p>
 */
public interface StringMapProvider {
  /**
   * <p>
   * Provides a <code>String</code> map for the caller with the specified key.
   * </p>
   * @param key  the key of the caller.
   * @return the <code>String</code> map.
   */
  Map<String, String> provide(String key);
}
