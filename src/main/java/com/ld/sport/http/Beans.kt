/*
 * Defines the app's HTTP payload shapes as nested data classes, each a mutable holder whose only
 * behaviour is the equals, hashCode, copy and toString that Kotlin generates from its constructor
 * properties. Parent beans hold lists of child beans, so one object graph mirrors one nested
 * response, for example RechargeBean over deposit and order lists, or AmusementGameBean over menu
 * and game lists. A few types also serve BaseRecyclerViewAdapterHelper adapters: the menu bean
 * supplies a view type through MultiItemEntity, and the support and lottery beans form expandable
 * trees through BaseNode. The classes share no state.
 */
package com.ld.sport.http

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.OwnFbOrderBean
import com.ld.sport.http.bean.RebateQueryBean
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.bean.chat.OrderListMessage
import java.io.Serializable

/**
 * Beans declares no members of its own; it only namespaces the nested classes, which callers reach
 * as Beans.DepositBean and so on.
 */
class Beans {
    data class DepositBean(
        var label: String,
        var describe: String,
        var picImg: String,
        var depositType: String
    )

    /**
     * balance stays a String, so no parsing or rounding happens here; toFixed is a separate Int
     * field with no link to balance enforced in this class.
     */
    data class UsdtDepositBean(
        var toFixed: Int,
        var usdtId: Int,
        var balance: String,
        var usdtName: String,
        var describe: String,
    )

    /**
     * The lists are MutableList and are held by reference, so adding or removing entries changes
     * them for every holder of the same bean.
     */
    data class RechargeBean(
        var deposit: MutableList<DepositBean>,
        var usdtDeposit: MutableList<UsdtDepositBean>,
        var orderList: MutableList<BankChargeBean>,

        )

    data class OfficeDeposit(
        var gatherMax: String,
        var gatherMin: String,
    )

    /**
     * threeDeposit and usdtDeposit share the element type ThreeDepositBean, so the same rendering
     * code can handle either list; depositMultiple and depositQuickAmount arrive as raw Strings.
     */
    data class OfficeDepositPrant(
        var officeDeposit: OfficeDeposit,
        var threeDeposit: List<ThreeDepositBean>,
        var usdtDeposit: List<ThreeDepositBean>,
        var depositMultiple: String,
        var depositQuickAmount: String,
    )

    data class VndBankBean(var name: String, var code: String)



    /**
     * Java serialization of this bean works because all twenty fields are Strings; generated
     * equals compares all twenty, so two orders with the same orderNo but another differing field
     * are not equal.
     */
    data class BankChargeBean(
        var bankAccount: String,
        var currencyType: String,
        var amount: String,
        var code: String,
        var orderNo: String,
        var qrCode: String,
        var receiver: String,
        var incomeType: String,
        var now: String,//当前时间

        var bankNo: String,//金额类型为银行卡，传银行卡号
        var applyDate: String,//申请时间
        var status: String,
        var usdtLogo: String,
        var bankName: String,
        var logo: String,//银行类型图标

        var bankPoint: String,//银行类型

        var depoistName: String,
        var androidUrl: String,//下载地址
        var androidDownUrl: String,//apk下载地址
        var packageNameAndroid: String,//包名
    ) : Serializable

    /**
     * All seven fields are required constructor arguments with no defaults, so a caller must
     * supply every one, even as an empty string.
     */
    data class SaveDrawUSDTInfoBody3(
        var bankId: String,
        var applyAmount: String,
        var tradePassword: String,
        var currencyType: String,
        var type: String,//提款账户

        var bankNo: String,//卡号或者电子钱包

        var bankAccount: String,
    )

    /**
     * Holder only. Each field is non-null, so null values are rejected at construction.
     */
    //三方体育和默认游戏列表
    data class SportGameListBean(
        var id: String,
        var name: String,
        var iconUrl: String,
        var status: String
    )

    /**
     * The generic content lets one envelope carry any payload type beside its wsType; equality and
     * toString of the envelope depend on those of T.
     */
    data class ChatRoomSendPrantBean<T>(
        var wsType: String,
        var content: T
    )

