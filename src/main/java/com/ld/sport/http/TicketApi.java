/*
 * Declares the HTTP contract of the client as one Retrofit service interface, so that callers
 * never build requests by hand. Retrofit generates the implementation at runtime. Each method
 * turns into one request, built from its verb annotation, its path and its annotated parameters,
 * and the response is parsed into the declared type. Results come back as RxJava 2 Observables,
 * almost always wrapping the common BaseResponse envelope with a typed payload. The interface
 * holds no state and enforces no call order. Any sequencing, such as getting a captcha before
 * checking it, is up to the callers.
 */
package com.ld.sport.http;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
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
import com.ld.sport.http.bean.chat.OrderListMessage;
import com.ld.sport.http.bean.fb.TokenWrapperEntity;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.imbean.ImToken;
import com.ld.sport.ui.login.LoginResponse;
import com.ld.sport.ui.login.RegisterRequestBean;
import com.ld.sport.ui.login.dialog.GetVerifyImgRequestBean;
import com.ld.sport.ui.me.invite.HotlineBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Package-private, so only classes in com.ld.sport.http can refer to it. An instance comes only
 * from Retrofit.create, and that Retrofit needs an RxJava 2 call adapter for the Observable return
 * types to work. With that adapter the Observables are cold: nothing is sent until subscription,
 * and each new subscription issues its own request. Paths starting with "/" resolve against the
 * host root and drop any path in the base URL. Paths without it are appended to the base URL's
 * path. For example, with a base path of /api/, "notice/x" goes to /api/notice/x while "/notice/x"
 * goes to /notice/x.
 */
interface TicketApi {
    /**
     * Uses a relative path, so the request lands under the base URL's own path segment, unlike the
     * slash-prefixed endpoints in the rest of the interface. It is a bare GET with no parameters,
     * and the captcha description comes back as the envelope's GetVerifyImgRequestBean payload.
     */
    @GET("notice/queryImageCap")
    Observable<BaseResponse<GetVerifyImgRequestBean>> queryImageCap();

    @POST("notice/queryImageCap2 ")
    Observable<BaseResponse<Input<WordCaptchaGetIt>>> queryImageCap2(@Body Object nullbody);

    /**
     * The uuid is substituted into the path and URL-encoded by Retrofit. For example, "ab cd"
     * produces /front/member/validateImgCode/ab%20cd. The response reuses the same envelope
     * payload type that queryImageCap returns.
     */
    @GET("/front/member/validateImgCode/{uuid}")
    Observable<BaseResponse<GetVerifyImgRequestBean>> validateImgCode(@Path("uuid") String uuid);

    /**
     * 发送手机验证码
     */
    @POST("/front/member/sendPhoneCode")
    Observable<BaseResponse> sendPhoneCode(@Body LoginBean loginBean);

    @GET
    Observable<BaseResponse<HotlineBean>> testSpareUrl(@Url String url);

    /**
     * Same full-address form as testSpareUrl, but the body is delivered as a raw String with no
     * envelope. That only works if one of the registered converters can turn a response body into
     * String. Otherwise Retrofit fails when it builds the call.
     */
    @GET
    Observable<String> text(@Url String url);

    /**
     * The invite code goes into the query string, for example inviteCode=A1 gives
     * /notice/queryIsPhone?inviteCode=A1. If the argument is null, Retrofit leaves the parameter
     * out entirely instead of sending an empty value.
     */
    @GET("/notice/queryIsPhone")
    Observable<BaseResponse<IsphoneBean>> queryIsPhone(@Query("inviteCode") String inviteCode);

    /**
     * Takes no input and returns the invite code as a plain String inside the envelope.
     */
    @GET("/notice/queryInviteCode")
    Observable<BaseResponse<String>> queryInviteCode();

    /**
     * The return type is a raw BaseResponse, so only the envelope is typed. Callers can rely on
     * its status fields, but any payload is not mapped to a specific bean.
     */
    @POST("/front/member/registerMember")
    Observable<BaseResponse> registerMember(@Body RegisterRequestBean registerRequestBean);

    /**
     * The registration phone-binding body is serialized as the request body. The payload is
     * declared as Object, so whatever comes back stays in the converter's generic form.
     */
    @POST("/notice/registerBindPhone")
    Observable<BaseResponse<Object>> registerBindPhone(@Body RegisterBindPhonefoBean registerBindPhonefoBean);

    /**
     * Posts the same LoginBean type that sendPhoneCode, queryIsBindPhone and resetPw also send.
     * The successful result is a LoginResponse payload.
     */
    @POST("/front/member/userLogin")
    Observable<BaseResponse<LoginResponse>> login(@Body LoginBean loginBean);

    /**
     * Posts a GamePostBean and expects an ImToken payload. It uses the slash-prefixed form of the
     * path, so it resolves from the host root.
     */
    @POST("/front/member/imysMessage")
    Observable<BaseResponse<ImToken>> imysMessage(@Body GamePostBean gamePostBean);

