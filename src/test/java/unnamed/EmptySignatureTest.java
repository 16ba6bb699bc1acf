/*
 * Checks that EmptySignature feeds nothing into a digest, by matching a fresh SHA-256 digest of no
 * input, and that getInstance returns the shared INSTANCE.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.security.MessageDigest;

public class EmptySignatureTest {

    @Test
    public void theSharedSignatureAddsNothingToADigest() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        EmptySignature.getInstance().updateDigest(digest);

        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest.digest());
        assertSame(EmptySignature.INSTANCE, EmptySignature.getInstance());
    }
}
