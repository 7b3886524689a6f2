/*
 * Wraps Java reflection to read static Integer fields and to find and call methods by name. Each
 * failure becomes a default value or null plus a printed stack trace rather than a thrown
 * exception, so callers cannot tell a missing member from a null result.
 */
package com.talnelin.pda.device.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 *
 * 设备反射工具类
 */
public class DeviceReflectUtil {

    /**
     * 反射获取int值
     * @param name 类
     * @param fieldName int参数名称
     * @param defValue 默认
     * @return int
     */
    public static Integer getIntegerFieldValue(String name, String fieldName, Integer defValue) {
        String clName = name;
        Class cl = null;
        try {
            cl = Class.forName(clName);
            // Only static fields work, because get ignores its argument for them. An instance
            // field makes get throw, and the catch returns defValue. A primitive int field comes
            // back boxed as Integer; any other type, such as long, falls through to defValue.
            Field f = cl.getDeclaredField(fieldName);
            f.setAccessible(true);
            Object value = f.get(cl);
            if (value == null) return defValue;
            if (value instanceof Integer) return (Integer) value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static Integer getIntegerFieldValue(Class<?> className, String fieldName,
            Integer defValue) {
        // Same lookup as the string overload, starting from a loaded class; null returns defValue
        // at once.
        if (className == null) return defValue;
        try {
            Field f = className.getDeclaredField(fieldName);
            f.setAccessible(true);
            Object value = f.get(className);
            if (value == null) return defValue;
            if (value instanceof Integer) return (Integer) value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static Method getMethod(Object object, String methodName, Class<?>... parameterTypes) {
        if (object == null) return null;
        return getMethod(object.getClass(), methodName, parameterTypes);
    }

    /**
     * Tries getMethod first (public members, including inherited ones), then getDeclaredMethod
     * (any visibility, but only on cl itself), so a non-public inherited method yields null. The
     * first stack trace prints even when the fallback succeeds.
     */
    public static Method getMethod(Class<?> cl, String methodName,
            Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = cl.getMethod(methodName, parameterTypes);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (method == null) {
            try {
                method = cl.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (method != null) method.setAccessible(true);
        return method;
    }

    /**
     * Null is returned for a void or null result and also when the call fails or the target
     * throws.
     */
    public static Object invokeMethod(Object object, Method method, Object... args){
        if (method == null) return null;
        try {
            return method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds only a no-argument method, since no parameter types are passed; any result is
     * discarded.
     */
    public static void invokeMethod(Object object, String methodName) {
        Method method = getMethod(object, methodName);
        if (method == null) return;
        try {
            method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void main(String[] args) {
        Integer.valueOf(3);
        System.out.println(true);
    }
}
