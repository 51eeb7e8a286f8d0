/*
 * Static helpers that change the test server's shared StoreApi.catalogue, so a test calling them
 * affects later tests until it undoes the change.
 */
package com.weltetia.stub.server;

import java.io.File;
import java.io.IOException;

/** Test data from the replacement server: more apps under one name (for a search over several pages), the self-update strategy, and APK files. */
public final class ServerData {

	public static void addApps(String name, int count) {
		// The app list is changed only while holding the StoreApi.class lock.
		synchronized (StoreApi.class) {
			for (int i = 1; i <= count; i++) {
				Catalogue.App a = new Catalogue.App();
				// Ids run from 9001 to 9000 plus count: addApps("x", 3) adds x1 to x3 with ids
				// 9001 to 9003 and packages com.example.extra1 to com.example.extra3.
				a.appId = 9000 + i;
				a.appName = name + i;
				a.pkgName = "com.example.extra" + i;
				StoreApi.catalogue.apps.add(a);
			}
		}
	}

	public static void removeApps() {
		synchronized (StoreApi.class) {
			// Removes ids 9001 to 9999, which undoes addApps calls with a count up to 999;
			// catalogue apps outside that range stay.
			StoreApi.catalogue.apps.removeIf(a -> a.appId > 9000 && a.appId < 10000);
		}
	}

	/** The self-update strategy the server gives: 1 forced, 2 optional. */
	public static void selfStrategy(int strategy) {
		StoreApi.catalogue.self.strategy = strategy;
	}

	/** The catalogue app's APK, as the server gives it. */
	public static File apk(int appId) throws IOException {
		// Artifacts.build makes the file from the catalogue's entry for appId.
		return Artifacts.build(StoreApi.catalogue.app(appId));
	}
}
