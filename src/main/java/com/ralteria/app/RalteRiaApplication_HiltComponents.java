/*
 * Declares the component types of the app's Hilt object graph, from the singleton root down
 * through the activity-retained, activity, view-model, fragment, view and service levels. Each
 * nested abstract class combines a Hilt component interface with a scope annotation and the
 * entry-point interfaces that callers cast that component to. Each level below the root exposes a
 * Builder type, which a builder entry point on its parent hands out.
 */
package com.ralteria.app;

import com.ralteria.app.data.fullversion.FullVersionEntryPoint;
import com.ralteria.app.di.AppEntryPoint;
import com.ralteria.app.ui.license.UnlockActivity_GeneratedInjector;
import com.ralteria.app.ui.screens.home.HomeStorageEntryPoint;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Abstract component types implemented by DaggerRalteRiaApplication_HiltComponents_SingletonC.
 * Every component implements GeneratedComponent, which EntryPoints.get requires. Each class lists
 * the entry-point interfaces hilt-android casts that component to at run time. (Hilt's own output
 * also carries @Component/@Subcomponent/@Module annotations; javac runs with -proc:none, where
 * they would be inert, so they are left out.)
 */
public final class RalteRiaApplication_HiltComponents {
  /**
   * This class is only a namespace for the nested types and is never instantiated.
   */
  private RalteRiaApplication_HiltComponents() {
  }

  /**
   * This is the root of the graph, created once per application by Hilt_RalteRiaApplication's
   * component supplier. The app's own entry points live here, which is why
   * EntryPointAccessors.fromApplication can reach AppEntryPoint from MainActivity.
   */
  @Singleton
  public abstract static class SingletonC implements
      // Hilt_RalteRiaApplication.hiltInternalInject() casts the component to this.
      RalteRiaApplication_GeneratedInjector,
      // The app's own @EntryPoint / @EarlyEntryPoint interfaces.
      FullVersionEntryPoint,
      HomeStorageEntryPoint,
      AppEntryPoint,
      // ActivityRetainedComponentManager: retainedComponentBuilder().
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      // ServiceComponentManager (Hilt services) and FragmentGetContextFix (Hilt fragments).
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * This level sits between the singleton and activity levels and is kept across configuration
   * changes. Objects scoped here survive a rotation, while ActivityC is built anew for the new
   * activity.
   */
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements
      ActivityRetainedComponent,
      // ActivityComponentManager.createComponent(): activityComponentBuilder().
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      // Retained view model onCleared(): getActivityRetainedLifecycle().
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * This builder is obtained through the singleton's retained-component builder entry point.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One shared type serves both MainActivity and UnlockActivity, so each activity's inject() cast
   * succeeds on the same component class. Its scope lasts as long as one activity instance.
   */
  @ActivityScoped
  public abstract static class ActivityC implements
      // Hilt_MainActivity.inject() and Hilt_UnlockActivity.inject().
      MainActivity_GeneratedInjector,
      UnlockActivity_GeneratedInjector,
      ActivityComponent,
      // The activity's getDefaultViewModelProviderFactory.
      DefaultViewModelFactories.ActivityEntryPoint,
      // hiltViewModel() in a navigation destination: getViewModelKeys(), getViewModelComponentBuilder().
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One instance backs each view model that Hilt's factory creates. The factory entry point
   * supplies the maps that the view model is looked up from.
   */
  @ViewModelScoped
  public abstract static class ViewModelC implements
      ViewModelComponent,
      // HiltViewModelFactory: getHiltViewModelMap(), getHiltViewModelAssistedMap().
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Fragment level, built from ActivityC's fragment builder entry point. It provides the
   * fragment's view model factory and the builder for views inside fragments.
   */
  @FragmentScoped
  public abstract static class FragmentC implements
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View level, built from ActivityC's view builder entry point.
   */
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View level for views attached to a fragment, built from FragmentC.
   */
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Service level, built through the singleton's ServiceComponentBuilderEntryPoint.
   */
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
