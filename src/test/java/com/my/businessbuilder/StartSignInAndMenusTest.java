/*
 * Robolectric tests that drive the start, home, drawer, menu, settings, sign-in and password-reset
 * screens through real view clicks, then check what those clicks left behind: queued intents,
 * shared preferences, toasts, dialogs, the signed-in user and database children. Each test builds
 * its activities directly and drains the paused main looper with idle, so posted work and Firebase
 * callbacks have run before anything is asserted. The shadow keeps started intents in a queue that
 * nextName and started consume in order. Each click that starts a screen must therefore be
 * followed by one read, or a later assertion sees an older intent.
 */
package com.my.businessbuilder;

import static com.my.businessbuilder.TestBackends.children;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Start, home, sign-in, settings and the menus. */
@RunWith(RobolectricTestRunner.class)
public class StartSignInAndMenusTest {

	/**
	 * Shared by registration, sign-in and the lock test, so the account one step creates is the
	 * one a later step signs in to or resets.
	 */
	private static final String EMAIL = "amina@shop.example";

	@Before
	public void allowStorage() {
		// Runs before each test, so every screen built below starts with both storage permissions
		// already granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void startShowsHomeWithTilesAndTheSplashClosesItself() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher intent is resolved from the manifest, so the next assertion proves
		// MainActivity is the entry point and does not just build it by class.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// Building from the launcher intent gives the home screen the same intent a device launch
		// delivers; setup runs create, start and resume.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// Drains work posted to the main looper during setup before any view is read.
		idle();
		String[] labels = {"Transactions", "Planning", "Key people", "Operational guides", "Quick tools", "Executive routine"};
		// Labels and ids are paired by index, so the fifth label, Quick tools, belongs to
		// textview8 and the fourth, Operational guides, to textview9.
		int[] ids = {R.id.textview5, R.id.textview6, R.id.textview7, R.id.textview9, R.id.textview8, R.id.textview10};
		for (int i = 0; i < ids.length; i++) {
			TextView label = home.findViewById(ids[i]);
			assertEquals(labels[i], label.getText().toString());
			// isShown is true only when the view and every ancestor are visible, so a tile hidden
			// inside a collapsed parent fails here.
			assertTrue(labels[i], label.isShown());
		}
		assertFalse(((DrawerLayout) home.findViewById(R.id._drawer)).isDrawerOpen(GravityCompat.START));
		// The splash is the only screen opened (the lock is off), and it closes itself.
		assertEquals(LoadingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Null here means nothing else was queued after the splash.
		assertNull(shadowOf(home).getNextStartedActivity());
		// Robolectric records started intents without launching them, so the splash has to be
		// built separately to watch it finish.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertFalse(loading.isFinishing());
		// Polls at most 100 times at 50 ms, about five seconds, draining the looper each round so
		// a delayed finish posted by the splash can run; it stops as soon as finishing turns true.
		for (int wait = 0; wait < 100 && !loading.isFinishing(); wait++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(loading.isFinishing());
	}

	@Test
	public void homeAndLandingLetGoOfTheirListenersWhenDestroyed() throws Exception {
		// Each call starts and destroys the screen with HTTP pointed at a closed local port, then
		// reports whether that instance could be garbage collected.
		assertTrue(TestBackends.releasedOnDestroy(MainActivity.class));
		assertTrue(TestBackends.releasedOnDestroy(LandingpageActivity.class));
	}

	@Test
	public void tilesAndHeaderLinksOpenTheirScreens() {
		MainActivity home = home();
		// Each row pairs a clickable view id with the activity its click must start; the label,
		// icon and header rows check that they lead to the same screens as the tiles beside them.
		Object[][] targets = {
			{R.id.linear41, TransactionsmenuActivity.class}, {R.id.linear43, PlanningmenuActivity.class},
			{R.id.linear44, CorporaterecordsActivity.class}, {R.id.linear55, ChecklistmenuActivity.class},
			{R.id.linear56, QuicktoolsActivity.class}, {R.id.linear57, ExecutiveroutineActivity.class},
			{R.id.textview5, TransactionsmenuActivity.class}, {R.id.imageview6, ExecutiveroutineActivity.class},
			{R.id.imageview7, LandingpageActivity.class}, {R.id.youraccount, LandingpageActivity.class},
			{R.id.imageview8, ConfigurationActivity.class}, {R.id.connect, ConfigurationActivity.class},
			{R.id.community, ConfigurationActivity.class}, {R.id.textview13, StartActivity.class}};
		for (Object[] target : targets) {
			// performClick returns true only when a click listener is attached, so an unwired view
			// fails here before its intent is checked.
			assertTrue(home.findViewById((Integer) target[0]).performClick());
			assertEquals(((Class<?>) target[1]).getName(), nextName(home));
		}
	}

	@Test
	public void drawerEntriesOpenTheirScreensAndBackClosesTheDrawerFirst() {
		MainActivity home = home();
		// Lookups go through the navigation view, so each id is searched for only inside the
		// drawer's own view tree.
		View nav = home.findViewById(R.id._nav_view);
		Object[][] targets = {
			{R.id.imageview1, TransactionsmenuActivity.class}, {R.id.aboutus, AboutusActivity.class},
			{R.id.settings, SettingsActivity.class}};
		for (Object[] target : targets) {
			nav.findViewById((Integer) target[0]).performClick();
			assertEquals(((Class<?>) target[1]).getName(), nextName(home));
		}
		Object[][] links = {
			{R.id.help, "http://app-site.example/help"},
			{R.id.textview1, "https://play.google.com/store/apps/details?id=com.my.businessbuilder"},
			{R.id.termsofservice, "http://app-site.example/terms-of-service"},
			{R.id.privacypolicy, "http://app-site.example/privacy-policy/"}};
		for (Object[] link : links) {
			nav.findViewById((Integer) link[0]).performClick();
			// Links start a view intent with no component, so they are read straight from the
			// queue, where nextName would give only a null class name.
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(link[1], opened.getDataString());
		}
		// Both share entries must start a chooser wrapping a send intent; the wrapped intent is
		// read back from the chooser's EXTRA_INTENT extra.
		for (int id : new int[] {R.id.shareicon, R.id.share}) {
			nav.findViewById(id).performClick();
			Intent chooser = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Business Builder"));
		}
		DrawerLayout drawer = home.findViewById(R.id._drawer);
		// Opening without animation changes the state at once, so isDrawerOpen is true without
		// running the looper.
		drawer.openDrawer(GravityCompat.START, false);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// With the drawer open, back must only close it and leave the activity alive; the second
		// back, with the drawer already shut, finishes the activity.
		home.onBackPressed();
		assertFalse(home.isFinishing());
		drawer.closeDrawer(GravityCompat.START, false);
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void menusOpenTheirScreens() {
		// Each row holds a menu screen, its tile ids and the screens those tiles open, paired by
		// index, so both arrays in a row must have the same length.
		Object[][] menus = {
			{TransactionsmenuActivity.class, new int[] {R.id.linear2, R.id.linear3, R.id.linear4},
				new Class<?>[] {CashActivity.class, AddinvoiceActivity.class, ProductionActivity.class}},
			{PlanningmenuActivity.class, new int[] {R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5},
				new Class<?>[] {ExecutiveSummaryActivity.class, LeanbizplanActivity.class, FullbusinessplanActivity.class, EditoperationalplanActivity.class}},
			{ChecklistmenuActivity.class, new int[] {R.id.linear2}, new Class<?>[] {EfactorActivity.class}}};
		for (Object[] menu : menus) {
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) menu[0]).setup().get();
			int[] tiles = (int[]) menu[1];
			Class<?>[] targets = (Class<?>[]) menu[2];
			for (int i = 0; i < tiles.length; i++) {
				View tile = screen.findViewById(tiles[i]);
				assertTrue(tile.isShown());
				assertTrue(tile.performClick());
				assertEquals(targets[i].getName(), nextName(screen));
			}
		}
	}

	@Test
	public void languageSavedInSettingsTranslatesTheHome() {
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((Spinner) screen.findViewById(R.id.language)).setSelection(2);
		((EditText) screen.findViewById(R.id.currency)).setText("KES");
		// Saving writes the choices to the settings preferences and closes the screen.
		screen.findViewById(R.id.save).performClick();
		SharedPreferences settings = prefs("settings");
		// Spinner position 2 is stored by its label. The lock entry reads off because its box was
		// never checked.
		assertEquals("Deutsche", settings.getString("language", ""));
		assertEquals("KES", settings.getString("currency", ""));
		assertEquals("off", settings.getString("password", ""));
		assertTrue(screen.isFinishing());
		// A home built after the save reads the stored language and shows the German title, tile
		// labels and greeting.
		MainActivity home = home();
		assertEquals("Geschäftskonstrukteur", home.getTitle().toString());
		assertEquals("Transaktionen", ((TextView) home.findViewById(R.id.textview5)).getText().toString());
		assertEquals("Exekutivroutine", ((TextView) home.findViewById(R.id.textview10)).getText().toString());
		assertEquals("Guten Tag", ((TextView) home.findViewById(R.id.hello)).getText().toString());
		// No notice dialog follows for this language; the French notice in the next test is the
		// only one checked.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The screen opens again on what was saved.
		screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The spinner and the currency field come back filled from the stored values, not from
		// their defaults.
		assertEquals("Deutsche", ((Spinner) screen.findViewById(R.id.language)).getSelectedItem());
		assertEquals("KES", ((EditText) screen.findViewById(R.id.currency)).getText().toString());
	}

	@Test
	public void frenchNoticeShowsUntilAccepted() {
		// The preference is written directly, before any home is built, so the first home already
		// starts in French without using the settings screen.
		prefs("settings").edit().putString("language", "French").commit();
		MainActivity home = home();
		assertEquals("Tenue de dossiers", ((TextView) home.findViewById(R.id.textview5)).getText().toString());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals("Avis important", shadowOf(notice).getTitle().toString());
		// The negative button closes the notice without recording acceptance, so the next home
		// shows it again.
		notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		home();
		notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		// The positive button stores true under the start preferences, and that value keeps the
		// notice from showing again.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("true", prefs("start").getString("french disclaimer", ""));
		// The reset drops the shadow's record of earlier dialogs, so a null below means the new
		// home showed none.
		ShadowAlertDialog.reset();
		home();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void signInLockSendsOnlyThoseNotSignedInToTheLandingPage() {
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((CheckBox) screen.findViewById(R.id.password)).setChecked(true);
		screen.findViewById(R.id.save).performClick();
		assertEquals("on", prefs("settings").getString("password", ""));
		// With the lock on and nobody signed in, building home queues the landing page among its
		// started screens.
		assertTrue(started(home()).contains(LandingpageActivity.class.getName()));
		screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox lock = screen.findViewById(R.id.password);
		assertTrue(lock.isChecked());
		// Creating the account also signs it in, so the same check on a fresh home must no longer
		// find the landing page.
		FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "secret1");
		idle();
		assertFalse(started(home()).contains(LandingpageActivity.class.getName()));
	}

	@Test
	public void registerThenSignInLeadsHomeAndTheHeaderOpensTheAccount() throws Exception {
		LandingpageActivity landing = Robolectric.buildActivity(LandingpageActivity.class).setup().get();
		// linear6 holds the sign-up form, hidden until the sign-up button is pressed; linear8 is
		// hidden once the form opens.
		View form = landing.findViewById(R.id.linear6);
		assertEquals(View.GONE, form.getVisibility());
		landing.findViewById(R.id.signup_button).performClick();
		assertTrue(form.isShown());
		assertFalse(landing.findViewById(R.id.linear8).isShown());
		type(landing, R.id.signup_username, "Amina");
		type(landing, R.id.signup_email, EMAIL);
		type(landing, R.id.signup_password, "secret1");
		// The confirmation differs from the password on purpose, to reach the mismatch check
		// first.
		type(landing, R.id.signup_confirmpass, "secret2");
		Spinner country = landing.findViewById(R.id.spinner1);
		// Selects the entry whose text starts with Kenya; the loop keeps scanning, so the last
		// matching entry wins.
		for (int i = 0; i < country.getCount(); i++) {
			if (country.getItemAtPosition(i).toString().startsWith("Kenya")) {
				country.setSelection(i);
			}
		}
		landing.findViewById(R.id.register_button).performClick();
		idle();
		// The mismatch is caught before any account is made: a toast shows and no user is signed
		// in.
		assertEquals("Passwords do not match. Please try again", ShadowToast.getTextOfLatestToast());
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		type(landing, R.id.signup_confirmpass, "secret1");
		landing.findViewById(R.id.register_button).performClick();
		idle();
		// There is a current user only if registration succeeded; otherwise the test ends here
		// with a NullPointerException.
		String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
		assertEquals(ActivitiesActivity.class.getName(), nextName(landing));
		assertTrue(landing.isFinishing());
		// Registration stores the username in the configuration preferences and writes a profile
		// under users/userprofile, keyed by the new user's id.
		assertEquals("Amina", prefs("configuration").getString("username", ""));
		Map<?, ?> profile = (Map<?, ?>) children("users/userprofile").get(uid);
		assertEquals(EMAIL, profile.get("email"));
		assertTrue(profile.get("country").toString().startsWith("Kenya"));

		// Clears the signed-in user but keeps the account, so the next landing page must sign in
		// to it again.
		signOut();
		landing = Robolectric.buildActivity(LandingpageActivity.class).setup().get();
		type(landing, R.id.edittext1, EMAIL);
		type(landing, R.id.edittext2, "wrong12");
		landing.findViewById(R.id.login).performClick();
		idle();
		// A wrong password shows the backend's error message as a toast, and the user stays signed
		// out on the landing page.
		assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		assertFalse(landing.isFinishing());
		type(landing, R.id.edittext2, "secret1");
		landing.findViewById(R.id.login).performClick();
		idle();
		// The right password opens home and closes the landing page.
		assertEquals(MainActivity.class.getName(), nextName(landing));
		assertTrue(landing.isFinishing());

		MainActivity home = home();
		// The header shows the username saved during registration.
		assertEquals("Amina", ((TextView) home.findViewById(R.id.username)).getText().toString());
		home.findViewById(R.id.imageview7).performClick();
		assertEquals(UserdataActivity.class.getName(), nextName(home));
		// The header click only queues the account screen's intent, so the screen is built here to
		// read its fields.
		UserdataActivity account = Robolectric.buildActivity(UserdataActivity.class).setup().get();
		assertEquals(EMAIL, ((TextView) account.findViewById(R.id.email)).getText().toString());
		assertEquals("Amina", ((TextView) account.findViewById(R.id.username)).getText().toString());
		account.findViewById(R.id.editprofile).performClick();
		assertEquals(EditprofileActivity.class.getName(), nextName(account));
	}

	@Test
	public void linksOpenTheirPagesEvenAfterForgotPassword() {
		LandingpageActivity landing = Robolectric.buildActivity(LandingpageActivity.class).setup().get();
		// forgotpasswordtext opens the reset screen; the link checks that follow show the landing
		// page's links still work after that screen is opened.
		landing.findViewById(R.id.forgotpasswordtext).performClick();
		assertEquals(SignupActivity.class.getName(), nextName(landing));
		landing.findViewById(R.id.terms).performClick();
		Intent terms = shadowOf(landing).getNextStartedActivity();
		// A null component marks an implicit intent, left for the system to resolve to a browser.
		assertNull(terms.getComponent());
		assertEquals("http://company.example/terms-of-service/", terms.getDataString());
		landing.findViewById(R.id.forgotpasswordtext).performClick();
		assertEquals(SignupActivity.class.getName(), nextName(landing));
		landing.findViewById(R.id.privacy).performClick();
		Intent privacy = shadowOf(landing).getNextStartedActivity();
		assertNull(privacy.getComponent());
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertEquals("http://company.example/privacy-policy/", privacy.getDataString());
	}

	@Test
	public void passwordResetForKnownAndUnknownEmails() {
		// An account must exist so that the known-email case below can succeed.
		FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "secret1");
		idle();
		SignupActivity screen = Robolectric.buildActivity(SignupActivity.class).setup().get();
		screen.findViewById(R.id.button1).performClick();
		idle();
		assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
		// The count proves the empty field produced exactly one toast so far.
		assertEquals(1, ShadowToast.shownToastCount());
		type(screen, R.id.edittext1, EMAIL);
		screen.findViewById(R.id.button1).performClick();
		idle();
		assertEquals("A password reset link has been sent to " + EMAIL, ShadowToast.getTextOfLatestToast());
		type(screen, R.id.edittext1, "nobody@shop.example");
		screen.findViewById(R.id.button1).performClick();
		idle();
		// An unknown email gets the backend's own error message as the toast.
		assertEquals("There is no user record corresponding to this identifier. The user may have been deleted.", ShadowToast.getTextOfLatestToast());
	}

