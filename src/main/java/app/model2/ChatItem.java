package app.model2;

/**
 * One rank list entry. The rank list and its top three read the same values under different
 * names, so both sets are carried.
 */
public class ChatItem {
    public String name;
    public String nickname;
    public String avatar;
    public String avatarUrl;
    public String country;
    public int age;
    public int starNum;
    public int starCount;
}
