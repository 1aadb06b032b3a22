/*
 * Builds a gesture detector suited to the running Android API level and attaches the given
 * listener before returning it.
 */
package com.elnoza.kechengbiao.widget.zoonview;

import android.content.Context;
import android.os.Build;

/**
 * 选择合适的手势检测器
 */
public final class VersionedGestureDetector {

    public static GestureDetectorImpl newInstance(Context context, OnGestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        GestureDetectorImpl detector;

        // Below Eclair uses the Cupcake detector, Eclair alone uses Eclair, and Froyo or newer
        // uses Froyo.
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new EclairGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }

        detector.setOnGestureListener(listener);
        return detector;
    }
}
