/*
 * Declares the Retrofit HTTP calls that SplashLoader uses. Every method except queryLanguageTrans
 * takes its full address through @Url, so the request can go to any host instead of the configured
 * base URL. Each method returns an RxJava Observable, so no request is sent until something
 * subscribes.
 */
package com.ld.sport.http;

import com.ld.sport.http.bean.SaleLeagueRequest;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.bean.StatisticalEntity;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.ui.me.invite.HotlineBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

interface SplashLoaderApi {

    @GET
    Observable<BaseResponse<SpareUrlBean>> getSpareUrl(@Url String url);

    @GET
    Observable<BaseResponse> getCpUrl(@Url String url);


    @GET
    Observable<BaseResponse<HotlineBean>> testSpareUrl(@Url String url);

    @GET
    Observable<BaseResponse> testSpareUrlNew(@Url String url);

    /**
     * The leading slash resolves this path against the root of the base URL's host, not against
     * any path the base URL carries.
     */
    @GET("/notice/queryLanguageTrans/{languageType}")
    Observable<BaseResponse<HashMap<String,String>>> queryLanguageTrans(@Path("languageType") String languageType);

    /**
     * ResponseBody is handed back undecoded, and the subscriber has to read and close its stream.
     */
    @GET
    Observable<ResponseBody> downloadJsonFile(@Url String fileUrl);

    @POST
    Observable<BaseResponse<StatisticalEntity>> testFBSpareUrl(@Url String url, @Body SaleLeagueRequest body);

    /**
     * The IM body type is fixed here, so SplashLoader must build an HttpBody.IMAllSportCountBody
     * for every call.
     */
    @POST
    Observable<BaseResponse<ImSportCountParentBean>> testIMSpareUrl(@Url String url, @Body HttpBody.IMAllSportCountBody body);

}
