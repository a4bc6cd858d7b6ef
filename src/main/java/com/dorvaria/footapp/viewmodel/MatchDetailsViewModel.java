package com.dorvaria.footapp.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dorvaria.footapp.model.Match;

public class MatchDetailsViewModel extends AndroidViewModel {


    /**
     * Never assigned here, so it stays null unless set from within the package.
     */
    MutableLiveData<Match> matchLiveData;

    public MatchDetailsViewModel(@NonNull Application application) {
        super(application);

        initFirebase();
    }

    private void initFirebase() {

    }


    public MutableLiveData<Match> getMatchLiveData() {
        // While null, each call returns a new unstored instance, so separate callers never share
        // values.
        if (matchLiveData == null) {
            return new MutableLiveData<>();
        }
        return matchLiveData;
    }


}
