// Stand-in for the ad SDK's AdSize (an ad service, not rebuilt here): a width and a height in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /** Width that means the full width of the screen. */
    public static final int FULL_WIDTH = -1;
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
