/*
 * A bottom sheet built in three stages. onCreate sets the bottom style, onStart sizes the window,
 * and onViewCreated builds the list over banks. The caller passes banks and onSelect through the
 * constructor. The defaults let the system rebuild the fragment, and onViewCreated closes such a
 * rebuild before it shows anything.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.base.BaseDialogFragment

/**
 * Bottom sheet listing a deposit channel's banks; a tap reports the bank and closes it. onSelect
 * can't be saved, so a sheet the system rebuilds closes itself.
 */
class SelectVndBankFragmentDialog(
    private val banks: MutableList<Beans.VndBankBean> = mutableListOf(),
    private val onSelect: (Beans.VndBankBean) -> Unit = {}
) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomPourDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            // Done in onStart because the dialog's window exists only then. Full width with
            // wrap-content height makes the sheet span the screen bottom.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_select_vnd_bank, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns before the list is built, so a rebuilt sheet never shows the default empty list
        // or fires the no-op onSelect.
        if (savedInstanceState != null) return dismiss()
        // The adapter is given banks itself, so a click position indexes the same list.
        val adapter = object : BaseQuickAdapter<Beans.VndBankBean, BaseViewHolder>(R.layout.item_plain_text, banks) {
            override fun convert(holder: BaseViewHolder, item: Beans.VndBankBean) {
                holder.setText(R.id.tv_name, item.name)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            onSelect(banks[position])
            // Closes after onSelect has run, so the caller gets the bank while the sheet is still
            // attached.
            dismiss()
        }
        view.findViewById<RecyclerView>(R.id.rlv).adapter = adapter
    }
}
