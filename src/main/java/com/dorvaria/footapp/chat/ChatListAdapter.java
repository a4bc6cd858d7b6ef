/*
 * Adapts a live Firebase query of `Chat` entries to a RecyclerView chat list. `getItemViewType`
 * compares each entry's identifier with this device's Android ID and returns one of two message
 * types: the right-hand bubble for the device's own messages and the left-hand bubble otherwise.
 * `onCreateViewHolder` maps each type code to a layout and holder class. `onBindViewHolder` fills
 * the message rows by looking views up by id, cutting long texts, showing a relative time and a
 * named avatar drawable, and wiring the report and avatar clicks. The video and news holders fill
 * their rows through the bind helpers and share the favourites list from `setFavoriteVideos` and
 * the activity context.
 */
package com.dorvaria.footapp.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.ui.news.NewsDetailsActivity;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.dorvaria.footapp.utils.RoundViewCountUtils;
import com.dorvaria.footapp.utils.StringUtils;
import com.dorvaria.footapp.utils.YoutubeUtils;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends FirebaseRecyclerAdapter<Chat, RecyclerView.ViewHolder> {

    /**
     * Must be an activity: click handlers cast it to `AppCompatActivity` or `Activity` and start
     * screens through it.
     */
    private final Context mContext;
    /**
     * This device's secure Android ID, read once in the constructor. It decides which messages
     * count as the user's own.
     */
    private String androidId;
    /**
     * The type codes must stay distinct because `onCreateViewHolder` picks the layout and holder
     * by comparing against them.
     */
    private static final int RIGHT_MSG = 0;
    private static final int LEFT_MSG = 1;
    private static final int RIGHT_VIDEO = 2;
    private static final int LEFT_VIDEO = 3;
    private static final int LEFT_NEWS = 4;
    private static final int RIGHT_NEWS = 5;
    /**
     * Ids of videos whose bookmark button is shown as activated. `setFavoriteVideos` replaces the
     * whole list.
     */
    private List<String> favoritesVideos = new ArrayList<>();

    public ChatListAdapter(Context context, FirebaseRecyclerOptions<Chat> options) {
        super(options);
        this.mContext = context;
        // Reads the ID through the caller's content resolver, so `context` must be non-null.
        androidId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two message types differ only in layout. Both video types share one layout, and any
        // code not listed, `RIGHT_NEWS` included, falls to the left message bubble.
        if (viewType == RIGHT_MSG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_right, parent, false);
            return new MyChatViewHolder(view);
        } else if (viewType == LEFT_MSG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_left, parent, false);
            return new MyChatViewHolder(view);
        } else if (viewType == RIGHT_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_video_latest, parent, false);
            return new VideosLatestViewHolder(view);
        } else if (viewType == LEFT_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_video_latest, parent, false);
            return new VideosLatestViewHolder(view);
        } else if (viewType == LEFT_NEWS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_news_latest, parent, false);
            return new NewsLatestViewHolder(view);
        }

        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_left, parent, false);
            return new MyChatViewHolder(view);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // The item comes from the Firebase snapshot at this position.
        Chat chat = getItem(position);

        // Calling `equals` on `androidId` means a null chat identifier simply yields `LEFT_MSG`.
        if (androidId.equals(chat.getIdentifier())) {
            return RIGHT_MSG;
        } else {
            return LEFT_MSG;

        }

    }




    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Chat chat) {
        // Any exception raised while binding is caught and dropped. The row then keeps whatever
        // was set before the failing step.
        try {
            int viewType = getItemViewType(position);

            // Views are looked up by id on every bind, so both message layouts must contain
            // `txtMessage`, `pseudo`, `ivUserChat`, `timestamp` and `report`.
            EmojiTextView MessageBody = viewHolder.itemView.findViewById(R.id.txtMessage);
            TextView pseudo = viewHolder.itemView.findViewById(R.id.pseudo);

            // Messages are cut to 140 characters
            String text = chat.getMessage();
            // Example: a 200-character message shows its first 140 characters, and a 140-character
            // one is left whole. A null message skips the checks and reaches `setText` as null.
            if (chat.getMessage() != null) {
                if (chat.getMessage().length() > 140) {
                    text = chat.getMessage().substring(0, 140);
                }
            }

            MessageBody.setText(text);
            // Run after `setText` because `Linkify` scans the text currently in the view to make
            // links, emails and phone numbers clickable.
            Linkify.addLinks(MessageBody, Linkify.ALL);
            ImageView UserProfilePicture = viewHolder.itemView.findViewById(R.id.ivUserChat);

            TextView TimeStamp = viewHolder.itemView.findViewById(R.id.timestamp);

            // A timestamp of 0 hides the time view. The relative string below is still computed
            // and set, but it stays invisible.
            if (chat.getTimestamp() == 0) {
                TimeStamp.setVisibility(View.GONE);
            } else {
                TimeStamp.setVisibility(View.VISIBLE);
            }

            // Relative text to one-second resolution, for example a message sent 30 seconds ago
            // reads as "30 seconds ago".
            CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(
                    chat.getTimestamp(),
                    System.currentTimeMillis(),
                    DateUtils.SECOND_IN_MILLIS);
            // The chat stores its avatar as a drawable resource name, and `getDrawable` below
            // resolves it with a fallback icon.
            UserProfilePicture.setImageDrawable(getDrawable(viewHolder.itemView.getContext(), chat.getImage()));
            TimeStamp.setText(timeAgo);
            // The user's own messages are labelled "Moi" instead of the stored author name.
            pseudo.setText(viewType == RIGHT_MSG ? "Moi" : chat.getAuthor());


            // A new listener replaces the old one on each bind, so a recycled row reports the
            // message it now shows. Confirming only shows a toast.
            viewHolder.itemView.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(viewHolder.itemView.getContext())
                            .setTitle("Message Report")
                            .setMessage("Do you want to report this message ?")

                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(viewHolder.itemView.getContext(), "You request has sent successfully", Toast.LENGTH_LONG).show();
                                }
                            })

                            // A null listener allows the button to dismiss the dialog and take no further action.
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

            // The cast runs when the avatar is clicked, outside the surrounding `try`, so
            // `mContext` must be an `AppCompatActivity` at that time.
            UserProfilePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileDialog settings = new UserProfileDialog();
                    settings.show(((AppCompatActivity)mContext).getFragmentManager(), "settings");

                }
            });


        } catch (Exception e) {
        }
    }

    /**
     * Looks up a drawable by name in the app's own package. An unknown name gives id 0, which
     * `getDrawable` rejects by throwing, and the catch then loads the `icons1` drawable instead.
     */
    public static Drawable getDrawable(Context context, String name) {
        try {
            return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return context.getResources().getDrawable(context.getResources().getIdentifier("icons1", "drawable", context.getPackageName()));
        }
    }

    /**
     * Parses a milliseconds string into relative text. A non-numeric string throws
     * `NumberFormatException` to the caller.
     */
    private CharSequence converteTimestamp(String mileSegundos) {

        return DateUtils.getRelativeTimeSpanString(
                Long.parseLong(mileSegundos),
                System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS);
    }

    /**
     * Holder with no fields of its own: message rows are filled by id lookups in
     * `onBindViewHolder`.
     */
    public class MyChatViewHolder extends RecyclerView.ViewHolder {


        public MyChatViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The play button starts hidden on every bind and is shown only once the thumbnail has
     * actually loaded. Recycled rows therefore never show a stale play icon.
     */
    private void bindLatestVideos(final VideosLatestViewHolder viewHolder, int position) {

        viewHolder.playButton.setVisibility(View.GONE);

        Video video = getItem(position).getVideo();
        // Set in both branches because holders are reused, so the bookmark state from a previous
        // video must be overwritten.
        if (favoritesVideos.contains(video.getId())) {
            viewHolder.bookmark.setActivated(true);
        } else {
            viewHolder.bookmark.setActivated(false);
        }

        Glide.with(mContext)
                .load(video.getImage())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.playButton.setVisibility(View.GONE);

                        // Returning false in both callbacks lets Glide go on to set the error
                        // image or the loaded picture itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.playButton.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(viewHolder.picture);
        Glide.with(mContext)
                .load(video.getSourceLogo())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(viewHolder.sourcePicture);
        viewHolder.title.setText(video.getTitle());
        viewHolder.Source.setText(video.getChannelName());

        // The date is multiplied by 1000 to become milliseconds before formatting. The text ends
        // with a separator dot padded by three spaces on each side.
        String sourceAndTime = DateFormatsUtils.getDisplayableTime(video.getDate() * 1000) +
                "   " + mContext.getResources().getString(R.string.separator_dot) + "   ";
        viewHolder.date.setText(sourceAndTime);

        setFormattedViewCount(viewHolder.viewCount, video.getViewCount());

    }

    /**
     * Rounds the count through `RoundViewCountUtils` and appends the localized suffix string.
     */
    private void setFormattedViewCount(TextView textView, long viewCount) {
        String viewCountStr = RoundViewCountUtils.format(viewCount) +
                mContext.getResources().getString(R.string.news_videos_view_count_suffix);
        textView.setText(viewCountStr);
    }

    /**
     * Stores the caller's list as is. No refresh is triggered, so visible rows pick up the change
     * on their next bind.
     */
    public void setFavoriteVideos(List<String> favoriteVideos) {
        this.favoritesVideos = favoriteVideos;
    }


    /**
     * Fills a news row from the chat's `News` object. Exceptions from the main image load are
     * caught and ignored, but those from the logo load are not.
     */
    private void bindLatestNews(NewsLatestViewHolder viewHolder, int position) {
        News news = getItem(position).getNews();

        try {
            Glide.with(mContext)
                    .load(news.getImage())
                    .placeholder(R.drawable.default_placeholder)
                    .error(R.drawable.default_placeholder)
                    .into(viewHolder.picture);
        } catch (Exception e) {
        }

        Glide.with(mContext)
                .load(news.getSourceLogo())
                .into(viewHolder.sourceLogo);
        viewHolder.title.setText(news.getTitle());
        // Shortens the source name with a limit of 10 before it is joined with the date.
        String source = StringUtils.ellipsizeString(news.getSource(), 10);
        setSourceAndDate(viewHolder.sourceAndDate, source, news.getDate());
        setFormattedViewCount(viewHolder.viewCount, news.getViewCount());

    }

    /**
     * Builds "source  ·  time", treating `date` as seconds and converting it to milliseconds for
     * `getDisplayableTime`.
     */
    private void setSourceAndDate(TextView textView, String source, long date) {
        String sourceAndDateText = source + "  " +
                textView.getContext().getResources().getString(R.string.separator_dot) +
                "  " + DateFormatsUtils.getDisplayableTime(date * 1000);
        textView.setText(sourceAndDateText);
    }


    /**
     * Video row holder bound through ButterKnife. It acts as its own click listener for the
     * container, bookmark and share views and tells them apart by view id.
     */
    class VideosLatestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        public VideosLatestViewHolder(View itemView) {
            super(itemView);
            // Binding must happen before the listeners below, which use the bound fields.
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(this);
            bookmark.setOnClickListener(this);
            share.setOnClickListener(this);
            // Converts a 16 dp top margin to pixels, for example 32 px at density 2.0 with the
            // fraction truncated. `requestLayout` applies the margin. If the layout params are not
            // margin params, the cast throws and the catch leaves the margin unchanged.
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup
                        .MarginLayoutParams) container.getLayoutParams();
                int topMarginDp = 16;
                int margin = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp, mContext
                                .getResources().getDisplayMetrics());
                layoutParams.topMargin = margin;
                container.requestLayout();
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View v) {
            // The item is resolved at click time from the holder's current layout position, not
            // captured at bind time.
            Video video = getItem(getLayoutPosition()).getVideo();
            int id = v.getId();
            if (id == R.id.mainAdapterVideosLatest_container) {
                // Opening the video also logs a "video" analytics event carrying the video id.
                YoutubeUtils.playYoutubeVideo(mContext, video.getId(), video.getIdentifier(),
                        false, video.isPlayWebVersion());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "video");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, video.getId());
                FirebaseAnalytics.getInstance(v.getContext()).logEvent("video", bundle);
            } else if (id == R.id.main_adapter_video_latest_bookmark) {
                // Toggling stamps the video's insert date in seconds and flips the button. The
                // snackbar text follows the new activated state.
                video.setInsertDate(System.currentTimeMillis()/1000L);
                bookmark.setActivated(!bookmark.isActivated());
                if (bookmark.isActivated()) {
                    Snackbar.make(v, R.string.info_fav_video_added,
                            Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(v, R.string.info_fav_video_removed,
                            Snackbar.LENGTH_LONG).show();
                }
            } else if (id == R.id.main_adapter_video_latest_share) {
                // The share text is the YouTube watch URL built from the video id, followed by a
                // share analytics event.
                String text = "https://www.youtube.com/watch?v=" + video.getId();
                ConfigUtil.shareContent(mContext, text, mContext.getString(R.string.share_video_header));
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "share");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, video.getId());
                FirebaseAnalytics.getInstance(v.getContext()).logEvent(FirebaseAnalytics.Event.SHARE, bundle);
            }
        }
    }

    /**
     * News row holder. Only its container is clickable, and a click opens the news detail screen.
     */
    class NewsLatestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        public NewsLatestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(this);
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup
                        .MarginLayoutParams) container.getLayoutParams();
                // Same 16 dp top margin conversion as the video holder, with failures ignored.
                int topMarginDp = 16;
                int margin = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp, mContext
                                .getResources().getDisplayMetrics());
                layoutParams.topMargin = margin;
                container.requestLayout();
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View v) {
            // The id check keeps other views from opening the detail screen if the listener is
            // ever attached to them.
            if (v.getId() == R.id.mainAdapterNewsLatest_container) {
                News news = getItem(getLayoutPosition()).getNews();
                Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                // The news object travels as an intent extra, so it must be `Serializable` or
                // `Parcelable`. JavaScript is disabled for the detail screen.
                intent.putExtra("news", news);
                intent.putExtra("enable_js", false);
                ((Activity) mContext).startActivityForResult(intent, 419);
            }
        }
    }

}
