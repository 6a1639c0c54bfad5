// Stand-in for the Aliyun recorder callback (not served); see AliyunRecorderCreator.
package com.aliyun.recorder.supply;

public interface RecordCallback {

    /**
     * Total recorded time so far, in milliseconds, while a clip is being recorded.
     */
    void onProgress(long duration);

    /**
     * A clip ended; clipDuration is its own length in milliseconds.
     */
    void onComplete(boolean validClip, long clipDuration);

    void onMaxDuration();

    void onFinish(String outputPath);

    void onError(int errorCode);
}
