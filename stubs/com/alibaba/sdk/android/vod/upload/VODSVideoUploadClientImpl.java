// Stand-in for Aliyun's short-video VOD upload (not served): the upload client under the name the
// activity version uses; the work is c_2's (reads the files, reports progress and the result).
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

public class VODSVideoUploadClientImpl extends c_2 implements VODSVideoUploadClient {

    public VODSVideoUploadClientImpl(Context context) {
        super(context);
    }

    @Override
    public void c() {
        paused = false;
    }

    @Override
    public void d() {
        paused = true;
    }

    @Override
    public void e() {
        paused = false;
        b();
    }
}
