// Stand-in for Firebase Storage (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

/** Keeps the stored objects as files under the application's files folder, in "firebase-storage". */
public class FirebaseStorage {

	public static FirebaseStorage getInstance() {
		return FirebaseApp.service(FirebaseStorage.class, FirebaseStorage::new);
	}

	public StorageReference getReference(String path) {
		return new StorageReference(this, path);
	}

	/** Resolves a download URL given out by StorageReference.getDownloadUrl. */
	public StorageReference getReferenceFromUrl(String url) {
		String root = Uri.fromFile(root()).toString() + "/";
		if (!url.startsWith(root)) {
			throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
		}
		return new StorageReference(this, Uri.decode(url.substring(root.length())));
	}

	File root() {
		return new File(FirebaseApp.context().getFilesDir(), "firebase-storage");
	}
}
