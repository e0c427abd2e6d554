package com.ld.sport.http

class Beans {

    data class TaskRecordParentBean(
        var list: MutableList<TaskRecordBean>
    )

    /**
     * Amount and time are strings, so callers must parse them before doing arithmetic or sorting.
     */
    data class TaskRecordBean(
        var amount: String,
        var currencyType: String,
        var remark: String,
        var createTime: String
    )

    data class PreparentJobParentBean(
        var finishAmount: String,
        var depositCnt: Int, //交易次数
        var list: MutableList<PreparentJobBean>, // 已领取任务列表
        var register: PreparentJobBean, // 在线注册任务数据
    )

    /**
     * Recursive type: task holds nested PreparentJobBean entries, so one shape serves both a job
     * and its tasks.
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

}
