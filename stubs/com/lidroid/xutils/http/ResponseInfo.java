// Stand-in for xUtils 2 ResponseInfo (not served): the reply of one HttpUtils request, its body and status.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final int statusCode;
    public T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
