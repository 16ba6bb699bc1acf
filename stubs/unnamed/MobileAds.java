// Stand-in for the ad service: its start-up, which here has nothing to set up.
package unnamed;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
