/*
 * Tests the short-video feed, the third page of the video tab's pager. openFeed opens the main
 * screen, selects the video tab and steps the pager to page 1 and then page 2, returning the
 * fragment at index 2 of the tab's fragment list. indexOf scans the loaded videoItems for a video
 * id and returns -1 when it is absent, which lets tests wait for a video to appear or to leave.
 * Tests add videos through DiscoveryState. They check removal by "not interested", that leaving
 * and coming back gives the feed a new player while the old one goes idle, and that the first clip
 * plays by itself.
 */
package com.renlera.me.android.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.DiscoveryState;
import backend.State;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.home.fragment.HomeFragment;
import com.renlera.me.android.video.util.MiloVideoView;
import video.adapter.VideoAdapter;

/** The short-video feed, a swipe past "Follow" on the second tab, and "not interested". */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The main screen's second tab, swiped past "Follow" to the feed. */
    static VideoFragment openFeed() {
        MainActivity main = MainScreen.open();
        HomeFragment home = MainScreen.tab(main, R.id.tab_video);
        // Page 1 is selected before page 2, so the feed is reached by passing through "Follow"
        // rather than by a jump.
        home.binding.viewPager.setCurrentItem(1);
        home.binding.viewPager.setCurrentItem(2);
        return (VideoFragment) home.fragments.get(2);
    }

    static int indexOf(VideoFragment feed, int videoId) {
        for (int i = 0; i < feed.videoItems.size(); i++) {
            // The match is on threadId, which holds the backend video's id.
            if (feed.videoItems.get(i).threadId == videoId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void showsTheFeed_aVideoMarkedNotInterestedLeavesIt() {
        State.User me = TestSession.signIn();
        State.User owner = Backend.state().newUser();
        DiscoveryState discovery = Backend.state().area(DiscoveryState.class);
        // Putting the owner's id in the URL gives each test's video its own address.
        DiscoveryState.Video video = discovery.addVideo(owner.id, "http://127.0.0.1/feed" + owner.id + ".mp4", null);

        VideoFragment feed = openFeed();
        TestSession.await(() -> indexOf(feed, video.id) >= 0);
        int index = indexOf(feed, video.id);
        // The feed item's sender topic is the owner's IM account, which ties the item to the user
        // who posted it.
        assertTrue(feed.videoItems.get(index).sender.topic.equals(owner.imAccid));

        // Passing false jumps straight to the page without a scroll animation.
        feed.viewPager.setCurrentItem(index, false);
        // The pager's first child is the RecyclerView that holds its pages, which gives access to
        // their view holders.
        RecyclerView pages = (RecyclerView) feed.viewPager.getChildAt(0);
        // A page's view holder exists only once that page is bound, so the test waits for it
        // before clicking.
        TestSession.await(() -> pages.findViewHolderForAdapterPosition(index) != null);
        VideoAdapter.VideoViewHolder page = (VideoAdapter.VideoViewHolder) pages.findViewHolderForAdapterPosition(index);
        page.moreSelectButton.performClick();
        // The "not interested" entry sits in the more-menu popup that the button above opened.
        feed.moreMenuPopup.popupWindow.getContentView().findViewById(R.id.ll_NotInterested).performClick();
        TestSession.await(() -> indexOf(feed, video.id) < 0);
        // The choice is stored in the backend for the signed-in user, not only removed from the
        // list.
        assertTrue(discovery.notInterested.get(me.id).contains(video.id));
    }

    /**
     * Swiping back to "Hot" and on to the feed again shows the feed again, and the player of the
     * feed's old view is released.
     */
    @Test
    public void theFeedComesBackAfterSwipingAwayToHot() {
        TestSession.signIn();
        State.User owner = Backend.state().newUser();
        DiscoveryState.Video video = Backend.state().area(DiscoveryState.class).addVideo(owner.id, "http://127.0.0.1/feed" + owner.id + ".mp4", null);

        VideoFragment feed = openFeed();
        TestSession.await(() -> indexOf(feed, video.id) >= 0 && feed.videoView.isPlaying());
        // The current player is kept so the test can compare it with the one the feed gets after
        // coming back.
        MiloVideoView old = feed.videoView;
        HomeFragment home = (HomeFragment) feed.getParentFragment();
        // Stepping back to page 0 and forward again through page 1 takes the feed off screen and
        // then brings it back.
        home.binding.viewPager.setCurrentItem(0);
        home.binding.viewPager.setCurrentItem(1);
        home.binding.viewPager.setCurrentItem(2);
        // The feed counts as back once it is resumed and holds a new video view.
        TestSession.await(() -> feed.isResumed() && feed.videoView != old);
        assertTrue(indexOf(feed, video.id) >= 0);
        // The old view's player is idle, which is the released state the test expects.
        assertEquals(MiloVideoView.STATE_IDLE, old.getCurrentPlayState());
    }

    /** The first clip of the feed starts playing by itself once the feed arrives. */
    @Test
    public void theFirstClipPlaysOnArrival() {
        TestSession.signIn();
        State.User owner = Backend.state().newUser();
        Backend.state().area(DiscoveryState.class).addVideo(owner.id, "http://127.0.0.1/feed" + owner.id + ".mp4", null);

        VideoFragment feed = openFeed();
        RecyclerView pages = (RecyclerView) feed.viewPager.getChildAt(0);
        TestSession.await(() -> pages.findViewHolderForAdapterPosition(0) != null);
        VideoAdapter.VideoViewHolder first = (VideoAdapter.VideoViewHolder) pages.findViewHolderForAdapterPosition(0);
        // The player is attached into the first page's container, and only then is it checked for
        // playing.
        TestSession.await(() -> feed.videoView.getParent() == first.container);
        assertTrue(feed.videoView.isPlaying());
    }
}
