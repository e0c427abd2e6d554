/*
 * textWatcherCleanIconVisibility sets the icon's visibility from the current text, then keeps it
 * in step through a TextWatcher.
 */
package com.ld.sport.ui.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Shows an input's clear icon only while the input holds text (the caller handles the icon's
 * tap).
 */
class TextWatcherCleanIconVisibilityUtils {
    companion object {
        fun textWatcherCleanIconVisibility(input: TextView, cleanIcon: View) {
            // Set once up front so prefilled text shows the icon at once.
            cleanIcon.visibility = if (input.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Each call adds another watcher; calling it twice on one input leaves two.
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Runs after every edit, including the caller clearing the text, so clearing
                    // hides the icon.
                    cleanIcon.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
    }
}
