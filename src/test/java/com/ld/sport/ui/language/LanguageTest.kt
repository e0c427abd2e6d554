/*
 * Checks language handling under Robolectric: server translations looked up by resource name with
 * the bundled string as fallback, the language chosen at start-up from the stored preference, the
 * device locale or the offered list, and how reInit narrows the language maps. LanguageUtil,
 * LanguageManager and Constant keep static state that outlives a test, so every test starts and
 * ends from the same reset.
 */
package com.ld.sport.ui.language

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.ld.sport.R
import com.ld.sport.config.Constant
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * A getter rather than a field, so each use reaches the application Robolectric built for the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The persisted choice; the tests compare it with "" to show that nothing was stored.
     */
    private val stored get() = SPUtils.getInstance().getString("LANGUAGE")

    /**
     * Runs on both sides of every test, so a test that narrows the maps or stores a language
     * cannot leak into the next one.
     */
    @Before
    @After
    fun reset() {
        // The true flag commits the removal at once, so a resetLanguage call right after it sees
        // nothing stored.
        SPUtils.getInstance().remove("LANGUAGE", true)
        LanguageUtil.languageMap.clear()
        LanguageUtil.fbLanguageMap.clear()
        // The maps are cleared before init, so they hold what init builds and not what an earlier
        // reInit narrowed them to.
        LanguageUtil.init()
        Constant.LANGUAGE = "en_US"
        // An empty object means no server translations at all, so every getString falls back to
        // the resources.
        LanguageManager.initJsonObject(JSONObject())
    }

    @Test
    fun serverTranslationByResourceNameElseTheResource() {
        // Three cases: "login" has a translation, "cancle" maps to an empty string, and "confirm"
        // is absent. Both the empty and the absent entry are expected to fall back to the bundled
        // English text.
        LanguageManager.initJsonObject(JSONObject("""{"login":"Entrar","cancle":""}"""))
        assertEquals("Entrar", LanguageManager.getString(R.string.login))
        assertEquals("Cancel", LanguageManager.getString(R.string.cancle))
        assertEquals("Confirm", LanguageManager.getString(R.string.confirm))

        // The matching TextView sits two groups deep, so replaceViewLanguage has to descend into
        // children. A text equal to the English login string is swapped, and "Other" matches
        // nothing and stays as it is.
        val shown = TextView(app).apply { text = "Log in" }
        val other = TextView(app).apply { text = "Other" }
        val group = LinearLayout(app).apply { addView(FrameLayout(app).apply { addView(shown) }); addView(other) }
        LanguageManager.replaceViewLanguage(group)
        assertEquals("Entrar", shown.text.toString())
        assertEquals("Other", other.text.toString())
    }

    @Test
    fun nothingStoredTakesTheDeviceCountryAndPersistsIt() {
        // The device is set to Portuguese (Brazil) with nothing stored, so the device country
        // decides. The choice is expected in Constant, in the preference and in the app's
        // configuration locale.
        RuntimeEnvironment.setQualifiers("pt-rBR")
        LanguageUtil.resetLanguage(app, "en_US")
        assertEquals("pt_BR", Constant.LANGUAGE)
        assertEquals("pt_BR", stored)
        assertEquals(Locale("pt", "BR"), app.resources.configuration.locales[0])
    }

    @Test
    fun nothingStoredAndNoCountryMatchKeepsAnOfferedLanguageElseTheDefaultUnpersisted() {
        // France matches no offered code, so the current vi_VN is kept while it is still offered.
        // Once reInit leaves only en_US and th_TH, the default argument th_TH wins, and the ""
        // check shows this fallback is not persisted.
        RuntimeEnvironment.setQualifiers("fr-rFR")
        Constant.LANGUAGE = "vi_VN"
        LanguageUtil.resetLanguage(app, "th_TH")
        assertEquals("vi_VN", Constant.LANGUAGE)

        LanguageUtil.reInit(listOf("en_US", "th_TH"))
        LanguageUtil.resetLanguage(app, "th_TH")
        assertEquals("th_TH", Constant.LANGUAGE)
        assertEquals("", stored)
    }

    @Test
    fun storedLanguageIsCheckedAgainstTheNarrowedMaps() {
        // xx_XX is dropped as unknown, and the rest keep the order they were given in.
        LanguageUtil.reInit(listOf("pt_BR", "xx_XX", "en_US"))
        assertEquals(listOf("pt_BR", "en_US"), LanguageUtil.languageMap.keys.toList())
        // vi_VN is no longer in the narrowed maps, so the Fb type is null, yet the IM type still
        // comes out as "VN".
        Constant.LANGUAGE = "vi_VN"
        assertNull(LanguageUtil.getFbLanguageType())
        assertEquals("VN", LanguageUtil.getIMLanguageType())

        // A stored code the maps no longer offer is replaced by the default, and the default is
        // stored in its place.
        SPUtils.getInstance().put("LANGUAGE", "vi_VN", true)
        LanguageUtil.resetLanguage(app, "en_US")
        assertEquals("en_US", Constant.LANGUAGE)
        assertEquals("en_US", stored)

        // A stored code that is still offered is kept, and its Fb type reads "BRA".
        SPUtils.getInstance().put("LANGUAGE", "pt_BR", true)
        LanguageUtil.resetLanguage(app, "en_US")
        assertEquals("pt_BR", Constant.LANGUAGE)
        assertEquals("BRA", LanguageUtil.getFbLanguageType())
    }

    @Test
    fun localeFromLanguageCode() {
        // The part before the underscore is the language and the part after is the country; with
        // no underscore the country is empty.
        assertEquals(Locale("pt", "BR"), LanguageUtil.getLocaleByLanguage("pt_BR"))
        assertEquals(Locale("en", ""), LanguageUtil.getLocaleByLanguage("en"))
    }
}
