/*
 * Draws a rounded rectangle centered on a point as a spotlight highlight shape, scaling its size
 * by an animation value.
 */
package com.dorvaria.footapp.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class RoundedRectangle implements com.takusemba.spotlight.shape.Shape {

    private float height;
    private float width;
    private float radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        final float w = width / 2f * value;
        final float h = height / 2f * value;
        final float left = point.x - w;
        final float top = point.y - h;
        final float right = point.x + w;
        final float bottom = point.y + h;
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, paint);
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }
}
