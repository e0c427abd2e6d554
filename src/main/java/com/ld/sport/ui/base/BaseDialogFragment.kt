package com.ld.sport.ui.base

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs.
 */
open class BaseDialogFragment : DialogFragment()
