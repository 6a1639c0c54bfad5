package com.dorvodex.model.entity;

/**
 * 视频存入视频库的返回结构
 * On errorCode "0" data holds the saved library entry; absent keys leave data null.
 */
public class VideoToMyLibraryWithData {
    private String errorCode;//"0"为成功
    private Object errorMsg;
    private DataBean data;//存入的视频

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so Gson can create it without an enclosing instance.
     */
    public static class DataBean {
        private String id;//视频库id

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
