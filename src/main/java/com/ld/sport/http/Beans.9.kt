package com.ld.sport.http

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

// Nested data holders for unsettled bets, technical support entries,
// lottery entries, notifications and games without rebate.
class Beans {

    data class UnsettledFromBean(
        var cid: Int,
        var num: Int,
        var allBetAmount: Double,
        var allMaybeWinAmount: Double,
        var currency: String
    )

    data class TechnicalSupportTitleBean(
        var title: String,
        var num: String,
        var list: List<TechnicalSupportContentBean>
    ) : BaseExpandNode() {
        /**
         * Builds a new list on each read, so changes to it never reach list; a null or empty list
         * gives no children.
         */
        override val childNode: MutableList<BaseNode> get() = if (list.isNullOrEmpty()) mutableListOf() else list.toMutableList<BaseNode>()
    }

    data class TechnicalSupportContentBean(
        var content: String
    ) : BaseNode() {
        /**
         * Null marks this entry as a leaf with nothing to expand.
         */
        override val childNode: MutableList<BaseNode>? get() = null
    }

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
         * Middle level: a child of LotteryTitleBean that itself expands to content entries, making
         * a three-level tree.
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
}
