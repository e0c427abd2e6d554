package com.ld.sport.ui.main

import android.os.Handler
import android.os.Looper

/**
 * MainActivity's pollers run on the main thread.
 */
class MainHandler : Handler(Looper.getMainLooper())
