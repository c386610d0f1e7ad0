/*
 * Emits a block of onboarding copy about where the real difficulty lies: an eyebrow label, a
 * two-line headline and two body paragraphs, all drawn by helpers in OnboardingScreenKt. It has no
 * receiver, so the calling layout decides how the four pieces are arranged.
 */
package com.ralteria.app.ui.screens.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class OnboardingLambda6 implements Function2<Composer, Integer, Unit> {
  public static final OnboardingLambda6 INSTANCE = new OnboardingLambda6();

  @Override
  public Unit invoke(Composer composer, Integer changed) {
    // These lambdas without a receiver use mask 3: changed = 2 gives 2 & 3 = 2 and allows a skip,
    // while 3 or 0 forces recomposition.
    int dirty = changed;
    // Inputs unchanged since the last composition: reuse it.
    if ((dirty & 3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(601884488, dirty, -1, "com.ralteria.app.ui.screens.onboarding.ComposableSingletons$OnboardingScreenKt.lambda-6.<anonymous> (OnboardingScreen.kt:166)");
      }

      OnboardingScreenKt.Eyebrow("真正的难点", composer, 6);
      // The \n inside the string splits the headline into two lines.
      OnboardingScreenKt.Headline("留学申请最难的，\n不是信息少。", false, composer, 6, 2);
      OnboardingScreenKt.Body("排名、语言要求、截止日期、预算和经验帖到处都是。\n真正困难的是：哪些信息适合你，哪一步应该先做。", 0.0F, composer, 6, 2);
      // This Body call passes 0.55F and a different pair of trailing ints, where the paragraph
      // above passes 0.0F, so the two paragraphs are not drawn with identical arguments.
      OnboardingScreenKt.Body("很多人不是不努力，而是太晚发现方向错了。", 0.55F, composer, 54, 0);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
    return Unit.INSTANCE;
  }
}
