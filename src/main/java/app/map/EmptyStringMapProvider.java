package app.map;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * The provider of empty <code>String</code> map. Each instance returned is mutable.
 * </p>
 */
public class EmptyStringMapProvider implements StringMapProvider {
  /**
   * <p>
   * Constructs the provider which produces an empty map.
   * </p>
   */
  public EmptyStringMapProvider() {
  }


  /**
   * <p>
   * Creates an empty <code>String</code> map. This method never returns <code>null</code>. The caller
   * can manipulate the <code>String</code> map of any way such that it won't affect the other callers. 
   * </p>
   * @param key  the key of the caller.
   * @return  the empty <code>String</code> map.
   */
  @Override
  public Map<String, String> provide(String key) {
    // A new map per call, so one caller's edits never reach another; the key is ignored.
    return new HashMap<>();
  }
}
