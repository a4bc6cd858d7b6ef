/* Stand-in for Spotlight (com.takusemba:spotlight is not served here): the view to highlight, its shape and its overlay. */
package com.takusemba.spotlight;

import android.view.View;

import com.takusemba.spotlight.shape.Shape;

public class Target {
    final View anchor;
    final Shape shape;
    final View overlay;

    Target(View anchor, Shape shape, View overlay) {
        this.anchor = anchor;
        this.shape = shape;
        this.overlay = overlay;
    }

    public static class Builder {
        private View anchor;
        private Shape shape;
        private View overlay;

        /**
         * Keeps the view and reads its position at each draw, whereas Spotlight takes the view's
         * centre when this is called.
         */
        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Target build() {
            return new Target(anchor, shape, overlay);
        }
    }
}
