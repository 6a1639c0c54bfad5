/*
 * Builds a new xUtils BitmapUtils for the given context on every call; no instance is cached here.
 */
package com.dorvodex.bitmap;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 创建页面共用的图片加载工具
 */
public class BitmapUtilsFactory {

    public static BitmapUtils create(Context context) {
        return new BitmapUtils(context);
    }
}
