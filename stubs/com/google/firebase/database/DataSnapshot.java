// Stand-in for Firebase Realtime Database (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.database;

/** One child of a listened node: its key and a copy of its value (maps for nodes, else leaves). */
public class DataSnapshot {

	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) value;
	}
}
