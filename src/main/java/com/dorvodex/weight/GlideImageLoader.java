/*
 * Loads pictures into image views for the Matisse picker through Glide, one request per engine
 * method. Thumbnails are decoded as bitmaps into a resizeX by resizeX square, center-cropped, with
 * the given drawable shown until loading ends; full images keep their aspect ratio inside resizeX
 * by resizeY at high priority.
 */
package com.dorvodex.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse image engine backed by Glide.
 */

public class GlideImageLoader implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {

        // Passing resizeX for both sides makes each thumbnail square, e.g. 300 gives a 300 by 300
        // crop.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeX).placeholder(drawable).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {
        // asBitmap decodes a GIF as one still frame, so the grid thumbnail does not animate.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeX).placeholder(drawable).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif requests an animated result for the preview.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

}
