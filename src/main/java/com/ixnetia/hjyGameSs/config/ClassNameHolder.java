/*
 * Enum that maps each constant to a fully qualified class name held in a public final string.
 */
package com.ixnetia.hjyGameSs.config;

public enum ClassNameHolder {
    /**
     * 配置类
     */
    CONFIG("com.package.classname"),
    ;
    /**
     * 包名+类名，例如：<code>com.package.classname</code>。
     */
    public final String className;

    ClassNameHolder(String className) {
        this.className = className;
    }
}
