/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the relation data, reached with
 * {@code Backend.state().area(RelationState.class)}: who follows whom, profile visits, blocks, reports,
 * ratings, the rating tags and the app team's notices.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model2.FragmentHomeBinding;

public final class RelationState {

    /** A report sent from the report screen: its reporter and the form's text parts. */
    public static final class Report {
        public final int reporterId;
        public final String userId;
        public final String position;
        public final String type;
        public final String content;

        Report(int reporterId, String userId, String position, String type, String content) {
            this.reporterId = reporterId;
            this.userId = userId;
            this.position = position;
            this.type = type;
            this.content = content;
        }
    }

    /** A rating given after a call: the rated user as the app names them, the stars and the tag ids. */
    public static final class Rating {
        public final int raterId;
        public final String name;
        public final int stars;
        public final String content;
        public final List<Integer> tagIds;

        Rating(int raterId, String name, int stars, String content, List<Integer> tagIds) {
            this.raterId = raterId;
            this.name = name;
            this.stars = stars;
            this.content = content;
            this.tagIds = tagIds;
        }
    }

    /** A rating tag offered for one user type. */
    public static final class Tag {
        public final int id;
        public final int type;
        public final String text;
        public final boolean positive;

        public Tag(int id, int type, String text, boolean positive) {
            this.id = id;
            this.type = type;
            this.text = text;
            this.positive = positive;
        }
    }

    /** User id to the ids of the users they follow, in follow order. */
    private final Map<Integer, Set<Integer>> following = new HashMap<>();
    /** User id to the ids of the users who opened their profile, most recent first. */
    private final Map<Integer, List<Integer>> visitors = new HashMap<>();
    /** User id to the ids of the users they blocked, in block order. */
    private final Map<Integer, Set<Integer>> blocked = new HashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Rating> ratings = new ArrayList<>();
    /** The rating tags of every user type: the server's catalogue. */
    public final List<Tag> tags = new ArrayList<>();
    /** User id to the app team's notices to that user, oldest first. */
    private final Map<Integer, List<FragmentHomeBinding>> teamNotices = new HashMap<>();

    public RelationState() {
        tags.add(new Tag(1, 1, "Friendly", true));
        tags.add(new Tag(2, 1, "Good looking", true));
        tags.add(new Tag(3, 1, "Fun to talk to", true));
        tags.add(new Tag(4, 1, "Patient", true));
        tags.add(new Tag(5, 1, "Rude", false));
        tags.add(new Tag(6, 1, "Boring", false));
        tags.add(new Tag(7, 1, "Fake profile", false));
        tags.add(new Tag(8, 2, "Generous", true));
        tags.add(new Tag(9, 2, "Polite", true));
        tags.add(new Tag(10, 2, "Impolite", false));
    }

    public void follow(State.User user, State.User other) {
        following.computeIfAbsent(user.id, id -> new LinkedHashSet<>()).add(other.id);
    }

    public void unfollow(State.User user, State.User other) {
        following.getOrDefault(user.id, new LinkedHashSet<>()).remove(other.id);
    }

    public boolean follows(State.User user, State.User other) {
        return following.getOrDefault(user.id, new LinkedHashSet<>()).contains(other.id);
    }

    /** Records that visitor opened host's profile: the visitor moves to the top of host's visitors. */
    public void visit(State.User visitor, State.User host) {
        if (visitor.id == host.id) {
            return;
        }
        List<Integer> list = visitors.computeIfAbsent(host.id, id -> new ArrayList<>());
        list.remove(Integer.valueOf(visitor.id));
        list.add(0, visitor.id);
    }

    public List<Integer> visitorsOf(State.User host) {
        return visitors.getOrDefault(host.id, new ArrayList<>());
    }

    public void block(State.User user, State.User other) {
        blocked.computeIfAbsent(user.id, id -> new LinkedHashSet<>()).add(other.id);
    }

    public void unblock(State.User user, State.User other) {
        blocked.getOrDefault(user.id, new LinkedHashSet<>()).remove(other.id);
    }

    public boolean blocks(State.User user, State.User other) {
        return blocked.getOrDefault(user.id, new LinkedHashSet<>()).contains(other.id);
    }

    public List<Integer> blockedBy(State.User user) {
        return new ArrayList<>(blocked.getOrDefault(user.id, new LinkedHashSet<>()));
    }

    /** The app team's notices to the user, oldest first; the team adds new ones at the end. */
    public List<FragmentHomeBinding> teamNotices(State.User user) {
        return teamNotices.computeIfAbsent(user.id, id -> new ArrayList<>());
    }
}
