// Stand-in for the ad SDK's AdSize (an ad service, not rebuilt here): it carries nothing, since
// no ad is served.
package com.google.android.gms.ads;

public final class AdSize {
    /** Width that means the full width of the screen. */
    public static final int FULL_WIDTH = -1;

    /**
     * Ignores both sizes, which the SDK keeps.
     */
    public AdSize(int width, int height) {
    }
}
