package com.dorvaria.footapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: a fresh stand-in database, its data, the looper and the screen's texts. */
public final class TestSupport {
    public static final String SAMPLE = "stubs/sample-data.json";

    private TestSupport() {
    }

    /** Drops the process's database so the next getInstance() starts empty (or from the seed file). */
    public static void resetDatabase(String seedFile) throws Exception {
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        if (seedFile == null) System.clearProperty(FirebaseDatabase.SEED_PROPERTY);
        else System.setProperty(FirebaseDatabase.SEED_PROPERTY, seedFile);
        FirebaseDatabase.getInstance();
        System.clearProperty(FirebaseDatabase.SEED_PROPERTY);
    }

    /** Writes JSON at a path of the database. */
    public static void write(String path, String json) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(new Gson().fromJson(json, Object.class));
    }

    public static Team team(String name) {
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

    /** Runs the main looper for this long of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, letting background threads (Room, AsyncTask)
     * work meanwhile. The screens drop updates that come within 300 ms (wall clock) of the last one.
     */
    public static void waitFor(BooleanSupplier condition) {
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
        Thread.sleep(350);
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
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
