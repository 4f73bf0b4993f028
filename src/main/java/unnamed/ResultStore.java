package unnamed;

/**
 * Keeps the DID data the eID server returned (already encrypted by the SDK), which later
 * request ids and seids are built from (HexUtil2).
 */
public class ResultStore {
    /**
     * Package-private; it stays null until setDidData is called.
     */
    static String didData;

    public static void setDidData(String data) {
        didData = data;
    }
}
