// Stand-in for Firebase Storage (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
	void onProgress(ProgressT snapshot);
}
