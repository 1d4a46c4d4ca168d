package app.model2;

import java.util.List;

/**
 * Phone binding settings: the countries to choose from, the default one and how many tries the
 * user has.
 */
public class ProfileInfo {
    public List<Location2> locations;
    public Location2 defaultLocation;
    public int maxRetries;
}
