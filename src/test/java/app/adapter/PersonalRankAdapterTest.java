/*
 * Binds three ranked entries into a PersonalRankAdapter inside a real RecyclerView. It then
 * checks, row by row, which mipmap each flag image was built from.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model2.Event;

/** The rank list's top three rows: each wears the badge of its place. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRankAdapterTest {

    @Test
    public void theTopRowsWearTheBadgesOfTheirPlaces() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        PersonalRankAdapter adapter = new PersonalRankAdapter(activity);
        list.setAdapter(adapter);
        // Setting the list as the content view attaches it to the activity's window, so the list
        // can lay out and create its rows.
        activity.setContentView(list);
        List<Event> ranked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Event event = new Event();
            // Each entry gets only a distinct organizer name, and the expected badges are keyed to
            // positions 0, 1 and 2.
            event.organizer = "star" + i;
            ranked.add(event);
        }
        adapter.setList(ranked);

        assertEquals(R.mipmap.personal_rank_first, badge(list, 0));
        assertEquals(R.mipmap.personal_rank_second, badge(list, 1));
        assertEquals(R.mipmap.personal_rank_third, badge(list, 2));
    }

    private static int badge(RecyclerView list, int position) {
        ImageView flag = TestSession.row(list, position).findViewById(R.id.iv_flag);
        // Robolectric's drawable shadow reports the resource id a drawable was loaded from, so a
        // badge is compared as a resource id rather than as pixels.
        return shadowOf(flag.getDrawable()).getCreatedFromResId();
    }
}