    data class ChatRoomSendChildBean(
        var data: String
    )


    data class ChatRoomSendContentBean(
        var receiver: String,
        var content: String,
        var appKey: String,
        var languageType: String,
        var sender: String
    )

    data class ChatRoomSendChildContentBean(
        var content: String,
        var appKey: String
    )

    /**
     * Server addresses, id, token and appKey travel together in one bean, so replacing any one of
     * them means building or mutating the whole object.
     */
    data class SportInfoBean(
        var apiServerAddress: String,
        var pushServerAddress: String,
        var id: String,
        var token: String,
        var appKey: String
    )

    data class BetOrderDetailsBean(
        var type: String,
        var content: String
    )

    data class JoinBlockchainBean(
        var action: String,
        var usdtType: String,
        var periodType: String,
        var currencyType: String
    )


    /**
     * Six of the lists (last, hot, newGame, popularList, gameList, collect) share
     * AmusementGamePlateformListBean, so the same item handling fits each; menu holds the grouped
     * form.
     */
    data class AmusementGameBean (
        // 菜单列表
        var menu: MutableList<AmusementGamePlateformMenuBean>,
        // 最后游戏
        var last: MutableList<AmusementGamePlateformListBean>,
        // 热门游戏
        var hot: MutableList<AmusementGamePlateformListBean>,
        // 最新游戏
        var newGame: MutableList<AmusementGamePlateformListBean>,
        var popularList: MutableList<AmusementGamePlateformListBean>,
        // 全部游戏
        var gameList: MutableList<AmusementGamePlateformListBean>,
        // 我的收藏
        var collect: MutableList<AmusementGamePlateformListBean>,
        var imgServerUrl: String,

    )

    /**
     * data defaults to null and the four image URLs default to "", yet all are nullable, so
     * callers must still handle null when a parser sets them that way.
     */
    data class AmusementGamePlateformMenuBean (
        var name: String,
        var gameType: String,
        var iconUrl: String,
        var plateformList: MutableList<AmusementGamePlateformListBean>,
        var data: AmusementGamePlateformListBean? = null,
        var smallLightUrl: String? = "",
        var longLightUrl: String? = "",
        var smallDarkUrl: String? = "",
        var longDarkUrl: String? = "",
    ):Serializable, MultiItemEntity {
        // Declared in the body, so it is left out of equals, hashCode, toString and copy; copy()
        // therefore resets it to -100, and the adapter sees -100 as the view type until a caller
        // sets it.
        var itemMultiType = -100
        override val itemType: Int
            get() = itemMultiType
    }
    /**
     * Carries the same four URL fields with the same "" defaults as the menu bean; constructing it
     * with no arguments yields four empty strings.
     */
    data class PlateformBgUrlBean (
        var smallLightUrl: String? = "",
        var longLightUrl: String? = "",
        var smallDarkUrl: String? = "",
        var longDarkUrl: String? = "",
    )


    /**
     * Flags such as isCollect and isNew are Strings, not Booleans. collectionGameId is a body
     * property outside equals: serviceType "AG" with gameId "12" gives "AG&12", and an empty
     * gameId gives just "AG".
     */
    data class AmusementGamePlateformListBean(
        var serviceType: String,
        var imgUrl: String,//游戏图片标志
        var bigImgUrl: String,//游戏图片标志 大图
        var gameType: String,
        var isTransverse: String,//是否横向
        var defendEnd: String,
        var now: String,
        var isCollect: String,//是否收藏
        var name: String,//游戏名称
        var defendStart: String,
        var isChildren: String,//是否有子游戏
        var isNew: String,//是否新增
        var isTourist: String,//是否允许游客试玩
        var shortName: String,//简写
        var menuUrl: String,//新游戏icon
        var blackMenuUrl: String,//黑色新游戏icon
        var gameId: String,//游戏id
        var bigType: String = "",
        var singleWallet: String = ""
    ) : Serializable {
        // Service type, followed by "&gameId" when a game id is set
        val collectionGameId: String
            get() = serviceType + if (gameId.isNullOrEmpty()) "" else "&$gameId"
    }

