/*
 * Drives the app from the launcher, through the first-run team choice, to the main screen, and
 * prints what it sees instead of checking most of it. The test waits for the team dialog and
 * clicks the chosen team. It then checks that the choice was stored and that MainActivity is
 * started next, and builds that activity from the same Intent. Each pager page is selected in
 * turn, given time to settle, and its visible texts are printed under the page title.
 */
package com.dorvaria.footapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.splash.SplashScreenActivity;
import com.dorvaria.footapp.utils.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The start: the launcher asks for the favourite team on the first run, then the main
 * screen shows one page per fragment on the sample data of stubs/. It picks the team named by
 * footapp.run.team (the first one by default) and prints what each page shows, which makes it the
 * README's start command too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTourTest {

    @Before
    public void setUp() throws Exception {
        // A -Dfootapp.run.seed value replaces TestSupport.SAMPLE as the seed handed to
        // resetDatabase, so the same tour can run over other data.
        String seed = System.getProperty("footapp.run.seed", TestSupport.SAMPLE);
        TestSupport.resetDatabase(seed);
    }

    @Test
    public void launcherAsksForTheTeamThenShowsEveryPage() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The list is read only after a dialog has been recorded; before that, getLatestDialog
        // would return null and the cast below would fail.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ListView teams = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> names = TestSupport.texts(teams);
        System.out.println("Team choice: " + names);
        // The property is checked against the dialog's own names, so a misspelt team fails here
        // with the full list rather than clicking index -1 from indexOf.
        String team = System.getProperty("footapp.run.team", names.get(0));
        assertTrue(team + " is not one of the teams " + names, names.contains(team));
        shadowOf(teams).performItemClick(names.indexOf(team));

        // The click must both store the team and clear the onboarding flag before the launcher
        // hands over to MainActivity.
        assertEquals(team, ConfigUtil.getFavoriteTeam(splash).getName());
        assertFalse(ConfigUtil.showOnboardingScreen(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured Intent keeps any extras the launcher put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.main_pager);
        // The loop below walks every page, so this count of eight is also what it prints.
        assertEquals(8, pager.getAdapter().getCount());
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            // Each page is idled on both sides of TestSupport.letUpdateWindowPass before its texts
            // are read.
            TestSupport.idle(1000);
            TestSupport.letUpdateWindowPass();
            TestSupport.idle(1000);
            System.out.println("== " + pager.getAdapter().getPageTitle(page) + ": " + TestSupport.texts(pageView(main, page)));
        }
    }

    /**
     * The tag follows FragmentPagerAdapter's "android:switcher:" + pager id + ":" + position form.
     * A page that was never created has no fragment, and getView then throws a
     * NullPointerException.
     */
    private static View pageView(MainActivity main, int page) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + page);
        return fragment.getView();
    }
}
