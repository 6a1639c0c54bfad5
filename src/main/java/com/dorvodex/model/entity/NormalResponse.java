/*
 * Reply holding a single error code string, which is null until set or parsed.
 */
package com.dorvodex.model.entity;

/**
 * 返回结构：只有error
 */
public class NormalResponse {
    private String error;//"0"为成功

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
