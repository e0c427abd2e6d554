/*
 * Password popup job that always takes part in the sequence but shows ModifyPasswordFragmentDialog
 * only when isUpdatePW is set. Otherwise it calls back at once so the sequence moves on.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.ui.app.MyApplication

class ModifyPasswordSingleJob: MainPopSingleJob {
    override fun handle(): Boolean {
        return true
    }

    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit){
        if(userInfoDetailsBean.isUpdatePW){
            // The dialog holds the callback and calls it when it closes.
            val dialog =ModifyPasswordFragmentDialog({ callback() })
            dialog.show(((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager,"")
        } else {
            callback()
        }
    }
}