    /**
     * Amount and count are Strings, so any arithmetic needs explicit parsing by the caller.
     */
    data class VipDrawBean(
        var drawAmount: String,
        var drawCount: String,
        var vipLevel: String
    )

    data class VipInfoGameBean(
        var gameType: String,
        var name: String,
        var iconUrl: String
    )

    // Data holders for VIP information, exchange records, performance figures,
    // sharing details and question feedback.

    data class VipInfoParentBean(
        var name: HashMap<String, String>,
        var vip: HashMap<String, List<VipLevelBean>>
    )

    /**
     * Values of VipInfoParentBean.vip are lists of these, keyed by a String; each entry repeats
     * its own gameType and vipLevel.
     */
    data class VipLevelBean(
        var gameType: String,
        var rebate: String,
        var vipLevel: String
    )

    /**
     * Nothing here ties fromAmount, toAmount and price together; the three are stored exactly as
     * received.
     */
    data class ExchangeRecordBean(
        var fromCurrency: String,
        var toCurrency: String,
        var fromAmount: String,
        var toAmount: String,
        var exchangeTime: String,
        var price: String
    )

    data class PerformanceBean(
        var validAmount: String,
        var account: String
    )

    data class ShareBean(
        var imgUrl: String,
        var route: String,
        var name: String
    )
    /**
     * Serializable with seven String fields, so the whole record can be written with Java
     * serialization.
     */
    data class QuestionFeedbackBean(
        var title: String,
        var message: String,
        var imgUrl: String,
        var reply: String,
        var lcd: String,
        var id: String,
        var serverUrl: String,
    ) : Serializable


    /**
     * Wraps the record list in one object so the response body maps to a single field named list.
     */
    data class TaskRecordParentBean(
        var list: MutableList<TaskRecordBean>
    )

    data class TaskRecordBean(
        var amount: String,
        var currencyType: String,
        var remark: String,
        var createTime: String
    )

    /**
     * depositCnt is the only Int; register is one PreparentJobBean held apart from the list and
     * must be non-null at construction.
     */
    data class PreparentJobParentBean(
        var finishAmount: String,
        var depositCnt: Int, //交易次数
        var list: MutableList<PreparentJobBean>, // 已领取任务列表
        var register: PreparentJobBean, // 在线注册任务数据
    )

    /**
     * task is a list of this same type, so the beans form a tree of any depth; a leaf needs an
     * empty list, and generated equals and hashCode recurse through every level.
     */
    data class PreparentJobBean(
        var used: String, //	是否使用
        var people: String,//	接收总人数
        var task: MutableList<PreparentJobBean>, // 领取任务列表
        var name: String, // 任务名称
        var gameType: String, // 游戏类型
        var recharge: String, // 充值金额
        var finishAmount: String, // 完成金额
        var validAmount: String, // 有效投注金额
        var taskName: String, // 任务标题
        var amount: String, // 完成任务可得到的金额
        var memberMin: String, // 最小层级范围
        var memberMax: String, // 最大层级范围
        var id: String, //	任务ID
        var status: String, //	任务状态
        var registerId: String, // 注册任务Id
    )

    // This file shows one section of the Beans class, which holds a group of nested data holder classes.
    // This section covers the rebate, country and currency, order list and coin icon holders.
    data class RebateParentBean(
        var plateformList: List<RebateQueryBean>,
        var gameType: String,
        var name: String
    )

    /**
     * status, ip and country are all Strings; any checks on them happen outside this bean.
     */
    data class ValidCountryBean(
        var status: String,
        var ip: String,
        var country: String
    )

    /**
     * 国家，币种，语言
     */
    data class CountryCurrencyLanguageBean(
        var currencyType: String,
        var areaCode: String,
        var language: String,
        var isSend: String,
        var countryName: String,
        var countryId: String,
        var isDefault: String
    )

    /**
     * 选择语言，国家，币种
     */
    data class SelectCountryCurrencyLanguageBean(
        var data: CountryCurrencyLanguageBean,
        var index: String
    )

