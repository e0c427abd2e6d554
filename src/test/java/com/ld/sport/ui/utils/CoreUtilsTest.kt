/*
 * Checks the plain helpers: MathUtil's decimal arithmetic, the double-click guard, converting
 * server times to a zone, RegexUtils' number texts, the string extensions and the day/night check.
 */
package com.ld.sport.ui.utils

import com.ld.sport.config.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CoreUtilsTest {

    @Test
    fun mathUtilTruncatesAndRejectsZeroDivisors() {
        assertEquals("0.85", MathUtil.getSubtractValue2("1.85", "1"))
        // Quotients keep two decimals by cutting, not rounding: 10/3 gives 3.33, and -10/3 gives
        // -3.33 rather than -3.34.
        assertEquals("3.33", MathUtil.getDivisionValue("10", "3"))
        assertEquals("-3.33", MathUtil.getDivisionValue("-10", "3"))
        assertEquals(3, MathUtil.getDivisionValue2("7", "2"))
        // The _Up variant rounds the last place up, so 3.333… becomes 3.34.
        assertEquals(3.34, MathUtil.getDivisionValue_Up("10", "3"), 0.0)
        // Each of the three divisions must throw IllegalArgumentException when the divisor is
        // zero, here written as 0.00.
        for (divide in listOf<(String) -> Any>({ MathUtil.getDivisionValue("1", it) },
                { MathUtil.getDivisionValue2("1", it) }, { MathUtil.getDivisionValue_Up("1", it) })) {
            try {
                divide("0.00")
                fail("zero divisor accepted")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun secondClickWithinHalfASecondIsRejected() {
        // The sleep leaves over half a second since any earlier click. The first call then passes,
        // and an immediate second call is reported as fast.
        Thread.sleep(600)
        assertFalse(NoDoubleClickUtils.isFastClick())
        assertTrue(NoDoubleClickUtils.isFastClick())
        Thread.sleep(600)
        assertFalse(NoDoubleClickUtils.isFastClick())
    }

    @Test
    fun serverTimesMoveIntoTheUsersZone() {
        Constant.serviceTimeZone = "Asia/Shanghai"
        // Server times are read in Asia/Shanghai (UTC+8) and shown in the zone passed: 12:00 there
        // is 04:00 UTC, which is 01:00 in São Paulo (UTC−3).
        assertEquals("2024-01-01 01:00:00", DateFormatUtils.getTimeZoneTime("2024-01-01 12:00:00", "America/Sao_Paulo"))
        // Digits are taken as epoch milliseconds, so 0 shows as 08:00 in Shanghai. Text that is
        // not a time, and the empty string, come back unchanged.
        assertEquals("1970-01-01 08:00:00", DateFormatUtils.getTimeZoneTime("0", "Asia/Shanghai"))
        assertEquals("1970-01-01 09:00:00", DateFormatUtils.getTimeZoneTime(0L, "GMT+09:00"))
        assertEquals("soon", DateFormatUtils.getTimeZoneTime("soon", "UTC"))
        assertEquals("", DateFormatUtils.getTimeZoneTime("", "UTC"))
    }

    @Test
    fun numberTextsFromTheServer() {
        assertTrue(RegexUtils.isAllZero("-0.00"))
        assertFalse(RegexUtils.isAllZero("0.01"))
        // getValue turns null or "null" into "0" and drops grouping commas and trailing zeros:
        // 1,234.50 becomes 1234.5 and 12.0 becomes 12.
        assertEquals("0", RegexUtils.getValue(null))
        assertEquals("0", RegexUtils.getValue("null"))
        assertEquals("1234.5", RegexUtils.getValue("1,234.50"))
        assertEquals("100", RegexUtils.getValue("100"))
        assertEquals("12", RegexUtils.getValue("12.0"))
        // getFormatMoney groups thousands and keeps two decimals; text that is not a number passes
        // through unchanged.
        assertEquals("1,234.50", RegexUtils.getFormatMoney("1234.5"))
        assertEquals("n/a", RegexUtils.getFormatMoney("n/a"))
        assertEquals("", RegexUtils.getStr(null))
        assertEquals("1.5", RegexUtils.getStr("1.50"))
        assertEquals("20", RegexUtils.getStr("20"))
    }

    @Test
    fun expandUtilsTrimZerosAndParse() {
        assertEquals("12.5", "12.500".removeZero())
        assertEquals("3", "3.00".removeZero())
        assertEquals("100", "100".removeZero())
        assertEquals(0.0, "".zeroToDouble(), 0.0)
        assertEquals(2.5, "2.5".zeroToDouble(), 0.0)
        // Under the default, non-night configuration isDay is true; the next test runs with the
        // night qualifier and expects false.
        assertTrue(isDay(RuntimeEnvironment.getApplication()))
    }

    @Test
    @Config(qualifiers = "night")
    fun nightResourcesAreNotDay() {
        assertFalse(isDay(RuntimeEnvironment.getApplication()))
    }
}
