/*
 * Shows a non-cancelable dialog that pages through a list of inbox notices, with a dot indicator,
 * a date label and a "don't remind again" checkbox, and each page is a NoticeWebFagment.
 * onViewCreated does all setup: it loads a day or night logo, builds the pager and indicator,
 * copies data into noticeList (which backs the adapter), and wires the listeners. The checkbox
 * stores a boolean in AppSPUtils under the current account name plus the notice id, the same key
 * NoticeSingleJobLaunchSubscriber reads to skip notices. The window width is fixed in onStart, and
 * the app language is reset in onDestroy.
 */
package com.ld.sport.ui.main.maindialogs

import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter

import kotlinx.android.synthetic.main.fragment_dialog_notice.*

import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * Paged notice dialog. data must hold at least one item, since the first entry is read before any
 * size check. success runs from the close button or when a later resume dismisses the dialog.
 * success can't be saved, so a dialog the system rebuilds closes itself before reading data.
 */
class NoticeFragmetnDialog(
    var data: List<InboxBean> = listOf(),
    var title: String = "",
    var success: () -> Unit = {}
) : BaseDialogFragment() {

    // Backs both the pager adapter and the indicator's circle count; it stays empty until
    // onViewCreated copies data into it, which happens after the adapter is created.
    private val noticeList = ArrayList<InboxBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog and its view are built.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_notice, container)
    }
    override fun onStart() {
        super.onStart()
        // dialog!! assumes the dialog already exists here. Only the width changes, to 320 dp
        // converted to pixels for the current density, so the height stays as the theme sets it.
        val window = dialog!!.window
        if (window != null) {
            val layoutParams = window.attributes
            requireActivity().windowManager.defaultDisplay
            layoutParams.width = SizeUtils.dp2px(requireActivity(), 320f)
            window.setBackgroundDrawableResource(R.drawable.bg_00000000)
            window.attributes = layoutParams
        }
    }
    // False until the first onResume runs.
    private var isShow = false
    // The first resume only sets the flag. Any later resume, such as coming back from another
    // screen, runs success and dismisses the dialog.
    override fun onResume() {
        super.onResume()
        if (!isShow) {
            isShow = true
        } else {
            success.invoke()
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return dismiss()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener { _, _, _ -> false }
        ImageUrlUtils.getLogoUrl(requireActivity()){
            // Picks the logo by theme: if color_ffffff_000000 resolves to white, Constants.logoUrl
            // is used, and otherwise nightLogoUrl. A URL containing "svg" in any letter case is
            // loaded as a PictureDrawable with SvgSoftwareLayerSetter, and any other URL goes
            // through Glide's normal image load.
            if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                if (Constants.logoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity())
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.logoUrl)
                        .into(iv_logo)
                } else {
                    Glide.with(requireActivity()).load(Constants.logoUrl).into(iv_logo)
                }
            } else {
                if (Constants.nightLogoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity())
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.nightLogoUrl)
                        .into(iv_logo)
                } else {
                    Glide.with(requireActivity()).load(Constants.nightLogoUrl).into(iv_logo)
                }
            }
        }

        // The date label uses showStarttime when it is non-null, and otherwise the first ten
        // characters of sendTime. In that case sendTime must be at least ten characters long, or
        // substring throws.
        tv_time.text = data[0].showStarttime ?: data[0].sendTime.substring(0, 10)
        initViewPager()
        initMagicIndicator()
        noticeList.addAll(data)
        viewpager.adapter?.notifyDataSetChanged()
        // The indicator is built a second time because the first call ran while noticeList was
        // still empty and so drew zero circles. This call runs after the list is filled and the
        // adapter is notified, so the circle count matches the page count.
        initMagicIndicator()
        is_save_pw.text = LanguageManager.getString(R.string.not_remind_again)
        // This branch runs only when the caller passes the notice_message string as title: the
        // checkbox is hidden and the first notice's id is reported through updateMessage. With the
        // default empty title, the checkbox stays visible.
        if (title == LanguageManager.getString(R.string.notice_message)) {
            is_save_pw.visibility = View.GONE
            updateMessage(noticeList[0].id)
        }
        // A single notice hides the dots with INVISIBLE rather than GONE, so the indicator keeps
        // its space in the layout.
        if (noticeList.size == 1) {
            magicIndicator.visibility = View.INVISIBLE
        } else {
            magicIndicator.visibility = View.VISIBLE
        }
        iv_close.setOnClickListener {
            success.invoke()
            dismiss()
        }
        // The key is the stored user_account string followed by the id of the notice on the
        // current page; for example, account "abc" and id "7" give "abc7". Unchecking writes false
        // rather than removing the key.
        is_save_pw.setOnCheckedChangeListener { buttonView, isChecked ->
            AppSPUtils.getInstance().put(
                AppSPUtils.getInstance().getString("user_account") + data[viewpager.currentItem].id,
                isChecked
            )
        }
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Restores the checkbox from the same key for the newly shown notice and updates the
            // date label with the same fallback as the first page. Setting isChecked here fires
            // the change listener, which writes the same value back.
            override fun onPageSelected(position: Int) {
                val aBoolean = AppSPUtils.getInstance()
                    .getBoolean(
                        AppSPUtils.getInstance().getString("user_account") + data[position].id,
                        false
                    )

                is_save_pw.isChecked = aBoolean
                tv_time.text = data[position].showStarttime ?: data[position].sendTime.substring(0, 10)
            }

        })

    }


    // The adapter reads noticeList when it is called, so pages appear only after the list is
    // filled and notifyDataSetChanged runs. Each page is a new NoticeWebFagment for its notice.
    fun initViewPager() {
        viewpager.adapter =
            object : FragmentPagerAdapter(
                childFragmentManager
            ) {
                override fun getItem(position: Int): Fragment {
                    val news = noticeList[position]
                    return NoticeWebFagment(news)
                }

                override fun getCount(): Int {
                    return noticeList.size
                }
            }
    }

    // Sends the notice id and ignores the response; errors go to the RxErrorHandler built from
    // context.
    private fun updateMessage(firstId: String) {
        TicketControllerLoader
            .getInstance()
            .updateMessage(firstId)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<*>>(RxErrorHandler.newInstance(context)) {
                override fun onNext(baseResponse: BaseResponse<*>) {

                }

                override fun onComplete() {

                }
            })
    }

    //显示的指示器样式
    private fun initMagicIndicator() {
        // Draws one circle per notice. Unselected circles use color_999999 and the selected one
        // uses the colour string in Constants.overallColor, which Color.parseColor must accept or
        // it throws. Clicking a circle moves the pager to that page.
        val scaleCircleNavigator = ScaleCircleNavigator(requireActivity())
        scaleCircleNavigator.circleCount = noticeList.size
        scaleCircleNavigator.normalCircleColor = resources.getColor(R.color.color_999999)
        scaleCircleNavigator.selectedCircleColor = Color.parseColor(Constants.overallColor)
        scaleCircleNavigator.setCircleClickListener(object : ScaleCircleNavigator.OnCircleClickListener {
            override fun onClick(index: Int) {
                viewpager.currentItem = index
            }
        })
        magicIndicator.navigator = scaleCircleNavigator
        // must after setNavigator
        ViewPagerHelper.bind(magicIndicator, viewpager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the app language through the application context when the dialog is destroyed.
        LanguageUtil.resetLanguage(requireActivity().applicationContext)
    }

}
