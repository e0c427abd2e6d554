package com.ld.sport.http

import com.ld.sport.http.bean.OwnFbOrderBean

/**
 * Holds no state; it only groups the nested data classes.
 */
class Beans {

    data class QueryTimeRedRainBean(var isRedRainTime: Boolean, var time: String, var id: String)
    data class CustomerServiceBean(var serviceUrl: String)
    data class TaskCountBean(var inviteCnt: Int, var newPeopleCnt: Int, var dayCnt: Int, var weekCnt: Int, var passCnt: Int)
    data class OwnFbOrderParentBean(var count: Int, var list: List<OwnFbOrderBean>)
    data class FBOrderReportBean(var currencyType: String, var realAmount: Double, var amount: Double, var cnt: Int)
    /**
     * Implements java.io.Serializable so Java serialization can write it; every field, amounts and
     * times included, stays a String.
     */
    data class P24CoinBean(var currencyType:String, var amount:String, var orderNo:String, var qrCode:String, var wakeUrl:String, var createTime:String, var ownOrderNo:String, var now:String, var downloadUrl:String, var ownAmount:String):java.io.Serializable
    data class DepositStatusBean(var status:String)
}
