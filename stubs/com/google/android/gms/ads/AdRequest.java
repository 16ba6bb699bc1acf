// Stand-in for the ad service: a request for an ad.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            // The device id is ignored in this stub, unlike the ad library, which marks that
            // device to receive test ads.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
