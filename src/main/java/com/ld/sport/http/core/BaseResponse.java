/*
 * Holds the server's reply envelope: a status code, messages, a payload and several
 * endpoint-specific fields. The RxUtil transformers read these fields to decide between success
 * and an ApiException.
 */
package com.ld.sport.http.core;

import java.io.Serializable;

/**
 * Description：和服务商约定的接口返回格式
 */
public class BaseResponse<T> implements Serializable {


    public T capData;
    public int code;      // 状态码 200表示成功,非200表示错误
    public String msg;
    public T data;        // 数据
    public String result;
    public String type;
    public String message;
    public String remark;
    public String sign;
    public boolean success;
    public String newAmount;
    public String promoteDomains;

    /**
     * 也可以定义成boolean isOk(); 的格式
     */
    public boolean isSuccess() {
        // Only code decides this; the separate success field is what handleResult3 checks instead.
        return code == 200;
    }

}
