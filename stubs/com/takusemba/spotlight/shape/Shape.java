/* Stand-in for Spotlight (com.takusemba:spotlight is not served here): the shape cut out around a target. */
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {
    void draw(Canvas canvas, PointF point, float value, Paint paint);

    int getHeight();

    int getWidth();
}
