// Stand-in for com.yanzhenjie.album.AlbumFile of the Album library (called by its shortened
// member names): one picked image; a() is its path.
package com.yanzhenjie.album;

public class AlbumFile {

    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    public String a() {
        return path;
    }
}
