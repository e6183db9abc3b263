/*
 * Holds one badge's display data and state flags as a serializable bean. Each integer flag reads
 * as true only when it equals 1, and stampPosition picks bottom (1) or middle (2). Equality and
 * hashing use badgeId alone.
 */
package base.stock.community.bean

import java.io.Serializable

class NewBadge : Serializable {
    var badgeId: String? = null
    var templateUuid: String? = null
    var name: String? = null
    var description: String? = null
    var smallImgUrl: String? = null
    var grayImgUrl: String? = null
    var bigImgUrl: String? = null
    var stamp: String? = null
    var backgroundColor: BadgeColor? = null
    var fontColor: BadgeColor? = null
    var stampPosition: Int = 0
    var hasAllocated: Int = 0
    var allocatedDate: String? = null
    var hasStamp: Int = 0
    var isWearing: Int = 0
    var redirectLinkEnabled: Int = 0
    var redirectLink: String? = null
    var exceedPercentage: String? = null
    var allocationCount: Int = 0

    /**
     * Only the value 1 counts as true, so 0, 2 or any other value reads as false.
     */
    val isAllocated: Boolean get() = 1 == hasAllocated
    val wearing: Boolean get() = isWearing == 1
    val needStamp: Boolean get() = hasStamp == 1
    val isBottom: Boolean get() = stampPosition == 1
    val isMiddle: Boolean get() = stampPosition == 2
    val enableRedirect: Boolean get() = redirectLinkEnabled == 1

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is NewBadge) return false
        // A badge with a null id equals nothing, not even itself, while hashCode still returns 0
        // for it.
        if (badgeId == null) return false
        return badgeId == other.badgeId
    }

    override fun hashCode(): Int {
        return badgeId?.hashCode() ?: 0
    }
}
