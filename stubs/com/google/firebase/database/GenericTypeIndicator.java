// Stand-in for Firebase Realtime Database (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.database;

/** Names the type a snapshot's value is read as; subclassed anonymously by the callers. */
public abstract class GenericTypeIndicator<T> {
}
