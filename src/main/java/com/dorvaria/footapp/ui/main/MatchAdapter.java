/*
 * Feeds a RecyclerView from a flat list of BaseMatch items in which date header items come before
 * each day's matches, or shows a single loading row while that list is empty. getItemViewType
 * picks the layout, onCreateViewHolder inflates it, and onBindViewHolder fills it according to the
 * holder's getType value. The sticky-header methods read the same list and walk back to the
 * nearest header. A bound loading row arms a timeout that switches it to the no-data state and,
 * while nothing has arrived, offers a retry through the activity's MainViewModel.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.BaseMatch;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.MatchHeader;
import com.dorvaria.footapp.ui.view.MatchView;
import com.dorvaria.footapp.utils.Constants;
import com.dorvaria.footapp.utils.StickHeaderItemDecoration;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.BaseViewHolder> implements StickHeaderItemDecoration.StickyHeaderInterface, Filterable {

    /**
     * There are two separate numberings. The VIEW_TYPE_* values come from getItemViewType and
     * choose the layout in onCreateViewHolder, while the holder-named values come from getType and
     * choose the binding in onBindViewHolder, so a value such as 1 means something different in
     * each.
     */
    public final static int VIEW_TYPE_LOADING = -1;
    public static final int LoadingViewHolder = 1;
    public final static int VIEW_TYPE_MATCH = 0;
    public static final int MatchViewHolder = 2;
    public final static int VIEW_TYPE_HEADER = 1;
    public static final int HeaderViewHolder = 3;
    private Context mContext;
    private boolean isLoading = true;
    private RecyclerView parentRecycler;
    private MainViewModel viewModel;
    private final Handler handler = new Handler();
    private Runnable loadingTimeout;
    private List<BaseMatch> headerAwareDataList;

    public MatchAdapter(Context mContext, List<BaseMatch> headerAwareList) {
        // The context must be a MainActivity or the cast throws; the ViewModel is scoped to that
        // activity, so it is the same instance the fragment gets from it.
        this.viewModel = ViewModelProviders.of((MainActivity) mContext).get(MainViewModel.class);
        this.mContext = mContext;
        // The list is kept by reference: the owner changes its contents and then notifies the
        // adapter.
        this.headerAwareDataList = headerAwareList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_MATCH) {
            return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_match, parent, false));
        } else if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_matches_sticky_header, parent, false));
        } else {
            // Any other view type, which in practice is VIEW_TYPE_LOADING, gets the loading
            // layout.
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_loading_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getType() == MatchViewHolder) {
            bindMatch(((MatchViewHolder) holder), position);
        } else if (holder.getType() == HeaderViewHolder) {
            ((HeaderViewHolder) holder).day.setText(((MatchHeader) headerAwareDataList.get(position)).getHeader());
        } else if (holder.getType() == LoadingViewHolder) {
            bindLoadingView(((LoadingViewHolder) holder));
        }


    }

    private void bindMatch(MatchViewHolder holder, int position) {
        // The cast holds because getItemViewType returned VIEW_TYPE_MATCH for this position.
        Match match = (Match) headerAwareDataList.get(position);
        holder.matchView.initData(match, position);
    }

    private void bindLoadingView(final LoadingViewHolder holder) {
        if (isLoading) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.noData.setVisibility(View.GONE);
            holder.noDataImage.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.noData.setVisibility(View.VISIBLE);
            holder.noDataImage.setVisibility(View.VISIBLE);
        }
        // Each bind of the loading row replaces the pending 25 second callback, so rebinds do not
        // stack up callbacks or snackbars.
        handler.removeCallbacks(loadingTimeout);
        // The callback runs once after the timeout and keeps the holder it was armed for; the null
        // checks skip the view changes once that holder's bindings are cleared.
        loadingTimeout = () -> {
            if (holder != null && holder.progressBar != null && holder.noData != null) {
                // getItemCount() is 1 both for an empty list and for a list of one item, so the
                // retry snackbar appears in either case if the spinner is still showing;
                // parentRecycler, set in onAttachedToRecyclerView, anchors it.
                if (holder.progressBar.getVisibility() == View.VISIBLE && getItemCount() <= 1)
                    Snackbar.make(parentRecycler, R.string.erro_internet_connection, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", view -> {
                        // Attaches the match listeners again, so the matches are fetched anew.
                        viewModel.initFirebase();
                    }).show();
                // After the timeout the row falls back to the no-data state whether or not the
                // snackbar was shown.
                holder.progressBar.setVisibility(View.GONE);
                holder.noData.setVisibility(View.VISIBLE);
                holder.noDataImage.setVisibility(View.VISIBLE);
            }
            Log.i("NewsVideosAdapter", "postDelayed");
        };
        handler.postDelayed(loadingTimeout, Constants.NETWORK_TIMEOUT_THRESHOLD);


    }


    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the loading row can be shown.
        if (headerAwareDataList.isEmpty())
            return 1;
        return headerAwareDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerAwareDataList.isEmpty())
            return VIEW_TYPE_LOADING;
        // Any item whose type is not VIEW_TYPE_MATCH is treated as a header.
        return (headerAwareDataList.get(position).getType() == VIEW_TYPE_MATCH) ? VIEW_TYPE_MATCH : VIEW_TYPE_HEADER;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            }
        };
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks back from the item to the nearest header and returns 0 when none is found.
        // Example: with headers at 0 and 4, item 6 checks 6, 5 and then 4, and returns 4.
        int headerPosition = 0;

        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);

        return headerPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // While the list is empty no position is a header, so the sticky area gets the empty
        // layout.
        return isHeader(headerPosition) ? R.layout.main_adapter_matches_sticky_header : R.layout.empty_layout;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {

        if (isHeader(headerPosition)) {
            // The sticky header layout's root must be a FrameLayout whose first child is the
            // TextView.
            TextView headerText = (TextView) ((FrameLayout) header).getChildAt(0);

            if (headerAwareDataList.get(headerPosition).getType() == VIEW_TYPE_HEADER) {
                MatchHeader matchHeader = (MatchHeader) headerAwareDataList.get(headerPosition);

                // A null header text leaves the reused view's previous text in place.
                if (matchHeader.getHeader() != null)
                    headerText.setText(matchHeader.getHeader());
            }
        }


    }

    @Override
    public boolean isHeader(int itemPosition) {
        return getItemViewType(itemPosition) == VIEW_TYPE_HEADER;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        // Only position 0 is refreshed, which is the loading row when the list is empty; binding
        // it again re-arms the timeout.
        notifyItemChanged(0);
    }

    class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.adpaterMatchesHeader_round)
        TextView day;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        @Override
        int getType() {
            return HeaderViewHolder;
        }
    }

    class LoadingViewHolder extends BaseViewHolder {

        @BindView(R.id.loading_progress)
        ProgressBar progressBar;
        @BindView(R.id.loading_no_data)
        TextView noData;
        @BindView(R.id.loading_no_data_image)
        ImageView noDataImage;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        int getType() {
            return LoadingViewHolder;
        }
    }

    class MatchViewHolder extends BaseViewHolder {
        @BindView(R.id.mainAdapterMatch_matchView)
        MatchView matchView;

        public MatchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        int getType() {
            return MatchViewHolder;
        }
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Lets onBindViewHolder tell the holder kinds apart, with each subclass returning its own
         * holder-named constant.
         */
        abstract int getType();
    }
}
