/*
 * Small string helpers: asString turns any object into text with null mapped to an empty string,
 * isEmpty treats null and zero-length strings alike, and stringHash computes a 31-based polynomial
 * hash over the characters.
 */
package com.b.a.crypto;

public class StringUtils {

  /**
   * Each boxed-number branch yields the same text as that wrapper's toString, so an Integer 42
   * gives "42" and a Double 1.5 gives "1.5". The final else covers every other type through its
   * own toString.
   */
  public static String asString(Object keyObject) {
    if (keyObject != null) {
      if (keyObject instanceof String) {
        return ((String) keyObject).toString();
      } else if (keyObject instanceof Integer) {
        return ((Integer) keyObject).intValue() + "";
      } else if (keyObject instanceof Long) {
        return ((Long) keyObject).longValue() + "";
      } else if (keyObject instanceof Double) {
        return ((Double) keyObject).doubleValue() + "";
      } else if (keyObject instanceof Float) {
        return ((Float) keyObject).floatValue() + "";
      } else if (keyObject instanceof Short) {
        return ((Short) keyObject).shortValue() + "";
      } else if (keyObject instanceof Byte) {
        return ((Byte) keyObject).byteValue() + "";
      } else if (keyObject instanceof Boolean) {
        return ((Boolean) keyObject).toString();
      } else if (keyObject instanceof Character) {
        return ((Character) keyObject).toString();
      } else {
        return keyObject.toString();
      }
    } else {
      // Null input gives an empty string rather than null, so isEmpty on the result is true.
      return "";
    }
  }

  public static boolean isEmpty(String value) {
    return value == null || value.length() <= 0;
  }

  // Same polynomial hash as String.hashCode()
  public static int stringHash(String key) {
    int h = 0;
    // A null key throws NullPointerException here, and an empty key returns 0. For "ab", h = 31*97
    // + 98 = 3105, and int overflow wraps silently on long keys.
    if (key.length() > 0) {
      char val[] = key.toCharArray();
      for (int i = 0; i < val.length; i++) {
        h = 31 * h + val[i];
      }
    }
    return h;
  }

}
