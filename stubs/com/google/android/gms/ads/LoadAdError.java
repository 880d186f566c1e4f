// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not served here): why a
// request of the ads stand-in failed.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
