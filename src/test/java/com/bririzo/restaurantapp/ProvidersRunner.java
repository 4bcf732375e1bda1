package com.bririzo.restaurantapp;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/** RobolectricTestRunner that turns on AndroidTestEnvironment.installContentProviders (off by default in 4.18.1),
 *  so manifest <provider>s (e.g. FirebaseInitProvider) are created before Application.onCreate, as on a device. */
public class ProvidersRunner extends RobolectricTestRunner {
  public ProvidersRunner(Class<?> testClass) throws InitializationError { super(testClass); }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    // Android's runtime always has a default handler for uncaught exceptions, which Crashlytics
    // hands on to; without one Crashlytics ends the JVM.
    if (Thread.getDefaultUncaughtExceptionHandler() == null) {
      Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
    }
    Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
    env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
    try {
      super.beforeTest(sandbox, method, bootstrappedMethod); // creates the Application (providers first, then onCreate)
    } finally {
      // the flag lives on the sandbox's environment, which later test classes (other runners) reuse
      env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, false);
    }
  }
}
