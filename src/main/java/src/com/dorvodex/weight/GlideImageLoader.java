package com.dorvodex.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e.e;
import com.bumptech.glide.g_2;
import com.zhihu.matisse.a.a_2;

/**
 * Matisse image engine backed by Glide.
 */

public class GlideImageLoader implements a_2 {

    @Override
    public void a(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {

        c_2.b(context)
                .f()
                .a(uri)
                .a(new e().a(resizeX, resizeX).a(drawable).e())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {
        c_2.b(context)
                .f()
                .a(uri)
                .a(new e().a(resizeX, resizeX).a(drawable).e())
                .a(imageView);
    }

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        c_2.b(context)
                .a(uri)
                .a(new e().a(resizeX, resizeY).a(g_2.HIGH).g())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        c_2.b(context)
                .g()
                .a(uri)
                .a(new e().a(resizeX, resizeY).a(g_2.HIGH).g())
                .a(imageView);
    }

}
