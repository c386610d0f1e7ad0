/*
 * Emits the onboarding block about the cost of doing things in the wrong order: an eyebrow, a
 * two-line headline, five bullet points and a closing sentence in gold. Each bullet is a separate
 * Bullet call in a fixed order. The closing line is drawn directly with Text instead of a helper.
 */
package com.ralteria.app.ui.screens.onboarding;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class OnboardingLambda7 implements Function2<Composer, Integer, Unit> {
  public static final OnboardingLambda7 INSTANCE = new OnboardingLambda7();

  @Override
  public Unit invoke(Composer composer, Integer changed) {
    // changed = 2 gives 2 & 3 = 2, so the block may be skipped; any other value in the low two
    // bits redraws it.
    int dirty = changed;
    // Inputs unchanged since the last composition: reuse it.
    if ((dirty & 3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1045495911, dirty, -1, "com.ralteria.app.ui.screens.onboarding.ComposableSingletons$OnboardingScreenKt.lambda-7.<anonymous> (OnboardingScreen.kt:176)");
      }

      OnboardingScreenKt.Eyebrow("错误顺序的代价", composer, 6);
      OnboardingScreenKt.Headline("一次错误判断，\n可能影响整个申请节奏。", false, composer, 6, 2);
      // The points appear in source order, so adding or reordering a point means adding or moving
      // a Bullet call.
      OnboardingScreenKt.Bullet("只看综合排名，忽略专业和背景匹配。", composer, 6);
      OnboardingScreenKt.Bullet("语言、实习和科研准备太晚。", composer, 6);
      OnboardingScreenKt.Bullet("冲刺、匹配、保底比例失衡。", composer, 6);
      OnboardingScreenKt.Bullet("多项目材料和截止日期互相打架。", composer, 6);
      OnboardingScreenKt.Bullet("付了服务费，却不知道每一步为什么这样做。", composer, 6);
      // The closing sentence is styled here rather than through Body: Gold colour, 15sp text and,
      // from the second getSp, a 22sp line height.
      TextKt.Text__4IGK_g("重要的不是做更多，而是先做影响最大的事。", null, OnboardingScreenKt.Gold,
          TextUnitKt.getSp(15), null, null, null, 0L, null, null, TextUnitKt.getSp(22), 0, false, 0, 0, null,
          null, composer, 3462, 6, 130034);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
    return Unit.INSTANCE;
  }
}
