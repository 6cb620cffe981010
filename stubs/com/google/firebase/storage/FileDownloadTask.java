// Stand-in for Firebase Storage (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.storage;

/** A download into a local file; the callers only name its snapshot type. */
public class FileDownloadTask {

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
