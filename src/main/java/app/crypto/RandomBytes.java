/*
 * Fills arrays of the requested length with random bytes, using a freshly created SecureRandom on
 * each call.
 */
package app.crypto;

import java.security.SecureRandom;

public abstract class RandomBytes {

    private static SecureRandom createSecureRandom() {
        SecureRandom random = new SecureRandom();
        // Drawing one value first makes the generator seed itself; the value is discarded.
        random.nextLong();
        return random;
    }

    public static byte[] randomBytes(int amount) {
        // A negative amount throws NegativeArraySizeException; zero returns an empty array.
        byte[] result = new byte[amount];
        createSecureRandom().nextBytes(result);
        return result;
    }
}
