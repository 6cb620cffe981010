// Stand-in for Firebase Auth (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.UUID;

/**
 * Keeps the accounts of this application in memory: creating an account signs it in, signing in
 * checks the password, and the current user is the one last signed in.
 */
public class FirebaseAuth {

	private final HashMap<String, FirebaseUser> accounts = new HashMap<>();
	private FirebaseUser currentUser;

	public static FirebaseAuth getInstance() {
		return FirebaseApp.service(FirebaseAuth.class, FirebaseAuth::new);
	}

	public FirebaseUser getCurrentUser() {
		return currentUser;
	}

	/**
	 * Completes the task at once and fails with a plain Exception, where Firebase completes it
	 * later and fails with a FirebaseAuthException subclass.
	 */
	public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
		if (email.trim().isEmpty() || !email.contains("@")) {
			return failed("The email address is badly formatted.");
		}
		if (password.length() < 6) {
			return failed("The given password is invalid. [ Password should be at least 6 characters ]");
		}
		if (accounts.containsKey(email)) {
			return failed("The email address is already in use by another account.");
		}
		FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email, password);
		accounts.put(email, user);
		return signedIn(user);
	}

	public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
		FirebaseUser user = accounts.get(email);
		if (user == null) {
			return failed("There is no user record corresponding to this identifier. The user may have been deleted.");
		}
		if (!user.password.equals(password)) {
			return failed("The password is invalid or the user does not have a password.");
		}
		return signedIn(user);
	}

	/**
	 * No email is sent here, unlike Firebase; the task only succeeds or fails on whether the
	 * account exists.
	 */
	public synchronized Task<Void> sendPasswordResetEmail(String email) {
		TaskCompletionSource<Void> source = new TaskCompletionSource<>();
		if (accounts.containsKey(email)) {
			source.setResult(null);
		}
		else {
			source.setException(new Exception("There is no user record corresponding to this identifier. The user may have been deleted."));
		}
		return source.getTask();
	}

	private Task<AuthResult> signedIn(final FirebaseUser user) {
		currentUser = user;
		TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
		source.setResult(new AuthResult() {});
		return source.getTask();
	}

	private static Task<AuthResult> failed(String message) {
		TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
		source.setException(new Exception(message));
		return source.getTask();
	}
}
