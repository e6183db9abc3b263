package com.quaroza.stock.navigation

import com.quaroza.kernel.initInterface

/**
 * Builds the implementation behind IHappyBirthdayNavigations.navigations: the birthday module's, found
 * through ServiceLoader.
 */
internal object HappyBirthdayNavigationsInitializer : () -> IHappyBirthdayNavigations {
    override fun invoke(): IHappyBirthdayNavigations = initInterface(IHappyBirthdayNavigations::class.java)
}
