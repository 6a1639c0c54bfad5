package com.dorvodex.image;

/**
 * 同 com.dorvodex.bitmap.BitmapUtilsFactory（fragment 用的名字）
 */
public class BitmapUtilsFactory extends com.dorvodex.bitmap.BitmapUtilsFactory {
}
