package app.model2;

/**
 * A country to filter by: its name, its code (empty for "all") and its flag.
 */
public class CountryItem {
    public String name;
    public String code;
    public String flagUrl;
    public String countryCode;

    public CountryItem(String name, String code, String flagUrl) {
        this.name = name;
        this.code = code;
        this.flagUrl = flagUrl;
    }

    public String getName() {
        return name;
    }
}
