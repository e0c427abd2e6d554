/*
 * Supplies RxJava transformers that check each BaseResponse envelope and either turn it into an
 * ApiException error or re-emit the same item unchanged. The variants differ in what counts as
 * success: code 200; code 200 or 500; code 200 or 510; the success flag; or code 200 plus an IM
 * StatusCode of 100 or 1107. cacheHandleResult also stores each successful item as JSON in
 * preferences. Items that are not a BaseResponse pass through every variant untouched. The
 * resulting ApiException codes are what ResponseErrorListenerImpl switches on.
 */
package com.ld.sport.http.core;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ld.sport.http.eventbus.SystemMaintaimMessageBus;
import com.ld.sport.http.imbean.BaseImResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

/**
 * des:Rx工具
 */
public class RxUtil {
    /**
     * Only static factories are meant to be used; the throwing constructor also stops
     * instantiation through reflection.
     */
    private RxUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }


    /**
     * 统一返回结果处理
     *
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> handleResult() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // flatMap turns each item into either an error Observable or a one-item
                // Observable, so a single failed envelope ends the stream with onError.
                return upstream.flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final T o) {
                        if (o instanceof BaseResponse && ((BaseResponse) o).code != 200) {
                            // With no result text, the error message is the message field, except
                            // for code 530, which uses newAmount; for example code 530 with
                            // newAmount "12.5" gives ApiException(530, "12.5").
                            if (TextUtils.isEmpty(((BaseResponse) o).result)) {
                                return Observable.error(new ApiException(((BaseResponse) o).code,
                                        ((BaseResponse) o).code == 530 ? ((BaseResponse) o).newAmount : ( ((BaseResponse) o).message)));
                            }
                            // Code 2 with a result posts a maintenance event and then still fails
                            // through the three-argument exception below.
                            if (((BaseResponse) o).code == 2 && !TextUtils.isEmpty(((BaseResponse) o).result)) {
                                EventBus.getDefault().post(new SystemMaintaimMessageBus(((BaseResponse) o).result));
                            }
                            // The non-empty result travels on the exception alongside the code and
                            // message.
                            return Observable.error(new ApiException(((BaseResponse) o).code, ((BaseResponse) o).message, ((BaseResponse) o).result));
                        }
                        // The success path re-emits the same object and completes; an exception
                        // thrown while emitting is routed to onError instead of escaping the
                        // flatMap.
                        return Observable.create(new ObservableOnSubscribe<T>() {
                            @Override
                            public void subscribe(ObservableEmitter<T> emitter) {
                                try {
                                    emitter.onNext((T) o);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * code为500时也视为成功
     */
    public static <T> ObservableTransformer<T, T> handleResult500() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final T o) {
                        // Same flow as handleResult, but 500 also counts as success, so its item
                        // is emitted to onNext like a 200.
                        if (o instanceof BaseResponse && ((BaseResponse) o).code != 200 && ((BaseResponse) o).code != 500) {
                            if (TextUtils.isEmpty(((BaseResponse) o).result)) {
                                // No 530 substitution here: the message field is used for every
                                // code when result is empty.
                                return Observable.error(new ApiException(((BaseResponse) o).code, ((BaseResponse) o).message));
                            }
                            // The code-2 maintenance event and the three-argument exception behave
                            // as in handleResult.
                            if (((BaseResponse) o).code == 2 && !TextUtils.isEmpty(((BaseResponse) o).result)) {
                                EventBus.getDefault().post(new SystemMaintaimMessageBus(((BaseResponse) o).result));
                            }
                            return Observable.error(new ApiException(((BaseResponse) o).code, ((BaseResponse) o).message, ((BaseResponse) o).result));
                        }
                        return Observable.create(new ObservableOnSubscribe<T>() {
                            @Override
                            public void subscribe(ObservableEmitter<T> emitter) {
                                try {
                                    emitter.onNext((T) o);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * code为510时也视为成功
     */
    public static <T> ObservableTransformer<T, T> handleResult2() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final T o) {
                        // Same as handleResult500, with 510 as the extra success code instead of
                        // 500.
                        if (o instanceof BaseResponse && ((BaseResponse) o).code != 200 && ((BaseResponse) o).code != 510) {
                            if (TextUtils.isEmpty(((BaseResponse) o).result)) {
                                // Again the message field is used for every code, including 530.
                                return Observable.error(new ApiException(((BaseResponse) o).code, ((BaseResponse) o).message));
                            }
                            if (((BaseResponse) o).code == 2 && !TextUtils.isEmpty(((BaseResponse) o).result)) {
                                EventBus.getDefault().post(new SystemMaintaimMessageBus(((BaseResponse) o).result));
                            }
                            return Observable.error(new ApiException(((BaseResponse) o).code, ((BaseResponse) o).message, ((BaseResponse) o).result));
                        }
                        return Observable.create(new ObservableOnSubscribe<T>() {
                            @Override
                            public void subscribe(ObservableEmitter<T> emitter) {
                                try {
                                    emitter.onNext((T) o);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                });
            }
        };
    }


    /**
     * 以success字段判断结果
     */
    public static <T> ObservableTransformer<T, T> handleResult3() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final T o) {
                        // Only the success flag decides, so an envelope with code 200 and success
                        // false still fails. The code is copied into the exception, while result
                        // and the code-2 event are ignored.
                        if (o instanceof BaseResponse && !((BaseResponse) o).success) {
                            return Observable.error(new ApiException(((BaseResponse) o).code, ((BaseResponse) o).message));
                        }
                        return Observable.create(new ObservableOnSubscribe<T>() {
                            @Override
                            public void subscribe(ObservableEmitter<T> emitter) {
                                try {
                                    emitter.onNext((T) o);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * IM 接口数据, 还需校验 StatusCode
     */
    public static <T> ObservableTransformer<T, T> handleResultIM() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final T o) {
                        // Passes when the item is not a BaseResponse, or when code is 200 and
                        // either data is not a BaseImResponse or its StatusCode is 100 or 1107.
                        if (!(o instanceof BaseResponse) || ((BaseResponse) o).code == 200) {
                            if (!(o instanceof BaseResponse)
                                    || !(((BaseResponse) o).data instanceof BaseImResponse)
                                    || ((BaseImResponse) ((BaseResponse) o).data).StatusCode == 100
                                    || ((BaseImResponse) ((BaseResponse) o).data).StatusCode == 1107) {
                                return Observable.create(new ObservableOnSubscribe<T>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<T> emitter) {
                                        try {
                                            emitter.onNext((T) o);
                                            emitter.onComplete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            emitter.onError(e);
                                        }
                                    }
                                });
                            }
                        }
                        // Only failing BaseResponse items reach this point. With code 200, the IM
                        // StatusCode becomes the error code: StatusCode 102 gives
                        // ApiException(102, ""), which the error listener treats as an IM relogin,
                        // and 700 as IM maintenance. Otherwise the envelope code is used. Messages
                        // are always empty here.
                        if ((((BaseResponse) o).code == 200)) {
                            return Observable.error(new ApiException(((BaseImResponse) ((BaseResponse) o).data).StatusCode, ""));
                        } else {
                            return Observable.error(new ApiException(((BaseResponse) o).code, ""));
                        }

                    }
                });
            }
        };
    }

    /**
     * 缓存用的
     *
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> cacheHandleResult(String token) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final T o) {
                        // Failure handling matches handleResult, including the newAmount message
                        // for code 530.
                        if (o instanceof BaseResponse && ((BaseResponse) o).code != 200) {
                            if (TextUtils.isEmpty(((BaseResponse) o).result)) {
                                return Observable.error(new ApiException(((BaseResponse) o).code,
                                        ((BaseResponse) o).code == 530 ? ((BaseResponse) o).newAmount : ( ((BaseResponse) o).message)));

                            }
                            if (((BaseResponse) o).code == 2 && !TextUtils.isEmpty(((BaseResponse) o).result)) {
                                EventBus.getDefault().post(new SystemMaintaimMessageBus(((BaseResponse) o).result));
                            }
                            return Observable.error(new ApiException(((BaseResponse) o).code, ((BaseResponse) o).message, ((BaseResponse) o).result));

                        }
                        return Observable.create(new ObservableOnSubscribe<T>() {
                            @Override
                            public void subscribe(ObservableEmitter<T> emitter) {
                                try {
                                    // token is the preference key in the utilcode SPUtils default
                                    // store, which is a different class from the SPUtils that
                                    // HeaderInterceptor reads. The whole envelope is written as
                                    // Gson JSON before emission. If the write throws, the item is
                                    // not emitted and the stream ends with onError.
                                    SPUtils.getInstance().put(token, new Gson().toJson(o));
                                    emitter.onNext((T) o);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                });
            }
        };
    }

}
