package com.my.businessbuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Looper;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-ins the tests share:
 * - children(path): the children of a database node (key to value), as the app's own listener hears them.
 * - Pdf: a shadow of PdfDocument's native part (Robolectric has no PDF writer). Each page is drawn into a
 *   bitmap in Pdf.pages (its size is the page's size; pixels are real under GraphicsMode NATIVE), and
 *   writeTo writes those pages as a PDF of page images.
 * - releasedOnDestroy(screen): whether a screen, started and destroyed, can be collected.
 * - Server: one HTTP answer from a local socket, reached through the http.proxyHost/Port properties
 *   (set on opening, cleared on closing); it keeps the request lines it got.
 */
final class TestBackends {

	private TestBackends() {
	}

	static Map<String, Object> children(String path) {
		final Map<String, Object> found = new HashMap<>();
		FirebaseDatabase.getInstance().getReference(path).addChildEventListener(new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot snapshot, String previous) {
				found.put(snapshot.getKey(), snapshot.getValue(new GenericTypeIndicator<Object>() {}));
			}

			@Override
			public void onChildChanged(DataSnapshot snapshot, String previous) {
			}

			@Override
			public void onChildMoved(DataSnapshot snapshot, String previous) {
			}

			@Override
			public void onChildRemoved(DataSnapshot snapshot) {
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		return found;
	}

	/**
	 * Whether a screen, started and then destroyed, can be collected: nothing it registered, such as
	 * a database listener, still holds it. Its HTTP checks meet a closed local port, so none waits.
	 */
	static boolean releasedOnDestroy(Class<? extends Activity> screen) throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		for (String scheme : new String[] {"http", "https"}) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(closedPort));
		}
		try {
			WeakReference<Activity> destroyed = new WeakReference<>(Robolectric.buildActivity(screen).setup().pause().stop().destroy().get());
			for (int i = 0; i < 100 && destroyed.get() != null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				System.gc();
				Thread.sleep(20);
			}
			return destroyed.get() == null;
		}
		finally {
			for (String scheme : new String[] {"http", "https"}) {
				System.clearProperty(scheme + ".proxyHost");
				System.clearProperty(scheme + ".proxyPort");
			}
		}
	}

	/** PdfDocument's own checks (closed, page not finished) still run; only the natives are replaced. */
	@Implements(PdfDocument.class)
	public static class Pdf {

		/** The pages of the latest document, in order. */
		static final List<Bitmap> pages = new ArrayList<>();

		@Implementation
		protected long nativeCreateDocument() {
			pages.clear();
			return 1;
		}

		@Implementation
		protected static long nativeStartPage(long doc, int width, int height, int left, int top, int right, int bottom) {
			Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			pages.add(page);
			// The page's canvas (released by finishPage) draws into the bitmap.
			return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ClassParameter.from(long.class, page.getNativeInstance()));
		}

		@Implementation
		protected void nativeFinishPage(long doc) {
		}

		@Implementation
		protected void nativeClose(long doc) {
		}

		@Implementation
		protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
			ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			List<Integer> offsets = new ArrayList<>();
			StringBuilder kids = new StringBuilder();
			for (int i = 0; i < pages.size(); i++) {
				kids.append(3 + 3 * i).append(" 0 R ");
			}
			pdf.write("%PDF-1.4\n".getBytes("US-ASCII"));
			object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
			object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
			for (int i = 0; i < pages.size(); i++) {
				Bitmap page = pages.get(i);
				int w = page.getWidth(), h = page.getHeight(), first = 3 + 3 * i;
				object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /P "
						+ (first + 2) + " 0 R >> >> /Contents " + (first + 1) + " 0 R >>", null);
				byte[] draw = ("q " + w + " 0 0 " + h + " 0 0 cm /P Do Q").getBytes("US-ASCII");
				object(pdf, offsets, "<< /Length " + draw.length + " >>", draw);
				int[] pixels = new int[w * h];
				page.getPixels(pixels, 0, w, 0, 0, w, h);
				byte[] rgb = new byte[3 * pixels.length];
				for (int p = 0; p < pixels.length; p++) {
					rgb[3 * p] = (byte) (pixels[p] >> 16);
					rgb[3 * p + 1] = (byte) (pixels[p] >> 8);
					rgb[3 * p + 2] = (byte) pixels[p];
				}
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (DeflaterOutputStream zip = new DeflaterOutputStream(zipped)) {
					zip.write(rgb);
				}
				object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
						+ " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + zipped.size() + " >>", zipped.toByteArray());
			}
			int xref = pdf.size();
			StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
			for (int offset : offsets) {
				tail.append(String.format("%010d 00000 n \n", offset));
			}
			tail.append("trailer << /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
			pdf.write(tail.toString().getBytes("US-ASCII"));
			out.write(pdf.toByteArray());
		}

		private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
			offsets.add(pdf.size());
			pdf.write((offsets.size() + " 0 obj\n" + dictionary + "\n").getBytes("US-ASCII"));
			if (stream != null) {
				pdf.write("stream\n".getBytes("US-ASCII"));
				pdf.write(stream);
				pdf.write("\nendstream\n".getBytes("US-ASCII"));
			}
			pdf.write("endobj\n".getBytes("US-ASCII"));
		}
	}

	/** Answers one request with the given status and body; try-with-resources clears the proxy again. */
	static final class Server implements AutoCloseable {

		/** The request line of each request answered. */
		final List<String> requests = new CopyOnWriteArrayList<>();
		private final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		private final Thread answer;

		Server(String status, String body) throws IOException {
			answer = new Thread(() -> {
				try (Socket s = socket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					requests.add(in.readLine());
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
						// the headers
					}
					s.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.getBytes().length
							+ "\r\nConnection: close\r\n\r\n" + body).getBytes());
				}
				catch (IOException e) {
					// the server was closed
				}
			});
			answer.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}

		/** Waits (up to 5 s) until the answer is sent. */
		void awaitAnswer() throws InterruptedException {
			answer.join(5000);
		}

		@Override
		public void close() throws IOException {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			socket.close();
		}
	}
}
