/*
 * Completes a connection future with an IllegalStateException when told the connection failed.
 */
package unnamed;

/**
 * When the connection fails, completes the future with a failure.
 */
public final class FailureCallback {
    private final RemoteConnector connector;
    private final ConnectFuture future;

    public FailureCallback(RemoteConnector connector, ConnectFuture future) {
        this.connector = connector;
        this.future = future;
    }

    public void onConnectionFailed() {
        synchronized (RemoteConnector.getLock(connector)) {
            // Setting the flag under the shared lock makes a later RequestCallback.onConnected
            // return without sending a request.
            RemoteConnector.markConnected(connector, true);
            future.completeExceptionally(new IllegalStateException("The connection failed"));
        }
    }
}
