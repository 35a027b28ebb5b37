/*
 * Generic response wrapper holding a message, a status and a typed data payload.
 */
package com.welmetra.newpackage.bean;

import java.io.Serializable;

public class MoreParamsResponse<T> implements Serializable {

    public String message;
    public String status;
    public T data;

    /**
     * True only when status is exactly the string "1"; null or any other value gives false.
     */
    public boolean isRequestSuccess() {
        return "1".equals(status);
    }
}
