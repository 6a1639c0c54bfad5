/*
 * Declares one callback that takes no argument and returns nothing.
 */
package com.dorvodex;

public interface Action {
    void perform();
}
