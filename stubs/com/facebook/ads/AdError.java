// Stand-in for the Facebook Audience Network SDK (an ad SDK, not rebuilt here): why an ad failed.
package com.facebook.ads;

public class AdError {
    public static final int NO_PLACEMENT_ERROR_CODE = 1002;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
