package com.cyvaza.wt.ui.activities.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.ui.activities.video.FriendVideos;
import com.cyvaza.wt.ui.adapters.TopVideoNewDataAdapter;
import com.cyvaza.wt.widget.HotVideoListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Today's top: three in the header, the rest in the grid, the next page fetched on the NEXT cursor. */
@RunWith(RobolectricTestRunner.class)
public class TopVideoNewActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theTopListPagesOnItsCursor() throws Exception {
        FriendVideos videos = new FriendVideos(backend);
        // The list ranks people: 23 authors with a public video each.
        for (int i = 0; i < 23; i++) {
            com.cyvaza.wt.backend.Account author = backend.store().addAccount("86", "1390000" + (1000 + i), "secret");
            videos.release(backend.store().issueToken(author.uid), "1");
        }

        // The feed's "more" button hands over the cursor and the entries of the first page it loaded.
        TopVideoEntity handed = new com.google.gson.Gson().fromJson(videos.call(videos.myToken, "status/top").get("data"), TopVideoEntity.class);
        Intent intent = TopVideoNewActivity.getIntent(RuntimeEnvironment.getApplication(), handed);
        TopVideoNewActivity top = Screens.open(TopVideoNewActivity.class, intent);
        RecyclerView grid = (RecyclerView) top.findViewById(R.id.swipe_target);
        TopVideoNewDataAdapter adapter = (TopVideoNewDataAdapter) grid.getAdapter();
        Screens.waitFor("the first page", () -> adapter.getData().size() == 17);
        HotVideoListView header = (HotVideoListView) grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(3, header.getHeadList().size());
        assertEquals("20", adapter.getCurrentPage());

        grid.scrollToPosition(adapter.getItemCount() - 1);
        Screens.waitFor("the next page", () -> adapter.getData().size() == 20);
        assertEquals("", adapter.getCurrentPage());
        assertEquals(3, header.getHeadList().size());
    }
}
