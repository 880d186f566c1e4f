// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served here). A request
// optionally carries network extras (the consent stand-in adds npa=1 for non-personalized ads).
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    /** Error code of a request the ad service refuses, such as one for a malformed unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static final class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
