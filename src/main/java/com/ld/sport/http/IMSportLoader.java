/*
 * Wraps the IM sports HTTP API as RxJava observables for event lists, favourites, outrights, bet
 * placement, bet history and announcements. Every request goes through the single Retrofit proxy
 * held by the loader. Event queries build an IMeventInfoMBTBody from the caller's filters and pick
 * odds type, market and endpoint from betType. Bet list and statement queries first fetch
 * cancelled wager numbers from TicketControllerLoader and drop those wagers from the IM result.
 * Announcements are post-processed to strip fixed text from each detail.
 */
package com.ld.sport.http;

import android.text.TextUtils;

import com.ld.sport.config.Constants;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.imbean.BuyBackBean;
import com.ld.sport.http.imbean.IMBetListInfoBean;
import com.ld.sport.http.imbean.IMBetListInfoBody;
import com.ld.sport.http.imbean.IMMatchResultBean;
import com.ld.sport.http.imbean.IMeventInfoMBTBody;
import com.ld.sport.http.imbean.ImBetInfoBean;
import com.ld.sport.http.imbean.ImBetInfoBody;
import com.ld.sport.http.imbean.ImBetPassBody;
import com.ld.sport.http.imbean.ImCompetitionBean;
import com.ld.sport.http.imbean.ImNoticeBean;
import com.ld.sport.http.imbean.ImSportEventBean;
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class IMSportLoader extends ObjectLoader {

    /**
     * Retrofit proxy built once in the constructor; every request method below calls through it.
     */
    private IMSportApi mSportApiSport;
    public static IMSportLoader instance;

    /**
     * Lazily creates a shared loader on the first call. The constructor stays public, so callers
     * can still build separate instances, each with its own proxy.
     */
    public static IMSportLoader getInstance() {
        if (instance == null) {
            instance = new IMSportLoader();
        }
        return instance;
    }

    /**
     * The proxy comes from RetrofitServiceIMSportManager, so the base URL and HTTP client are set
     * there, not in this class.
     */
    public IMSportLoader() {
        mSportApiSport = RetrofitServiceIMSportManager.getInstance().create(IMSportApi.class);
    }

    /**
     * Sends the language and statistics flag with a fixed third argument "1", and returns the
     * per-sport counts.
     */
    public Observable<BaseResponse<ImSportCountParentBean>> getAllSportCount(String languageCode, Boolean hasStatistics) {
        return observeIM(mSportApiSport.getAllSportCount(new HttpBody.IMAllSportCountBody(languageCode, hasStatistics, "1")));
    }

    /**
     * Builds one event-list request from the filters. The market, date filter and odds type depend
     * on betType (and, for betType 4, on type). The endpoint is chosen by betType alone: 0 and -1
     * go to GETEVENTINFOMBT2, every other value goes to GETEVENTINFOMBT.
     */
    public Observable<BaseResponse<ImSportEventParentBean>> getEventInfoMBT(
            String languageCode,
            int betType,
            String sportId,
            String timerange,
            int page,
            int pagecount,
            String orderBy,
            List<Long> eventIds,
            List<Integer> competitionIds,
            String type) {
        IMeventInfoMBTBody body = new IMeventInfoMBTBody();
        body.setSportId(sportId);
        // betType 4 builds a combo request. Type "1" leaves the market unset, "2" sets market 3,
        // "3" sets market 2, and any other type, including null, filters by timerange instead.
        // Odds are always type "3" here.
        if (betType == 4) {
            if (Objects.equals(type, "1")) {//全场 incplay
                // no market filter
            } else if (Objects.equals(type, "2")) {//半场
                body.setMarket(3);
            } else if (Objects.equals(type, "3")) {//今日
                body.setMarket(2);
            } else {
                body.setEventDate(timerange);
            }
            body.setOddsType("3");//取欧盘
            body.setCombo(true);
        } else {
            // For 0 and -1 the date filter is optional: a null or empty timerange leaves eventDate
            // unset.
            if (betType == 0 || betType==-1) {
                if (!TextUtils.isEmpty(timerange)) {//00时间过滤
                    body.setEventDate(timerange);
                }
                if (betType == -1) {//冠军
                    body.setOddsType("3");//取欧盘
                } else {
                    // The odds type is "3" when Constants.handicap == "2" holds, otherwise "2".
                    // The favourite queries below make the same choice.
                    body.setOddsType(Constants.handicap == "2" ? "3" : "2");
                }

            } else {
                // Any other betType is sent as the market number. Example: betType 2 with
                // timerange "t" sends market 2 and eventDate "t" to GETEVENTINFOMBT.
                body.setMarket(betType);
                body.setEventDate(timerange);
                body.setOddsType(Constants.handicap == "2" ? "3" : "2");
            }

        }

        // Null or empty id lists are left off the body rather than sent as empty arrays.
        if (eventIds != null && eventIds.size() > 0) {
            body.setEventIds(eventIds);
        }
        if (competitionIds != null && competitionIds.size() > 0) {
            body.setCompetitionId(competitionIds);
        }
        body.setLanguageCode(languageCode);
        // The same four bet type ids are requested whatever betType was given.
        List<Integer> list = new ArrayList<>();
        list.add(1);//让球
        list.add(2);//大小
        list.add(3);//独赢
        list.add(4);//波胆
        body.setBetTypeIds(list);
        // Paging values travel as strings, so page 1 and pagecount 20 become "1" and "20".
        body.setPage(page + "");
        body.setPagecount(pagecount + "");
        body.setOrderBy(orderBy);
        body.setEventGroupTypeId("1");
        if (betType == 0 ||betType==-1) {
            return observeIM(mSportApiSport.getEventInfoMBT2(body));
        }
        return observeIM(mSportApiSport.getEventInfoMBT(body));
    }

    /**
     * Fetches favourite events by id with no paging, market or date. It goes through observe
     * rather than observeIM, and the response carries the event list directly.
     */
    public Observable<BaseResponse<List<ImSportEventBean.EventsBean>>> getFaveventInfoMBT(String languageCode, String sportId, List<Long> eventIds) {
        IMeventInfoMBTBody body = new IMeventInfoMBTBody();
        if (eventIds != null && eventIds.size() > 0) {
            body.setEventIds(eventIds);
        }
        body.setSportId(sportId);
        body.setLanguageCode(languageCode);
        body.setOddsType(Constants.handicap=="2"?"3":"2");
        List<Integer> list = new ArrayList<>();
        list.add(1);//让球
        list.add(2);//大小
        list.add(3);//独赢
        list.add(4);//波胆
        body.setBetTypeIds(list);
        return observe(mSportApiSport.getFaveventInfoMBT(body));
    }

    /**
     * Same body shape as the favourite event query, but it filters by competition through
     * setCompetitionIds and calls the favourite outright endpoint.
     */
    public Observable<BaseResponse<List<ImSportEventBean.EventsBean>>> getFavOutrightEvents(String languageCode, String sportId, List<Integer> competitionIds) {
        IMeventInfoMBTBody body = new IMeventInfoMBTBody();
        if (competitionIds != null && competitionIds.size() > 0) {
            body.setCompetitionIds(competitionIds);
        }
        body.setSportId(sportId);
        body.setLanguageCode(languageCode);
        body.setOddsType(Constants.handicap=="2"?"3":"2");
        List<Integer> list = new ArrayList<>();
        list.add(1);//让球
        list.add(2);//大小
        list.add(3);//独赢
        list.add(4);//波胆
        body.setBetTypeIds(list);
        return observe(mSportApiSport.getFavOutrightEvents(body));
    }

    /**
     * An outright query always asks for odds type "3". Combo is true only for betType 4;
     * competitions, order and paging are passed as given.
     */
    public Observable<BaseResponse<ImSportEventBean>> getOutRightEvents(String languageCode, int betType, String sportId, String timerange, String orderBy, int page, int pagecount, List<Integer> competitionIds) {
        IMeventInfoMBTBody body = new IMeventInfoMBTBody();
        body.setSportId(sportId);
        body.setLanguageCode(languageCode);
        body.setOddsType("3");//取欧盘
        body.setCombo(betType == 4);
        if (competitionIds != null && competitionIds.size() > 0) {
            body.setCompetitionId(competitionIds);
        }
        body.setOrderBy(orderBy);
        body.setPage(page + "");
        body.setPagecount(pagecount + "");
        return observeIM(mSportApiSport.getOutRightEvents(body));
    }

    /**
     * Maps the FB sport id to the IM id through IMSportLeagueMatchBeanFactory and wraps eventID in
     * a one-item list. It also asks for group events. The odds type is "3" if the handicap check
     * or Constants.isIMBetParlay holds.
     */
    public Observable<BaseResponse<ImSportEventParentBean>> getSelectedEventInfo(String languageCode, String fbSportId, long eventID) {
        IMeventInfoMBTBody body = new IMeventInfoMBTBody();
        body.setSportId(IMSportLeagueMatchBeanFactory.Companion.fbId2IMId(fbSportId)+"");
        body.setLanguageCode(languageCode);
        body.setOddsType(Constants.handicap=="2" || Constants.isIMBetParlay  ? "3" : "2");
        body.setEventIds(Arrays.asList(eventID));
        body.setIncludeGroupEvents(true);
        return observeIM(mSportApiSport.getSelectedEventInfo(body));
    }


    /**
     * The caller builds the whole body, and the response is returned as the API gives it.
     */
    public Observable<BaseResponse<ImBetInfoBean>> getBetInfo(ImBetInfoBody body) {
        return observeIM(mSportApiSport.getBetInfo(body));
    }

    public Observable<BaseResponse<ImBetInfoBean>> placeBet(ImBetPassBody body) {
        return observeIM(mSportApiSport.placeBet(body));
    }

    /**
     * 获取下注结果状态
     */
    public Observable<BaseResponse<PendingWagerStatusParentBean>> getPendingWagerStatus(ImBetPassBody body) {
        return observeIM(mSportApiSport.getPendingWagerStatus(body));
    }

    public Observable<BaseResponse<IMMatchResultBean>> getCompletedResults(IMeventInfoMBTBody body) {
        return observeIM(mSportApiSport.getCompletedResults(body));
    }

    /**
     * Uses observe, while the outright competition call below uses observeIM.
     */
    public Observable<BaseResponse<List<ImCompetitionBean>>> getEventInfoMBTCompetition(IMeventInfoMBTBody body) {
        return observe(mSportApiSport.getEventInfoMBTCompetition(body));
    }

    public Observable<BaseResponse<List<ImCompetitionBean>>> getOutRightEventsCompetition(IMeventInfoMBTBody body) {
        return observeIM(mSportApiSport.getOutRightEventsCompetition(body));
    }

    /**
     * Runs two requests in sequence. First, TicketControllerLoader is asked for wager numbers with
     * type "1", the body's start and end dates, and "2". Only after that emits does the IM bet
     * list request run, and its wagers are filtered against the returned numbers.
     */
    public Observable<BaseResponse<IMBetListInfoParentBean>> getBetList(IMBetListInfoBody body) {
        HttpBody.OwnFbCancleOrderNoBody reqBody = new HttpBody.OwnFbCancleOrderNoBody("1", body.getStartDate(), body.getEndDate(), "2");
        return TicketControllerLoader.getInstance().queryFBCancelNO(reqBody).flatMap((Function<BaseResponse<List<String>>, ObservableSource<BaseResponse<IMBetListInfoParentBean>>>) listBaseResponse ->
                observeIM(mSportApiSport.getBetList(body)).map((Function<BaseResponse<IMBetListInfoParentBean>, BaseResponse<IMBetListInfoParentBean>>) baseResponse -> {
                    // Keeps only wagers whose wagerId is absent from the first response's list. If
                    // data or its wager list is null, the response passes through unchanged.
                    List<IMBetListInfoBean> oldLists = new ArrayList<>();
                    if (baseResponse.data != null && baseResponse.data.getWagerList() != null) {
                        for (IMBetListInfoBean bean : baseResponse.data.getWagerList()) {
                            //过滤已经走过撤单流程的数据,过滤不需要的数据
                            if (!listBaseResponse.data.contains(bean.getWagerId())) {
                                oldLists.add(bean);
                            }
                        }
                        baseResponse.data.setWagerList(oldLists);
                    }
                    return baseResponse;
                }));
    }

    /**
     * Same two-step filtering as getBetList. Here the first request uses type "2" with the
     * separate start and end arguments, and the statement request sends the body as given.
     */
    public Observable<BaseResponse<IMBetListInfoParentBean>> getStatement(IMBetListInfoBody body, String start, String end) {
        HttpBody.OwnFbCancleOrderNoBody reqBody = new HttpBody.OwnFbCancleOrderNoBody("2", start, end, "2");
        return TicketControllerLoader.getInstance().queryFBCancelNO(reqBody).flatMap((Function<BaseResponse<List<String>>, ObservableSource<BaseResponse<IMBetListInfoParentBean>>>) listBaseResponse ->
                observeIM(mSportApiSport.getStatement(body)).map((Function<BaseResponse<IMBetListInfoParentBean>, BaseResponse<IMBetListInfoParentBean>>) baseResponse -> {
                    List<IMBetListInfoBean> oldLists = new ArrayList<>();
                    if (baseResponse.data != null && baseResponse.data.getWagerList() != null) {
                        for (IMBetListInfoBean bean : baseResponse.data.getWagerList()) {
                            //过滤已经走过撤单流程的数据,过滤不需要的数据
                            if (!listBaseResponse.data.contains(bean.getWagerId())) {
                                oldLists.add(bean);
                            }
                        }
                        baseResponse.data.setWagerList(oldLists);
                    }
                    return baseResponse;
                }));
    }

    public Observable<BaseResponse<IMDeltaChangeParentBean>> getDeltaBettrade(IMBetListInfoBody body) {
        return observeIM(mSportApiSport.getDeltaBettrade(body));
    }

    /**
     * Buy-back goes through observe rather than observeIM.
     */
    public Observable<BaseResponse<BuyBackBean>> submitBuyBack(IMBetListInfoBody body) {
        return observe(mSportApiSport.submitBuyBack(body));
    }

    public Observable<BaseResponse<ImNoticeParentBean>> getAnnouncement(IMBetListInfoBody body) {
        // Strips fixed text from every announcement detail before the response reaches
        // subscribers. Announcements or detail lists that are null are skipped.
        return observeIM(mSportApiSport.getAnnouncement(body)).map((Function<BaseResponse<ImNoticeParentBean>, BaseResponse<ImNoticeParentBean>>) baseResponse -> {
            if (baseResponse.data.getAnnouncement() != null) {
                for (ImNoticeBean bean : baseResponse.data.getAnnouncement()) {
                    if (bean.getAnnouncementDetail() != null) {
                        for (ImNoticeBean.AnnouncementDetailBean detailBean : bean.getAnnouncementDetail()) {
                            // The order matters. The full "VS - IM 独家" pattern goes first; if the
                            // shorter "VS - " pattern ran first, it would leave "IM 独家" behind.
                            // Example: "VS - IM 独家 *Cup*" becomes " *Cup*" and then " Cup". The
                            // last pattern matches exactly one whitespace after the dash.
                            detailBean.setContent(detailBean.getContent().replaceAll("VS\\s*-\\s*IM\\s*独家", "").replaceAll("\\*", "").replaceAll("VS\\s*-\\s", ""));
                        }
                    }
                }
            }
            return baseResponse;
        });
    }

    /**
     * Retrofit interface. Each method POSTs its body as JSON to the IMYS path shown and yields one
     * BaseResponse.
     */
    interface IMSportApi {
        @POST("/sport/front/IMYS/req/GETALLCOMPETITIONCOUNT")
        Observable<BaseResponse> getAllCompetitionCount(@Body HttpBody.IMAllSportCountBody imAllSportCountBean);

        @POST("/sport/front/IMYS/req/GETALLSPORTCOUNT")
        Observable<BaseResponse<ImSportCountParentBean>> getAllSportCount(@Body HttpBody.IMAllSportCountBody imAllSportCountBean);

        @POST("/sport/front/IMYS/req/GETEVENTINFOMBT")
        Observable<BaseResponse<ImSportEventParentBean>> getEventInfoMBT(@Body IMeventInfoMBTBody bean);
        @POST("/sport/front/IMYS/req/GETEVENTINFOMBT2")
        Observable<BaseResponse<ImSportEventParentBean>> getEventInfoMBT2(@Body IMeventInfoMBTBody bean);
        @POST("/sport/front/IMYS/req/GETFAVEVENTINFOMBT")
        Observable<BaseResponse<List<ImSportEventBean.EventsBean>>> getFaveventInfoMBT(@Body IMeventInfoMBTBody body);

        @POST("/sport/front/IMYS/req/GETFAVOUTRIGHTEVENTS")
        Observable<BaseResponse<List<ImSportEventBean.EventsBean>>> getFavOutrightEvents(@Body IMeventInfoMBTBody body);

        @POST("/sport/front/IMYS/req/GETOUTRIGHTEVENTS")
        Observable<BaseResponse<ImSportEventBean>> getOutRightEvents(@Body IMeventInfoMBTBody body);

        @POST("/sport/front/IMYS/req/GETSELECTEDEVENTINFO")
        Observable<BaseResponse<ImSportEventParentBean>> getSelectedEventInfo(@Body IMeventInfoMBTBody body);

        @POST("/sport/front/IMYS/req/GETBETINFO")
        Observable<BaseResponse<ImBetInfoBean>> getBetInfo(@Body ImBetInfoBody body);

        @POST("/sport/front/IMYS/req/PLACEBET")
        Observable<BaseResponse<ImBetInfoBean>> placeBet(@Body ImBetPassBody body);

        @POST("/sport/front/IMYS/req/GETPENDINGWAGERSTATUS")
        Observable<BaseResponse<PendingWagerStatusParentBean>> getPendingWagerStatus(@Body ImBetPassBody imbet);

        @POST("/sport/front/IMYS/req/GETCOMPLETEDRESULTS")
        Observable<BaseResponse<IMMatchResultBean>> getCompletedResults(@Body IMeventInfoMBTBody body);

        @POST("/sport/front/IMYS/req/GETEVENTINFOMBTCOMPETITION")
        Observable<BaseResponse<List<ImCompetitionBean>>> getEventInfoMBTCompetition(@Body IMeventInfoMBTBody bean);

        @POST("/sport/front/IMYS/req/GETOUTRIGHTEVENTSCOMPETITION")
        Observable<BaseResponse<List<ImCompetitionBean>>> getOutRightEventsCompetition(@Body IMeventInfoMBTBody body);

        @POST("/sport/front/IMYS/req/GETBETLIST")
        Observable<BaseResponse<IMBetListInfoParentBean>> getBetList(@Body IMBetListInfoBody bean);

        @POST("/sport/front/IMYS/req/GETSTATEMENT")
        Observable<BaseResponse<IMBetListInfoParentBean>> getStatement(@Body IMBetListInfoBody bean);

        @POST("/sport/front/IMYS/req/GETDELTABETTRADE")
        Observable<BaseResponse<IMDeltaChangeParentBean>> getDeltaBettrade(@Body IMBetListInfoBody body);

        @POST("/sport/front/IMYS/req/SUBMITBUYBACK")
        Observable<BaseResponse<BuyBackBean>> submitBuyBack(@Body IMBetListInfoBody body);

        @POST("/sport/front/IMYS/req/GETANNOUNCEMENT ")
        Observable<BaseResponse<ImNoticeParentBean>> getAnnouncement(@Body IMBetListInfoBody bean);
    }
}
