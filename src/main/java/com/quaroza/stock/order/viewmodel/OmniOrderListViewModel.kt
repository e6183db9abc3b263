package com.quaroza.stock.order.viewmodel

/**
 * The order list of an omnibus (or paper) account, by status, security type, date range and
 * searched contract; all of it is BaseOrderListViewModel's.
 */
class OmniOrderListViewModel : BaseOrderListViewModel()
