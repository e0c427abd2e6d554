package com.ld.sport.http

import com.ld.sport.http.bean.ThreeDepositBean

/**
 * Nested classes hold no outer instance, so each is built on its own.
 */
class Beans {
    /**
     * Fields are var, so changing one after use as a map key or set element changes hashCode.
     */
    data class DepositBean(
        var label: String,
        var describe: String,
        var picImg: String,
        var depositType: String
    )

    data class UsdtDepositBean(
        var toFixed: Int,
        var usdtId: Int,
        var balance: String,
        var usdtName: String,
        var describe: String,
    )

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
     * Constructor order fixes componentN order, so reordering fields breaks positional
     * destructuring.
     */
    data class OfficeDepositPrant(
        var officeDeposit: OfficeDeposit,
        var threeDeposit: List<ThreeDepositBean>,
        var usdtDeposit: List<ThreeDepositBean>,
        var depositMultiple: String,
        var depositQuickAmount: String,
    )

    data class VndBankBean(var name: String, var code: String)

}
