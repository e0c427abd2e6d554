package com.ld.sport.http

/**
 * Holder only. Each field is non-null, so null values are rejected at construction.
 */
class Beans {
    //三方体育和默认游戏列表
    data class SportGameListBean(
        var id: String,
        var name: String,
        var iconUrl: String,
        var status: String
    )

    /**
     * Generic wrapper: wsType sits beside a content of any type T, so one class can carry each
     * kind of payload.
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
}
