/*
 * Paints its bitmap clipped to a circle through a clamped BitmapShader. The circle's diameter is
 * the bitmap's shorter side, which also serves as both intrinsic width and height.
 */
package com.dorvodex.activity.message;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {

    private Bitmap bitmap;
    private Paint paint;
    private int diameter;// 圆的直径
    private int inset;
    private int outline;

    // 构造
    public CircleBitmapDrawable(Bitmap bitmap, int inset, int outline) {
        super();
        this.bitmap = bitmap;
        this.inset = inset;
        this.outline = outline;
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        // 初始化直径
        diameter = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        //circle
        canvas.drawCircle(diameter/2,diameter/2, diameter/2,paint);

    }

    @Override
    public int getIntrinsicHeight() {
        return diameter;
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }

    @Override
    public int getOpacity() {
        // Reported as TRANSLUCENT because pixels outside the circle are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

}
