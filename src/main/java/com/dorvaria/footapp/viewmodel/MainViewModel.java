/*
 * Keeps the data the app's screens show, in LiveData holders fed by Firebase Realtime Database
 * listeners and by a Room database of saved favorites. The constructor first builds the news and
 * video holders, wires the team news and team video lists into one merged, date-sorted list, and
 * starts their queries. It then registers listeners for matches, rankings, soccer and reward
 * groups, and finally opens Room and binds the favorites queries. Each child listener reads the
 * holder's current map, changes it in place and sets the same instance back, so observers are
 * notified with the whole updated collection. Favorites are written through
 * DatabaseAsyncOperations, and list scroll positions are held here so they outlive a recreated
 * screen.
 */
package com.dorvaria.footapp.viewmodel;

import android.app.Application;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dorvaria.footapp.data.AppDatabase;
import com.dorvaria.footapp.data.DatabaseAsyncOperations;
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Ranking;
import com.dorvaria.footapp.model.Reward;
import com.dorvaria.footapp.model.Soccer;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * As an AndroidViewModel it can reach the Application, which Room, ConfigUtil and the preference
 * reads all need without holding a screen's context.
 */
public class MainViewModel extends AndroidViewModel {

    public static final String ADD_NEWS = "add_news";
    public static final String EDIT_NEWS =  "edit_news";
    public static final String REMOVE_NEWS = "removeNews";
    /**
     * This class creates and returns this holder but never sets a value in it; the same goes for
     * the ranking filter holder below.
     */
    private MutableLiveData<List<FilterElement>> filterElementsLiveData;

    private MutableLiveData<List<FilterElement>> filterElementsRankingLiveData;
    /**
     * Keyed by news id; a LinkedHashMap keeps first-arrival order, and putting an existing id
     * replaces the entry without moving it.
     */
    private MutableLiveData<LinkedHashMap<String, News>> newsLatestLiveData;
    private MutableLiveData<List<News>> newsPopularLiveData;
    /**
     * Keyed by each video's identifier, in first-arrival order like the latest news.
     */
    private MutableLiveData<LinkedHashMap<String, Video>> videoLatestLiveData;
    /**
     * Filled by a one-shot read of the favorite team's news; it is a source of the merger rather
     * than being shown directly.
     */
    private MutableLiveData<List<News>> newsTeamLiveData;
    private MutableLiveData<List<Video>> videoTeamLiveData;
    /**
     * Raw type: it holds a mixed list of news and video items built from the two team sources.
     */
    private MediatorLiveData teamLiveDataMerger;
    /**
     * Keyed by match id and fed by the match listener in initFirebase.
     */
    private MutableLiveData<LinkedHashMap<String, Match>> matchesLiveData;
    /**
     * Holds zero, one or two matches chosen by getFavoriteTeamMatch.
     */
    private MutableLiveData<List<Match>> nextMatchLiveData;
    /**
     * Keyed by the child key under the ranking path; a plain HashMap, so the order of groups is
     * not kept, only the order of rows within each list.
     */
    private MutableLiveData<HashMap<String, LinkedList<Ranking>>> rankingsLiveData;
    /**
     * Same group shape as the rankings, but a LinkedHashMap so groups keep their first-arrival
     * order.
     */
    private MutableLiveData<LinkedHashMap<String, LinkedList<Soccer>>> soccerLiveData;
    private  MutableLiveData<LinkedHashMap<String, LinkedList<Reward>>> rewardLiveData;

    /**
     * Built by initRoom at the end of the constructor, so it is set before any caller can reach
     * addFavorite or deleteFavorite.
     */
    private AppDatabase db;
    /**
     * Room LiveData queries; Room runs them again and emits a new list whenever their tables
     * change.
     */
    private LiveData<List<News>> newsFav;
    private LiveData<List<Video>> videosFav;
    /**
     * A ViewModel outlives configuration changes, so these saved list states let a recreated
     * screen restore where it was scrolled.
     */
    private Parcelable popularNewsScrollPosition;

