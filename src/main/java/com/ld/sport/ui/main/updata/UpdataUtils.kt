package com.ld.sport.ui.main.updata

/**
 * Version numbers compared part by part ("2.1.10" is newer than "2.1.9").
 */
object UpdataUtils {
    /** Whether the server's version is newer than the installed one. */
    fun updateApp(localVersion: String?, serverVersion: String?): Boolean {
        val local = parts(localVersion)
        val server = parts(serverVersion)
        for (i in 0 until maxOf(local.size, server.size)) {
            val l = local.getOrElse(i) { 0 }
            val s = server.getOrElse(i) { 0 }
            if (s != l) return s > l
        }
        return false
    }

    private fun parts(version: String?): List<Int> =
        version.orEmpty().trim().trimStart('V', 'v').split(".").map { part ->
            part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
        }
}
