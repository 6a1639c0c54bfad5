/*
 * Turns a Uri into a path string. A file Uri gives its own path, and a content Uri is looked up
 * through the content resolver's DATA column. Any other scheme falls back to the Uri's path.
 */
package com.dorvodex.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 根据 Uri 得到文件路径：file 直接取路径，content 从媒体库的 DATA 列查询
 */
public class UriPathResolver {

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // A null cursor, an empty result or a null DATA cell gives null, and a provider
            // without a DATA column makes getColumnIndexOrThrow throw. The finally block closes
            // the cursor even on the early return.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getPath();
    }
}
