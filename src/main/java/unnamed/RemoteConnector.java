package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.internal.ads.zztf;

import java.util.concurrent.Future;

/**
 * Opens and closes a {@link RemoteConnection}, guarded by a shared lock.
 */
public final class RemoteConnector {
  public final Context context;
  public RemoteConnection connection;
  public boolean connected;
  public final Object lock = new Object();

  public RemoteConnector(Context context) {
    this.context = context;
  }

  /** Creates and opens a new {@link RemoteConnection}. */
  public final Future<ConnectResult> connect(final zztf settings) {
    final ConnectFuture result = new ConnectFuture(this);
    final RequestCallback requestCallback = new RequestCallback(this, settings, result);
    // Both callbacks receive the same future, which is returned before the connection finishes
    // opening.
    final FailureCallback failureCallback = new FailureCallback(this, result);

    // Creating and opening under the lock keeps disconnect from closing or clearing a half-built
    // connection.
    synchronized (lock) {
      connection = new RemoteConnection(
          context,
          GlobalSettings.getServices().getLooper(),
          requestCallback,
          failureCallback
      );
      connection.open();
    }

    return result;
  }

  /** Closes the current {@link RemoteConnection}, if any. */
  public final void disconnect() {
    synchronized (lock) {
      if (connection == null) { return; }
      connection.close();
      // Clearing the field makes later disconnect calls return without doing anything.
      connection = null;

      // Pushes queued Binder commands to the driver now instead of waiting for the next
      // transaction.
      Binder.flushPendingCommands();
    }
  }

  public static void disconnectNow(RemoteConnector connector) {
    connector.disconnect();
  }

  public static Object getLock(RemoteConnector connector) {
    return connector.lock;
  }

  // The flag argument is ignored; the connector is always marked as connected.
  public static boolean markConnected(RemoteConnector connector, boolean connected) {
    connector.connected = true;
    return true;
  }

  public static boolean isConnected(RemoteConnector connector) {
    return connector.connected;
  }

  public static RemoteConnection getConnection(RemoteConnector connector) {
    return connector.connection;
  }
}
