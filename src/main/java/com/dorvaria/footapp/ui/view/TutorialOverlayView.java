/*
 * Lays a tutorial layout over the screen and slides one of its views horizontally under a chosen
 * on-screen view. setLayout inflates the layout, applies top and bottom padding, and derives a
 * horizontal bias from the anchor's center. The context must be MainActivity, and the anchor must
 * already be laid out, or its position and width are not yet known.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.ui.main.MainActivity;

public class TutorialOverlayView extends ConstraintLayout {

    public TutorialOverlayView(Context context) {
        super(context);
        init(null);
    }

    public TutorialOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TutorialOverlayView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
    }

    public void setLayout(int layoutResId, View view, int bottom, int top) {
        // Inflate layout
        inflate(getContext(), layoutResId, this);

        // Top and bottom padding let the overlay leave room for bars above and below it.
        setPadding(0,top,0,bottom);
        int[] location = new int[2];
        view.getLocationOnScreen(location);


        float windowWidth = ((MainActivity) getContext()).getWindow().getDecorView().getWidth();
        float x = location[0];

        // view.getWidth() / 2 is integer division. For x = 300 and width 121 the center is 300 +
        // 60 = 360.
        float centerX = x + (view.getWidth() / 2);

        // The bias is the anchor's center as a fraction of the window width. A center of 360 in a
        // 1080-wide window gives 0.333.
        float bias = centerX / windowWidth;

        ConstraintLayout constraintLayout = findViewById(R.id.container);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // Cloning the current constraints and reapplying them changes only view3's horizontal bias
        // inside the container.
        constraintSet.setHorizontalBias(R.id.view3,bias);
        constraintSet.applyTo(constraintLayout);
    }
}