    /**
     * 选择语言，国家，币种
     */
    data class CountryCurrencyLanguageParentBean(
        var list: List<CountryCurrencyLanguageBean>,
        var defaultAreaCode: String,
        var registerRoute: String,
        var defaultCurrency: String
    )

    /**
     * Wraps the chat order messages so the response maps to one orderList field.
     */
    data class ShowOrderParentBean(
        var orderList: List<OrderListMessage>
    )

    /**
     * Wraps the coin list under the currencyIcon key.
     */
    data class CoinIconBean(
        var currencyIcon: List<CoinBean>
    )

    // Nested data holders for unsettled bets, technical support entries,
    // lottery entries, notifications and games without rebate.

    data class UnsettledFromBean(
        var cid: Int,
        var num: Int,
        var allBetAmount: Double,
        var allMaybeWinAmount: Double,
        var currency: String
    )

    /**
     * Parent row of an expandable list; BaseExpandNode lets the adapter open and close it, and its
     * children are the content beans in list.
     */
    data class TechnicalSupportTitleBean(
        var title: String,
        var num: String,
        var list: List<TechnicalSupportContentBean>
    ) : BaseExpandNode() {
        // Builds a new MutableList on each read, so a null or empty list gives an empty child
        // list, and changes to the returned list never reach list.
        override val childNode: MutableList<BaseNode> get() = if (list.isNullOrEmpty()) mutableListOf() else list.toMutableList<BaseNode>()
    }

    data class TechnicalSupportContentBean(
        var content: String
    ) : BaseNode() {
        /**
         * Returning null marks each content entry as a leaf with no children.
         */
        override val childNode: MutableList<BaseNode>? get() = null
    }

    /**
     * Top of a three-level tree: LotteryTitleBean, then LotteryTitleChildBean, then
     * TechnicalSupportContentBean leaves.
     */
    data class LotteryTitleBean(
        var title: String,
        var num: String,
        var list: List<LotteryTitleChildBean>
    ) : BaseExpandNode() {
        override val childNode: MutableList<BaseNode> get() = if (list.isNullOrEmpty()) mutableListOf() else list.toMutableList<BaseNode>()
    }

    data class LotteryTitleChildBean(
        var title: String,
        var num: String,
        var list: List<TechnicalSupportContentBean>
    ) : BaseExpandNode() {
        /**
         * Middle level: exposes its content beans as children, using the same copy-on-read rule as
         * the title nodes.
         */
        override val childNode: MutableList<BaseNode> get() = if (list.isNullOrEmpty()) mutableListOf() else list.toMutableList<BaseNode>()
    }

    data class NotificationBean(
        var id: String,
        var title: String,
        var noticeTime: String,
        var content: String
    )

    data class NoRebateGameBean(
        var gameName: String,
        var serviceName: String
    )


    /**
     * isRedRainTime is a real Boolean, while time stays a String that this class does not parse.
     */
    data class QueryTimeRedRainBean(var isRedRainTime: Boolean, var time: String, var id: String)
    data class CustomerServiceBean(var serviceUrl: String)
    data class TaskCountBean(var inviteCnt: Int, var newPeopleCnt: Int, var dayCnt: Int, var weekCnt: Int, var passCnt: Int)
    /**
     * count is stored apart from list, and nothing here keeps it equal to list.size.
     */
    data class OwnFbOrderParentBean(var count: Int, var list: List<OwnFbOrderBean>)
    /**
     * Amounts are Doubles here, unlike most beans in this class, so binary floating-point rounding
     * applies to them.
     */
    data class FBOrderReportBean(var currencyType: String, var realAmount: Double, var amount: Double, var cnt: Int)
    /**
     * Ten String fields, all serializable, so the whole bean can be written with Java
     * serialization.
     */
    data class P24CoinBean(var currencyType:String, var amount:String, var orderNo:String, var qrCode:String, var wakeUrl:String, var createTime:String, var ownOrderNo:String, var now:String, var downloadUrl:String, var ownAmount:String):java.io.Serializable
    /**
     * Holds only the status String; what its values mean is left to callers.
     */
    data class DepositStatusBean(var status:String)
}
