// Stand-in for Firebase Realtime Database (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.database;

public interface ChildEventListener {
	void onChildAdded(DataSnapshot snapshot, String previousChildName);
	void onChildChanged(DataSnapshot snapshot, String previousChildName);
	void onChildMoved(DataSnapshot snapshot, String previousChildName);
	void onChildRemoved(DataSnapshot snapshot);
	void onCancelled(DatabaseError error);
}
