// Stand-in for Firebase Realtime Database (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps this application's database as one tree of maps in memory. Writes go through
 * DatabaseReference.updateChildren; child listeners hear, on the main thread, the children that a
 * write adds, changes or removes under the node they listen to.
 */
public class FirebaseDatabase {

	private final HashMap<String, Object> root = new HashMap<>();
	private final ArrayList<Object[]> listeners = new ArrayList<>();
	private final Handler main = new Handler(Looper.getMainLooper());

	public static FirebaseDatabase getInstance() {
		return FirebaseApp.service(FirebaseDatabase.class, FirebaseDatabase::new);
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, segments(path));
	}

	static String[] segments(String path) {
		ArrayList<String> parts = new ArrayList<>();
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				parts.add(part);
			}
		}
		return parts.toArray(new String[0]);
	}

	/**
	 * Initial children come in HashMap order with previousChildName null, where Firebase sends
	 * them in child order with the previous sibling's key.
	 */
	synchronized void addListener(final String[] path, final ChildEventListener listener) {
		listeners.add(new Object[] {path, listener});
		final Map<String, Object> children = copyChildren(path);
		main.post(new Runnable() {
			@Override
			public void run() {
				for (Map.Entry<String, Object> child : children.entrySet()) {
					listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), null);
				}
			}
		});
	}

	synchronized void removeListener(ChildEventListener listener) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (listeners.get(i)[1] == listener) {
				listeners.remove(i);
			}
		}
	}

	synchronized void update(String[] base, Map<String, Object> values) {
		ArrayList<Map<String, Object>> before = new ArrayList<>();
		for (Object[] entry : listeners) {
			before.add(copyChildren((String[]) entry[0]));
		}
		for (Map.Entry<String, Object> value : values.entrySet()) {
			String[] rel = segments(value.getKey());
			String[] path = new String[base.length + rel.length];
			System.arraycopy(base, 0, path, 0, base.length);
			System.arraycopy(rel, 0, path, base.length, rel.length);
			set(path, copy(value.getValue()));
		}
		for (int i = 0; i < listeners.size(); i++) {
			notifyChanges((ChildEventListener) listeners.get(i)[1], before.get(i), copyChildren((String[]) listeners.get(i)[0]));
		}
	}

	private void notifyChanges(final ChildEventListener listener, final Map<String, Object> before, final Map<String, Object> after) {
		main.post(new Runnable() {
			@Override
			public void run() {
				for (Map.Entry<String, Object> child : after.entrySet()) {
					if (!before.containsKey(child.getKey())) {
						listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), null);
					}
					else if (!before.get(child.getKey()).equals(child.getValue())) {
						listener.onChildChanged(new DataSnapshot(child.getKey(), child.getValue()), null);
					}
				}
				for (Map.Entry<String, Object> child : before.entrySet()) {
					if (!after.containsKey(child.getKey())) {
						listener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue()));
					}
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void set(String[] path, Object value) {
		HashMap<String, Object> node = root;
		for (int i = 0; i < path.length - 1; i++) {
			Object next = node.get(path[i]);
			if (!(next instanceof HashMap)) {
				next = new HashMap<String, Object>();
				node.put(path[i], next);
			}
			node = (HashMap<String, Object>) next;
		}
		if (path.length == 0) {
			return;
		}
		// A null value removes only the leaf: emptied parent maps stay, and an empty map is stored
		// as a child, whereas Firebase keeps no empty nodes.
		if (value == null) {
			node.remove(path[path.length - 1]);
		}
		else {
			node.put(path[path.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> copyChildren(String[] path) {
		Object node = root;
		for (String part : path) {
			node = node instanceof HashMap ? ((HashMap<String, Object>) node).get(part) : null;
		}
		Object copy = copy(node);
		return copy instanceof HashMap ? (HashMap<String, Object>) copy : new HashMap<String, Object>();
	}

	/**
	 * Leaf values are stored as given, so an Integer written here reads back as an Integer, while
	 * Firebase reads whole numbers back as Long.
	 */
	private static Object copy(Object value) {
		if (value instanceof Map) {
			HashMap<String, Object> copy = new HashMap<>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
			}
			return copy;
		}
		return value;
	}
}
