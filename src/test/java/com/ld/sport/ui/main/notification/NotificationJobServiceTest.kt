/*
 * Runs NotificationJobService under Robolectric with job parameters built by reflection, then
 * reads the posted notification from the shadow NotificationManager. The notification is looked up
 * under id 7, the same number passed as the job id and as the id extra. Its title and text must
 * come from the extras, its channel must exist at IMPORTANCE_HIGH, and its content intent must
 * target SplashActivity.
 */
package com.ld.sport.ui.main.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.content.Context
import android.os.PersistableBundle
import com.ld.sport.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push notification's job, scheduled by MainActivity with the notice's title, content and id. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobServiceTest {
    /** The system's job parameters (hidden constructor): the job id and the extras, nothing else. */
    private fun params(id: Int, extras: PersistableBundle): JobParameters {
        // Takes the declared constructor with the most parameters and fills it by parameter type,
        // not by position.
        val constructor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
        var ints = 0
        val args = constructor.parameterTypes.map {
            when (it) {
                // Only the first int gets the job id; every later int is 0, booleans are false,
                // the bundle gets the extras and every other type gets null.
                Int::class.javaPrimitiveType -> if (ints++ == 0) id else 0
                Boolean::class.javaPrimitiveType -> false
                PersistableBundle::class.java -> extras
                else -> null
            }
        }
        return constructor.newInstance(*args.toTypedArray()) as JobParameters
    }

    @Test
    fun theJobPostsTheNotificationThatOpensTheApp() {
        val extras = PersistableBundle().apply {
            putString("title", "Cup final"); putString("content", "Kick-off soon"); putString("id", "7")
        }
        val service = Robolectric.setupService(NotificationJobService::class.java)
        service.onBind(null)
        service.onStartJob(params(7, extras))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(7)
        assertEquals("Cup final", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Kick-off soon", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("job_scheduler_notification_channel", notification.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notification.channelId).importance)
        assertEquals(SplashActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
