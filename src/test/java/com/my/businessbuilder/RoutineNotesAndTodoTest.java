/*
 * Robolectric tests cover the executive routine dashboard, the notes list with its editor and
 * search, and the to-do list with its add screen, seeding and reading the SharedPreferences files
 * these screens share. Notes live as a Gson JSON list of maps under allnotes in notesave. A list
 * tap stores the tapped note's index as pos, and the editor opened next loads that note; the to-do
 * file uses pos the same way, and its add button clears it. Lists covered by an editor are brought
 * back through a lifecycle cycle before their rows are read.
 */
package com.my.businessbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** Executive routine dashboard, notes with their editor and search, the to-do list. */
@RunWith(RobolectricTestRunner.class)
public class RoutineNotesAndTodoTest {

	/**
	 * Opens the app's private preference file by name, used both to seed data before a screen
	 * starts and to read back what it saved.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Pops one queued intent; null means none is left, or the intent was an implicit one, such as
	 * a web link, which has no component.
	 */
	private static String nextClass(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}

	/** Returns to a screen that another one covered: its onStart runs again. */
	private static void back(ActivityController<?> c) {
		c.pause().stop().restart().start().resume();
		// Idling lets work posted during the cycle finish before the test reads any views.
		idle();
	}

	/**
	 * Builds each row's view from the adapter with no recycled view and reads the TextView with
	 * the given id, so the result follows adapter order and any filter applied.
	 */
	private static List<String> column(ListView lv, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
		}
		return out;
	}

	private static List<String> titlesAndCategories(String prefsName) {
		// Parses the stored JSON back into maps and returns title/category pairs in stored order,
		// so tests can check the saved list apart from what the ListView shows.
		ArrayList<HashMap<String, Object>> notes = new Gson().fromJson(prefs(prefsName).getString("allnotes", ""),
				new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		List<String> out = new ArrayList<>();
		for (HashMap<String, Object> m : notes) out.add(m.get("title") + "/" + m.get("category"));
		return out;
	}

	/**
	 * Builds a note map with the same keys the stored list is read by; the body text is derived
	 * from the title.
	 */
	private static HashMap<String, Object> note(String title, String category, String date) {
		HashMap<String, Object> m = new HashMap<>();
		m.put("title", title);
		m.put("category", category);
		m.put("date", date);
		m.put("note", "text of " + title);
		return m;
	}

	private static void confirmDelete(ListView lv, int row) {
		// Calls the long-click listener directly, passing no view and row as both position and id,
		// then presses the confirm button of the dialog it opened.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, row, row);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void dashboardShowsNetIncomeAndValueAndOpensItsScreens() {
		// Each total is seeded as a string in its own file before the dashboard is built, so the
		// values are in place when it reads them.
		prefs("debtors").edit().putString("incometotal", "1500").commit();
		prefs("purchases").edit().putString("purchasestotal", "400").commit();
		prefs("assetregister").edit().putString("totalassets", "5000").commit();
		prefs("productionrecords").edit().putString("totalproduction", "1200").commit();
		prefs("invoices").edit().putString("totalinvoices", "300").commit();
		prefs("cash").edit().putString("totalcash", "800").commit();
		prefs("creditors").edit().putString("totalcreditors", "450").commit();
		ExecutiveroutineActivity a = Robolectric.buildActivity(ExecutiveroutineActivity.class).setup().get();
		idle();
		// The derived figures show two decimals, while income and money owed appear exactly as
		// their stored strings.
		assertEquals("1100.00", text(a, R.id.calcnetinc));
		assertEquals("6850.00", text(a, R.id.valueofbusiness));
		assertEquals("1500", text(a, R.id.calcinc));
		assertEquals("450", text(a, R.id.calcmoneyweowe));

		View section = a.findViewById(R.id.linear8);
		// The performance section starts hidden and the performance button shows it; both derived
		// figures sit inside it.
		assertEquals(View.GONE, section.getVisibility());
		a.findViewById(R.id.performance).performClick();
		assertEquals(View.VISIBLE, section.getVisibility());
		assertTrue(section.findViewById(R.id.valueofbusiness) != null && section.findViewById(R.id.calcnetinc) != null);

		// Clearing the queue keeps intents from startup, such as the interstitial, from being
		// matched to the taps below.
		shadowOf(a).clearNextStartedActivities();
		// taps and opens are parallel arrays: each tap's next started intent must name the class
		// at the same index.
		int[] taps = {R.id.button1, R.id.linear4, R.id.todolist, R.id.linear6, R.id.businessjournal,
				R.id.linear25, R.id.notes, R.id.imageview5};
		Class<?>[] opens = {ReportActivity.class, TodolistActivity.class, TodolistActivity.class,
				ManagementjournalActivity.class, ManagementjournalActivity.class, NotesActivity.class,
				NotesActivity.class, NotesActivity.class};
		for (int i = 0; i < taps.length; i++) {
			a.findViewById(taps[i]).performClick();
			assertEquals(opens[i].getName(), nextClass(a));
		}

		Activity journal = Robolectric.buildActivity(ManagementjournalActivity.class).setup().get();
		assertEquals("Management journal", journal.getTitle().toString());
	}

	@Test
	public void dashboardLetsGoOfItsListenerWhenDestroyed() throws Exception {
		assertTrue(TestBackends.releasedOnDestroy(ExecutiveroutineActivity.class));
	}

	@Test
	public void bannerLinkOpensThePageAfterTheInterstitialShowed() {
		ActivityController<ExecutiveroutineActivity> c = Robolectric.buildActivity(ExecutiveroutineActivity.class).setup();
		ExecutiveroutineActivity a = c.get();
		boolean interstitial = false;
		// Each round reads every intent queued so far, since the interstitial may sit behind
		// others; the screen is restarted only after a miss.
		for (int i = 0; i < 300 && !interstitial; i++) {
			String started;
			while ((started = nextClass(a)) != null) {
				interstitial |= started.equals(InterstitialActivity.class.getName());
			}
			if (!interstitial) back(c);
		}
		assertTrue("the random interstitial never showed", interstitial);

		// After the interstitial, the banner still starts an implicit VIEW intent for its web
		// page.
		a.findViewById(R.id.imageview6).performClick();
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://bizapp.example/advertising", link.getDataString());
		assertNull(link.getComponent());
	}

	@Test
	public void noteWrittenInTheEditorIsListedEditedAndDeleted() {
		ActivityController<NotesActivity> nc = Robolectric.buildActivity(NotesActivity.class).setup();
		NotesActivity notes = nc.get();
		ListView lv = notes.findViewById(R.id.listview1);
		// These are spinner positions 2 and 3; the checks below show they read as Minutes and
		// Ideas.
		String[][] written = {{"Supplier meeting", "2"}, {"New product", "3"}};
		for (String[] w : written) {
			notes.findViewById(R.id.imageview1).performClick();
			Intent open = shadowOf(notes).getNextStartedActivity();
			assertEquals(NotescategoryActivity.class.getName(), open.getComponent().getClassName());
			NotescategoryActivity ed = Robolectric.buildActivity(NotescategoryActivity.class, open).setup().get();
			// A new note's date field starts as today's date in day-month-year form; the date
			// typed next is the one the list shows.
			assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(ed, R.id.date));
			type(ed, R.id.title, w[0]);
			((Spinner) ed.findViewById(R.id.spinner1)).setSelection(Integer.parseInt(w[1]));
			type(ed, R.id.date, "03-04-2024");
			type(ed, R.id.note, "Prices agreed");
			ed.findViewById(R.id.save).performClick();
			// Saving closes the editor, and back(nc) then restarts the list so it shows the new
			// note.
			assertTrue(ed.isFinishing());
			back(nc);
		}
		// The newest note comes first, and the stored order checked later matches it.
		assertEquals(Arrays.asList("New product", "Supplier meeting"), column(lv, R.id.title));
		assertEquals(Arrays.asList("Ideas", "Minutes"), column(lv, R.id.category));
		assertEquals("03-04-2024", column(lv, R.id.date).get(1));

		// Row 1 is Supplier meeting; tapping it stores its index "1" as pos and starts the editor.
		lv.performItemClick(null, 1, 1);
		assertEquals("1", prefs("notesave").getString("pos", ""));
		NotescategoryActivity ed = Robolectric.buildActivity(NotescategoryActivity.class,
				shadowOf(notes).getNextStartedActivity()).setup().get();
		assertEquals("Supplier meeting", text(ed, R.id.title));
		// The editor opened with pos 1 loads that note's title, category and body.
		assertEquals("Minutes", ((Spinner) ed.findViewById(R.id.spinner1)).getSelectedItem());
		assertEquals("Prices agreed", text(ed, R.id.note));
		type(ed, R.id.title, "Supplier meeting, final");
		((Spinner) ed.findViewById(R.id.spinner1)).setSelection(0);
		ed.findViewById(R.id.save).performClick();
		back(nc);
		// After the edit is saved, pos is empty again and the note keeps its place with its new
		// title and the category Conference, spinner position 0.
		assertEquals("", prefs("notesave").getString("pos", ""));
		assertEquals(Arrays.asList("New product/Ideas", "Supplier meeting, final/Conference"), titlesAndCategories("notesave"));
		assertEquals(Arrays.asList("New product", "Supplier meeting, final"), column(lv, R.id.title));

		// Deleting row 0 removes New product from both the stored list and the shown rows.
		confirmDelete(lv, 0);
		assertEquals(Arrays.asList("Supplier meeting, final/Conference"), titlesAndCategories("notesave"));
		assertEquals(Arrays.asList("Supplier meeting, final"), column(lv, R.id.title));
	}

	@Test
	public void searchFindsNotesAndTapOrDeleteActOnTheFullList() {
		// Two identical Budget notes at indexes 0 and 2 show that rows are told apart by position,
		// not by content.
		ArrayList<HashMap<String, Object>> all = new ArrayList<>(Arrays.asList(
				note("Budget", "Ideas", "01-02-2024"), note("Board", "Minutes", "02-02-2024"),
				note("Budget", "Ideas", "01-02-2024"), note("Launch", "Conference", "05-02-2024")));
		prefs("notesave").edit().putString("allnotes", new Gson().toJson(all)).commit();
		NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
		ListView lv = notes.findViewById(R.id.listview1);
		// The search box starts hidden; the search icon shows it and hides textview1.
		assertEquals(View.GONE, notes.findViewById(R.id.edittext1).getVisibility());
		notes.findViewById(R.id.imageview3).performClick();
		assertEquals(View.VISIBLE, notes.findViewById(R.id.edittext1).getVisibility());
		assertEquals(View.GONE, notes.findViewById(R.id.textview1).getVisibility());

		// "05-02" matches only Launch's date, so dates are searched.
		type(notes, R.id.edittext1, "05-02");
		assertEquals(Arrays.asList("Launch"), column(lv, R.id.title));
		// "minutes" matches the category Minutes, so matching ignores case.
		type(notes, R.id.edittext1, "minutes");
		assertEquals(Arrays.asList("Board"), column(lv, R.id.title));
		lv.performItemClick(null, 0, 0);
		// Board is row 0 of the filtered list but index 1 of the full list, and pos stores the
		// full-list index.
		assertEquals("1", prefs("notesave").getString("pos", ""));
		assertEquals(NotescategoryActivity.class.getName(), nextClass(notes));

		type(notes, R.id.edittext1, "BUDGET");
		assertEquals(Arrays.asList("Budget", "Budget"), column(lv, R.id.title));
		// Filtered row 1 is the second Budget, at full index 2, so pos becomes "2".
		lv.performItemClick(null, 1, 1);
		assertEquals("2", prefs("notesave").getString("pos", ""));

		// The second "Budget" goes; the notes the search hides stay, in their order.
		confirmDelete(lv, 1);
		assertEquals(Arrays.asList("Budget/Ideas", "Board/Minutes", "Launch/Conference"), titlesAndCategories("notesave"));
		// The filtered view still applies the search after the delete.
		assertEquals(Arrays.asList("Budget"), column(lv, R.id.title));
		type(notes, R.id.edittext1, "");
		// An empty search shows every remaining note again.
		assertEquals(Arrays.asList("Budget", "Board", "Launch"), column(lv, R.id.title));
	}

	@Test
	public void todoAddedThroughTheListIsShownWithItsStatusAndReopens() {
		ActivityController<TodolistActivity> tc = Robolectric.buildActivity(TodolistActivity.class).setup();
		TodolistActivity list = tc.get();
		// A stale pos of 4 is seeded; the add button must clear it before starting the add screen.
		prefs("todo").edit().putString("pos", "4").commit();
		list.findViewById(R.id.add).performClick();
		assertEquals("", prefs("todo").getString("pos", "x"));
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(AddtodoActivity.class.getName(), open.getComponent().getClassName());

		AddtodoActivity add = Robolectric.buildActivity(AddtodoActivity.class, open).setup().get();
		type(add, R.id.title, "Pay rent");
		type(add, R.id.description, "Office");
		type(add, R.id.person, "Ann");
		type(add, R.id.day, "1");
		type(add, R.id.month, "2");
		type(add, R.id.year, "2024");
		type(add, R.id.budget, "500");
		Spinner status = add.findViewById(R.id.spinner1);
		// The item-selected listener is also called directly with position 3, so the screen
		// records the choice whatever setSelection dispatches; position 3 reads as Done.
		status.setSelection(3);
		status.getOnItemSelectedListener().onItemSelected(status, null, 3, 3);
		// The save icon stores the to-do and closes the screen.
		add.findViewById(R.id.imageview1).performClick();
		assertTrue(add.isFinishing());
		back(tc);

		ListView lv = list.findViewById(R.id.listview1);
		// The list uses two-line rows, with the title in text1 and the status in text2.
		assertEquals(Arrays.asList("Pay rent"), column(lv, android.R.id.text1));
		assertEquals(Arrays.asList("Done"), column(lv, android.R.id.text2));

		lv.performItemClick(null, 0, 0);
		// Tapping row 0 stores "0" as pos, and the add screen opened next loads that entry's
		// fields and status.
		assertEquals("0", prefs("todo").getString("pos", ""));
		AddtodoActivity edit = Robolectric.buildActivity(AddtodoActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("Pay rent", text(edit, R.id.title));
		assertEquals("500", text(edit, R.id.budget));
		assertEquals("Done", ((Spinner) edit.findViewById(R.id.spinner1)).getSelectedItem());
	}
}
