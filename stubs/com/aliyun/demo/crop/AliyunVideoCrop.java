// Stand-in for Aliyun's demo crop screen (not served), shrunk name kept: b is the crop mode
// that fills the frame.
package com.aliyun.demo.crop;

public class AliyunVideoCrop {
    public static final int b = 1;
}
