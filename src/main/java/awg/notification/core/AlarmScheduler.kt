/*
 * The application context and its AlarmManager, used to set and cancel reminder alarms.
 */
package awg.notification.core

import android.app.AlarmManager
import android.content.Context

class AlarmScheduler(val appContext: Context) {
    val alarmManager: AlarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
}