    private Parcelable latestNewsScrollPosition;
    private Parcelable videosScrollPosition;



    public MainViewModel(@NonNull Application app) {
        super(app);
        // This must exist before initNewsVideos runs, because that method registers sources on
        // it.
        teamLiveDataMerger = new MediatorLiveData<List<Match>>();


        // Order matters: initNewsVideos needs the merger created above, and initRoom runs last, so
        // the favorites getters fall back to an empty holder only during construction.
        initNewsVideos();
        initFirebase();
        initRoom();

    }

    private void initRoom(){
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, which erases saved favorites.
        db = Room.databaseBuilder(getApplication(),
                AppDatabase.class, "app_database").fallbackToDestructiveMigration().build();

        associateRoomLiveData();

    }
    /**
     * Calling this again replaces both fields with new LiveData; observers attached to the old
     * instances stay on them, so a screen must call getNewsFav or getVideosFav again.
     */
    public void associateRoomLiveData(){
        newsFav = db.newsDao().getAll();
        videosFav =db.videosDao().getAll();
    }

    /**
     * Each holder is created only if absent, so the getters and this method may run in either
     * order without replacing an instance a screen already observes. The matches list's retry
     * calls it again to fetch the matches anew.
     */
    public void initFirebase() {
        if (matchesLiveData == null) {
            matchesLiveData = new MutableLiveData<>();
        }
        if (filterElementsLiveData == null) {
            filterElementsLiveData = new MutableLiveData<>();
        }
        if (filterElementsRankingLiveData == null) {
            filterElementsRankingLiveData = new MutableLiveData<>();
        }
        if (nextMatchLiveData == null) {
            nextMatchLiveData = new MutableLiveData<>();
        }

        if (soccerLiveData == null) {
            soccerLiveData = new MutableLiveData<>();
        }

        if (rewardLiveData == null) {
            rewardLiveData = new MutableLiveData<>();
        }
        if (rankingsLiveData == null) {
            rankingsLiveData = new MutableLiveData<>();
        }
        Log.d("time", "time to fetch match "+System.currentTimeMillis());
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Each call to initFirebase adds another listener here without removing earlier ones; a
        // new listener replays every existing child, and keying by id makes those replays
        // overwrite rather than duplicate.
        DatabaseReference matchRef = database.getReference().child("league1/match-v2");
        matchRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // A child that does not map to Match, or maps to null, throws at getId; the
                // exception is caught and logged and the map stays as it was.
                try {
                    Match match = dataSnapshot.getValue(Match.class);
                    // The same map instance is mutated and set back; LiveData still dispatches on
                    // every setValue, so observers see the change. Firebase delivers these
                    // callbacks on the main thread, where setValue must be called.
                    LinkedHashMap<String, Match> mapMatches = matchesLiveData.getValue();
                    if (mapMatches == null) {
                        mapMatches = new LinkedHashMap<>();
                    }
                    // An id already present is replaced in place and keeps its position in the
                    // map.
                    mapMatches.put(match.getId(), match);
                    matchesLiveData.setValue(mapMatches);
                    Log.d("insert item time ", "time to fetch match "+match.getId());

                } catch (Exception e){
                    Log.d("error", Log.getStackTraceString(e));
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    // Handled exactly like an add; a failure here is dropped without logging.
                    Match match = dataSnapshot.getValue(Match.class);
                    LinkedHashMap<String, Match> mapMatches = matchesLiveData.getValue();
                    if (mapMatches == null) {
                        mapMatches = new LinkedHashMap<>();
                    }
                    mapMatches.put(match.getId(), match);
                    matchesLiveData.setValue(mapMatches);
                } catch (Exception e) {

                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                try {
                    LinkedHashMap<String, Match> mapMatches = matchesLiveData.getValue();
                    if (mapMatches == null) {
                        mapMatches = new LinkedHashMap<>();
                    }
                    // Removing a key that is absent changes nothing, but observers are still
                    // notified.
                    mapMatches.remove(dataSnapshot.getKey());
                    matchesLiveData.setValue(mapMatches);
                } catch (Exception e) {

                }
            }

            // Moves are ignored: the map keeps arrival order, not the server's order.
            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            // On cancellation the holder simply keeps its last value.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Each child here is a group whose own children are ranking rows; a group with three rows
        // becomes a three-item list stored under the group's key.
        DatabaseReference rankingRef = database.getReference().child("league1/rankingv2");
        rankingRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    HashMap<String, LinkedList<Ranking>> rankings = rankingsLiveData.getValue();
                    if (rankings == null) {
                        rankings = new HashMap<>();
                    }
                    String keyTag = dataSnapshot.getKey();
                    // A fresh list each time means a changed group replaces its old rows instead
                    // of appending to them.
                    LinkedList<Ranking> rank = new LinkedList<>();
                    for (DataSnapshot data: dataSnapshot.getChildren()) {
                        rank.add(data.getValue(Ranking.class));
                    }
                    // The rows are in the order getChildren yields them from the snapshot.
                    rankings.put(keyTag, rank);
                    rankingsLiveData.setValue(rankings);
                } catch (Exception e) {

                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    HashMap<String, LinkedList<Ranking>> rankings = rankingsLiveData.getValue();
                    if (rankings == null) {
                        rankings = new HashMap<>();
                    }
                    String keyTag = dataSnapshot.getKey();
                    LinkedList<Ranking> rank = new LinkedList<>();
                    for (DataSnapshot data: dataSnapshot.getChildren()) {
                        rank.add(data.getValue(Ranking.class));
                    }
                    rankings.put(keyTag, rank);
                    rankingsLiveData.setValue(rankings);
                } catch (Exception e) {

                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                try {
                    HashMap<String, LinkedList<Ranking>> rankings = rankingsLiveData.getValue();
                    if (rankings == null) {
                        rankings = new HashMap<>();
                    }
                    rankings.remove(dataSnapshot.getKey());
                    rankingsLiveData.setValue(rankings);
                } catch (Exception e) {

                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Same group shape as the rankings, with soccer rows under each key.
        DatabaseReference soccerRef = database.getReference().child("league1/soccer");
        soccerRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                LinkedHashMap<String, LinkedList<Soccer>> soccerMatches = soccerLiveData.getValue();
                if (soccerMatches == null) {
                    soccerMatches = new LinkedHashMap<>();
                }
                String key = dataSnapshot.getKey();
                // Rebuilt from scratch so an onChildChanged for a group replaces its whole list.
                LinkedList<Soccer> soccers = new LinkedList<>();
                for (DataSnapshot data: dataSnapshot.getChildren()) {
                    soccers.add(data.getValue(Soccer.class));
                }
                soccerMatches.put(key, soccers);
                soccerLiveData.setValue(soccerMatches);

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                LinkedHashMap<String, LinkedList<Soccer>> soccerMatches = soccerLiveData.getValue();
                if (soccerMatches == null) {
                    soccerMatches = new LinkedHashMap<>();
                }
                String key = dataSnapshot.getKey();
                LinkedList<Soccer> soccers = new LinkedList<>();
                for (DataSnapshot data: dataSnapshot.getChildren()) {
                    soccers.add(data.getValue(Soccer.class));
                }
                soccerMatches.put(key, soccers);
                soccerLiveData.setValue(soccerMatches);

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                LinkedHashMap<String, LinkedList<Soccer>> soccerMatches = soccerLiveData.getValue();
                if (soccerMatches == null) {
                    soccerMatches = new LinkedHashMap<>();
                }
                // Dropping a group removes all of its rows at once.
                soccerMatches.remove(dataSnapshot.getKey());
                soccerLiveData.setValue(soccerMatches);

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Same group shape again, with reward rows under each key.
        DatabaseReference rewardRef = database.getReference().child("league1/reward");
        rewardRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    LinkedHashMap<String, LinkedList<Reward>> rewardMatches = rewardLiveData.getValue();
                    if (rewardMatches == null) {
                        rewardMatches = new LinkedHashMap<>();
                    }
                    String key = dataSnapshot.getKey();
                    // Rebuilt from scratch so an onChildChanged for a group replaces its whole
                    // list.
                    LinkedList<Reward> rewards = new LinkedList<>();
                    for (DataSnapshot data: dataSnapshot.getChildren()) {
                        rewards.add(data.getValue(Reward.class));
                    }
                    rewardMatches.put(key, rewards);
                    rewardLiveData.setValue(rewardMatches);
                } catch (Exception e) {

                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    LinkedHashMap<String, LinkedList<Reward>> rewardMatches = rewardLiveData.getValue();
                    if (rewardMatches == null) {
                        rewardMatches = new LinkedHashMap<>();
                    }
                    String key = dataSnapshot.getKey();
                    LinkedList<Reward> rewards = new LinkedList<>();
                    for (DataSnapshot data: dataSnapshot.getChildren()) {
                        rewards.add(data.getValue(Reward.class));
                    }
                    rewardMatches.put(key, rewards);
                    rewardLiveData.setValue(rewardMatches);
                } catch (Exception e){

                }


            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                try {
                    LinkedHashMap<String, LinkedList<Reward>> rewardMatches = rewardLiveData.getValue();
                    if (rewardMatches == null) {
                        rewardMatches = new LinkedHashMap<>();
                    }
                    rewardMatches.remove(dataSnapshot.getKey());
                    rewardLiveData.setValue(rewardMatches);
                } catch (Exception e){

                }

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * Walks matches in collection order, here the arrival order of the matches map, and finds the
     * favorite team's first match that is LIVE or NOT STARTED. The result is that match, preceded
     * by the team's previous match if there was one. Example: team matches A finished, B finished,
     * C not started, D not started give [B, C]; if the first team match is live, the result is
     * just [it].
     */
    private List<Match> getFavoriteTeamMatch(Collection<Match> matches) {
        Team team = ConfigUtil.getFavoriteTeam(getApplication());
        // Without a favorite team there is nothing to pick, so an empty list is returned.
        if (team == null) {
            return new ArrayList<>();
        }
        List<Match> result = new ArrayList<>();
        // A null collection is treated as having no matches.
        if (matches == null) {
            matches = new ArrayList<>();
        }
        Match lastMatch  = null;
        for (Match match : matches) {
            if (match.getAway_name().equals(team.getName()) || match.getHome_name().equals(team.getName())) {
                // Status strings are compared exactly, so case or spacing differences do not count
                // as live or upcoming.
                if (match.getStatus().equals("LIVE")) {
                    if (lastMatch == null) {
                        result.add(0, match);
                        return result;
                    } else {
                        result.add(0, lastMatch);
                        result.add(1, match);
                        return result;
                    }

                } else if (match.getStatus().equals("NOT STARTED")){
                    if (lastMatch == null) {
                        result.add(0, match);
                        return result;
                    } else {
                        result.add(0, lastMatch);
                        result.add(1, match);
                        return result;
                    }

                }
                // Only team matches with some other status reach here, so lastMatch is the latest
                // such match seen before the chosen one.
                lastMatch = match;
            }
        }
        // Reached when the team has no live or upcoming match; it returns an empty list, not null.
        return new ArrayList<>();


    }

    /**
     * Runs once from the constructor. MediatorLiveData only observes its sources while it has an
     * active observer, so team results posted earlier are merged once a screen starts observing.
     */
    private void initNewsVideos() {
        if (newsLatestLiveData == null) {
            newsLatestLiveData = new MutableLiveData<>();
        }

        if (newsPopularLiveData == null) {
            newsPopularLiveData = new MutableLiveData<>();
        }
        if (videoLatestLiveData == null) {
            videoLatestLiveData = new MutableLiveData<>();
        }

        if (newsTeamLiveData == null) {
            newsTeamLiveData = new MutableLiveData<>();
        }
        if (videoTeamLiveData == null) {
            videoTeamLiveData = new MutableLiveData<>();
        }
        // Casts to raw types are needed because the mediator is declared raw.
        teamLiveDataMerger.addSource(videoTeamLiveData, (Observer<List>) videos -> {
            List<Item> items = (List<Item>) teamLiveDataMerger.getValue();
            if (items == null) {
                items = new ArrayList<>();
            }
            // Incoming items are removed first, by equals, so a re-emission does not duplicate
            // them. Example: merged [n1, v1] with videos [v1, v2] becomes [n1], then [n1, v1, v2],
            // then is sorted by date.
            for (Object item: videos) {
                items.remove(item);
            }
            items.addAll(videos);
            // Sorts the list in place and sets that same list back as the value.
            List<Item> result = sortTeamNewsVideo(items);
            teamLiveDataMerger.setValue(result);
        });

        // Mirrors the video source so that whichever list arrives first or last, the merged list
        // holds both kinds.
        teamLiveDataMerger.addSource(newsTeamLiveData, (Observer<List>) news -> {
            List<Item> items = (List<Item>) teamLiveDataMerger.getValue();
            if (items == null) {
                items = new ArrayList<>();
            }
            for (Object item: news) {
                items.remove(item);
            }
            items.addAll(news);
            List<Item> result = sortTeamNewsVideo(items);
            teamLiveDataMerger.setValue(result);
        });

        // The two team queries return at once when no favorite team is set.
        retrieveLatestNews();
        retrieveLatestVideos();
        retrieveTeamNews();
        retrieveTeamVideos();


    }

    /**
     * Sorts newest first. Long.compare avoids the overflow a subtraction could hit, and
     * Collections.sort is stable, so items with equal dates keep their relative order. Example:
     * dates 100, 300, 200 become 300, 200, 100.
     */
    private List<Item> sortTeamNewsVideo(List<Item> items) {
        Collections.sort(items, (item1, item2) -> {
            return Long.compare(item2.getDate(), item1.getDate());
        });
        return items;
    }

    /**
     * Public and unguarded: each call adds another listener on the same query.
     */
    public void retrieveLatestVideos(){
        FirebaseDatabase databaseInstance = FirebaseDatabase.getInstance();
        // With limitToLast, a newer video pushes the oldest of the 40 out of the window, and
        // Firebase reports it through onChildRemoved.
        Query ref = databaseInstance.getReference().child("videos").orderByChild("date").limitToLast(40);
        ChildEventListener eventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    Video video = dataSnapshot.getValue(Video.class);
                    LinkedHashMap<String, Video> videos = videoLatestLiveData.getValue();
                    if (videos == null) {
                        videos = new LinkedHashMap<>();
                    }
                    // Keyed by identifier so a changed video replaces its entry in place.
                    videos.put(video.getIdentifier(), video);
                    videoLatestLiveData.setValue(videos);
                } catch (Exception e) {

                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    Video video = dataSnapshot.getValue(Video.class);
                    LinkedHashMap<String, Video> videos = videoLatestLiveData.getValue();
                    if (videos == null) {
                        videos = new LinkedHashMap<>();
                    }
                    videos.put(video.getIdentifier(), video);
                    videoLatestLiveData.setValue(videos);
                } catch (Exception e) {

                }

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                try {
                    LinkedHashMap<String, Video> videos = videoLatestLiveData.getValue();
                    if (videos == null) {
                        videos = new LinkedHashMap<>();
                    }
                    // This is how a video that left the 40-item window is removed from the map.
                    videos.remove(dataSnapshot.getKey());
                    videoLatestLiveData.setValue(videos);
                } catch (Exception e) {

                }

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        ref.addChildEventListener(eventListener);
    }