    /**
     * Sends the same body type and expects the same ImToken result as imysMessage, but at a
     * different endpoint. This path has no leading slash, so it is resolved under the base URL's
     * path rather than the host root.
     */
    @POST("front/member/imysMessageIgnoreToken")
    Observable<BaseResponse<ImToken>> imysMessageIgnoreToken(@Body GamePostBean gamePostBean);

    /**
     * 轮播图
     */
    @GET("/notice/queryBannerList/{id}")
    Observable<BaseResponse<List<PromotionBean>>> getPromotionData(@Path("id") String id);

    /**
     * A parameterless GET to a fixed path. Nothing in this method identifies which member is asked
     * about, so any per-user context has to be attached to the request elsewhere in the client
     * setup.
     */
    @GET("/front/member/detail")
    Observable<BaseResponse<UserInfoDetailsBean>> queryUserDetails();

    /**
     * 获取币种
     */
    @GET("/notice/registerCurrency")
    Observable<BaseResponse<List<CurrencyTypeBean>>> getCurrencyList();

    /**
     * The method name speaks of checking a phone binding, but the request actually posts a
     * LoginBean to the reset-password-by-phone endpoint. It returns only the untyped envelope.
     */
    @POST("/notice/resetPasswordPhone")
    Observable<BaseResponse> queryIsBindPhone(@Body LoginBean loginBean);

    /**
     * Posts a LoginBean to the reset-password endpoint and returns only the untyped envelope.
     * Which LoginBean fields matter for this call depends on the server, not on this declaration.
     */
    @POST("/notice/resetPassword")
    Observable<BaseResponse> resetPw(@Body LoginBean loginBean);

    /**
     * 修改登录密码
     */
    @POST("/front/member/updatePassword")
    Observable<BaseResponse> updatePw(@Body ModifyPwRequestBean bean);

    /**
     * Posts the member-list query bean and receives a MemberWrapperBean payload, which wraps the
     * returned members.
     */
    @POST("/front/agent/MemberList")
    Observable<BaseResponse<MemberWrapperBean>> getMemberList(@Body MemberRequestBean memberRequestBean);

    /**
     * Posts a sport-token request body and expects a Beans.SportInfoBean payload. It is one of
     * three token endpoints in this interface, alongside getToken and getAddressToken.
     */
    @POST("/front/member/sp188/token/get")
    Observable<BaseResponse<Beans.SportInfoBean>> tokenGet(@Body HttpBody.GetSportTokenBody getSportTokenBody);

    /**
     * Relative path, so it resolves under the base URL's path. The result is a TokenWrapperEntity,
     * the same payload type that getAddressToken returns.
     */
    @POST("front/fb/token/get")
    Observable<BaseResponse<TokenWrapperEntity>> getToken(@Body GetTokenRequestBean getTokenRequestBean);

    @POST("/front/fb/address/get")
    Observable<BaseResponse<TokenWrapperEntity>> getAddressToken();

    /**
     * Unlike almost every other method, the response is not wrapped in BaseResponse. The whole
     * JSON body is parsed directly as GameUrlBean, so callers read status and data from that bean
     * itself.
     */
    @POST("/front/member/openGame")
    Observable<GameUrlBean> openGame(@Body GamePostBean gamePostBean);

    /**
     * 会员充值
     */
    @POST("/front/agent/agentDeposit")
    Observable<BaseResponse<Object>> agentDeposit(@Body HttpBody.AgentDepositBody body);

    /**
     * 会员充值记录
     */
    @POST("/front/agent/agentDepositRecord")
    Observable<BaseResponse<HttpBody.UserPrantBean<List<HttpBody.AgentDepositRecordBean>>>> agentDepositRecord(@Body HttpBody.HelpDepositRecordBody body);

    /**
     * 会员红利
     */
    @POST("/front/agent/agentBonus")
    Observable<BaseResponse<Object>> agentBonus(@Body HttpBody.AgentBonusBody body);

    /**
     * 会员红利记录
     */
    @POST("/front/agent/agentBonusRecord")
    Observable<BaseResponse<HttpBody.UserPrantBean<List<HttpBody.AgentBonusRecordBean>>>> agentBonusRecord(@Body HttpBody.AgentBonusRecordBody body);

    /**
     * 会员
     */
    @POST("/front/agent/agentMember")
    Observable<BaseResponse<BusinessMemberDetail>> agentMember(@Body HttpBody.AgentMemberBody body);

    /**
     * 代理注册
     */
    @POST("/front/member/agentRegisterMember")
    Observable<BaseResponse> agentRegisterMember(@Body RegisterRequestBean registerRequestBean);

    /**
     * 用户流水历史
     */
    @POST("/front/agent/userFund")
    Observable<BaseResponse<HttpBody.UserPrantBean<List<HttpBody.UserFoundBean>>>> userFund(@Body HttpBody.UserFoundBody body);

    /**
     * 游戏报表详情
     */
    @POST("/front/agent/GameReportDetail")
    Observable<BaseResponse<HttpBody.GameReportDetailsBePrantBean<List<HttpBody.GameReportDetailsBean>>>> GameReportDetail(@Body HttpBody.GameReportDetailBody body);

    /**
     * 帮助会员充值游戏
     */
    @POST("/front/money/amountIn")
    Observable<BaseResponse> amountIn(@Body AmountInMessage amountInMessage);

