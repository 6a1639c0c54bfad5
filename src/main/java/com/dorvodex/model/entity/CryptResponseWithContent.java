package com.dorvodex.model.entity;

/**
 * 返回结构：error与加密的content
 * content is hex text encrypted with the app key; CryptoUtils.decrypt gives the JSON.
 */
public class CryptResponseWithContent {
    private String error;//"0"为成功
    private String content;//加密的内容

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