	private static MainActivity home() {
		// Builds a fresh home and drains the looper, so dialogs, labels and queued starts are
		// already in place when it returns.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return home;
	}

	private static void idle() {
		// Runs every task due on the paused main looper, including listener callbacks posted
		// during setup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences prefs(String name) {
		// Robolectric gives each test a fresh application, so these files start empty unless the
		// test writes them.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The class of the next screen started that is not the splash. */
	private static String nextName(Activity screen) {
		// Drains splash intents so the caller sees the first real screen; an intent without a
		// component, such as a view link, yields null.
		Intent next = shadowOf(screen).getNextStartedActivity();
		while (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(LoadingActivity.class.getName())) {
			next = shadowOf(screen).getNextStartedActivity();
		}
		assertNotNull("no screen started", next);
		return next.getComponent() == null ? null : next.getComponent().getClassName();
	}

	private static List<String> started(Activity screen) {
		// Empties the queue and returns class names in start order; each queued intent must name a
		// component, or getClassName throws a NullPointerException.
		List<String> names = new ArrayList<>();
		for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
			names.add(next.getComponent().getClassName());
		}
		return names;
	}

	/** The app has no sign-out; this stands for a device where the account exists but nobody is signed in. */
	private static void signOut() throws Exception {
		// Sets the instance's private currentUser field to null by reflection, so getCurrentUser
		// returns null while the account remains; it depends on that field name existing in the
		// library.
		java.lang.reflect.Field current = FirebaseAuth.class.getDeclaredField("currentUser");
		current.setAccessible(true);
		current.set(FirebaseAuth.getInstance(), null);
	}
}
