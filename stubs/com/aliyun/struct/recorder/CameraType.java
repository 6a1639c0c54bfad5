// Stand-in for Aliyun short-video SDK (not served): which camera records.
package com.aliyun.struct.recorder;

public enum CameraType { BACK, FRONT }
