/*
 * Copies bean-style properties from one object to another by reflection. Each public instance
 * setter on the target is paired with a public getter on the source. A failure on one property
 * only skips that property. Every other public method here forwards unchanged to copyProperties.
 */
package com.dorvodex.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 把一个对象的属性复制到另一个对象（服务器返回的用户、任务、消息 -> 页面用的对象）。
 * A property is copied when the source has a public getter (getX or isX) and the target a public
 * one-argument setter setX whose parameter type accepts the value; a String setter also takes
 * any other value through toString(). Null values are copied too. The other names are the same copy.
 */
public class UserInfoMapper {

    public static void copyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        // getMethods includes inherited public methods, so setters from superclasses take part.
        // Its order is unspecified, so no property may rely on another being set first.
        for (Method setter : target.getClass().getMethods()) {
            String name = setter.getName();
            if (!name.startsWith("set") || name.length() <= 3 || setter.getParameterTypes().length != 1
                    || Modifier.isStatic(setter.getModifiers())) {
                continue;
            }
            // For setUserName the property is "UserName", so getUserName is tried on the source
            // first, then isUserName.
            Method getter = findGetter(source.getClass(), name.substring(3));
            if (getter == null) {
                continue;
            }
            try {
                Object value = getter.invoke(source);
                Class<?> type = setter.getParameterTypes()[0];
                // A null value clears a reference-typed property but leaves a primitive one as it
                // was.
                if (value == null) {
                    if (!type.isPrimitive()) {
                        setter.invoke(target, (Object) null);
                    }
                } else if (wrap(type).isInstance(value)) {
                    setter.invoke(target, value);
                } else if (type == String.class) {
                    setter.invoke(target, value.toString());
                }
            } catch (Exception e) {
                // 这个属性不复制
            }
        }
    }

    public static void copy(Object source, Object target) {
        copyProperties(source, target);
    }

    public static void copyToUserInfo(Object source, Object target) {
        copyProperties(source, target);
    }

    public static void mapUserInfo(Object source, Object target) {
        copyProperties(source, target);
    }

    public static void fromAsopUserExt(Object source, Object target) {
        copyProperties(source, target);
    }

    public static void toAsopUser(Object source, Object target) {
        copyProperties(source, target);
    }

    public static void fill(Object source, Object target) {
        copyProperties(source, target);
    }

    public static void map(Object source, Object target) {
        copyProperties(source, target);
    }

    public static void mapNotice(Object source, Object target) {
        copyProperties(source, target);
    }

    /**
     * Returns the public, non-void, non-static no-argument method get+property, else is+property,
     * else null.
     */
    private static Method findGetter(Class<?> clazz, String property) {
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method getter = clazz.getMethod(prefix + property);
                if (getter.getReturnType() != void.class && !Modifier.isStatic(getter.getModifiers())) {
                    return getter;
                }
            } catch (NoSuchMethodException e) {
                // 试下一个前缀
            }
        }
        return null;
    }

    /**
     * Lets isInstance test boxed values against primitive parameter types, and passes reference
     * types through unchanged. A setter parameter reaching the last line can only be char.
     */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
