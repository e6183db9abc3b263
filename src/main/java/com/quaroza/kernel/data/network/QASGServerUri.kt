/*
 * Narrows the QA set further: running after QAServerUri's init, it replaces customer with a
 * commonUrl-only LicenseUri, dropping the regional entries, and also changes campaign.
 */
package com.quaroza.kernel.data.network

class QASGServerUri : QAServerUri() {
    init {
        customer = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://customer-sg-qa.fintecha.example"
        } //查询客户信息
        campaign="https://qa-marketing.brokerqa.example"
    }
}
