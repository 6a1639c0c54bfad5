// Stand-in for Aliyun's short-video VOD upload (not served), shrunk name kept: the video's info
// (title, description, category id) under the activity version's name; the same as c.c.
package com.alibaba.sdk.android.vod.upload.a;

public class c extends com.alibaba.sdk.android.vod.upload.c.c {
}
