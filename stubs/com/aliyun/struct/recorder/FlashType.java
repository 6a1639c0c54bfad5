// Stand-in for Aliyun short-video SDK (not served): flash mode while recording.
package com.aliyun.struct.recorder;

public enum FlashType { ON, OFF, AUTO, TORCH }
