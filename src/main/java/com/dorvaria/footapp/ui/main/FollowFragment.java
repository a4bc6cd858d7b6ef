/*
 * Shows a followed-team screen: two match cards with date headers above a list of team news and
 * videos, fed by the activity-scoped MainViewModel. onCreateView binds the views, registers the
 * LiveData observers, starts loading an interstitial ad and logs a show_follow analytics event.
 * Each match-map update is throttled, and then refreshMatch picks up to two matches with
 * getFavoriteTeamMatch and fills the cards. Each news update builds a fresh adapter for the
 * recycler. The interstitial that setupIntertitiel loads, for the provider named by the ad config,
 * is shown when a forecast on either card is clicked.
 */
package com.dorvaria.footapp.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ad;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.ui.view.MatchView;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FollowFragment extends ComFragment {

  @BindView(R.id.previous_match) MatchView previousMatch;
  @BindView(R.id.next_match) MatchView nextMatch;
  @BindView(R.id.main_followFragment_recycler) RecyclerView recyclerView;
  @BindView(R.id.latest_match_header) TextView latestMatchHeader;
  @BindView(R.id.upcoming_match_header) TextView upcomingMatchHeader;
  @BindView(R.id.background) View backgroundCover;
  @BindView(R.id.loading_progress) ProgressBar progressBar;
  private List<Item> dataList;
  private NewsVideosAdapter newsVideosAdapter;
  /**
   * Assigned as soon as loading starts, so a non-null value does not mean the ad is ready; the
   * click handlers also check isAdLoaded.
   */
  private InterstitialAd mFBInterstitialAd;
  private MainViewModel viewModel;
  /**
   * Wall-clock milliseconds of the last handled match update; it stays 0 until the first one,
   * which lets that first update render at once.
   */
  private long mLastMatchUpdate;
  /**
   * Latest map received, read when the delayed refresh runs so that it shows the newest data.
   */
  private LinkedHashMap<String, Match> mMatches;
  /**
   * Set only when an AdMob ad has finished loading, and back to null when a load fails.
   */
  private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAdAdmob;

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View contentView =
        LayoutInflater.from(getContext()).inflate(R.layout.main_fragment_follow, container, false);

    // Binding must come first, since initRecycler and initData both use the bound views.
    ButterKnife.bind(this, contentView);
    initRecycler();
    initData();
    setupIntertitiel();

    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "follow");
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "follow");
    FirebaseAnalytics.getInstance(getActivity()).logEvent("show_follow", bundle);

    return contentView;
  }

  private void initRecycler() {
    RecyclerView.LayoutManager layoutManager =
        new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    newsVideosAdapter = new NewsVideosAdapter(getContext(), dataList, null, true, NewsVideosAdapter.MIXED_TYPE, false);
    recyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Picks the matches for the two cards: after dedup and an ascending date sort, it takes the
   * first favorite-team match (by name or slug) that is IN PLAY or NOT STARTED, preceded by the
   * latest team match before it with any other status. Example: team matches A FINISHED, B
   * FINISHED, C NOT STARTED, in date order, give [B, C]; with only C, [C]. If the team has no such
   * match, the same search runs on matches of the default-country name, compared
   * case-insensitively. Returns an empty list when there is no activity, no favorite team or no
   * such match.
   */
  private List<Match> getFavoriteTeamMatch(Collection<Match> allMatches) {
    if (getActivity() == null) {
      return new ArrayList<>();
    }
    Team team = ConfigUtil.getFavoriteTeam(getActivity());
    if (team != null && allMatches != null) {
      List<Match> results = new ArrayList<>();
      List<Match> matches = new ArrayList<>(allMatches);
      matches = removeDuplicateMatch(matches);
      Collections.sort(matches, new Comparator<Match>() {
        @Override public int compare(Match match, Match t1) {
          return Long.compare(match.getDate(), t1.getDate());
        }
      });

      if (matches == null) {
        matches = new ArrayList<>();
      }

      Match firstMatch = null;
      for (Match m : matches) {
        if ((m.getAway_name().equals(team.getName()) || m.getHome_name().equals(team.getName()))
            || (m.getAway_name().equals(team.getSlug())
            || m.getHome_name().equals(team.getSlug()))) {
          if (m.getStatus().equals("IN PLAY")) {
            if (firstMatch == null) {
              results.add(0, m);
              return results;
            }
            results.add(0, firstMatch);
            results.add(1, m);
            return results;
          } else if (m.getStatus().equals("NOT STARTED")) {
            if (firstMatch == null) {
              results.add(0, m);
              return results;
            }
            results.add(0, firstMatch);
            results.add(1, m);
            return results;
          }
          // Any other status, such as FINISHED, only records the match, so firstMatch is the
          // latest such match before the one that ends the scan.
          firstMatch = m;
        }
      }
      for (Match m : matches) {
        if (m.getAway_name().toLowerCase().equals(getString(R.string.default_country_match).toLowerCase())
            || m.getHome_name().toLowerCase().equals(getString(R.string.default_country_match).toLowerCase())) {
          if (m.getStatus().equals("IN PLAY")) {
            if (firstMatch == null) {
              results.add(0, m);
              return results;
            }
            results.add(0, firstMatch);
            results.add(1, m);
            return results;
          } else if (m.getStatus().equals("NOT STARTED")) {
            if (firstMatch == null) {
              results.add(0, m);
              return results;
            }
            results.add(0, firstMatch);
            results.add(1, m);
            return results;
          }
          firstMatch = m;
        }
      }
      // A team with only finished matches gets an empty list; a past match is never returned on
      // its own.
      return new ArrayList<>();
    }
    return new ArrayList<>();
  }

  /**
   * Keys each match by away id | home id | league id, using team names when ids are null; the
   * separator keeps different ids from giving the same key.
   * Insertion order is kept, but a later duplicate replaces the earlier value in place.
   */
  private List<Match> removeDuplicateMatch(List<Match> matchList) {
    Map<String, Match> mapResult = new LinkedHashMap<>();
    String away_id;
    String home_id;
    for (Match m : matchList) {
      away_id = m.getAway_id();
      home_id = m.getHome_id();
      if (away_id == null) {
        away_id = m.getAway_name();
      }
      if (home_id == null) {
        home_id = m.getHome_name();
      }
      // Example: away id 12, home id 7 and league 3 give the key 12|7|3.
      mapResult.put(away_id + "|" + home_id + "|" + m.getLeague_id(), m);
    }
    return new ArrayList<>(mapResult.values());
  }

  /**
   * getViewLifecycleOwner needs the fragment's view lifecycle, which exists from onCreateView
   * until the view is destroyed, so reloadData must be called within that span.
   */
  private void initData() {
    viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

    // The observers are tied to this fragment's view; those of an earlier call are removed first.
    viewModel.getMatchesLiveData().removeObservers(getViewLifecycleOwner());
    viewModel.getTeamVideoNewsLiveData().removeObservers(getViewLifecycleOwner());
    viewModel.getMatchesLiveData().observe(getViewLifecycleOwner(), matches -> {
      // The map is stored even when the update is dropped below, and mLastMatchUpdate moves only
      // for handled updates, so a burst yields one refresh that shows its last map.
      mMatches = matches;
      Log.d("LIVE_DATA", "update match live");
      // Drops updates arriving within 300 ms of the last handled one; the delayed refresh shows
      // the newest map, mMatches.
      if (System.currentTimeMillis() - mLastMatchUpdate > 300) {
        // Only the very first update (mLastMatchUpdate still 0) with more than 10 matches renders
        // at once; every handled update renders again 300 ms later.
        boolean refreshInstantly =
            mLastMatchUpdate == 0 && mMatches.size() > 10;
        mLastMatchUpdate = System.currentTimeMillis();
        if (refreshInstantly) {
          refreshMatch(matches);
        }
        // LiveData delivers to observers on the main thread, so this Handler posts the refresh
        // back to the main thread.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            refreshMatch(mMatches);
          }
        }, 300);
      }
    });

    viewModel.getTeamVideoNewsLiveData().observe(getViewLifecycleOwner(), newsItems -> {
      if (getActivity() == null) {
        return;
      }
      // A new adapter is built and attached on every news emission, so the list always shows the
      // latest items in compact form.
      newsVideosAdapter = new NewsVideosAdapter(getActivity(), newsItems, null, true, NewsVideosAdapter.MIXED_TYPE, false);
      this.newsVideosAdapter.setCompactFormFactor(true);
      this.recyclerView.setNestedScrollingEnabled(false);
      this.recyclerView.setAdapter(this.newsVideosAdapter);
      // With nothing to show, the adapter's loading state is switched off.
      if ((newsItems == null || newsItems.isEmpty()) && recyclerView.getAdapter() != null) {
        ((NewsVideosAdapter) recyclerView.getAdapter()).setLoading(false);
      }
    });
  }

  private void refreshMatch(LinkedHashMap<String, Match> matches) {
    List<Match> importantMatch = getFavoriteTeamMatch(matches.values());
    // getFavoriteTeamMatch always returns a list, so the cover and progress bar are hidden on
    // every refresh, including an empty one.
    if (importantMatch != null) {
      backgroundCover.setVisibility(View.GONE);
      progressBar.setVisibility(View.GONE);
    }

    Log.d("LIVE_DATA", "refreshView");
    if (getActivity() == null) {
      return;
    }

    if (importantMatch == null || importantMatch.isEmpty()) {
      previousMatch.setVisibility(View.GONE);
      nextMatch.setVisibility(View.GONE);
      latestMatchHeader.setVisibility(View.GONE);
      upcomingMatchHeader.setVisibility(View.GONE);
    }

    // The first pick, which is the latest past match or, when there is none, the live or upcoming
    // match, fills previousMatch; its forecast control is shown unless the match is FINISHED.
    if (importantMatch != null && importantMatch.size() >= 1) {
      if (!importantMatch.get(0).getStatus().equals("FINISHED")) {
        previousMatch.displayMatchForecast(true);
      } else {
        previousMatch.displayMatchForecast(false);
      }
      previousMatch.initData(importantMatch.get(0), 0);
      latestMatchHeader.setText("" + DateFormatsUtils.getDisplayableMatchDate(getActivity(),
          importantMatch.get(0).getDate(), "matches_sticky_header"));
      previousMatch.setVisibility(View.VISIBLE);
      latestMatchHeader.setVisibility(View.VISIBLE);
      // A click updates the forecast, then may show the configured provider's interstitial: the
      // FAN ad only once loaded, the AdMob ad whenever one was loaded, and each only when
      // AdsUtil.showNewsAds allows it.
      previousMatch.setForecastListner(new MatchView.ForecastListner() {
        @Override public void onClick() {
          previousMatch.updateForecastResult();

          if (getActivity() == null) {
            return;
          }

          Ad ad = AdsUtil.getAdsConfig(getContext());

          if (ad.getAdProvider().equals("FAN")) {
            if (mFBInterstitialAd != null
                && mFBInterstitialAd.isAdLoaded()
                && AdsUtil.showNewsAds(getContext())) {
              mFBInterstitialAd.show();
            }
          } else if (ad.getAdProvider().equals("ADMOB")) {
            if (mInterstitialAdAdmob != null && AdsUtil.showNewsAds(getContext())) {
              mInterstitialAdAdmob.show(getActivity());
            }
          }
        }
      });
    }

    // Two picks mean a past match followed by the live or upcoming one, which goes into nextMatch.
    if (importantMatch != null && importantMatch.size() == 2) {
      nextMatch.initData(importantMatch.get(1), 1);
      if (!importantMatch.get(1).getStatus().equals("FINISHED")) {
        nextMatch.displayMatchForecast(true);
      } else {
        nextMatch.displayMatchForecast(false);
      }
      // Same handling as the previousMatch listener, applied to this card.
      nextMatch.setForecastListner(new MatchView.ForecastListner() {
        @Override public void onClick() {
          nextMatch.updateForecastResult();

          if (getActivity() == null) {
            return;
          }

          Ad ad = AdsUtil.getAdsConfig(getContext());

          if (ad.getAdProvider().equals("FAN")) {
            if (mFBInterstitialAd != null
                && mFBInterstitialAd.isAdLoaded()
                && AdsUtil.showNewsAds(getContext())) {
              mFBInterstitialAd.show();
            }
          } else if (ad.getAdProvider().equals("ADMOB")) {
            if (mInterstitialAdAdmob != null && AdsUtil.showNewsAds(getContext())) {
              mInterstitialAdAdmob.show(getActivity());
            }
          }
        }
      });
      upcomingMatchHeader.setText("" + DateFormatsUtils.getDisplayableMatchDate(getActivity(),
          importantMatch.get(1).getDate(), "matches_sticky_header"));
      nextMatch.setVisibility(View.VISIBLE);
      upcomingMatchHeader.setVisibility(View.VISIBLE);
    } else {
      // With one match left, the next card of an earlier refresh is hidden.
      nextMatch.setVisibility(View.GONE);
      upcomingMatchHeader.setVisibility(View.GONE);
    }
  }

  /**
   * The arguments bundle is left empty; the fragment reads no arguments.
   */
  public static FollowFragment newInstance() {
    Bundle args = new Bundle();
    FollowFragment fragment = new FollowFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The observers end with the view; this removes any still owned by the fragment itself, and
   * leaves those of the other screens of the activity.
   */
  @Override public void onDestroy() {
    // Exceptions from removing observers are swallowed, so super.onDestroy still runs.
    try {
      if (viewModel != null) {
        viewModel.getTeamVideoNewsLiveData().removeObservers(this);
        viewModel.getNextMatchLiveData().removeObservers(this);
      }
    } catch (Exception e) {
    }

    super.onDestroy();
  }

  /**
   * Each call registers the observers again, in place of those of the earlier call.
   */
  public void reloadData() {
    initData();
  }

  /**
   * Loads the interstitial for whichever provider the ad config names, FAN or ADMOB; with any
   * other name, no ad is prepared. Any exception is caught, so onCreateView still returns its
   * view.
   */
  private void setupIntertitiel() {
    try {
      Ad ad = AdsUtil.getAdsConfig(getActivity());
      String providerAds = ad.getAdProvider();
      if (providerAds.equals("FAN")) {
        handleFANIntertitiel(ad);
      } else if (providerAds.equals("ADMOB")) {
        handleAdmobIntertitiel(ad);
      }
    } catch (Exception e) {
    }
  }

  private void handleAdmobIntertitiel(Ad adConfig) {
    if(getActivity() == null){
      return;
    }

    String interstitielAdUnit = adConfig.getAdmobintertitielPronosticAdUnit();
    // A missing config unit falls back to the string resource; an empty string is passed on as is.
    if (interstitielAdUnit == null) {
      interstitielAdUnit = getString(R.string.intertitiel_admob);
    }

    // prepare intertitiel ad
    AdRequest adRequest = new AdRequest.Builder().build();

    // The load is asynchronous and uses the application context; until onAdLoaded runs, the click
    // handlers find no AdMob ad and show nothing.
    com.google.android.gms.ads.interstitial.InterstitialAd.load(
        getActivity().getApplicationContext(),
        interstitielAdUnit,
        adRequest,
        new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
            // The mInterstitialAdAdmob reference will be null until
            // an ad is loaded.
            super.onAdLoaded(interstitialAd);
            mInterstitialAdAdmob = interstitialAd;
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Handle the error
            mInterstitialAdAdmob = null;
          }
        });
  }

  private void handleFANIntertitiel(Ad adConfig) {
    String intertitielPronosticAdUnit = adConfig.getFacebookintertitielPronosticAdUnit();
    // Both null and empty config values fall back to the string resource.
    if (intertitielPronosticAdUnit == null || intertitielPronosticAdUnit.equals("")) {
      intertitielPronosticAdUnit = getString(R.string.intertitiel_pronostic);
    }

    mFBInterstitialAd =
        new InterstitialAd(getActivity(), intertitielPronosticAdUnit);

    // Set listeners for the Interstitial Ad
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
      @Override
      public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
      }

      @Override
      public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

      }

      @Override
      public void onError(com.facebook.ads.Ad ad, AdError adError) {
        Log.d("error", "erro");
      }

      @Override
      public void onLoggingImpression(com.facebook.ads.Ad ad) {
      }

      @Override
      public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("adLoaded", "adLoaded");
      }

      @Override
      public void onAdClicked(com.facebook.ads.Ad ad) {
      }
    };
    // Starts the asynchronous load; the listener only logs the load and error events.
    mFBInterstitialAd.loadAd(mFBInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
  }
}
