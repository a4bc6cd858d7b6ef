/*
 * Loads the team list once from a bundled JSON asset and exposes it as LiveData. The constructor
 * calls getTeamJsonData, which reads the asset as UTF-8 and parses it with Gson into Team objects,
 * and then posts the resulting list.
 */
package com.dorvaria.footapp.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvaria.footapp.model.Team;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TeamViewModel extends AndroidViewModel {


    private MutableLiveData<List<Team>> teamLiveData;


    public TeamViewModel(@NonNull Application application) {
        super(application);
        loadTeams();
    }

    private void loadTeams() {
        if (teamLiveData == null) {
            teamLiveData = new MutableLiveData<>();
        }
        List<Team> allTeams = getTeamJsonData();
        // postValue delivers the list later on the main thread, so getValue() can still return
        // null right after construction.
        teamLiveData.postValue(allTeams);


    }


    public List<Team> getTeamJsonData() {

        String json = null;
        try {
            InputStream inputStream = getApplication().getAssets().open("team/teams.json");
            // The buffer is sized from available(), and the bytes read into it are decoded as
            // UTF-8 below.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {

        }

        // An IOException leaves json null, so a missing or unreadable asset yields an empty list
        // rather than null.
        if (json == null) {
            return new ArrayList<>();

        } else {
            Type listType = new TypeToken<List<Team>>() {
            }.getType();
            return new Gson().fromJson(json, listType);
        }


    }

    public MutableLiveData<List<Team>> getTeamLiveData() {
        if (teamLiveData == null) {
            teamLiveData = new MutableLiveData<>();
        }
        return teamLiveData;
    }
}
