/*
 * Draws the muted 13sp label 稍后再说 ("Maybe later") for a row slot. It is built the same way as the
 * 14sp skip label in lambda1, one size smaller. The RowScope receiver is unused.
 */
package com.ralteria.app.ui.screens.onboarding;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class OnboardingLambda5 implements Function3<RowScope, Composer, Integer, Unit> {
  public static final OnboardingLambda5 INSTANCE = new OnboardingLambda5();

  @Override
  public Unit invoke(RowScope scope, Composer composer, Integer changed) {
    // A skip needs bit 16 set and bit 1 clear in changed: 16 passes the test, while 17 and 0 do
    // not.
    int dirty = changed;
    // Inputs unchanged since the last composition: reuse it.
    if ((dirty & 0x11) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-568658143, dirty, -1, "com.ralteria.app.ui.screens.onboarding.ComposableSingletons$OnboardingScreenKt.lambda-5.<anonymous> (OnboardingScreen.kt:155)");
      }
      // Muted and the 13sp size are the only style values set here; the other arguments are left
      // at their defaults.
      TextKt.Text__4IGK_g("稍后再说", null, OnboardingScreenKt.Muted, TextUnitKt.getSp(13), null,
          null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
    return Unit.INSTANCE;
  }
}
