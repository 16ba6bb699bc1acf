/*
 * Answers a connection future once the connection is reported up. Under the connector's lock it
 * checks and sets the connector's flag, sends the zztf value through the connection, and completes
 * the future with the reply or with the thrown exception. FailureCallback sets the same flag under
 * the same lock, so whichever runs first decides the outcome.
 */
package unnamed;

import com.google.android.gms.internal.ads.zztf;

/**
 * Once the connection is up, sends it the settings and completes the future with the answer.
 */
public final class RequestCallback {
    private final RemoteConnector connector;
    private final zztf settings;
    private final ConnectFuture future;

    public RequestCallback(RemoteConnector connector, zztf settings, ConnectFuture future) {
        this.connector = connector;
        this.settings = settings;
        this.future = future;
    }

    public void onConnected() {
        synchronized (RemoteConnector.getLock(connector)) {
            // Only the first report of a connection is answered.
            if (RemoteConnector.isConnected(connector)) {
                return;
            }
            // Set before the request, so even a request that throws leaves later reports ignored.
            RemoteConnector.markConnected(connector, true);
            try {
                future.complete(RemoteConnector.getConnection(connector).request(settings));
            } catch (Exception e) {
                // Any exception from the request fails the future instead of escaping the
                // callback.
                future.completeExceptionally(e);
            }
        }
    }
}
