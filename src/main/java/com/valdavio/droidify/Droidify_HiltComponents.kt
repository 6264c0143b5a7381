/*
 * Declares SingletonC, the singleton component type, as an abstract class. It joins the app's
 * injector, MainActivity's settings entry point, the activity-retained builder entry point, and
 * Hilt's singleton and generated component interfaces.
 */
package com.valdavio.droidify

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent

public class Droidify_HiltComponents {
  public abstract class SingletonC : Droidify_GeneratedInjector,
      MainActivity.CustomUserRepositoryInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent
}
