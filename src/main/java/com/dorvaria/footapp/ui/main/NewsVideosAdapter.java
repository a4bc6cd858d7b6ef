/*
 * Feeds the main screen's list from one list of items, producing news rows, video rows, native ad
 * slots and loading or empty rows. When hasntPopular is false, a popular-news carousel and a
 * header occupy rows 0 and 1, so every data lookup subtracts 2 from the layout position; otherwise
 * positions index dataList directly. getItemViewType picks a layout, onCreateViewHolder inflates
 * it, and onBindViewHolder routes on each holder's getType. The constructor splices ad
 * placeholders into dataList, and the holders' click handlers open articles, play or share videos,
 * update favourites through MainViewModel, or edit Firebase records.
 */
package com.dorvaria.footapp.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.ui.news.NewsDetailsActivity;
import com.dorvaria.footapp.ui.splash.SplashScreenActivity;
import com.dorvaria.footapp.ui.view.BaseAdView;
import com.dorvaria.footapp.ui.view.NativeAdmobAdView;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.Constants;
import com.dorvaria.footapp.utils.ConversionHelper;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.dorvaria.footapp.utils.RoundViewCountUtils;
import com.dorvaria.footapp.utils.StartSnapHelper;
import com.dorvaria.footapp.utils.StringUtils;
import com.dorvaria.footapp.utils.YoutubeUtils;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Also serves as the popup menu listener, whose add-to-favourites action acts on objectToShare.
 */
public class NewsVideosAdapter extends RecyclerView.Adapter<NewsVideosAdapter.BaseViewHolder> implements PopupMenu.OnMenuItemClickListener {

    /**
     * Item kinds as returned by Item.getType. getItemViewType compares items against VIDEO_TYPE,
     * and against LATEST_NEWS_CONTENT, which has the same value as NEWS_TYPE.
     */
    public static final int NEWS_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int MIXED_TYPE = 2;

    /**
     * Holder kinds returned by each BaseViewHolder.getType and tested in onBindViewHolder. They
     * are a separate numbering from the view types below, and NativeAds also marks the ad
     * placeholder items inside dataList.
     */
    private static final int LoadingViewHolder = 1;
    private static final int PopularNewsGlobalViewHolder = 2;
    private static final int VideosLatestViewHolder = 3;
    private static final int VideosPopularViewHolder = 4;
    private static final int NewsLatestViewHolder = 5;
    private static final int LatestHeaderViewHolder = 6;
    private static final int NativeAds = 7;

    /**
     * View types returned by getItemViewType and consumed by onCreateViewHolder.
     */
    private static final int LOADING_CONTENT = -1;
    private static final int LATEST_NEWS_HEADER = 4;

    private static final int LATEST_NEWS_CONTENT = 0;
    private static final int POPULAR_NEWS_CONTENT = 1;
    private static final int LATEST_VIDEO_CONTENT = 2;
    private static final int POPULAR_VIDEO_CONTENT = 3;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 10;

    /**
     * Number of entries between ad slots; the constructor replaces it with the stored ads_every
     * preference.
     */
    private int mItemPerAD = 5;
    private final String mNewsType;
    private Context mContext;
    private RecyclerView parentRecycler;
    private int mType;
    private boolean mDisplayAds;
    /**
     * Chooses between the spinner and the empty message in the loading row. It starts true, so the
     * first empty render shows a spinner.
     */
    private boolean isLoading = true;
    private boolean compactFormFactor = false;

    private MainViewModel viewModel;

    private List<Item> dataList;
    private List<Item> popularDataList;
    /**
     * True when the list has no carousel and header rows in front; it drives the minus-2 offset
     * used throughout the class.
     */
    private boolean hasntPopular;
    /**
     * Ids of bookmarked videos. A video row shows its bookmark as activated when its id is in this
     * list.
     */
    private List<String> favoritesVideos = new ArrayList<>();
    private Item objectToShare;
    private NativeAdsManager nativeAds;
    private LinkedList<Integer> adPositionList = new LinkedList<>();
    /**
     * Loaded ads. Binding only ever reads the first one and shows it in every ad slot.
     */
    private List<NativeAd> nativeAdsList = new ArrayList<>();


