// Stand-in for the remote service that the connection reaches (Play services on a device): its
// answer for the settings that it was sent.
package unnamed;

import com.google.android.gms.internal.ads.zztf;

public final class ConnectResult {
    public final zztf settings;

    public ConnectResult(zztf settings) {
        this.settings = settings;
    }
}
