/*
 * Checks the follow page of the second tab. The signed-in user follows one user and is followed by
 * another; only the followed one is listed, and its chat button starts the chat screen.
 */
package com.renlera.me.android.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.RelationState;
import backend.State;
import com.milero.michat.ui.TalkActivity;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

/** The users I follow, on the "Follow" page of the second tab, with a chat button each. */
@RunWith(RobolectricTestRunner.class)
public class HomeRelationFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsTheUsersIFollow_theChatButtonOpensTheChat() {
        State.User me = TestSession.signIn();
        RelationState relations = Backend.state().area(RelationState.class);
        State.User followed = Backend.state().newUser();
        followed.nickname = "Followed";
        State.User fan = Backend.state().newUser();
        relations.follow(me, followed);
        relations.follow(fan, me);

        MainActivity main = MainScreen.open();
        HomeFragment home = MainScreen.tab(main, R.id.tab_video);
        home.binding.relationText.performClick();
        HomeRelationFragment follow = (HomeRelationFragment) home.fragments.get(1);
        TestSession.await(() -> follow.adapter.getData().size() == 1);
        // Rows carry the user's id as text in body.
        assertEquals(String.valueOf(followed.id), follow.adapter.getItem(0).body);

        // Measuring and laying out the list binds row 0, which getViewByPosition needs in order to
        // find that row's views.
        follow.binding.relationList.measure(0, 0);
        follow.binding.relationList.layout(0, 0, 1000, 4000);
        assertFalse(follow.adapter.getViewByPosition(0, R.id.view_state).isShown());
        follow.adapter.getViewByPosition(0, R.id.iv_msg).performClick();
        Intent chat = TestSession.awaitNextScreen(main);
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
    }
}
