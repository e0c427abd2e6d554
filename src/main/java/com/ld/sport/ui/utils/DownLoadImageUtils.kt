package com.ld.sport.ui.utils

import android.graphics.Bitmap
import com.ld.sport.ui.app.MyApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Saves a picture as PNG under the app's files, in filesDir + "Photo/" (the path the caller reads
 * it back from), then gives success the file name.
 */
object DownLoadImageUtils {
    @JvmStatic
    @Throws(IOException::class)
    fun saveFile(bitmap: Bitmap, fileName: String, success: (String) -> Unit) {
        val dir = File(MyApplication.context.filesDir.toString() + "Photo/")
        if (!dir.exists() && !dir.mkdirs()) throw IOException("can't create $dir")
        FileOutputStream(File(dir, fileName)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        success(fileName)
    }
}
