/*
 * Draws the semibold label 先看看留学信息 ("Look at study-abroad information first") in the shared Gold
 * colour for a row slot. Among the four row labels, it is the only one that sets both a custom
 * colour and a non-default weight. The RowScope receiver is unused.
 */
package com.ralteria.app.ui.screens.onboarding;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class OnboardingLambda4 implements Function3<RowScope, Composer, Integer, Unit> {
  public static final OnboardingLambda4 INSTANCE = new OnboardingLambda4();

  @Override
  public Unit invoke(RowScope scope, Composer composer, Integer changed) {
    // changed = 16 gives 16 & 0x11 = 16, which permits a skip; changed = 1 gives 1, so the label
    // is drawn.
    int dirty = changed;
    // Inputs unchanged since the last composition: reuse it.
    if ((dirty & 0x11) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-907359830, dirty, -1, "com.ralteria.app.ui.screens.onboarding.ComposableSingletons$OnboardingScreenKt.lambda-4.<anonymous> (OnboardingScreen.kt:152)");
      }
      // Gold is read from OnboardingScreenKt, so changing that value there also recolours this
      // label.
      TextKt.Text__4IGK_g("先看看留学信息", null, OnboardingScreenKt.Gold, 0L, null,
          FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
          196998, 0, 131034);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
    return Unit.INSTANCE;
  }
}
