/*
 * Tests RemoteConnector's connect, which returns a future at once and completes it only when the
 * connection reports on the shared background looper from GlobalSettings.getServices(). A test can
 * block that looper with a posted task waiting on a latch, to see the future still pending, and
 * then release it. @After always releases the latch and clears the static serviceUnavailable flag,
 * because both the looper and the flag are shared by every test.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.google.android.gms.internal.ads.zztf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemoteConnectorTest {
    private final RemoteConnector connector = new RemoteConnector(RuntimeEnvironment.getApplication());
    private final zztf settings = new zztf();
    private final CountDownLatch looperHeld = new CountDownLatch(1);

    /** Keeps the shared background looper busy until the test lets it go. */
    private void holdTheLooper() {
        new Handler(GlobalSettings.getServices().getLooper()).post(() -> {
            try {
                // Blocks the looper's own thread, so anything posted after this, such as the
                // connection's report, waits until the latch reaches zero.
                looperHeld.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    @After
    public void release() {
        // Counting down a latch that is already at zero has no effect, so tests that released it
        // themselves are unaffected. Without this, a held looper would stay blocked for every
        // later test.
        looperHeld.countDown();
        RemoteConnection.serviceUnavailable = false;
    }

    @Test
    public void connectReturnsAtOnceAndTheLooperAnswers() throws Exception {
        holdTheLooper();
        Future<ConnectResult> future = connector.connect(settings);
        // The connection's report is queued behind the waiting task, so the future cannot be done
        // yet.
        assertFalse(future.isDone());

        looperHeld.countDown();
        // The result hands back the same settings object that was passed to connect.
        assertSame(settings, future.get(5, TimeUnit.SECONDS).settings);
    }

    @Test
    public void anUnavailableServiceFailsTheFuture() {
        RemoteConnection.serviceUnavailable = true;
        Future<ConnectResult> future = connector.connect(settings);

        // The failure reported on the looper reaches the caller as an ExecutionException from get.
        assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void cancellingTheFutureDisconnects() {
        holdTheLooper();
        Future<ConnectResult> future = connector.connect(settings);
        // Kept aside because cancelling clears connector.connection.
        RemoteConnection connection = connector.connection;

        assertTrue(future.cancel(true));
        assertNull(connector.connection);
        // request throws once the connection is closed, so this shows cancel closed the connection
        // rather than only dropping the reference.
        assertThrows(IllegalStateException.class, () -> connection.request(settings));
    }

    @Test
    public void disconnectClosesOnceAndThenDoesNothing() throws Exception {
        connector.connect(settings).get(5, TimeUnit.SECONDS);
        RemoteConnection connection = connector.connection;

        connector.disconnect();
        assertThrows(IllegalStateException.class, () -> connection.request(settings));
        assertNull(connector.connection);
        // A second disconnect, with no connection left, must not throw and leaves the field null.
        connector.disconnect();
        assertNull(connector.connection);
    }

    @Test
    public void aConnectorMarkedAlreadyIsNotAnsweredAgain() {
        RemoteConnector.markConnected(connector, true);
        ConnectFuture future = new ConnectFuture(connector);

        // onConnected is called directly, with no connection opened. A connector already marked
        // connected must not complete the future again.
        new RequestCallback(connector, settings, future).onConnected();

        assertFalse(future.isDone());
    }
}
