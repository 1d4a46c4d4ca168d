package app.request;

import java.util.List;

/**
 * A profile submission: a name, a number, a text and a list of ids. Its callers fill them with
 * (nickname, age, country, tag ids), (avatar, user id, nickname, types) or (name, type, value,
 * answers).
 */
public class ProfileRequest {
    public String name;
    public int type;
    public String value;
    public List<Integer> ids;

    public ProfileRequest(String name, int type, String value, List<Integer> ids) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.ids = ids;
    }
}
