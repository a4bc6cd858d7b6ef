/*
 * Robolectric tests of the ranking, scorers and rewards pages of the main pager and of the bottom
 * filter that picks which league key they show. Each test starts from an emptied database and an
 * onboarded app with Esperance as favourite. It also holds rankingv2, soccer and reward data under
 * the keys tunisia and spain. Lists are read through their own adapters, one "|"-joined string per
 * row.
 */
package com.dorvaria.footapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.view.BottomFilterRankingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Rankings, scorers, rewards and their shared filter. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    /**
     * Main pager positions. TestSupport.page finds each fragment by a tag ending in this index, so
     * these must follow the pager's order.
     */
    private static final int PAGE_RANKING = 4;
    private static final int PAGE_SCORERS = 5;
    private static final int PAGE_REWARDS = 6;

    @Before
    public void setUp() throws Exception {
        // A null seed clears the seed property, so the database starts empty and holds only the
        // three writes below.
        TestSupport.resetDatabase(null);
        TestSupport.onboarded("Esperance");
        // Rows later read rank|name|matches|won|drawn|lost|sc|points, so Esperance gives
        // "1|Esperance|10|8|1|1|20:5|25". Drawn is a JSON string here, while the other counts are
        // numbers.
        TestSupport.write("league1/rankingv2", "{"
                + "\"tunisia\":[{\"rank\":1,\"name\":\"Esperance\",\"matches\":10,\"won\":8,\"drawn\":\"1\",\"lost\":1,\"sc\":\"20:5\",\"points\":25,\"image\":\"esperance.png\"},"
                + "{\"rank\":2,\"name\":\"Stade Tunisien\",\"matches\":10,\"won\":6,\"drawn\":\"2\",\"lost\":2,\"sc\":\"15:9\",\"points\":20,\"image\":\"stade.png\",\"rankingImage\":\"https://example.org/st.png\"}],"
                + "\"spain\":[{\"rank\":1,\"name\":\"Real Madrid\",\"matches\":12,\"won\":10,\"drawn\":\"2\",\"lost\":0,\"sc\":\"30:8\",\"points\":32,\"image\":\"real-madrid.png\"}]}");
        TestSupport.write("league1/soccer", "{\"tunisia\":[{\"rank\":1,\"name\":\"Jaziri\",\"goals\":9,\"team\":\"Esperance\"}],"
                + "\"spain\":[{\"rank\":1,\"name\":\"Mbappe\",\"goals\":14,\"team\":\"Real Madrid\"}]}");
        // The 2024 entry has no second or secondTeamLogo, and the reward checks below rely on that
        // for the missing runner-up.
        TestSupport.write("league1/reward", "{\"tunisia\":[{\"year\":\"2023\",\"first\":\"Esperance\",\"second\":\"Etoile du Sahel\",\"firstTeamLogo\":\"Esperance\",\"secondTeamLogo\":\"Etoile du Sahel\"},"
                + "{\"year\":\"2024\",\"first\":\"Club Africain\",\"firstTeamLogo\":\"Club Africain\"}],"
                + "\"spain\":[{\"year\":\"2025\",\"first\":\"Barcelona\",\"second\":\"Real Madrid\",\"firstTeamLogo\":\"Barcelona\",\"secondTeamLogo\":\"Real Madrid\"}]}");
    }

    private static RecyclerView list(MainActivity main, int page) {
        return (RecyclerView) TestSupport.page(main, page);
    }

    @Test
    public void defaultKeyShowsTablesScorersAndRewards() throws Exception {
        MainActivity main = TestSupport.startMain();
        List<String> ranking = TestSupport.rows(list(main, PAGE_RANKING));
        assertEquals(Arrays.asList("1|Esperance|10|8|1|1|20:5|25", "2|Stade Tunisien|10|6|2|2|15:9|20"), ranking);
        RecyclerView.ViewHolder first = TestSupport.row(list(main, PAGE_RANKING), 0);
        RecyclerView.ViewHolder second = TestSupport.row(list(main, PAGE_RANKING), 1);
        // Both backgrounds must be ColorDrawables or the cast throws; only the first row takes
        // colorRankingBackground.
        assertEquals(main.getColor(R.color.colorRankingBackground), ((ColorDrawable) first.itemView.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) second.itemView.getBackground()).getColor());
        // a team with a drawable of its name shows it
        assertTrue(((ImageView) first.itemView.findViewById(R.id.ranking_adapter_team_logo)).getDrawable() != null);

        // Scorer rows show rank|name|goals; the team field adds no visible text.
        assertEquals(Arrays.asList("1|Jaziri|9"), TestSupport.rows(list(main, PAGE_SCORERS)));
        // the last reward first, and " - " without a runner-up
        assertEquals(Arrays.asList("2024|Club Africain| - ", "2023|Esperance|Etoile du Sahel"), TestSupport.rows(list(main, PAGE_REWARDS)));
        // each side shows its logo, or the not-found one: Club Africain's, then the placeholder for no runner-up
        RecyclerView.ViewHolder reward = TestSupport.row(list(main, PAGE_REWARDS), 0);
        for (int side : new int[]{R.id.reward_adapter_first, R.id.reward_adapter_second}) {
            assertTrue(((TextView) reward.itemView.findViewById(side)).getCompoundDrawables()[0] != null);
        }

        BottomFilterRankingView filter = main.findViewById(R.id.bottom_filter_ranking);
        // One filter row per league key; sorting keeps the check independent of the order the keys
        // arrive in.
        assertEquals(Arrays.asList("spain", "tunisia"), sorted(TestSupport.rows(filter.findViewById(R.id.filter_recycler))));
    }

    @Test
    public void choosingAnotherKeyRerunsAllThreeLists() throws Exception {
        MainActivity main = TestSupport.startMain();
        RecyclerView filters = main.findViewById(R.id.bottom_filter_ranking).findViewById(R.id.filter_recycler);
        // Without this wall-clock wait, the click could land within 300 ms of the last update and
        // be dropped.
        TestSupport.letUpdateWindowPass();
        for (int i = 0; i < filters.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = TestSupport.row(filters, i);
            if (TestSupport.texts(row.itemView).contains("spain")) row.itemView.performClick();
        }
        // Runs the main looper so that the work posted after the click runs, including the
        // database's listener dispatch.
        TestSupport.idle(1000);
        // The choice is kept in default shared preferences under KEY_FILTER_STATE_PREF.
        assertEquals("spain", PreferenceManager.getDefaultSharedPreferences(main).getString(BottomFilterRankingView.KEY_FILTER_STATE_PREF, null));
        assertEquals(Arrays.asList("1|Real Madrid|12|10|2|0|30:8|32"), TestSupport.rows(list(main, PAGE_RANKING)));
        assertEquals(Arrays.asList("1|Mbappe|14"), TestSupport.rows(list(main, PAGE_SCORERS)));
        assertEquals(Arrays.asList("2025|Barcelona|Real Madrid"), TestSupport.rows(list(main, PAGE_REWARDS)));
    }

    private static List<String> sorted(List<String> list) {
        // A null comparator sorts the strings in natural order, in place, on the list that rows()
        // returned.
        list.sort(null);
        return list;
    }
}
