/*
 * When invoked as a no-argument function, it clears the sync error on the view model it holds.
 */
package com.ralteria.app.ui.screens.school

data class ClearSyncErrorAction(
    private val viewModel: SchoolSearchViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearSyncError()
    }
}
