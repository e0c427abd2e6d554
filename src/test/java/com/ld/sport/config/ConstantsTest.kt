/*
 * Checks Constants' number-format and language helpers against fixed inputs. Each test writes the
 * shared static fields Constants.allCooin, Constant.CURRENCY_TYPE and Constant.LANGUAGE, and
 * restore resets them after every test so the next one starts from the same values.
 */
package com.ld.sport.config

import com.ld.sport.http.bean.CoinBean
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test

class ConstantsTest {
    @After
    fun restore() {
        Constants.allCooin = mutableListOf()
        Constant.CURRENCY_TYPE = ""
        Constant.LANGUAGE = "en_US"
    }

    @Test
    fun decimalsFollowTheCurrencyAndAreCutNotRounded() {
        Constants.allCooin = mutableListOf(CoinBean().apply { name = "USDT"; toFixed = 4 })
        Constant.CURRENCY_TYPE = "USDT"
        assertEquals(4, Constants.getToFixed())
        // "CNY" has no entry in allCooin and gets 2 places, while the selected "USDT" takes its
        // own toFixed of 4. Formatting 1234.569 gives 1234.56, not 1234.57.
        assertEquals(2, Constants.getToFixed("CNY"))
        assertEquals("1,234.5678", Constants.getShowDecimalFormat(4).format(1234.56789))
        assertEquals("1234.56", Constants.getDecimalFormat(2).format(1234.569))
        assertEquals("12", Constants.getDecimalFormat(0).format(12.9))
        assertEquals("1,234.50", Constants.getDefaultDecimalFormat("#,###.00").format(1234.5))
    }

    @Test
    fun namesFollowTheAppLanguage() {
        val names = listOf("zh_TW" to "cn", "vi_VN" to "vi", "th_TH" to "th", "pt_BR" to "en")
        for ((language, expected) in names) {
            Constant.LANGUAGE = language
            assertEquals(expected, Constants.getLanguageType("cn", "en", "vi", "th"))
        }
    }
}
