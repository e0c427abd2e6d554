/*
 * A custom digit keypad that writes into whichever EditText was given to setEditText. Each digit
 * button goes through setAddText, and the delete button trims the last character. Until
 * setEditText is called, every key press is ignored. hideSoftInput switches that field to
 * TYPE_NULL so the system keyboard stays away, and it must come after setEditText.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.ld.sport.R
import com.ld.sport.ui.utils.zeroToDouble

/**
 *  数字键盘输入
 */
class NumKeyboardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    var et: EditText? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_num_keyboard, this)
        findViewById<View>(R.id.tv_one).setOnClickListener {
            setAddText("1")
        }
        findViewById<View>(R.id.tv_two).setOnClickListener {
            setAddText("2")
        }
        findViewById<View>(R.id.tv_three).setOnClickListener {
            setAddText("3")
        }
        findViewById<View>(R.id.tv_four).setOnClickListener {
            setAddText("4")
        }
        findViewById<View>(R.id.tv_five).setOnClickListener {
            setAddText("5")
        }
        findViewById<View>(R.id.tv_six).setOnClickListener {
            setAddText("6")
        }
        findViewById<View>(R.id.tv_seven).setOnClickListener {
            setAddText("7")
        }
        findViewById<View>(R.id.tv_eight).setOnClickListener {
            setAddText("8")
        }
        findViewById<View>(R.id.tv_nine).setOnClickListener {
            setAddText("9")
        }
        findViewById<View>(R.id.tv_zero).setOnClickListener {
            setAddText("0")
        }
        findViewById<View>(R.id.tv_delete).setOnClickListener {
            et?.let {
                // Returning on empty text keeps the delete range below from starting at -1.
                if (it.getText().toString().length == 0) return@setOnClickListener
                val editable: Editable = it.editableText
                // Removes only the last character, e.g. "125" becomes "12".
                editable.delete(editable.toString().length-1, editable.toString().length)
            }

        }
    }
    fun setEditText(editText: EditText) {
        et = editText
    }

    fun hideSoftInput() {
        et!!.inputType = InputType.TYPE_NULL
    }

    fun setAddText(text: String) {
        et?.let {
            val editable: Editable = it.editableText
            // When zeroToDouble reads the current text as 0.0, the digit replaces the whole text
            // instead of being appended. For example, "0" followed by a press of 5 gives "5", not
            // "05".
            if (it.text.toString().zeroToDouble()==0.0){
                it.setText(text)
            }else{
                editable.append(text)
            }
        }

    }
}
