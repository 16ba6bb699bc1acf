package unnamed;

import java.security.MessageDigest;

/**
 * A singleton signature that adds nothing to a digest.
 */
public final class EmptySignature implements Digestible {
  public static final EmptySignature INSTANCE = new EmptySignature();

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  /**
   * Writes no bytes, so the digest is unchanged by this signature.
   */
  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
