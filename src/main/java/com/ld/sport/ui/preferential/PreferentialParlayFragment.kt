package com.ld.sport.ui.preferential

import android.os.Bundle
import android.view.View
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.ui.utils.AppSPUtils
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * The pass-levels tab: the challenge tasks (task type "5") with their progress, drawn by
 * PreferentialJobAdapter. A reward ready to claim is claimed by a tap; an unfinished one opens
 * the games tab to play on.
 */
class PreferentialParlayFragment : PreferentialListFragment<Beans.PreparentJobParentBean>() {
    override val mAdapter = PreferentialJobAdapter()

    override fun request(): Observable<Beans.PreparentJobParentBean> = TicketControllerLoader.getInstance().queryTask(TYPE)

    override fun show(data: Beans.PreparentJobParentBean) {
        mAdapter.finishAmount = data.finishAmount
        mAdapter.setNewInstance(data.list.toMutableList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mAdapter.type = TYPE
        super.onViewCreated(view, savedInstanceState)
        mAdapter.setOnItemClickListener { _, _, position ->
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnItemClickListener
            val bean = mAdapter.data[position]
            when (bean.status) {
                "1", "2" -> claim(TicketControllerLoader.getInstance().receiveTaskReward(TYPE, bean.id))
                "4" -> EventBus.getDefault().post(OpenFunEventMessage(""))
            }
        }
    }

    companion object {
        private const val TYPE = "5"
    }
}
