// Stand-in for Firebase Storage (not served here): an in-process replacement, not the real SDK.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An object path in the stand-in storage; the object is the file of that path under its root. */
public class StorageReference {

	private final FirebaseStorage storage;
	private final String path;

	StorageReference(FirebaseStorage storage, String path) {
		this.storage = storage;
		this.path = path;
	}

	public StorageReference child(String child) {
		if (child.isEmpty()) {
			throw new IllegalArgumentException("childName cannot be null or empty");
		}
		return new StorageReference(storage, path + "/" + child);
	}

	public UploadTask putFile(Uri uri) {
		TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
		File target = file();
		target.getParentFile().mkdirs();
		// Copies at once from a file path only, unlike Firebase, which uploads in the background
		// and also opens content Uris.
		try (InputStream in = new FileInputStream(uri.getPath()); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			long total = 0;
			for (int n; (n = in.read(buffer)) > 0; total += n) {
				out.write(buffer, 0, n);
			}
			source.setResult(new UploadTask.TaskSnapshot(total));
		}
		catch (IOException e) {
			source.setException(e);
		}
		return new UploadTask(source.getTask());
	}

	public Task<Uri> getDownloadUrl() {
		if (!file().isFile()) {
			return Tasks.forException(new FileNotFoundException("Object does not exist at location."));
		}
		// A file Uri here, where Firebase gives an https download URL.
		return Tasks.forResult(Uri.fromFile(file()));
	}

	public Task<Void> delete() {
		if (!file().delete()) {
			return Tasks.forException(new FileNotFoundException("Object does not exist at location."));
		}
		return Tasks.forResult(null);
	}

	private File file() {
		return new File(storage.root(), path);
	}
}
