/*
 * Chooses the base address stored in Constant.LINE_URL. It fetches line lists and probes each
 * candidate's /assets/test.json. It then picks the key in the shared
 * ResponseLineInterceptor.h5UrlMap with the smallest non-zero value, or falls back to two fixed
 * portals when nothing qualifies. Results reach callers only through the listener, so set it
 * before starting. isFirst lets each instance pick at most once, and LineCount counts finished
 * probes across every probing method.
 */
package com.ld.sport.ui.utils;

import com.ld.sport.config.Constant;
import com.ld.sport.http.RetrofitServiceManager;
import com.ld.sport.http.SplashLoader;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.core.ResponseLineInterceptor;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

//用于新获取线路方式中
public class GetBaseH5Url {
    /**
     * Counts answered line-list requests in getUrl(List), successes as well as failures; reset at
     * the start of each such call.
     */
    private int failCount = 0;
    /**
     * Finished probes, success or error; selection methods compare it to their list size, and it
     * is only ever incremented.
     */
    private int LineCount = 0;
    /**
     * Cleared by the first call to either pick method, so later calls return at once.
     */
    private boolean isFirst = true;
    private List<Object> objects = new ArrayList<>();
    private SplashLoader splashLoader = new SplashLoader();;
    private GetBaseUrlListener getBaseUrlListener;
    /**
     * Failure code handed to onFail: "20001" when every line-list request failed, "20002" when no
     * probe left a usable value, empty otherwise.
     */
    private String code = "";

    public GetBaseH5Url(){
        objects.add(RetrofitServiceManager.getInstance());
    }

    /**
     * On error it retries through a fixed line-list address while failCount is at most 3, so up to
     * four requests in all before falling back to enableSpareLine.
     */
    @Deprecated
    private void getUrl(String urls) {
        splashLoader.getSpareUrl(urls)
                .subscribe(spareUrlBeanBaseResponse -> {
                    selectFastestLineUrlNew(spareUrlBeanBaseResponse.data.getLines());
                }, throwable -> {
                    //重新请求开始
                    failCount++;
                    if (failCount <=3){
                        getUrl("https://line-list.example/getLine/kcai/0");
                    } else {
                        enableSpareLine();
                    }
                });
    }
    //根据传入的地址重新获取url列表
    public void getUrl(List<String> url){
        // Requests every line-list address at once; the first success disposes the subscriptions
        // collected so far and probes its lines. An empty list starts nothing, and the listener is
        // never called.
        failCount = 0;
        List<Disposable> disposables = new ArrayList<>();
        for (int i = 0; i < url.size(); i++) {
            String url_s = url.get(i);
            splashLoader.getSpareUrl(url_s)
                    .subscribe(spareUrlBeanBaseResponse -> {
                        failCount++;
                        for (Disposable disposable : disposables) {
                            disposable.dispose();
                        }
                        selectFastestLineUrlNew(spareUrlBeanBaseResponse.data.getLines());
                    }, throwable -> {
                        //重新请求开始
                        failCount++;
                        // Successes also increment failCount, so the fallback fires when the count
                        // reaches url.size() on an error. Example: three addresses all failing
                        // count 1, 2, 3, and the third error switches to the spare portals.
                        if (failCount == url.size()){
                            code = "20001";
                            enableSpareLine();
                        }

                    }, () -> {

                    }, disposable -> {
                        disposables.add(disposable);
                    });
        }
    }

    /**
     * VIP最快线路
     * @param url
     */
    public void selectVipFastestLineUrl(List<String> url) {
        // Each probe address is put in the shared map with 0 before probing, and the pick waits
        // until every probe has finished, success or error.
        for (int i = 0; i < url.size(); i++) {
            String url_s = url.get(i);
            //ms
            ResponseLineInterceptor.h5UrlMap.put(url_s + "/assets/test.json", 0L);
            splashLoader.testSpareUrl(url_s + "/assets/test.json")
                    .subscribe(objectBaseResponse -> {
                        LineCount++;
                        if (url.size() == LineCount){
                            getVipFasttestLineUrl();
                        }
                    }, throwable -> {
                        LineCount++;
                        if (url.size() == LineCount) getVipFasttestLineUrl();
                    }, () -> {

                    });
        }
    }

