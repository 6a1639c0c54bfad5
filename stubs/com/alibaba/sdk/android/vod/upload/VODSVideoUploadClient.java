// Stand-in for Aliyun's short-video VOD upload (not served): the upload client under the name the
// activity version uses; the same calls as b_2.
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadClient extends b_2 {
    /** Resumes a paused upload. */
    void c();

    /** Pauses the running upload. */
    void d();

    /** Releases the client (cancels the running upload). */
    void e();
}
