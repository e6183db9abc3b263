package com.quaroza.kernel.model

import com.quaroza.kernel.api.Api

/** The membership server (Api.BASE_MEMBERSHIP_URL), read on every request. */
class MembershipHostProvider : () -> String {
    override fun invoke(): String = Api.BASE_MEMBERSHIP_URL ?: ""
}

/**
 * The app server that serves app upgrades, log-upload checks and the i18n config
 * (Api.BASE_UPGRADE_URL), read on every request.
 */
class UniversalConfigHostProvider : () -> String {
    override fun invoke(): String = Api.BASE_UPGRADE_URL ?: ""
}
