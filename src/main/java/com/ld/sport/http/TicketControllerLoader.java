/*
 * Wraps each call of the Retrofit TicketApi interface in a method that returns an RxJava
 * Observable, covering login, captcha, deposits and withdrawals, agent and cooperation reports,
 * games, VIP, messages, red packets and tasks. A single lazily created instance holds the API
 * proxy. Each method builds or adjusts the request body, calls the proxy and passes the stream
 * through inherited helpers: observe for most calls, observeError500 for three order calls, and
 * cacheObserve with a string key for the game menu and game lists. Results either stay wrapped in
 * BaseResponse or are mapped with PayLoad to the declared payload type, and some are then composed
 * with RxUtil.handleResult. Many methods add Constant.CURRENCY_TYPE to the request, reading it at
 * call time, so a change to that value affects the next request.
 */
package com.ld.sport.http;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.google.gson.reflect.TypeToken;
import com.ld.sport.config.Constant;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.http.bean.AgencyOperatingData;
import com.ld.sport.http.bean.AgentCommissionBean;
import com.ld.sport.http.bean.AmountInMessage;
import com.ld.sport.http.bean.BTCTransformationBean;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.BindBankCardRequestBean;
import com.ld.sport.http.bean.BopperationMemberDetailBean;
import com.ld.sport.http.bean.BusinessAgentBean;
import com.ld.sport.http.bean.BusinessAgentGameDataBean;
import com.ld.sport.http.bean.BusinessAgentLowerMemberWrapperBean;
import com.ld.sport.http.bean.BusinessAgentRequestBean;
import com.ld.sport.http.bean.BusinessDividendReturnBean;
import com.ld.sport.http.bean.BusinessMemberDetail;
import com.ld.sport.http.bean.CashOutOrderBean;
import com.ld.sport.http.bean.ChangelineRequestBean;
import com.ld.sport.http.bean.ChatRoomUsers;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.CommissionBean;
import com.ld.sport.http.bean.CommissionRequestBean;
import com.ld.sport.http.bean.CooperateIntroBean;
import com.ld.sport.http.bean.CurrencyTypeBean;
import com.ld.sport.http.bean.DepositAndWithdrawalRequestBean;
import com.ld.sport.http.bean.DepositAndWithdrawalResponseWrapperBean;
import com.ld.sport.http.bean.DrawCondition;
import com.ld.sport.http.bean.FeedbackRequestBean;
import com.ld.sport.http.bean.FundDetailsBeans;
import com.ld.sport.http.bean.GameInfoRequestBean;
import com.ld.sport.http.bean.GameInfoResponseWrapperBean;
import com.ld.sport.http.bean.GamePostAmountBean;
import com.ld.sport.http.bean.GamePostBean;
import com.ld.sport.http.bean.GameTypeBean;
import com.ld.sport.http.bean.GameUrlBean;
import com.ld.sport.http.bean.GetTokenRequestBean;
import com.ld.sport.http.bean.GiftRecordBody;
import com.ld.sport.http.bean.ImageCapBody;
import com.ld.sport.http.bean.ImageUrlBean;
import com.ld.sport.http.bean.ImgUrlBean;
import com.ld.sport.http.bean.InboxBean;
import com.ld.sport.http.bean.IsphoneBean;
import com.ld.sport.http.bean.LuckyNumberResponseBean;
import com.ld.sport.http.bean.MemberChangeLineRequestBean;
import com.ld.sport.http.bean.MemberInfosWrapperBean;
import com.ld.sport.http.bean.MemberRequestBean;
import com.ld.sport.http.bean.MemberWrapperBean;
import com.ld.sport.http.bean.ModifyPwRequestBean;
import com.ld.sport.http.bean.MonthRecordBean;
import com.ld.sport.http.bean.MyAgentBean;
import com.ld.sport.http.bean.MyPlayerRequestBean;
import com.ld.sport.http.bean.MyPlayerWrapperBean;
import com.ld.sport.http.bean.NotePramsBean;
import com.ld.sport.http.bean.OrderBean;
import com.ld.sport.http.bean.PerformanceQueryBean;
import com.ld.sport.http.bean.PersonalInfoRequestBean;
import com.ld.sport.http.bean.PhoneInfoBean;
import com.ld.sport.http.bean.PromotionBean;
import com.ld.sport.http.bean.PromotionLableBean;
import com.ld.sport.http.bean.QueryOrderOwnListRequestBean;
import com.ld.sport.http.bean.QueryOrderOwnListResponseWrpperBean;
import com.ld.sport.http.bean.RebateQueryBean;
import com.ld.sport.http.bean.RebateRateBean;
import com.ld.sport.http.bean.RecordWrapperBean;
import com.ld.sport.http.bean.RedPacketResponseBean;
import com.ld.sport.http.bean.RedPurviewBean;
import com.ld.sport.http.bean.RegisterBindPhonefoBean;
import com.ld.sport.http.bean.ReportFormBean;
import com.ld.sport.http.bean.ReportFormChargeCashBean;
import com.ld.sport.http.bean.SaveThreeOrderRequestBean;
import com.ld.sport.http.bean.SearchSecurityResponseBean;
import com.ld.sport.http.bean.ShareQrCodeBean;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.bean.StatementRequestBean;
import com.ld.sport.http.bean.StatementResponseWrapperBean;
import com.ld.sport.http.bean.TeamReportFormRequestBean;
import com.ld.sport.http.bean.TeamReportFormResponseWrapperBean;
import com.ld.sport.http.bean.ThreeOrderResponseBean;
import com.ld.sport.http.bean.UnbindRequestBean;
import com.ld.sport.http.bean.UsdtRequestBean;
import com.ld.sport.http.bean.UserInfoDetailsBean;
import com.ld.sport.http.bean.UserPortraitBean;
import com.ld.sport.http.bean.UserVipBaen;
import com.ld.sport.http.bean.ValidTradePwRequestBean;
import com.ld.sport.http.bean.ValidatePhoneRequestBean;
import com.ld.sport.http.bean.VersionBean;
import com.ld.sport.http.bean.VipPointsBean;
import com.ld.sport.http.bean.VipPointsParentBean;
import com.ld.sport.http.bean.fb.TokenWrapperEntity;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.RxUtil;
import com.ld.sport.http.imbean.ImToken;
import com.ld.sport.ui.login.LoginResponse;
import com.ld.sport.ui.login.RegisterRequestBean;
import com.ld.sport.ui.login.dialog.GetVerifyImgRequestBean;
import com.ld.sport.ui.me.invite.HotlineBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Extends ObjectLoader, which supplies the observe, observeError500, cacheObserve and
 * getRequestBody helpers and the gson field used below; the only state this class adds is the API
 * proxy and the shared instance.
 */
public class TicketControllerLoader extends ObjectLoader {

    /**
     * Retrofit-generated implementation of TicketApi, created once in the constructor; every
     * method here calls through it, so all requests share the client set up by
     * RetrofitServiceManager.
     */
    private TicketApi ticketApi;

    /**
     * Shared instance, assigned on the first getInstance call; it is public and not final, so
     * other code can also read or replace it directly.
     */
    public static TicketControllerLoader instance;

