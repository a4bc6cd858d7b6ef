/*
 * Loads an animation resource by id and starts it at once on the given view; the loaded Animation
 * is not kept.
 */
package com.dorvaria.footapp.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimatorsUtils {
    public static void animateView(Context context, View viewToAnimate, int animation) {
        Animation animationZoomIn = AnimationUtils.loadAnimation(context, animation);
        viewToAnimate.startAnimation(animationZoomIn);
    }
}
