package app.dto;

/**
 * Asks for a contact list of the given type in the device language.
 */
public class ContactListRequest {
    public String language;
    public int type;

    public ContactListRequest(String language, int type) {
        this.language = language;
        this.type = type;
    }
}
