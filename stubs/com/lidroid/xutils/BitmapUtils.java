// Stand-in for xUtils 2 BitmapUtils (not served): loads images (urls or local paths) into views by handing
// them on to Glide, with the configured loading/failure images and bitmap format.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class BitmapUtils {

    private static final ExecutorService CACHE_LOOKUP = Executors.newSingleThreadExecutor();

    private final Context context;
    private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
    private RequestOptions options = new RequestOptions();

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    RequestManager glide() {
        return Glide.with(context);
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        options = options.error(resId);
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        // Every config other than RGB_565 becomes ARGB_8888 in this stub, unlike xUtils, which
        // decodes with the config it is given.
        options = options.format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        if (container instanceof ImageView) {
            glide().load(uri).apply(options).into((ImageView) container);
        } else {
            display(container, uri, new DefaultBitmapLoadCallBack<T>());
        }
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final BitmapLoadFrom[] from = {BitmapLoadFrom.URI};
        glide().asBitmap().load(uri).apply(options.override(Target.SIZE_ORIGINAL))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        from[0] = dataSource == DataSource.MEMORY_CACHE ? BitmapLoadFrom.MEMORY_CACHE
                                : dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.RESOURCE_DISK_CACHE
                                ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
                        return false;
                    }
                })
                .into(new CustomViewTarget<T, Bitmap>(container) {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callBack.onLoadCompleted(container, uri, resource, displayConfig, from[0]);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callBack.onLoadFailed(container, uri, errorDrawable);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    public void pauseTasks() {
        glide().pauseRequests();
    }

    public void resumeTasks() {
        glide().resumeRequests();
    }

    public void clearMemoryCache() {
        // Glide clears its memory cache on the main thread only
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }

    /** The cached file of an image already loaded, or null (a local path is its own file). */
    public File getBitmapFileFromDiskCache(final String uri) {
        if (uri == null) return null;
        File local = new File(uri);
        if (local.isFile()) return local;
        try {
            // Glide only waits for a cache look-up off the main thread
            return CACHE_LOOKUP.submit(new Callable<File>() {
                @Override
                public File call() throws Exception {
                    return glide().downloadOnly().load(uri)
                            .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
                }
            }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }
}
