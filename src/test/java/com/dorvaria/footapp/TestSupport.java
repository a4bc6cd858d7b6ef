package com.dorvaria.footapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: a fresh stand-in database, its data, the looper and the screen's texts. */
public final class TestSupport {
    public static final String SAMPLE = "stubs/sample-data.json";

    private TestSupport() {
    }

    /** Drops the process's database so the next getInstance() starts empty (or from the seed file). */
    public static void resetDatabase(String seedFile) throws Exception {
        // Clears the static "instance" field so that getInstance() builds a new tree, dropping the
        // listeners of the old one.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        if (seedFile == null) System.clearProperty(FirebaseDatabase.SEED_PROPERTY);
        else System.setProperty(FirebaseDatabase.SEED_PROPERTY, seedFile);
        // Built now, while the property is set, because the seed file is read only when an
        // instance is created.
        FirebaseDatabase.getInstance();
        // Cleared so that no seed name is left behind for later tests.
        System.clearProperty(FirebaseDatabase.SEED_PROPERTY);
    }

    /** Writes JSON at a path of the database. */
    public static void write(String path, String json) {
        // Gson reads every number as a double, e.g. 25 as 25.0. The database stores whole numbers
        // as longs, so it keeps 25.
        FirebaseDatabase.getInstance().getReference().child(path).setValue(new Gson().fromJson(json, Object.class));
    }

    public static Team team(String name) {
        // Matched by exact name; an unknown name fails the test with an AssertionError that
        // carries the name.
        for (Team team : new com.dorvaria.footapp.viewmodel.TeamViewModel(RuntimeEnvironment.getApplication()).getTeamJsonData()) {
            if (team.getName().equals(name)) return team;
        }
        throw new AssertionError(name);
    }

    /** The state after onboarding: this favourite team, and the tutorial already seen. */
    public static void onboarded(String teamName) {
        ConfigUtil.updateUserFavoriteTeam(RuntimeEnvironment.getApplication(), team(teamName));
        ConfigUtil.updateOnboardingStatus(RuntimeEnvironment.getApplication());
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("tutorial_done", true).apply();
    }

    /** Starts the main screen and lets the first data arrive. */
    public static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first idle delivers the first data. The wall-clock pause then keeps the screens from
        // dropping the updates that the second idle runs.
        idle(1000);
        letUpdateWindowPass();
        idle(1000);
        return main;
    }

    /** The fragment of one page of the main screen. */
    public static androidx.fragment.app.Fragment fragment(MainActivity main, int page) {
        // Gives null when the page's fragment does not exist yet; page() then throws a
        // NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + page);
    }

    /** The view of one page of the main screen. */
    public static View page(MainActivity main, int page) {
        return fragment(main, page).getView();
    }

    /** Each row of a list as its texts joined with "|", bound through the list's own adapter. */
    public static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = recycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(String.join("|", texts(row(recycler, i).itemView)));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    public static RecyclerView.ViewHolder row(RecyclerView recycler, int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // A new holder on each call, bound through the adapter, so rows that are off screen or not
        // laid out can be read too. Changes made to it never reach the shown list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Epoch seconds at noon of the day this many days from today, in the default time zone. */
    public static long noon(int days) {
        // Milliseconds are left as they are; the division by 1000 drops them, e.g. 12:00:00.456
        // gives the second of 12:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /** A match of league1/match-v2 as JSON; teams are given by name, with ids "id-" + name. */
    public static String match(String id, long date, String status, String home, String away, String league) {
        // Logo files are the name in lower case with hyphens for spaces, e.g. "Real Madrid" gives
        // "real-madrid.png". The ids keep the spaces, as in "id-Real Madrid".
        return String.format(Locale.US, "{\"id\":\"%s\",\"date\":%d,\"status\":\"%s\",\"time\":\"55\",\"score\":\"1-0\","
                        + "\"home_id\":\"id-%s\",\"home_name\":\"%s\",\"home_name_en\":\"%s\",\"home_logo\":\"%s.png\","
                        + "\"away_id\":\"id-%s\",\"away_name\":\"%s\",\"away_name_en\":\"%s\",\"away_logo\":\"%s.png\","
                        + "\"league_id\":\"%s\",\"league_name_en\":\"%s\",\"league_name_fr\":\"%s\",\"competitionName\":\"%s\","
                        + "\"firstTeamWin\":2,\"drawResult\":1,\"secondTeamWin\":1}",
                id, date, status, home, home, home, home.toLowerCase(Locale.US).replace(' ', '-'),
                away, away, away, away.toLowerCase(Locale.US).replace(' ', '-'), league, league, league, league);
    }

    /** Runs the main looper for this long of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, letting background threads (Room, AsyncTask)
     * work meanwhile. The screens drop updates that come within 300 ms (wall clock) of the last one.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of wall clock. The condition is checked after each 100 ms of looper
        // time, and the sleep gives background threads time to run.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Lets the 300 ms update window of the screens pass, on the wall clock. */
    public static void letUpdateWindowPass() throws InterruptedException {
        // 50 ms more than the window.
        Thread.sleep(350);
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are invisible or gone are skipped, together with their children. Empty texts
        // are skipped too, so a row's string has no blank fields.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

}
