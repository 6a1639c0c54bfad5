/*
 * Keeps the cover URL, video link and title of the video to play in one private SharedPreferences
 * file, one string key each, for the playing screen to read.
 */
package com.dorvodex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前要播放的视频信息（封面、地址、标题），供播放页读取
 */
public class ValueHelper {

    private static final String PREFS_NAME = "play_video_value";

    public static void setCoverUrl(Context context, String coverUrl) {
        put(context, "coverUrl", coverUrl);
    }

    public static void setVideoLink(Context context, String videoLink) {
        put(context, "videoLink", videoLink);
    }

    public static void setTitle(Context context, String title) {
        put(context, "title", title);
    }

    /**
     * apply makes the value readable in memory at once and writes it to disk later.
     */
    private static void put(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }
}
