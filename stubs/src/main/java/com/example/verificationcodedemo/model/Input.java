// Stand-in for the captcha model of the app's captcha dialog (package of its captcha demo code,
// which is not here): the captcha the server hands out, as read by Gson from BaseResponse.capData.
// type is the captcha kind, which the callers copy in from BaseResponse.type; data is the captcha.
package com.example.verificationcodedemo.model;

import java.io.Serializable;

public class Input<T> implements Serializable {
    private String type;
    private T data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }
}
