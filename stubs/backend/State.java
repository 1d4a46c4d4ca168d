/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the server's in-memory data. It
 * holds the users (accounts, passwords, tokens, profiles); each area keeps the rest in a class of its own,
 * reached with {@link #area(Class)}. Handlers run one at a time, so nothing here is locked.
 */
package backend;

import com.netease.nimlib.sdk.ImServer;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class State {

    /** One account: its sign-in data, tokens and profile. */
    public static final class User {
        public final int id;
        /** The account ID the user types on the login screen, and its password (null for none). */
        public final String account;
        public String password;
        /** The token the app sends in the Authorization header, and the IM account with its token. */
        public String accessToken;
        public final String imAccid;
        public String imToken;
        /** "1" or "2", as the app sends it. */
        public String gender;
        public int age;
        public String country;
        public String nickname;
        public String avatarUrl;
        /** The advertising ID of the device that registered the account (quick register), or null. */
        public String device;
        public String facebookId;
        public String googleId;
        /** False until gender and age are known (3rd-party sign-up asks for them next). */
        public boolean profileComplete;

        User(int id, String account) {
            this.id = id;
            this.account = account;
            this.imAccid = "im" + id;
        }
    }

    private static final SecureRandom random = new SecureRandom();

    public final List<User> users = new ArrayList<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();

    /** A new user with a fresh account ID and no password or tokens yet. */
    public User newUser() {
        User user = new User(users.size() + 1, String.valueOf(10000000 + users.size() + 1));
        users.add(user);
        return user;
    }

    public User byAccount(String account) {
        for (User user : users) {
            if (user.account.equals(account)) {
                return user;
            }
        }
        return null;
    }

    public User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /**
     * Signs the user in: a new access token (the old one stops working) and a new IM token, registered with
     * the IM server stand-in.
     */
    public void issueTokens(User user) {
        byToken.remove(user.accessToken);
        user.accessToken = randomString(32);
        byToken.put(user.accessToken, user);
        user.imToken = randomString(32);
        ImServer.registerAccount(user.imAccid, user.imToken);
    }

    /** An area's own state object, made with its no-argument constructor on first use. */
    public <T> T area(Class<T> type) {
        Object value = areas.get(type);
        if (value == null) {
            try {
                value = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            areas.put(type, value);
        }
        return type.cast(value);
    }

    /** Letters and digits from a secure random source: tokens and generated passwords. */
    public static String randomString(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