    /**
     * Same pick as getFasttestLineUrl, except that when no entry qualifies it reports "20002" to
     * the listener instead of trying the spare portals.
     */
    public void getVipFasttestLineUrl(){
        if (!isFirst) return;
        isFirst = false;
        Collection<Long> values = ResponseLineInterceptor.h5UrlMap.values();
        long currentTimeMillis = System.currentTimeMillis();
        long fastest = currentTimeMillis;
        for (Long aLong : values) {
            // Entries still 0 are skipped, and fastest starts at the current time, so a value
            // qualifies only if it is below that; fastest left unchanged means nothing qualified.
            if (aLong == 0) continue;
            if (fastest > aLong) {
                fastest = aLong;
            }
        }
        if (fastest == currentTimeMillis) {
            //全部线路不可用
            code = "20002";
            getBaseUrlListener.onFail("20002");
        } else {
            Set<String> strings = ResponseLineInterceptor.h5UrlMap.keySet();

            for (String value : strings) {
                // get returns a Long that is unboxed against the long fastest, so this is a
                // numeric comparison; the first key with that value wins.
                if (ResponseLineInterceptor.h5UrlMap.get(value) == fastest) {
                    String replace = value.replaceAll("/assets/test.json", "");
                    if (replace.charAt(replace.length()-1) == '/'){
                        replace = replace.substring(0, replace.length()-1);
                    }
                    Constant.LINE_URL = replace;
                    // The shared map is cleared only when a listener is set, so without one the
                    // old entries remain for later picks.
                    if (getBaseUrlListener!=null){
                        ResponseLineInterceptor.h5UrlMap.clear();
                        getBaseUrlListener.onSuccess();
                    }
                    break;
                }
            }
        }
    }

    /**
     * A null or empty list picks straight away from whatever the map holds. Otherwise the first
     * successful probe disposes the others and picks at once, while failures pick only when
     * LineCount reaches the list size.
     */
    private void selectFastestLineUrlNew(List<SpareUrlBean.SpareUrlLineBean> c_url){
        if (c_url == null || c_url.size() == 0){
            getFasttestLineUrl();
            return;
        }
        List<Disposable> disposables_test_lines = new ArrayList<>();
        //测试新线路
        for (int i = 0; i < c_url.size(); i++) {
            String s = c_url.get(i).getUrl();
            //ms
            ResponseLineInterceptor.h5UrlMap.put(s + "/assets/test.json", 0L);
            splashLoader.testSpareUrl(s + "/assets/test.json")
                    .subscribe(objectBaseResponse -> {
                        LineCount++;
                        //成功速度最快的一个
                        for (Disposable disposable : disposables_test_lines) {
                            disposable.dispose();
                        }
                        getFasttestLineUrl();
                    }, throwable -> {
                        LineCount++;
                        if (c_url.size() != LineCount) return;
                        //失败，说明全部线路中， 昨晚尝试降级后全部线路不可用
                        if (c_url.size() == LineCount) getFasttestLineUrl();
                    }, () -> {

                    }, disposable -> {
                        disposables_test_lines.add(disposable);
                    });
        }
    }