    /**
     * 游戏报表
     */
    @POST("/front/agent/gameReport")
    Observable<BaseResponse<List<HttpBody.GameReportBean>>> gameReport(@Body HttpBody.GameReportBody body);

    /**
     * 首页报表
     */
    @POST("/front/agent/indexReport")
    Observable<BaseResponse<HttpBody.IndexReportBean>> indexReport(@Body HttpBody.IndexReportBody body);

    /**
     * 本月数据
     */
    @POST("/front/agent/currentMonthData")
    Observable<BaseResponse<HttpBody.BusinessAgencyHomeMessageDataBean>> currentMonthData(@Body NotePramsBean bean);

    /**
     * 一键回收 游戏转真人
     */
    @GET("/front/money/amountInAll")
    Observable<BaseResponse<Object>> amountInAll();

    /**
     * 检测版本号
     */
    @POST("/notice/checkVersion")
    Observable<BaseResponse<VersionBean>> checkVersion(@Body HttpBody.CheckVersionBody body);

    /**
     * 收藏游戏
     */
    @POST("/front/member/collectGame")
    Observable<BaseResponse> collectGame(@Body HttpBody.GameCollectionBody body);

    /**
     * 会员端查询团队报表
     */
    @POST("/front/agent/agentChlidReport")
    Observable<BaseResponse<StatementResponseWrapperBean>> getAgentChlidReport(@Body StatementRequestBean agentReportBody);

    //游客模式试玩
    @GET("front/member/openItem")
    Observable<BaseResponse> openItem();

    //查询启动页背景图
    @GET("/notice/queryStartSpBgUrl")
    Observable<BaseResponse<ImageUrlBean>> queryStartSpBgUrl();

    /**
     * Full-address GET like testSpareUrl, differing only in that the envelope's payload is parsed
     * as SpareUrlBean. An absolute url argument bypasses the configured base URL for this single
     * request.
     */
    @GET
    Observable<BaseResponse<SpareUrlBean>> getSpareUrl(@Url String url);

    /**
     * 校验图片验证码
     */
    @POST("/notice/checkImageCap")
    Observable<BaseResponse> checkImageCap(@Body ImageCapBody imageCapBody);


    /**
     * Sends the same ImageCapBody as checkImageCap but to the second captcha check endpoint. It
     * pairs with queryImageCap2 the way checkImageCap pairs with queryImageCap, and it returns
     * only the untyped envelope.
     */
    @POST("/notice/checkImageCap2")
    Observable<BaseResponse> checkImageCap2(@Body ImageCapBody imageCapBody);

    /**
     * 三方游戏退出
     */
    @GET("/front/member/outGame")
    Observable<BaseResponse> outGame();


    /**
     * 查询三方余额
     */
    @GET("front/member/queryBalance")
    Observable<BaseResponse<List<CoinBean>>> queryBalance();

    /**
     * 查询本金
     */
    @GET("front/member/queryPrincipalBalance")
    Observable<BaseResponse<List<CoinBean>>> queryPrincipalBalance();

    /**
     * 查询三方余额
     */
    @GET("front/member/queryBalance/{serviceType}")
    Observable<BaseResponse<List<CoinBean>>> queryBalance(@Path("serviceType") String serviceType);

    /**
     * 修改头像
     */
    @POST("/front/member/updateBaseMember")
    Observable<BaseResponse> updateBaseMember(@Body PersonalInfoRequestBean bean);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/front/member/uploadImg")
    Observable<BaseResponse<List<UserPortraitBean>>> uploadImg(@Part MultipartBody.Part[] parts);

    /**
     * 上传日志
     */
    @Multipart
    @POST("/front/member/uploadLog")
    Observable<BaseResponse<List<ImgUrlBean>>> uploadLog(@Part MultipartBody.Part[] parts);

    /**
     * 移除最近游戏
     */
    @GET("/front/member/removeLastGame")
    Observable<BaseResponse> removeLastGame();

