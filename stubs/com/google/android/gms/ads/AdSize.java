// Stand-in for the ad service: a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** The height of an anchored banner, in dp. */
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The anchored banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // The height is always 50 dp in this stub, while the ad library picks an adaptive height
        // from the width and device.
        return new AdSize(widthDp, BANNER_HEIGHT);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
