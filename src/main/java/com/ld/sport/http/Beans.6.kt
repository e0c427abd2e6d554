package com.ld.sport.http

import java.io.Serializable

// Data holders for VIP information, exchange records, performance figures,
// sharing details and question feedback.
class Beans {

    data class VipInfoParentBean(
        var name: HashMap<String, String>,
        var vip: HashMap<String, List<VipLevelBean>>
    )

    data class VipLevelBean(
        var gameType: String,
        var rebate: String,
        var vipLevel: String
    )

    /**
     * Amounts and price are kept as Strings, so nothing is rounded here; arithmetic must parse
     * them first.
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
     * The only Serializable holder here; every field is a String, so Java serialization of an
     * instance needs no further Serializable types.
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

}
