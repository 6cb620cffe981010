/*
 * Robolectric tests that start each standalone screen, drive it through its views and check what
 * it shows, which links it opens, what it commits to shared preferences and what it records
 * through TestBackends. Every test starts its screen with start(), and every click goes through
 * click(), which drains the main looper, so posted work and listeners have run before the next
 * assertion. Preferences are committed before start() because the screens read them while being
 * created. The report's banner tests start the screen inside a TestBackends.Server that answers
 * with a chosen status, then look at the entries stored under the ad paths.
 */
package com.my.businessbuilder;

import static com.my.businessbuilder.TestBackends.children;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Interstitial, About us, Add to-do, eFactor and Report. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneScreensTest {

	// ---- helpers ----

	private static SharedPreferences prefs(String name) {
		// Opens the named private store of the Robolectric application, the same store the
		// activities read, so values committed here before start() are what a screen loads.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Activity.MODE_PRIVATE);
	}

	/**
	 * Runs every task queued on the paused main looper, such as dialogs, toasts and selection
	 * callbacks posted by a screen, so their effects are visible to the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setup() takes the activity through create, start, resume and becoming visible; the idle that
	 * follows flushes work posted from those callbacks, such as the eFactor instructions dialog.
	 */
	private static <T extends Activity> T start(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		idle();
		return activity;
	}

	/** The data that the next started activity views, or null when nothing was started. */
	private static String openedLink(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call sees only the next
		// launch; a second call after a single click gives null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		// Any launch that is not a view intent fails here instead of returning its data.
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		return next.getDataString();
	}

	private static void click(Activity activity, int id) {
		// performClick returns true only when a click listener is set, so a view without one fails
		// the test; visibility is not checked, which lets hidden banners be clicked.
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	private static String text(Activity activity, int id) {
		// The cast also accepts buttons and edit texts, since both extend TextView; any other view
		// type throws.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity activity, int id) {
		// isShown is true only if the view and every ancestor are visible, so a collapsed parent
		// makes its children count as hidden.
		return activity.findViewById(id).isShown();
	}

	private static ArrayList<HashMap<String, Object>> todos() {
		// Values were stored as strings, so Gson returns them as strings and they compare equal to
		// string literals; with nothing saved the default "" parses to null, so this is only
		// called after a save.
		return new Gson().fromJson(prefs("todo").getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
	}

	/**
	 * Builds an entry in the map shape the add screen saves, with every value a string and the
	 * description derived from the title, so loaded fields can be matched against it.
	 */
	private static HashMap<String, Object> todo(String title, String day) {
		HashMap<String, Object> item = new HashMap<>();
		item.put("title", title);
		item.put("description", title + " details");
		item.put("person", "Ann");
		item.put("day", day);
		item.put("month", "3");
		item.put("year", "2024");
		item.put("budget", "100");
		return item;
	}

	// ---- Interstitial ----

	/** Drawable, link, title and text shown, buttons shown: one row an ad, in the screen's order. */
	private static final Object[][] ADS = {
		{R.drawable.ff_bundle_1000_glow, "https://jvz6.com/c/AFFILIATE_ID/324292", true, true},
		{R.drawable.ff_box_700, "https://jvz6.com/c/AFFILIATE_ID/324292", true, true},
		{R.drawable.mj_bundleglow_1000, "https://jvz4.com/c/AFFILIATE_ID/326979", true, true},
		{R.drawable.adournedboutiquekenya, "https://instagram.com/examplesandalstudio/", true, true},
		{R.drawable.grow_with_business_builder_ads, "http://ads-portal.example/advertising", false, false},
		{R.drawable.grow_your_business, "http://ads-portal.example/advertising", false, false},
		{R.drawable.business_builder_ad, "http://ads-portal.example/advertising", true, false},
		{R.drawable.krafted_ink_banner, "https://facebook.com/exampletattoostudio", false, false},
		{R.drawable.huaweip30lite, "https://amzn.to/3ddhz9i", true, false},
		{R.drawable.samsung, "https://amzn.to/2YJr0bw", true, false},
		{R.drawable.echodot3rdgen, "https://amzn.to/2US6HaC", true, false},
		{R.drawable.fire7tablet, "https://amzn.to/2URpXoU", true, false},
		{R.drawable.everlastingcomfortseat, "https://amzn.to/3fx2otg", true, false},
		{R.drawable.wyzecam, "https://amzn.to/3hFZVhS", true, false},
		{R.drawable.echoshow, "https://amzn.to/30TJxVo", true, false},
	};

	@Test
	public void interstitialShowsRandomAdWithItsImageTextsAndLink() {
		// Collects the ADS row index shown on each of the 30 launches, to check that the choice
		// varies.
		Set<Integer> seen = new HashSet<>();
		for (int run = 0; run < 30; run++) {
			InterstitialActivity activity = start(InterstitialActivity.class);
			ImageView image = activity.findViewById(R.id.imageview1);
			int ad = -1;
			// Two drawables from the same resource share a ConstantState, which is how the shown
			// image is matched to its row; no match leaves ad at -1.
			for (int i = 0; i < ADS.length; i++) {
				if (image.getDrawable().getConstantState().equals(activity.getDrawable((Integer) ADS[i][0]).getConstantState())) {
					ad = i;
				}
			}
			assertTrue("an ad image is shown", ad >= 0);
			seen.add(ad);
			boolean texts = (Boolean) ADS[ad][2];
			boolean buttons = (Boolean) ADS[ad][3];
			assertEquals(texts, shown(activity, R.id.textview4));
			// The second text view must be non-empty exactly when it is shown, so a row with
			// hidden texts also has no text set.
			assertEquals(texts, !text(activity, R.id.textview4).isEmpty());
			assertEquals(buttons, shown(activity, R.id.button1));
			assertEquals(buttons, shown(activity, R.id.button2));
			// The image opens the ad's link on every row; the first button is clicked only when
			// the row shows its buttons.
			click(activity, R.id.imageview1);
			assertEquals(ADS[ad][1], openedLink(activity));
			if (buttons) {
				click(activity, R.id.button1);
				assertEquals(ADS[ad][1], openedLink(activity));
			}
		}
		// Over 30 launches across 15 rows, a fixed or nearly fixed choice shows at most three
		// different ads and fails here.
		assertTrue("the ad is chosen at random: " + seen, seen.size() > 3);
	}

	@Test
	public void interstitialExplainsTheAdAndCloses() {
		// The explanation link opens a dialog; its positive button must dismiss it without closing
		// the screen, and only the close link finishes the activity.
		InterstitialActivity activity = start(InterstitialActivity.class);
		click(activity, R.id.textview2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Why am I seeing an ad?", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("keep its service free"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		click(activity, R.id.textview1);
		assertTrue(activity.isFinishing());
	}

	// ---- About us ----

	@Test
	public void aboutusSectionsStartClosedAndOpenAndClose() {
		// Each of the five sections starts collapsed and is expanded and collapsed again on its
		// own, before the next section is tried.
		AboutusActivity activity = start(AboutusActivity.class);
		assertEquals("About us", activity.getTitle().toString());
		// Each row holds a section's open icon, its close icon and one view inside its content,
		// which is hidden while the section is collapsed.
		int[][] sections = {
			// open icon, close icon, a view of the section's content
			{R.id.imageview1, R.id.imageview2, R.id.textview2},
			{R.id.imageview3, R.id.imageview4, R.id.textview6},
			{R.id.imageview5, R.id.imageview6, R.id.textview8},
			{R.id.imageview7, R.id.imageview8, R.id.sendmessage},
			{R.id.imageview9, R.id.imageview10, R.id.edittext1},
		};
		for (int[] section : sections) {
			assertTrue(shown(activity, section[0]));
			assertFalse(shown(activity, section[1]));
			assertFalse(shown(activity, section[2]));
			click(activity, section[0]);
			assertFalse(shown(activity, section[0]));
			assertTrue(shown(activity, section[1]));
			assertTrue(shown(activity, section[2]));
			// After closing, the open icon is back and the content is hidden; the close icon's
			// visibility is not checked.
			click(activity, section[1]);
			assertTrue(shown(activity, section[0]));
			assertFalse(shown(activity, section[2]));
		}
		// Reopening the fourth section shows two views that its row does not list.
		click(activity, R.id.imageview7);
		assertTrue(shown(activity, R.id.textview5));
		assertTrue(shown(activity, R.id.makeasuggestion));
		// The first section's text is read while that section is collapsed; getText does not
		// depend on visibility.
		assertTrue(text(activity, R.id.textview2).contains("Version 3.0.1"));
	}

	@Test
	public void aboutusMailShareAndLinks() {
		AboutusActivity activity = start(AboutusActivity.class);
		// The message and suggestion buttons open mail links to the same address; only the
		// suggestion link's prefix is fixed.
		click(activity, R.id.sendmessage);
		assertEquals("mailto:hello@contact.example", openedLink(activity));
		click(activity, R.id.makeasuggestion);
		assertTrue(openedLink(activity).startsWith("mailto:hello@contact.example"));
		((EditText) activity.findViewById(R.id.edittext1)).setText("a b&c");
		click(activity, R.id.button4);
		assertEquals("whatsapp://send?text=a%20b%26c", openedLink(activity));
		click(activity, R.id.button6);
		assertEquals("https://twitter.com/share?text=a%20b%26c", openedLink(activity));
		click(activity, R.id.button5);
		assertEquals("https://facebook.com", openedLink(activity));
		click(activity, R.id.button7);
		assertEquals("http://site.example/terms-of-service", openedLink(activity));
		click(activity, R.id.button8);
		assertEquals("http://site.example/privacy-policy/", openedLink(activity));
	}

	@Test
	public void aboutusInFrench() {
		// The language choice is read while the screen is created, so it is committed before
		// start() and every label below comes out in French.
		prefs("settings").edit().putString("language", "French").commit();
		AboutusActivity activity = start(AboutusActivity.class);
		assertEquals("Constructeur d'entreprise", activity.getTitle().toString());
		assertEquals("À propos de nous", text(activity, R.id.about));
		assertEquals("Envoyer le message", text(activity, R.id.sendmessage));
		assertTrue(text(activity, R.id.textview2).startsWith("Business Builder version 3.0.1\nL'application"));
	}

	// ---- Add to-do ----

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	@Test
	public void addtodoSavesNewTodoFirst() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		list.add(todo("Old", "1"));
		// An empty "pos" opens the screen for a new item; a number opens the item at that index
		// for editing.
		prefs("todo").edit().putString("allnotes", new Gson().toJson(list)).putString("pos", "").commit();
		AddtodoActivity activity = start(AddtodoActivity.class);
		assertEquals("", text(activity, R.id.title));
		type(activity, R.id.title, "Call the bank");
		type(activity, R.id.description, "Ask for a loan");
		type(activity, R.id.person, "Ben");
		type(activity, R.id.day, "10");
		type(activity, R.id.month, "3");
		type(activity, R.id.year, "2024");
		type(activity, R.id.budget, "250");
		// The save icon writes the list back and finishes the screen; a new item goes to index 0
		// and the older entry moves to index 1.
		click(activity, R.id.imageview1);
		assertTrue(activity.isFinishing());
		list = todos();
		assertEquals(2, list.size());
		assertEquals("Call the bank", list.get(0).get("title"));
		assertEquals("Ask for a loan", list.get(0).get("description"));
		assertEquals("Ben", list.get(0).get("person"));
		assertEquals("10", list.get(0).get("day"));
		assertEquals("3", list.get(0).get("month"));
		assertEquals("2024", list.get(0).get("year"));
		assertEquals("250", list.get(0).get("budget"));
		assertEquals("Old", list.get(1).get("title"));
	}

	@Test
	public void addtodoSavesFirstTodoIntoEmptyList() {
		// With no saved list the first item creates one, and fields left untouched are saved as
		// empty strings, as the budget shows.
		AddtodoActivity activity = start(AddtodoActivity.class);
		type(activity, R.id.title, "First");
		click(activity, R.id.imageview1);
		assertEquals(1, todos().size());
		assertEquals("First", todos().get(0).get("title"));
		assertEquals("", todos().get(0).get("budget"));
	}

	@Test
	public void addtodoEditsTheTodoAtPos() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		list.add(todo("A", "1"));
		list.add(todo("B", "2"));
		// A "pos" of "1" loads the second entry into the fields, and saving replaces that entry in
		// place, so the list keeps its size and order.
		prefs("todo").edit().putString("allnotes", new Gson().toJson(list)).putString("pos", "1").commit();
		AddtodoActivity activity = start(AddtodoActivity.class);
		assertEquals("B", text(activity, R.id.title));
		assertEquals("B details", text(activity, R.id.description));
		assertEquals("2", text(activity, R.id.day));
		assertEquals("100", text(activity, R.id.budget));
		type(activity, R.id.title, "B2");
		type(activity, R.id.budget, "300");
		click(activity, R.id.imageview1);
		list = todos();
		assertEquals(2, list.size());
		assertEquals("A", list.get(0).get("title"));
		assertEquals("B2", list.get(1).get("title"));
		assertEquals("300", list.get(1).get("budget"));
		// The person field was filled from the loaded entry and left alone, so its old value is
		// saved back.
		assertEquals("Ann", list.get(1).get("person"));
	}

	@Test
	public void addtodoStatusIsKeptUnderTheTitle() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		list.add(todo("Pay rent", "5"));
		prefs("todo").edit().putString("allnotes", new Gson().toJson(list)).putString("pos", "0").commit();
		AddtodoActivity activity = start(AddtodoActivity.class);
		// The spinner offers five statuses; choosing index 3 saves "Done" under the item's title
		// as the key, not under its position.
		Spinner spinner = activity.findViewById(R.id.spinner1);
		assertEquals(5, spinner.getCount());
		spinner.setSelection(3);
		idle();
		assertEquals("Done", prefs("todo").getString("Pay rent", ""));
		// Starting the screen again with the same "pos" reads the status stored under the title
		// and selects it.
		activity = start(AddtodoActivity.class);
		spinner = activity.findViewById(R.id.spinner1);
		assertEquals("Done", spinner.getSelectedItem());
	}

	@Test
	public void addtodoReminderDateIsDeadlinePlusDays() {
		// The reminder fields stay hidden until the switch is turned on, and hide again when it is
		// turned off.
		AddtodoActivity activity = start(AddtodoActivity.class);
		assertFalse(shown(activity, R.id.remindafter));
		assertFalse(shown(activity, R.id.reminderdate));
		((Switch) activity.findViewById(R.id.turnreminderon)).setChecked(true);
		assertTrue(shown(activity, R.id.remindafter));
		assertTrue(shown(activity, R.id.reminderdate));
		// Days typed before the deadline give no date yet; a lone "." counts as 0 days.
		type(activity, R.id.remindafter, "2");
		assertEquals("", text(activity, R.id.reminderdate));
		type(activity, R.id.day, "30");
		type(activity, R.id.month, "12");
		type(activity, R.id.year, "2024");
		type(activity, R.id.remindafter, ".");
		// With 0 days the reminder date equals the deadline, written day-month-year.
		assertEquals("30-12-2024", text(activity, R.id.reminderdate));
		type(activity, R.id.remindafter, "3");
		// Three days past the last day of the year carry into the second day of the next month and
		// year, so month and year both roll over.
		assertEquals("02-01-2025", text(activity, R.id.reminderdate));
		((Switch) activity.findViewById(R.id.turnreminderon)).setChecked(false);
		assertFalse(shown(activity, R.id.remindafter));
	}

	@Test
	public void addtodoKeepsTheReminderAndRemindsOnItsDay() {
		// The deadline is set to today with 0 days, so the saved reminder falls on today.
		Calendar today = Calendar.getInstance();
		AddtodoActivity activity = start(AddtodoActivity.class);
		type(activity, R.id.title, "Call bank");
		type(activity, R.id.day, String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
		type(activity, R.id.month, String.valueOf(today.get(Calendar.MONTH) + 1));
		type(activity, R.id.year, String.valueOf(today.get(Calendar.YEAR)));
		type(activity, R.id.remindafter, "0");
		click(activity, R.id.imageview1);
		// Pointing "pos" at the new item, which the save put at index 0, makes the next start load
		// it and show its reminder.
		prefs("todo").edit().putString("pos", "0").commit();
		activity = start(AddtodoActivity.class);
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(today.getTime()), text(activity, R.id.reminderdate));
		assertEquals("Don't forget to:_Call bank", ShadowToast.getTextOfLatestToast());
	}

	// ---- eFactor ----

	private static final String FIRST_HEADING = "Creativity & Innovation – the ability to spot opportunities and challenges to continually innovate";

	@Test
	public void efactorRatesAllFortyStatementsAndShowsTheScore() {
		// The instructions dialog opens on its own at start, and the score stays hidden until the
		// last statement is answered.
		EfactorActivity activity = start(EfactorActivity.class);
		AlertDialog instructions = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Instructions", shadowOf(instructions).getTitle().toString());
		assertEquals(FIRST_HEADING, text(activity, R.id.heading));
		assertTrue(text(activity, R.id.textview2).contains("Absorbs and uses new ideas"));
		assertFalse(shown(activity, R.id.score));
		// Every one of the 40 statements is rated 7 and the screen advanced; the rating box shows
		// the current rating, and the next button moves on.
		for (int i = 0; i < 40; i++) {
			if (i == 5) {
				// The sixth statement, index 5, is the first under the second heading.
				assertTrue(text(activity, R.id.heading).startsWith("Outcome & Action Orientated"));
				assertTrue(text(activity, R.id.textview2).contains("Focuses directly on what needs to be done"));
			}
			if (i == 39) {
				assertTrue(text(activity, R.id.heading).startsWith("Networking & Selling"));
				// Before the last rating the score already holds 39 × 7 = 273; the final rating
				// brings it to 40 × 7 = 280.
				assertEquals("273", text(activity, R.id.score));
			}
			click(activity, R.id.button07);
			assertEquals("7", text(activity, R.id.total));
			click(activity, R.id.button2);
		}
		assertTrue(shown(activity, R.id.score));
		assertTrue(shown(activity, R.id.textview4));
		assertEquals("280", text(activity, R.id.score));
		// The final score is also committed to the "etotal" store, and the question views are
		// hidden once it is shown.
		assertEquals("280", prefs("etotal").getString("total", ""));
		assertFalse(shown(activity, R.id.heading));
		assertFalse(shown(activity, R.id.textview2));
		assertFalse(shown(activity, R.id.button01));
		assertFalse(shown(activity, R.id.total));
	}

	@Test
	public void efactorSkipsUnratedStatementsAndGoesBack() {
		EfactorActivity activity = start(EfactorActivity.class);
		// Going back from the first statement only shows a toast; moving on without a rating
		// counts as 0 and leaves the score at 0.
		click(activity, R.id.button1);
		assertEquals("No more items to show", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.button2);
		assertEquals("0", text(activity, R.id.score));
		click(activity, R.id.button03);
		click(activity, R.id.button2);
		// Rating 3 then moving on gives a score of 3, and the next statement starts with a rating
		// box of 0 and the number "3.".
		assertEquals("3", text(activity, R.id.score));
		assertEquals("0", text(activity, R.id.total));
		assertTrue(text(activity, R.id.textview2).startsWith("3."));
		click(activity, R.id.button1);
		assertTrue(text(activity, R.id.textview2).startsWith("2."));
		// Rated again, the statement's new rating replaces its old one.
		assertEquals("3", text(activity, R.id.total));
		// Changing the second statement's rating from 3 to 5 replaces it, so the score goes from 3
		// to 5, not to 8.
		click(activity, R.id.button05);
		click(activity, R.id.button2);
		assertEquals("5", text(activity, R.id.score));
		// Three more steps reach the sixth statement under the second heading; one step back
		// returns to the fifth, under the first heading.
		for (int i = 0; i < 3; i++) {
			click(activity, R.id.button2);
		}
		assertTrue(text(activity, R.id.heading).startsWith("Outcome & Action Orientated"));
		click(activity, R.id.button1);
		assertEquals(FIRST_HEADING, text(activity, R.id.heading));
	}

	@Test
	public void efactorAboutDialogAndBannerClick() {
		EfactorActivity activity = start(EfactorActivity.class);
		// The banner starts hidden but can still be clicked, since performClick does not check
		// visibility.
		assertFalse(shown(activity, R.id.imageview2));
		click(activity, R.id.imageview1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About this Questionnaire", shadowOf(dialog).getTitle().toString());
		// The about dialog's message mentions 280, the highest score: 40 statements rated 7.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("280"));
		// The country is committed after the screen has started and still appears in the click
		// key, so it is read when the banner is clicked.
		prefs("configuration").edit().putString("country", "Kenya").commit();
		click(activity, R.id.imageview2);
		assertEquals("http://ads-portal.example/advertising", openedLink(activity));
		// children returns the entries that TestBackends holds under the given path; a click
		// stores user, country, date and a map of clicks.
		Map<String, Object> clicks = children("ads/adspot25/Adspot25_banner_clicks");
		assertTrue(clicks.keySet().containsAll(java.util.Arrays.asList("user", "country", "date", "all_clicks")));
		@SuppressWarnings("unchecked")
		Map<String, Object> all = (Map<String, Object>) clicks.get("all_clicks");
		String key = all.keySet().iterator().next();
		// Each click key is "clicked_ad" followed by today's date as year-month-day and ends with
		// the country, and its value is "valid_click".
		assertTrue(key, key.startsWith("clicked_ad" + new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime())));
		assertTrue(key, key.endsWith("Kenya"));
		assertEquals("valid_click", all.get(key));
		assertNotNull(children("ads/adspot25/Adspot25_banner_clicks/country").get("Kenya"));
	}

	// ---- Report ----

	@Test
	public void reportComputesItsFiguresFromSavedTotals() {
		// Each figure comes from its own store and key, so a total saved under a wrong name would
		// show as zero.
		prefs("configuration").edit().putString("companyname", "Acme Ltd").commit();
		prefs("debtors").edit().putString("incometotal", "500").commit();
		prefs("purchases").edit().putString("purchasestotal", "320").commit();
		prefs("assetregister").edit().putString("totalassets", "1000").commit();
		prefs("productionrecords").edit().putString("totalproduction", "50.50").commit();
		prefs("cash").edit().putString("totalcash", "150.00").commit();
		prefs("creditors").edit().putString("totalcreditors", "100").commit();
		prefs("invoices").edit().putString("totalinvoices", "200").commit();
		ReportActivity activity = start(ReportActivity.class);
		assertEquals("Acme Ltd", text(activity, R.id.compname));
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime()), text(activity, R.id.date));
		assertEquals("500", text(activity, R.id.income));
		assertEquals("320", text(activity, R.id.payments));
		// Profit is income minus payments, 500 − 320 = 180, shown with two decimals while income
		// and payments keep their saved text.
		assertEquals("180.00", text(activity, R.id.profit));
		// The debtors line shows the invoices total, not the creditors total.
		assertEquals("200", text(activity, R.id.debtorstotal));
		assertEquals("150.00", text(activity, R.id.cashtotal));
		assertEquals("50.50", text(activity, R.id.totalprod));
		// Current assets add debtors, cash and production, 200 + 150 + 50.50 = 400.50, and total
		// assets add the register, 1000 + 400.50 = 1400.50.
		assertEquals("400.50", text(activity, R.id.totalcurrentassets));
		assertEquals("1400.50", text(activity, R.id.totalassets));
		// Working capital is current assets minus creditors, 400.50 − 100 = 300.50, and net assets
		// are total assets minus creditors, 1400.50 − 100 = 1300.50.
		assertEquals("300.50", text(activity, R.id.workingcapital));
		assertEquals("1300.50", text(activity, R.id.netassets));
		assertTrue(shown(activity, R.id.netassets));
		// Without a successful network check the banner stays hidden.
		assertFalse(shown(activity, R.id.imageview1));
	}

	@Test
	public void reportWithNothingSavedShowsZeros() {
		// With only payments saved, every missing total counts as zero: profit is 0 − 75 = -75.00
		// and the company name falls back to a default.
		prefs("purchases").edit().putString("purchasestotal", "75").commit();
		ReportActivity activity = start(ReportActivity.class);
		assertEquals("Your Company", text(activity, R.id.compname));
		assertEquals("0", text(activity, R.id.income));
		assertEquals("-75.00", text(activity, R.id.profit));
		assertEquals("0.00", text(activity, R.id.totalassets));
		assertEquals("0.00", text(activity, R.id.netassets));
	}

	/**
	 * Starts the report with the JVM's HTTP proxy pointed at a local server that answers every
	 * request with the given status. (The request line is "GET http://google.com", a URL with no
	 * path, which HttpServer finds no context for, so a plain socket answers.)
	 */
	private static ReportActivity reportWithServer(String status, boolean waitForBanner) throws Exception {
		// try-with-resources closes the server after the checks, before the activity is returned.
		try (TestBackends.Server server = new TestBackends.Server(status, "ok")) {
			ReportActivity activity = start(ReportActivity.class);
			// Polls for up to 200 × 50 ms, about ten seconds, until the banner is shown or, when
			// no banner is expected, until the server has seen a request.
			for (int i = 0; i < 200 && (waitForBanner ? !shown(activity, R.id.imageview1) : server.requests.isEmpty()); i++) {
				Thread.sleep(50);
				idle();
			}
			server.awaitAnswer();
			// The extra pause gives the background check time to post its result to the main
			// looper, which idle then runs, so a late reply still takes effect before the checks.
			Thread.sleep(300);
			idle();
			// Exactly one request must arrive, so the check runs once per start.
			assertEquals("[GET http://google.com HTTP/1.1]", server.requests.toString());
			return activity;
		}
	}

	@Test
	public void reportBannerShownAndImpressionLoggedWhenTheCheckSucceeds() throws Exception {
		// A successful check shows the banner and logs one impression whose key starts with
		// "viewed_ad" and ends with the saved country, with no click entry beside it.
		prefs("configuration").edit().putString("country", "Ghana").commit();
		ReportActivity activity = reportWithServer("200 OK", true);
		assertTrue(shown(activity, R.id.imageview1));
		Map<String, Object> views = children("ads/adspot24/Adspot24_banner_impressions");
		assertTrue(views.keySet().containsAll(java.util.Arrays.asList("user", "country", "date", "all_views")));
		@SuppressWarnings("unchecked")
		Map<String, Object> all = (Map<String, Object>) views.get("all_views");
		String key = all.keySet().iterator().next();
		assertTrue(key, key.startsWith("viewed_ad") && key.endsWith("Ghana"));
		assertTrue(children("ads/adspot24").keySet().equals(java.util.Collections.singleton("Adspot24_banner_impressions")));
	}

	@Test
	public void reportBannerStaysHiddenWhenTheCheckFails() throws Exception {
		// A server error leaves the banner hidden and writes nothing under the ad spot.
		ReportActivity activity = reportWithServer("500 Server Error", false);
		assertFalse(shown(activity, R.id.imageview1));
		assertTrue(children("ads/adspot24").isEmpty());
	}

	@Test
	public void reportLetsGoOfItsListenerWhenDestroyed() throws Exception {
		assertTrue(TestBackends.releasedOnDestroy(ReportActivity.class));
	}

	@Test
	public void reportBannerClickLogsTheClickAndOpensTheLink() {
		// The banner is clicked without any network check; the click still opens its link and logs
		// a valid click with user, country and date.
		ReportActivity activity = start(ReportActivity.class);
		click(activity, R.id.imageview1);
		assertEquals("http://promo.example/advertising", openedLink(activity));
		Map<String, Object> clicks = children("ads/adspot24/Adspot24_banner_clicks");
		assertTrue(clicks.keySet().containsAll(java.util.Arrays.asList("user", "country", "date", "all_clicks")));
		assertEquals("valid_click", ((Map<?, ?>) clicks.get("all_clicks")).values().iterator().next());
	}
}
