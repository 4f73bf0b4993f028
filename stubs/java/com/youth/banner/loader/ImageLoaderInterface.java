// Stand-in for com.youth.banner.loader.ImageLoaderInterface of the Banner 1.4 library: makes the
// view of one banner page and shows an image (a URL, file or resource) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
