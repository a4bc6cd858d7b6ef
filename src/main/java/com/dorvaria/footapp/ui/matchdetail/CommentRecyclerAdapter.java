/*
 * Lists a match's comments, one text row per comment. When there are no comments, the adapter
 * reports a single item and creates a holder for the no-data layout, which is left unbound.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Comment;

import java.util.List;

public class CommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Comment> dataList;

    public CommentRecyclerAdapter(Context context, List<Comment> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder type follows the list size at creation time, not viewType, so an empty list
        // yields only no-data holders.
        if (dataList.size() == 0) {
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.events_timeline_no_data,
                    parent, false));
        }
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skipped for an empty list, because the only holder then is the no-data one and it cannot
        // be cast to CommentViewHolder.
        if (dataList.size() > 0) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;

            Comment comment = dataList.get(position);
            // Shows the minute, an apostrophe, then the comment text; for example, minute 45 with
            // the text "Goal" gives "45' | Goal".
            viewHolder.comment.setText(comment.getMinute() + "" + "\'" + " | " + comment.getComment());
        }
    }

    @Override
    public int getItemCount() {
        // One row stands for the no-data message when the list is empty.
        if (dataList.size() == 0) {
            return 1;
        }
        return dataList.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment)
        TextView comment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}
