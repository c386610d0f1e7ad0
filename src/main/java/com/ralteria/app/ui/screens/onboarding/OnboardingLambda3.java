/*
 * Draws the bold label 开始了解我的情况 ("Start understanding my situation") for a slot with a RowScope
 * receiver, and never uses that receiver. Only the weight is set; colour and size are passed as
 * 0L. Its key, 631317213, matches lambda3 in ComposableSingletons$OnboardingScreenKt.
 */
package com.ralteria.app.ui.screens.onboarding;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class OnboardingLambda3 implements Function3<RowScope, Composer, Integer, Unit> {
  public static final OnboardingLambda3 INSTANCE = new OnboardingLambda3();

  @Override
  public Unit invoke(RowScope scope, Composer composer, Integer changed) {
    // With changed = 16 the 0x11 mask keeps 16 and the group may be skipped; with changed = 0 the
    // mask keeps 0 and the text is emitted.
    int dirty = changed;
    // Inputs unchanged since the last composition: reuse it.
    if ((dirty & 0x11) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(631317213, dirty, -1, "com.ralteria.app.ui.screens.onboarding.ComposableSingletons$OnboardingScreenKt.lambda-3.<anonymous> (OnboardingScreen.kt:149)");
      }
      // This label sets a bold weight and no colour, unlike the Muted labels in lambda1 and
      // lambda5.
      TextKt.Text__4IGK_g("开始了解我的情况", null, 0L, 0L, null,
          FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
          196614, 0, 131038);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
    return Unit.INSTANCE;
  }
}
