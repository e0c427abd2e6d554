package com.ld.sport.http;

import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.LeagueListRequest;
import com.ld.sport.http.bean.LeagueWrapperEntity;
import com.ld.sport.http.bean.SaleLeagueRequest;
import com.ld.sport.http.bean.StatisticalEntity;
import com.ld.sport.http.bean.fb.CancleFBBetCashOutBody;
import com.ld.sport.http.bean.fb.FBBetCashOutBody;
import com.ld.sport.http.bean.fb.FBOrderBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.RxUtil;
import com.ld.sport.ui.language.LanguageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Loader for the FB sport API, on the line GetFbLineUrl chose (Constants.fbApiServerAddress), with
 * the FB token (Constants.fbToken). Its answers succeed by their success field
 * (RxUtil.handleResult3).
 */
public class FbSportLoader {
    private static FbSportLoader instance;
    private String baseUrl;
    private FbSportApi api;

    public static FbSportLoader getInstance() {
        if (instance == null) {
            instance = new FbSportLoader();
        }
        return instance;
    }

    /** The API on the current FB line; rebuilt when the line changes. */
    private FbSportApi api() {
        String address = Constants.fbApiServerAddress;
        if (api == null || !address.equals(baseUrl)) {
            Retrofit retrofit = RetrofitServiceManager.buildRetrofit(chain -> chain.proceed(
                    chain.request().newBuilder().header("Authorization", Constants.fbToken).build()));
            api = retrofit.newBuilder().baseUrl(address.endsWith("/") ? address : address + "/")
                    .build().create(FbSportApi.class);
            baseUrl = address;
        }
        return api;
    }

    /**
     * The call is made on subscription, so a missing line fails the Observable, not the caller.
     */
    private <T> Observable<T> observe(Callable<Observable<BaseResponse<T>>> call) {
        return Observable.defer(call).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.handleResult3())
                .map(new PayLoad<>());
    }

    /** The match counts per list type (ty) and sport, as the line probe asks them. */
    public Observable<StatisticalEntity> getStatistical() {
        return observe(() -> api().getStatistical(new SaleLeagueRequest()));
    }

    public Observable<LeagueWrapperEntity> getLeagueList(LeagueListRequest request) {
        return observe(() -> api().getLeagueList(request));
    }

    public Observable<Object> cashOutBet(FBBetCashOutBody body) {
        return observe(() -> api().cashOutBet(body));
    }

    public Observable<Object> cashOutReserveBet(FBBetCashOutBody body) {
        return observe(() -> api().cashOutReserveBet(body));
    }

    public Observable<Object> cashOutReserveCancel(CancleFBBetCashOutBody body) {
        return observe(() -> api().cashOutReserveCancel(body));
    }

    public Observable<List<BetOrderStatusBean>> getStakeOrderStatus(HttpBody.BetOrderStatudBody body) {
        return observe(() -> api().getStakeOrderStatus(body));
    }

    /** One page (current, from 1) of the member's FB orders, newest first. */
    public Observable<FBOrderBean> getBetList(int current, int size) {
        Map<String, Object> body = new HashMap<>();
        body.put("current", current);
        body.put("size", size);
        body.put("languageType", LanguageUtil.getFbLanguageType());
        return observe(() -> api().getBetList(body));
    }

    /**
     * Places a single bet of stake on one option (its market id and option type, at the odds
     * shown); the answer is the new order's id, followed with getStakeOrderStatus.
     */
    public Observable<String> betSingle(String marketId, String optionType, String odds, String stake,
                                        boolean acceptOddsChange) {
        Map<String, Object> body = new HashMap<>();
        body.put("marketId", marketId);
        body.put("optionType", optionType);
        body.put("odds", odds);
        body.put("stake", stake);
        body.put("acceptOddsChange", acceptOddsChange);
        body.put("languageType", LanguageUtil.getFbLanguageType());
        return observe(() -> api().betSingle(body));
    }

    interface FbSportApi {
        @POST("v1/match/statistical")
        Observable<BaseResponse<StatisticalEntity>> getStatistical(@Body SaleLeagueRequest body);

        @POST("v1/match/getList")
        Observable<BaseResponse<LeagueWrapperEntity>> getLeagueList(@Body LeagueListRequest request);

        @POST("v1/order/cashOut/bet")
        Observable<BaseResponse<Object>> cashOutBet(@Body FBBetCashOutBody body);

        @POST("v1/order/cashOut/reserve")
        Observable<BaseResponse<Object>> cashOutReserveBet(@Body FBBetCashOutBody body);

        @POST("v1/order/cashOut/cancelReserve")
        Observable<BaseResponse<Object>> cashOutReserveCancel(@Body CancleFBBetCashOutBody body);

        @POST("v1/order/stakeOrderStatus")
        Observable<BaseResponse<List<BetOrderStatusBean>>> getStakeOrderStatus(@Body HttpBody.BetOrderStatudBody body);

        @POST("v1/order/list")
        Observable<BaseResponse<FBOrderBean>> getBetList(@Body Map<String, Object> body);

        @POST("v1/order/bet/single")
        Observable<BaseResponse<String>> betSingle(@Body Map<String, Object> body);
    }
}
