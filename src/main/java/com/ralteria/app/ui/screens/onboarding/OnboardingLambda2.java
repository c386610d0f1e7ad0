/*
 * Chooses the onboarding page body from a pager index: pages 0, 1 and 2 show Screen1, Screen2 and
 * Screen3, and any other index, including negatives and values above 3, shows Screen4. It has no
 * skip check, so it emits the chosen screen on every invocation.
 */
package com.ralteria.app.ui.screens.onboarding;

import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

final class OnboardingLambda2 implements Function4<PagerScope, Integer, Composer, Integer, Unit> {
  public static final OnboardingLambda2 INSTANCE = new OnboardingLambda2();

  @Override
  public Unit invoke(
    PagerScope scope,
    Integer page,
    Composer composer,
    Integer changed
  ) {
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(-475302539, changed, -1, "com.ralteria.app.ui.screens.onboarding.ComposableSingletons$OnboardingScreenKt.lambda-2.<anonymous> (OnboardingScreen.kt:122)");
    }

    // Switching on the boxed page unboxes it, so a null page throws NullPointerException; page 5
    // falls to default and shows Screen4.
    switch (page) {
      case 0:
        // Each branch opens a replace group with its own key, so moving to another page replaces
        // the whole group instead of reusing the previous screen's slots.
        composer.startReplaceGroup(-747324468);
        OnboardingScreenKt.Screen1(composer, 0);
        composer.endReplaceGroup();
        break;
      case 1:
        composer.startReplaceGroup(-747323348);
        OnboardingScreenKt.Screen2(composer, 0);
        composer.endReplaceGroup();
        break;
      case 2:
        composer.startReplaceGroup(-747322228);
        OnboardingScreenKt.Screen3(composer, 0);
        composer.endReplaceGroup();
        break;
      default:
        composer.startReplaceGroup(-747321012);
        OnboardingScreenKt.Screen4(composer, 0);
        composer.endReplaceGroup();
        break;
    }
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }
    return Unit.INSTANCE;
  }
}
