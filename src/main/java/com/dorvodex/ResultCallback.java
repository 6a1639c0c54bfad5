package com.dorvodex;

/**
 * Callback that receives one result of type T.
 */
public interface ResultCallback<T> {
    void setPresenter(T obj);
}
