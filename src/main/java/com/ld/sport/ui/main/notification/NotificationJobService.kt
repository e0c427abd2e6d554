/*
 * Posts a high-priority notification when the scheduled job runs, taking its title, text and id
 * from the job's extras. Tapping the notification starts SplashActivity in a fresh task. All the
 * work happens synchronously, and the job reports itself finished before onStartJob returns.
 */
package com.ld.sport.ui.main.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.ld.sport.R
import com.ld.sport.ui.splash.SplashActivity

class NotificationJobService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationIntent = Intent(this, SplashActivity::class.java)
        // NEW_TASK with CLEAR_TASK starts the splash screen in a new task and removes any
        // activities already there.
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // From Android 12, every PendingIntent must declare whether it is mutable; FLAG_IMMUTABLE
        // meets that requirement.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT)
        }
        val channelId = "job_scheduler_notification_channel"
        val channelName = "Job Scheduler Notification"

        // Notification channels exist only from Android 8. Creating one again with the same id
        // does not reset an importance the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle(params.extras.getString("title"))
            .setContentText(params.extras.getString("content"))
            .setSmallIcon(R.drawable.icon_app)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.icon_app))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .build()

        // The id extra is used as the notification id. A missing id gives 0, so such notifications
        // replace one another, and a non-numeric id throws NumberFormatException.
        notificationManager.notify(params.extras.getString("id")?.toInt() ?: 0, notification)


        // Passing false to jobFinished means the job is not rescheduled.
        jobFinished(params, false)
        return true
    }

    /**
     * Returning false means a stopped job is not retried.
     */
    override fun onStopJob(params: JobParameters): Boolean {

        return false
    }
}
