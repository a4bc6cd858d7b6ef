/*
 * Hosts the app's eight pages in a ViewPager with tabs, shows the filter sheet that fits the
 * current page, and reacts to filter changes. Both filter views keep their state in the default
 * shared preferences; the listener registered in onCreate turns those writes into pokes on
 * MainViewModel so match or ranking data reload, and onDestroy unregisters it. Fragments report
 * loads through ComFragment.CommunicationListener, which drives a one-time hint on the matches
 * filter. The menu changes the favourite team or opens a chat room picker, and setupIntertitiel
 * loads and shows a Facebook or AdMob interstitial when AdsUtil allows.
 */
package com.dorvaria.footapp.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.chat.RoomChoiceAdapter;
import com.dorvaria.footapp.model.Ad;
import com.dorvaria.footapp.ui.splash.SplashScreenActivity;
import com.dorvaria.footapp.ui.view.BottomFilterRankingView;
import com.dorvaria.footapp.ui.view.BottomFilterView;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.ui.view.TutorialOverlayView;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.RoundedRectangle;
import com.dorvaria.footapp.viewmodel.MainViewModel;
import com.dorvaria.footapp.viewmodel.TeamViewModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;

/**
 * The main screen: one page per fragment under tabs, the matches filter sheet on the matches page
 * and the ranking filter sheet on the ranking, scorers and rewards pages.
 */
public class MainActivity extends AppCompatActivity implements ComFragment.CommunicationListener {
    public static final String KEY_PREF_TUTORIAL_DONE = "tutorial_done";
    /**
     * Index of MatchesFragment in the pager; showFilters depends on it matching getItem's switch.
     */
    public static final int PAGE_MATCHES = 1;
    /**
     * The order sets both tab titles and page positions: 0 follow, 1 matches, 2 news, 3 videos, 4
     * ranking, 5 scorers, 6 rewards, 7 favorites; reordering it without getItem and showFilters
     * breaks the page-to-filter mapping.
     */
    private static final int[] PAGE_TITLES = {R.string.page_follow, R.string.page_matches, R.string.page_news,
            R.string.page_videos, R.string.page_ranking, R.string.page_scorers, R.string.page_rewards, R.string.page_favorites};

    private MainViewModel viewModel;
    private BottomFilterView bottomFilter;
    private BottomFilterRankingView bottomFilterRanking;
    private ViewPager pager;
    private SharedPreferences prefs;
    /** Kept in a field: the prefs hold their listeners weakly. */
    private final SharedPreferences.OnSharedPreferenceChangeListener filterListener = (preferences, key) -> {
        // Only the two filter state keys trigger a reload; writes to any other preference key are
        // ignored.
        if (BottomFilterView.KEY_FILTER_STATE_PREF.equals(key)) viewModel.pokeMatchData();
        if (BottomFilterRankingView.KEY_FILTER_STATE_PREF.equals(key)) viewModel.pokeRankingData();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(filterListener);
        bottomFilter = findViewById(R.id.bottom_filter);
        bottomFilterRanking = findViewById(R.id.bottom_filter_ranking);

        pager = findViewById(R.id.main_pager);
        // A limit of 7, eight pages minus one, keeps every page's fragment alive, so switching
        // tabs does not recreate or reload a page.
        pager.setOffscreenPageLimit(PAGE_TITLES.length - 1);
        // With this behavior only the visible page is resumed; the others stay started, so
        // onResume marks the page in view.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 6 map to their own fragments; 7, and any other value, falls to
                // FavoritesFragment.
                switch (position) {
                    case 0: return FollowFragment.newInstance();
                    case 1: return MatchesFragment.newInstance();
                    case 2: return NewsVideosFragment.newInstance(NewsVideosFragment.NEWS_FRAGMENT);
                    case 3: return NewsVideosFragment.newInstance(NewsVideosFragment.VIDEOS_FRAGMENT);
                    case 4: return RankingFragment.getInstance();
                    case 5: return new SoccerFragment();
                    case 6: return new RewardsFragment();
                    default: return FavoritesFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                // The count comes from the titles array, so a new page needs a title and a case
                // together.
                return PAGE_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGE_TITLES[position]);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the filter sheets in step on each swipe or tab tap.
                showFilters(position);
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
        // onPageSelected does not fire for the page shown at start, so the filters are set once
        // here for whatever page the pager opens on.
        showFilters(pager.getCurrentItem());
        showTutorial();
    }

