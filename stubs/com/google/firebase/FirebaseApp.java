// Stand-in for Firebase (not served here): an in-process replacement, not the real SDK.
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.function.Supplier;

/**
 * Stand-in for the Firebase app. The auth, database and storage stand-ins keep their state here,
 * one set per running application, as a process of the app would see its backend.
 */
public class FirebaseApp {

	private static Application owner;
	private static final HashMap<Class<?>, Object> services = new HashMap<>();

	public static FirebaseApp initializeApp(Context context) {
		return new FirebaseApp();
	}

	/** The stand-in service of this type for the running application, made on first use. */
	public static synchronized <T> T service(Class<T> type, Supplier<T> make) {
		Application app = ActivityThread.currentApplication();
		if (app != owner) {
			owner = app;
			services.clear();
		}
		Object service = services.get(type);
		if (service == null) {
			service = make.get();
			services.put(type, service);
		}
		return type.cast(service);
	}

	public static Context context() {
		return ActivityThread.currentApplication();
	}
}
