// Stand-in for the Alivc player's error codes (not served).
package com.alivc.player;

public enum AliyunErrorCode {
    ALIVC_SUCCESS(0, "success"),
    ALIVC_ERR_INVALID_PARAM(4001, "invalid parameter"),
    ALIVC_ERR_INVALID_INPUTFILE(4003, "invalid input file");

    private final int code;
    private final String description;

    AliyunErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }
}
