/*
 * Keeps one match from the Firebase Realtime Database in LiveData. The constructor creates the
 * LiveData. followMatch attaches a single listener to the match's node, which parses each snapshot
 * into a Match and publishes it. onCleared detaches that listener.
 */
package com.dorvaria.footapp.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dorvaria.footapp.model.Match;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MatchDetailsViewModel extends AndroidViewModel {


    /**
     * The followed match, set on every change of its node in league1/match-v2.
     */
    MutableLiveData<Match> matchLiveData;
    private DatabaseReference matchRef;
    private final ValueEventListener matchListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            Match match = dataSnapshot.getValue(Match.class);
            // A missing node or unmappable data gives null, which keeps the last published match
            // instead of clearing it.
            if (match != null) matchLiveData.setValue(match);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
    };

    public MatchDetailsViewModel(@NonNull Application application) {
        super(application);

        initFirebase();
    }

    private void initFirebase() {
        matchLiveData = new MutableLiveData<>();
    }

    /** Follows the node of the match with this id; its changes reach getMatchLiveData(). */
    public void followMatch(String matchId) {
        // Only the first non-null id is followed, and later calls with any id are ignored, so the
        // listener is never attached twice.
        if (matchRef != null || matchId == null) return;
        matchRef = FirebaseDatabase.getInstance().getReference().child("league1/match-v2").child(matchId);
        matchRef.addValueEventListener(matchListener);
    }

    @Override
    protected void onCleared() {
        // The reference is null when followMatch never attached anything, so there is nothing to
        // remove.
        if (matchRef != null) matchRef.removeEventListener(matchListener);
    }


    public MutableLiveData<Match> getMatchLiveData() {
        if (matchLiveData == null) {
            matchLiveData = new MutableLiveData<>();
        }
        return matchLiveData;
    }


}
