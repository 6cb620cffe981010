/*
 * Robolectric tests for the lean business plan and the profile editor, run through the screens'
 * own views. They assert on SharedPreferences, files on disk, the users/userprofile record, toasts
 * and dialogs. Shared helpers start a screen and drain the main looper, sign in a fresh Firebase
 * account, write small PNG files into the cache directory and answer a picture picker with a
 * chosen result. The lean plan tests cover saving and reloading its 67 fields, one picture slot
 * per picker, waiting for the storage permission answer, and PDF export. The profile tests cover
 * prefilling, updating, picture upload and delete, the gender boxes, info dialogs and French and
 * German labels.
 */
package com.my.businessbuilder;

import static com.my.businessbuilder.TestBackends.children;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** Editprofile and Leanbizplan, driven through their own views. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndLeanPlanTest {

	/**
	 * Parallel to PICTURE_KEYS: the picture tapped through PICKERS[i] is stored under
	 * PICTURE_KEYS[i].
	 */
	private static final int[] PICKERS = {R.id.companylogo, R.id.own1, R.id.own2, R.id.own3, R.id.part1, R.id.part2, R.id.part3, R.id.part4};
	private static final String[] PICTURE_KEYS = {"companylogoimage", "own1image", "own2image", "own3image", "part1image", "part2image", "part3image", "part4image"};

	// ---- Leanbizplan ----

	@Test
	public void leanPlanSavesItsFieldsAndGetsThemBack() {
		// Both storage permissions are granted before the screen starts. The permission test below
		// shows the form stays empty while a request is pending.
		grantStorage();
		prefs("configuration").edit().putString("companyname", "Acme").commit();
		LeanbizplanActivity plan = start(LeanbizplanActivity.class);
		ArrayList<EditText> fields = editTexts(plan.findViewById(R.id.linear4), new ArrayList<EditText>());
		// The walk finds 67 fields under linear4. A change in that count means a field was added
		// to or dropped from the layout.
		assertEquals(67, fields.size());
		for (EditText field : fields) {
			// Each field gets its own resource name as text, so a value that shows up in the wrong
			// field is easy to spot.
			field.setText(name(field));
		}
		plan.findViewById(R.id.imageview1).performClick();
		assertEquals("Your data has been saved", ShadowToast.getTextOfLatestToast());
		// The keys do not follow field ids: val1 holds edittext51, val23 holds edittext13 and
		// val67 holds edittext59.
		assertEquals("edittext51", prefs("leanplan").getString("val1", ""));
		assertEquals("edittext13", prefs("leanplan").getString("val23", ""));
		assertEquals("edittext59", prefs("leanplan").getString("val67", ""));

		LeanbizplanActivity again = start(LeanbizplanActivity.class);
		// The company name comes from "configuration", not from the plan's own store.
		assertEquals("Acme", ((TextView) again.findViewById(R.id.compname)).getText().toString());
		for (EditText field : editTexts(again.findViewById(R.id.linear4), new ArrayList<EditText>())) {
			assertEquals(name(field), field.getText().toString());
		}
	}

	@Test
	public void leanPlanKeepsEachPickedPictureInItsOwnSlot() throws Exception {
		grantStorage();
		LeanbizplanActivity plan = start(LeanbizplanActivity.class);
		String[] paths = new String[PICKERS.length];
		for (int i = 0; i < PICKERS.length; i++) {
			// Each slot gets a distinct file, so a slot holding another slot's path fails the
			// check below.
			paths[i] = png("pic" + i + ".png", Color.RED).getPath();
			pick(plan, PICKERS[i], Activity.RESULT_OK, Uri.fromFile(new File(paths[i])));
			assertEquals(paths[i], prefs("leanplan").getString(PICTURE_KEYS[i], ""));
			assertNotNull(((ImageView) plan.findViewById(PICKERS[i])).getDrawable());
		}
		// A picker closed without a choice changes nothing.
		pick(plan, R.id.companylogo, Activity.RESULT_CANCELED, null);
		assertEquals(paths[0], prefs("leanplan").getString("companylogoimage", ""));

		LeanbizplanActivity again = start(LeanbizplanActivity.class);
		for (int picker : PICKERS) {
			// Every slot reloads its bitmap from the saved path on a new visit. 4 is the width of
			// the PNG that png wrote.
			assertEquals(4, ((BitmapDrawable) ((ImageView) again.findViewById(picker)).getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void leanPlanFillsItsFormOnlyOnceThePermissionIsAnswered() {
		// No storage permission is granted here, so the screen asks for it on start.
		prefs("leanplan").edit().putString("val2", "Fresh bread daily").commit();
		LeanbizplanActivity plan = start(LeanbizplanActivity.class);
		EditText value = plan.findViewById(R.id.valueproposition);
		// Before any answer, the stored value is not yet in the field.
		assertEquals("", value.getText().toString());
		String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// Both storage permissions are requested in one call.
		assertArrayEquals(asked, shadowOf(plan).getLastRequestedPermission().requestedPermissions);
		// A refusal still fills the form: only the request code is looked at.
		plan.onRequestPermissionsResult(1000, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals("Fresh bread daily", value.getText().toString());
	}

	/**
	 * The PDF shadow collects the drawn pages, and native graphics make their pixels real, so
	 * colours can be read back.
	 */
	@Test
	@Config(shadows = TestBackends.Pdf.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void leanPlanPdfNeedsADocumentNameAndPrintsTheWhitePlan() throws Exception {
		grantStorage();
		LeanbizplanActivity plan = start(LeanbizplanActivity.class);
		File folder = new File(Environment.getExternalStorageDirectory(), "BusinessBuilderApp");
		plan.findViewById(R.id.imageview2).performClick();
		assertEquals("Please fill in the document name to save it", ShadowToast.getTextOfLatestToast());
		// An empty document name stops the export before the BusinessBuilderApp folder is even
		// created.
		assertFalse(folder.exists());

		((EditText) plan.findViewById(R.id.documentname)).setText("Plan");
		((EditText) plan.findViewById(R.id.problem)).setText("Long queues");
		plan.findViewById(R.id.imageview2).performClick();
		assertEquals("File Saved on your device", ShadowToast.getTextOfLatestToast());
		// The file is named after the document name, so "Plan" gives Plan.pdf in the
		// BusinessBuilderApp folder.
		byte[] pdf = Files.readAllBytes(new File(folder, "Plan.pdf").toPath());
		assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));
		View area = plan.findViewById(R.id.linear4);
		Bitmap page = TestBackends.Pdf.pages.get(0);
		// Page 0 is drawn at the size of the laid-out linear4, so the page and view sizes must
		// match exactly.
		assertEquals(area.getWidth(), page.getWidth());
		assertEquals(area.getHeight(), page.getHeight());
		// The code fills the page black first; the plan area must paint it white.
		assertEquals(Color.WHITE, page.getPixel(2, 2));
		assertEquals(Color.WHITE, page.getPixel(page.getWidth() - 3, page.getHeight() - 3));
	}

	// ---- Editprofile ----

	@Test
	public void profileIsPrefilledAndUpdateWritesItUnderTheAccount() {
		grantStorage();
		// signIn returns the new account's uid, which is the key the profile record is stored
		// under.
		String uid = signIn("ann@shop.test");
		prefs("configuration").edit().putString("username", "Ann").putString("email", "orders@shop.test")
				.putString("phone", "555 01").putString("country", "France").commit();
		EditprofileActivity profile = start(EditprofileActivity.class);
		assertEquals("Ann", text(profile, R.id.username));
		// The account email comes from Firebase Auth, while altemail shows the "email" preference.
		assertEquals("ann@shop.test", text(profile, R.id.accountemail));
		assertEquals("orders@shop.test", text(profile, R.id.altemail));
		assertEquals("555 01", text(profile, R.id.phone));
		Spinner country = profile.findViewById(R.id.spinner1);
		assertEquals("France", country.getSelectedItem());
		// With no picture the delete button is hidden, and imageview1 still shows a default
		// drawable.
		assertEquals(View.GONE, profile.findViewById(R.id.delete).getVisibility());
		assertNotNull(((ImageView) profile.findViewById(R.id.imageview1)).getDrawable());

		type(profile, R.id.username, "Ann B");
		type(profile, R.id.title, "Baker");
		type(profile, R.id.bio, "Bread");
		type(profile, R.id.dd, "07");
		type(profile, R.id.mm, "03");
		type(profile, R.id.yyyy, "1990");
		type(profile, R.id.whatsapp, "777");
		profile.findViewById(R.id.female).performClick();
		assertTrue(((CheckBox) profile.findViewById(R.id.female)).isChecked());
		// The country is selected by value, not position, so the test does not depend on the order
		// of the country list.
		for (int i = 0; i < country.getCount(); i++) {
			if (country.getItemAtPosition(i).equals("Spain")) {
				country.setSelection(i);
			}
		}
		profile.findViewById(R.id.update).performClick();
		assertEquals("Your profile has been updated", ShadowToast.getTextOfLatestToast());

		Map<?, ?> saved = (Map<?, ?>) children("users/userprofile").get(uid);
		assertEquals("Ann B", saved.get("nickname"));
		assertEquals("Baker", saved.get("jobtitle"));
		assertEquals("Bread", saved.get("bio"));
		// Date of birth joins dd, mm and yyyy with hyphens: 07, 03 and 1990 give 07-03-1990.
		assertEquals("07-03-1990", saved.get("dateofbirth"));
		assertEquals("Female", saved.get("gender"));
		assertEquals("Spain", saved.get("country"));
		assertEquals("ann@shop.test", saved.get("email"));
		assertEquals("orders@shop.test", saved.get("alt_email"));
		assertEquals("555 01", saved.get("phone"));
		assertEquals("777", saved.get("mobile"));
		// Nothing was uploaded, so the picture link is saved empty; customfield4 is likewise saved
		// as an empty string.
		assertEquals("", saved.get("userprofilepic"));
		assertEquals("", saved.get("customfield4"));
	}

	@Test
	public void pictureIsPickedUploadedShownFromItsUrlAndDeleted() throws Exception {
		grantStorage();
		signIn("ann@shop.test");
		EditprofileActivity profile = start(EditprofileActivity.class);
		File picture = png("me.png", Color.BLUE);
		Intent picker = pick(profile, R.id.imageview1, Activity.RESULT_OK, Uri.fromFile(picture));
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		// Picking stores the file path, not the picture itself, under "profilepic".
		assertEquals(picture.getPath(), prefs("configuration").getString("profilepic", ""));

		profile.findViewById(R.id.upload).performClick();
		idle();
		assertEquals("Your profile pic has been updated", ShadowToast.getTextOfLatestToast());
		String url = text(profile, R.id.profilepiclink);
		assertEquals(url, prefs("configuration").getString("profilepicurl", ""));
		// The download URL's path is a local file here, so the stored copy can be checked on disk:
		// same name, inside a profilepictures folder, same bytes.
		File stored = new File(Uri.parse(url).getPath());
		assertEquals("me.png", stored.getName());
		assertEquals("profilepictures", stored.getParentFile().getName());
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(stored.toPath()));

		EditprofileActivity again = start(EditprofileActivity.class);
		assertEquals(url, text(again, R.id.profilepiclink));
		assertEquals(View.VISIBLE, again.findViewById(R.id.delete).getVisibility());
		ImageView shown = again.findViewById(R.id.imageview1);
		// Glide loads off the main thread, so the loop waits up to 100 × 50 ms (five seconds),
		// idling each time so the result can be posted back.
		for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertNotNull("Glide shows the uploaded picture", shown.getDrawable());

		again.findViewById(R.id.delete).performClick();
		idle();
		assertFalse(stored.exists());
		// The default "x" tells a key set to "" apart from a removed key; only the first passes.
		assertEquals("", prefs("configuration").getString("profilepic", "x"));
		// The deleted object's link goes too, so Update saves no dead link.
		assertEquals("", text(again, R.id.profilepiclink));
		assertEquals("", prefs("configuration").getString("profilepicurl", "x"));
	}

	@Test
	public void uploadWaitsForAPictureAndTellsAFailedUpload() throws Exception {
		grantStorage();
		signIn("ann@shop.test");
		EditprofileActivity profile = start(EditprofileActivity.class);
		profile.findViewById(R.id.upload).performClick();
		idle();
		// Upload with nothing picked does nothing, and no link appears.
		assertEquals("", text(profile, R.id.profilepiclink));
		File picture = png("gone.png", Color.RED);
		pick(profile, R.id.imageview1, Activity.RESULT_OK, Uri.fromFile(picture));
		// The file is deleted after picking, so the stored path points nowhere and the upload must
		// fail.
		assertTrue(picture.delete());
		profile.findViewById(R.id.upload).performClick();
		idle();
		// The failure toast carries the error message, which names the missing file. The assertion
		// prints the toast if it fails.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("gone.png"));
		assertEquals("", text(profile, R.id.profilepiclink));
		assertEquals("", prefs("configuration").getString("profilepicurl", ""));
	}

	@Test
	public void genderIsTheOneBoxChecked() {
		grantStorage();
		String uid = signIn("ann@shop.test");
		EditprofileActivity profile = start(EditprofileActivity.class);
		CheckBox female = profile.findViewById(R.id.female);
		CheckBox male = profile.findViewById(R.id.male);
		female.performClick();
		male.performClick();
		// Checking male unchecks female, so at most one box is on.
		assertFalse(female.isChecked());
		assertEquals("Male", text(profile, R.id.sex));
		male.performClick();
		// Unchecking the only checked box clears the sex label, and Update then saves gender as an
		// empty string.
		assertEquals("", text(profile, R.id.sex));
		profile.findViewById(R.id.update).performClick();
		assertEquals("", ((Map<?, ?>) children("users/userprofile").get(uid)).get("gender"));
	}

	@Test
	public void profileLetsGoOfItsListenerWhenDestroyed() throws Exception {
		grantStorage();
		signIn("ann@shop.test");
		// The check itself lives in TestBackends; this test only asserts that it reports true for
		// EditprofileActivity.
		assertTrue(TestBackends.releasedOnDestroy(EditprofileActivity.class));
	}

	@Test
	public void aPictureNeverUploadedIsShownFromItsFileAndDeleteLeavesIt() throws Exception {
		grantStorage();
		signIn("ann@shop.test");
		File picture = png("local.png", Color.GREEN);
		// Only a local path is set, with no "profilepicurl", as for a picture picked but never
		// uploaded.
		prefs("configuration").edit().putString("profilepic", picture.getPath()).commit();
		EditprofileActivity profile = start(EditprofileActivity.class);
		ImageView shown = profile.findViewById(R.id.imageview1);
		// The 4-pixel width proves the image came from this file rather than from a default
		// drawable.
		assertEquals(4, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.delete).getVisibility());
		// No download URL: there is no stored object to remove, so nothing changes.
		profile.findViewById(R.id.delete).performClick();
		idle();
		assertEquals(picture.getPath(), prefs("configuration").getString("profilepic", ""));
		assertTrue(picture.exists());
	}

	@Test
	public void infoIconsOpenTheirDialogs() {
		grantStorage();
		signIn("ann@shop.test");
		EditprofileActivity profile = start(EditprofileActivity.class);
		// Icons and titles are matched by index, with imageview9 before imageview8 to follow the
		// order of the titles.
		int[] icons = {R.id.imageview2, R.id.imageview3, R.id.imageview4, R.id.imageview5, R.id.imageview6, R.id.imageview9, R.id.imageview8};
		String[] titles = {"About usernames", "Date of birth", "Why we have asked you to specify your sex", "About country information",
				"Account Email", "Alternative Email", "WhatsApp contact"};
		for (int i = 0; i < icons.length; i++) {
			profile.findViewById(icons[i]).performClick();
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(titles[i], dialog.getTitle().toString());
			// Dismissing each dialog keeps getLatestAlertDialog pointing at the one the next icon
			// opens.
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
	}

	@Test
	public void frenchAndGermanLabelTheDeleteButtonAndKeepTheUsername() {
		grantStorage();
		String uid = signIn("ann@shop.test");
		prefs("configuration").edit().putString("username", "Ann").commit();
		// Each row holds the language setting, the title prefix before the uid, the delete label,
		// the upload label and the username header.
		String[][] cases = {
			{"French", "ID de compte: ", "Supprimer", "Télécharger", "Nom de l'utilisateur"},
			{"Deutsche", "Konto-ID: ", "Löschen", "Hochladen", "Benutzername"},
		};
		for (String[] c : cases) {
			prefs("settings").edit().putString("language", c[0]).commit();
			EditprofileActivity profile = start(EditprofileActivity.class);
			assertEquals(c[1] + uid, profile.getTitle().toString());
			// The language name is the failure message, so a mismatch names its case.
			assertEquals(c[0], c[2], text(profile, R.id.delete));
			assertEquals(c[3], text(profile, R.id.upload));
			assertEquals(c[4], text(profile, R.id.usernameheader));
			assertEquals(c[0], "Ann", text(profile, R.id.username));
		}
	}

	// ---- helpers ----

	private static <T extends Activity> T start(Class<T> screen) {
		// setup() takes the activity through create, start and resume, and idle then runs what
		// those steps posted.
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String signIn(String email) {
		// Creating the account also signs it in; idle lets the task finish before getCurrentUser
		// is read.
		FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret12");
		idle();
		return FirebaseAuth.getInstance().getCurrentUser().getUid();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	private static String name(View view) {
		// Returns the id's entry name, for example "edittext51", which the lean plan test uses as
		// the expected text.
		return view.getResources().getResourceEntryName(view.getId());
	}

	/**
	 * A depth-first walk that collects EditTexts in layout order into found and returns that same
	 * list.
	 */
	private static ArrayList<EditText> editTexts(View view, ArrayList<EditText> found) {
		if (view instanceof EditText) {
			found.add((EditText) view);
		}
		else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				editTexts(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/** Taps a picture, answers the picker it opens the way a gallery would, and gives its request. */
	private static Intent pick(Activity activity, int id, int result, Uri picked) {
		activity.findViewById(id).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled pick gets a null data Intent. Otherwise the Uri is set as the data, as a
		// gallery would return it.
		shadowOf(activity).receiveResult(request.intent, result, picked == null ? null : new Intent().setData(picked));
		idle();
		// Returns the request so a test can check the action and MIME type the screen asked for.
		return request.intent;
	}

	private static File png(String name, int color) throws IOException {
		// A 4×4 bitmap, so tests can tell a loaded file from a default drawable by its width.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
