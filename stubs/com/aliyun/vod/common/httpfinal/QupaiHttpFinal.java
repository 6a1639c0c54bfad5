// Stand-in for Aliyun VOD's Qupai HTTP helper (not served): the same setup as
// com.aliyun.common.httpfinal.QupaiHttpFinal, whose getInstance and initOkHttpFinal it inherits.
package com.aliyun.vod.common.httpfinal;

public class QupaiHttpFinal extends com.aliyun.common.httpfinal.QupaiHttpFinal {
    protected QupaiHttpFinal() {
    }
}
