// Stand-in for zhihu Matisse (not served): the image engine that draws thumbnails and previews.
package com.zhihu.matisse.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface a_2 {
    /** Loads a still thumbnail, resize x resize pixels. */
    void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** Loads a thumbnail of a GIF, resize x resize pixels. */
    void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** Loads a still image at the given size. */
    void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** Loads an animated GIF at the given size. */
    void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
