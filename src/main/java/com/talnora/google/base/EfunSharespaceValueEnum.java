/*
 * Its single constant holds the empty string for comparing against cached values; the enum carries
 * no other state or behavior.
 */
package com.talnora.google.base;

/**
 * 本地缓存的取值：TYPE_DEFAULT为没有缓存时的值，与EfunDatabase没有值时返回的空串一致
 */
public enum EfunSharespaceValueEnum {
    TYPE_DEFAULT("");

    private final String currentType;

    EfunSharespaceValueEnum(String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentType() {
        return currentType;
    }
}
