/*
 * Shows a bottom sheet of game actions (refresh, enter or leave full screen, share, open web,
 * cancel) whose work is done by lambdas the caller passes in. onCreate applies the dialog style,
 * onStart sizes and places the window, and onViewCreated wires each row to run its lambda and then
 * dismiss. The isQuiteFullScreen flag, read when the view is created, decides which of the two
 * full-screen rows is visible.
 */
package com.ld.sport.ui.games

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ld.sport.R

/**
 * 游戏设置 刷新 全屏
 *
 * The callbacks can't be saved, so a dialog the system rebuilds closes itself.
 */
class GameSettingFragmentDialog(
    var refresh: () -> Unit = {},
    var fullScreen: () -> Unit = {},
    var share: () -> Unit = {},
    var isQuiteFullScreen: Boolean = false,
    var openWeb: () -> Unit = {}
) : DialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, or the NoticeDialogStyle theme
        // is not applied.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM

            // use ViewGroup.LayoutParams.MATCH_PARENT
            // if you want to fill the screen
            val display = requireActivity().windowManager.defaultDisplay
            params.width = (display.width * 1)
            // The sheet spans the full display width and 23% of its height, so a 1080 x 2000
            // display gives a 1080 x 460 window pinned to the bottom.
            params.height = (display.height * 0.23).toInt()
            params.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = params
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_game_setting, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here leaves every row without a click listener, so only the dismissal takes
        // effect.
        if (savedInstanceState != null) return dismiss()

        requireView().findViewById<LinearLayout>(R.id.ll_refresh).setOnClickListener {
            refresh.invoke()
            dismiss()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_full_screen).setOnClickListener {
            fullScreen.invoke()
            dismiss()

        }

        // Leaving full screen calls the same fullScreen lambda as entering it.
        requireView().findViewById<LinearLayout>(R.id.ll_quite_full_screen).setOnClickListener {
            fullScreen.invoke()
            dismiss()

        }

        requireView().findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            share.invoke()
            dismiss()

        }

        requireView().findViewById<LinearLayout>(R.id.ll_open_web).setOnClickListener {
            openWeb.invoke()
            dismiss()

        }

        // Exactly one of the two full-screen rows is visible: the enter row when the flag is
        // false, the leave row when it is true.
        if (!isQuiteFullScreen) {
            requireView().findViewById<LinearLayout>(R.id.ll_full_screen).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_quite_full_screen).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_full_screen).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_quite_full_screen).visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }

    }


}
