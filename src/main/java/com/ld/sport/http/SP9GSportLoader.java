/*
 * Exposes a second backend through one Retrofit interface: the chat sensitive-word list, USDT
 * chain betting, charts, orders, ranks and balance, and FB match detail pages. Most methods call
 * observe and then map with PayLoad, which turns BaseResponse<T> into the bare T. usdtBet and
 * leisuId return the full BaseResponse instead. Several detail methods share one GET path template
 * and differ only in the type the response is parsed into.
 */
package com.ld.sport.http;

import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.blockchain.BtcBetBody;
import com.ld.sport.http.bean.blockchain.BtcChartBody;
import com.ld.sport.http.bean.blockchain.BtcGameInfoBean;
import com.ld.sport.http.bean.blockchain.BtcHistoricalBean;
import com.ld.sport.http.bean.blockchain.BtcIncreaseBean;
import com.ld.sport.http.bean.blockchain.BtcMyTransactionBean;
import com.ld.sport.http.bean.blockchain.BtcMyTransactionBody;
import com.ld.sport.http.bean.blockchain.BtcRankBean;
import com.ld.sport.http.bean.blockchain.BtcTransactionBean;
import com.ld.sport.http.bean.blockchain.CurrentTransactionBean;
import com.ld.sport.http.bean.chat.LeiSuIdBean;
import com.ld.sport.http.bean.fb.AnalysisWrapperPropertiesBean;
import com.ld.sport.http.bean.fb.BkRealTimeWrapperData;
import com.ld.sport.http.bean.fb.LineupDataBean;
import com.ld.sport.http.bean.fb.PointDataWrapperBean;
import com.ld.sport.http.bean.fb.RealTimeWrapperData;
import com.ld.sport.http.core.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 写用来加载sports游戏的接口
 */
public class SP9GSportLoader extends ObjectLoader {
    /**
     * Proxy from SP9GRetrofitServiceManager, used by every method below.
     */
    private SP9GSportApi mSportApiSport;
    private static SP9GSportLoader instance;
    public SP9GSportLoader() {
        mSportApiSport = SP9GRetrofitServiceManager.getInstance().create(SP9GSportApi.class);
    }

    /**
     * Lazily creates a shared loader on the first call. The public constructor still allows
     * separate instances.
     */
    public static SP9GSportLoader getInstance() {
        if (instance == null) {
            instance = new SP9GSportLoader();
        }
        return instance;
    }

    /**
     * Sends Constant.CHATROOMKEY in a SitBody and unwraps the response to the bare word list.
     */
    public Observable<List<String>> sensitiveWordList() {
        return observe(mSportApiSport.sensitiveWordList(new HttpBody.SitBody(Constant.CHATROOMKEY))).map(new PayLoad<List<String>>());
    }

    /**
     * Builds the bet body from the four arguments and adds Constant.CURRENCY_TYPE. The response is
     * returned whole, so callers read its status and data themselves.
     */
    public Observable<BaseResponse<Object>> usdtBet(String betType, double betMoney, String period, String uid) {
        BtcBetBody body = new BtcBetBody(betType, betMoney, period, uid);
        body.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(mSportApiSport.usdtBet(body));
    }

    public Observable<List<BtcTransactionBean>> queryUsdtKChart(String chartType, String currencyType) {
        return observe(mSportApiSport.queryUsdtKChart(new BtcChartBody(chartType, currencyType))).map(new PayLoad<List<BtcTransactionBean>>());
    }

    /**
     * The chart type and uid are set in the constructor and the currency type afterwards, the same
     * pattern as queryUsdtRank and usdtDelivery.
     */
    public Observable<List<CurrentTransactionBean>> queryUsdtOrder(String chartType, String uid) {
        BtcMyTransactionBody body = new BtcMyTransactionBody(chartType, uid);
        body.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(mSportApiSport.queryUsdtOrder(body)).map(new PayLoad<List<CurrentTransactionBean>>());
    }