    /**
     * The context must be a FragmentActivity, because the view model is scoped to it through a
     * cast. dataList must be mutable, because ad placeholders are inserted into the very list
     * passed in, so the caller's list changes too.
     */
    public NewsVideosAdapter(Context mContext, List<Item> dataList, List<Item> popularDataList,
                             boolean hasntPopular, int type, boolean displayAds) {
        this.mContext = mContext;
        // Read once here; bindLatestNews passes it to ConversionHelper to build image links.
        this.mNewsType = AdsUtil.getAdsConfig(mContext).getNews_type();
        this.dataList = dataList;
        this.popularDataList = popularDataList;
        this.hasntPopular = hasntPopular;
        this.viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MainViewModel.class);
        this.mType = type;
        // The ad interval comes from the private prefs file, with the splash screen's value as the
        // default.
        mItemPerAD = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("ads_every", SplashScreenActivity.DISPLAY_ADS_VALUE);
        this.mDisplayAds = displayAds;
        if (displayAds) {
            generateNativeAdsItems();
        }
    }

    /**
     * Splices a placeholder item of type NativeAds every mItemPerAD entries. Each insertion shifts
     * later items, so the fixed step leaves one fewer real item before each later ad. With 12
     * items and an interval of 5, ads land at index 5 and 10, giving 5 real items, an ad, 4 real
     * items, an ad, then 3. A list with mItemPerAD items or fewer gets no ads.
     */
    private void generateNativeAdsItems() {
        if (dataList != null)
            if (dataList.size() > mItemPerAD) {
                for (int i = mItemPerAD; i < dataList.size(); i += mItemPerAD) {
                    // Anonymous item with zero dates; getItemViewType only looks at its type.
                    dataList.add(i, new Item() {
                        @Override
                        public long getDate() {
                            return 0;
                        }

                        @Override
                        public long getInsertDate() {
                            return 0;
                        }

                        @Override
                        public int getType() {
                            return NativeAds;
                        }
                    });
                }
            }
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case LATEST_NEWS_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_news_latest_large, parent, false);
                return new NewsLatestViewHolder(view);
            case POPULAR_NEWS_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_popular_news_global, parent, false);
                return new PopularNewsGlobalViewHolder(view);
            case LATEST_VIDEO_CONTENT:
                // compactFormFactor is read at creation time, so toggling it does not rebuild rows
                // that already exist.
                view = LayoutInflater.from(parent.getContext()).inflate(compactFormFactor ? R.layout.main_adapter_video_latest_compact : R.layout.main_adapter_video_latest, parent, false);
                return new VideosLatestViewHolder(view);
            case POPULAR_VIDEO_CONTENT:
                break;
            case LATEST_NEWS_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_news_latest_header, parent, false);
                return new LatestHeaderViewHolder(view);
            // The ad view is built in code, not inflated, and its holder reports NativeAds so
            // binding routes it to bindNativeAdView.
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                return new NativeAdViewHolder(new NativeAdmobAdView(parent.getContext()));
        }
        // Reached by LOADING_CONTENT, by POPULAR_VIDEO_CONTENT, which breaks out of the switch,
        // and by any other type without a return above.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_loading_view, parent, false);
        return new LoadingViewHolder(view);
    }


    /**
     * Dispatches on the holder's own kind, not on the view type, and converts the layout position
     * to a data index by subtracting 2 when the carousel and header rows are present. Video rows
     * use the position as it is, because getItemViewType produces them only when hasntPopular is
     * true. The header row matches no branch and is left as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getType() == PopularNewsGlobalViewHolder) {

            if (!hasntPopular)
                bindPopularNews((PopularNewsGlobalViewHolder) holder, position - 2);
            else
                bindPopularNews((PopularNewsGlobalViewHolder) holder, position);

        } else if (holder.getType() == NewsLatestViewHolder) {
            if (!hasntPopular)
                bindLatestNews((NewsLatestViewHolder) holder, position - 2);
            else
                bindLatestNews((NewsLatestViewHolder) holder, position);
        } else if (holder.getType() == VideosLatestViewHolder)
            bindLatestVideos((VideosLatestViewHolder) holder, position);
        else if (holder.getType() == LoadingViewHolder)
            bindLoadingView((LoadingViewHolder) holder);
        else if (holder.getType() == NativeAds) {
            bindNativeAdView((NativeAdViewHolder) holder, position);
        }

    }

    /**
     * Shows the first loaded ad in the slot, or collapses the slot's container when no ad has
     * arrived yet. A hidden slot shows the ad once addNativeAds has run and the row is bound
     * again.
     */
    private void bindNativeAdView(final NativeAdViewHolder holder, int position) {

        if (nativeAdsList.size() > 0) {
            holder.itemView.findViewById(R.id.container).setVisibility(View.VISIBLE);

            NativeAd currentAd = nativeAdsList.get(0);
            ((BaseAdView) holder.itemView).loadAdmob(currentAd);
            setAnimation(holder.itemView, position);
        } else
            holder.itemView.findViewById(R.id.container).setVisibility(View.GONE);
    }

    /**
     * Saves the carousel's layout state into the activity-scoped view model when the carousel row
     * leaves the window, so bindPopularNews can restore the scroll offset on the next bind.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getType() == PopularNewsGlobalViewHolder) {
            RecyclerView.LayoutManager lm = ((PopularNewsGlobalViewHolder) holder).popularRecycler.getLayoutManager();
            if (lm != null)
                viewModel.setPopularNewsScrollPosition(lm.onSaveInstanceState());


        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.parentRecycler = recyclerView;
    }

    /**
     * Shows the spinner while isLoading is true, and the empty text and image otherwise. Each bind
     * also posts a delayed task that, after Constants.NETWORK_TIMEOUT_THRESHOLD, switches the row
     * to the empty state whatever isLoading is by then.
     */
    private void bindLoadingView(LoadingViewHolder holder) {
        if (isLoading) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.noData.setVisibility(View.GONE);
            holder.noDataImage.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.noData.setVisibility(View.VISIBLE);
            holder.noDataImage.setVisibility(View.VISIBLE);
        }
        // A Handler made with no arguments uses the calling thread's looper, which is the main
        // thread here because binding runs on it.
        new Handler().postDelayed(() -> {
            if (holder != null && holder.progressBar != null && holder.noData != null) {
                holder.progressBar.setVisibility(View.GONE);
                holder.noData.setVisibility(View.VISIBLE);
                holder.noDataImage.setVisibility(View.VISIBLE);
            }
            Log.i("NewsVideosAdapter", "postDelayed");
        }, Constants.NETWORK_TIMEOUT_THRESHOLD);
    }

    /**
     * Ignores its position argument. It restores any saved carousel scroll state, then makes the
     * inner adapter redraw all of its items.
     */
    private void bindPopularNews(PopularNewsGlobalViewHolder holder, int position) {
        if (viewModel.getPopularNewsScrollPosition() != null)
            holder.popularRecycler.getLayoutManager().onRestoreInstanceState(viewModel.getPopularNewsScrollPosition());
        holder.popularRecycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * The play button starts hidden, and the Glide listener shows it only once the thumbnail
     * loads, so a failed or pending image never has it drawn over the placeholder.
     */
    private void bindLatestVideos(VideosLatestViewHolder holder, int position) {
        // get video
        holder.playButton.setVisibility(View.GONE);
        final Video video = (Video) dataList.get(position);

        // bookmarking videos
        if (favoritesVideos.contains(video.getId())) {
            // The activated state is set both ways because a holder is reused for other videos.
            holder.bookmark.setActivated(true);
        } else {
            holder.bookmark.setActivated(false);
        }


        Glide.with(mContext)
                .load(video.getImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .thumbnail(0.5f)
                .centerInside()
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.playButton.setVisibility(View.GONE);
                        // Returning false lets Glide still apply the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        holder.playButton.setVisibility(View.VISIBLE);
                        // Returning false lets Glide put the loaded image into the view itself.
                        return false;
                    }
                })
                .into(holder.picture);
        Glide.with(mContext).load(video.getSourceLogo()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.sourcePicture);
        holder.title.setText(video.getTitle());
        holder.Source.setText(video.getChannelName());
        // Dates are stored in seconds and multiplied by 1000 to get milliseconds. The separator
        // string follows the time, with three spaces on each side.
        holder.date.setText(DateFormatsUtils.getDisplayableTime(video.getDate() * 1000) + "   " + mContext.getResources().getString(R.string.separator_dot) + "   ");
        setFormattedViewCount(holder.viewCount, video.getViewCount());
    }

    /**
     * Exceptions from the two image requests are swallowed, so the title, source and view count
     * below are still set if starting either load throws.
     */
    private void bindLatestNews(final NewsLatestViewHolder holder, int position) {
        final News news = (News) dataList.get(position);

        // The image link is derived from the thumbnail using the news type read from the ads
        // config in the constructor.
        String imgLink = ConversionHelper.fetchLatestNewsImageLink(mContext, news.getThumbnail(), mNewsType);
        try {
            Glide.with(mContext).load(imgLink).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.default_placeholder).error(R.drawable.default_placeholder).into(holder.picture);
            Glide.with(mContext).load(news.getSourceLogo()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.sourceLogo);
        } catch (Exception e) {
        }

        holder.title.setText(news.getTitle());
        // Source names go through ellipsizeString with a limit of 10 before being joined with the
        // date.
        String source = StringUtils.ellipsizeString(news.getSource(), 10);
        setSourceAndDate(holder.sourceAndDate, source, news.getDate());
        setFormattedViewCount(holder.viewCount, news.getViewCount());
    }

    /**
     * Appends the localized suffix to the count as rounded by RoundViewCountUtils.
     */
    private void setFormattedViewCount(TextView textView, long viewCount) {
        String formattedCount = RoundViewCountUtils.format(viewCount) + mContext.getResources().getString(R.string.news_videos_view_count_suffix);
        textView.setText(formattedCount);
    }

    /**
     * Builds the source, two spaces, the separator string, two spaces and the displayable time.
     * The date is in seconds and is scaled to milliseconds.
     */
    private void setSourceAndDate(TextView textView, String source, long date) {
        StringBuilder sb = new StringBuilder();
        sb.append(source);
        sb.append("  ");
        sb.append(textView.getContext().getResources().getString(R.string.separator_dot));
        sb.append("  ");
        sb.append(DateFormatsUtils.getDisplayableTime(date * 1000));
        textView.setText(sb);
    }

    /**
     * One row stands for the loading or empty state when there is no data, or when the carousel is
     * expected but popularDataList is empty. getItemViewType returns LOADING_CONTENT under the
     * same two conditions. Otherwise, for example, 10 items with the carousel give 12 rows:
     * carousel, header, then the 10 items.
     */
    @Override
    public int getItemCount() {
        if (dataList == null || dataList.isEmpty())
            return 1;
        if (!hasntPopular && (popularDataList == null || popularDataList.isEmpty()))
            return 1;
        return hasntPopular ? dataList.size() : dataList.size() + 2;
    }

    /**
     * The order of checks matters here. Loading states come first, then ad slots, and only then
     * the content type. Ad slots are the placeholders inserted into dataList, found at the data
     * index of the row (shifted by 2 when the carousel is shown), so no real item is hidden.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.isEmpty())
            return LOADING_CONTENT;
        if (!hasntPopular && (popularDataList == null || popularDataList.isEmpty()))
            return LOADING_CONTENT;

        // Decide which type of view to load
        int dataIndex = hasntPopular ? position : position - 2;
        // With the carousel shown, rows 0 and 1 give negative indices and skip this check. An ad
        // slot needs both a placeholder item and mDisplayAds.
        if (dataIndex >= 0 && dataList.get(dataIndex).getType() == NativeAds && mDisplayAds) {
            return NATIVE_EXPRESS_AD_VIEW_TYPE;
        }

        if (hasntPopular && dataList.get(position).getType() == LATEST_NEWS_CONTENT)
            return LATEST_NEWS_CONTENT;

        if (hasntPopular && dataList.get(position).getType() == VIDEO_TYPE)
            return LATEST_VIDEO_CONTENT;

        if (position == 0)
            return POPULAR_NEWS_CONTENT;

        if (position == 1)
            return LATEST_NEWS_HEADER;

        // Any other item after the header that is not news ends up as the loading view type.
        if (dataList.get(position - 2).getType() == LATEST_NEWS_CONTENT)
            return LATEST_NEWS_CONTENT;

        return LOADING_CONTENT;
    }

    /*
        each article list item in recyclerview
     */
    class NewsLatestViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.mainAdapterNewsLatest_picture)
        ImageView picture;
        @BindView(R.id.mainAdapterVideosLatest_sourceLogo)
        CircleImageView sourceLogo;
        @BindView(R.id.mainAdapterVideosLatest_title)
        TextView title;
        @BindView(R.id.mainAdapterVideosLatest_source)
        TextView sourceAndDate;
        @BindView(R.id.mainAdapterVideosLatest_viewCount)
        TextView viewCount;
        @BindView(R.id.mainAdapterNewsLatest_container)
        ConstraintLayout container;

        /**
         * ButterKnife.bind must run before the listener is set, or container would still be null.
         * Only the container gets a click listener.
         */
        public NewsLatestViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            News news;

            // The article is recovered from the current layout position, shifted by 2 when the
            // carousel and header rows precede it.
            if (!hasntPopular)
                news = (News) dataList.get(getLayoutPosition() - 2);
            else
                news = (News) dataList.get(getLayoutPosition());

            switch (view.getId()) {
                case R.id.mainAdapterNewsLatest_container:

                    // setupIntertitiel is called before navigating, but only when the host is
                    // MainActivity.
                    if (mContext instanceof MainActivity)
                        ((MainActivity) mContext).setupIntertitiel();

                    // A non-null chrometab value opens the URL in a custom tab pinned to the
                    // Chrome package. If that start throws, for instance when no activity can
                    // handle the pinned intent, it retries without the package so any handler can
                    // take it, and a second failure is ignored. Otherwise the article opens in
                    // NewsDetailsActivity with enable_js set to false and request code 419.
                    if (news.getChrometab() != null)
                        try {
                            ((Activity) view.getContext())
                                    .startActivityForResult(new CustomTabsIntent.Builder().setToolbarColor(view.getContext().getResources().getColor(R.color.colorPrimary)).build().intent
                                            .setPackage("com.android.chrome").setData(Uri.parse(news.getUrl())), Constants.INTENT_OPEN_IN_BROWSER_REQUEST_CODE);
                        } catch (Exception e) {
                            try {
                                ((Activity) view.getContext())
                                        .startActivityForResult(new CustomTabsIntent.Builder().setToolbarColor(view.getContext().getResources().getColor(R.color.colorPrimary)).build().intent
                                                .setData(Uri.parse(news.getUrl())), Constants.INTENT_OPEN_IN_BROWSER_REQUEST_CODE);
                            } catch (Exception ignored) {
                            }
                        }

                    else
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, NewsDetailsActivity.class).putExtra("news", news).putExtra("enable_js", false), 419);

                    break;
            }
        }

        /**
         * Shows the item's id in a toast, then a dialog that either adds 25 to the article's view
         * count in Firebase or deletes the article's node. Returning false leaves the long press
         * unconsumed.
         */
        @Override
        public boolean onLongClick(View v) {
            News news;
            if (!hasntPopular)
                news = (News) dataList.get(getLayoutPosition() - 2);
            else
                news = (News) dataList.get(getLayoutPosition());

            Toast.makeText(mContext, news.getId(), Toast.LENGTH_LONG).show();

            new AlertDialog.Builder(mContext)
                    .setTitle("Hello Admin")
                    .setMessage("What do you want to do ?")
                    .setPositiveButton("Add More Views", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            incrementNewsViewsCount(news.getId(), 25);
                        }
                    })
                    .setNegativeButton("Remove News", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeNewsViews(news.getId());
                        }
                    }).create().show();


            return false;
        }

        @Override
        int getType() {
            return NewsLatestViewHolder;
        }
    }

    /*
        contains the recyclerview (carousel type) for popular news
     */
    class PopularNewsGlobalViewHolder extends BaseViewHolder {

        @BindView(R.id.main_commonFragment_popularRecycler)
        RecyclerView popularRecycler;

        /**
         * Builds the carousel once per holder: a snap helper aligns items to the start, a
         * horizontal linear layout manager lays them out, and a PopularNewsAdapter is created over
         * popularDataList.
         */
        public PopularNewsGlobalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            StartSnapHelper snapHelper = new StartSnapHelper();
            snapHelper.attachToRecyclerView(popularRecycler);
            // Declares that the inner list's own size does not change with its adapter's content,
            // so item changes need not trigger a relayout of that size.
            popularRecycler.setHasFixedSize(true);

            // configuring the recycler view
            LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            popularRecycler.setLayoutManager(llm);
            PopularNewsAdapter adapter = new PopularNewsAdapter(mContext, popularDataList);
            popularRecycler.setAdapter(adapter);
        }

        @Override
        int getType() {
            return PopularNewsGlobalViewHolder;
        }
    }

    /*
        each video item in tab videos
     */
    class VideosLatestViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.mainAdapterVideosLatest_picture)
        ImageView picture;
        @BindView(R.id.mainAdapterVideosLatest_playButton)
        ImageView playButton;
        @BindView(R.id.mainAdapterVideosLatest_sourceLogo)
        CircleImageView sourcePicture;
        @BindView(R.id.mainAdapterVideosLatest_title)
        TextView title;
        @BindView(R.id.mainAdapterVideosLatest_source)
        TextView Source;
        @BindView(R.id.mainAdapterVideosLatest_date)
        TextView date;
        @BindView(R.id.main_adapter_video_latest_bookmark)
        ImageButton bookmark;
        @BindView(R.id.main_adapter_video_latest_share)
        ImageButton share;
        @BindView(R.id.mainAdapterVideosLatest_viewCount)
        TextView viewCount;
        @BindView(R.id.mainAdapterVideosLatest_container)
        CardView container;

        /**
         * Container, bookmark and share all use this one listener, which switches on the clicked
         * view's id.
         */
        public VideosLatestViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            container.setOnClickListener(this);
            bookmark.setOnClickListener(this);
            share.setOnClickListener(this);
        }

        /**
         * Admin dialog. The first action calls incrementNewsViewsCount with the video id, and the
         * second removes the record under videos keyed by the video's identifier.
         */
        @Override
        public boolean onLongClick(View v) {
            Video video = (Video) dataList.get(getLayoutPosition());

            new AlertDialog.Builder(mContext)
                    .setTitle("Hello Admin")
                    .setMessage("What do you want to do ?")
                    .setPositiveButton("Add More Views", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            incrementNewsViewsCount(video.getId(), 25);
                        }
                    })
                    .setNegativeButton("Remove Video", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeVideo(video.getIdentifier());
                        }
                    }).create().show();


            return false;
        }

        @Override
        public void onClick(View view) {
            // The layout position is used unshifted, because video rows only exist when
            // hasntPopular is true.
            Video video = (Video) dataList.get(getLayoutPosition());
            Video[] videosArray = {video};


            switch (view.getId()) {
                case R.id.mainAdapterVideosLatest_container:

                    if (mContext instanceof MainActivity)
                        ((MainActivity) mContext).setupIntertitiel();

                    // Playback is handed off with the id, the identifier and the video's
                    // web-version flag.
                    YoutubeUtils.playYoutubeVideo(mContext, video.getId(), video.getIdentifier(), false, video.isPlayWebVersion());
                    Bundle bundle = new Bundle();
                    // Logs a Firebase Analytics event named video, with the video id as the item
                    // name.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "video");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, video.getId());
                    FirebaseAnalytics.getInstance(view.getContext()).logEvent("video", bundle);
                    mContext.getString(R.string.mixpanel);
                    break;

                case R.id.main_adapter_video_latest_bookmark:

                    // The insert date is stamped in seconds before either branch runs.
                    video.setInsertDate(System.currentTimeMillis() / 1000);
                    // The button state is flipped first, and the new state decides whether the
                    // favourite is added or deleted, so the icon and the stored favourites change
                    // together.
                    bookmark.setActivated(!bookmark.isActivated());
                    if (bookmark.isActivated()) {
                        viewModel.addFavorite(videosArray);
                        Snackbar.make(view, R.string.info_fav_video_added, Snackbar.LENGTH_LONG).show();
                    } else {
                        viewModel.deleteFavorite(new Object[]{videosArray});
                        Snackbar.make(view, R.string.info_fav_video_removed, Snackbar.LENGTH_LONG).show();
                    }

                    break;
                // Shares a YouTube watch link built from the video id, then logs a share analytics
                // event with that id.
                case R.id.main_adapter_video_latest_share:
                    // share the video link
                    ConfigUtil.shareContent(mContext, "https://www.youtube.com/watch?v=" + video.getId(), mContext.getString(R.string.share_video_header));


                    Bundle bundle2 = new Bundle();
                    bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, "share");
                    bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, video.getId());
                    FirebaseAnalytics.getInstance(view.getContext()).logEvent("share", bundle2);

                    break;

            }
        }

        @Override
        int getType() {
            return VideosLatestViewHolder;
        }
    }

    /*
        each video item in tab for the popularVideos
     */
    class VideosPopularViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.mainAdapterVideosPopular_picture)
        ImageView picture;
        @BindView(R.id.mainAdapterVideosPopular_title)
        TextView title;
        @BindView(R.id.mainAdapterVideosPopular_date)
        TextView date;
        @BindView(R.id.mainAdapterVideosPopular_viewCount)
        TextView viewCount;
        @BindView(R.id.mainAdapterVideosPopular_container)
        ConstraintLayout container;

        public VideosPopularViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.mainAdapterVideosPopular_container:

            }
        }

        @Override
        int getType() {
            return VideosPopularViewHolder;
        }
    }

    class LoadingViewHolder extends BaseViewHolder {

        @BindView(R.id.loading_progress)
        ProgressBar progressBar;
        @BindView(R.id.loading_no_data)
        TextView noData;
        @BindView(R.id.loading_no_data_image)
        ImageView noDataImage;

        public LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        int getType() {
            return LoadingViewHolder;
        }
    }

    /**
     * Has no bound fields; onBindViewHolder has no branch for it, so it stays as inflated.
     */
    class LatestHeaderViewHolder extends BaseViewHolder {
        public LatestHeaderViewHolder(View view) {
            super(view);
        }

        @Override
        int getType() {
            return LatestHeaderViewHolder;
        }
    }

    /**
     * Its view is a NativeAdmobAdView, which bindNativeAdView casts to BaseAdView to load the ad.
     */
    public class NativeAdViewHolder extends BaseViewHolder {
        NativeAdViewHolder(View view) {
            super(view);
        }

        @Override
        int getType() {
            return NativeAds;
        }
    }

    /**
     * Handles only the add-to-favourites entry. It stamps objectToShare's insert date in seconds
     * and adds it through the MainViewModel of the hosting MainActivity, cast by its item type.
     * Returning true consumes the click; any other entry returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.popup_add_to_fav) {
            if (objectToShare.getType() == NEWS_TYPE) {
                ((News) objectToShare).setInsertDate(System.currentTimeMillis() / 1000);
                ViewModelProviders.of(((MainActivity) mContext)).get(MainViewModel.class).addFavorite((News) objectToShare);
            }
            if (objectToShare.getType() == VIDEO_TYPE) {
                ((Video) objectToShare).setInsertDate(System.currentTimeMillis() / 1000);
                ViewModelProviders.of(((MainActivity) mContext)).get(MainViewModel.class).addFavorite((Video) objectToShare);
            }
            return true;
        }
        return false;
    }

    /**
     * show popup menu where needed.
     *
     * @param v        View clicked on
     * @param listener OnMenuItemClickListener
     */
    private void ShowPopUpMenus(View v, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.setOnMenuItemClickListener(listener);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Replaces the bookmark id list without notifying; rows pick up the change when they are next
     * bound.
     */
    public void setFavoriteVideos(List<String> favoritesList) {
        this.favoritesVideos = favoritesList;
    }

    /**
     * Swaps the list reference only. No ad placeholders are inserted and no change is notified, so
     * the caller must notify and supply any ad slots itself.
     */
    public void setData(List<Item> mData) {
        this.dataList = mData;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * @param loading if we are dealing with an empty list. if loading true put loadingView
     *                otherwise it put an empty message and image
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        // Row 0 is the loading row whenever the list is empty, so refreshing only that row
        // switches between the spinner and the empty message.
        notifyItemChanged(0);
    }

    /**
     * @param compactFormFactor True for compact representation.
     */
    public void setCompactFormFactor(boolean compactFormFactor) {
        this.compactFormFactor = compactFormFactor;
    }

    public void setNativeAds(NativeAdsManager nativeAds) {
        this.nativeAds = nativeAds;
    }

    /**
     * Ads accumulate in the list, but binding only reads the first.
     */
    public void addNativeAds(NativeAd nativeAds) {
        this.nativeAdsList.add(nativeAds);
    }

    public NativeAdsManager getNativeAds() {
        return nativeAds;
    }


    /**
     * Each subclass returns its holder kind, so onBindViewHolder can pick the right cast without
     * relying on the view type.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View v) {
            super(v);
        }

        abstract int getType();
    }

    /**
     * Highest position animated so far; it starts at 0.
     */
    private int lastPosition;

    /**
     * Slides a row in from the left only when its position is beyond every position animated
     * before. Scrolling back does not replay the animation, and position 0 never animates.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Runs a Firebase transaction on news/<id>/viewCount that adds viewCountToAdd, so 100 becomes
     * 125 with the dialog's 25, while a negative count is returned unchanged. Firebase may rerun
     * doTransaction with fresher data, so the new value is always computed from mutableData.
     * Completion is ignored, and any thrown exception is swallowed.
     */
    private void incrementNewsViewsCount(String newsItemId, final int viewCountToAdd) {
        try {
            DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
            mFirebaseDatabaseReference.child("news").child(newsItemId).child("viewCount").runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    long viewCount = (long) mutableData.getValue();
                    if (viewCount < 0) {
                        return Transaction.success(mutableData);
                    }

                    // Set value and report transaction success
                    mutableData.setValue(viewCount + viewCountToAdd);
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b,
                                       DataSnapshot dataSnapshot) {

                }

            });
        } catch (Exception e) {
        }

    }

    /**
     * Deletes the whole news/<id> node, not just its count; the completion callback does nothing
     * with the error.
     */
    private void removeNewsViews(String newsItemId) {
        try {
            DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
            mFirebaseDatabaseReference.child("news").child(newsItemId).
                    removeValue(new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                            Log.d("", "");
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Deletes videos/<id> without a completion listener, swallowing any exception thrown while
     * starting the call.
     */
    private void removeVideo(String videoItemId) {
        try {
            DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
            mFirebaseDatabaseReference.child("videos").child(videoItemId).
                    removeValue();
        } catch (Exception e) {
        }
    }
}
