package com.ld.sport.ui.base

import androidx.fragment.app.Fragment
import com.ld.sport.ui.utils.isDay

/**
 * Base of the app's tab and page fragments.
 */
open class BaseFragment : Fragment() {

    /** Whether the day (light) colours are in force. */
    fun isDay(): Boolean = isDay(requireContext())
}
