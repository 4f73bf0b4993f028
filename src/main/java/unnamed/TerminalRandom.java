package unnamed;

import java.security.SecureRandom;

/**
 * The EMV terminal unpredictable number (tag 9F37): 4 random bytes as 8 hex characters.
 */
public class TerminalRandom {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate() {
        // %08X pads to 8 upper-case digits. A negative int prints as its 32-bit two's complement,
        // so -1 gives FFFFFFFF.
        return String.format("%08X", RANDOM.nextInt());
    }
}
