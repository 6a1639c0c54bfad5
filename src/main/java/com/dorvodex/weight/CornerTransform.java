/*
 * A Glide transformation that center-crops the image to the requested size, then paints it through
 * a rounded-rectangle path, rounding every corner or only the top two. equals, hashCode and the
 * disk-cache key all depend on radius and corner type, so Glide caches each combination
 * separately.
 */
package com.dorvodex.weight;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 圆角变换：先按目标尺寸居中裁剪，再把 cornerType 指定的角切成半径为 radius(px) 的圆角。
 */
public class CornerTransform extends BitmapTransformation {

    /**
     * Prefix of both the hash and the disk-cache key. Changing it leaves earlier cached results
     * unmatched.
     */
    private static final String ID = "com.dorvodex.weight.CornerTransform.1";

    public enum CornerType {
        ALL,
        TOP_LEFT_TOP_RIGHT
    }

    private int radius;
    private CornerType cornerType;

    public CornerTransform(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // With alpha enabled, the areas outside the rounded corners stay transparent.
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // 每个角两个半径值，顺序：左上、右上、右下、左下
        float r = radius;
        float[] radii;
        // With radius 10, TOP_LEFT_TOP_RIGHT gives {10,10,10,10,0,0,0,0}, rounding only the top
        // two corners. Any other type rounds all four.
        if (cornerType == CornerType.TOP_LEFT_TOP_RIGHT) {
            radii = new float[]{r, r, r, r, 0, 0, 0, 0};
        } else {
            radii = new float[]{r, r, r, r, r, r, r, r};
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);

        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the result from the canvas before it is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform &&
                ((CornerTransform) o).radius == radius &&
                ((CornerTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Equal transforms get equal hashes, as equals requires. A radius of 10 with ALL adds 100
        // + 0 to the ID hash.
        return ID.hashCode() + radius * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + cornerType).getBytes(CHARSET));
    }
}
