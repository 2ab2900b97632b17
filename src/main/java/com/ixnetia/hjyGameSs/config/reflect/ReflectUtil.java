/*
 * Static reflection helpers for creating objects and calling methods while ignoring Java access
 * modifiers. Most failures are printed and turned into a null result instead of being thrown. The
 * one exception is a constructor that throws, which becomes an AppException.
 */
package com.ixnetia.hjyGameSs.config.reflect;

import com.ixnetia.hjyGameSs.config.exception.AppException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * Uses the declared no-argument constructor of any visibility. A missing constructor, an
     * abstract type or blocked access prints a stack trace and returns null. If the constructor
     * itself throws, an AppException is raised carrying only a fixed message, without the original
     * cause.
     */
    public static <T> T newInstance(Class<T> type) {
        Object instance = null;
        try {
            Constructor<T> cl = type.getDeclaredConstructor();
            cl.setAccessible(true);
            instance = cl.newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new AppException("Do not do strange operation in the constructor.");
        }
        return (T) instance;
    }

    /**
     * 反射, 调用方法
     *
     * @param targetObj     要调用方法的目标对象
     */
    public static Object invokeMethod(Object targetObj, String methodName, Object[] args, Class[] argsType) {
        Object value = null;
        if (targetObj == null || methodName == null || methodName.isEmpty()) {
            return null;
        }
        Class<?> clazz = targetObj.getClass();

        Method method = null;

        // 沿继承链向上查找方法
        while (clazz != Object.class) {
            try {
                method = clazz.getDeclaredMethod(methodName, argsType);
				break;
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }

        if (method != null) {
            method.setAccessible(true);
            try {
                value = method.invoke(targetObj, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }
}
