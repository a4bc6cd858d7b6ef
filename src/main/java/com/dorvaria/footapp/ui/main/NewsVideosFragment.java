/*
 * Shows either a news list or a video grid in one RecyclerView, chosen by the content type passed
 * to newInstance. onCreateView binds the view and builds the layout manager and empty item lists.
 * onActivityCreated attaches the adapter and starts observing LiveData from the activity-scoped
 * MainViewModel. Each accepted emission is throttled, sorted newest first, copied into the lists
 * the adapter was given, and followed by a native ad request, with scroll state kept across every
 * redraw. The scroll position is parked in the view model in onDestroyView and restored on the
 * first fill of the next view.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ad;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.ui.splash.SplashScreenActivity;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class NewsVideosFragment
        extends ComFragment
        implements NativeAdsManager.Listener {
    public static final String KEY_CONTENT_TYPE = "content_type"; //0 news 1 videos
    @BindView(R.id.main_commonFragment_latestRecycler)
    RecyclerView latestRecycler;
    private MainViewModel viewModel;
    /**
     * Filled in place by refreshNews or refreshVideo; being empty marks the first fill of the
     * current view.
     */
    private LinkedList<Item> latestDataList;
    /**
     * Holds up to 15 of the newest news ordered by view count; stays empty for videos.
     */
    private LinkedList<Item> popularDataList; //used in case of news
    /**
     * Time in ms of the last accepted news emission; zero means none yet, which allows the instant
     * first refresh.
     */
    private long mLastNewsUpdate;
    private long mLastVideoUpdate;
    /**
     * Facebook native ad manager created in onCreateView for the current content type with 5 ads
     * requested; onAdsLoaded hands it to the adapter.
     */
    private NativeAdsManager nativeAdsManager;
    public static final int NEWS_FRAGMENT = 0;
    public static final int VIDEOS_FRAGMENT = 1;
    private int contentType;
    private NewsVideosAdapter mAdapter;
    /**
     * True until the first onDataLoaded report from any of this fragment's observers; it is not
     * reset when the view is recreated.
     */
    private boolean firstDataLoading = true;
    /**
     * The type goes into the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static NewsVideosFragment newInstance(int contentType) {
        NewsVideosFragment fragment = new NewsVideosFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CONTENT_TYPE, contentType);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments contentType keeps its default 0, so the fragment behaves as the news
        // list.
        if (getArguments() != null) {
            contentType = getArguments().getInt(KEY_CONTENT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.main_fragment_news_videos, container, false);
        // Sets latestRecycler from the inflated layout; initRecyclers below needs it.
        ButterKnife.bind(this, v);
        SharedPreferences prefs =getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefs.getInt("ads_every", SplashScreenActivity.DISPLAY_ADS_VALUE);
        /*facebook native ads */
        if(contentType == NEWS_FRAGMENT)
            nativeAdsManager = new NativeAdsManager(getActivity(), getString(R.string.news_native_ads), 5);
        else if(contentType == VIDEOS_FRAGMENT)
            nativeAdsManager = new NativeAdsManager(getActivity(), getString(R.string.videos_native_ads), 5);
        // Scoped to the activity, so its data and saved scroll positions outlive this fragment's
        // view and are shared with other fragments of that activity.
        viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        initRecyclers();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "news_video");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contentType == NEWS_FRAGMENT ? "News" : "Video");
        // Logs "display_list_news" or "display_list_video" with the item id and name set above.
        FirebaseAnalytics.getInstance(getActivity()).logEvent("display_list_"+(contentType == NEWS_FRAGMENT ? "news" : "video"), bundle);
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupData();
    }
    private void initRecyclers() {
        RecyclerView.LayoutManager latestManager;
        // News rows use a vertical list; videos use a grid whose column count comes from an
        // integer resource.
        if(contentType == NEWS_FRAGMENT) // news part
            latestManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        else //video part
            latestManager = new GridLayoutManager(getContext(), getContext().getResources().getInteger(R.integer.videos_column_number));
        latestRecycler.setLayoutManager(latestManager);
        // New lists for each new view, so the first refresh after recreation sees them empty and
        // restores the saved scroll position.
        latestDataList = new LinkedList<>();
        popularDataList = new LinkedList<>();
    }
    /**
     * Called from onActivityCreated, once the view exists, so the observers can be owned by the
     * view's lifecycle.
     */
    private void setupData() {
        if(contentType == NEWS_FRAGMENT) { // news part
            // The adapter receives this fragment's lists; the refresh methods refill these same
            // objects in place and then call notifyDataSetChanged.
            mAdapter = new NewsVideosAdapter(getContext(), latestDataList, popularDataList, false, NewsVideosAdapter.NEWS_TYPE, true);
            latestRecycler.setAdapter(mAdapter);
            retrieveNews();

        }
        else if(contentType == VIDEOS_FRAGMENT){ //video part
            // Videos have no popular list; the favourites observer also starts so the adapter can
            // mark favourite videos.
            mAdapter = new NewsVideosAdapter(getContext(), latestDataList, null, true, NewsVideosAdapter.VIDEO_TYPE, true);
            latestRecycler.setAdapter(mAdapter);
            retrieveVideos();
            retrieveFavVideos();
        }
    }
    /**
     * Observed with the view's lifecycle as owner, so the observer ends with this fragment's view.
     */
    private void retrieveNews() {
        viewModel.getNewsLatestLiveData().observe(getViewLifecycleOwner(), news -> {
            if (getActivity() == null) {
                return;
            }
            // Drops any emission that arrives within 300 ms of the previous accepted one, so rapid
            // bursts trigger a single refresh; the refresh posted below shows the newest data.
            if (System.currentTimeMillis() - mLastNewsUpdate < 300) {
                return;
            }
            // Only the first emission with more than 10 items is applied at once; every accepted
            // emission is then refreshed again 300 ms later.
            boolean refreshInstantly = mLastNewsUpdate == 0 && news.size() > 10;
            // Example: with mLastNewsUpdate at 0, a 12-item emission at time 5000 is drawn at once
            // and refreshed again at 5300; an emission at 5200 is dropped, but the 5300 refresh
            // reads getValue() and so shows it.
            mLastNewsUpdate = System.currentTimeMillis();

            if (refreshInstantly) {
                refreshNews(news);
            }
            // new Handler() takes the current thread's looper; observers run on the main thread,
            // so the delayed refresh runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshNews(viewModel.getNewsLatestLiveData().getValue());

                }
            }, 300);
        });
    }
    private void updatePopularData(List<News> latestList) {
        if (getActivity() == null) {
            return;
        }
        // Copied so that sorting a sublist below leaves the caller's date order untouched.
        List<News> newsLatest = new ArrayList<>(latestList);
        // Caps the popular set at 15: 8 news give 8 entries, 40 give the 15 newest by date.
        int popularCount = newsLatest.size() < 15 ? newsLatest.size(): 15;
        List<News> newsPopular = newsLatest.subList(0, popularCount);
        // Sorting the subList view reorders those first entries of the copy by view count, highest
        // first.
        Collections.sort(newsPopular, new Comparator<News>() {
            @Override
            public int compare(News s1, News s2) {
                return Long.compare(s2.getViewCount(), s1.getViewCount());
            }
        });
        popularDataList.clear();
        popularDataList.addAll(newsPopular);
    }
    private void refreshNews(LinkedHashMap<String, News> news) {
        // An empty map ends the loading state and still clears the lists below; null also ends it
        // but returns with the lists left as they were.
        if (news == null || news.size() == 0) {
            mAdapter.setLoading(false);
        }
        // The second argument reports that there is no data; the third is true only on this
        // fragment's first report.
        getCommunicationListener()
                .onDataLoaded(NewsVideosFragment.this, news == null || news.size() == 0, firstDataLoading);
        firstDataLoading = false;
        if (news == null) {
            ((NewsVideosAdapter) latestRecycler.getAdapter()).setLoading(false);
            return;
        }

        List<News> latestList = new ArrayList<>(news.values());

        // Descending by date, so newest first.
        Collections.sort(latestList, new Comparator<News>() {
            @Override
            public int compare(News s1, News s2) {
                return Long.compare(s2.getDate(), s1.getDate());
            }
        });
        // The first fill of this view's list also brings back a scroll position saved when an
        // earlier view of it was destroyed.
        boolean firstFill = latestDataList.isEmpty();
        latestDataList.clear();
        latestDataList.addAll(latestList);
        // Must follow the date sort, because the popular set is taken from its front.
        updatePopularData(latestList);
        // Runs on every accepted refresh, so each one requests up to 5 more native ads.
        loadNativeAds();
        // Saving and restoring the layout manager's state around notifyDataSetChanged keeps the
        // user's scroll position across the redraw.
        Parcelable listState = latestRecycler.getLayoutManager().onSaveInstanceState();
        mAdapter.notifyDataSetChanged();
        latestRecycler.getLayoutManager().onRestoreInstanceState(listState);
        if (firstFill) scrollToPreviousPosition(latestRecycler);
    }
    private void loadNativeAds() {

        if (getContext() == null) {
            return;
        }
        // The native ad unit comes from the stored ads config; a null or empty value falls back to
        // the unit in string resources.
        Ad adsConfig = AdsUtil.getAdsConfig(getContext());
        String adUnit = adsConfig.getNativeAd();
        if(adsConfig.getNativeAd() == null || adsConfig.getNativeAd().equals("")){
            adUnit = getString(R.string.native_ad);
        }
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), adUnit);

        AdLoader adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        Parcelable listState = latestRecycler.getLayoutManager().onSaveInstanceState();
                        // Each ad arrives separately and is added to the adapter, redrawing with
                        // the scroll state kept as in refreshNews.
                        mAdapter.addNativeAds(ad);
                        mAdapter.notifyDataSetChanged();
                        latestRecycler.getLayoutManager().onRestoreInstanceState(listState);

                    }
                }).withAdListener(new AdListener() {
        }).build();



        AdRequest adRequest = new AdRequest.Builder().build();
        // Asks for up to 5 ads in one request; onNativeAdLoaded runs once per ad delivered.
        adLoader.loadAds(adRequest, 5);

    }
    private void retrieveVideos() {
        // Same throttling as retrieveNews, with its own timestamp, so news and video timing stay
        // independent.
        viewModel.getVideoLatestLiveData().observe(getViewLifecycleOwner(), videos -> {
            if (getActivity() == null) {
                return;
            }
            if (System.currentTimeMillis() - mLastVideoUpdate < 300) {
                return;
            }
            boolean refreshInstantly  = mLastVideoUpdate == 0 && videos.size() > 10;
            mLastVideoUpdate = System.currentTimeMillis();

            if (refreshInstantly) {
                refreshVideo(videos);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshVideo(viewModel.getVideoLatestLiveData().getValue());

                }
            }, 300);
        });
    }
    /**
     * Mirrors refreshNews without a popular list, redrawing through the recycler's adapter, which
     * setupData set to mAdapter.
     */
    private void refreshVideo(LinkedHashMap<String, Video> videos) {
        if (videos == null || videos.isEmpty()) {
            mAdapter.setLoading(false);
        }
        getCommunicationListener()
                .onDataLoaded(NewsVideosFragment.this, videos == null || videos.isEmpty(), firstDataLoading);
        firstDataLoading = false;
        if (videos == null) {
            ((NewsVideosAdapter) latestRecycler.getAdapter()).setLoading(false);
            return;
        }
        List<Video> latestList = new ArrayList<>(videos.values());
        Collections.sort(latestList, new Comparator<Video>() {
            @Override
            public int compare(Video s1, Video s2) {
                return Long.compare(s2.getDate(), s1.getDate());
            }
        });
        boolean firstFill = latestDataList.isEmpty();
        latestDataList.clear();
        latestDataList.addAll(latestList);
        loadNativeAds();

        Parcelable instanceState = latestRecycler.getLayoutManager().onSaveInstanceState();
        latestRecycler.getAdapter().notifyDataSetChanged();
        latestRecycler.getLayoutManager().onRestoreInstanceState(instanceState);
        if (firstFill) scrollToPreviousPosition(latestRecycler);


    }

    private void retrieveFavVideos() {
        // Also consumes firstDataLoading, so whichever video observer reports first counts as the
        // first load.
        viewModel.getVideosFav().observe(getViewLifecycleOwner(), videos -> {
            if (getActivity() == null) {
                return;
            }
            getCommunicationListener()
                    .onDataLoaded(NewsVideosFragment.this, videos == null || videos.isEmpty(), firstDataLoading);
            firstDataLoading = false;

            // Only ids go to the adapter; a full redraw lets every visible row update its
            // favourite mark.
            List<String> videoIds = new ArrayList<>();
            for (Video video: videos) {
                videoIds.add(video.getId());
            }
            mAdapter.setFavoriteVideos(videoIds);
            mAdapter.notifyDataSetChanged();
        });
    }



    /**
     * Applies the layout state saved in onDestroyView for the current type; does nothing when none
     * was saved.
     */
    private void scrollToPreviousPosition(RecyclerView recyclerView) {
       if(contentType == NEWS_FRAGMENT) { // news part
           if (viewModel.getLatestNewsScrollPosition() != null && recyclerView.getLayoutManager() != null) {
               recyclerView.getLayoutManager().onRestoreInstanceState(viewModel.getLatestNewsScrollPosition());
           }
       }

       if(contentType == VIDEOS_FRAGMENT){ //videos part
           if (viewModel.getVideosScrollPosition() != null && recyclerView.getLayoutManager() != null) {
               recyclerView.getLayoutManager().onRestoreInstanceState(viewModel.getVideosScrollPosition());
           }
       }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cast holds for both types, as GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) latestRecycler.getLayoutManager();
        if (manager != null) {
            if(contentType == NEWS_FRAGMENT)  { //news part
                // Stored in the activity-scoped view model so the next view of this fragment can
                // restore it; the popular position is cleared.
                viewModel.setLatestNewsScrollPosition(manager.onSaveInstanceState());
                viewModel.setPopularNewsScrollPosition(null);
            }
            if(contentType == VIDEOS_FRAGMENT) { // video part
                viewModel.setVideosScrollPosition(manager.onSaveInstanceState());
            }

        }
    }



    /**
     * The observers end with the view; this removes any still owned by the fragment itself, and
     * leaves those of the other screens of the activity.
     */
    @Override
    public void onDestroy() {
        try {
            if (viewModel != null) {
                viewModel.getVideoLatestLiveData().removeObservers(this);
                viewModel.getNewsLatestLiveData().removeObservers(this);
                viewModel.getVideosFav().removeObservers(this);
                viewModel.getNewsPopularLiveData().removeObservers(this);
            }
        } catch (Exception e) {}
        super.onDestroy();
    }


    /**
     * Listener callback: the adapter gets the Facebook manager and redraws with the scroll state
     * kept.
     */
    @Override
    public void onAdsLoaded() {
        Parcelable listState = latestRecycler.getLayoutManager().onSaveInstanceState();
        mAdapter.setNativeAds(nativeAdsManager);
        mAdapter.notifyDataSetChanged();
        latestRecycler.getLayoutManager().onRestoreInstanceState(listState);
    }

    @Override
    public void onAdError(AdError adError) {
        Log.d("eroor", "error"+adError.getErrorMessage());
    }
}
