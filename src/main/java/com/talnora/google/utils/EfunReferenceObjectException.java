/*
 * Its message names the required class and the given object's class, or "null" when nothing was
 * given.
 */
package com.talnora.google.utils;

/**
 * 传入的实体不是所需类型时抛出
 */
public class EfunReferenceObjectException extends RuntimeException {

    public EfunReferenceObjectException(Class<?> need, Object given) {
        super("need " + need.getName() + " but got " + (given == null ? "null" : given.getClass().getName()));
    }
}
