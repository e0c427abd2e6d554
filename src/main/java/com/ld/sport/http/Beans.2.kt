package com.ld.sport.http

import java.io.Serializable

/**
 * Has no members of its own and only groups the nested classes.
 */
class Beans {


    /**
     * Serializable so the whole object can go through Java serialization; every field is a
     * non-null String, so each must be supplied, even an empty one.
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
     * Unlike BankChargeBean this is not Serializable; the amount goes in as a String, unparsed.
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
}
