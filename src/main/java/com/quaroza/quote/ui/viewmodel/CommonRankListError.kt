/*
 * Error handler: on any failure it posts null to the view model's contraRankData.
 */
package com.quaroza.quote.ui.viewmodel

internal class CommonRankListError(
        private val viewModel: CommonRankListViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {

        viewModel.postValue(viewModel.contraRankData, null)

    }

}
