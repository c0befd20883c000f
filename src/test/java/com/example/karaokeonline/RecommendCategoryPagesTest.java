package com.example.karaokeonline;

import static com.example.karaokeonline.ChannelPagesTest.press;
import static com.example.karaokeonline.ChannelPagesTest.pull;
import static com.example.karaokeonline.ChannelPagesTest.requests;
import static com.example.karaokeonline.ChannelPagesTest.settle;
import static com.example.karaokeonline.ChannelPagesTest.tapRow;
import static com.example.karaokeonline.ChannelPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Recommend page from the left Recommend button and the Category pages. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCategoryPagesTest {

    /** The play counts the song rows show ("1000", "8 K", "1.2 M"), top to bottom. */
    static List<Double> playCounts(String screen) {
        List<Double> out = new ArrayList<>();
        for (String line : screen.split("\n")) {
            if (line.startsWith("songplaycount_text: ")) {
                String[] v = line.substring(20).trim().split(" ");
                double n = Double.parseDouble(v[0]);
                out.add(v.length > 1 ? n * ("M".equals(v[1]) ? 1e6 : 1e3) : n);
            }
        }
        return out;
    }

    @Test
    public void recommendSongTabButtonsAndModuleList() {
        MainActivity main = AppRun.start();
        press(main.leftRecommendBtn);
        // song tab: the last 180 days, newest first
        String screen = waitFor(main, "songname_text: Karaoke Chiều Sông Quê - Minh Quân");
        View page = main.recommendListFragment.getView();
        assertTrue(screen.contains("songname_text: Karaoke Organ Bolero Tone Nam Beat Chuẩn"));
        // a module tap at a position the list no longer holds is ignored, in both module lists
        Fragments.RecommendListFragment f = main.recommendListFragment;
        f.gv_categories_adapter.getOnItemClickListener().onItemClick(f.gv_categories_adapter, null, f.mCategoriesData.size());
        f.gv_categories_full_adapter.getOnItemClickListener().onItemClick(f.gv_categories_full_adapter, null, f.mCategoriesData.size());

        // BTE: by play count, over all time
        press(page.findViewById(R.id.btesong_btn));
        screen = settle(main);
        List<Double> counts = playCounts(screen);
        assertTrue(counts.toString(), counts.size() > 4);
        for (int i = 1; i < counts.size(); i++) {
            assertTrue(counts.toString(), counts.get(i - 1) >= counts.get(i));
        }

        // New: the last 30 days only
        press(page.findViewById(R.id.newsong_btn));
        screen = settle(main);
        assertTrue(screen.contains("songname_text: Karaoke Hoa Nắng Tháng Ba - Lan Anh"));
        assertFalse(screen.contains("songname_text: Karaoke Organ Bolero Tone Nam Beat Chuẩn"));

        // module tab (no module chosen): a pull loads the top songs
        press(page.findViewById(R.id.type_song_text));
        int top = requests("api/app/seartopsongdb");
        pull(main.recommendListFragment.refreshLayout, 400);
        screen = waitFor(main, "songname_text: Gió Đồng Bằng - Thu Hà (Official MV)");
        assertEquals(top + 1, requests("api/app/seartopsongdb"));
        assertFalse(screen.contains("songname_text: Karaoke Hoa Nắng Tháng Ba - Lan Anh"));
    }

    @Test
    public void categoryListAndACategorysSongs() {
        MainActivity main = AppRun.start();
        press(main.leftCategoryBtn);
        waitFor(main, "categoryname_text: Tân cổ");
        int rt = requests("api/stb/searchyoutubert");
        tapRow(main.categoryFragment.getView(), R.id.categoryListRecyclerView, "Tân cổ");
        String screen = waitFor(main, "songname_text: Karaoke Tân Cổ Dạ Khúc - Kim Liên ft. Minh Quân");
        assertTrue(main.getCurFragment() instanceof Fragments.CategorySongFragment);
        // the database page came back short: the real-time search follows
        settle(main);
        assertTrue(requests("api/stb/searchyoutubert") > rt);
        String firstSong = screen.substring(screen.indexOf("\nsongname_text: ") + 1).split("\n")[0];
        assertEquals(screen, "songname_text: Karaoke Tân Cổ Dạ Khúc - Kim Liên ft. Minh Quân", firstSong);
    }
}