    /**
     * The language is read once when the listener is registered; a later language change does not
     * affect this listener.
     */
    public void retrieveLatestNews(){
        FirebaseDatabase databaseInstance = FirebaseDatabase.getInstance();
        String finalDefaultLang =
                ConfigUtil.getDefaultLocale(getApplication().getApplicationContext()) ;


        // Filtering by language happens after the query, so fewer than 50 items may be shown.
        Query ref = databaseInstance.getReference().child("news-v2").orderByChild("date").limitToLast(50);

        ChildEventListener eventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    News news = dataSnapshot.getValue(News.class);
                    LinkedHashMap<String, News> newsLinkedHashMap = newsLatestLiveData.getValue();
                    if (newsLinkedHashMap == null) {
                        newsLinkedHashMap = new LinkedHashMap<>();
                    }
                    // An item is kept when its language equals the default one or is "all". With
                    // "fr" as the default, "en" items are skipped and "all" items kept. An item
                    // with no language throws here and is skipped by the catch.
                    if (finalDefaultLang.equals(news.getLang()) || news.getLang().equals("all")) {
                        newsLinkedHashMap.put(news.getId(), news);
                    }

                    // Set even when the item was skipped, so observers are notified with an
                    // unchanged map.
                    newsLatestLiveData.setValue(newsLinkedHashMap);
                } catch (Exception e) {

                }
            }


            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    News news = dataSnapshot.getValue(News.class);
                    LinkedHashMap<String, News> newsLinkedHashMap = newsLatestLiveData.getValue();
                    if (newsLinkedHashMap == null) {
                        newsLinkedHashMap = new LinkedHashMap<>();
                    }
                    // On change, the same language rule as on add applies.
                    if (finalDefaultLang.equals(news.getLang()) || news.getLang().equals("all")) {
                        // An existing entry whose language no longer matches is not removed; it
                        // keeps its earlier version.
                        newsLinkedHashMap.put(news.getId(), news);
                    }
                    newsLatestLiveData.setValue(newsLinkedHashMap);
                } catch (Exception e) {

                }

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                try {
                    String key = dataSnapshot.getKey();
                    LinkedHashMap<String, News> newsLinkedHashMap = newsLatestLiveData.getValue();
                    if (newsLinkedHashMap == null) {
                        newsLinkedHashMap = new LinkedHashMap<>();
                    }
                    newsLinkedHashMap.remove(dataSnapshot.getKey());
                    // postValue hands the value to the main thread later; several posts made
                    // before it runs collapse into the last one.
                    newsLatestLiveData.postValue(newsLinkedHashMap);

                } catch (Exception e) {

                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("error", "erroe");
            }
        };

        ref.addChildEventListener(eventListener);
    }

            /**
             * Reads the favorite team's latest five news items once and puts the ones in the
             * chosen language into the team news holder.
             */
            public void retrieveTeamNews(){
                Team team = ConfigUtil.getFavoriteTeam(getApplication());


                String finalString ;
                String savedLang = PreferenceManager.getDefaultSharedPreferences(getApplication().getApplicationContext()).
                        getString("language", "");

                // An empty preference falls back to the device locale's first two characters, so
                // "fr_FR" gives "fr".
                if (savedLang.equals("")) {
                    Locale current = Locale.getDefault();
                    finalString = current.toString().substring(0, 2);
                } else {
                    finalString = savedLang;
                }

                // Any other language becomes English; for example "de_DE" gives "de", which
                // becomes "en".
                if (!(finalString.equals("fr") || finalString.equals("en") || finalString.equals("ar"))) {
                    finalString = "en";
                }


                // Without a favorite team no query is made, and the team news holder keeps
                // whatever it held.
                if (team == null) {
                    return;
                }
                // Selects items whose field named by the team identifier is true. All such values
                // are equal, so Firebase orders them by key and the last five keys are taken.
                Query ref = FirebaseDatabase.getInstance().getReference().child("news-v2").orderByChild(team.getIdentifier()).equalTo(true).limitToLast(5);
                // A final copy of the language so the anonymous listener can use it.
                String teamNewsLang = finalString;
                // Removing itself after the first delivery makes this a one-time read. If an
                // exception is thrown first, the removal is skipped and the listener stays
                // registered.
                ValueEventListener eventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            List<News> teamNews = new ArrayList<>();

                            for (DataSnapshot data: dataSnapshot.getChildren()) {
                                News news = data.getValue(News.class);
                                if (news.getLang().equals(teamNewsLang) || news.getLang().equals("all")) {
                                    // Inserting at index 0 reverses the snapshot order; the merger
                                    // re-sorts by date anyway.
                                    teamNews.add(0, data.getValue(News.class));
                                }

                            }
                            newsTeamLiveData.postValue(teamNews);
                            ref.removeEventListener(this);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                };
                ref.addValueEventListener(eventListener);
            }

            /**
             * Same one-time read as retrieveTeamNews, for videos, with no language filter.
             */
            public void retrieveTeamVideos(){
                Team team = ConfigUtil.getFavoriteTeam(getApplication());

                if (team == null) {
                    return;
                }
                // Same query shape as the team news: the last five keys whose team field is true.
                Query ref = FirebaseDatabase.getInstance().getReference().child("videos").orderByChild(team.getIdentifier()).equalTo(true).limitToLast(5);

                ValueEventListener eventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            List<Video> teamVideos = new ArrayList<>();

                            for (DataSnapshot data: dataSnapshot.getChildren()) {
                                // Reversed the same way as the team news; the merger sorts by date
                                // afterwards.
                                teamVideos.add(0, data.getValue(Video.class));
                            }
                            videoTeamLiveData.postValue(teamVideos);
                            ref.removeEventListener(this);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                };
                ref.addValueEventListener(eventListener);
            }

    /**
     * Clears the merged list first, since the merge only removes items that match incoming ones
     * and would otherwise keep another team's items. It then fetches the team news and videos
     * again, and picks the next match from the matches already loaded, without fetching them anew.
     */
    public void reloadMyTeamData() {
        teamLiveDataMerger.postValue(new ArrayList<>());
        retrieveTeamNews();
        retrieveTeamVideos();
        // If no matches have arrived yet, the next-match holder is left unchanged.
        if (matchesLiveData.getValue() != null) {
            List<Match> result = getFavoriteTeamMatch(matchesLiveData.getValue().values());
            if (result == null) {
                result = new ArrayList<>();
            }
            nextMatchLiveData.postValue(result);
        }
    }


    /**
     * Passes the items and the database to DatabaseAsyncOperations in its ADD mode.
     */
    public void addFavorite(News... news) {
        new DatabaseAsyncOperations(db, DatabaseAsyncOperations.ADD).execute(news);
    }
    public void addFavorite(Video... videos) {
        new DatabaseAsyncOperations(db, DatabaseAsyncOperations.ADD).execute(videos);
    }

    /**
     * Takes Object varargs so news and video items can be deleted in one call.
     */
    public void deleteFavorite(Object... objects) {
        new DatabaseAsyncOperations(db, DatabaseAsyncOperations.DELETE).execute(objects);
    }

    /**
     * The getters create a holder only if absent; after the constructor has run, the holders
     * already exist and the same instance is returned.
     */
    public MutableLiveData<LinkedHashMap<String, News>> getNewsLatestLiveData() {
        if (newsLatestLiveData == null) {
            newsLatestLiveData = new MutableLiveData<>();
        }
        return newsLatestLiveData;
    }

    public MutableLiveData<List<News>> getNewsPopularLiveData() {
        if (newsPopularLiveData == null) {
            newsPopularLiveData = new MutableLiveData<>();
        }
        return newsPopularLiveData;
    }

    public MutableLiveData<LinkedHashMap<String, Video>> getVideoLatestLiveData() {
        if (videoLatestLiveData == null) {
            videoLatestLiveData = new MutableLiveData<>();
        }
        return videoLatestLiveData;
    }

    /**
     * This exposes the mediator as a MutableLiveData through an unchecked conversion. Its element
     * type is really a mix of News and Video items.
     */
    public MutableLiveData<List<Item>> getTeamVideoNewsLiveData() {
        if (teamLiveDataMerger == null) {
            teamLiveDataMerger = new MediatorLiveData<List<Match>>();
        }

        return teamLiveDataMerger;
    }
    public MutableLiveData<LinkedHashMap<String, Match>> getMatchesLiveData() {
        if (matchesLiveData == null) {
            matchesLiveData = new MutableLiveData<>();
        }
        return matchesLiveData;

    }

    public MutableLiveData<List<Match>> getNextMatchLiveData() {
        if (nextMatchLiveData == null) {
            nextMatchLiveData = new MutableLiveData<>();
        }
        return nextMatchLiveData;

    }

    public MutableLiveData<HashMap<String, LinkedList<Ranking>>> getRankingsLiveData() {
        if (rankingsLiveData == null) {
            rankingsLiveData = new MutableLiveData<>();
        }
        return rankingsLiveData;
    }

    public MutableLiveData<LinkedHashMap<String, LinkedList<Soccer>>> getSoccersLiveData() {
        if (soccerLiveData == null) {
            soccerLiveData = new MutableLiveData<>();
        }
        return soccerLiveData;
    }

    public MutableLiveData<LinkedHashMap<String, LinkedList<Reward>>> getRewardsLiveData() {
        if (rewardLiveData == null) {
            rewardLiveData = new MutableLiveData<>();
        }
        return rewardLiveData;
    }

    /**
     * Before Room is bound this returns a new empty holder that is not stored, so an observer of
     * it never receives data.
     */
    public LiveData<List<News>> getNewsFav() {
        if(newsFav == null) {
            return new MutableLiveData<>();
        }
        return newsFav;
    }

    /**
     * Same fallback as getNewsFav, for the saved videos.
     */
    public LiveData<List<Video>> getVideosFav() {
        if(videosFav == null) {
            return new MutableLiveData<>();
        }
        return videosFav;
    }

    /**
     * Exposes the Room database directly.
     */
    public AppDatabase getDb() {
        return db;
    }

    public Parcelable getPopularNewsScrollPosition() {
        return popularNewsScrollPosition;
    }

    public void setPopularNewsScrollPosition(Parcelable popularNewsScrollPosition) {
        this.popularNewsScrollPosition = popularNewsScrollPosition;
    }

    public Parcelable getLatestNewsScrollPosition() {
        return latestNewsScrollPosition;
    }

    public void setLatestNewsScrollPosition(Parcelable latestNewsScrollPosition) {
        this.latestNewsScrollPosition = latestNewsScrollPosition;
    }

    public Parcelable getVideosScrollPosition() {
        return videosScrollPosition;
    }

    public void setVideosScrollPosition(Parcelable videosScrollPosition) {
        this.videosScrollPosition = videosScrollPosition;
    }

    public MutableLiveData<List<FilterElement>> getFilterElementsLiveData() {
        if (filterElementsLiveData == null) {
            filterElementsLiveData = new MutableLiveData<>();
        }
        return filterElementsLiveData;
    }

    public MutableLiveData<List<FilterElement>> getFilterRankingElementsLiveData() {
        if (filterElementsRankingLiveData == null) {
            filterElementsRankingLiveData = new MutableLiveData<>();
        }
        return filterElementsRankingLiveData;
    }

    /**
     * Re-emits the current matches without fetching, so observers run again on the same data; if
     * nothing has loaded yet, null is posted.
     */
    public void pokeMatchData(){
        if (matchesLiveData != null) {
            matchesLiveData.postValue(matchesLiveData.getValue());
        }
    }

    /**
     * Re-emits the ranking, soccer and reward values in the same way; each may be null if nothing
     * has loaded yet.
     */
    public void pokeRankingData(){
        if (rankingsLiveData != null) {
            rankingsLiveData.postValue(rankingsLiveData.getValue());

        }

        if (soccerLiveData != null) {
            soccerLiveData.postValue(soccerLiveData.getValue());

        }

        if (rewardLiveData != null) {
            rewardLiveData.postValue(rewardLiveData.getValue());

        }
    }

  }
