package com.elnoza.kechengbiao.util.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    RectF getRectF(View targetView);

    float getRadius();

    HighlightOptions getOptions();

    /**
     * Shape picks how the getRectF area is outlined; getRound applies only to RECTANGLE and
     * ROUND_RECTANGLE.
     */
    public static enum Shape{
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
    /**
     * if Shape is RECTANGLE or ROUND_RECTANGLE,you can change corner radius by this;
     * @return radius of rect's corner
     */
    int getRound();

    Shape getShape();
}
