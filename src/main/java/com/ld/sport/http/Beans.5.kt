package com.ld.sport.http

import java.io.Serializable

class Beans {

    /**
     * Flags such as isCollect and isNew are held as strings, not booleans, so each reader must
     * compare the raw text.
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
        fun getCollectionGameId(): String {
            // For example, serviceType "S" with gameId "7" gives "S&7", and an empty gameId gives
            // plain "S", never "S&".
            return serviceType + if (gameId.isNullOrEmpty()) "" else "&$gameId"
        }
    }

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
}
