/*
 * Loads images into ImageViews with Glide and rounds their corners by a radius given in dp and
 * converted through AppUtils.dpToPx; one method also blurs the image. Each request starts with
 * Glide.with(context), which ties it to that context's lifecycle.
 */
package com.dorvodex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.dorvodex.R;
import com.dorvodex.weight.BlurTransformation;
import com.dorvodex.weight.CornerTransform;

public class ImageLoader2 {

    public static void loadRoundedImage(Context context, String imageUrl, ImageView imageView) {
        // 创建模糊和圆角转换对象
        BlurTransformation blurTransformation = new BlurTransformation(15);
        // The 5 dp radius is converted to this device's pixels before it is passed, for example 15
        // px at density 3.0.
        CornerTransform cornerTransform = new CornerTransform(AppUtils.dpToPx(context, 5), CornerTransform.CornerType.ALL);

        // 将多个转换应用到图片上
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(blurTransformation, cornerTransform);

        // 使用Glide加载图片
        Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(imageView);
    }

    /**
     * Rounds all corners by 5 dp without blur and shows the loading placeholder until the image
     * arrives.
     */
    public static void loadRoundedImageWithPlaceholder(Context context, String imageUrl, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CornerTransform(AppUtils.dpToPx(context, 5), CornerTransform.CornerType.ALL)) // 设置圆角
                .placeholder(R.drawable.aliyun_player_task_img_cover_glide_loading_default); // 设置默认图片

        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Uses the same options as loadRoundedImageWithPlaceholder, but the source is an in-memory
     * Drawable instead of a URL.
     */
    public static void loadDrawable(Context context, Drawable drawable, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CornerTransform(AppUtils.dpToPx(context, 5), CornerTransform.CornerType.ALL)) // 设置圆角
                .placeholder(R.drawable.aliyun_player_task_img_cover_glide_loading_default); // 设置默认图片

        Glide.with(context)
                .load(drawable)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadTopRoundedImage(Context context, String imageUrl, ImageView imageView) {
        // Only the top two corners are rounded, with a larger 8 dp radius.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CornerTransform(AppUtils.dpToPx(context, 8), CornerTransform.CornerType.TOP_LEFT_TOP_RIGHT)) // 设置圆角为8dp
                .placeholder(R.drawable.aliyun_player_task_img_cover_glide_loading_default); // 设置默认图片

        Glide.with(context)
                .load(imageUrl)
                //0.1表示原始图片10%的大小
                .thumbnail(0.1f)
                .apply(requestOptions)
                .into(imageView);
    }
}
