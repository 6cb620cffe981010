// Stand-in for Firebase Storage (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/** An upload of a local file; it is done when putFile returns, its listeners hear it on the main thread. */
public class UploadTask {

	private final Task<TaskSnapshot> task;

	UploadTask(Task<TaskSnapshot> task) {
		this.task = task;
	}

	public UploadTask addOnFailureListener(OnFailureListener listener) {
		task.addOnFailureListener(listener);
		return this;
	}

	public UploadTask addOnProgressListener(final OnProgressListener<TaskSnapshot> listener) {
		if (task.isSuccessful()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onProgress(task.getResult());
				}
			});
		}
		return this;
	}

	public <R> Task<R> continueWithTask(Continuation<TaskSnapshot, Task<R>> continuation) {
		return task.continueWithTask(continuation);
	}

	public static class TaskSnapshot {

		private final long bytes;

		TaskSnapshot(long bytes) {
			this.bytes = bytes;
		}

		public long getBytesTransferred() {
			return bytes;
		}

		public long getTotalByteCount() {
			return bytes;
		}
	}
}
