/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the profile area's data
 * beyond the account in {@link State.User}: height, weight, signature, album photos,
 * greetings (say hi) and phone binding. Reached with {@code Backend.state().area(ProfileState.class)}.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProfileState {

    /** One album photo: its id and the URL of the uploaded file. */
    public static final class Photo {
        public final int id;
        public final String url;

        Photo(int id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    /** One user's profile data. */
    public static final class Profile {
        /** When the stand-in first saw the account (shown as its creation time). */
        public final long createdAt = System.currentTimeMillis();
        public int heightCm;
        public int weightKg;
        public String signature;
        /** Newest first, as the app adds a new upload at the front of its list. */
        public final List<Photo> album = new ArrayList<>();
        /** Profile videos: each a cover image URL and a video URL. */
        public final List<String[]> videos = new ArrayList<>();
        /** Ids of the users this user greeted (say hi), and how many greetings were sent today. */
        public final Set<Integer> greeted = new HashSet<>();
        public int greetingsToday;
        public long greetingsDay;
        /** SMS codes asked for today. */
        public int codesToday;
        public long codesDay;
        /** The phone number bound to the account (country code, a space, the number), or null. */
        public String phone;
    }

    /** An SMS code sent for a phone number, and when. */
    public static final class SmsCode {
        public final String code;
        public final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final Map<Integer, Profile> profiles = new HashMap<>();
    /** The folder uploaded album photos are kept in (made on first upload, removed on exit). */
    private File files;
    /** The last code sent to each phone number (the SMS itself goes nowhere). */
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    private int nextId = 1;

    public Profile of(State.User user) {
        return profiles.computeIfAbsent(user.id, id -> new Profile());
    }

    /** Keeps an uploaded album photo as a file and adds it to the front of the user's album. */
    public Photo upload(State.User user, byte[] image) {
        try {
            if (files == null) {
                files = Files.createTempDirectory("backend-album").toFile();
                files.deleteOnExit();
            }
            File file = new File(files, "photo-" + user.id + "-" + State.randomString(8));
            Files.write(file.toPath(), image);
            file.deleteOnExit();
            return addPhoto(user, file.toURI().toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds a photo to the front of the user's album. */
    public Photo addPhoto(State.User user, String url) {
        Photo photo = new Photo(nextId++, url);
        of(user).album.add(0, photo);
        return photo;
    }
}