    /**
     * Fixes the first two body fields to "1" and "100" and passes pageNum and pageSize after them.
     * queryMyUsdtOrder below does the same with "1" and "10000".
     */
    public Observable<List<BtcHistoricalBean>> queryUsdtHistoryPeriod(String pageNum, String pageSize) {
        return observe(mSportApiSport.queryUsdtHistoryPeriod(new BtcMyTransactionBody("1", "100", pageNum, pageSize))).map(new PayLoad<List<BtcHistoricalBean>>());
    }

    public Observable<List<BtcMyTransactionBean>> queryMyUsdtOrder(String page, String limit) {
        return observe(mSportApiSport.queryMyUsdtOrder(new BtcMyTransactionBody("1", "10000", page, limit))).map(new PayLoad<List<BtcMyTransactionBean>>());
    }
    public Observable<List<BtcRankBean>> queryUsdtRank(String chartType, String uid) {
        BtcMyTransactionBody body = new BtcMyTransactionBody(chartType, uid);
        body.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(mSportApiSport.queryUsdtRank(body)).map(new PayLoad<List<BtcRankBean>>());
    }
    public Observable<BtcGameInfoBean> usdtDelivery(String pageNum, String pageSize) {
        BtcMyTransactionBody body = new BtcMyTransactionBody(pageNum, pageSize);
        body.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(mSportApiSport.usdtDelivery(body)).map(new PayLoad<BtcGameInfoBean>());
    }
    /**
     * matId fills the {ballId} path segment and fbId fills {matchId}. The full BaseResponse is
     * returned.
     */
    public Observable<BaseResponse<LeiSuIdBean>> leisuId(String matId, String fbId) {
        return observe(mSportApiSport.leisuId(matId, fbId));
    }

    public Observable<List<BtcIncreaseBean>> usdtZf() {
        return observe(mSportApiSport.usdtZf()).map(new PayLoad<List<BtcIncreaseBean>>());
    }

    /**
     * pageNum fills {ballId} and pageSize fills {page} in the shared details path. Example: ("1",
     * "2", "99") requests /sport/front/FB/details/1/2/99.
     */
    public Observable<RealTimeWrapperData> getRealTimeData(String pageNum, String pageSize, String matchId) {
        return observe(mSportApiSport.getRealTimeData(pageNum, pageSize, matchId)).map(new PayLoad<RealTimeWrapperData>());
    }
    /**
     * Same request as getRealTimeData. Only the PayLoad target, inferred here from the return
     * type, differs.
     */
    public Observable<BkRealTimeWrapperData> getBkRealTimeData(String pageNum, String pageSize, String matchId) {
        return observe(mSportApiSport.getBkRealTimeData(pageNum, pageSize, matchId)).map(new PayLoad<>());
    }

    public Observable<String> sportUnionData() {
        return observe(mSportApiSport.sportUnionData()).map(new PayLoad<String>());
    }

    /**
     * Another read of the shared details path, parsed as analysis data. Which page is returned
     * depends only on the segment values the caller passes.
     */
    public Observable<AnalysisWrapperPropertiesBean> getAnalysiscData(String pageNum, String pageSize, String matchId) {
        return observe(mSportApiSport.getAnalysiscData(pageNum, pageSize, matchId)).map(new PayLoad<AnalysisWrapperPropertiesBean>());
    }

    public Observable<LineupDataBean> getLineupData(String pageNum, String pageSize, String matchId) {
        return observe(mSportApiSport.getLineupData(pageNum, pageSize, matchId)).map(new PayLoad<LineupDataBean>());
    }

    /**
     * The arguments cross over in the interface. Example: getRanking("s1", "m2") requests
     * /sport/front/FB/details/m2/ranking/s1.
     */
    public Observable<PointDataWrapperBean> getRanking(String seasonId, String matId) {
        return observe(mSportApiSport.getRanking(seasonId, matId)).map(new PayLoad<PointDataWrapperBean>());
    }

