package com.ld.sport.ui.widget

import android.view.View
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

/**
 * Tells the user that a sport provider (its display name, e.g. Constants.nameFB) can't be
 * reached: "<name> is under maintenance", with one button that closes it.
 */
class FBErrorFragmentDialog(name: String) : TipsFragmentDialog(
    String.format(LanguageManager.getString(R.string.under_maintenance), name),
    "",
    "",
    LanguageManager.getString(R.string.confirm)
) {
    init {
        setLeftViewVisibility(View.GONE)
    }
}