    /**
     * Like selectFastestLineUrlNew, but a success does not cancel the other probes; each finished
     * probe counts, and the pick runs when LineCount reaches the list size.
     */
    private void selectFastestLineUrl(List<SpareUrlBean.SpareUrlLineBean> c_url){
        //测试新线路
        for (int i = 0; i < c_url.size(); i++) {
            String s = c_url.get(i).getUrl();
            //ms
            ResponseLineInterceptor.h5UrlMap.put(s + "/assets/test.json", 0L);
            splashLoader.testSpareUrl(s + "/assets/test.json")
                    .subscribe(objectBaseResponse -> {
                        LineCount++;
                        if (c_url.size() == LineCount) getFasttestLineUrl();
                    }, throwable -> {
                        LineCount++;
                        //重新请求开始，暂时不做
                        if (c_url.size() != LineCount) return;
                        //失败，说明全部线路中， 昨晚尝试降级后全部线路不可用
                        if (c_url.size() == LineCount) getFasttestLineUrl();
                    }, () -> {

                    });
        }
    }

    /**
     * If nothing qualifies it sets code to "20002" and tries the spare portals instead of
     * reporting failure directly.
     */
    public void getFasttestLineUrl(){
        if (!isFirst) return;
        isFirst = false;
        Collection<Long> values = ResponseLineInterceptor.h5UrlMap.values();
        long currentTimeMillis = System.currentTimeMillis();
        long fastest = currentTimeMillis;
        for (Long aLong : values) {
            if (aLong == 0) continue;
            if (fastest > aLong) {
                fastest = aLong;
            }
        }
        if (fastest == currentTimeMillis) {
            //选择备用域名逻辑，降级
            code = "20002";
            enableSpareLine();
        } else {
            Set<String> strings = ResponseLineInterceptor.h5UrlMap.keySet();

            for (String value : strings) {
                if (ResponseLineInterceptor.h5UrlMap.get(value) == fastest) {
                    String replace = value.replaceAll("/assets/test.json", "");
                    if (replace.charAt(replace.length()-1) == '/'){
                        replace = replace.substring(0, replace.length()-1);
                    }
                    Constant.LINE_URL = replace;
                    if (getBaseUrlListener!=null){
                        ResponseLineInterceptor.h5UrlMap.clear();
                        getBaseUrlListener.onSuccess();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Probes the primary fixed portal, then the backup one if that fails. The first that answers
     * becomes Constant.LINE_URL, and if both fail the listener gets onFail with the current code.
     */
    private void enableSpareLine(){
        String umsUrl = "https://portal-primary.example";
        splashLoader.testSpareUrl(umsUrl + "/assets/test.json")
                .subscribe(objectBaseResponse -> {
                    String lineUrl = umsUrl;
                    if (lineUrl.charAt(lineUrl.length()-1) == '/'){
                        lineUrl = lineUrl.substring(0, lineUrl.length()-1);
                    }
                    Constant.LINE_URL = lineUrl;
                    if (getBaseUrlListener!=null){
                        ResponseLineInterceptor.h5UrlMap.clear();
                        getBaseUrlListener.onSuccess();
                    }
                }, throwable -> {
                    String umsUrl2 = "https://portal-backup.example";
                    splashLoader.testSpareUrl(umsUrl2 + "/assets/test.json")
                            .subscribe(objectBaseResponse -> {
                                String lineUrl2 = umsUrl2;
                                if (lineUrl2.charAt(lineUrl2.length()-1) == '/'){
                                    lineUrl2 = lineUrl2.substring(0, lineUrl2.length()-1);
                                }
                                Constant.LINE_URL = lineUrl2;
                                if (getBaseUrlListener!=null){
                                    ResponseLineInterceptor.h5UrlMap.clear();
                                    getBaseUrlListener.onSuccess();
                                }
                            }, throwable2 -> {
                                if (getBaseUrlListener!=null){
                                    getBaseUrlListener.onFail(code);
                                }
                            });
                });
    }

    /**
     * onSuccess follows setting Constant.LINE_URL; onFail receives one of the codes kept in code,
     * or "20002" from getVipFasttestLineUrl.
     */
    public interface GetBaseUrlListener{
        void onSuccess();
        void onFail(String s);
    }

    public void setGetBaseUrlListener(GetBaseUrlListener getBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener;
    }
}
