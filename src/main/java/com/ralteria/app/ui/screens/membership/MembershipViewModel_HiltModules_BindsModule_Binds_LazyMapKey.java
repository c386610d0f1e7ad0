/*
 * Holds the view model's fully qualified class name for the BindsModule lazy map key, plus a typed
 * field that keeps the class referenced.
 */
package com.ralteria.app.ui.screens.membership;

public final class MembershipViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.membership.MembershipViewModel";

  static MembershipViewModel keepFieldType;
}
