/*
 * Holds the pieces of one request: address and method strings, the condition JSON and the name to
 * send it under, string parameters, files, and several task-related values. It does no work
 * itself; each setter stores its value as passed and each getter returns it unchanged.
 */
package com.dorvodex.bean.http;

import java.io.File;
import java.util.Map;

/**
 * 一次请求的内容：地址、方法、加密的条件、其他参数与文件
 */
public class HttpRequestBean {

    /**
     * httpUrl and method are free strings; nothing here checks them.
     */
    private String httpUrl;
    private String method;
    /**
     * 条件JSON，发送前加密，以conditionName为参数名
     */
    private String condition;
    private String conditionName;
    /**
     * False until set; a plain boolean, unlike size, which may be null.
     */
    private boolean login;
    /**
     * true时paramMap放在请求体里，否则放在地址上
     */
    private boolean bodyParams;
    /**
     * Stored by reference: later changes to the caller's map show through getParamMap.
     */
    private Map<String, String> paramMap;
    /**
     * Files keyed by parameter name, also kept by reference; null when no files were set.
     */
    private Map<String, File> paramFileMap;
    private String taskId;
    private String taskInfo;
    private String type;
    private String domain;
    /**
     * Boxed Integer, so null marks a size that was never set, as distinct from 0.
     */
    private Integer size;

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(boolean bodyParams) {
        this.bodyParams = bodyParams;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public Map<String, File> getParamFileMap() {
        return paramFileMap;
    }

    public void setParamFileMap(Map<String, File> paramFileMap) {
        this.paramFileMap = paramFileMap;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
