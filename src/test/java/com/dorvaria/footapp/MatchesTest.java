/*
 * Robolectric tests of the matches page, its competition filter sheet, the followed-team page and
 * forecast votes. Each test seeds JSON under database paths with TestSupport.write, starts
 * MainActivity, and then reads rows or view texts back and asserts on them. setUp resets the store
 * and onboards with Esperance as the favourite, so filter rows and the follow page refer to that
 * team. readLong reads a stored vote count back through a value listener so that vote tests can
 * check what a tap wrote.
 */
package com.dorvaria.footapp;

import static com.dorvaria.footapp.TestSupport.match;
import static com.dorvaria.footapp.TestSupport.noon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.main.MatchAdapter;
import com.dorvaria.footapp.ui.view.BottomFilterView;
import com.dorvaria.footapp.ui.view.MatchView;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Matches, their filter, forecasts and the followed team. */
@RunWith(RobolectricTestRunner.class)
public class MatchesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test sees data or a favourite left behind by another;
        // several assertions rely on Esperance being the followed team.
        TestSupport.resetDatabase(null);
        TestSupport.onboarded("Esperance");
    }

    private static RecyclerView matchesList(MainActivity main) {
        // The matches page is a RecyclerView, so the page view is cast to read its rows and
        // adapter.
        return (RecyclerView) TestSupport.page(main, MainActivity.PAGE_MATCHES);
    }

    private static String day(long date) {
        // Builds the expected header text with the app's own sticky-header format, so date
        // assertions do not hard-code a locale pattern; it is used only for days that are not
        // labelled Today or Tomorrow.
        return DateFormatsUtils.getDisplayableMatchDate(RuntimeEnvironment.getApplication(), date, DateFormatsUtils.DATE_FORMAT_STICKY_HEADER);
    }

    @Test
    public void matchesAreSortedDeduplicatedAndGroupedUnderDayHeaders() throws Exception {
        // Matches are written out of date order: yesterday, today plus an hour, and tomorrow twice
        // for the same pairing.
        TestSupport.write("league1/match-v2", "{"
                + "\"a\":" + match("a", noon(1), "NOT STARTED", "Esperance", "Club Africain", "Ligue 1") + ","
                + "\"b\":" + match("b", noon(-1), "FINISHED", "Arsenal", "Chelsea", "Premier League") + ","
                + "\"c\":" + match("c", noon(0) + 3600, "NOT STARTED", "CS Sfaxien", "Etoile du Sahel", "Ligue 1") + ","
                // the same fixture again under another key: the later one replaces it
                + "\"d\":" + match("d", noon(1) + 600, "NOT STARTED", "Esperance", "Club Africain", "Ligue 1") + "}");
        MainActivity main = TestSupport.startMain();

        List<String> rows = TestSupport.rows(matchesList(main));
        // Six rows come from three day headers plus three matches, because the two Esperance
        // entries collapse into one.
        assertEquals(6, rows.size());
        // Rows run from the oldest day to the newest, so yesterday's header comes first even
        // though its match was written second.
        assertEquals(day(noon(-1)), rows.get(0));
        // A FINISHED match shows its score and the label Full time between the two team names.
        assertTrue(rows.get(1).contains("Arsenal|1 - 0|Full time|Chelsea"));
        assertEquals("Today", rows.get(2));
        assertTrue(rows.get(3).contains("CS Sfaxien"));
        assertEquals("Tomorrow", rows.get(4));
        // The tomorrow row begins with the competition name and then the home team.
        assertTrue(rows.get(5).startsWith("Ligue 1|Esperance|"));
        // A NOT STARTED match shows Scheduled and the 1, X and 2 forecast buttons.
        assertTrue(rows.get(5).contains("Scheduled|Club Africain|1|X|2"));
        // the sticky header of the top rows is the day header above them
        assertEquals(2, ((MatchAdapter) matchesList(main).getAdapter()).getHeaderPositionForItem(3));
    }

    @Test
    public void emptyMatchesShowTheLoadingRowThenNoData() throws Exception {
        MainActivity main = TestSupport.startMain();
        // With no matches written, the only child is the loading row.
        View loading = matchesList(main).getChildAt(0);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loading_progress).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.loading_no_data).getVisibility());

        // After 26 seconds of idled time, the same row has swapped its spinner for the no-data
        // message.
        TestSupport.idle(26000);
        assertEquals(View.GONE, loading.findViewById(R.id.loading_progress).getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loading_no_data).getVisibility());
    }

    @Test
    public void filterSheetListsCompetitionsAndFiltersTheList() throws Exception {
        // Three matches across two competitions, with Ligue 1 used twice.
        TestSupport.write("league1/match-v2", "{"
                + "\"a\":" + match("a", noon(0), "NOT STARTED", "Esperance", "Club Africain", "Ligue 1") + ","
                + "\"b\":" + match("b", noon(0), "NOT STARTED", "Real Madrid", "Barcelona", "La Liga") + ","
                + "\"c\":" + match("c", noon(1), "NOT STARTED", "CS Sfaxien", "Etoile du Sahel", "Ligue 1") + "}");
        MainActivity main = TestSupport.startMain();
        BottomFilterView sheet = main.findViewById(R.id.bottom_filter);
        RecyclerView filters = sheet.findViewById(R.id.filter_recycler);
        // The sheet lists All competitions, then the favourite team, then each competition once,
        // although Ligue 1 has two matches.
        assertEquals(Arrays.asList("All competitions", "Esperance", "Ligue 1", "La Liga"), TestSupport.rows(filters));

        sheet.expand();
        TestSupport.idle(1000);
        TestSupport.letUpdateWindowPass();
        // Tapping La Liga does four things, all checked below: it stores the name under the filter
        // preference, collapses the sheet, marks only that row activated and filters the list.
        tapFilter(filters, "La Liga");
        TestSupport.idle(1000);
        assertEquals("La Liga", PreferenceManager.getDefaultSharedPreferences(main).getString(BottomFilterView.KEY_FILTER_STATE_PREF, null));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertTrue(TestSupport.row(filters, 3).itemView.isActivated());
        assertFalse(TestSupport.row(filters, 0).itemView.isActivated());
        List<String> rows = TestSupport.rows(matchesList(main));
        // One day header plus the single La Liga match.
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("Real Madrid"));

        TestSupport.letUpdateWindowPass();
        // The favourite-team filter keeps only matches with Esperance, so tomorrow's CS Sfaxien
        // match is dropped and only today's derby remains under its header.
        tapFilter(filters, "Esperance");
        TestSupport.idle(1000);
        rows = TestSupport.rows(matchesList(main));
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("Esperance"));
    }

    @Test
    public void competitionsAreNamedAndFilteredInTheUserLanguage() throws Exception {
        // The language is set to French and a French competition name is stored as the filter
        // before launch, so the filter must be applied at startup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("language", "fr").putString(BottomFilterView.KEY_FILTER_STATE_PREF, "Liga espagnole").apply();
        TestSupport.write("league1/match-v2", "{"
                + "\"a\":" + match("a", noon(0), "NOT STARTED", "Real Madrid", "Barcelona", "La Liga").replace("\"league_name_fr\":\"La Liga\"", "\"league_name_fr\":\"Liga espagnole\"") + ","
                + "\"b\":" + match("b", noon(0), "NOT STARTED", "Esperance", "Club Africain", "Ligue 1") + "}");
        MainActivity main = TestSupport.startMain();
        RecyclerView filters = main.findViewById(R.id.bottom_filter).findViewById(R.id.filter_recycler);
        // Filter rows use the French name, and the stored filter selects the Real Madrid match by
        // that name.
        assertEquals(Arrays.asList("All competitions", "Esperance", "Liga espagnole", "Ligue 1"), TestSupport.rows(filters));
        List<String> rows = TestSupport.rows(matchesList(main));
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("Real Madrid"));
    }

    @Test
    public void filterRowsShowTheTeamAndCompetitionLogosAtTheirShape() throws Exception {
        // A single match is written directly under its own key path.
        TestSupport.write("league1/match-v2/a", match("a", noon(0), "NOT STARTED", "Arsenal", "Chelsea", "Premier League"));
        MainActivity main = TestSupport.startMain();
        RecyclerView filters = main.findViewById(R.id.bottom_filter).findViewById(R.id.filter_recycler);
        assertEquals(Arrays.asList("All competitions", "Esperance", "Premier League"), TestSupport.rows(filters));
        // The All competitions row has no left drawable.
        assertNull(filterLogo(filters, 0));
        // both logos are twice as wide as they are tall
        for (int row = 1; row <= 2; row++) {
            Rect bounds = filterLogo(filters, row).getBounds();
            assertEquals(2 * bounds.height(), bounds.width());
        }

        // a favourite team whose logo has no drawable gets a row without an icon
        ConfigUtil.updateUserFavoriteTeam(main, new Gson().fromJson("{\"name\":\"Stade Tunisien\",\"logo\":\"stade-tunisien.png\"}", Team.class));
        filters = TestSupport.startMain().findViewById(R.id.bottom_filter).findViewById(R.id.filter_recycler);
        // Restarting the activity rebuilds the filter list, and row 1 now shows the new favourite.
        assertEquals("Stade Tunisien", TestSupport.rows(filters).get(1));
        assertNull(filterLogo(filters, 1));
    }

    private static Drawable filterLogo(RecyclerView filters, int row) {
        // Index 0 of getCompoundDrawables is the left drawable, where the logo sits.
        return ((TextView) TestSupport.row(filters, row).itemView).getCompoundDrawables()[0];
    }

    /**
     * Clicks the first row whose whole text equals the name; a name with no matching row ends in
     * an AssertionError, so a misspelled filter fails the test at once.
     */
    private static void tapFilter(RecyclerView filters, String name) {
        for (int i = 0; i < filters.getAdapter().getItemCount(); i++) {
            TextView row = (TextView) TestSupport.row(filters, i).itemView;
            if (row.getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no filter row " + name);
    }

    @Test
    public void followedTeamShowsPreviousAndNextMatchAndItsNews() throws Exception {
        // Esperance has a finished match two days ago and home and away matches tomorrow and in
        // two days; an in-play match between other clubs is added.
        TestSupport.write("league1/match-v2", "{"
                + "\"a\":" + match("a", noon(-2), "FINISHED", "Esperance", "Club Africain", "Ligue 1") + ","
                + "\"b\":" + match("b", noon(1), "NOT STARTED", "Etoile du Sahel", "Esperance", "Ligue 1") + ","
                + "\"c\":" + match("c", noon(2), "NOT STARTED", "Esperance", "CS Sfaxien", "Ligue 1") + ","
                + "\"d\":" + match("d", noon(0), "IN PLAY", "Real Madrid", "Barcelona", "La Liga") + "}");
        // Only n1 and the video carry the esperance flag; n2 does not.
        TestSupport.write("news-v2/n1", "{\"id\":\"n1\",\"title\":\"Derby won\",\"lang\":\"en\",\"date\":100,\"esperance\":true}");
        TestSupport.write("news-v2/n2", "{\"id\":\"n2\",\"title\":\"Other club news\",\"lang\":\"en\",\"date\":200}");
        TestSupport.write("videos/v1", "{\"id\":\"yt1\",\"identifier\":\"v1\",\"title\":\"Derby goals\",\"date\":300,\"esperance\":true}");
        MainActivity main = TestSupport.startMain();
        // Page 0 of the pager is the follow page.
        View follow = TestSupport.page(main, 0);

        MatchView previous = follow.findViewById(R.id.previous_match);
        MatchView next = follow.findViewById(R.id.next_match);
        assertEquals(day(noon(-2)), ((TextView) follow.findViewById(R.id.latest_match_header)).getText().toString());
        assertTrue(TestSupport.texts(previous).containsAll(Arrays.asList("Esperance", "Club Africain", "Full time")));
        // The next card takes the nearest upcoming match, tomorrow's, not the one in two days.
        assertEquals("Tomorrow", ((TextView) follow.findViewById(R.id.upcoming_match_header)).getText().toString());
        assertTrue(TestSupport.texts(next).containsAll(Arrays.asList("Etoile du Sahel", "Esperance", "Scheduled")));
        List<String> items = TestSupport.rows(follow.findViewById(R.id.main_followFragment_recycler));
        // n2 has no esperance flag and is left out; the video dated 300 comes before the news
        // dated 100.
        assertEquals(2, items.size());
        assertTrue(items.get(0).startsWith("Derby goals"));
        assertTrue(items.get(1).startsWith("Derby won"));
    }

    @Test
    public void followedTeamFallsBackToTheCountryMatchOrHidesTheCards() throws Exception {
        // Esperance has a past match but no upcoming one; the next card falls back to the
        // Tunisia–Morocco friendly.
        TestSupport.write("league1/match-v2", "{"
                + "\"a\":" + match("a", noon(-2), "FINISHED", "Esperance", "Club Africain", "Ligue 1") + ","
                + "\"b\":" + match("b", noon(3), "NOT STARTED", "Tunisia", "Morocco", "Friendly") + "}");
        MainActivity main = TestSupport.startMain();
        View follow = TestSupport.page(main, 0);
        assertTrue(TestSupport.texts(follow.findViewById(R.id.previous_match)).contains("Club Africain"));
        assertTrue(TestSupport.texts(follow.findViewById(R.id.next_match)).contains("Morocco"));

        // CS Sfaxien plays in neither match, and the friendly is also deleted, so there is nothing
        // for either card to show.
        ConfigUtil.updateUserFavoriteTeam(main, TestSupport.team("CS Sfaxien"));
        FirebaseDatabase.getInstance().getReference().child("league1/match-v2/b").removeValue();
        TestSupport.letUpdateWindowPass();
        TestSupport.idle(1000);
        // The follow view captured before the change is checked again without a restart, so the
        // cards must react to the new favourite and the deletion as they happen.
        assertEquals(View.GONE, follow.findViewById(R.id.previous_match).getVisibility());
        assertEquals(View.GONE, follow.findViewById(R.id.next_match).getVisibility());
    }

    @Test
    public void forecastTapCountsTheVoteOnceAndShowsPercentages() throws Exception {
        TestSupport.write("league1/match-v2/b", match("b", noon(1), "NOT STARTED", "Etoile du Sahel", "Esperance", "Ligue 1"));
        // Stored counts for match b are 2 home, 1 draw and 1 away wins.
        TestSupport.write("league1/match/b", "{\"firstTeamWin\":2,\"drawResult\":1,\"secondTeamWin\":1}");
        MainActivity main = TestSupport.startMain();
        MatchView card = TestSupport.page(main, 0).findViewById(R.id.previous_match);
        TextView home = card.findViewById(R.id.first_team_win);
        // Before a vote, the home button shows its label 1 rather than a percentage.
        assertEquals("1", home.getText().toString());

        home.performClick();
        TestSupport.idle(500);
        assertTrue(ConfigUtil.getPronostics(main).contains("b"));
        // The tap adds the match id to the saved forecasts and raises the home count from 2 to 3.
        assertEquals(3L, readLong("league1/match/b/firstTeamWin"));
        // Percentages come from the counts before the increment: 2 of 4 is 50% and 1 of 4 is 25%,
        // with a trailing space.
        assertEquals("50% ", home.getText().toString());
        assertEquals("25% ", ((TextView) card.findViewById(R.id.draw_result)).getText().toString());

        card.findViewById(R.id.second_team_win).performClick();
        TestSupport.idle(500);
        // A second tap on the same match does not count: the away total stays at 1.
        assertEquals(1L, readLong("league1/match/b/secondTeamWin"));
    }

    @Test
    public void aFirstVoteIsCountedAndOnlyThatMatchForecastCanBeCleared() throws Exception {
        TestSupport.write("league1/match-v2/b", match("b", noon(1), "NOT STARTED", "Etoile du Sahel", "Esperance", "Ligue 1"));
        MainActivity main = TestSupport.startMain();
        // no count is stored yet for this match
        TestSupport.page(main, 0).findViewById(R.id.previous_match).findViewById(R.id.draw_result).performClick();
        TestSupport.idle(500);
        // With no count stored, the first draw vote writes 1.
        assertEquals(1L, readLong("league1/match/b/drawResult"));
        assertTrue(ConfigUtil.getPronostics(main).contains("b"));

        ConfigUtil.setPronostics(main, "c");
        // Clearing removes only b; c, added just before, stays in the saved forecasts.
        ConfigUtil.clearPronostics(main, "b");
        assertFalse(ConfigUtil.getPronostics(main).contains("b"));
        assertTrue(ConfigUtil.getPronostics(main).contains("c"));
    }

    private static long readLong(String path) {
        // The anonymous listener cannot assign a local variable, so the value goes into a
        // one-element array.
        long[] value = new long[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = (Long) snapshot.getValue();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        // Lets the listener callback run before reading; if it has not fired, the method returns
        // 0.
        TestSupport.idle(100);
        return value[0];
    }
}