    /**
     * Creates the loader on the first call, when the field is still null, and returns that same
     * object on later calls.
     */
    public static TicketControllerLoader getInstance() {
        if (null == instance) {
            instance = new TicketControllerLoader();

        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance; building the proxy here means TicketApi is
     * resolved once rather than on every request.
     */
    private TicketControllerLoader() {
        ticketApi = RetrofitServiceManager.getInstance().create(TicketApi.class);
    }


    /**
     * 账户登录
     */
    public Observable<BaseResponse<LoginResponse>> Login(LoginBean bean) {
        // Unlike the other methods, this one sets up threading itself instead of calling the
        // inherited observe: the request is subscribed and disposed on the io scheduler and
        // results arrive on the Android main thread. RxUtil.handleResult is applied last, and the
        // caller still gets the full BaseResponse type.
        return ticketApi.login(bean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.handleResult());
    }


    /**
     * 获取验证码
     */

    public Observable<GetVerifyImgRequestBean> validateImgCode(String termId) {
        // termId is passed straight to the API; mapping with PayLoad turns the wrapped response
        // into the GetVerifyImgRequestBean the caller receives.
        return observe(ticketApi.validateImgCode(termId)).map(new PayLoad<>());
    }


    /**
     * 验证短信验证码
     */
    public Observable<LoginResponse> validPhoneCode(ValidatePhoneRequestBean bean) {
        // Same unwrap pattern as validateImgCode: the request bean is sent unchanged and the
        // payload comes back as a LoginResponse.
        return observe(ticketApi.validPhoneCode(bean)).map(new PayLoad<>());

    }

    /**
     * 验证交易密码
     */
    public Observable<LoginResponse> validTradePw(ValidTradePwRequestBean bean) {
        // Shares the LoginResponse payload type with validPhoneCode, so the same code can handle
        // both results.
        return observe(ticketApi.validTradePw(bean)).map(new PayLoad<>());

    }

    /**
     * 注册
     */

    public Observable<BaseResponse> registerMember(RegisterRequestBean bean) {
        // Left as a raw BaseResponse, so the caller reads the status and message itself instead of
        // getting an unwrapped payload.
        return observe(ticketApi.registerMember(bean));

    }

    /**
     * 绑定账号
     */

    public Observable<BaseResponse> bindAccount(RegisterRequestBean bean) {
        // Sends the same RegisterRequestBean type used by registerMember and agentRegisterMember,
        // but to its own endpoint; the response stays wrapped.
        return observe(ticketApi.bindAccount(bean));
    }

    /**
     * 基础数据
     */

    public Observable<List<CurrencyTypeBean>> getCurrencyList() {
        // Unwraps to the currency list, so callers work with CurrencyTypeBean items directly.
        return observe(ticketApi.getCurrencyList()).map(new PayLoad<>());
    }

    /**
     * 分享二维码
     */

    public Observable<BaseResponse<String>> queryInviteCode() {
        // Keeps the envelope, so the caller reads the invite code string out of the BaseResponse.
        return observe(ticketApi.queryInviteCode());
    }

    /**
     * 国家语言币种
     */

    public Observable<Beans.CountryCurrencyLanguageParentBean> queryCountryCurrencyLanguage() {
        // The map unwraps the response to the nested Beans.CountryCurrencyLanguageParentBean.
        return observe(ticketApi.queryCountryCurrencyLanguage()).map(new PayLoad<>());
    }

    /**
     * 基础数据币种
     */

    public Observable<Beans.CoinIconBean> queryBaseIcon() {
        // Unwraps to Beans.CoinIconBean; no arguments are sent.
        return observe(ticketApi.queryBaseIcon()).map(new PayLoad<>());
    }

    /**
     * 绑定手机
     */

    public Observable<BaseResponse> bindPhone(PhoneInfoBean bean) {
        // Sends the PhoneInfoBean as given and returns the envelope.
        return observe(ticketApi.bindPhone(bean));

    }

    /**
     * 绑定手机
     */

    public Observable<Object> registerBindPhone(RegisterBindPhonefoBean bean) {
        // Unwraps to Object, so the caller must inspect or ignore the payload's shape itself.
        return observe(ticketApi.registerBindPhone(bean)).map(new PayLoad<>());

    }

    /**
     * 发送验证短信
     */

    public Observable<BaseResponse> sendPhoneCode(LoginBean bean) {
        // Reuses LoginBean as the request body; the response stays wrapped so the caller can check
        // whether the code was sent.
        return observe(ticketApi.sendPhoneCode(bean));

    }


    /**
     * 判断手机是否绑定
     */

    public Observable<BaseResponse> queryIsBindPhone(LoginBean bean) {
        // LoginBean again serves as the body, the same type used by Login, sendPhoneCode and
        // resetPw.
        return observe(ticketApi.queryIsBindPhone(bean));
    }


    /**
     * 线下充值币种
     */

    public Observable<Beans.RechargeBean> queryDepositCurrency() {
        // Unwraps to Beans.RechargeBean; no currency is added here, unlike many calls below.
        return observe(ticketApi.queryDepositCurrency()).map(new PayLoad<>());
    }


    /**
     * 查询充值支付三方回调状态
     */

    public Observable<Beans.DepositStatusBean> queryDepositStatus(String merchOrderNo) {
        // merchOrderNo goes to the API unchanged; cancelDepositOrder takes the same kind of order
        // number.
        return observe(ticketApi.queryDepositStatus(merchOrderNo)).map(new PayLoad<>());
    }


    /**
     * 查询线下充值限制
     */

    public Observable<Beans.OfficeDepositPrant> queryDepositLimit(String currencyType, String serviceType, String channelId) {
        // Packs the three arguments into DepositBody in the order currencyType, serviceType,
        // channelId, which is also the parameter order.
        return observe(ticketApi.queryDepositLimit(new HttpBody.DepositBody(currencyType, serviceType, channelId))).map(new PayLoad<>());
    }


    /**
     * 保存充值订单
     */

    public Observable<Beans.BankChargeBean> saveMoneyOrderCurrency(String amount, String promoCode, String payId, String departmentId, String currencyType) {
        // The five strings go into SaveMoneyOrderBody in the order received; amount is sent as a
        // string, so any formatting or range check must happen before this call.
        return observe(ticketApi.saveMoneyOrderCurrency(new HttpBody.SaveMoneyOrderBody(amount, promoCode, payId, departmentId, currencyType))).map(new PayLoad<>());
    }


    /**
     * 重置密码
     */

    public Observable<BaseResponse> resetPw(LoginBean bean) {
        // LoginBean again carries the reset data; the result stays wrapped.
        return observe(ticketApi.resetPw(bean));

    }


    /**
     * 取消充值订单
     */

    public Observable<BaseResponse> cancelDepositOrder(String merchOrderNo) {
        // The order number is sent alone and the envelope comes back unchanged.
        return observe(ticketApi.cancelDepositOrder(merchOrderNo));
    }


    /**
     * 保存三方订单
     */
    public Observable<BaseResponse<OrderBean>> saveThreeOrder(SaveThreeOrderRequestBean bean) {
        // Uses observe and keeps the envelope, while the next two order calls and saveDigOrder go
        // through observeError500.
        return observe(ticketApi.saveThreeOrder(bean));
    }

    /**
     * 提交三方订单
     */
    public Observable<BaseResponse<ThreeOrderResponseBean>> updateThreeOrder(String orderId) {
        // Goes through the inherited observeError500 helper rather than observe, so its error path
        // follows that helper; keep it aligned with queryThreeOrderUrl and saveDigOrder when
        // changing any of them.
        return observeError500(ticketApi.updateThreeOrder(orderId));
    }

    /**
     * 查询三方订单
     */
    public Observable<BaseResponse<String>> queryThreeOrderUrl(String orderId) {
        // Returns the wrapped order URL string through the same observeError500 helper as
        // updateThreeOrder.
        return observeError500(ticketApi.queryThreeOrderUrl(orderId));
    }

    //p24转币充值
    public Observable<BaseResponse<Beans.P24CoinBean>> queryP24COINPayOrder(String orderId) {
        // Uses plain observe even though it also looks up an order by id, unlike the
        // observeError500 calls just above.
        return observe(ticketApi.queryP24COINPayOrder(orderId));
    }

    /**
     * 数字货币充值
     */
    public Observable<BaseResponse<ThreeOrderResponseBean>> saveDigOrder(SaveThreeOrderRequestBean bean) {
        // Takes the same SaveThreeOrderRequestBean as saveThreeOrder, but goes through
        // observeError500 and returns a ThreeOrderResponseBean instead of an OrderBean.
        return observeError500(ticketApi.saveDigOrder(bean));
    }

    /**
     * 提现条件查询
     */

    public Observable<BaseResponse<HashMap<String, Object>>> queryDrawConditionCurrency() {
        // Returns the conditions as an untyped String to Object map inside the envelope;
        // queryDrawConditionCurrency2 is the typed, unwrapped variant.
        return observe(ticketApi.queryDrawConditionCurrency());
    }

    /**
     * 提现条件查询
     */

    public Observable<DrawCondition> queryDrawConditionCurrency2() {
        // Typed counterpart of the method above, unwrapped to DrawCondition.
        return observe(ticketApi.queryDrawConditionCurrency2()).map(new PayLoad<>());
    }

    /**
     * 提现保存
     */

    public Observable<BaseResponse<CashOutOrderBean>> saveDrawMoneyCurrency(Beans.SaveDrawUSDTInfoBody3 bean) {
        // The SaveDrawUSDTInfoBody3 is sent as given; the CashOutOrderBean stays inside the
        // envelope.
        return observe(ticketApi.saveDrawMoneyCurrency(bean));
    }


    /**
     * 代理结算
     */
    public Observable<BaseResponse<Object>> agentBonus(String account, String begiDate, String endDate, String currencyType, String currencyStr) {
        // Packs the arguments into AgentBonusBody in the order account, begiDate, endDate,
        // currencyType, currencyStr, which is also the parameter order.
        return observe(ticketApi.agentBonus(new HttpBody.AgentBonusBody(account, begiDate, endDate, currencyType, currencyStr)));
    }

    /**
     * 红利列表
     */
    public Observable<HttpBody.UserPrantBean<List<HttpBody.AgentBonusRecordBean>>> agentBonusRecord(String account, String currencyType, String begiDate, String endDate, String currencyStr) {
        // Here currencyType is the second argument, both in the parameters and in
        // AgentBonusRecordBody, unlike agentBonus; match the body constructor's order when
        // calling.
        return observe(ticketApi.agentBonusRecord(new HttpBody.AgentBonusRecordBody(account, currencyType, begiDate, endDate, currencyStr))).map(new PayLoad<>());
    }


    /**
     * 洗码申请
     */
    public Observable<BaseResponse<Object>> cooperateApplyNew() {
        // handleResult is composed onto the wrapped BaseResponse here, not onto an unwrapped
        // payload as in the cooperation queries further down.
        return observe(ticketApi.cooperateApplyNew()).compose(RxUtil.handleResult());
    }


    /**
     * 洗码取消申请
     */
    public Observable<BaseResponse<Object>> cancelCooperateApplyNew() {
        // The endpoint takes a body, so a new empty Object is sent as the request; handleResult
        // then runs on the envelope.
        return observe(ticketApi.cancelCooperateApplyNew(new Object())).compose(RxUtil.handleResult());
    }


    /**
     * 代理首页数据
     */
    public Observable<HttpBody.BusinessAgencyHomeMessageDataBean> currentMonthData(String startTime, String endTime) {

        // Builds the request here, so the caller supplies only the time range; the currency always
        // comes from Constant.CURRENCY_TYPE.
        NotePramsBean bean = new NotePramsBean();
        bean.setCurrencyType(Constant.CURRENCY_TYPE);
        bean.setStartTime(startTime);
        bean.setEndTime(endTime);
        return observe(ticketApi.currentMonthData(bean)).map(new PayLoad<>());
    }

    /**
     * 首页代理
     */
    public Observable<MyAgentBean> queryAgentPop() {
        // Only the current currency is sent; the payload is unwrapped to MyAgentBean.
        return observe(ticketApi.queryAgentPop(Constant.CURRENCY_TYPE)).map(new PayLoad<>());
    }

    /**
     * 转线
     */
    public Observable<BaseResponse> changeLine(ChangelineRequestBean bean) {
        // changeLeve below takes the same ChangelineRequestBean type.
        return observe(ticketApi.changeLine(bean));
    }

    /**
     * 多文件上传
     */
    public Observable<List<UserPortraitBean>> uploadImg(MultipartBody.Part[] files) {
        // Sends the parts array as given; uploadLog shows how such an array is built from a single
        // file path.
        return observe(ticketApi.uploadImg(files)).map(new PayLoad<>());
    }

    /**
     * 请求转线详细
     */
    public Observable<MonthRecordBean> monthChangeLineRecord(Object bean) {
        // The body is typed Object, so any value the converter can serialize is accepted and no
        // shape is checked here.
        return observe(ticketApi.monthChangeLineRecord(bean)).map(new PayLoad<>());
    }

    /**
     * 请求转线总代理
     */
    public Observable<RecordWrapperBean> changeLeveList(MemberChangeLineRequestBean bean) {
        // changeLineRecordsList takes the same request type and unwraps to the same
        // RecordWrapperBean; only the endpoint differs.
        return observe(ticketApi.changeLeveList(bean)).map(new PayLoad<>());
    }

    /**
     * 转线列表
     */
    public Observable<RecordWrapperBean> changeLineRecordsList(MemberChangeLineRequestBean bean) {
        // Same request and result types as changeLeveList.
        return observe(ticketApi.changeLineRecordsList(bean)).map(new PayLoad<>());
    }


    /**
     * 转等级
     */
    public Observable<BaseResponse> changeLeve(ChangelineRequestBean bean) {
        // Takes the same ChangelineRequestBean as changeLine.
        return observe(ticketApi.changeLeve(bean));
    }

    /**
     * 月配置
     */
    public Observable<MonthRecordBean> monthchangeLeveRecord(Object bean) {
        // Like monthChangeLineRecord, it takes an untyped Object body and unwraps to
        // MonthRecordBean.
        return observe(ticketApi.monthchangeLeveRecord(bean)).map(new PayLoad<>());
    }

    /**
     * 查询vip等级
     */
    public Observable<BaseResponse<UserVipBaen>> queryVip() {
        // Stays wrapped; the currency is sent from Constant.CURRENCY_TYPE.
        return observe(ticketApi.queryVip(Constant.CURRENCY_TYPE));
    }


    /**
     * 会员列表
     */
    public Observable<MemberWrapperBean> getMemberList(MemberRequestBean bean) {
        // The MemberRequestBean is sent unchanged; no currency is added.
        return observe(ticketApi.getMemberList(bean)).map(new PayLoad<>());
    }

    /**
     * 查询洗码返点佣金
     */
    public Observable<AgentCommissionBean> queryCooperateBrokerage() {
        // The payload is unwrapped first and then passed through RxUtil.handleResult, so that
        // transformer works on AgentCommissionBean rather than on the envelope; this
        // map-then-compose order repeats in the cooperation calls below.
        return observe(ticketApi.queryCooperateBrokerage(Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * 查询平台余额
     */
    public Observable<List<CoinBean>> queryBalance() {
        // Returns the same List<CoinBean> type as queryPrincipalBalance and the queryBalance
        // overload, so all three can share display code.
        return observe(ticketApi.queryBalance()).map(new PayLoad<>());
    }

    /**
     * 查询本金
     */
    public Observable<List<CoinBean>> queryPrincipalBalance() {
        // Same result type as queryBalance.
        return observe(ticketApi.queryPrincipalBalance()).map(new PayLoad<>());
    }

    /**
     * 查询合营运营数据
     */
    public Observable<AgencyOperatingData> queryCooperateOperate(String date) {
        // date and the current currency are passed as separate arguments; the result is unwrapped
        // and then handed to handleResult.
        return observe(ticketApi.queryCooperateOperate(date, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * 合营实时查询
     */
    public Observable<MemberInfosWrapperBean> queryCooperateRealTime(BusinessAgentRequestBean bean) {
        // Overwrites currencyType on the caller's own bean, so the passed object changes and any
        // currency it held is replaced.
        bean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryCooperateRealTime(bean)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * 合营下线查询
     */
    public Observable<BusinessAgentLowerMemberWrapperBean> queryCooperateSub(BusinessAgentRequestBean bean) {
        // Mutates the caller's BusinessAgentRequestBean in the same way as queryCooperateRealTime.
        bean.setCurrencyType(Constant.CURRENCY_TYPE);

        return observe(ticketApi.queryCooperateSub(bean)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * 合营查询下线会员游戏数据
     */
    public Observable<List<BusinessAgentGameDataBean>> queryCooperateSubGame(String account) {
        // account is sent with the current currency; the unwrapped list then goes through
        // handleResult.
        return observe(ticketApi.queryCooperateSubGame(account, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * 合营查询下线会员游戏数据详细
     */
    public Observable<GameInfoResponseWrapperBean> queryCooperateSubGameInfo(GameInfoRequestBean bean) {
        // Sets the currency on the passed bean but, unlike the calls just above, does not compose
        // handleResult after unwrapping.
        bean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryCooperateSubGameInfo(bean)).map(new PayLoad<>());
    }

    /**
     * 团队报表查询
     */
    public Observable<TeamReportFormResponseWrapperBean> queryTeamReport(TeamReportFormRequestBean bean) {
        // Mutates the caller's TeamReportFormRequestBean before sending; no handleResult is
        // applied.
        bean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryTeamReport(bean)).map(new PayLoad<>());
    }

    /**
     * 充提报表
     */
    public Observable<List<ReportFormChargeCashBean>> queryDepositDrawReport(String date) {
        // Same date-plus-currency pattern as queryCooperateOperate, unwrapped and then passed
        // through handleResult.
        return observe(ticketApi.queryDepositDrawReport(date, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * 返水报表
     */
    public Observable<List<BusinessDividendReturnBean>> queryRebateReport(String date) {
        // Same pattern as queryDepositDrawReport, with a BusinessDividendReturnBean list.
        return observe(ticketApi.queryRebateReport(date, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }


    /**
     * 报表总览
     */
    public Observable<HttpBody.IndexReportBean> indexReport(String startTime, String endTime) {
        // startTime and endTime go into IndexReportBody in that order; no currency is added.
        return observe(ticketApi.indexReport(new HttpBody.IndexReportBody(startTime, endTime))).map(new PayLoad<>());
    }


    /**
     * 我的资金
     */
    public Observable<HttpBody.UserPrantBean<List<HttpBody.UserFoundBean>>> userFund(String name, String startTime, String endTime, String type, String currentPage, String currencyStr) {
        // The six arguments go into UserFoundBody in the order received; currentPage is a string,
        // so the caller must convert page numbers.
        return observe(ticketApi.userFund(new HttpBody.UserFoundBody(name, startTime, endTime, type, currentPage, currencyStr))).map(new PayLoad<>());
    }

    /**
     * 游戏数据
     */
    public Observable<HttpBody.GameReportDetailsBePrantBean<List<HttpBody.GameReportDetailsBean>>> GameReportDetail(String name, String startTime, String endTime, String type, String currentPage, String currencyStr) {
        // GameReportDetailBody takes the same six arguments, in the same order, as UserFoundBody
        // in userFund.
        return observe(ticketApi.GameReportDetail(new HttpBody.GameReportDetailBody(name, startTime, endTime, type, currentPage, currencyStr))).map(new PayLoad<>());
    }


    /**
     * 查询会员详情
     */
    public Observable<BaseResponse<BusinessMemberDetail>> agentMember(String name, String account) {
        // The body is built with account first and name second, the reverse of this method's
        // parameters, so callers must pass name before account as declared here.
        return observe(ticketApi.agentMember(new HttpBody.AgentMemberBody(account, name)));
    }


    /**
     * 游戏报表列表
     */
    public Observable<List<HttpBody.GameReportBean>> gameReport(String name, String startTime, String endTime, String currencyStr) {
        // The four strings go into GameReportBody in parameter order.
        return observe(ticketApi.gameReport(new HttpBody.GameReportBody(name, startTime, endTime, currencyStr))).map(new PayLoad<>());
    }


    /**
     * 代充提款
     */
    public Observable<BaseResponse<Object>> agentDeposit(String name, String account, String userStrType, String fundType, String remark) {
        // The five arguments go into AgentDepositBody in the order received; the result stays
        // wrapped.
        return observe(ticketApi.agentDeposit(new HttpBody.AgentDepositBody(name, account, userStrType, fundType, remark)));
    }

    /**
     * 代充提款记录
     */
    public Observable<HttpBody.UserPrantBean<List<HttpBody.AgentDepositRecordBean>>> agentDepositRecord(String name, String begTime, String endTime, String currentPage, String fundStrType) {
        // begTime through fundStrType map into HelpDepositRecordBody in the same order as the
        // parameters.
        return observe(ticketApi.agentDepositRecord(new HttpBody.HelpDepositRecordBody(name, begTime, endTime, currentPage, fundStrType))).map(new PayLoad<>());
    }

    /**
     * 洗码介绍
     */
    public Observable<CooperateIntroBean> queryCooperateIntro() {
        // Same unwrap-then-handleResult chain as the other cooperation queries.
        return observe(ticketApi.queryCooperateIntro(Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }


    /**
     * 申请合营
     */
    public Observable<Object> cooperateApply(ApplyBody applyBody) {
        // ApplyBody is sent as given; the unwrapped payload is typed Object before handleResult
        // runs.
        return observe(ticketApi.cooperateApply(applyBody)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }


    /**
     * 查询合营下线查询会员游戏数据
     */
    public Observable<BopperationMemberDetailBean> queryCooperateSubInfo(String account) {


        // account and the current currency are sent; the detail bean is unwrapped and then passed
        // through handleResult.
        return observe(ticketApi.queryCooperateSubInfo(account, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * 查询会员情况
     */

    public Observable<StatementResponseWrapperBean> getChildAgentReport(StatementRequestBean bean) {
        // The public name getChildAgentReport differs from the API method getAgentChlidReport it
        // calls, so search for both names when tracing this endpoint.
        return observe(ticketApi.getAgentChlidReport(bean)).map(new PayLoad<>());

    }

    /**
     * 查询合营状态
     */
    public Observable<BusinessAgentBean> queryIsCooperate() {
        // No arguments are sent; the status bean is unwrapped and then passed through
        // handleResult.
        return observe(ticketApi.queryIsCooperate()).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }



    /**
     *  查询平台余额
     */
    public Observable<List<CoinBean>> queryBalance(String gameStr) {
        // Overload of queryBalance that adds gameStr; the no-argument version calls a separate API
        // method with no parameters.
        return observe(ticketApi.queryBalance(gameStr)).map(new PayLoad<>());
    }

    /**
     *  绑定银行卡
     */
    public Observable<BaseResponse> saveMemberBank(BindBankCardRequestBean bean) {
        // The bind request is sent unchanged and the envelope is returned.
        return observe(ticketApi.saveMemberBank(bean));
    }

    /**
     *   查询绑定银行卡
     */

    public Observable<BaseResponse<BankCardInfoBean> > queryMemberIfBind(String bankCard) {
        // bankCard goes to the API as is; the BankCardInfoBean stays inside the envelope.
        return observe(ticketApi.queryMemberIfBind(bankCard));
    }

    /**
     * 解绑银行卡
     */
    public Observable<BaseResponse> unBundBank(UnbindRequestBean bean) {
        // The unbind request is sent unchanged.
        return observe(ticketApi.unBundBank(bean));
    }


    /**
     * 保存USDT
     */
    public Observable<BaseResponse> saveMemberUsdt(UsdtRequestBean bean) {
        // The UsdtRequestBean is sent unchanged and the envelope is returned.
        return observe(ticketApi.saveMemberUsdt(bean));
    }



    /**
     * 重置登录密码
     */
    public Observable<BaseResponse> updatePw(ModifyPwRequestBean bean) {
        // updatePw and updateTradePassword both take ModifyPwRequestBean but call different API
        // methods; resetTradePassword further down builds its own body instead.
        return observe(ticketApi.updatePw(bean));
    }

    /**
     * 重置交易密码
     */
    public Observable<BaseResponse> updateTradePassword(ModifyPwRequestBean bean) {
        // Same request type as updatePw, sent to the trade-password endpoint.
        return observe(ticketApi.updateTradePassword(bean));
    }

    /**
     * 三方体育
     */
    public Observable<Beans.SportInfoBean> tokenGet(HttpBody.GetSportTokenBody body) {
        // The caller builds the GetSportTokenBody; the result is unwrapped to Beans.SportInfoBean.
        return observe(ticketApi.tokenGet(body)).map(new PayLoad<>());
    }


    /**
     * 安全中心
     */
    public Observable<SearchSecurityResponseBean> searchSecurityCenter() {
        // No arguments are sent; the result is unwrapped to SearchSecurityResponseBean.
        return observe(ticketApi.searchSecurityCenter()).map(new PayLoad<>());
    }


    /**
     * 查询会员个人信息
     */

    public Observable<UserInfoDetailsBean> queryUserDetails() {
        // No arguments are sent; the result is unwrapped to UserInfoDetailsBean.
        return observe(ticketApi.queryUserDetails()).map(new PayLoad<>());
    }


    /**
     * 判断手机号是否注册
     */

    public Observable<BaseResponse<IsphoneBean>> queryIsPhone(String phone) { return observe(ticketApi.queryIsPhone(phone));}

    /**
     * 图文验证码
     */

    public Observable<BaseResponse<GetVerifyImgRequestBean>>queryImageCap() {return observe(ticketApi.queryImageCap());}

    /**
     * 点选验证码
     */

    public Observable<BaseResponse<Input<WordCaptchaGetIt>>>queryImageCap2() {return observe(ticketApi.queryImageCap2(new Object()));}

    /**
     * 图文验证码验证
     */

    public Observable<BaseResponse> checkImageCap(ImageCapBody body){return observe(ticketApi.checkImageCap(body));}


    /**
     * 点选验证码验证
     */

    public Observable<BaseResponse> checkImageCap2(ImageCapBody body){return observe(ticketApi.checkImageCap2(body));}


    /**
     * 地址token
     */

    public Observable<TokenWrapperEntity>getAddressToken(){return observe( ticketApi.getAddressToken()).map(new PayLoad<>());}


    /**
     * 获取IM
     */
    public Observable<BaseResponse<ImToken>> imysMessage() {
        // Fills the request before sending: type "2" and serviceType "im_sb1" are fixed values for
        // this call, and the other fields keep GamePostBean's defaults.
        GamePostBean gamePostBean = new GamePostBean();
        gamePostBean.setType("2");
        gamePostBean.setServiceType("im_sb1");
        return observe(ticketApi.imysMessage(gamePostBean));
    }

    /**
     * 无需登录获取IM
     */
    public Observable<BaseResponse<ImToken>> imysMessageIgnoreToken() {
        GamePostBean gamePostBean = new GamePostBean();
        // Sends a GamePostBean with no fields set, unlike imysMessage, which sets type and
        // serviceType.
        return observe(ticketApi.imysMessageIgnoreToken(gamePostBean));
    }

    /**
     * 上下线
     */
    public Observable<BaseResponse<HotlineBean>> queryHotline() {
        // Returns the HotlineBean inside the envelope; testSpareUrl returns the same type.
        return observe(ticketApi.queryHotline());
    }


    /**
     * 客服列表
     */
    public Observable<BaseResponse<Beans.CustomerServiceBean>> queryCustomerService() {
        // Stays wrapped with Beans.CustomerServiceBean.
        return observe(ticketApi.queryCustomerService());
    }

    /**
     * 是否开启推送
     */
    public Observable<BaseResponse<List<Beans.NotificationBean>>> queryPushNotifications() {
        // Stays wrapped with a list of Beans.NotificationBean.
        return observe(ticketApi.queryPushNotifications());
    }

    /**
     * 是否线上
     */
    public Observable<Beans.ValidCountryBean> validCountry() {
        // The PayLoad type argument is written out here; it is the same type the diamond form
        // infers in the other methods.
        return observe(ticketApi.validCountry()).map(new PayLoad<Beans.ValidCountryBean>());
    }


    /**
     * 获取充值地址
     */
    public Observable<TokenWrapperEntity> getToken(GetTokenRequestBean bean) {
        // Unwraps to TokenWrapperEntity, the same type returned by getAddressToken.
        return observe(ticketApi.getToken(bean)).map(new PayLoad<>());
    }
    /**
     * 查询洗码返点佣金
     */
    public Observable<List<CommissionBean>> queryBrokerageList(CommissionRequestBean bean) {
        // Mutates the caller's CommissionRequestBean; queryChildAmountList does the same to its
        // bean.
        bean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryBrokerageList(bean)).map(new PayLoad<>());
    }

    /**
     * 查询会员当前业绩
     */
    public Observable<List<Beans.PerformanceBean>> queryChildAmountList(CommissionRequestBean bean) {
        bean.setCurrencyType(Constant.CURRENCY_TYPE);
        // Sets the currency on the passed CommissionRequestBean, as queryBrokerageList does.
        return observe(ticketApi.queryChildAmountList(bean)).map(new PayLoad<>());
    }

    /**
     * 业绩查询
     */
    public Observable<List<PerformanceQueryBean>> performanceQuery( String account) {

        // account is sent first, then the current currency.
        return observe(ticketApi.performanceQuery( account,Constant.CURRENCY_TYPE)).map(new PayLoad<>());
    }
    /**
     * 我已经参加的当前玩家业绩
     */
    public Observable<MyPlayerWrapperBean>  queryMyChildAmount(MyPlayerRequestBean bean) {
        // Sets the currency on the bean, while queryMyChild below sends the same bean type without
        // setting it.
        bean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryMyChildAmount(bean)).map(new PayLoad<>());
    }

    /**
     * 我参加的当前团队业绩
     */
    public Observable<MyPlayerWrapperBean> queryMyChildTeamAmount(MyPlayerRequestBean bean) {
        // Same mutation of the passed MyPlayerRequestBean as queryMyChildAmount.
        bean.setCurrencyType(Constant.CURRENCY_TYPE);

        return observe(ticketApi.queryMyChildTeamAmount(bean)).map(new PayLoad<>());
    }

    /**
     * 我的下线会员
     */
    public Observable<MyPlayerWrapperBean> queryMyChild(MyPlayerRequestBean bean) {

        // No currency is set here, unlike the two calls above that use the same
        // MyPlayerRequestBean type.
        return observe(ticketApi.queryMyChild(bean)).map(new PayLoad<>());
    }
    /**
     * 查询三方游戏列表
     */
    public Observable<List<GameTypeBean>> queryThreeGameTypeList() {

        // Unwraps to the list of GameTypeBean; no arguments are sent.
        return observe(ticketApi.queryThreeGameTypeList()).map(new PayLoad<>());
    }



    /**
     * 今日返点
     */
    public Observable<List<RebateRateBean>> queryBrokerage(String account) {
        // account and the current currency are sent; the payload is a list of RebateRateBean.
        return observe(ticketApi.queryBrokerage(account, Constant.CURRENCY_TYPE)).map(new PayLoad<>());
    }

    /**
     * 充提查询
     */

    public Observable<DepositAndWithdrawalResponseWrapperBean> queryDepositDraw(DepositAndWithdrawalRequestBean bean) {
        // Sets the currency, then unwraps and applies handleResult; queryCashJoural takes the same
        // bean type but leaves currencyType as the caller set it.
        bean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryDepositDraw(bean)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * 加载详情
     */
    public Observable<FundDetailsBeans> queryCashJoural(DepositAndWithdrawalRequestBean bean ) {


        // Sends the bean without changing it, then unwraps and applies handleResult.
        return observe(ticketApi.queryCashJoural(bean)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }
    /**
     * 查询平台菜单列表
     */
    public Observable<Beans.AmusementGameBean> queryPlatformMenu() {
        // Uses cacheObserve with a fixed key, so every call shares one cache entry. The anonymous
        // TypeToken subclass captures BaseResponse<Beans.AmusementGameBean> as a full generic
        // Type, which a plain class literal cannot express because of type erasure.
        return cacheObserve(ticketApi.queryPlatformMenu(), new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType(), "queryPlatformMenu").map(new PayLoad<>());
    }

    /**
     * 查询最近游戏
     */
    public Observable<Beans.AmusementGameBean> queryLastGame(String platform, String pageNo) {

        // The cache key joins the method name and the arguments with no separator; for example,
        // platform "A" and pageNo "1" give "queryLastGameA1", so each platform and page has its
        // own entry.
        return cacheObserve(ticketApi.queryLastGame(platform, pageNo), new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType(), "queryLastGame" + platform + pageNo).map(new PayLoad<>());

    }

    /**
     * 查询热门游戏
     */
    public Observable<Beans.AmusementGameBean> queryPopularGame(String platform, String cat, String pageNo) {

        // The key also includes the category: platform "A", cat "c" and pageNo "2" give
        // "queryPopularGameAc2".
        return cacheObserve(ticketApi.queryPopularGame(platform, cat, pageNo), new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType(), "queryPopularGame" + platform + cat + pageNo).map(new PayLoad<>());
    }
    /**
     * Sends the same request as queryPopularGame but through observe, so it bypasses cacheObserve
     * and its key.
     */
    public Observable<Beans.AmusementGameBean> queryPopularGameNoCache(String platform, String cat, String pageNo) {

        return observe(ticketApi.queryPopularGame(platform, cat, pageNo)).map(new PayLoad<>());
    }

    /**
     * 查询推荐/热门游戏
     */
    public Observable<Beans.AmusementGameBean> queryHotGame(String platform, String pageNo) {
        // Keyed as "queryHotGame" plus platform and pageNo, in the same style as queryLastGame.
        return cacheObserve(ticketApi.queryHotGame(platform,pageNo), new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType(), "queryHotGame" + platform + pageNo).map(new PayLoad<>());
    }

    /**
     * 查询最新游戏
     */
    public Observable<Beans.AmusementGameBean> queryNewGame(String platform, String pageNo) {
        // Keyed as "queryNewGame" plus platform and pageNo.
        return cacheObserve(ticketApi.queryNewGame(platform, pageNo), new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType(), "queryNewGame" + platform + pageNo).map(new PayLoad<>());

    }

    /**
     * 查询收藏游戏
     */
    public Observable<Beans.AmusementGameBean> queryCollectGame(String platform, String pageNo) {
        // Keyed as "queryCollectGame" plus platform and pageNo, so after collectGame changes the
        // favorites, this key still identifies the same entry.
        return cacheObserve(ticketApi.queryCollectGame(platform, pageNo), new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType(), "queryCollectGame" + platform + pageNo).map(new PayLoad<>());
    }

    /**
     * 查询游戏列表
     */
    public Observable<Beans.AmusementGameBean> queryGameList(String name) {

        // Keyed by name alone, e.g. "queryGameListX" for name "X"; Java string concatenation turns
        // a null name into "queryGameListnull".
        return cacheObserve(ticketApi.queryGameList(name), new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType(), "queryGameList" + name).map(new PayLoad<>());
    }

    /**
     * 清除最近游戏缓存
     */

    public Observable<BaseResponse> removeLastGame() {
        // Calls only the server endpoint; the cached queryLastGame entries keyed by platform and
        // page are not touched here.
        return observe(ticketApi.removeLastGame());
    }

    /**
     * 查询收藏列表
     */
    public Observable<List<String>> queryCollectGameID() {
        // Unwraps to a plain list of id strings.
        return observe(ticketApi.queryCollectGameID()).map(new PayLoad<>());
    }

    /**
     * 收藏游戏
     */
    public Observable<BaseResponse> collectGame(String text, String type, String key) {
        // Wraps text, type and key into GameCollectionBody in that order.
        return observe(ticketApi.collectGame(new HttpBody.GameCollectionBody(text, type, key)));
    }


    /**
     * 进入三方游戏
     */
    public Observable<GameUrlBean> openGame(GamePostBean bean) {
        // Returns GameUrlBean directly, with no PayLoad map, unlike most calls here.
        return observe(ticketApi.openGame(bean));
    }


    /**
     * 查询游戏余额
     */
    public Observable<String> text(String name) {
        // Also has no PayLoad map and returns a plain String stream.
        return observe(ticketApi.text(name));
    }

    /**
     * 退出游戏
     */
    public Observable<BaseResponse> outGame() {
        // No arguments are sent; the result stays wrapped.
        return observe(ticketApi.outGame());
    }

    /**
     * 游戏转出
     */
    public Observable amountOut(GamePostAmountBean bean) {
        // Returns a raw Observable with no type argument, so subscribers receive untyped items and
        // must cast them.
        return observe(ticketApi.amountOut(bean));
    }

    /**
     * 游戏转入
     */
    public Observable<BaseResponse> amountIn(AmountInMessage bean) {
        // The AmountInMessage is sent as given and the envelope is returned.
        return observe(ticketApi.amountIn(bean));
    }


    /**
     * 全部游戏转入
     */
    public Observable<Object> amountInAll() {
        // No body is sent; the payload is unwrapped to Object.
        return observe(ticketApi.amountInAll()).map(new PayLoad<>());
    }

    /**
     * 修改会员信息
     */
    public Observable<BaseResponse> updateBaseMember(PersonalInfoRequestBean bean) {
        // The personal info bean is sent unchanged and the envelope is returned.
        return observe(ticketApi.updateBaseMember(bean));
    }


    /**
     * 查询幸运号码
     */
    public Observable<LuckyNumberResponseBean> queryLuckyPhone() {
        // The current currency is sent; the result is unwrapped and then passed through
        // handleResult.
        return observe(ticketApi.queryLuckyPhone(Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * 领取好彩头
     */
    public Observable<BaseResponse> receiveLuckyPhone(String vIPRatesId) {
        // handleResult is composed on the API stream before observe here, the reverse of the
        // map-then-compose order used elsewhere; the type stays BaseResponse throughout.
        return observe(ticketApi.receiveLuckyPhone(vIPRatesId).compose(RxUtil.handleResult()));
    }

    /**
     * 分享红包开奖
     */

    public Observable<RedPacketResponseBean> openShareRedPackage(String packetId) {
        // packetId is sent with the current currency, then unwrapped and passed through
        // handleResult.
        return observe(ticketApi.openShareRedPackage(packetId, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }


    /**
     * 消息列表
     */
    public Observable<List<InboxBean>> queryMemberNoticeList(String pageSize) {
        // pageSize is the only paging input; no page number is sent.
        return observe(ticketApi.queryMemberNoticeList(pageSize)).map(new PayLoad<>());
    }

    /**
     * 未读消息显示
     */
    public Observable<BaseResponse<Integer>> queryReadMessage() {
        // The unread count arrives as an Integer inside the envelope.
        return observe(ticketApi.queryReadMessage());
    }

    /**
     * 玩家积分列表
     */
    public Observable<List<VipPointsBean>> queryVipIntegral() {
        // Unwraps to the list of VipPointsBean; no arguments are sent.
        return observe(ticketApi.queryVipIntegral()).map(new PayLoad<>());
    }

    /**
     * 积分规则
     */
    public Observable<List<VipPointsParentBean>> queryVipRule() {
        // Unwraps to the list of VipPointsParentBean.
        return observe(ticketApi.queryVipRule()).map(new PayLoad<>());
    }

    /**
     * 查询VIP信息游戏列表
     */
    public Observable<List<Beans.VipInfoGameBean>> queryVipInfoGame() {
        // Unwraps to the list of Beans.VipInfoGameBean.
        return observe(ticketApi.queryVipInfoGame()).map(new PayLoad<>());
    }

    /**
     * 查询VIP提示
     */
    public Observable<List<Beans.VipDrawBean>> queryVipDraw() {
        // Unlike the neighbouring VIP calls, this one also sends the current currency.
        return observe(ticketApi.queryVipDraw(Constant.CURRENCY_TYPE)).map(new PayLoad<>());
    }
    /**
     * 不反水的游戏
     */

    public Observable<List<Beans.NoRebateGameBean>> queryIsConsume() {
        // Unwraps to the list of Beans.NoRebateGameBean.
        return observe(ticketApi.queryIsConsume()).map(new PayLoad<>());
    }

    /**
     * VIP所有信息
     */
    public Observable<Beans.VipInfoParentBean> queryVipInfo(String vipId) {
        // vipId is sent alone; the result is unwrapped to Beans.VipInfoParentBean.
        return observe(ticketApi.queryVipInfo(vipId)).map(new PayLoad<>());
    }

    /**
     * USDT闪兑
     */
    public Observable<BaseResponse> exchangeUSDT(HttpBody.LightningExchangeBody body) {
        // The caller builds the LightningExchangeBody; the result stays wrapped.
        return observe(ticketApi.exchangeUSDT(body));
    }

    /**
     * USDT 余额
     */
    public Observable<List<BTCTransformationBean>> queryUSDTBalance() {
        // Unwraps to the list of BTCTransformationBean.
        return observe(ticketApi.queryUSDTBalance()).map(new PayLoad<>());
    }

    /**
     * USDT 记录
     */
    public Observable<List<Beans.ExchangeRecordBean>> queryExchangeRecord() {
        // Unwraps to the list of Beans.ExchangeRecordBean.
        return observe(ticketApi.queryExchangeRecord()).map(new PayLoad<>());
    }

    /**
     * 删除消息
     */
    public Observable<BaseResponse> deleteMessage(String id) {

        // id is sent alone and the envelope is returned.
        return observe(ticketApi.deleteMessage(id));
    }

    /**
     * 消息信息
     */
    public Observable<List<InboxBean>> queryMessageInfoList(String id) {
        // Unwraps to the same InboxBean list type that queryMemberNoticeList returns.
        return observe(ticketApi.queryMessageInfoList(id)).map(new PayLoad<>());
    }

    /**
     * 修改消息已读
     */
    public Observable<BaseResponse> updateMessage(String id) {
        // id is sent alone and the envelope is returned.
        return observe(ticketApi.updateMessage(id));
    }

    /**
     * 提交投诉建议
     */

    public Observable<BaseResponse> addMemberFeedback(FeedbackRequestBean bean) {
        // The feedback bean is sent unchanged.
        return observe(ticketApi.addMemberFeedback(bean));

    }

    /**
     * 本日反水
     */
    public Observable<BaseResponse<List<RebateQueryBean>>> queryTodayRebate() {
        // One of two variants for today's rebate: this one keeps the envelope with RebateQueryBean
        // items, while queryTodayRebate2 unwraps to RebateParentBean items.
        return observe(ticketApi.queryTodayRebate(Constant.CURRENCY_TYPE));
    }

    /**
     * 本日反水
     */
    public Observable<List<Beans.RebateParentBean>> queryTodayRebate2() {
        // Unwrapped variant of queryTodayRebate, with a different item type.
        return observe(ticketApi.queryTodayRebate2(Constant.CURRENCY_TYPE)).map(new PayLoad<>());
    }


    /**
     * 本日反水记录
     */
    public Observable<BaseResponse<List<RebateQueryBean>>> queryRebateRecord(int pageNo, int pageSize) {
        // pageNo and pageSize go as ints into RebateRecordBody together with the current currency;
        // queryTaskRecord converts its ints to strings instead.
        return observe(ticketApi.queryRebateRecord(new HttpBody.RebateRecordBody(pageNo, pageSize, Constant.CURRENCY_TYPE)));
    }

    /**
     * 彩金昨日赠送记录
     */
    public Observable<ChatRoomUsers.ChatRoomMembersInfo> userInfo(GiftRecordBody giftRecordBody) {
        // Sets the currency on the caller's GiftRecordBody before sending, which changes the
        // passed object.
        giftRecordBody.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.userInfo(giftRecordBody)).map(new PayLoad<>());
    }

    /**
     * 请求语言表
     */
    public Observable<BaseResponse< HashMap<String,String>>> queryLanguageTrans() {

        // Sends the current Constant.LANGUAGE together with ConstantsUrls.update_time, both read
        // at call time, so the request carries whatever values those static fields hold at that
        // moment.
        return observe(ticketApi.queryLanguageTrans(new HttpBody.LanguageBody(Constant.LANGUAGE, ConstantsUrls.update_time)));
    }

    /**
     * 优惠分类
     */
    public Observable<List<PromotionLableBean>> selectDict() {

        // The dictionary key is the fixed string "activity_type".
        return observe(ticketApi.selectDict("activity_type")).map(new PayLoad<>());
    }

    /**
     * 优惠 记录
     */
    public Observable<List<PromotionBean>> getPromotionData(String activityCode) {

        // activityCode is sent alone; the result is unwrapped to the list of PromotionBean.
        return observe(ticketApi.getPromotionData(activityCode)).map(new PayLoad<>());
    }

    /**
     * 上传缓存
     */
    public Observable<List<ImgUrlBean>> uploadLog(String path) {
        // No existence check: a missing path still builds a File, and OkHttp reads the file only
        // when the body is written during the request, so the failure shows up as an error in the
        // stream.
        File file = new File(path);
        // The part's content type is set to multipart/form-data.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part[] body = new MultipartBody.Part[1];
        // One part under the form field name "file", with the file's own name as the filename; the
        // array has length one to fit the API's Part[] parameter.
        body[0] = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The PayLoad map is applied to the API stream before observe, so the helper receives the
        // already unwrapped list.
        return observe(ticketApi.uploadLog(body).map(new PayLoad<>()));
    }

    /**
     * 刮刮乐
     */
    public Observable<BaseResponse> scratchCard(String id) {

        // id and the current currency are sent; the result stays wrapped.
        return observe(ticketApi.scratchCard(id,Constant.CURRENCY_TYPE));
    }

    /**
     * 查询订单
     */
    public Observable<QueryOrderOwnListResponseWrpperBean> queryThreeOrder(QueryOrderOwnListRequestBean bean) {

        // queryThreeOrderList takes the same request type and unwraps to the same wrapper before
        // handleResult; only the endpoint differs.
        return observe(ticketApi.queryThreeOrder(bean)).map(new PayLoad<>()).compose(RxUtil.handleResult());

    }

    /**
     * 查询所有订单
     */
    public Observable<QueryOrderOwnListResponseWrpperBean> queryThreeOrderList(QueryOrderOwnListRequestBean bean) {

        // Same chain as queryThreeOrder.
        return observe(ticketApi.queryThreeOrderList(bean)).map(new PayLoad<>()).compose(RxUtil.handleResult());

    }

    /**
     * 版本更新
     */
    public Observable<BaseResponse<VersionBean>> checkVersion(String versionNo) {
        // The platform is always sent as the fixed string "Android", together with the caller's
        // version number.
        return observe(ticketApi.checkVersion(new HttpBody.CheckVersionBody("Android", versionNo)));
    }

    /**
     * 分享二维码配置
     */
    public Observable<BaseResponse<List<ShareQrCodeBean>>> queryShareGame() {
        // Stays wrapped with a list of ShareQrCodeBean.
        return observe(ticketApi.queryShareGame());
    }
    /**
     * 龙珠是否能领取
     */
    public Observable<BaseResponse<RedPurviewBean>> queryIsRed(String id) {
        // id and the current currency are sent; the RedPurviewBean stays wrapped, the same type
        // queryIsRedRain returns.
        return observe(ticketApi.queryIsRed(id,Constant.CURRENCY_TYPE));
    }

    /**
     * 是否开启红包雨
     */
    public Observable<BaseResponse<RedPurviewBean>> queryIsRedRain() {
        // Only the currency is sent; the result has the same RedPurviewBean type as queryIsRed.
        return observe(ticketApi.queryIsRedRain(Constant.CURRENCY_TYPE));
    }
  /**
     * 限时红包雨
     */
    public Observable<Beans.QueryTimeRedRainBean> queryTimeRedRain(){
        // Unwraps before observe, as uploadLog does.
        return observe(ticketApi.queryTimeRedRain().map(new PayLoad<>()));
    }

    /**
     * 领取红包雨
     */
    public Observable<BaseResponse<String>> receiveRedPacket() {
        // Only the currency is sent; the result string stays wrapped.
        return observe(ticketApi.receiveRedPacket(Constant.CURRENCY_TYPE));
    }

    /**
     * 领取赛事红包
     */
    public Observable<BaseResponse<String>> receiveMatchRed(String id) {
        // Sends only the id, with no currency, unlike receiveRedPacket.
        return observe(ticketApi.receiveMatchRed(id));
    }

    /**
     * 领取返水
     */
    public Observable<BaseResponse> receiveRebate(String id) {
        // id and the current currency are sent.
        return observe(ticketApi.receiveRebate(id,Constant.CURRENCY_TYPE));
    }


    /**
     * 启动页背景
     */

    public Observable<ImageUrlBean> queryStartSpBgUrl() {
        // Unwraps to ImageUrlBean; no arguments are sent.
        return observe(ticketApi.queryStartSpBgUrl()).map(new PayLoad<>());

    }

    /**
     * 根据域名获取备用域名
     */

    public Observable<BaseResponse<SpareUrlBean>> getSpareUrl(String domainName) {
        // Three calls take a domain name but return different types: getSpareUrl a SpareUrlBean,
        // testSpareUrl a HotlineBean and testSpareUrlNew a bare envelope.
        return observe(ticketApi.getSpareUrl(domainName));
    }

    /**
     * 根据域名获取备用域名
     */

    public Observable<BaseResponse<HotlineBean>> testSpareUrl(String domainName) {
        // Returns a HotlineBean even though it takes a domain name.
        return observe(ticketApi.testSpareUrl(domainName));
    }
    /**
     * 根据域名获取备用域名
     */

    public Observable<BaseResponse> testSpareUrlNew(String domainName) {
        // Returns only the envelope, with no typed payload.
        return observe(ticketApi.testSpareUrlNew(domainName));
    }

    /**
     * 请求申诉类型
     */
    public Observable<List<Beans.QuestionFeedbackBean>> queryFeedbackList() {
        // Unwraps to the list of Beans.QuestionFeedbackBean.
        return observe(ticketApi.queryFeedbackList()).map(new PayLoad<>());

    }


    /**
     * 代理注册
     */

    public Observable<BaseResponse> agentRegisterMember(RegisterRequestBean bean) {
        // Takes the same RegisterRequestBean as registerMember but calls the agent endpoint.
        return observe(ticketApi.agentRegisterMember(bean));

    }


    /**
     * {PreMemberTaskRECEIVE}=转运金
     *{PreMemberTaskWASH_CODE}=洗码任务
     *{PreMemberTaskNEWBIEPACKAGE}=套餐升级
     */
    public Observable<Beans.PreparentJobParentBean> queryTask(String taskType) {
        // taskType is passed unchanged; the doc comment above lists the keys it carries.
        return observe(ticketApi.queryTask(taskType)).map(new PayLoad<>());
    }

    /**
     * 领取任务奖励
     */
    public Observable<BaseResponse> receiveTaskReward(String type, String taskCode) {
        // type and taskCode are passed in that order; the result stays wrapped.
        return observe(ticketApi.receiveTaskReward(type, taskCode));
    }

    /**
     * 任务记录
     */
    public Observable<Beans.TaskRecordParentBean> queryTaskRecord(String taskType, int pageSize, int pageNum) {
        // Ints are converted with String.valueOf before building TaskRecordBody, e.g. pageSize 20
        // and pageNum 1 become "20" and "1"; the body takes pageSize before pageNum.
        return observe(ticketApi.queryTaskRecord(new HttpBody.TaskRecordBody(taskType, String.valueOf(pageSize), String.valueOf(pageNum)))).map(new PayLoad<>());
    }

    /**
     * 任务奖励次数
     */
    public Observable<Beans.TaskCountBean> queryTaskCount() {
        // Unwraps to Beans.TaskCountBean; no arguments are sent.
        return observe(ticketApi.queryTaskCount()).map(new PayLoad<>());
    }

    /**
     * 晒单榜
     */
    public Observable<Beans.ShowOrderParentBean> queryBaskOrder(String pageSize, String pageNum) {
        // pageSize comes before pageNum in BaskOrderBody, as in TaskRecordBody.
        return observe(ticketApi.queryBaskOrder(new HttpBody.BaskOrderBody(pageSize, pageNum))).map(new PayLoad<>());
    }


    /**
     * 查询订单是否已晒单
     */
    public Observable queryOrderIsBask(NotePramsBean body) {
        // The bean is serialized to JSON with the inherited gson and wrapped by getRequestBody, so
        // this endpoint gets a prebuilt RequestBody instead of having Retrofit convert the bean.
        RequestBody requestBody = getRequestBody(gson.toJson(body));
        // Returns a raw Observable, so the unwrapped payload's type is not declared.
        return observe(ticketApi.queryOrderIsBask(requestBody)).map(new PayLoad<>());
    }

    /**
     * 重置交易密码
     */
    public Observable<BaseResponse> resetTradePassword(String oldPassword, String createTransactionPassword, String repeatTransactionPassword, String messagePassCode) {
        // All four strings go into ResetTradePasswordBody in parameter order, including
        // messagePassCode.
        return observe(ticketApi.resetTradePassword(new HttpBody.ResetTradePasswordBody(oldPassword, createTransactionPassword, repeatTransactionPassword, messagePassCode)));
    }


    /**
     * 阅读意见反馈
     */
    public Observable<BaseResponse> readFeedback() {
        // No arguments are sent; the result stays wrapped.
        return observe(ticketApi.readFeedback());

    }

    /**
     * 原生弹窗广告
     */

    public Observable<GameUrlBean.GameUrlDataBean> chatFree() {
        // Unwraps to the nested GameUrlBean.GameUrlDataBean rather than the outer GameUrlBean that
        // openGame returns.
        return observe(ticketApi.chatFree()).map(new PayLoad<>());
    }

    /**
     * 盈亏报表
     */

    public Observable<BaseResponse<List<ReportFormBean>>> queryProfileLoseApp() {
        // Only the currency is sent; the ReportFormBean list stays inside the envelope.
        return observe(ticketApi.queryProfileLoseApp(Constant.CURRENCY_TYPE));
    }

    /**
     * 取消订单列表
     */

    public Observable<Beans.OwnFbOrderParentBean> queryFBCancelOrder(String account, String startTime, String endTime, String state, String pageNum, String pageSize) {
        // The six filter and paging strings are packed into OwnFbOrderBody in parameter order, and
        // the unwrap happens before observe.
        return observe(ticketApi.queryFBCancelOrder(new HttpBody.OwnFbOrderBody(account, startTime, endTime, state, pageNum, pageSize)).map(new PayLoad<>()));
    }

    /**
     * 取消订单
     */
    public Observable<BaseResponse<List<String>>> queryFBCancelNO(HttpBody.OwnFbCancleOrderNoBody body) {
        // The caller builds the body; the list of strings stays wrapped.
        return observe(ticketApi.queryFBCancelNO(body));
    }


    /**
     * FB报表
     */
    public Observable<BaseResponse<List<Beans.FBOrderReportBean>>> queryFBOrderReport(String account, String startTime, String endTime, String state, String currencyStr) {
        // The five strings go into OwnReportOrderBody in parameter order; the result is not
        // unwrapped.
        return observe(ticketApi.queryFBOrderReport(new HttpBody.OwnReportOrderBody(account, startTime, endTime, state, currencyStr)));
    }

    /**
     * 开启鉴证空投
     */
    public Observable<BaseResponse> openItem() {
        // No arguments are sent; the result stays wrapped.
        return observe(ticketApi.openItem());
    }


}
