/*
 * Checks UpdataUtils.updateApp(current, server). It is true only for a higher server version, with
 * segments compared as numbers (9 before 10). A leading V is accepted, and a null server version
 * gives false.
 */
package com.ld.sport.ui.main.updata

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UpdataUtilsTest {
    @Test
    fun onlyANewerServerVersionAsksForAnUpdate() {
        assertTrue(UpdataUtils.updateApp("2.1.9", "2.1.10"))
        assertTrue(UpdataUtils.updateApp("2.1", "2.1.1"))
        assertTrue(UpdataUtils.updateApp("V2.1.0610", "2.2.0"))
        assertFalse(UpdataUtils.updateApp("2.1.10", "2.1.9"))
        assertFalse(UpdataUtils.updateApp("2.1.0", "2.1"))
        assertFalse(UpdataUtils.updateApp("2.1.0", null))
    }
}
