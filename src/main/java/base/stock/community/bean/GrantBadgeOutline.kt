package base.stock.community.bean

import java.io.Serializable

/** The badges just granted to the user, shown by ICommunityNavigations.showBadgeGrantDialog. */
class GrantBadgeOutline : Serializable {
    var badges: List<NewBadge>? = null
}
