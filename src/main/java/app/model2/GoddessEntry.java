package app.model2;

/**
 * One goddess rank entry: the user, the card fields and the stars received.
 */
public class GoddessEntry {
    public String userId;
    public long userLongId;
    public String nickname;
    public String avatarUrl;
    public String countryFlagUrl;
    public int age;
    public int starNum;
    public int starCount;
}
