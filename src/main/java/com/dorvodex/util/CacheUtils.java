/*
 * Measures and clears the app's internal cache directory, and its external cache directory when
 * external storage is mounted. Sizes are summed recursively over all files and formatted with
 * 1024-based units.
 */
package com.dorvodex.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {


    //获取缓存大小
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());

        //如果有外部存储
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // getExternalCacheDir can return null. getFolderSize then catches the resulting
            // NullPointerException and adds 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    //清除缓存
    public static void clearAllCache(Context context){
        // The cache directories themselves are deleted too, not only their contents, and the
        // boolean result is ignored.
        deleteDirectory(context.getCacheDir());
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            deleteDirectory(context.getExternalCacheDir());
    }

    //删除文件或目录
    private static boolean deleteDirectory(File dirFile){
        if(dirFile ==null){
            return false;
        }
        if(dirFile.isDirectory()){
            boolean success;
            String[] children = dirFile.list();
            // Works depth-first, deleting children before their parent. The first child that fails
            // to delete stops the walk with false, which leaves later siblings in place.
            for(int i=0; i<children.length; i++){
                success = deleteDirectory(new File(dirFile, children[i]));
                if(!success){
                    return false;
                }
            }
        }
        return dirFile.delete();
    }

    //获取目录大小
    public static long getFolderSize(File file) throws Exception{
        long size = 0;
        try {
            // listFiles returns null for a path that is not a directory. That exception and any
            // other is caught and printed, and the sum reached so far is returned.
            File[] fileList = file.listFiles();
            for(int i=0; i<fileList.length; i++){
                if(fileList[i].isDirectory()){
                    size = size + getFolderSize(fileList[i]);  //递归调用
                }else{
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //格式化文件大小
    public static String formatSize(double size){
        // Divides by 1024 for each unit and keeps two decimals rounded half up. 1536 bytes gives
        // "1.50KB", fewer than 1024 bytes gives "0K", and 1048575 bytes is 1023.999… KB, which
        // rounds to "1024.00KB".
        double kiloByte = size/1024;
        if(kiloByte<1){
            return "0K";
        }

        double megaByte = kiloByte/1024;
        if(megaByte<1){
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"KB";
        }
        double gigaByte = megaByte/1024;
        if(gigaByte<1){
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"MB";
        }

        double teraByte = gigaByte/1024;
        if(teraByte<1){
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"GB";
        }

        BigDecimal result = new BigDecimal(teraByte);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"TB";
    }
}
