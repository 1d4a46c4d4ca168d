/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the discovery endpoints: hot list,
 * countries, ranks, match and the video feed (the pay channels'
 * endpoint is served by PayRoutes). Their data is
 * {@link DiscoveryState}: every other user is a candidate, shown with the card the state keeps for them.
 *
 * <p>The app's model classes give one user's fields different names in different classes (the hot-list row
 * Message2, the feed's Conversation, the match card Profile, the call's UserProfile); the JSON key of each
 * field is what ties them, so the same user fields go under the same key in every answer: {@link #user} and
 * the fill methods below keep that in one place. Users are known to the app by their id, as a number and as
 * its decimal string, and reached over IM by their IM account.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.model2.ChatItem;
import app.model2.Conversation;
import app.model2.CountryItem;
import app.model2.Dimensions;
import app.model2.GoddessEntry;
import app.model2.Item;
import app.model2.Message2;
import app.model2.Profile;
import app.model2.Section;
import app.model2.Thread;
import app.request.CountValue;
import app.request.LanguageBody;
import app.request.LikeStats;
import app.request.Metrics;
import app.request.ProfileDetails;
import app.request.ScoredItem;
import app.request.TimestampedInfo;

final class DiscoveryRoutes {

    /** No user or video with the id the app sent. */
    static final int NOT_FOUND = 404;
    /** A value the endpoint doesn't take. */
    static final int BAD_VALUE = 400;

    private DiscoveryRoutes() {
    }

    static void register() {
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=", "fetchRankUsers",
                DiscoveryRoutes::fetchRankUsers);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==", "fetchProducts", DiscoveryRoutes::fetchProducts);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=", "fetchOrders",
                DiscoveryRoutes::fetchOrders);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=", "fetchRelations",
                DiscoveryRoutes::fetchRelations);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==", "fetchShareList", DiscoveryRoutes::fetchShareList);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==", "fetchShareInfo", DiscoveryRoutes::fetchShareInfo);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=", "getRelationList",
                DiscoveryRoutes::getRelationList);
        Backend.route("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==", "submitAction", DiscoveryRoutes::submitAction);
        Backend.route("/HVREsVQPXKWZsbymijucTg==/N_Ah-Aw7Q4vjsDzQN4lkNQ==", "fetchLocations", DiscoveryRoutes::fetchLocations);
    }

    /**
     * For the Mine tab: how many friends (mutual follows), followed users and fans I have, counted as the
     * relation lists list them (users I blocked left out).
     */
    static Dimensions fetchLocations(Call call) throws Backend.Failure {
        State.User me = call.user();
        RelationState relations = Backend.state().area(RelationState.class);
        Dimensions counts = new Dimensions();
        for (State.User other : others(me)) {
            boolean following = relations.follows(me, other);
            boolean fan = relations.follows(other, me);
            if (relations.blocks(me, other)) {
                continue;
            }
            counts.x += following && fan ? 1 : 0;
            counts.y += following ? 1 : 0;
            counts.z += fan ? 1 : 0;
        }
        return counts;
    }

    static DiscoveryState discovery() {
        return Backend.state().area(DiscoveryState.class);
    }

    /** The user whose id the app sends, as a number or its decimal string; null if none. */
    static State.User user(long id) {
        for (State.User user : Backend.state().users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    /** The other users, in the order they joined: the candidates of every list. */
    static List<State.User> others(State.User me) {
        List<State.User> others = new ArrayList<>();
        for (State.User user : Backend.state().users) {
            if (user != me) {
                others.add(user);
            }
        }
        return others;
    }

    /** Items page (from 1) of pageSize items of list; empty past the end. */
    static <T> List<T> page(List<T> list, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        if (pageSize <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    static boolean isVip(State.User user) {
        return Backend.state().area(PayState.class).isVip(user.id);
    }

    /**
     * The countries to filter by: those of the other users, in alphabetical order, each with the flag
     * their cards show (the device language asked for is not used: country names are the users' own).
     */
    static List<CountryItem> fetchRankUsers(Call call) throws Backend.Failure {
        State.User me = call.user();
        call.body(LanguageBody.class);
        Map<String, String> flags = new TreeMap<>();
        for (State.User user : others(me)) {
            if (!empty(user.country) && (flags.get(user.country) == null)) {
                flags.put(user.country, discovery().card(user.id).flagUrl);
            }
        }
        List<CountryItem> countries = new ArrayList<>();
        for (Map.Entry<String, String> country : flags.entrySet()) {
            CountryItem item = new CountryItem(country.getKey(), country.getKey(), country.getValue());
            item.countryCode = country.getKey();
            countries.add(item);
        }
        return countries;
    }

    /** The users of one gender ("1" men, "2" women) with stars, most stars first. */
    static List<State.User> ranked(String gender) {
        List<State.User> users = new ArrayList<>();
        for (State.User user : Backend.state().users) {
            if (gender.equals(user.gender) && discovery().card(user.id).stars > 0) {
                users.add(user);
            }
        }
        users.sort((a, b) -> Integer.compare(discovery().card(b.id).stars, discovery().card(a.id).stars));
        return users;
    }

    /** The men's leaderboard, a page at a time (likes: the page from 1; dislikes: the page size). */
    static List<ChatItem> fetchProducts(Call call) throws Backend.Failure {
        call.user();
        LikeStats request = call.body(LikeStats.class);
        List<ChatItem> rows = new ArrayList<>();
        for (State.User user : page(ranked("1"), request.likes, request.dislikes)) {
            DiscoveryState.Card card = discovery().card(user.id);
            ChatItem row = new ChatItem();
            row.name = user.nickname;
            row.nickname = user.nickname;
            row.avatar = user.avatarUrl;
            row.avatarUrl = user.avatarUrl;
            row.country = card.flagUrl;
            row.age = user.age;
            row.starNum = card.stars;
            row.starCount = card.stars;
            rows.add(row);
        }
        return rows;
    }

    /** The women's leaderboard, a page at a time (likes: the page from 1; dislikes: the page size). */
    static List<GoddessEntry> fetchOrders(Call call) throws Backend.Failure {
        call.user();
        LikeStats request = call.body(LikeStats.class);
        List<GoddessEntry> rows = new ArrayList<>();
        for (State.User user : page(ranked("2"), request.likes, request.dislikes)) {
            DiscoveryState.Card card = discovery().card(user.id);
            GoddessEntry row = new GoddessEntry();
            row.userId = String.valueOf(user.id);
            row.userLongId = user.id;
            row.nickname = user.nickname;
            row.avatarUrl = user.avatarUrl;
            row.countryFlagUrl = card.flagUrl;
            row.age = user.age;
            row.starNum = card.stars;
            row.starCount = card.stars;
            rows.add(row);
        }
        return rows;
    }

    /**
     * Hot list: the other users, online ones first, of one country (name; empty for all), a page at a time
     * (id is the page from 1, score the page size).
     */
    static List<Message2> fetchRelations(Call call) throws Backend.Failure {
        State.User me = call.user();
        ScoredItem request = call.body(ScoredItem.class);
        List<State.User> matching = new ArrayList<>();
        for (State.User user : others(me)) {
            if (empty(request.name) || request.name.equals(user.country)) {
                matching.add(user);
            }
        }
        matching.sort((a, b) -> Boolean.compare(discovery().card(b.id).online, discovery().card(a.id).online));
        List<Message2> rows = new ArrayList<>();
        for (State.User user : page(matching, request.id, request.score)) {
            DiscoveryState.Card card = discovery().card(user.id);
            Message2 row = new Message2();
            row.messageId = user.id;
            row.body = String.valueOf(user.id);
            row.html = user.imAccid;
            row.subject = user.nickname;
            row.from = card.photoUrl;
            row.to = card.photoUrl != null ? card.photoUrl : user.avatarUrl;
            row.cc = user.avatarUrl;
            row.priority = user.age;
            row.folder = user.gender;
            row.created = user.country;
            row.preview = card.flagUrl;
            row.starred = card.online;
            row.archived = card.busy;
            rows.add(row);
        }
        return rows;
    }

    /**
     * Match candidates: other users with a card video whom the caller has neither liked nor passed,
     * filtered as the match screen fills the request (name: country, empty for all; gender and age: the age
     * range, age 0 for no upper bound; height: the gender, 0 for both; weight: how many).
     */
    static List<Profile> fetchShareList(Call call) throws Backend.Failure {
        State.User me = call.user();
        ProfileDetails request = call.body(ProfileDetails.class);
        DiscoveryState discovery = discovery();
        Set<Integer> seen = DiscoveryState.of(discovery.likes, me.id);
        Set<Integer> passed = DiscoveryState.of(discovery.passes, me.id);
        boolean vip = isVip(me);
        List<Profile> cards = new ArrayList<>();
        for (State.User user : others(me)) {
            DiscoveryState.Card card = discovery.card(user.id);
            if (card.videoUrl == null || seen.contains(user.id) || passed.contains(user.id)
                    || !empty(request.name) && !request.name.equals(user.country)
                    || user.age < request.gender || request.age > 0 && user.age > request.age
                    || request.height != 0 && !String.valueOf(request.height).equals(user.gender)) {
                continue;
            }
            if (request.weight > 0 && cards.size() == request.weight) {
                break;
            }
            Profile profile = new Profile();
            profile.nickname = String.valueOf(user.id);
            profile.updatedAt = user.id;
            profile.address = user.imAccid;
            profile.avatarUrl = user.nickname;
            profile.region = card.photoUrl != null ? card.photoUrl : user.avatarUrl;
            profile.title = user.avatarUrl;
            profile.email = card.videoUrl;
            profile.width = card.videoWidth;
            profile.height = card.videoHeight;
            profile.score = user.age;
            profile.note = user.gender;
            profile.tag = user.country;
            profile.bio = card.flagUrl;
            profile.active = card.vipOnly && !vip;
            cards.add(profile);
        }
        return cards;
    }

    /**
     * Like or pass a match card (label "like" or "pass"; timestamp: the user's id). A like of someone who
     * liked the caller back is a match: the answer is collapsed, with the other user in its header (selected
     * when their card takes the call at once).
     */
    static Section fetchShareInfo(Call call) throws Backend.Failure {
        State.User me = call.user();
        TimestampedInfo request = call.body(TimestampedInfo.class);
        State.User other = user(request.timestamp);
        if (other == null || other == me) {
            throw new Backend.Failure(NOT_FOUND, "no such user");
        }
        DiscoveryState discovery = discovery();
        Section section = new Section();
        if ("like".equals(request.label)) {
            DiscoveryState.of(discovery.likes, me.id).add(other.id);
            section.collapsed = DiscoveryState.of(discovery.likes, other.id).contains(me.id);
        } else if ("pass".equals(request.label)) {
            DiscoveryState.of(discovery.passes, me.id).add(other.id);
        } else {
            throw new Backend.Failure(BAD_VALUE, "unknown action");
        }
        if (section.collapsed) {
            DiscoveryState.Card card = discovery.card(other.id);
            Item header = new Item();
            header.index = other.id;
            header.title = other.imAccid;
            header.url = other.nickname;
            header.host = card.photoUrl != null ? card.photoUrl : other.avatarUrl;
            header.mimeType = other.avatarUrl;
            header.category = other.country;
            header.thumbnail = card.flagUrl;
            header.selected = card.directCall && card.online && !card.busy;
            section.header = header;
        }
        return section;
    }

    /** The feed as the caller sees it: every video but their own and those they marked not interested. */
    static List<DiscoveryState.Video> feed(State.User me) {
        DiscoveryState discovery = discovery();
        Set<Integer> hidden = DiscoveryState.of(discovery.notInterested, me.id);
        List<DiscoveryState.Video> videos = new ArrayList<>();
        for (DiscoveryState.Video video : discovery.videos) {
            if (video.ownerId != me.id && !hidden.contains(video.id)) {
                videos.add(video);
            }
        }
        return videos;
    }

    /** The video feed, a page at a time (min: the page from 1; max: the page size). */
    static List<Thread> getRelationList(Call call) throws Backend.Failure {
        State.User me = call.user();
        Metrics request = call.body(Metrics.class);
        List<Thread> threads = new ArrayList<>();
        for (DiscoveryState.Video video : page(feed(me), request.min, request.max)) {
            State.User owner = user(video.ownerId);
            if (owner == null) {
                continue;
            }
            DiscoveryState.Card card = discovery().card(owner.id);
            Thread thread = new Thread();
            thread.threadId = video.id;
            thread.subject = video.url;
            thread.preview = video.thumbUrl;
            Conversation sender = new Conversation();
            sender.conversationId = owner.id;
            sender.title = String.valueOf(owner.id);
            sender.topic = owner.imAccid;
            sender.owner = owner.nickname;
            sender.sender = card.photoUrl;
            sender.category = owner.avatarUrl;
            sender.label = owner.gender;
            sender.count = owner.age;
            sender.lastSeen = owner.country;
            sender.summary = card.flagUrl;
            sender.pinned = card.online;
            sender.archived = card.busy;
            thread.sender = sender;
            threads.add(thread);
        }
        return threads;
    }

    /** Marks a feed video (count: its id) not interested: the caller's feed leaves it out from now on. */
    static Object submitAction(Call call) throws Backend.Failure {
        State.User me = call.user();
        CountValue request = call.body(CountValue.class);
        if (discovery().video(request.count) == null) {
            throw new Backend.Failure(NOT_FOUND, "no such video");
        }
        DiscoveryState.of(discovery().notInterested, me.id).add(request.count);
        return null;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
