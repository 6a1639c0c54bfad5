// Stand-in for zhihu Matisse (not served): the media types a picker may offer.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    private final String mimeTypeName;

    /**
     * Each type holds only its MIME name. Matisse's types also hold their file extensions.
     */
    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public boolean isImage() {
        return mimeTypeName.startsWith("image/");
    }

    public static Set<MimeType> ofImage() {
        EnumSet<MimeType> set = EnumSet.noneOf(MimeType.class);
        for (MimeType type : values()) {
            if (type.isImage()) {
                set.add(type);
            }
        }
        return set;
    }

    public static Set<MimeType> ofVideo() {
        EnumSet<MimeType> set = EnumSet.noneOf(MimeType.class);
        for (MimeType type : values()) {
            if (!type.isImage()) {
                set.add(type);
            }
        }
        return set;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
