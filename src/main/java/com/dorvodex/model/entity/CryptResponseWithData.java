package com.dorvodex.model.entity;

/**
 * 返回结构：errorCode、errorMsg与data
 * Some calls send data encrypted with the app key, others as plain text (an image URL, an id);
 * each caller knows which. errorMsg can be a String, a Map or null.
 */
public class CryptResponseWithData {
    private String errorCode;//"0"为成功
    private Object errorMsg;
    private String data;//加密的数据或原样的文本

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
