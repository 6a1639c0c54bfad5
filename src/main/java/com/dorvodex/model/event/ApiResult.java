/*
 * Carries a numeric code, an optional message and a string array; fields left unset stay null or
 * zero.
 */
package com.dorvodex.model.event;

public class ApiResult {
    public String[] items;
    public int code;
    public String message;
    public ApiResult(int code,String message){
        this.code=code;
        this.message=message;
    }
    public ApiResult(int code){
        this.code=code;
    }
    public ApiResult(){

    }
}
