/*
 * Shows the reminder links as a dialog docked to the bottom of the screen, opening a tapped link
 * in whatever app handles ACTION_VIEW. The close button saves either the server time or the
 * placeholder under "important_reminder", depending on the checkbox, then calls success and
 * dismisses. ImportanReminderSubscriber reads that value to decide the next showing. Cancelling
 * with back or an outside tap calls success and leaves the saved value unchanged.
 */
package com.ld.sport.ui.main.maindialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils

/**
 * links holds the entries from remindLine split on ";". time is the server's "now", which is
 * stored when the user ticks the remind box. success can't be saved, so a dialog the system
 * rebuilds closes itself.
 */
class ImportantReminderFragment(
    var links: List<String> = listOf(),
    var time: String = "",
    var success: () -> Unit = {}
): DialogFragment()  {
    // Filled in onViewCreated from a mutable copy of links.
    private var importantReminderAdapter = ImportantReminderAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle2)
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            val display = requireActivity().windowManager.defaultDisplay
            // The window spans the full display width and 60% of its height, so a display 2000 px
            // tall gives a dialog 1200 px tall.
            val width = display.width * 1
            lp.width = width
            val height = display.height * 0.6
            lp.height = height.toInt()
            lp.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = lp
        }
    }

    // Cancelling writes nothing, so the reminder's timing stays as it was.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        success()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_important_reminder, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before the adapter and listeners are wired, because the links and success lambda
        // were not restored.
        if (savedInstanceState != null) return dismiss()
        importantReminderAdapter.setNewInstance(links.toMutableList())
        val rlv = requireView().findViewById<RecyclerView>(R.id.rlv)
        rlv.adapter = importantReminderAdapter
        importantReminderAdapter.setOnItemClickListener { _, _, position ->
            // Normalise the scheme case and default to https when none is given
            val url= links[position].replace("HTTPS", "https").replace("HTTP", "http")
            val url2 = if (url.contains("https") || url.contains("http")) url else "https://${url}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url2))
            // A failure to start, such as no app handling the URI, is only logged.
            try {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val tvTips = requireView().findViewById<TextView>(R.id.tv_tips)

        tvTips.text = LanguageManager.getString(R.string.app_name) + LanguageManager.getString(R.string.update_download_any_time)
        requireView().findViewById<TextView>(R.id.iv_close)
            .setOnClickListener {
                val tvRemind = requireView().findViewById<AppCompatCheckBox>(R.id.tv_remind)
                if (tvRemind.isChecked) {
                    // Saving the server's time hides the reminder until more than 24 hours of
                    // server time have passed.
                    AppSPUtils.getInstance().put("important_reminder", time)
                } else {
                    // The placeholder lies far in the past, so the next response shows the dialog
                    // again.
                    AppSPUtils.getInstance().put("important_reminder", "1970-01-01 01:01:01")
                }
                // dismiss does not go through onCancel, so success runs once on this path.
                success()
                dismiss()
            }

        // Ticked boxes take Constants.overallColor and unticked boxes are black.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
            ),
            intArrayOf(
                Color.parseColor(Constants.overallColor),
                Color.BLACK
            )
        )
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_remind).setButtonTintList(colorStateList)
    }
}
