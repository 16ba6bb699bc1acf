/*
 * Lets an object feed its identifying data into a MessageDigest it is given.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Something that can write its identity into a digest.
 */
public interface Digestible {
    void updateDigest(MessageDigest messageDigest);
}
