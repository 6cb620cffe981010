// Stand-in for Firebase Auth (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.auth;

public interface AuthResult {
}
