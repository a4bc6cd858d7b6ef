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
import androidx.viewpager.widget.ViewPager;

import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.view.BottomFilterView;
import com.dorvaria.footapp.ui.view.TutorialOverlayView;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        MainActivity main = TestSupport.startMain();
        ViewPager pager = main.findViewById(R.id.main_pager);
        View matchesFilter = main.findViewById(R.id.bottom_filter);
        View rankingFilter = main.findViewById(R.id.bottom_filter_ranking);
        int[][] expected = {{0, 8, 8}, {1, 0, 8}, {2, 8, 8}, {4, 8, 0}, {5, 8, 0}, {6, 8, 0}, {7, 8, 8}};
        for (int[] page : expected) {
            pager.setCurrentItem(page[0], false);
            assertEquals("matches filter on page " + page[0], page[1], matchesFilter.getVisibility());
            assertEquals("ranking filter on page " + page[0], page[2], rankingFilter.getVisibility());
        }
    }

    @Test
    public void tutorialIsShownOnceAndATapDismissesIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean(MainActivity.KEY_PREF_TUTORIAL_DONE, false).apply();
        MainActivity main = TestSupport.startMain();
        TutorialOverlayView overlay = findOverlay(main.getWindow().getDecorView());
        assertTrue(overlay != null);
        assertTrue(TestSupport.texts(overlay).contains(main.getString(R.string.tutorial_text)));
        ((View) overlay.getParent()).performClick();
        assertNull(findOverlay(main.getWindow().getDecorView()));

        MainActivity again = TestSupport.startMain();
        assertNull(findOverlay(again.getWindow().getDecorView()));
    }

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
        TestSupport.write("league1/match-v2/a", match("a", noon(0), "NOT STARTED", "Esperance", "Club Africain", "Ligue 1"));
        MainActivity main = TestSupport.startMain();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean(BottomFilterView.KEY_PREF_POKE_DONE, false));
    }

    @Test
    public void interstitialComesEveryThirdOpeningAndTheStandInNeverFills() throws Exception {
        MainActivity main = TestSupport.startMain();
        int dialogs = ShadowDialog.getShownDialogs().size();
        main.setupIntertitiel();
        main.setupIntertitiel();
        main.setupIntertitiel();
        TestSupport.idle(500);
        assertEquals(5, main.getSharedPreferences(AdsUtil.PREFS, Context.MODE_PRIVATE).getInt(AdsUtil.ADS_NEWS_CONFIG, 0));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(main).getNextStartedActivity());

        // the rule itself: the counter starts at 2 and an ad is due at each multiple of the interval (3)
        main.getSharedPreferences(AdsUtil.PREFS, Context.MODE_PRIVATE).edit().remove(AdsUtil.ADS_NEWS_CONFIG).apply();
        assertTrue(AdsUtil.showNewsAds(main));
        assertFalse(AdsUtil.showNewsAds(main));
        assertFalse(AdsUtil.showNewsAds(main));
        assertTrue(AdsUtil.showNewsAds(main));
    }

    @Test
    public void changingTheFavouriteTeamReloadsTheFollowedTeam() throws Exception {
        TestSupport.write("league1/match-v2", "{"
                + "\"a\":" + match("a", noon(1), "NOT STARTED", "Esperance", "Club Africain", "Ligue 1") + ","
                + "\"b\":" + match("b", noon(2), "NOT STARTED", "CS Sfaxien", "Etoile du Sahel", "Ligue 1") + "}");
        MainActivity main = TestSupport.startMain();
        assertTrue(TestSupport.texts(TestSupport.page(main, 0).findViewById(R.id.previous_match)).contains("Club Africain"));

        shadowOf(main).clickMenuItem(R.id.menu_change_team);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(3);
        TestSupport.letUpdateWindowPass();
        TestSupport.idle(1000);
        assertEquals("CS Sfaxien", ConfigUtil.getFavoriteTeam(main).getName());
        assertTrue(TestSupport.texts(TestSupport.page(main, 0).findViewById(R.id.previous_match)).contains("Etoile du Sahel"));
    }
}
