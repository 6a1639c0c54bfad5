// Stand-in for xUtils 2 BitmapDisplayConfig (not served): the display settings BitmapUtils passes to a
// BitmapLoadCallBack; the callers only hand it on.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
