package com.quaroza.quote.ui.stockPackage.activity

/**
 * The ETF ranking of an ETF-mall topic (topic type "etfTopic"): the package stock list, whose
 * etfTopic handling shows the topic's tabs with the ETF list title and rows.
 */
class EtfRankActivity : PackageStockListActivity()
