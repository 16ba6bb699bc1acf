// Stand-in for a connection to the remote service (Play services on a device), which can't be had
// here: opening reports on the given looper, and the service answers each request for its settings.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.zztf;

public final class RemoteConnection {
    /** While set, opening fails as if the service were missing; only a test sets it. */
    public static boolean serviceUnavailable;

    private final Handler handler;
    private final RequestCallback requestCallback;
    private final FailureCallback failureCallback;
    private boolean open;

    public RemoteConnection(Context context, Looper looper, RequestCallback requestCallback,
                            FailureCallback failureCallback) {
        this.handler = new Handler(looper);
        this.requestCallback = requestCallback;
        this.failureCallback = failureCallback;
    }

    public void open() {
        final boolean unavailable = serviceUnavailable;
        open = !unavailable;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (unavailable) {
                    failureCallback.onConnectionFailed();
                } else {
                    requestCallback.onConnected();
                }
            }
        });
    }

    public void close() {
        open = false;
    }

    public ConnectResult request(zztf settings) {
        if (!open) {
            throw new IllegalStateException("The connection is closed");
        }
        return new ConnectResult(settings);
    }
}
