/*
 * Prepares each test's sandbox. The server is started when the runner is constructed, before any
 * test of the class runs, and a failure to start becomes an InitializationError that fails the
 * whole class. The class-loader config keeps two packages out of Robolectric's instrumenting
 * loader. beforeTest turns on content-provider installation before the normal setup.
 */
package com.weltetia.app.appstore.phone;

import com.weltetia.stub.server.ReplacementServer;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs a test under Robolectric with the replacement server started once for the whole JVM.
 * org.apache.http comes from httpclient, not from the scraps of it in android-all, and the server's
 * classes stay outside the sandbox, so that one server and its state serve every test.
 * As on a device, the manifest's content providers are created before the Application.
 */
public class StoreTestRunner extends RobolectricTestRunner {

	public StoreTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		try {
			ReplacementServer.start();
		} catch (java.io.IOException e) {
			throw new InitializationError(e);
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Packages that are not acquired load from the parent class loader, uninstrumented, so
		// every sandbox shares the same classes and static state.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				.doNotAcquirePackage("com.weltetia.stub.server")
				.build();
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		TestEnvironment environment = ((AndroidSandbox) sandbox).getTestEnvironment();
		// The setter is looked up by name on the environment's runtime class; if it is missing,
		// getMethod throws and the test fails before it starts.
		environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
		// Called only after the flag is set, since this setup builds the application state that
		// reads it.
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}
}
