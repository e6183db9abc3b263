/*
 * Adds, finds and deletes events in the system calendar through CalendarContract's content
 * provider, and mirrors each title in CalendarsUtilsHelper. addCalendarEvent records the title in
 * the helper first, then inserts an event into the first calendar the provider lists, followed by
 * a reminder tied to the new event's id. checkCalendarExisted asks the helper before querying the
 * provider by title, and deleteCalendarEvent removes the title from both. Provider failures are
 * logged and become false or nothing rather than being thrown.
 */
package base.stock.tools.data

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import base.stock.tools.L
import java.util.Calendar
import java.util.TimeZone

/**
 * Reminders in the system calendar (needs READ/WRITE_CALENDAR). The titles added are also kept in
 * [CalendarsUtilsHelper], so the app knows its own events even where the provider can not be read.
 */
object CalendarsUtils {

    private const val REMINDER_MINUTES = 10
    /**
     * One hour in milliseconds, 60 * 60 * 1000 = 3,600,000, added to DTSTART to get DTEND.
     */
    private const val EVENT_DURATION_MS = 60 * 60 * 1000L

    /** Today at 00:00 in the device zone. */
    @JvmStatic
    fun getZeroTime(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Gives the id of the first row the Calendars table returns, or null when there is no
     * calendar, the cursor is null or the query throws, as it does without calendar permission.
     */
    private fun firstCalendarId(context: Context): Long? = try {
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            null, null, null)?.use { if (it.moveToFirst()) it.getLong(0) else null }
    } catch (e: Exception) {
        L.exception(e)
        null
    }

    /** Adds an hour-long event at [time] (ms) with a reminder 10 minutes before. */
    @JvmStatic
    fun addCalendarEvent(context: Context, title: String, content: String?, time: Long): Boolean {
        // Recorded before any provider work, so the title is kept even when no calendar exists or
        // the insert fails.
        CalendarsUtilsHelper.addEvent(title)
        val calendarId = firstCalendarId(context) ?: return false
        return try {
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, content)
                put(CalendarContract.Events.DTSTART, time)
                put(CalendarContract.Events.DTEND, time + EVENT_DURATION_MS)
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            // The inserted row's uri ends in the new event id that the reminder needs; a null uri
            // means no event, so no reminder is written.
            val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, uri.lastPathSegment?.toLongOrNull())
                // Alerts 10 minutes before DTSTART, so an event at 9:00 alerts at 8:50.
                put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
            true
        } catch (e: Exception) {
            L.exception(e)
            false
        }
    }

    @JvmStatic
    fun checkCalendarExisted(context: Context, title: String?): Boolean {
        // A title that the helper knows counts as existing without a provider query.
        if (CalendarsUtilsHelper.checkEventExisted(title)) return true
        return try {
            // A null title is queried as the empty string; any matching row gives true, and a null
            // cursor gives false.
            context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
                "${CalendarContract.Events.TITLE} = ?", arrayOf(title ?: ""), null)?.use { it.count > 0 } ?: false
        } catch (e: Exception) {
            L.exception(e)
            false
        }
    }

    @JvmStatic
    fun deleteCalendarEvent(context: Context, title: String?) {
        // A null title deletes nothing from either store.
        title ?: return
        CalendarsUtilsHelper.removeEvent(title)
        try {
            // Removes every provider event whose title equals this one, in any calendar.
            context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE} = ?", arrayOf(title))
        } catch (e: Exception) {
            L.exception(e)
        }
    }
}
