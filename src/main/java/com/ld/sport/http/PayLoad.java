package com.ld.sport.http;

import com.ld.sport.http.core.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Unwraps a checked response to its data.
 */
public class PayLoad<T> implements Function<BaseResponse<T>, T> {
    @Override
    public T apply(BaseResponse<T> response) {
        return response.data;
    }
}
