/*
 * Adapts the view model's paywall dismissal into a plain no-argument callback.
 */
package com.ralteria.app.ui.screens.school

internal class SchoolMatchPaywallDismiss(
  private val viewModel: SchoolMatchViewModel,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.dismissPaywall()
  }
}
