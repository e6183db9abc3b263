/*
 * Records event titles as persisted MMKVModel entries so later calls can check for them or remove
 * them by title.
 */
package base.stock.tools.data

import base.stock.tools.io.MMKVModel

class CalendarsUtilsHelper(var title: String) : MMKVModel() {

    companion object {

        @JvmStatic
        fun addEvent(event: String) {
            CalendarsUtilsHelper(event).save()
        }

        @JvmStatic
        fun removeEvent(event: String) {
            // Only the first entry with a matching title is deleted, so duplicates left by
            // repeated addEvent calls remain.
            MMKVModel.getAll(CalendarsUtilsHelper::class.java)
                .firstOrNull { it.title == event }
                ?.delete()
        }

        @JvmStatic
        fun checkEventExisted(title: String?): Boolean {
            return MMKVModel.getAll(CalendarsUtilsHelper::class.java)
                .any { it.title == title }
        }
    }
}
