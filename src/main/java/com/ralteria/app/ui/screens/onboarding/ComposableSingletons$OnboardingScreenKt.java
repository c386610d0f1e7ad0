/*
 * Stores one shared composable wrapper for each onboarding lambda, so every call of a getter
 * returns the same object rather than a fresh one. Each static field wraps the stateless INSTANCE
 * singleton of the matching OnboardingLambdaN class through
 * ComposableLambdaKt.composableLambdaInstance, and its getter hands that wrapper back unchanged.
 * The key given to each wrapper is the same number that lambda passes to traceEventStart, so
 * changing one means changing the other. The fields are set once during class initialisation and
 * nothing in this class reassigns them.
 */
package com.ralteria.app.ui.screens.onboarding;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/** Shared composable lambda instances of the onboarding screen. */
public final class ComposableSingletons$OnboardingScreenKt {
  public static final ComposableSingletons$OnboardingScreenKt INSTANCE = new ComposableSingletons$OnboardingScreenKt();

  private static Function3<RowScope, Composer, Integer, Unit> lambda1 = (Function3) ComposableLambdaKt.composableLambdaInstance(-337180236, false, OnboardingLambda1.INSTANCE);

  /**
   * Only this wrapper takes a page index: it receives the PagerScope plus an Integer page and
   * picks one of four screens from it.
   */
  private static Function4<PagerScope, Integer, Composer, Integer, Unit> lambda2 = (Function4) ComposableLambdaKt.composableLambdaInstance(-475302539, false, OnboardingLambda2.INSTANCE);

  private static Function3<RowScope, Composer, Integer, Unit> lambda3 = (Function3) ComposableLambdaKt.composableLambdaInstance(631317213, false, OnboardingLambda3.INSTANCE);

  private static Function3<RowScope, Composer, Integer, Unit> lambda4 = (Function3) ComposableLambdaKt.composableLambdaInstance(-907359830, false, OnboardingLambda4.INSTANCE);

  private static Function3<RowScope, Composer, Integer, Unit> lambda5 = (Function3) ComposableLambdaKt.composableLambdaInstance(-568658143, false, OnboardingLambda5.INSTANCE);

  /**
   * The last three wrappers take no receiver scope, so their content goes straight into the layout
   * that invokes them.
   */
  private static Function2<Composer, Integer, Unit> lambda6 = (Function2) ComposableLambdaKt.composableLambdaInstance(601884488, false, OnboardingLambda6.INSTANCE);

  private static Function2<Composer, Integer, Unit> lambda7 = (Function2) ComposableLambdaKt.composableLambdaInstance(1045495911, false, OnboardingLambda7.INSTANCE);

  private static Function2<Composer, Integer, Unit> lambda8 = (Function2) ComposableLambdaKt.composableLambdaInstance(1489107334, false, OnboardingLambda8.INSTANCE);

  /**
   * All eight getters return the stored field directly, with no copying and no lazy creation.
   */
  public final Function3<RowScope, Composer, Integer, Unit> getLambda_1$app_release() {
    return lambda1;
  }

  public final Function4<PagerScope, Integer, Composer, Integer, Unit> getLambda_2$app_release() {
    return lambda2;
  }

  public final Function3<RowScope, Composer, Integer, Unit> getLambda_3$app_release() {
    return lambda3;
  }

  public final Function3<RowScope, Composer, Integer, Unit> getLambda_4$app_release() {
    return lambda4;
  }

  public final Function3<RowScope, Composer, Integer, Unit> getLambda_5$app_release() {
    return lambda5;
  }

  public final Function2<Composer, Integer, Unit> getLambda_6$app_release() {
    return lambda6;
  }

  public final Function2<Composer, Integer, Unit> getLambda_7$app_release() {
    return lambda7;
  }

  public final Function2<Composer, Integer, Unit> getLambda_8$app_release() {
    return lambda8;
  }
}
