// Stand-in for the ad service: its start-up, which here has nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener is called at once, inside initialize, where the library calls it only after
        // its start-up has finished.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
