// Stand-in for Aliyun short-video SDK (not served): recording quality.
package com.aliyun.struct.common;

public enum VideoQuality { SSD, HD, SD, LD, PD, EPD }
