/*
 * Pairs an option's text with its index letters. The one-argument constructor leaves letters null
 * until setLetters is called.
 */
package com.dorvodex.model.bean;

/**
 * 可按字母排序的选项
 */
public class ChoiceItemTxt {
    private String item;//选项文字
    private String letters;//拼音首字母

    public ChoiceItemTxt() {
    }

    public ChoiceItemTxt(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
