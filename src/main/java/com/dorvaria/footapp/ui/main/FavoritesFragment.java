/*
 * Shows the user's favorite news and videos as one list sorted by insert date. onCreateView gets
 * the MainViewModel scoped to the activity and sets up the adapter over dataList. updateData then
 * observes the news and video favorites. Each callback merges its new list with the last copy of
 * the other kept in favNews or favVideos, sorts the result and hands it to the adapter.
 * onActivityResult runs updateData again, and a further observer passes the adapter the ids of
 * favorite videos.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoritesFragment extends ComFragment {

    @BindView(R.id.main_fragment_news_recycler)
    RecyclerView recyclerView;

    private MainViewModel viewModel;
    private NewsVideosAdapter newsVideosAdapter;
    private List<Item> dataList;
    private LiveData<List<News>> newsLiveData;
    private List<News> favNews = new ArrayList<>();
    private List<Video> favVideos = new ArrayList<>();
    private int retrieved = 0;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_fragment_favorites, container, false);
        ButterKnife.bind(this, v);

        // The view model is scoped to the activity, so this fragment shares the favorites LiveData
        // with anything else the activity hosts.
        viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        dataList = new ArrayList<>();
        initRecycler();
        return v;
    }

    private void initRecycler() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        newsVideosAdapter = new NewsVideosAdapter(getContext(), dataList, null, true, NewsVideosAdapter.MIXED_TYPE, false);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(newsVideosAdapter);

        updateData();
    }

    private void updateData() {
        // The observers are tied to this fragment's view, and those of an earlier call (from
        // onActivityResult) are removed first, so callbacks do not stack up.
        viewModel.getNewsFav().removeObservers(getViewLifecycleOwner());
        // This also removes the observer added by retrieveFavVideos, which the last line of this
        // method registers again.
        viewModel.getVideosFav().removeObservers(getViewLifecycleOwner());
        viewModel.getNewsFav().observe(getViewLifecycleOwner(), news -> {
            // A callback that arrives once the fragment is detached changes nothing.
            if(getActivity() == null){
                return;
            }

            retrieved++;

            // The latest news is kept so the video callback can merge it without waiting for new
            // news.
            favNews = news;
            dataList.clear();
            dataList.addAll(news);
            dataList.addAll(favVideos);
            // sortNewsVideo sorts in place and returns the same list, so dataList still refers to
            // the list it pointed to before.
            dataList = sortNewsVideo(dataList);
            newsVideosAdapter.setData(dataList);
            newsVideosAdapter.notifyDataSetChanged();

            checkLoadingStatus();
        });

        viewModel.getVideosFav().observe(getViewLifecycleOwner(), videos -> {
            if(getActivity() == null){
                return;
            }
            retrieved++;

            favVideos = videos;
            dataList.clear();
            dataList.addAll(videos);
            dataList.addAll(favNews);
            dataList = sortNewsVideo(dataList);
            newsVideosAdapter.setData(dataList);
            newsVideosAdapter.notifyDataSetChanged();

            checkLoadingStatus();
        });

        retrieveFavVideos();
    }

    private List<Item> sortNewsVideo(List<Item> dataList) {
        Collections.sort(dataList, new Comparator<Item>() {
            @Override
            public int compare(Item o1, Item o2) {
                // Ascending insert date puts the oldest item first: 100 comes before 200.
                // Collections.sort is stable, so items with equal dates keep the order in which
                // the callback added them.
                return Long.compare(o1.getInsertDate(), o2.getInsertDate());
            }
        });
        return dataList;
    }

    private void checkLoadingStatus() {
        // Clears the adapter's loading state once either favorites list has arrived.
        if (((NewsVideosAdapter) recyclerView.getAdapter()).isLoading()) {
            ((NewsVideosAdapter) recyclerView.getAdapter()).setLoading(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

        // Removes the earlier observers and registers them again.
        updateData(); 
    }

    private void retrieveFavVideos() {
        // A second observer on the same LiveData as in updateData, so each video change runs both
        // callbacks. This one only refreshes the favorite id list.
        viewModel.getVideosFav().observe(getViewLifecycleOwner(), videos -> {
            if(getActivity() == null){
                return;
            }

            List<String> favVideoIds = new ArrayList<>();
            for (Video video : videos) {
                favVideoIds.add(video.getId());
            }
            newsVideosAdapter.setFavoriteVideos(favVideoIds);
            newsVideosAdapter.notifyDataSetChanged();
        });
    }

}
