/*
 * A future for a connection's result that also disconnects its connector when it is cancelled.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * The answer of a {@link RemoteConnector#connect}; cancelling it disconnects the connector.
 */
public final class ConnectFuture extends CompletableFuture<ConnectResult> {
    private final RemoteConnector connector;

    public ConnectFuture(RemoteConnector connector) {
        this.connector = connector;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // super.cancel is true only when this call moved the future from pending to cancelled. A
        // future that has already completed, failed or been cancelled never disconnects again.
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled) {
            RemoteConnector.disconnectNow(connector);
        }
        return cancelled;
    }
}
