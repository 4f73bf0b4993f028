package unnamed;

/**
 * Receives the images picked in the album.
 */
public interface AlbumResultAction<T> {

    /**
     * Gets the picked files; AlbumBuilder uses T = ArrayList<AlbumFile>.
     */
    void onAction(T result);
}
