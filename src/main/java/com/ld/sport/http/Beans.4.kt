package com.ld.sport.http

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class Beans {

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
        /**
         * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; a
         * copied menu item starts again at -100.
         */
        var itemMultiType = -100
        /**
         * A multi-type adapter chooses the item layout from this value, so it stays -100 until
         * something sets itemMultiType.
         */
        override val itemType: Int
            get() = itemMultiType
    }
    data class PlateformBgUrlBean (
        var smallLightUrl: String? = "",
        var longLightUrl: String? = "",
        var smallDarkUrl: String? = "",
        var longDarkUrl: String? = "",
    )
}
