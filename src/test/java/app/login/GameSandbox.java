package app.login;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric for tests that run the game's Android layer together with its screens and dialogs:
 * the game's own helpers in the package kotlin.jvm.internal (k_2, f_2), which Robolectric would
 * leave to the JVM's class loader with the rest of kotlin.*, are loaded in the sandbox beside the
 * game classes that they use.
 */
public class GameSandbox extends RobolectricTestRunner {

    public GameSandbox(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        // A sandbox of its own (sandboxes are shared between equal configurations).
        return builder.addInstrumentedClass("kotlin.jvm.internal.k_2").build();
    }
}
