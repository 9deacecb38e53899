/*
 * Read-only once built: no setter or constructor in the class assigns code or message.
 */
package com.talnora.appcomment.bean;

/**
 * Answer of common_commentstatus.shtml: {code, message}.
 */
public class EfunBaseEntity {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
