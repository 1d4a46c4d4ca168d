package com.renlera.me.android.video.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;
import backend.DiscoveryState;
import backend.State;
import com.renlera.me.android.TestSession;

/**
 * Media caches (the video cache): while one feed video plays, the next one is downloaded into the video
 * cache, and swiping to it plays the cached file.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoCacheTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The URL the feed's player was given (the player keeps it in a protected field). */
    private static String playing(VideoFragment feed) {
        try {
            Field url = xyz.doikki.videoplayer.player.BaseVideoView.class.getDeclaredField("mUrl");
            url.setAccessible(true);
            return (String) url.get(feed.videoView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theNextVideoIsCachedAndASwipePlaysItFromTheCache() throws Exception {
        State.User me = TestSession.signIn();
        byte[] clip = new byte[7000];
        for (int i = 0; i < clip.length; i++) {
            clip[i] = (byte) (i * 7);
        }
        DiscoveryState discovery = Backend.state().area(DiscoveryState.class);
        // The videos earlier tests added were marked "not interested": the feed holds only these two.
        Set<Integer> hidden = new HashSet<>();
        discovery.videos.forEach(video -> hidden.add(video.id));
        discovery.notInterested.put(me.id, hidden);
        State.User owner = Backend.state().newUser();
        DiscoveryState.Video first = discovery.addVideo(owner.id, Backend.serveFile("/files/video/first.mp4", clip), null);
        DiscoveryState.Video next = discovery.addVideo(owner.id, Backend.serveFile("/files/video/next.mp4", clip), null);

        VideoFragment feed = VideoFragmentTest.openFeed();
        TestSession.await(() -> VideoFragmentTest.indexOf(feed, next.id) == 1);

        File cached = feed.videoCacheProxy.cache.getCacheFile(next.url);
        TestSession.await(() -> cached.length() == clip.length);
        assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));
        TestSession.dragUp(feed.viewPager, feed.viewPager.getHeight());
        TestSession.await(() -> Uri.fromFile(cached).toString().equals(playing(feed)));
        assertEquals(1, feed.viewPager.getCurrentItem());
    }
}
