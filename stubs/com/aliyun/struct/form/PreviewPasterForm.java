// Stand-in for Aliyun's PreviewPasterForm (not served): a paster (sticker) entry with its icon address.
package com.aliyun.struct.form;

public class PreviewPasterForm {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
