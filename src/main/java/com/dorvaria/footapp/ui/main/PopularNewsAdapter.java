/*
 * Shows News items as rows with a thumbnail, title, rounded view count with a suffix and a
 * formatted date. The list passed to the constructor is stored as is and read on each bind, so its
 * owner must notify the adapter after changing it. A tap opens the story either in
 * NewsDetailsActivity or in a Custom Tab, depending on the news item.
 */
package com.dorvaria.footapp.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.ui.news.NewsDetailsActivity;
import com.dorvaria.footapp.utils.Constants;
import com.dorvaria.footapp.utils.ConversionHelper;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.dorvaria.footapp.utils.RoundViewCountUtils;

import java.util.List;

public class PopularNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Item> dataList;
    private Context mContext;
    public PopularNewsAdapter(Context context, List<Item> data){
        mContext = context;
        dataList = data;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row has the same layout, so viewType is not consulted.
        return new NewsPopularViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_news_popular, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        bindPopularNews((NewsPopularViewHolder) holder, position);
    }
    private void bindPopularNews(final NewsPopularViewHolder viewHolder, int position){
        // The list must hold only News items here, or this cast throws ClassCastException.
        News news = (News) dataList.get(position);
        String thumbnail = ConversionHelper.fetchLatestNewsImageLink(mContext, news.getThumbnail(), "small_icon");
        // The placeholder shows while loading and stays when loading fails; RESOURCE caches the
        // decoded image on disk.
        Glide.with(mContext).load(thumbnail).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.default_placeholder).error(R.drawable.default_placeholder).into(viewHolder.picture);
        viewHolder.title.setText(news.getTitle());
        String viewCountStr = RoundViewCountUtils.format(news.getViewCount());
        viewHolder.viewCount.setText(viewCountStr + mContext.getResources().getString(R.string.news_videos_view_count_suffix));
        // The date is in seconds and becomes milliseconds here; the L suffix keeps the product in
        // long arithmetic.
        viewHolder.date.setText(DateFormatsUtils.getDisplayableTime(news.getDate() * 1000L));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class NewsPopularViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.mainAdapterNewsPopular_picture)
        ImageView picture;
        @BindView(R.id.mainAdapterNewsPopular_title)
        TextView title;
        @BindView(R.id.mainAdapterNewsPopular_date)
        TextView date;
        @BindView(R.id.mainAdapterNewsPopular_viewCount)
        TextView viewCount;
        @BindView(R.id.mainAdapterNewsPopular_container)
        ConstraintLayout container;

        public NewsPopularViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the container is clickable, which is why onClick checks its id.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.mainAdapterNewsPopular_container) {
                // getLayoutPosition gives the row the user saw when tapping.
                News news = (News) dataList.get(getLayoutPosition());
                // Without a chrometab value the story opens in the app with request code 419; the
                // context cast requires this adapter to be used inside MainActivity.
                if (news.getChrometab() == null) {
                    // if this news contains content , then display in app
                    ((MainActivity) view.getContext())
                            .startActivityForResult(new Intent(
                                    view.getContext(),
                                    NewsDetailsActivity.class)
                                    .putExtra("news", news)
                                    .putExtra("enable_js", true),
                                    419);
                } else { // otherwise, give priority to chrometab, launch google chrome
                    // First tries a Custom Tab pinned to the Chrome package; if that throws, for
                    // example when Chrome is not installed, the same tab is retried without the
                    // package.
                    try {
                        ((Activity)view.getContext()).startActivityForResult(
                                new CustomTabsIntent.Builder()
                                        .setToolbarColor(view.getContext()
                                                .getResources().getColor(R.color.colorPrimary))
                                        .build()
                                        .intent
                                        .setPackage("com.android.chrome")
                                        .setData(Uri.parse(news.getUrl())), Constants.INTENT_OPEN_IN_BROWSER_REQUEST_CODE
                        );
                    } catch (Exception e) {
                        // Without a package any app handling the intent can open the URL; if this
                        // also throws, the tap does nothing.
                        try {
                            ((Activity)view.getContext()).startActivityForResult(
                                    new CustomTabsIntent.Builder()
                                            .setToolbarColor(view.getContext()
                                                    .getResources().getColor(R.color.colorPrimary))
                                            .build()
                                            .intent
                                            .setData(Uri.parse(news.getUrl())), Constants.INTENT_OPEN_IN_BROWSER_REQUEST_CODE
                            );
                        } catch (Exception ex) {

                        }
                    }
                }

            }
        }
    }
}
