/*
 * Checks how MainActivity and its pager pages work together on a reset store where Esperance was
 * picked at onboarding. The tests read filter visibility page by page, and walk the decor view for
 * the tutorial overlay. They drive AdsUtil's counters in shared preferences and count LiveData
 * observers through reflection on the private mObservers map. They add new pages over data already
 * loaded and then write updates, and they change the favourite team through the menu dialog. Data
 * goes in through TestSupport.write under store paths such as league1/match-v2, news-v2 and
 * league1/soccer. Assertions on loaded data follow an idle so the app can react first.
 */
package com.dorvaria.footapp;

import static com.dorvaria.footapp.TestSupport.match;
import static com.dorvaria.footapp.TestSupport.noon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvaria.footapp.ui.main.FollowFragment;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.main.MatchesFragment;
import com.dorvaria.footapp.ui.main.NewsVideosFragment;
import com.dorvaria.footapp.ui.main.SoccerFragment;
import com.dorvaria.footapp.ui.view.BottomFilterView;
import com.dorvaria.footapp.ui.view.TutorialOverlayView;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen as the app joins it: filters per page, the tutorial, interstitials, the team change. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase(null);
        TestSupport.onboarded("Esperance");
    }

    @Test
    public void eachFilterSheetShowsWithThePagesItFilters() throws Exception {
        // Both filter views belong to the activity, not to a page, so one lookup serves every page
        // in the loop.
        MainActivity main = TestSupport.startMain();
        ViewPager pager = main.findViewById(R.id.main_pager);
        View matchesFilter = main.findViewById(R.id.bottom_filter);
        View rankingFilter = main.findViewById(R.id.bottom_filter_ranking);
        // Each row is the page, then the expected visibility of the matches filter, then that of
        // the ranking filter. Here 0 is View.VISIBLE and 8 is View.GONE. For example, {1, 0, 8}
        // shows only the matches filter on page 1, and pages 4 to 6 show only the ranking filter.
        // Page 3 is absent, so nothing is asserted for it.
        int[][] expected = {{0, 8, 8}, {1, 0, 8}, {2, 8, 8}, {4, 8, 0}, {5, 8, 0}, {6, 8, 0}, {7, 8, 8}};
        for (int[] page : expected) {
            // Without smooth scrolling the selection happens at once, so visibility is read
            // straight after without idling.
            pager.setCurrentItem(page[0], false);
            assertEquals("matches filter on page " + page[0], page[1], matchesFilter.getVisibility());
            assertEquals("ranking filter on page " + page[0], page[2], rankingFilter.getVisibility());
        }
    }

    @Test
    public void tutorialIsShownOnceAndATapDismissesIt() throws Exception {
        // The flag is cleared before startMain so the first activity finds the tutorial not done.
        // apply() is enough, because the in-memory preferences change at once.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean(MainActivity.KEY_PREF_TUTORIAL_DONE, false).apply();
        MainActivity main = TestSupport.startMain();
        // The overlay is searched across the whole decor view, since it is not part of the
        // activity's content layout lookup by id.
        TutorialOverlayView overlay = findOverlay(main.getWindow().getDecorView());
        assertTrue(overlay != null);
        assertTrue(TestSupport.texts(overlay).contains(main.getString(R.string.tutorial_text)));
        ((View) overlay.getParent()).performClick();
        assertNull(findOverlay(main.getWindow().getDecorView()));

        // A second activity over the same preferences shows no overlay, so dismissing it must also
        // have stored the done flag.
        MainActivity again = TestSupport.startMain();
        assertNull(findOverlay(again.getWindow().getDecorView()));
    }

    /**
     * A depth-first search that returns the first TutorialOverlayView under view, or null once the
     * overlay is gone.
     */
    private static TutorialOverlayView findOverlay(View view) {
        if (view instanceof TutorialOverlayView) return (TutorialOverlayView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TutorialOverlayView found = findOverlay(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void filterIsPokedOnceOnTheFirstLoadOfMatches() throws Exception {
        // One Esperance match dated noon(0) gives the matches feed something to load on the first
        // start.
        TestSupport.write("league1/match-v2/a", match("a", noon(0), "NOT STARTED", "Esperance", "Club Africain", "Ligue 1"));
        MainActivity main = TestSupport.startMain();
        // KEY_PREF_POKE_DONE is read from the default preferences. It being true right after
        // startMain shows the poke ran during that first load.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean(BottomFilterView.KEY_PREF_POKE_DONE, false));
    }

    @Test
    public void interstitialComesEveryThirdOpeningAndTheStandInNeverFills() throws Exception {
        MainActivity main = TestSupport.startMain();
        // Dialogs already shown by startMain are counted first, so only the ones these calls add
        // would change the comparison.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Three calls move ADS_NEWS_CONFIG from its start of 2 to 5, and the value 3 is due an ad.
        // Even so, no dialog appears and no activity starts, as checked below.
        main.setupIntertitiel();
        main.setupIntertitiel();
        main.setupIntertitiel();
        TestSupport.idle(500);
        assertEquals(5, main.getSharedPreferences(AdsUtil.PREFS, Context.MODE_PRIVATE).getInt(AdsUtil.ADS_NEWS_CONFIG, 0));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(main).getNextStartedActivity());

        // the rule itself: the counter starts at 2 and an ad is due at each multiple of the interval (3)
        main.getSharedPreferences(AdsUtil.PREFS, Context.MODE_PRIVATE).edit().remove(AdsUtil.ADS_NEWS_CONFIG).apply();
        // Traced: the counter goes to 3, a multiple of 3, so true; then 4 and 5 give false; then 6
        // gives true.
        assertTrue(AdsUtil.showNewsAds(main));
        assertFalse(AdsUtil.showNewsAds(main));
        assertFalse(AdsUtil.showNewsAds(main));
        assertTrue(AdsUtil.showNewsAds(main));
        // and a match ad at every third call, its counter starting at 0
        assertFalse(AdsUtil.showMatchAds(main));
        assertFalse(AdsUtil.showMatchAds(main));
        assertTrue(AdsUtil.showMatchAds(main));
    }

    /** How many observers a LiveData holds. */
    private static int observers(LiveData<?> data) throws Exception {
        // getDeclaredField throws NoSuchFieldException if LiveData has no such field, which fails
        // the test instead of reading 0.
        Field field = LiveData.class.getDeclaredField("mObservers");
        field.setAccessible(true);
        // SafeIterableMap.size counts every registered observer, active or not, so observers of
        // stopped pages still count.
        return ((SafeIterableMap<?, ?>) field.get(data)).size();
    }

    @Test
    public void eachPageKeepsOneObserverPerFeedAndRemovesOnlyItsOwn() throws Exception {
        // The activity is built here rather than through TestSupport.startMain so the controller
        // stays available for the lifecycle calls below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle(1000);
        MainActivity main = controller.get();
        // This is the activity-scoped instance. The counts below assume the pages observe these
        // same LiveData objects.
        MainViewModel viewModel = ViewModelProviders.of(main).get(MainViewModel.class);
        // Nine feeds, in this order. The indexes used below follow it: 0 is matches and 6 is
        // rankings.
        List<LiveData<?>> feeds = Arrays.asList(viewModel.getMatchesLiveData(), viewModel.getTeamVideoNewsLiveData(),
                viewModel.getNewsLatestLiveData(), viewModel.getVideoLatestLiveData(), viewModel.getVideosFav(),
                viewModel.getNewsFav(), viewModel.getRankingsLiveData(), viewModel.getSoccersLiveData(), viewModel.getRewardsLiveData());
        List<Integer> counts = new ArrayList<>();
        // These counts after the first load are the baseline. They are compared exactly, so a
        // single extra observer shows up.
        for (LiveData<?> feed : feeds) counts.add(observers(feed));

        // stopping and starting again, and every page's view made anew, add no observer
        controller.pause().stop().start().resume();
        controller.pause().stop().start().resume();
        FragmentManager fragments = main.getSupportFragmentManager();
        // The manager's list is copied because the loop changes the fragments it holds.
        List<Fragment> pages = new ArrayList<>(fragments.getFragments());
        for (Fragment page : pages) {
            // Detach destroys a page's view and attach creates a new one. Observers tied to the
            // view must be replaced, not added, to keep the baseline.
            fragments.beginTransaction().detach(page).commitNow();
            fragments.beginTransaction().attach(page).commitNow();
        }
        // The message names the feed index, which matches the order of the feeds list above.
        for (int i = 0; i < feeds.size(); i++) assertEquals("feed " + i, counts.get(i).intValue(), observers(feeds.get(i)));

        // a page taken away takes its own observers, and leaves those of the other pages
        fragments.beginTransaction().remove(TestSupport.fragment(main, 2)).commitNow();
        assertEquals(0, observers(viewModel.getNewsLatestLiveData()));
        assertEquals(1, observers(viewModel.getVideoLatestLiveData()));
        fragments.beginTransaction().remove(TestSupport.fragment(main, 0)).commitNow();
        // Removing page 0 takes exactly one matches observer and the only team video/news
        // observer; the other matches observers stay.
        assertEquals(counts.get(0) - 1, observers(viewModel.getMatchesLiveData()));
        assertEquals(0, observers(viewModel.getTeamVideoNewsLiveData()));
        fragments.beginTransaction().remove(TestSupport.fragment(main, 5)).commitNow();
        assertEquals(0, observers(viewModel.getSoccersLiveData()));
        // The soccer feed empties with page 5, while rankings stays at its baseline from index 6.
        assertEquals(counts.get(6).intValue(), observers(viewModel.getRankingsLiveData()));
        fragments.beginTransaction().remove(TestSupport.fragment(main, 7)).commitNow();
        // Page 7 held the only news-favourites observer.
        assertEquals(0, observers(viewModel.getNewsFav()));
    }

    @Test
    public void anUpdateRightAfterTheFirstShownListsStillShows() throws Exception {
        // enough of each for a page made over data already loaded to show its first update at once
        StringBuilder matches = new StringBuilder("{");
        // Both builders open a JSON object that the loop fills with entries keyed by id.
        StringBuilder news = new StringBuilder("{");
        // Eleven finished Esperance matches dated noon(-1) down to noon(-11), and eleven news
        // items dated 1001 to 1011.
        for (int i = 1; i <= 11; i++) {
            matches.append(i > 1 ? "," : "").append("\"m").append(i).append("\":").append(match("m" + i, noon(-i), "FINISHED", "Esperance", "Team " + i, "Ligue 1"));
            // For i = 3 the news entry is "n3":{"id":"n3","title":"News
            // 3","lang":"en","date":1003}; the comma prefix skips only the first entry.
            news.append(i > 1 ? "," : "").append(String.format("\"n%d\":{\"id\":\"n%d\",\"title\":\"News %d\",\"lang\":\"en\",\"date\":%d}", i, i, i, 1000 + i));
        }
        TestSupport.write("league1/match-v2", matches.append("}").toString());
        // Each builder is written as one object over its whole path, replacing what was there.
        TestSupport.write("news-v2", news.append("}").toString());
        for (String country : new String[]{"tunisia", "spain", "italy", "france"}) {
            // Every country holds one scorer with 9 goals; only tunisia's goals are raised to 10
            // below.
            TestSupport.write("league1/soccer/" + country, "[{\"rank\":1,\"name\":\"Jaziri\",\"goals\":9,\"team\":\"Esperance\"}]");
        }
        MainActivity main = TestSupport.startMain();
        // Fresh instances, separate from the pager's, so they build their views over data the
        // activity has already loaded.
        Fragment[] pages = {FollowFragment.newInstance(), MatchesFragment.newInstance(), NewsVideosFragment.newInstance(NewsVideosFragment.NEWS_FRAGMENT), new SoccerFragment()};
        FragmentTransaction add = main.getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) add.add(page, null);
        // commitNow creates their views before any update is written.
        add.commitNow();
        // Three updates land just after the pages first show: a new match on noon(1), news n12
        // with the highest date of 2000, and the tunisia scorer's goals.
        TestSupport.write("league1/match-v2/next", match("next", noon(1), "NOT STARTED", "Esperance", "Club Africain", "Ligue 1"));
        TestSupport.write("news-v2/n12", "{\"id\":\"n12\",\"title\":\"Breaking news\",\"lang\":\"en\",\"date\":2000}");
        TestSupport.write("league1/soccer/tunisia/0/goals", "10");
        // One idle covers all three updates before the pages are read.
        TestSupport.idle(1000);

        assertTrue(TestSupport.texts(pages[0].getView().findViewById(R.id.next_match)).contains("Club Africain"));
        List<String> rows = TestSupport.rows((RecyclerView) pages[1].getView());
        // The new match is dated after all eleven finished ones and is expected as the last row.
        assertTrue(rows.get(rows.size() - 1).contains("Club Africain"));
        // The newest item is looked for at row 2 of the news page, with its title before the first
        // "|".
        assertTrue(TestSupport.rows((RecyclerView) pages[2].getView()).get(2).startsWith("Breaking news|"));
        // The soccer page shows only tunisia's list, as "rank|name|goals", with the updated 10.
        assertEquals(Arrays.asList("1|Jaziri|10"), TestSupport.rows((RecyclerView) pages[3].getView()));
    }

    @Test
    public void changingTheFavouriteTeamReloadsTheFollowedTeam() throws Exception {
        // One upcoming match per team, so page 0 shows a different match once the team changes.
        TestSupport.write("league1/match-v2", "{"
                + "\"a\":" + match("a", noon(1), "NOT STARTED", "Esperance", "Club Africain", "Ligue 1") + ","
                + "\"b\":" + match("b", noon(2), "NOT STARTED", "CS Sfaxien", "Etoile du Sahel", "Ligue 1") + "}");
        MainActivity main = TestSupport.startMain();
        // Before the change, page 0's previous-match card shows Esperance's opponent.
        assertTrue(TestSupport.texts(TestSupport.page(main, 0).findViewById(R.id.previous_match)).contains("Club Africain"));

        shadowOf(main).clickMenuItem(R.id.menu_change_team);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 3 of the team dialog is CS Sfaxien, as the assertion below confirms.
        shadowOf(dialog.getListView()).performItemClick(3);
        // The reload is checked only after TestSupport.letUpdateWindowPass and an idle of one
        // second.
        TestSupport.letUpdateWindowPass();
        TestSupport.idle(1000);
        assertEquals("CS Sfaxien", ConfigUtil.getFavoriteTeam(main).getName());
        // The same card now shows CS Sfaxien's opponent, so page 0 loaded the new team's match.
        assertTrue(TestSupport.texts(TestSupport.page(main, 0).findViewById(R.id.previous_match)).contains("Etoile du Sahel"));
    }
}
