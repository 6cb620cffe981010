// Stand-in for Firebase Realtime Database (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/** A path in the stand-in database; keys with "/" in updateChildren are nested paths below it. */
public class DatabaseReference {

	private final FirebaseDatabase database;
	private final String[] path;

	DatabaseReference(FirebaseDatabase database, String[] path) {
		this.database = database;
		this.path = path;
	}

	public DatabaseReference child(String child) {
		return database.getReference(String.join("/", path) + "/" + child);
	}

	public Task<Void> updateChildren(Map<String, Object> values) {
		database.update(path, values);
		return Tasks.forResult(null);
	}

	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.addListener(path, listener);
		return listener;
	}

	public void removeEventListener(ChildEventListener listener) {
		database.removeListener(listener);
	}
}
