/*
 * Binds each preferential-task bean to a row of item_preferential_job, which shows a label, a
 * description, a progress count, one of two progress bars and an action button. The adapter-wide
 * fields type, depositCnt and finishAmount are read on every bind, so they must be set before rows
 * are bound; where depositCnt or finishAmount is used, every row gets the same progress from it.
 * convert first reformats the amount and tints both bars with the theme colour. It then branches
 * on type to choose the texts and the progress source, and on item.status to choose the visible
 * bar and the button style. Taps on the button go to the adapter's child click listener.
 */
package com.ld.sport.ui.preferential

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero

import skin.support.content.res.SkinCompatResources

/**
 * Single-layout adapter. All per-row work happens in convert, which reads the row's bean together
 * with the three mutable fields below.
 */
class PreferentialJobAdapter :
    BaseQuickAdapter<Beans.PreparentJobBean, BaseViewHolder>(R.layout.item_preferential_job) {
    init { //子控件的点击事件
        // tv_login is the action button whose text and style convert sets for each status.
        // Registering it sends its taps to the item-child click listener instead of the row click.
        addChildClickViewIds(R.id.tv_login)
    }

    /**
     * Progress count for type "1" rows whose registerId is not "6". It is the same for every such
     * row, and it is passed straight to setProgress without any scaling.
     */
    var depositCnt = 0

    /**
     * Task category that decides how each row is rendered ("1" to "5").
     */
    var type = "1"

    var finishAmount = ""

    /**
     * Fills one row in two stages. The shared setup (amount format, bar tint) runs for every row.
     * Then nested when blocks pick the texts, the bar and the button by type and then by
     * item.status.
     */
    override fun convert(holder: BaseViewHolder, item: Beans.PreparentJobBean) {
        // Marks this holder as not recyclable, so RecyclerView does not hand it to another
        // position. The visibility and colour changes made below therefore stay with this row.
        holder.setIsRecyclable(false)
        // Decimal format chosen from the configured number of fraction digits. The same formatter
        // is reused below for validAmount, recharge and finishAmount.
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        // Overwrites item.amount on the bean itself, so any later reader of the list sees the
        // formatted string. A value that is not a valid BigDecimal is formatted as 0.
        item.amount = showDecimalFormat.format(item.amount.toBigDecimalOrNull()?.toDouble() ?: 0)
        val progressBar = holder.getView<ProgressBar>(R.id.progressBar)
        // The safe cast gives null if the bar's drawable is not a LayerDrawable. The following
        // non-null cast to ScaleDrawable then throws, so the layout's progressDrawable must be a
        // layer list with an android:id/progress ScaleDrawable layer.
        val ld = progressBar.progressDrawable as? LayerDrawable
        // mutate() gives this drawable its own state, so the colour set next changes only this bar
        // and not other bars inflated from the same resource.
        val pro = ld?.findDrawableByLayerId(android.R.id.progress)?.mutate() as ScaleDrawable
        (pro.drawable as GradientDrawable).setColor(Color.parseColor(Constants.overallColor))
        // On API 21 and above the whole layer list is set back on the bar; below that, only the
        // tinted progress layer is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressDrawable(ld)
        } else {
            progressBar.setProgressDrawable(pro)
        }
        // Second bar, shown for statuses "1", "2" and "3", while the first bar is shown only for
        // status "4".
        val progressBar2 = holder.getView<ProgressBar>(R.id.progressBar_over)
        val ld2 = progressBar2.progressDrawable as? LayerDrawable
        // Same mutate-and-tint steps as the first bar. Replacing "#" with "#55" turns a six-digit
        // colour such as "#CB222F" into "#55CB222F", which adds alpha 0x55. This only works if
        // overallColor is in #RRGGBB form.
        val pro2 = ld2?.findDrawableByLayerId(android.R.id.progress)?.mutate() as ScaleDrawable
        // semi-transparent variant of the theme colour
        (pro2.drawable as GradientDrawable).setColor(Color.parseColor(Constants.overallColor.replace("#", "#55")))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar2.setProgressDrawable(ld2)
        } else {
            progressBar2.setProgressDrawable(pro2)
        }
        // type is read at bind time, so rows that are already bound keep their old look until they
        // are rebound. A value outside "1" to "5" matches no branch and leaves the row texts as
        // the layout has them.
        when (type) {
            "1" -> if (item.registerId == "6") {
                holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.invite))
                holder.setText(
                    R.id.tv_content, String.format(
                        LanguageManager.getString(R.string.invite_download),
                        item.amount.removeZero()
                    )
                )
                // Text progress uses the raw values, while the bar below truncates them to Int.
                // For example, used 3 and people 5 give "3/5", a bar max of 5 and a progress of 3.
                holder.setText(R.id.tv_progress, item.used.toString() + "/" + item.people)
                // Status "1" and "2" render identically, as a claim button. "3" is received, "4"
                // is in progress, and any other status leaves the button and bars as inflated.
                when (item.status) {
                    "1", "2" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        progressBar2.setMax(item.people.toDouble().toInt())
                        progressBar2.setProgress(item.used.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.claim))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                        // Progress text turns white once the goal is met and stays grey otherwise.
                        // For example, used 5 and people 5 give white, and used 3 and people 5
                        // give grey.
                        if (item.used.toDouble() >= item.people.toDouble()) {
                            holder.setTextColor(
                                R.id.tv_progress,
                                SkinCompatResources.getColor(context, R.color.white)
                            )
                        } else {
                            holder.setTextColor(
                                R.id.tv_progress,
                                SkinCompatResources.getColor(context, R.color.color_999999)
                            )
                        }
                    }

                    "3" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        progressBar2.setMax(item.people.toDouble().toInt())
                        progressBar2.setProgress(item.used.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.received))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                    }

                    "4" -> {
                        holder.setGone(R.id.progressBar, false)
                        holder.setGone(R.id.progressBar_over, true)
                        progressBar.setMax(item.people.toDouble().toInt())
                        progressBar.setProgress(item.used.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.share))
                        holder.setTextColor(
                            R.id.tv_login,
                            Color.parseColor(Constants.overallColor)
                        )
                        holder.setBackgroundResource(R.id.tv_login,
                            R.drawable.bg_cb222f_12_stork)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.color_999999)
                        )
                    }

                    else -> {}
                }
            } else {
                // The format string takes three arguments in order: memberMin, memberMax and the
                // reformatted amount.
                holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.invite))
                holder.setText(
                    R.id.tv_content, String.format(
                        LanguageManager.getString(R.string.preferent_job_type_1),
                        item.memberMin,
                        item.memberMax,
                        item.amount.removeZero()
                    )
                )
                // Every such row shows the same numerator, depositCnt, over its own memberMax.
                holder.setText(R.id.tv_progress, "$depositCnt/${item.memberMax}")
                when (item.status) {
                    "1", "2" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        progressBar2.setMax(item.memberMax.toDouble().toInt())
                        // depositCnt is already an Int and is used as is. It is not capped here,
                        // but ProgressBar itself clamps progress to max.
                        progressBar2.setProgress(depositCnt)
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.claim))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                        // memberMax is truncated before comparing. For example, depositCnt 5 and
                        // memberMax "5.0" give white text, and depositCnt 4 gives grey.
                        if (depositCnt >= item.memberMax.toDouble().toInt()) {
                            holder.setTextColor(
                                R.id.tv_progress,
                                SkinCompatResources.getColor(context, R.color.white)
                            )
                        } else {
                            holder.setTextColor(
                                R.id.tv_progress,
                                SkinCompatResources.getColor(context, R.color.color_999999)
                            )
                        }
                    }

                    "3" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        progressBar2.setMax(item.memberMax.toDouble().toInt())
                        progressBar2.setProgress(depositCnt)
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.received))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                    }

                    "4" -> {
                        holder.setGone(R.id.progressBar, false)
                        holder.setGone(R.id.progressBar_over, true)
                        progressBar.setMax(item.memberMax.toDouble().toInt())
                        progressBar.setProgress(depositCnt)
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.share))
                        holder.setTextColor(
                            R.id.tv_login,
                            Color.parseColor(Constants.overallColor)
                        )
                        holder.setBackgroundResource(R.id.tv_login,
                            R.drawable.bg_cb222f_12_stork)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.color_999999)
                        )
                    }

                    else -> {}
                }
            }

            "2" -> {
                holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.new_account))
                // Description is the task name, a comma, and then the formatted claim string with
                // the amount.
                holder.setText(
                    R.id.tv_content, item.taskName + "," + String.format(
                        LanguageManager.getString(R.string.can_claimed),
                        item.amount.removeZero()
                    )
                )
                when (item.status) {
                    "1", "2" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        // Progress is set before max here. The bar's default max is larger than 1,
                        // so the value 1 is kept and the bar ends full.
                        progressBar2.setProgress(1)
                        progressBar2.setMax(1)
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.claim))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        // Written after the colour change and overrides any earlier tv_progress
                        // text, since type "2" never sets it above.
                        holder.setText(R.id.tv_progress, "1/1")
                    }

                    "3" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        progressBar2.setMax(1)
                        progressBar2.setProgress(1)
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.received))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setText(R.id.tv_progress, "1/1")
                    }

                    "4" -> {
                        holder.setGone(R.id.progressBar, false)
                        holder.setGone(R.id.progressBar_over, true)
                        // With max 1 and progress 0 the bar shows empty, which matches the "0/1"
                        // text set below.
                        progressBar.setMax(1)
                        progressBar.setProgress(0)
                        // Type "2" and later types label the in-progress button goto_play instead
                        // of share.
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.goto_play))
                        holder.setTextColor(
                            R.id.tv_login,
                            Color.parseColor(Constants.overallColor)
                        )
                        holder.setBackgroundResource(R.id.tv_login,
                            R.drawable.bg_cb222f_12_stork)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.color_999999)
                        )
                        holder.setText(R.id.tv_progress, "0/1")
                    }

                    else -> {}
                }
            }

            "3" -> {
                holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.dayday_job))
                // validAmount is formatted and then passed through removeZero before it is
                // inserted, together with the already reformatted amount.
                holder.setText(
                    R.id.tv_content, String.format(
                        LanguageManager.getString(R.string.preferent_job_type_3),
                        showDecimalFormat.format(item.validAmount.toDouble()).removeZero(),
                        item.amount.removeZero()
                    )
                )
                // Both sides of the progress text use the same formatter, so numerator and
                // denominator show the same number of decimals before removeZero runs.
                holder.setText(
                    R.id.tv_progress,
                    "${showDecimalFormat.format(finishAmount.toDouble()).removeZero()}/${
                        showDecimalFormat.format(item.validAmount.toDouble()).removeZero()
                    }"
                )
                when (item.status) {
                    "1", "2" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        // Truncation can hide fractional progress. For example, finishAmount
                        // "99.9" against validAmount "100" gives a bar at 99 of 100, while the
                        // text shows the decimals.
                        progressBar2.setMax(item.validAmount.toDouble().toInt())
                        progressBar2.setProgress(finishAmount.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.claim))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                        // Unlike type "1", claimable rows here always get white progress text,
                        // with no comparison of finishAmount against the target.
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                    }

                    "3" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        progressBar2.setMax(item.validAmount.toDouble().toInt())
                        progressBar2.setProgress(finishAmount.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.received))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                    }

                    "4" -> {
                        holder.setGone(R.id.progressBar, false)
                        holder.setGone(R.id.progressBar_over, true)
                        // In-progress rows fill the opaque bar from finishAmount. A zero
                        // validAmount gives max 0, and the bar shows no progress.
                        progressBar.setMax(item.validAmount.toDouble().toInt())
                        progressBar.setProgress(finishAmount.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.goto_play))
                        holder.setTextColor(
                            R.id.tv_login,
                            Color.parseColor(Constants.overallColor)
                        )
                        holder.setBackgroundResource(R.id.tv_login,
                            R.drawable.bg_cb222f_12_stork)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.color_999999)
                        )
                    }

                    else -> {}
                }
            }

            "4" -> {
                holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.weekly))
                holder.setText(
                    R.id.tv_content, String.format(
                        LanguageManager.getString(R.string.preferent_job_type_4),
                        showDecimalFormat.format(item.recharge.toDouble()).removeZero(),
                        item.amount.removeZero()
                    )
                )
                // Numerator is the shared finishAmount, and the denominator is this row's
                // recharge, both formatted the same way.
                holder.setText(
                    R.id.tv_progress,
                    "${showDecimalFormat.format(finishAmount.toDouble()).removeZero()}/${
                        showDecimalFormat.format(item.recharge.toDouble()).removeZero()
                    }"
                )
                when (item.status) {
                    "1", "2" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        // recharge must be numeric; it is truncated to Int for the bar max, as
                        // validAmount is in type "3".
                        progressBar2.setMax(item.recharge.toDouble().toInt())
                        progressBar2.setProgress(finishAmount.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.claim))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                    }

                    "3" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        progressBar2.setMax(item.recharge.toDouble().toInt())
                        progressBar2.setProgress(finishAmount.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.received))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                    }

                    "4" -> {
                        holder.setGone(R.id.progressBar, false)
                        holder.setGone(R.id.progressBar_over, true)
                        // Opaque bar filled from finishAmount against recharge, with the outlined
                        // goto_play button.
                        progressBar.setMax(item.recharge.toDouble().toInt())
                        progressBar.setProgress(finishAmount.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.goto_play))
                        holder.setTextColor(
                            R.id.tv_login,
                            Color.parseColor(Constants.overallColor)
                        )
                        holder.setBackgroundResource(R.id.tv_login,
                            R.drawable.bg_cb222f_12_stork)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.color_999999)
                        )
                    }

                    else -> {}
                }
            }

            "5" -> {
                // setGone with true hides tv_jb. No other branch makes it visible again, and the
                // holder is not recycled.
                holder.setGone(R.id.tv_jb, true)
                holder.setText(
                    R.id.tv_content, String.format(
                        LanguageManager.getString(R.string.preferent_job_type_5),
                        showDecimalFormat.format(item.validAmount.toDouble()).removeZero(),
                        item.amount.removeZero()
                    )
                )
                // Progress text pairs finishAmount with validAmount, as in type "3".
                holder.setText(
                    R.id.tv_progress,
                    "${showDecimalFormat.format(finishAmount.toDouble()).removeZero()}/${
                        showDecimalFormat.format(item.validAmount.toDouble()).removeZero()
                    }"
                )
                when (item.status) {
                    "1", "2" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        // Bar max comes from validAmount and progress from finishAmount, both
                        // truncated to Int.
                        progressBar2.setMax(item.validAmount.toDouble().toInt())
                        progressBar2.setProgress(finishAmount.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.claim))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                    }

                    "3" -> {
                        holder.setGone(R.id.progressBar, true)
                        holder.setGone(R.id.progressBar_over, false)
                        progressBar2.setMax(item.validAmount.toDouble().toInt())
                        progressBar2.setProgress(finishAmount.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.received))
                        holder.setTextColor(
                            R.id.tv_login,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.white)
                        )
                    }

                    "4" -> {
                        // In-progress type "5" rows show the opaque bar and the outlined goto_play
                        // button in the theme colour.
                        holder.setGone(R.id.progressBar, false)
                        holder.setGone(R.id.progressBar_over, true)
                        progressBar.setMax(item.validAmount.toDouble().toInt())
                        progressBar.setProgress(finishAmount.toDouble().toInt())
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.goto_play))
                        holder.setTextColor(
                            R.id.tv_login,
                            Color.parseColor(Constants.overallColor)
                        )
                        holder.setBackgroundResource(R.id.tv_login,
                            R.drawable.bg_cb222f_12_stork)
                        holder.setTextColor(
                            R.id.tv_progress,
                            SkinCompatResources.getColor(context, R.color.color_999999)
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
