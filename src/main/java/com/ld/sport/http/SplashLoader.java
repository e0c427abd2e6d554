/*
 * Wraps a Retrofit service built by RetrofitServiceSplashManager and hands callers Observables for
 * fetching and testing spare URLs, loading language translations and downloading a JSON file. Each
 * method forwards its arguments to the matching SplashLoaderApi call. Most calls then go through
 * observe, observe2 or observeIM, which are inherited from ObjectLoader. downloadJsonFile returns
 * the service call directly.
 */
package com.ld.sport.http;

import com.ld.sport.http.bean.SaleLeagueRequest;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.bean.StatisticalEntity;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.ui.language.LanguageUtil;
import com.ld.sport.ui.me.invite.HotlineBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class SplashLoader extends ObjectLoader {

    /**
     * Created once in the constructor and shared by every request method, so all calls use the
     * same Retrofit instance and its settings.
     */
    private SplashLoaderApi mMatchResultsApi;
    public SplashLoader() {
        //为Api接口中的方法提供实例，只有实例才能调用方法
        mMatchResultsApi = RetrofitServiceSplashManager.getInstance().create(SplashLoaderApi.class);
    }


    public Observable<BaseResponse<SpareUrlBean>> getSpareUrl(String url) {
        return observe(mMatchResultsApi.getSpareUrl(url));
    }

    public Observable<BaseResponse> getCpUrl(String url) {
        return observe(mMatchResultsApi.getCpUrl(url));
    }

    public Observable<BaseResponse<HotlineBean>> testSpareUrl(String url) {
        return observe(mMatchResultsApi.testSpareUrl(url));
    }

    public Observable<BaseResponse> testSpareUrlNew(String url) {
        return observe(mMatchResultsApi.testSpareUrlNew(url));
    }

    public Observable<BaseResponse<HashMap<String,String>>> queryLanguageTrans(String type) {
        return observe(mMatchResultsApi.queryLanguageTrans(type));
    }

    public Observable<ResponseBody> downloadJsonFile(String response) {
        // Unlike the other methods, this one does not pass through observe, so the caller gets the
        // service Observable exactly as Retrofit builds it.
        return mMatchResultsApi.downloadJsonFile(response);
    }

    public Observable<BaseResponse<StatisticalEntity>> testFBSpareUrl(String url,SaleLeagueRequest body) {
        // Uses observe2 instead of observe, so this request takes a different wrapping path from
        // the plain spare URL tests.
        return observe2(mMatchResultsApi.testFBSpareUrl(url,body));
    }

    public Observable<BaseResponse<ImSportCountParentBean>> testIMSpareUrl(String url) {
        // The request body is built here: the language comes from
        // LanguageUtil.getIMLanguageType(), and false and "1" are fixed arguments, so callers
        // supply only the URL.
        return observeIM(mMatchResultsApi.testIMSpareUrl(url, new HttpBody.IMAllSportCountBody(LanguageUtil.getIMLanguageType(), false, "1")));
    }

}
