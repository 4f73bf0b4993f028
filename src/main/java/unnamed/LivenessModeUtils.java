package unnamed;

/**
 * The identity SDK's "mode": a decimal number whose bits select the checks.
 * Bit 0 silent face, 1 NFC ID card, 2 password, 3 guided (action) face, 4 OCR ID card,
 * 5 video capture, 6 photo capture. The has* methods take the binary form (toBinaryMode);
 * the other methods take the decimal form.
 */
public class LivenessModeUtils {
    private static final int SILENT_FACE = 0;
    private static final int NFC = 1;
    private static final int PASSWORD = 2;
    private static final int GUIDED_FACE = 3;
    private static final int OCR = 4;
    private static final int VIDEO = 5;
    private static final int PHOTO = 6;

    /** "17" gives "10001"; a missing or non-numeric mode gives "0". */
    public static String toBinaryMode(String mode) {
        // Anything that fails to parse, including a missing mode, turns into "0", on which every
        // has* check is false.
        return Integer.toBinaryString(parse(mode));
    }

    public static boolean hasSilentFace(String binaryMode) {
        return hasBit(binaryMode, SILENT_FACE);
    }

    public static boolean hasNfc(String binaryMode) {
        return hasBit(binaryMode, NFC);
    }

    public static boolean hasPassword(String binaryMode) {
        return hasBit(binaryMode, PASSWORD);
    }

    public static boolean hasGuidedFace(String binaryMode) {
        return hasBit(binaryMode, GUIDED_FACE);
    }

    public static boolean hasOcr(String binaryMode) {
        return hasBit(binaryMode, OCR);
    }

    public static boolean isSilentMode(String mode) {
        return hasSilentFace(toBinaryMode(mode));
    }

    public static boolean isVideoMode(String mode) {
        return hasBit(toBinaryMode(mode), VIDEO);
    }

    public static boolean isPhotoMode(String mode) {
        return hasBit(toBinaryMode(mode), PHOTO);
    }

    /** The union of the two modes' checks. */
    public static String mergeMode(String mode, String other) {
        // "1" and "16" merge to "17". An unparsable side counts as 0, so the other mode comes back
        // unchanged.
        return String.valueOf(parse(mode) | parse(other));
    }

    /** True when every check of the requested mode is among the registered ones. */
    public static boolean isModeMatched(String registeredMode, String requestedMode) {
        int requested = parse(requestedMode);
        // A requested mode of 0 (missing or unparsable) never matches. With registered 17,
        // requested 1 matches and requested 2 does not.
        return requested != 0 && (parse(registeredMode) & requested) == requested;
    }

    private static boolean hasBit(String binaryMode, int bit) {
        if (binaryMode == null) {
            return false;
        }
        // Bits count from the right end: in "10001" bit 0 is at index 4 and bit 4 at index 0. Bits
        // past the string's length count as unset.
        int index = binaryMode.length() - 1 - bit;
        return index >= 0 && binaryMode.charAt(index) == '1';
    }

    private static int parse(String mode) {
        try {
            return mode == null ? 0 : Integer.parseInt(mode.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
