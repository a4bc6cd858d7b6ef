/*
 * Stand-in for Spotlight (com.takusemba:spotlight is not served here): dims the activity, cuts the
 * target's shape out of the dim layer at the target's centre and shows the overlay; a tap ends it.
 */
package com.takusemba.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Spotlight {
    private final ViewGroup decor;
    private final SpotlightView view;

    private Spotlight(Activity activity, Target target, int backgroundColor) {
        decor = (ViewGroup) activity.getWindow().getDecorView();
        view = new SpotlightView(activity, target, backgroundColor);
        view.setOnClickListener(v -> finish());
    }

    /**
     * The overlay shows at once, with no fade-in and no listener callbacks, whereas Spotlight
     * animates it in.
     */
    public void start() {
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void finish() {
        decor.removeView(view);
    }

    public static class Builder {
        private final Activity activity;
        private Target target;
        private int backgroundColor = 0xCC000000;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Takes a single Target, unlike Spotlight, whose setTargets accepts several and shows them
         * in turn.
         */
        public Builder setTargets(Target target) {
            this.target = target;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(activity, target, backgroundColor);
        }
    }

    static class SpotlightView extends FrameLayout {
        private final Target target;
        private final int backgroundColor;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SpotlightView(Context context, Target target, int backgroundColor) {
            super(context);
            this.target = target;
            this.backgroundColor = backgroundColor;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (target.overlay != null) addView(target.overlay);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(backgroundColor);
            int[] anchor = new int[2];
            int[] self = new int[2];
            target.anchor.getLocationOnScreen(anchor);
            getLocationOnScreen(self);
            PointF centre = new PointF(anchor[0] - self[0] + target.anchor.getWidth() / 2f,
                    anchor[1] - self[1] + target.anchor.getHeight() / 2f);
            // The cut-out is always drawn at full size (1f), where Spotlight animates this value.
            target.shape.draw(canvas, centre, 1f, clearPaint);
        }
    }
}
