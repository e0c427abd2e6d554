package com.ld.sport.http

import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.RebateQueryBean
import com.ld.sport.http.bean.chat.OrderListMessage

// This file shows one section of the Beans class, which holds a group of nested data holder classes.
// This section covers the rebate, country and currency, order list and coin icon holders.
class Beans {
    /**
     * Constructor vars drive the generated equals and hashCode, so changing one after the object
     * is used as a hash key breaks lookup.
     */
    data class RebateParentBean(
        var plateformList: List<RebateQueryBean>,
        var gameType: String,
        var name: String
    )

    /**
     * All fields are non-null Strings; status is stored as text, not as a number or enum.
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
     * Generated equality compares orderList element by element.
     */
    data class ShowOrderParentBean(
        var orderList: List<OrderListMessage>
    )

    data class CoinIconBean(
        var currencyIcon: List<CoinBean>
    )
}
