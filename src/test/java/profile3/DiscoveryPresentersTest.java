/*
 * Drives the discovery presenters against the shared in-memory state of Backend, each presenter
 * talking to a view made by recorder that logs every call it receives. Each test signs in through
 * TestSession, seeds users with other() and DiscoveryState, calls one presenter method and then
 * reads the newest matching view call with last(), which first waits for that call to arrive. The
 * state lasts for the whole run, so tests keep apart by using random country strings and, where
 * other tests' users can still appear, check only relative order.
 */
package profile3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model2.GoddessEntry;
import app.model2.Profile;
import app.model2.Request;
import app.model2.Section;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.LikeStats;
import app.request.ProfileDetails;
import app.request.ScoredItem;
import app.request.TimestampedInfo;
import backend.Backend;
import backend.DiscoveryState;
import backend.State;
import com.renlera.me.android.TestSession;
import video6.VideoContract;
import video6.VideoPresenter;

/**
 * The main screen's discovery presenters against the backend stand-in: match cards, like and pass,
 * the hot list, the leaderboard and the video feed, as the Match and Hot tabs, the rank screen and
 * the feed load them. (The
 * screens themselves wait for their other areas' classes; see the area report.)
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class DiscoveryPresentersTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** A view of the given contract that records each call as its method name and arguments. */
    @SuppressWarnings("unchecked")
    static <V> V recorder(Class<V> type, List<Object[]> calls) {
        // Each call returns null, so the contract's methods are expected to return void or a
        // reference type.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // setPresenter is not logged, so calls holds only what the presenter shows on the
            // view.
            if (!method.getName().equals("setPresenter")) {
                List<Object> call = new ArrayList<>();
                call.add(method.getName());
                // A method without parameters arrives with args null rather than an empty array.
                if (args != null) {
                    call.addAll(java.util.Arrays.asList(args));
                }
                // Each entry is the method name at index 0 followed by the arguments in order, so
                // index 1 is always the first argument.
                calls.add(call.toArray());
            }
            return null;
        });
    }

    static Object[] last(List<Object[]> calls, String name) {
        // Waits until a call of that name is logged; the loop then keeps the latest one, so after
        // repeated loads the newest answer wins.
        TestSession.await(() -> calls.stream().anyMatch(c -> c[0].equals(name)));
        Object[] found = null;
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                found = call;
            }
        }
        return found;
    }

    /**
     * A user in the given country and gender, aged 25, nicknamed "user" plus its id, whose
     * discovery card carries the given video URL; null leaves the card without a video.
     */
    static State.User other(String country, String gender, String video) {
        State.User user = Backend.state().newUser();
        user.country = country;
        user.gender = gender;
        user.age = 25;
        user.nickname = "user" + user.id;
        Backend.state().area(DiscoveryState.class).card(user.id).videoUrl = video;
        return user;
    }

    @Test
    public void matchCardsLeaveOutUsersWithoutVideoAndOtherCountries_aMutualLikeIsAMatch() {
        // A random country keeps these cards apart from the users other tests add to the shared
        // state.
        String country = UUID.randomUUID().toString();
        State.User me = TestSession.signIn();
        // Of the three users only likesMe has both this country and a video, so exactly one card
        // is expected.
        State.User likesMe = other(country, "2", "http://127.0.0.1/v1.mp4");
        other(country, "2", null);
        other(country + "-other", "2", "http://127.0.0.1/v2.mp4");
        // likesMe already likes me, so my like below completes a mutual like.
        Backend.state().area(DiscoveryState.class).likes.computeIfAbsent(likesMe.id, k -> new java.util.HashSet<>()).add(me.id);

        List<Object[]> calls = new ArrayList<>();
        InfoPresenterImpl presenter = new InfoPresenterImpl(recorder(InfoContract.InfoView.class, calls));
        ProfileDetails filter = new ProfileDetails();
        // The country to filter by goes in name.
        filter.name = country;
        filter.weight = 40;
        presenter.loadFollowers(filter, true);
        List<Profile> cards = (List<Profile>) last(calls, "showFollowers")[1];
        assertEquals(1, cards.size());
        // The card's updatedAt carries the user id, as the assertion expects.
        assertEquals(likesMe.id, cards.get(0).updatedAt);

        TimestampedInfo like = new TimestampedInfo();
        like.label = "like";
        // The like names its target by user id in timestamp.
        like.timestamp = likesMe.id;
        presenter.updateProfile(like, cards.get(0));
        Section section = (Section) last(calls, "showProfile")[1];
        // collapsed true marks a mutual like, and the header title carries the other user's
        // imAccid.
        assertTrue(section.collapsed);
        assertEquals(likesMe.imAccid, section.header.title);

        calls.clear();
        // Once liked, the user is no longer offered, so the same filter now yields no cards.
        presenter.loadFollowers(filter, true);
        assertTrue(((List<Profile>) last(calls, "showFollowers")[1]).isEmpty());
    }

    @Test
    public void aLikeOfSomeoneWhoHasNotLikedBackIsNoMatch_anUnknownUserFails() {
        TestSession.signIn();
        State.User stranger = other(UUID.randomUUID().toString(), "1", "http://127.0.0.1/v3.mp4");
        List<Object[]> calls = new ArrayList<>();
        InfoPresenterImpl presenter = new InfoPresenterImpl(recorder(InfoContract.InfoView.class, calls));
        TimestampedInfo like = new TimestampedInfo();
        like.label = "like";
        like.timestamp = stranger.id;
        presenter.updateProfile(like, new Profile());
        // The stranger never liked me back, so collapsed stays false.
        assertFalse(((Section) last(calls, "showProfile")[1]).collapsed);

        // An id no seeded user is expected to have; the failure arrives as the code 404 in
        // onUpdateFailed.
        like.timestamp = 999999;
        presenter.updateProfile(like, new Profile());
        assertEquals(404, last(calls, "onUpdateFailed")[1]);
    }

    @Test
    public void hotListShowsTheChosenCountryAPageAtATime_emptyCountryShowsTheEmptyState() {
        String country = UUID.randomUUID().toString();
        TestSession.signIn();
        // Three users in the country against two expected items: the query asks for a single page
        // of two.
        for (int i = 0; i < 3; i++) {
            other(country, "2", null);
        }
        List<Object[]> calls = new ArrayList<>();
        ProfilePresenterImpl presenter = new ProfilePresenterImpl(recorder(ProfileContract.ProfileView.class, calls));
        ScoredItem query = new ScoredItem(1, 2, country);
        presenter.loadSearch(query, Request.REFRESH_ACTION);
        Request first = (Request) last(calls, "showSearchResult")[1];
        assertEquals(2, first.items.size());
        // Each hot-list item carries its user's country in created.
        assertEquals(country, first.items.get(0).created);

        calls.clear();
        // A country with nobody in it makes the presenter call showEmpty instead of
        // showSearchResult; last() only waits for that call.
        presenter.loadSearch(new ScoredItem(1, 30, country + "-nobody"), Request.REFRESH_ACTION);
        last(calls, "showEmpty");
    }

    @Test
    public void videoFeedLeavesOutAVideoMarkedNotInterested() {
        State.User me = TestSession.signIn();
        State.User owner = other(UUID.randomUUID().toString(), "2", null);
        DiscoveryState discovery = Backend.state().area(DiscoveryState.class);
        // This video is added to the feed directly, separate from any card video.
        DiscoveryState.Video video = discovery.addVideo(owner.id, "http://127.0.0.1/feed1.mp4", null);
        List<Object[]> calls = new ArrayList<>();
        VideoPresenter presenter = new VideoPresenter(recorder(VideoContract.VideoView.class, calls));
        Metrics page = new Metrics();
        page.min = 1;
        page.max = 1000;
        presenter.getVideoList(page);
        List<Thread> feed = (List<Thread>) last(calls, "onVideoListLoaded")[1];
        // A feed entry matches when its threadId is the video id and its sender's topic is the
        // owner's imAccid.
        assertTrue(feed.stream().anyMatch(t -> t.threadId == video.id && t.sender.topic.equals(owner.imAccid)));

        presenter.postNotInterested(new CountValue(video.id));
        last(calls, "onNotInterestedSuccess");
        // The mark is kept per signed-in user in DiscoveryState.notInterested.
        assertTrue(discovery.notInterested.get(me.id).contains(video.id));
        calls.clear();
        presenter.getVideoList(page);
        feed = (List<Thread>) last(calls, "onVideoListLoaded")[1];
        assertTrue(feed.stream().noneMatch(t -> t.threadId == video.id));
    }

    @Test
    public void goddessLeaderboardListsWomenByStars() {
        TestSession.signIn();
        State.User second = other(UUID.randomUUID().toString(), "2", null);
        // second is created before first but gets fewer stars, so the expected order comes from
        // stars, not creation.
        State.User first = other(UUID.randomUUID().toString(), "2", null);
        State.User man = other(UUID.randomUUID().toString(), "1", null);
        DiscoveryState discovery = Backend.state().area(DiscoveryState.class);
        discovery.card(second.id).stars = 5;
        discovery.card(first.id).stars = 9;
        // The man has the most stars, yet is expected to be absent: only gender "2" is listed.
        discovery.card(man.id).stars = 20;

        List<Object[]> calls = new ArrayList<>();
        TagPresenterImpl presenter = new TagPresenterImpl(recorder(TagContract.TagView.class, calls));
        LikeStats page = new LikeStats();
        page.likes = 1;
        page.dislikes = 50;
        presenter.loadTags(page);
        List<GoddessEntry> rows = (List<GoddessEntry>) last(calls, "showTags")[1];
        // Other tests' women may stand above them: only the order of these two is checked.
        List<String> ids = rows.stream().map(r -> r.userId).collect(Collectors.toList());
        assertTrue(ids.contains(String.valueOf(second.id)));
        // With 9 stars against 5, first must stand directly above second, one index earlier.
        assertEquals(ids.indexOf(String.valueOf(second.id)) - 1, ids.indexOf(String.valueOf(first.id)));
        assertTrue(rows.stream().noneMatch(r -> r.userId.equals(String.valueOf(man.id))));
    }
}
