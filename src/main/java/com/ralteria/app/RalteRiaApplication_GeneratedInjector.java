package com.ralteria.app;

/**
 * The singleton component implements this; Hilt_RalteRiaApplication casts the component to it to
 * inject RalteRiaApplication.
 */
public interface RalteRiaApplication_GeneratedInjector {
  void injectRalteRiaApplication(RalteRiaApplication ralteRiaApplication);
}
