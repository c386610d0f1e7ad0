/*
 * Emits the onboarding block on how the app helps: an eyebrow, a two-line headline, five numbered
 * steps and a small muted note. The step numbers are literal arguments from 1 to 5 and are not
 * counted, so inserting a step means renumbering every later call by hand.
 */
package com.ralteria.app.ui.screens.onboarding;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class OnboardingLambda8 implements Function2<Composer, Integer, Unit> {
  public static final OnboardingLambda8 INSTANCE = new OnboardingLambda8();

  @Override
  public Unit invoke(Composer composer, Integer changed) {
    // changed = 2 gives 2 & 3 = 2, which permits a skip; changed = 0 redraws the whole block.
    int dirty = changed;
    // Inputs unchanged since the last composition: reuse it.
    if ((dirty & 3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1489107334, dirty, -1, "com.ralteria.app.ui.screens.onboarding.ComposableSingletons$OnboardingScreenKt.lambda-8.<anonymous> (OnboardingScreen.kt:190)");
      }

      OnboardingScreenKt.Eyebrow("阿福留学怎么帮你", composer, 6);
      OnboardingScreenKt.Headline("先看清自己，\n再开始申请。", false, composer, 6, 2);
      // NumberedStep receives the number and its text as separate arguments; each call here passes
      // the same trailing 54.
      OnboardingScreenKt.NumberedStep(1, "建立真实背景档案。", composer, 54);
      OnboardingScreenKt.NumberedStep(2, "评估竞争力、优势和风险。", composer, 54);
      OnboardingScreenKt.NumberedStep(3, "生成个人提升任务和申请节奏。", composer, 54);
      OnboardingScreenKt.NumberedStep(4, "在正确阶段调用选校、文书、材料和投递工具。", composer, 54);
      OnboardingScreenKt.NumberedStep(5, "持续记录完成结果，而不是只看一次报告。", composer, 54);
      // The note is Muted, 11sp, with a 16sp line height, smaller than the 15sp closing line in
      // lambda7. It says conclusions show their basis, update time and scope, and that schools'
      // official websites decide the final requirements.
      TextKt.Text__4IGK_g("结论会标注依据、更新时间和适用范围；最终要求以院校官网为准。", null, OnboardingScreenKt.Muted,
          TextUnitKt.getSp(11), null, null, null, 0L, null, null, TextUnitKt.getSp(16), 0, false, 0, 0, null,
          null, composer, 3462, 6, 130034);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
    return Unit.INSTANCE;
  }
}
