/*
 * Gives each installation of the app a stable random identifier. On the first request a UUID
 * string is written to a file in the app's private files directory, and every request reads that
 * file back. The value is cached in a static field, so the file is read at most once per process.
 */
package com.dorvodex.update;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * App+平台安装实例的id
 */
public class InstallationId {

    private static String cachedId = null;

    /**
     * 安装文件名
     */
    private static final String INSTALLATION_FILE_NAME = "INSTALLATION";

    /**
     * 获取安装id，首次启动没有产生时，创建安装id
     *
     * @return
     */
    public static synchronized String getId(Context context) {
        // Together with synchronized, this check makes concurrent first callers wait, so only one
        // of them creates the file.
        if (cachedId == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION_FILE_NAME);
            //读取安装文件
            try {
                if (!installation.exists()) {
                    writeId(installation);
                }

                cachedId = readFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    private static String readFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes with the platform default charset, the same one getBytes uses in writeId.
        return new String(bytes);
    }

    private static void writeId(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
