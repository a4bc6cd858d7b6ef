/*
 * Tests MatchDetailsActivity entered three ways: from a match card, from an Intent with only the
 * match id and come_from_notif, and with the Match object plus a live_id or live_web extra. A
 * match JSON from TestSupport.match is extended by with() with DETAILS, then written to the store
 * or parsed with Gson. page() selects a tab and reads its rows through recycler(), which finds the
 * fragment that owns that tab. header() joins the four header texts so each header check is a
 * single comparison.
 */
package com.dorvaria.footapp;

import static com.dorvaria.footapp.TestSupport.match;
import static com.dorvaria.footapp.TestSupport.noon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.main.PlayYoutubeActivity;
import com.dorvaria.footapp.ui.matchdetail.ChannelFragment;
import com.dorvaria.footapp.ui.matchdetail.LineUpFragment;
import com.dorvaria.footapp.ui.matchdetail.MatchDetailsActivity;
import com.dorvaria.footapp.ui.matchdetail.TimelineFragment;
import com.dorvaria.footapp.ui.view.MatchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The match details screen: from a card, from a push with only the id, and its live stream. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {
    /**
     * Two events and four players, with team_id in the form "id-" plus the team name. One channel
     * has two frequencies with encryption 0 and 1. There are two statistics entries, home then
     * away, one comment, and the liveId streamYT.
     */
    private static final String DETAILS = "\"eventdetails\":["
            + "{\"minute\":\"12\",\"type\":\"goal\",\"player_name\":\"Jaziri\",\"team_id\":\"id-Esperance\"},"
            + "{\"minute\":\"40\",\"type\":\"yellowcard\",\"player_name\":\"Khenissi\",\"team_id\":\"id-Etoile du Sahel\"}],"
            + "\"lineup\":[{\"name\":\"Jaziri\",\"team_id\":\"id-Esperance\"},{\"name\":\"Khenissi\",\"team_id\":\"id-Etoile du Sahel\"},"
            + "{\"name\":\"Ben Ali\",\"team_id\":\"id-Esperance\"},{\"name\":\"Trabelsi\",\"team_id\":\"id-Etoile du Sahel\"}],"
            + "\"tvs\":[{\"name\":\"Sport TV\",\"frequencies\":[{\"position\":\"7E\",\"frequency\":\"11623\",\"symbol_rate\":\"27500\",\"encryption\":0},"
            + "{\"position\":\"26E\",\"frequency\":\"12380\",\"symbol_rate\":\"27500\",\"encryption\":1}]}],"
            + "\"statistics\":[{\"possessiontime\":55,\"passes\":{\"total\":400,\"percentage\":\"80\"},\"fouls\":9},"
            + "{\"possessiontime\":45,\"passes\":{\"total\":300,\"percentage\":\"70\"},\"fouls\":12}],"
            + "\"comments\":[{\"minute\":\"12\",\"comment\":\"Goal for Esperance\"}],\"liveId\":\"streamYT\"";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase(null);
        TestSupport.onboarded("Esperance");
    }

    /**
     * Splices extras in before the closing brace: with("{\"id\":\"m\"}", "\"a\":1") gives
     * {"id":"m","a":1}. The match must end in "}" and hold at least one field, or the added comma
     * makes the JSON invalid.
     */
    private static String with(String match, String extras) {
        return match.substring(0, match.length() - 1) + "," + extras + "}";
    }

    /** The list of a page of the details screen; pages 3 and 4 are the statistics and the commentary. */
    private static List<String> page(MatchDetailsActivity screen, int page) {
        ((ViewPager) screen.findViewById(R.id.match_details_pager)).setCurrentItem(page, false);
        // The idle lets the newly selected tab create its view before its rows are read.
        TestSupport.idle(200);
        return TestSupport.rows(recycler(screen, page));
    }

    private static RecyclerView recycler(MatchDetailsActivity screen, int page) {
        // Indexed by tab: 0 timeline, 1 line-up, 2 channels, and 3 and 4 both ListPageFragment,
        // told apart by their "page" argument.
        Class<?>[] pages = {TimelineFragment.class, LineUpFragment.class, ChannelFragment.class,
                MatchDetailsActivity.ListPageFragment.class, MatchDetailsActivity.ListPageFragment.class};
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            // Fragments with no view are skipped. For tabs 0 to 2 the class alone decides, and for
            // 3 and 4 the "page" argument must equal the tab.
            if (view != null && pages[page].isInstance(fragment) && (page < 3 || fragment.requireArguments().getInt("page") == page)) {
                // A page whose root is not itself a RecyclerView is searched one level down.
                return view instanceof RecyclerView ? (RecyclerView) view : findRecycler((ViewGroup) view);
            }
        }
        // Thrown when no fragment with a view matches, for example when a tab has not been
        // selected yet.
        throw new AssertionError("no page " + page);
    }

    /**
     * Looks only at direct children and returns null when none is a RecyclerView.
     */
    private static RecyclerView findRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView) return (RecyclerView) group.getChildAt(i);
        }
        return null;
    }

    /**
     * Home, score, away and status texts joined by single spaces, for example "Esperance 1 - 0
     * Etoile du Sahel 55'".
     */
    private static String header(MatchDetailsActivity screen) {
        return ((TextView) screen.findViewById(R.id.match_details_home)).getText() + " " + ((TextView) screen.findViewById(R.id.match_details_score)).getText()
                + " " + ((TextView) screen.findViewById(R.id.match_details_away)).getText() + " " + ((TextView) screen.findViewById(R.id.match_details_status)).getText();
    }

    @Test
    public void fromACardShowsEveryTabOfAMatchInPlayAndFollowsIt() throws Exception {
        // The only match in the store is in play with DETAILS, and it is the one page 0's
        // previous-match card shows.
        TestSupport.write("league1/match-v2/m", with(match("m", noon(0), "IN PLAY", "Esperance", "Etoile du Sahel", "Ligue 1"), DETAILS));
        MainActivity main = TestSupport.startMain();
        MatchView card = TestSupport.page(main, 0).findViewById(R.id.previous_match);
        card.findViewById(R.id.match_container).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The card passes the id under "match_id", and the screen is then built from that same
        // Intent.
        assertEquals("m", intent.getStringExtra("match_id"));
        MatchDetailsActivity screen = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
        TestSupport.idle(500);

        assertEquals("Esperance 1 - 0 Etoile du Sahel 55'", header(screen));
        // The timeline opens with Kick-off, lists each event as "minute'|player", and closes on
        // the current minute, 55'.
        assertEquals(Arrays.asList("Kick-off", "12'|Jaziri", "40'|Khenissi", "55'"), page(screen, 0));
        RecyclerView timeline = recycler(screen, 0);
        // The goal row and the yellow-card row use different view types, 1 and 2.
        assertEquals(1, timeline.getAdapter().getItemViewType(1));
        assertEquals(2, timeline.getAdapter().getItemViewType(2));
        // Line-up rows follow the order of the lineup array, not grouped by team.
        assertEquals(Arrays.asList("Jaziri", "Khenissi", "Ben Ali", "Trabelsi"), page(screen, 1));
        assertEquals(Arrays.asList("Sport TV|FREE"), page(screen, 2));
        // Statistics rows read "label|home|away", with home taken from the first statistics entry:
        // possession 55 to 45, passes 400 to 300.
        assertEquals("Possession|55|45", page(screen, 3).get(0));
        assertEquals("Passes|400|300", page(screen, 3).get(1));
        assertEquals(Arrays.asList("12' | Goal for Esperance"), page(screen, 4));

        // a channel opens its frequencies, the free ones in red
        page(screen, 2);
        // The page(screen, 2) call just above makes the channels tab current, so its row has a
        // view to click.
        TestSupport.row(recycler(screen, 2), 0).itemView.performClick();
        TestSupport.idle(200);
        // The frequency dialog is taken as the first DialogFragment in the activity's fragment
        // manager.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        List<String> texts = TestSupport.texts(dialog.getView());
        // Texts come in layout order: the channel name, then position, frequency, symbol rate and
        // encryption for each frequency.
        assertEquals(Arrays.asList("Sport TV", "7E", "11623", "27500", "0", "26E", "12380", "27500", "1"), texts);
        ViewGroup rows = dialog.getView().findViewById(R.id.frequencies);
        // Row 0 is the 7E frequency with encryption 0, and row 1 is the 26E one with encryption 1.
        assertEquals(Color.RED, ((TextView) rows.getChildAt(0).findViewById(R.id.frequency)).getCurrentTextColor());
        assertTrue(Color.RED != ((TextView) rows.getChildAt(1).findViewById(R.id.frequency)).getCurrentTextColor());
        dialog.dismiss();

        // live changes reach the header and the timeline's footer
        TestSupport.write("league1/match-v2/m/score", "\"2-0\"");
        // Only the score and time children change, and the header then reads 2 - 0 at minute 78.
        TestSupport.write("league1/match-v2/m/time", "\"78\"");
        TestSupport.idle(500);
        assertEquals("Esperance 2 - 0 Etoile du Sahel 78'", header(screen));
        // Index 3 is the last timeline row, after Kick-off and the two events.
        assertEquals("78'", page(screen, 0).get(3));
    }

    @Test
    public void fromAPushWithOnlyTheIdAndBackToTheMainScreen() throws Exception {
        // The bare match, with no DETAILS, dated noon(-1).
        TestSupport.write("league1/match-v2/m", match("m", noon(-1), "FINISHED", "Esperance", "Club Africain", "Ligue 1"));
        // Only match_id and come_from_notif are given, so the header below can only come from the
        // stored match.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("match_id", "m").putExtra("come_from_notif", true);
        MatchDetailsActivity screen = Robolectric.buildActivity(MatchDetailsActivity.class, push).setup().get();
        TestSupport.idle(500);
        assertEquals("Esperance 1 - 0 Club Africain FINISHED", header(screen));
        // a finished match without details shows the no-data rows
        assertEquals(Arrays.asList("No data yet"), page(screen, 0));
        assertEquals(Arrays.asList("No data yet"), page(screen, 3));
        assertEquals(Arrays.asList("No data yet"), page(screen, 4));
        // No live extra is given here, and the live button stays GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.match_details_live).getVisibility());

        // Back from a screen opened with come_from_notif starts MainActivity.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLiveButtonPlaysTheStream() throws Exception {
        // The parsed Match goes under its class name, with live_id naming the stream the button
        // plays.
        Match match = new com.google.gson.Gson().fromJson(with(match("m", noon(0), "IN PLAY", "Esperance", "Club Africain", "Ligue 1"), DETAILS), Match.class);
        Intent fromCard = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("match_id", "m").putExtra(Match.class.getName(), match).putExtra("live_id", "streamYT");
        MatchDetailsActivity screen = Robolectric.buildActivity(MatchDetailsActivity.class, fromCard).setup().get();
        screen.findViewById(R.id.match_details_live).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayYoutubeActivity.class.getName(), play.getComponent().getClassName());
        // The stream id arrives as PlayYoutubeActivity's VIDEO_ID extra, so it plays in the app
        // rather than in a browser.
        assertEquals("streamYT", play.getStringExtra(PlayYoutubeActivity.VIDEO_ID));

        // This Match has no DETAILS and so no liveId; the live_web extra is the only stream given.
        match = new com.google.gson.Gson().fromJson(match("m", noon(0), "IN PLAY", "Esperance", "Club Africain", "Ligue 1"), Match.class);
        Intent web = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("match_id", "m").putExtra(Match.class.getName(), match).putExtra("live_web", "https://example.org/live");
        MatchDetailsActivity webScreen = Robolectric.buildActivity(MatchDetailsActivity.class, web).setup().get();
        webScreen.findViewById(R.id.match_details_live).performClick();
        Intent browser = shadowOf(webScreen).getNextStartedActivity();
        // The web stream opens as a plain ACTION_VIEW whose data is the live_web URL unchanged.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/live", browser.getDataString());
    }
}
