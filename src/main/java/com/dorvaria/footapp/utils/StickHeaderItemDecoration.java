/*
 * After the list draws, the decoration inflates and binds a header for the section of the top
 * visible row, sizes it to the list's width and paints it at the top. If a header row of the next
 * section crosses the painted header's bottom edge, the canvas is shifted up by the overlap.
 * StickyHeaderInterface supplies the header positions, layouts and binding.
 */
package com.dorvaria.footapp.utils;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the first visible row on top of the list; the next header pushes it up as it
 * arrives.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderInterface listener;

    public StickHeaderItemDecoration(@NonNull StickyHeaderInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View topChild = parent.getChildAt(0);
        // An empty list draws nothing, and a row without an adapter position is skipped.
        if (topChild == null) return;
        int topPosition = parent.getChildAdapterPosition(topChild);
        if (topPosition == RecyclerView.NO_POSITION) return;

        int headerPosition = listener.getHeaderPositionForItem(topPosition);
        // A new header view is inflated and bound on every frame.
        View header = LayoutInflater.from(parent.getContext()).inflate(listener.getHeaderLayout(headerPosition), parent, false);
        listener.bindHeaderData(header, headerPosition);
        // The detached header has no size until it is measured and laid out; otherwise getBottom()
        // and draw() would work with zero.
        fixLayoutSize(parent, header);

        // Finds the row crossing the header's bottom edge; with a 48px header, a row spanning 30
        // to 90 is in contact.
        View contact = getChildInContact(parent, header.getBottom(), headerPosition);
        c.save();
        // Only a header row pushes: one whose top is at 30 under a 48px header shifts the drawing
        // by 30 - 48 = -18.
        if (contact != null && listener.isHeader(parent.getChildAdapterPosition(contact))) {
            c.translate(0, contact.getTop() - header.getHeight());
        }
        header.draw(c);
        c.restore();
    }

    private View getChildInContact(RecyclerView parent, int contactPoint, int currentHeaderPosition) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The current section's own header row is skipped so it never pushes itself.
            if (parent.getChildAdapterPosition(child) == currentHeaderPosition) continue;
            // The top is inclusive and the bottom exclusive, so a row ending exactly at the
            // contact point does not count.
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) return child;
        }
        return null;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        // The width matches the list exactly; the height is unbounded so the header takes its
        // natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The list's padding reduces the space, and the header's own layout params choose the
        // final specs.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), params.width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), params.height);
        view.measure(childWidth, childHeight);
        // Laid out at 0,0, so it is drawn from the canvas's top-left corner.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** What MatchAdapter tells the decoration about its header rows. */
    public interface StickyHeaderInterface {
        int getHeaderPositionForItem(int itemPosition);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        boolean isHeader(int itemPosition);
    }
}
