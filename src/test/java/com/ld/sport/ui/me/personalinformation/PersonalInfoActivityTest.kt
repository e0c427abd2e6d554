/*
 * Robolectric tests of the profile screen and three editors, each run against a signed-in member
 * whose fields on the server are set or read. The profile test checks the shown values and the
 * intent each row starts. The editor tests build ChangeNickNameActivity, ChangeGenderActivity and
 * ChangePortraitActivity directly with the extras the profile passes, then wait for the saved
 * field on the member.
 */
package com.ld.sport.ui.me.personalinformation

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.me.row
import com.ld.sport.ui.utils.AppSPUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The profile and its editors: nickname and contacts, gender, portrait. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoActivityTest {
    @get:Rule
    val lines = StandInLines()

    @Before
    fun reset() = AppSPUtils.getInstance().clear()

    @Test
    fun profileShowsTheDetailsAndOpensEachEditor() {
        // sex "2" shows as the women label.
        val m = SignIn.member(lines.server).apply { sex = "2"; qq = "12345" }
        val controller = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup()
        val info = controller.get()
        fun text(id: Int) = info.findViewById<TextView>(id).text.toString()
        SignIn.await { text(R.id.tv_account) == "player1" }
        assertEquals(LanguageManager.getString(R.string.women), text(R.id.tv_sex))
        assertEquals("12345", text(R.id.tv_qq))
        // tv_id shows the member's invite code.
        assertEquals(m.inviteCode, text(R.id.tv_id))

        info.findViewById<View>(R.id.layout_qq).performClick()
        val qq = shadowOf(info).nextStartedActivity
        assertEquals(ChangeNickNameActivity::class.java.name, qq.component!!.className)
        // The QQ row starts the nickname editor and names the field through the int extra "code",
        // here 5555.
        assertEquals(5555, qq.getIntExtra("code", 0))
        info.findViewById<View>(R.id.layout_gender).performClick()
        // The gender editor gets the current sex as a string extra.
        assertEquals("2", shadowOf(info).nextStartedActivity.getStringExtra("sex"))
        info.findViewById<View>(R.id.layout_phone).performClick()
        assertEquals(BindOrVerifyPhoneActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)

        // back from an editor, the profile is asked for again
        m.nickName = "Ace"
        // A stop, restart and resume cycle stands for returning from an editor, and the changed
        // nickname must then appear.
        controller.pause().stop().restart().start().resume()
        SignIn.await { text(R.id.tv_nickname) == "Ace" }
        controller.pause().stop().destroy()
    }

    @Test
    fun textEditorSavesTheFieldItsCodeNames() {
        val m = SignIn.member(lines.server)
        val intent = Intent().putExtra("titleName", "Telegram").putExtra("hintText", "telegram").putExtra("code", 6666)
        val controller = Robolectric.buildActivity(ChangeNickNameActivity::class.java, intent).setup()
        val editor = controller.get()
        // With empty content, confirm only shows the hint text as a toast.
        editor.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("telegram", ShadowToast.getTextOfLatestToast())
        // The leading and trailing spaces are trimmed before saving, giving "tg_ace".
        editor.findViewById<EditText>(R.id.et_content).setText(" tg_ace ")
        // Called before the second tap on tv_confirm, so that this tap is acted on.
        SignIn.allowRepeats()
        editor.findViewById<View>(R.id.tv_confirm).performClick()
        SignIn.await { editor.isFinishing }
        assertEquals("tg_ace", m.telegram)
        // Code 6666 writes telegram only, so the nickname stays null.
        assertEquals(null, m.nickName)
        assertEquals(LanguageManager.getString(R.string.change_success), ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
    }

    @Test
    fun genderStartsFromTheExtraAndSendsTheTappedOne() {
        val m = SignIn.member(lines.server)
        val controller = Robolectric.buildActivity(ChangeGenderActivity::class.java, Intent().putExtra("sex", "2")).setup()
        val gender = controller.get()
        fun icon(id: Int) = shadowOf(gender.findViewById<ImageView>(id).drawable).createdFromResId
        // The extra "2" preselects women.
        assertEquals(R.drawable.ic_selected, icon(R.id.iv_gender_women))
        assertEquals(R.drawable.pic_unselect, icon(R.id.iv_gender_men))
        gender.findViewById<View>(R.id.iv_gender_men).performClick()
        assertEquals(R.drawable.ic_selected, icon(R.id.iv_gender_men))
        gender.findViewById<View>(R.id.tv_confirm).performClick()
        SignIn.await { gender.isFinishing }
        // Choosing men sends "1".
        assertEquals("1", m.sex)
        controller.pause().stop().destroy()
    }

    @Test
    fun portraitKeepsTheStoredAvatarUntilAnotherIsTapped() {
        val m = SignIn.member(lines.server).apply { avatar = 5 }
        // The grid marks the avatar stored in preferences, here "5".
        AppSPUtils.getInstance().put("user_avatar", "5")
        val controller = Robolectric.buildActivity(ChangePortraitActivity::class.java).setup()
        val portrait = controller.get()
        val grid = portrait.findViewById<RecyclerView>(R.id.recyclerView)
        // Avatar 5 sits at zero-based row 4, and its border takes Constants.overallColor.
        assertEquals(Color.parseColor(Constants.overallColor), (grid.row(4, R.id.iv_portrait) as CircleImageView).borderColor)
        // The server's value changes to 1, so a later 5 can only come from the confirm.
        m.avatar = 1
        portrait.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming without a tap sends the stored 5 and shows a dialog.
        SignIn.await { m.avatar == 5 && ShadowDialog.getLatestDialog()?.isShowing == true }

        // Row 11 is avatar 12, since the rows are zero-based and the avatars are numbered from 1.
        grid.row(11).performClick()
        portrait.findViewById<View>(R.id.tv_confirm).performClick()
        SignIn.await { m.avatar == 12 }
        controller.pause().stop().destroy()
    }
}
