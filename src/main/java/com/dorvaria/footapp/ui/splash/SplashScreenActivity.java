package com.dorvaria.footapp.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModelProviders;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.viewmodel.TeamViewModel;

import java.util.List;

/** The launcher: on the first run the user picks the favourite team, then the main screen opens. */
public class SplashScreenActivity extends AppCompatActivity {
    /** Default of the "ads_every" pref: a native ad slot every this many items. */
    public static final int DISPLAY_ADS_VALUE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Once onboarding is done, go straight to the main screen.
        if (!ConfigUtil.showOnboardingScreen(this)) {
            openMain();
            return;
        }
        // Each new team list from the live data opens another dialog.
        ViewModelProviders.of(this).get(TeamViewModel.class).getTeamLiveData().observe(this, teams ->
                chooseTeam(this, teams, team -> {
                    ConfigUtil.updateUserFavoriteTeam(this, team);
                    // The team is stored before onboarding is marked done; then the main screen
                    // opens.
                    ConfigUtil.updateOnboardingStatus(this);
                    openMain();
                }));
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps Back on the main screen from returning here.
        finish();
    }

    /** Asks for the favourite team among the given teams. */
    public static void chooseTeam(Context context, List<Team> teams, Consumer<Team> onChosen) {
        // names[i] belongs to teams.get(i), so "which" picks the same team.
        String[] names = new String[teams.size()];
        for (int i = 0; i < names.length; i++) names[i] = teams.get(i).getName();
        // Not cancelable: the user has to pick a team.
        new AlertDialog.Builder(context)
                .setTitle(R.string.choose_team)
                .setCancelable(false)
                .setItems(names, (dialog, which) -> onChosen.accept(teams.get(which)))
                .show();
    }
}