    /**
     * Takes no arguments and unwraps the response to a list of CoinBean.
     */
    public Observable<List<CoinBean>> queryBalance() {
        return observe(mSportApiSport.queryBalance()).map(new PayLoad<List<CoinBean>>());
    }

    /**
     * Retrofit interface mixing POST calls with JSON bodies and GET calls whose arguments fill
     * path segments.
     */
    interface SP9GSportApi {
        @POST("/im/front/chat/sensitiveWordList")
        Observable<BaseResponse<List<String>>> sensitiveWordList(@Body HttpBody.SitBody body);

        @POST("/chain/front/chain/bet")
        Observable<BaseResponse<Object>> usdtBet(@Body BtcBetBody btcBetBody);

        @POST("/chain/front/chain/queryUsdtKChart")
        Observable<BaseResponse<List<BtcTransactionBean>>> queryUsdtKChart(@Body BtcChartBody body);

        @POST("/chain/front/chain/queryUsdtOrder")
        Observable<BaseResponse<List<CurrentTransactionBean>>> queryUsdtOrder(@Body BtcMyTransactionBody body);

        @POST("/chain/front/chain/queryUsdtHistoryPeriod")
        Observable<BaseResponse<List<BtcHistoricalBean>>> queryUsdtHistoryPeriod(@Body BtcMyTransactionBody body);

        @POST("/chain/front/chain/queryMyUsdtOrder")
        Observable<BaseResponse<List<BtcMyTransactionBean>>> queryMyUsdtOrder(@Body BtcMyTransactionBody body);

        @POST("/chain/front/chain/queryUsdtRank")
        Observable<BaseResponse<List<BtcRankBean>>> queryUsdtRank(@Body BtcMyTransactionBody body);

        @POST("/chain/front/chain/usdtDelivery")
        Observable<BaseResponse<BtcGameInfoBean>> usdtDelivery(@Body BtcMyTransactionBody body);

        @GET("/sport/front/FB/leisuId/{ballId}/{matchId} ")
        Observable<BaseResponse<LeiSuIdBean>> leisuId(@Path("ballId") String matId, @Path("matchId") String fbId);

        @GET("/chain/front/chain/usdtZf")
        Observable<BaseResponse<List<BtcIncreaseBean>>> usdtZf();

        /**
         * Four methods share this template. The declared response type alone decides how the same
         * kind of JSON is parsed.
         */
        @GET("/sport/front/FB/details/{ballId}/{page}/{matchId}")
        Observable<BaseResponse<RealTimeWrapperData>> getRealTimeData(@Path("ballId") String pageNum, @Path("page")String pageSize, @Path("matchId")String matchId);

        @GET("/sport/front/FB/details/{ballId}/{page}/{matchId}")
        Observable<BaseResponse<BkRealTimeWrapperData>> getBkRealTimeData(@Path("ballId") String pageNum, @Path("page")String pageSize, @Path("matchId")String matchId);

        @GET("/sport/front/FB/sportUnionData")
        Observable<BaseResponse<String>> sportUnionData();

        @GET("/sport/front/FB/details/{ballId}/{page}/{matchId}")
        Observable<BaseResponse<AnalysisWrapperPropertiesBean>> getAnalysiscData(@Path("ballId") String pageNum, @Path("page")String pageSize, @Path("matchId")String matchId);

        // 阵容
        @GET("/sport/front/FB/details/{ballId}/{page}/{matchId}")
        Observable<BaseResponse<LineupDataBean>> getLineupData(@Path("ballId") String pageNum, @Path("page")String pageSize, @Path("matchId")String matchId);

        /**
         * The parameter names do not match the segments: pageNum fills {seasonId} and pageSize
         * fills {ballId}.
         */
        @GET("/sport/front/FB/details/{ballId}/ranking/{seasonId}")
        Observable<BaseResponse<PointDataWrapperBean>> getRanking(@Path("seasonId") String pageNum, @Path("ballId")String pageSize);

        /**
         * 查询余额
         */
        @GET("/chain/front/chain/queryBalance")
        Observable<BaseResponse<List<CoinBean>>> queryBalance();
    }
}
