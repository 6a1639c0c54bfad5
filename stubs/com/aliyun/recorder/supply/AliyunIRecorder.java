// Stand-in for the Aliyun short-video recorder interface (not served); see AliyunRecorderCreator.
package com.aliyun.recorder.supply;

public interface AliyunIRecorder {

    void setOutputPath(String outputPath);

    /**
     * Recording stops by itself once the clips add up to this many milliseconds.
     */
    void setMaxDuration(int maxDuration);

    void setRecordCallback(RecordCallback callback);

    void startRecording();

    void stopRecording();

    /**
     * Joins the recorded clips into the output file and reports it through onFinish.
     */
    void finishRecording();

    /**
     * Total length of the recorded clips, in milliseconds.
     */
    long getDuration();

    void destroy();
}
