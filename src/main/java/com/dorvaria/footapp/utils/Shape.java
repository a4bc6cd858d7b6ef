package com.dorvaria.footapp.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * interface to draw a shape which will be highlighted
 */
public interface Shape {

    /**
     * The value is a progress factor that implementations use to scale the shape.
     */
    void draw(Canvas canvas, PointF point, float value, Paint paint);

}
