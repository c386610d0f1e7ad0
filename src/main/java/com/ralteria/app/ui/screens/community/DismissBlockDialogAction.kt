/*
 * Wraps the view model's dismissBlockDialog call as a no-argument function object.
 */
package com.ralteria.app.ui.screens.community

internal class DismissBlockDialogAction(private val receiver: PostDetailViewModel) : Function0<Unit> {
    override operator fun invoke() {
        receiver.dismissBlockDialog()
    }
}
