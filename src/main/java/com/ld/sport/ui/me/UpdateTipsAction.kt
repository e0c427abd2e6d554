/*
 * Dismisses the LodingUtils loading indicator and shows the localized update_tips toast.
 * requireActivity throws if the fragment is detached.
 */
package com.ld.sport.ui.me

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.LodingUtils
import com.luck.picture.lib.tools.ToastUtils

internal class UpdateTipsAction(private val fragment: MeFragment) : () -> Unit {
    override fun invoke() {
        LodingUtils.dissmiss()
        ToastUtils.s(fragment.requireActivity(), LanguageManager.getString(R.string.update_tips))

    }
}
