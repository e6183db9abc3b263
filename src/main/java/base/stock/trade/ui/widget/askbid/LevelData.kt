/*
 * Holds one selectable depth choice: its name (the presenters use "1" and "5"), the quote
 * permission it needs, and a refresh flag that create leaves false.
 */
package base.stock.trade.ui.widget.askbid

import com.quaroza.kernel.data.account.AccountPermission

class LevelData {
    var name: String = ""
    var permission: AccountPermission? = null
    var useManualRefresh: Boolean = false

    companion object {
        fun create(name: String, permission: AccountPermission?): LevelData {
            val levelData = LevelData()
            levelData.name = name
            levelData.permission = permission
            return levelData
        }
    }
}
