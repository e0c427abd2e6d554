package com.ld.sport.http.core;

/**
 * A response whose code means failure (see RxUtil): the server's code, its message and, where the
 * server sent one, its result text.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String apiExceptionMessage;
    private String result;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.apiExceptionMessage = msg;
    }

    public ApiException(int code, String msg, String result) {
        this(code, msg);
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getApiExceptionMessage() {
        return apiExceptionMessage;
    }

    /**
     * The server's result text, or null when it sent none.
     */
    public String getResult() {
        return result;
    }
}