    /**
     * 最近游戏
     */
    @GET("/notice/queryLastGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryLastGame(@Path("gameType") String gameType, @Path("serviceType") String serviceType);

    /**
     * 游戏排行
     */
    @GET("/notice/queryPopularGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryPopularGame(@Path("gameType") String gameType, @Path("serviceType") String serviceType, @Query("page") String page);

    /**
     * 推荐游戏
     */
    @GET("/notice/queryHotGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryHotGame(@Path("gameType") String gameType, @Path("serviceType") String serviceType);

    /**
     * 最新游戏
     */
    @GET("/notice/queryNewGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryNewGame(@Path("gameType") String gameType, @Path("serviceType") String serviceType);

    /**
     * 游戏列表
     */
    @GET("/notice/queryGameList/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryGameList(@Path("serviceType") String serviceType);

    /**
     * 查询收藏游戏
     */
    @GET("/front/member/queryCollectGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryCollectGame(@Path("gameType") String gameType, @Path("serviceType") String serviceType);

    /**
     * 查询收藏游戏ID
     */
    @GET("/front/member/queryCollectGameID")
    Observable<BaseResponse<List<String>>> queryCollectGameID();

    /**
     * 查询是否是体育之外的三方
     */
    @GET("/front/member/queryIsConsume")
    Observable<BaseResponse<List<Beans.NoRebateGameBean>>> queryIsConsume();

    /**
     * 反馈列表
     */
    @GET("/front/member/queryFeedbackList")
    Observable<BaseResponse<List<Beans.QuestionFeedbackBean>>> queryFeedbackList();

    /**
     * 已读反馈
     */
    @GET("/front/member/readFeedback")
    Observable<BaseResponse> readFeedback();

    /**
     * 存款
     */
    @POST("/front/money/saveMoneyOrderCurrency")
    Observable<BaseResponse<Beans.BankChargeBean>> saveMoneyOrderCurrency(@Body HttpBody.SaveMoneyOrderBody body);

    /**
     * 查询存款限额
     */
    @POST("/front/money/queryDepositLimit")
    Observable<BaseResponse<Beans.OfficeDepositPrant>> queryDepositLimit(@Body HttpBody.DepositBody body);

    /**
     * 彩金转现
     */
    @GET("/front/money/scratchCard/{type}/{currencyType}")
    Observable<BaseResponse> scratchCard(@Path("type") String type, @Path("currencyType") String currencyType);

    /**
     * 查询弹窗
     */
    @GET("/front/member/queryIsRed/{matchId}/{currencyType}")
    Observable<BaseResponse<RedPurviewBean>> queryIsRed(@Path("matchId") String matchId, @Path("currencyType") String currencyType);

    /**
     * 查询红包雨权限
     */
    @GET("/front/member/queryRedRain/{currencyType}")
    Observable<BaseResponse<RedPurviewBean>> queryIsRedRain(@Path("currencyType") String currencyType);

    /**
     * 领取红包
     */
    @GET("/front/money/receiveMatchRed/{matchId}")
    Observable<BaseResponse<String>> receiveMatchRed(@Path("matchId") String matchId);

    /**
     * 领取雨点红包
     */
    @GET("/front/money/receiveRedRain/{currencyType}")
    Observable<BaseResponse<String>> receiveRedPacket(@Path("currencyType") String currencyType);

    /**
     * 领取转运金彩金
     */
    @GET("/front/money/receiveLuckyPhone/{status}")
    Observable<BaseResponse> receiveLuckyPhone(@Path("status") String status);

    /**
     * 绑定手机号
     */
    @POST("/front/member/bindPhone")
    Observable<BaseResponse> bindPhone(@Body PhoneInfoBean body);


    /**
     * 红包雨详情
     */
    @GET("/notice/queryTimeRedRain")
    Observable<BaseResponse<Beans.QueryTimeRedRainBean>> queryTimeRedRain();

    /**
     * 打开分享红包
     */
    @GET("/front/member/openShareRedPackage/{type}/{currencyType}")
    Observable<BaseResponse<RedPacketResponseBean>> openShareRedPackage(@Path("type") String type, @Path("currencyType") String currencyType);

    /**
     * 查询会员公告
     */
    @GET("/notice/queryMemberNoticeList/{type}")
    Observable<BaseResponse<List<InboxBean>>> queryMemberNoticeList(@Path("type") String type);

    /**
     * 查询消息列表
     */
    @GET("/notice/queryMessageInfoList/{isRead}")
    Observable<BaseResponse<List<InboxBean>>> queryMessageInfoList(@Path("isRead") String isRead);

    /**
     * 删除消息
     */
    @GET("/notice/deleteMessage/{id}")
    Observable<BaseResponse> deleteMessage(@Path("id") String id);

    /**
     * 查询推送通知
     */
    @GET("/notice/queryPushNotifications")
    Observable<BaseResponse<List<Beans.NotificationBean>>> queryPushNotifications();

    /**
     * 查询优惠标签
     */
    @GET("/notice/selectDict")
    Observable<BaseResponse<List<PromotionLableBean>>> selectDict(@Query("type") String type);

    /**
     * 查询客服
     */
    @GET("/notice/queryCustomerService")
    Observable<BaseResponse<Beans.CustomerServiceBean>> queryCustomerService();

    /**
     * 查询首页标题
     */
    @GET("/notice/queryPlatformMenu")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryPlatformMenu();

    /**
     * 查询代理弹窗
     */
    @GET("/front/member/queryAgentPop/{currencyType}")
    Observable<BaseResponse<MyAgentBean>> queryAgentPop(@Path("currencyType") String currencyType);

    /**
     * 查看我的玩家
     */
    @POST("/front/member/queryMyChild")
    Observable<BaseResponse<MyPlayerWrapperBean>> queryMyChild(@Body MyPlayerRequestBean myAgentRequestBean);

    /**
     * 查询注册业绩日/周/月/累计
     */
    @POST("/front/member/queryMyChildAmount")
    Observable<BaseResponse<MyPlayerWrapperBean>> queryMyChildAmount(@Body MyPlayerRequestBean myPlayerRequestBean);

    /**
     * 查询后台注册业绩日/周/月/累计
     */
    @POST("/front/member/queryMyChildTeamAmount")
    Observable<BaseResponse<MyPlayerWrapperBean>> queryMyChildTeamAmount(@Body MyPlayerRequestBean myPlayerRequestBean);

    /**
     * 业绩查询
     */
    @GET("/front/member/queryValidAmount/{todayType}/{currencyType}")
    Observable<BaseResponse<List<PerformanceQueryBean>>> performanceQuery(@Path("todayType") String todayType, @Path("currencyType") String currencyType);

    /**
     * 查询是否是运营代理
     */
    @GET("/front/member/queryIsCooperate")
    Observable<BaseResponse<BusinessAgentBean>> queryIsCooperate();

    /**
     * 查询运营代理中心信息
     */
    @GET("/front/member/queryCooperateIntro/{currencyType}")
    Observable<BaseResponse<CooperateIntroBean>> queryCooperateIntro(@Path("currencyType") String currencyType);

    /**
     * 查询运营代理历史总运营查詢
     */
    @GET("/front/member/queryCooperateOperate/{type}/{currencyType}")
    Observable<BaseResponse<AgencyOperatingData>> queryCooperateOperate(@Path("type") String type, @Path("currencyType") String currencyType);

    /**
     * 查询运营代理详细佣金
     */
    @GET("/front/member/queryCooperateBrokerage/{currencyType}")
    Observable<BaseResponse<AgentCommissionBean>> queryCooperateBrokerage(@Path("currencyType") String currencyType);

    /**
     * 查询运营代理下线游戏
     */
    @GET("/front/member/queryCooperateSubGame/{type}/{currencyType}")
    Observable<BaseResponse<List<BusinessAgentGameDataBean>>> queryCooperateSubGame(@Path("type") String type, @Path("currencyType") String currencyType);

    /**
     * 查询运营代理下线游戏详情
     */
    @POST("/front/member/queryCooperateSubGameInfo")
    Observable<BaseResponse<GameInfoResponseWrapperBean>> queryCooperateSubGameInfo(@Body GameInfoRequestBean gameInfoRequestBean);

    /**
     * 查询下线详情
     */
    @GET("/front/member/queryCooperateSubInfo/{account}/{currencyType}")
    Observable<BaseResponse<BopperationMemberDetailBean>> queryCooperateSubInfo(@Path("account") String id, @Path("currencyType") String currencyType);

    /**
     * 查询运营代理实时
     */
    @POST("/front/member/queryCooperateRealTime")
    Observable<BaseResponse<MemberInfosWrapperBean>> queryCooperateRealTime(@Body BusinessAgentRequestBean businessAgentRequestBean);

    /**
     * 查询运营代理下线列表
     */
    @POST("/front/member/queryCooperateSub")
    Observable<BaseResponse<BusinessAgentLowerMemberWrapperBean>> queryCooperateSub(@Body BusinessAgentRequestBean businessAgentRequestBean);

    /**
     * 查询卡密
     */
    @GET("/front/member/queryMemberIfBind/{currencyType}")
    Observable<BaseResponse<BankCardInfoBean>> queryMemberIfBind(@Path("currencyType") String currencyType);

    /**
     * 绑定银行卡
     */
    @POST("/front/member/saveMemberBank")
    Observable<BaseResponse> saveMemberBank(@Body BindBankCardRequestBean bean);

    /**
     * 绑定USDT
     */
    @POST("/front/member/saveMemberUsdt")
    Observable<BaseResponse> saveMemberUsdt(@Body UsdtRequestBean bean);

    /**
     * 解绑
     */
    @POST("/front/member/unBundBank")
    Observable<BaseResponse> unBundBank(@Body UnbindRequestBean bean);

    /**
     * 绑定账号
     */
    @POST("/front/member/bindAccount")
    Observable<BaseResponse> bindAccount(@Body RegisterRequestBean bean);

    /**
     * 校验验证码
     */
    @POST("/front/member/validPhoneCode")
    Observable<BaseResponse<LoginResponse>> validPhoneCode(@Body ValidatePhoneRequestBean bean);

    /**
     * 校验交易密码
     */
    @POST("/front/member/validTradePW")
    Observable<BaseResponse<LoginResponse>> validTradePw(@Body ValidTradePwRequestBean bean);

    /**
     * 代理加盟
     */
    @POST("/front/member/cooperateApply")
    Observable<BaseResponse<Object>> cooperateApply(@Body ApplyBody applyBean);

    /**
     * 资金记录
     */
    @POST("/front/member/queryDepositDraw")
    Observable<BaseResponse<DepositAndWithdrawalResponseWrapperBean>> queryDepositDraw(@Body DepositAndWithdrawalRequestBean bean);

    /**
     * 天天返水
     */
    @POST("/front/member/queryRebateRecord")
    Observable<BaseResponse<List<RebateQueryBean>>> queryRebateRecord(@Body HttpBody.RebateRecordBody body);

    /**
     * 额度转换
     */
    @POST("/front/money/amountOut")
    Observable<BaseResponse> amountOut(@Body GamePostAmountBean amountBean);

    /**
     * 查询已提交的订单
     */
    @POST("/front/ticket/queryThreeOrderList")
    Observable<BaseResponse<QueryOrderOwnListResponseWrpperBean>> queryThreeOrderList(@Body QueryOrderOwnListRequestBean bean);

    /**
     * 注单查询
     */
    @POST("/front/ticket/queryThreeOrder")
    Observable<BaseResponse<QueryOrderOwnListResponseWrpperBean>> queryThreeOrder(@Body QueryOrderOwnListRequestBean queryOrderOwnListRequestBean);

    /**
     * 三方记录
     */
    @POST("/front/member/queryCashJoural")
    Observable<BaseResponse<FundDetailsBeans>> queryCashJoural(@Body DepositAndWithdrawalRequestBean bean);

    /**
     * 查询下层充值情况
     */
    @POST("/front/member/queryChildAmountList")
    Observable<BaseResponse<List<Beans.PerformanceBean>>> queryChildAmountList(@Body CommissionRequestBean bean);

    /**
     * 查询佣金详情
     */
    @POST("/front/member/queryBrokerageList")
    Observable<BaseResponse<List<CommissionBean>>> queryBrokerageList(@Body CommissionRequestBean bean);

    /**
     * 查询历史配置提成
     */
    @GET("/front/member/queryBrokerage/{gameType}/{currencyType}")
    Observable<BaseResponse<List<RebateRateBean>>> queryBrokerage(@Path("gameType") String gameType, @Path("currencyType") String currencyType);

    /**
     * 代理查询充提报表
     */
    @GET("/front/member/queryDepositDrawReport/{type}/{currencyType}")
    Observable<BaseResponse<List<ReportFormChargeCashBean>>> queryDepositDrawReport(@Path("type") String type, @Path("currencyType") String currencyType);

    /**
     * 代理本月返點及佣金
     */
    @GET("/front/member/queryRebateReport/{type}/{currencyType}")
    Observable<BaseResponse<List<BusinessDividendReturnBean>>> queryRebateReport(@Path("type") String type, @Path("currencyType") String currencyType);

    /**
     * 會員端盈亏报表
     */
    @GET("/front/member/queryProfileLoseApp/{currencyType}")
    Observable<BaseResponse<List<ReportFormBean>>> queryProfileLoseApp(@Path("currencyType") String currencyType);

    /**
     * 团队报表
     */
    @POST("/front/member/queryTeamReport")
    Observable<BaseResponse<TeamReportFormResponseWrapperBean>> queryTeamReport(@Body TeamReportFormRequestBean bean);

    /**
     * 领取会员链接佣金
     */
    @GET("/front/member/receiveRebate/{gameType}/{currencyType}")
    Observable<BaseResponse> receiveRebate(@Path("gameType") String gameType, @Path("currencyType") String currencyType);

    /**
     * 申请运营代理
     */
    @POST("/front/agent/cooperateApplyNew")
    Observable<BaseResponse<Object>> cooperateApplyNew();

    /**
     * 取消运营代理申请
     */
    @POST("/front/agent/CancelCooperateApplyNew")
    Observable<BaseResponse<Object>> cancelCooperateApplyNew(@Body Object nullBody);

    /**
     * 查询订单是否已晒单
     */
    @POST("/front/fb/queryOrderIsBask")
    Observable<BaseResponse<OrderListMessage>> queryOrderIsBask(@Body RequestBody nullBody);

    /**
     * 查询聊天室用户信息
     */
    @POST("/front/chatRoom/user/info")
    Observable<BaseResponse<ChatRoomUsers.ChatRoomMembersInfo>> userInfo(@Body GiftRecordBody body);

    /**
     * 交收月记录
     */
    @POST("/front/agent/monthchangeLeveRecord")
    Observable<BaseResponse<MonthRecordBean>> monthchangeLeveRecord(@Body Object nullBody);

    /**
     * 查詢代理遷移線記錄
     */
    @POST("/front/agent/changeLeveList")
    Observable<BaseResponse<RecordWrapperBean>> changeLeveList(@Body MemberChangeLineRequestBean memberRequestBean);

    /**
     * 查詢代理线记录月读
     */
    @POST("/front/agent/monthChangeLineRecord")
    Observable<BaseResponse<MonthRecordBean>> monthChangeLineRecord(@Body Object nullbody);

    /**
     * 查詢代理线记录
     */
    @POST("/front/agent/changeLineLogsList")
    Observable<BaseResponse<RecordWrapperBean>> changeLineRecordsList(@Body MemberChangeLineRequestBean memberRequestBean);

    /**
     * 遷移代理綫
     */
    @POST("/front/agent/changeLeve")
    Observable<BaseResponse> changeLeve(@Body ChangelineRequestBean appRegisterBean);

    /**
     * 遷移代理綫
     */
    @POST("/front/agent/changeLine")
    Observable<BaseResponse> changeLine(@Body ChangelineRequestBean appRegisterBean);

    /**
     * 代理搜索用户安全中心
     */
    @GET("/front/member/searchSecurityCenter")
    Observable<BaseResponse<SearchSecurityResponseBean>> searchSecurityCenter();

    /**
     * 重置交易密码
     */
    @POST("/front/member/resetTradePassword")
    Observable<BaseResponse> resetTradePassword(@Body HttpBody.ResetTradePasswordBody body);

    /**
     * 讯息已读取
     */
    @GET("/notice/updateMessage/{id}")
    Observable<BaseResponse> updateMessage(@Path("id") String id);

    /**
     * 线路列表
     */
    @GET
    Observable<BaseResponse> testSpareUrlNew(@Url String urls);

    /**
     * 闪兑USDT
     */
    @POST("/front/money/exchangeUSDT")
    Observable<BaseResponse> exchangeUSDT(@Body HttpBody.LightningExchangeBody body);

    /**
     * A parameterless GET whose payload reuses the nested GameUrlBean.GameUrlDataBean type. Unlike
     * openGame, the result arrives inside the usual BaseResponse envelope.
     */
    @GET("/notice/chatFree")
    Observable<BaseResponse<GameUrlBean.GameUrlDataBean>> chatFree();

    /**
     * 查询国家币种语言
     */
    @GET("/notice/queryCountryCurrencyLanguage")
    Observable<BaseResponse<Beans.CountryCurrencyLanguageParentBean>> queryCountryCurrencyLanguage();

    /**
     * 验证接口
     */
    @GET("/notice/validCountry")
    Observable<BaseResponse<Beans.ValidCountryBean>> validCountry();

    /**
     * 查询今日返水
     */
    @GET(" front/member/queryTodayRebate2/{currencyType}")
    Observable<BaseResponse<List<Beans.RebateParentBean>>> queryTodayRebate2(@Path("currencyType") String currencyType);

    /**
     * 添加线上反馈
     */
    @POST("/front/member/addMemberFeedback")
    Observable<BaseResponse> addMemberFeedback(@Body FeedbackRequestBean feedbackRequestBean);

    /**
     * 查询今日返水
     */
    @GET("/front/member/queryTodayRebate/{currencyType}")
    Observable<BaseResponse<List<RebateQueryBean>>> queryTodayRebate(@Path("currencyType") String currencyType);

    /**
     * 未读反馈
     */
    @GET("/front/member/queryReadMessage")
    Observable<BaseResponse<Integer>> queryReadMessage();

    /**
     * 是否接收彩金
     */
    @GET("/front/member/queryLuckyPhone/{currencyType}")
    Observable<BaseResponse<LuckyNumberResponseBean>> queryLuckyPhone(@Path("currencyType") String currencyType);

    /**
     * 储蓄金额
     */
    @POST("/front/money/saveThreeOrder")
    Observable<BaseResponse<OrderBean>> saveThreeOrder(@Body SaveThreeOrderRequestBean bean);

    /**
     * 储蓄金额
     */
    @POST("/front/money/saveThreeOrder")
    Observable<BaseResponse<ThreeOrderResponseBean>> saveDigOrder(@Body SaveThreeOrderRequestBean bean);

    /**
     * 修改交易密码
     */
    @POST("/front/member/updateTradePassword")
    Observable<BaseResponse> updateTradePassword(@Body ModifyPwRequestBean bean);

    /**
     * 查询VIP领取
     */
    @GET("/front/member/queryVipDraw/{currencyType}")
    Observable<BaseResponse<List<Beans.VipDrawBean>>> queryVipDraw(@Path("currencyType") String currencyType);

    /**
     * The type argument becomes a path segment and is URL-encoded, for example "1" gives
     * /front/member/queryTask/1. The payload is parsed as Beans.PreparentJobParentBean.
     */
    @GET("/front/member/queryTask/{type}")
    Observable<BaseResponse<Beans.PreparentJobParentBean>> queryTask(@Path("type") String type);

    /**
     * 查询订单列表
     */
    @POST("/front/ticket/queryFBCancelOrder")
    Observable<BaseResponse<Beans.OwnFbOrderParentBean>> queryFBCancelOrder(@Body HttpBody.OwnFbOrderBody body);

    /**
     * Posts the cancelled-order query body and gets back a plain list of strings rather than order
     * beans. The list may be empty when nothing matches.
     */
    @POST("/front/ticket/queryFBCancelNO")
    Observable<BaseResponse<List<String>>> queryFBCancelNO(@Body HttpBody.OwnFbCancleOrderNoBody body);

    /**
     * 查询未读任务
     */
    @GET("/notice/queryTaskCount")
    Observable<BaseResponse<Beans.TaskCountBean>> queryTaskCount();

    /**
     * Posts the order-report query body and receives a list of Beans.FBOrderReportBean inside the
     * envelope.
     */
    @POST("/front/ticket/queryFBOrderReport")
    Observable<BaseResponse<List<Beans.FBOrderReportBean>>> queryFBOrderReport(@Body HttpBody.OwnReportOrderBody body);


    /**
     * 查询VIP积分
     */
    @GET("/front/member/queryVipIntegral")
    Observable<BaseResponse<List<VipPointsBean>>> queryVipIntegral();

    /**
     * 查询vip详情
     */
    @GET("front/member/queryVipRule")
    Observable<BaseResponse<List<VipPointsParentBean>>> queryVipRule();

    /**
     * 查询vip信息
     */
    @GET("/front/member/queryVip/{currencyType}")
    Observable<BaseResponse<UserVipBaen>> queryVip(@Path("currencyType") String currencyType);

    /**
     * The gameType argument is placed in the path, so one call fetches VIP information for one
     * game type at a time. The payload is Beans.VipInfoParentBean.
     */
    @GET("/front/member/queryVipInfo/{gameType}")
    Observable<BaseResponse<Beans.VipInfoParentBean>> queryVipInfo(@Path("gameType") String gameType);

    /**
     * A parameterless GET whose payload is a list of Beans.VipInfoGameBean. It is the companion
     * listing to queryVipInfo, which takes a game type in its path.
     */
    @GET("/front/member/queryVipInfoGame")
    Observable<BaseResponse<List<Beans.VipInfoGameBean>>> queryVipInfoGame();

    /**
     * 领取任务奖励
     */
    @GET("/front/member/receiveTaskReward/{type}/{id}")
    Observable<BaseResponse> receiveTaskReward(@Path("type") String type, @Path("id") String id);

    /**
     * 任务记录
     */
    @POST("/front/member/queryTaskRecord")
    Observable<BaseResponse<Beans.TaskRecordParentBean>> queryTaskRecord(@Body HttpBody.TaskRecordBody body);

    /**
     * 查询USDT余额
     */
    @GET("/front/money/queryUSDTBalance")
    Observable<BaseResponse<List<BTCTransformationBean>>> queryUSDTBalance();

    /**
     * 提款
     */
    @POST("/front/money/saveDrawMoneyCurrency")
    Observable<BaseResponse<CashOutOrderBean>> saveDrawMoneyCurrency(@Body Beans.SaveDrawUSDTInfoBody3 body);

    /**
     * A parameterless GET returning the exchange records as a list of Beans.ExchangeRecordBean. No
     * paging or filter is sent, so the server decides how many entries come back.
     */
    @GET("/front/money/queryExchangeRecord")
    Observable<BaseResponse<List<Beans.ExchangeRecordBean>>> queryExchangeRecord();

    /**
     * 查询订单详情晒单
     */
    @POST("/front/fb/queryBaskOrder")
    Observable<BaseResponse<Beans.ShowOrderParentBean>> queryBaskOrder(@Body HttpBody.BaskOrderBody body);

    /**
     * 查询客服热线
     */
    @GET("/notice/queryHotline")
    Observable<BaseResponse<HotlineBean>> queryHotline();

    /**
     * 查询充值币种
     */
    @GET("/front/money/queryDepositCurrency")
    Observable<BaseResponse<Beans.RechargeBean>> queryDepositCurrency();

    /**
     * 查询提款币种和最小金额
     */
    @GET("/front/money/queryDrawConditionCurrency")
    Observable<BaseResponse<HashMap<String, Object>>> queryDrawConditionCurrency();

    /**
     * 查询提款币种和最小金额
     */
    @GET("/front/money/queryDrawConditionCurrency")
    Observable<BaseResponse<DrawCondition>> queryDrawConditionCurrency2();

    /**
     * 更新三方订单
     */
    @GET("/front/money/updateThreeOrder/{orderNo}")
    Observable<BaseResponse<ThreeOrderResponseBean>> updateThreeOrder(@Path("orderNo") String orderNo);

    /**
     * 查询三方订单链接
     */
    @GET("/front/money/queryThreeOrderUrl/{orderNo}")
    Observable<BaseResponse<String>> queryThreeOrderUrl(@Path("orderNo") String orderNo);

    /**
     * 取消充值订单
     */
    @GET("/front/money/cancelDepositOrder/{orderNo}")
    Observable<BaseResponse> cancelDepositOrder(@Path("orderNo") String orderNo);

    /**
     * 查询充值订单状态
     */
    @GET("/front/money/queryDepositStatus/{orderNo}")
    Observable<BaseResponse<Beans.DepositStatusBean>> queryDepositStatus(@Path("orderNo") String orderNo);

    /**
     * 查询P24COIN支付订单
     */
    @GET("/front/money/queryP24COINPayOrder/{orderNo}")
    Observable<BaseResponse<Beans.P24CoinBean>> queryP24COINPayOrder(@Path("orderNo") String orderNo);

    /**
     * A parameterless GET whose payload is Beans.CoinIconBean.
     */
    @GET("/notice/queryBaseIcon")
    Observable<BaseResponse<Beans.CoinIconBean>> queryBaseIcon();

    /**
     * 查询打开游戏后币种跟中文
     */
    @POST("/notice/queryLanguageTrans")
    Observable<BaseResponse<HashMap<String, String>>> queryLanguageTrans(@Body HttpBody.LanguageBody body);

    /**
     * A parameterless GET whose payload is a list of GameTypeBean entries. The list can be empty
     * if the server returns none.
     */
    @GET("/notice/queryThreeGameTypeList")
    Observable<BaseResponse<List<GameTypeBean>>> queryThreeGameTypeList();

    /**
     * 查询分享游戏
     */
    @GET("/front/member/queryShareGame")
    Observable<BaseResponse<List<ShareQrCodeBean>>> queryShareGame();

}
