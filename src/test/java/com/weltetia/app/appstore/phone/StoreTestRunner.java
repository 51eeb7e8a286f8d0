package com.weltetia.app.appstore.phone;

import com.weltetia.stub.server.ReplacementServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs a test under Robolectric with the replacement server started once for the whole JVM.
 * org.apache.http comes from httpclient, not from the scraps of it in android-all, and the server's
 * classes stay outside the sandbox, so that one server and its state serve every test.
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
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				.doNotAcquirePackage("com.weltetia.stub.server")
				.build();
	}
}
