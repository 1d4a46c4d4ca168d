/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: what the discovery endpoints show
 * of the users beyond their accounts (their match-card video, online state, rank stars), the short videos of
 * the feed, and what each user did there (likes and passes on match cards, videos marked not interested).
 * Tests and the start command put users and videos here; the endpoints compute their answers from it.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DiscoveryState {

    /** What discovery shows of one user. */
    public static final class Card {
        public final int userId;
        /** The user's match-card video, its size, and the photo shown before it plays. */
        public String videoUrl;
        public int videoWidth;
        public int videoHeight;
        public String photoUrl;
        /** The flag picture of the user's country. */
        public String flagUrl;
        public boolean online = true;
        public boolean busy;
        /** The card is shown only to VIP users (others see it locked). */
        public boolean vipOnly;
        /** A mutual match with this user starts a video call at once instead of the match screen. */
        public boolean directCall;
        /** Points on the leaderboards. */
        public int stars;

        Card(int userId) {
            this.userId = userId;
        }
    }

    /** One short video of the feed. */
    public static final class Video {
        public final int id;
        public final int ownerId;
        public final String url;
        public final String thumbUrl;

        Video(int id, int ownerId, String url, String thumbUrl) {
            this.id = id;
            this.ownerId = ownerId;
            this.url = url;
            this.thumbUrl = thumbUrl;
        }
    }

    private final Map<Integer, Card> cards = new HashMap<>();
    public final List<Video> videos = new ArrayList<>();
    /** user id to the ids of the users they liked, and passed, on match cards. */
    public final Map<Integer, Set<Integer>> likes = new HashMap<>();
    public final Map<Integer, Set<Integer>> passes = new HashMap<>();
    /** user id to the ids of the videos they marked not interested. */
    public final Map<Integer, Set<Integer>> notInterested = new HashMap<>();

    /** The user's card, made with the defaults (online, no video, no stars) on first use. */
    public Card card(int userId) {
        return cards.computeIfAbsent(userId, Card::new);
    }

    /** Adds a video of the user's to the end of the feed. */
    public Video addVideo(int ownerId, String url, String thumbUrl) {
        Video video = new Video(videos.size() + 1, ownerId, url, thumbUrl);
        videos.add(video);
        return video;
    }

    public Video video(int id) {
        for (Video video : videos) {
            if (video.id == id) {
                return video;
            }
        }
        return null;
    }

    static Set<Integer> of(Map<Integer, Set<Integer>> map, int userId) {
        return map.computeIfAbsent(userId, id -> new HashSet<>());
    }
}
