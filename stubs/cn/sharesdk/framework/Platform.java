// Stand-in for ShareSDK (not served): a share platform. Sharing reaches no real service; the
// params are recorded in ShareSDK (readable by tests) and the listener is told the share completed.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** Action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private boolean authorized;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the stored account, so the next share would ask for sign-in again. */
    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    public void share(ShareParams params) {
        ShareSDK.record(getName(), params);
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("platform", getName());
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    /** What is shared: the fields are public as the callers also write them directly. */
    public static class ShareParams {
        public String text;
        public String title;
        public String titleUrl;
        public String url;
        public String imageUrl;
        public String imagePath;
        public String site;
        public String siteUrl;
        public Bitmap imageData;
        public int shareType;

        public void setText(String text) { this.text = text; }

        public void setTitle(String title) { this.title = title; }

        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

        public void setUrl(String url) { this.url = url; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

        public void setImagePath(String imagePath) { this.imagePath = imagePath; }

        public void setSite(String site) { this.site = site; }

        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

        public void setImageData(Bitmap imageData) { this.imageData = imageData; }

        public void setShareType(int shareType) { this.shareType = shareType; }

        public String getUrl() { return url; }

        @Override
        public String toString() {
            return "ShareParams{title=" + title + ", text=" + text + ", url=" + url + ", titleUrl=" + titleUrl
                    + ", imageUrl=" + imageUrl + ", imagePath=" + imagePath + ", shareType=" + shareType + "}";
        }
    }
}