    private void showFilters(int page) {
        // Example: page 1 shows only the matches filter, page 5 only the ranking filter, and pages
        // 0, 2, 3 and 7 neither.
        bottomFilter.setVisibility(page == PAGE_MATCHES ? View.VISIBLE : View.GONE);
        // Pages 4 to 6, ranking, scorers and rewards, share the one ranking filter.
        bottomFilterRanking.setVisibility(page >= 4 && page <= 6 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataLoaded(Fragment fragment, boolean empty, boolean first) {
        // Fires once per install: on a first non-empty MatchesFragment load while the poke flag is
        // still unset.
        if (fragment instanceof MatchesFragment && first && !empty
                && !prefs.getBoolean(BottomFilterView.KEY_PREF_POKE_DONE, false)) {
            // The flag is saved before poke is called, so the hint is not repeated on a later
            // launch.
            prefs.edit().putBoolean(BottomFilterView.KEY_PREF_POKE_DONE, true).apply();
            bottomFilter.poke(1000);
        }
    }

    /** Shows an interstitial when AdsUtil's counter says so; called before an item opens. */
    public void setupIntertitiel() {
        // AdsUtil decides whether this particular call shows an ad; when it says no, nothing is
        // loaded.
        if (!AdsUtil.showNewsAds(this)) return;
        Ad ad = AdsUtil.getAdsConfig(this);
        // The provider string picks the network; a value other than "FAN" or "ADMOB" shows
        // nothing.
        if ("FAN".equals(ad.getAdProvider())) {
            // A null unit id in the config falls back to a string resource.
            com.facebook.ads.InterstitialAd fanAd = new com.facebook.ads.InterstitialAd(this,
                    ad.getFacebookintertitielPronosticAdUnit() == null ? getString(R.string.intertitiel_pronostic) : ad.getFacebookintertitielPronosticAdUnit());
            fanAd.loadAd(fanAd.buildLoadAdConfig().withAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override public void onInterstitialDisplayed(com.facebook.ads.Ad a) {}
                @Override public void onInterstitialDismissed(com.facebook.ads.Ad a) {}
                @Override public void onError(com.facebook.ads.Ad a, com.facebook.ads.AdError error) {}
                // The ad is shown as soon as it loads; onError is empty, so a failed load just
                // shows nothing.
                @Override public void onAdLoaded(com.facebook.ads.Ad a) { fanAd.show(); }
                @Override public void onAdClicked(com.facebook.ads.Ad a) {}
                @Override public void onLoggingImpression(com.facebook.ads.Ad a) {}
            }).build());
        } else if ("ADMOB".equals(ad.getAdProvider())) {
            // Same null fallback for the AdMob unit; only onAdLoaded is overridden, so a failed
            // load also shows nothing.
            InterstitialAd.load(this, ad.getAdmobintertitielPronosticAdUnit() == null ? getString(R.string.intertitiel_admob) : ad.getAdmobintertitielPronosticAdUnit(),
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitialAd.show(MainActivity.this);
                        }
                    });
        }
    }

    /** Once, points at the tabs with the tutorial overlay; a tap dismisses it. */
    private void showTutorial() {
        // The flag is read and set before the overlay appears, so the tutorial runs at most once
        // per install even if the user leaves before tapping.
        if (prefs.getBoolean(KEY_PREF_TUTORIAL_DONE, false)) return;
        prefs.edit().putBoolean(KEY_PREF_TUTORIAL_DONE, true).apply();
        View target = findViewById(R.id.main_tabs);
        // Posted so the tabs have been laid out and their bottom, width and height are measured
        // rather than 0.
        target.post(() -> {
            TutorialOverlayView overlay = new TutorialOverlayView(this);
            // The tabs' bottom edge is passed for placing the overlay layout.
            overlay.setLayout(R.layout.tutorial_overlay, target, 0, target.getBottom());
            new Spotlight.Builder(this)
                    .setTargets(new Target.Builder().setAnchor(target)
                            .setShape(new RoundedRectangle(target.getHeight(), target.getWidth(), 16)).setOverlay(overlay).build())
                    .build().start();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One TeamViewModel per activity supplies the team JSON to both menu actions.
        TeamViewModel teams = ViewModelProviders.of(this).get(TeamViewModel.class);
        if (item.getItemId() == R.id.menu_change_team) {
            // After a team is picked it is saved, the view model reloads that team's data, and
            // each FollowFragment held by the manager reloads, all without restarting the
            // activity.
            SplashScreenActivity.chooseTeam(this, teams.getTeamJsonData(), team -> {
                ConfigUtil.updateUserFavoriteTeam(this, team);
                viewModel.reloadMyTeamData();
                // getFragments returns only fragments the manager currently holds; with every page
                // kept alive, the follow page is normally among them.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof FollowFragment) ((FollowFragment) fragment).reloadData();
                }
            });
            return true;
        }
        if (item.getItemId() == R.id.menu_chat) {
            RecyclerView rooms = new RecyclerView(this);
            rooms.setLayoutManager(new LinearLayoutManager(this));
            // The room list is built from the same team JSON as the team picker.
            rooms.setAdapter(new RoomChoiceAdapter(teams.getTeamJsonData(), this));
            new AlertDialog.Builder(this).setTitle(R.string.chat_rooms).setView(rooms).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so filter writes no longer reach this
        // activity's view model once it is destroyed.
        prefs.unregisterOnSharedPreferenceChangeListener(filterListener);
        super.onDestroy();
    }
}
