/*
 * Robolectric tests for the cash book, production records and invoices, and for the totals they
 * pass to the report and dashboard screens. List screens are held through an ActivityController,
 * so after an add or edit screen saves, back can replay the return lifecycle and the list reloads.
 * Add and edit screens are built from the intent the list queued, so any extras it set reach them
 * as in the app. Assertions read rows rendered through the adapter, JSON lists under allnotes,
 * total strings in shared preferences, toasts and dialogs. Some tests also use the PDF shadow, the
 * leak check and the local HTTP server from TestBackends.
 */
package com.my.businessbuilder;

import static com.my.businessbuilder.TestBackends.children;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeSet;

/** Cash book, production records and invoices. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

	private static void idle() {
		// Runs every task due on the paused main looper, so posted callbacks finish before the
		// next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		// Reads the shown text of a TextView or EditText by id.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String cell(Activity a, int row, int id) {
		// Renders the row through the adapter with no view to reuse, so a row can be read even if
		// the ListView never laid it out.
		ListView list = a.findViewById(R.id.listview1);
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static int rows(Activity a) {
		// Counts the adapter's items, not the child views on screen.
		return ((ListView) a.findViewById(R.id.listview1)).getAdapter().getCount();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static ArrayList<HashMap<String, Object>> saved(String name) {
		// Parses the list kept as JSON under allnotes; Gson returns null, not an empty list, for
		// the empty default.
		return new Gson().fromJson(prefs(name).getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
	}

	/** Starts the screen that the list's last started intent names, as the app would. */
	private static Activity next(Activity from, Class<?> expected) {
		// Takes the next queued intent and fails unless it names the expected class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Reuses that intent, so the row position or other extras the list passed reach the new
		// screen.
		Activity a = Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
		idle();
		return a;
	}

	/** Back from an add screen: the list shows again and runs its onStart. */
	private static void back(ActivityController<?> list) {
		// Replays the order a device uses when a covered activity returns to the front; the reload
		// happens in the start step.
		list.pause().stop().restart().start().resume();
		idle();
	}

	private static void saveCash(Activity add, String details, String in, String out) {
		type(add, R.id.details, details);
		// The reference is built from the details, so a Sales entry carries the reference R-Sales.
		type(add, R.id.reference, "R-" + details);
		type(add, R.id.department, "Shop");
		type(add, R.id.cashin, in);
		type(add, R.id.cashout, out);
		add.findViewById(R.id.save).performClick();
	}

	private static void saveProduction(Activity edit, String name, String output, String price) {
		type(edit, R.id.productname, name);
		type(edit, R.id.output, output);
		type(edit, R.id.unitprice, price);
		edit.findViewById(R.id.save).performClick();
	}

	@Test
	public void cashEntriesAreAddedEditedAndTotalled() {
		ActivityController<CashActivity> c = Robolectric.buildActivity(CashActivity.class).setup();
		CashActivity cash = c.get();
		cash.findViewById(R.id.imageview1).performClick();
		// The plus icon queues the add screen, which is then built from that intent.
		Activity add = next(cash, AddcashActivity.class);
		// A new entry starts at today's date.
		assertEquals(new SimpleDateFormat("dd").format(new Date()), text(add, R.id.day));
		assertEquals(new SimpleDateFormat("yyyy").format(new Date()), text(add, R.id.year));
		// The date fields are overwritten, so the saved row carries a fixed date and not today's.
		type(add, R.id.day, "03");
		type(add, R.id.month, "04");
		type(add, R.id.year, "2024");
		saveCash(add, "Sales", "10", "");
		// A valid save closes the add screen.
		assertTrue(add.isFinishing());
		back(c);
		cash.findViewById(R.id.imageview1).performClick();
		Activity add2 = next(cash, AddcashActivity.class);
		saveCash(add2, "Rent", "", "2.5");
		back(c);

		// Newest first; an empty amount counts as 0.
		assertEquals(2, rows(cash));
		assertEquals("Rent", cell(cash, 0, R.id.details));
		// Balance is cash in minus cash out for each row: Rent gives 0 - 2.5 = -2.5 and Sales 10 -
		// 0 = 10.
		assertEquals("-2.5", cell(cash, 0, R.id.balance));
		assertEquals("Sales", cell(cash, 1, R.id.details));
		assertEquals("10", cell(cash, 1, R.id.balance));
		assertEquals("03", cell(cash, 1, R.id.dd));
		assertEquals("2024", cell(cash, 1, R.id.yyyy));
		assertEquals("R-Sales", cell(cash, 1, R.id.reference));
		assertEquals("Shop", cell(cash, 1, R.id.department));
		// The total sums the balances with two decimals: 10 + (-2.5) = 7.50, and the same string
		// is stored under totalcash.
		assertEquals("7.50", text(cash, R.id.tot));
		assertEquals("7.50", prefs("cash").getString("totalcash", ""));

		// A tap edits that row in place.
		((ListView) cash.findViewById(R.id.listview1)).performItemClick(null, 1, 1);
		// A tap stores the tapped position as a string, which the add screen uses to overwrite
		// that row; the save then clears it.
		assertEquals("1", prefs("cash").getString("pos", ""));
		Activity edit = next(cash, AddcashActivity.class);
		assertEquals("Sales", text(edit, R.id.details));
		assertEquals("10", text(edit, R.id.cashin));
		assertEquals("03", text(edit, R.id.day));
		// The balance 0.3 - 0.1 shows as 0.2, not the raw double 0.19999999999999998, and the
		// total becomes 0.2 + (-2.5) = -2.30.
		saveCash(edit, "Sales", "0.3", "0.1");
		back(c);
		assertEquals("", prefs("cash").getString("pos", ""));
		// Still two rows, so the edit replaced the row and added none.
		assertEquals(2, rows(cash));
		assertEquals("0.2", cell(cash, 1, R.id.balance));
		assertEquals("0.3", cell(cash, 1, R.id.cashin));
		assertEquals("-2.30", text(cash, R.id.tot));
		assertEquals("-2.30", prefs("cash").getString("totalcash", ""));
	}

	@Test
	public void productionRecordsAreAddedEditedAndTotalled() {
		// The controller is kept so back can drive the same list through its lifecycle.
		ActivityController<ProductionActivity> c = Robolectric.buildActivity(ProductionActivity.class).setup();
		ProductionActivity production = c.get();
		production.findViewById(R.id.imageview1).performClick();
		// Bread is saved with output 100 at 1.5 each.
		saveProduction(next(production, EditproductionActivity.class), "Bread", "100", "1.5");
		back(c);
		production.findViewById(R.id.imageview1).performClick();
		saveProduction(next(production, EditproductionActivity.class), "Cake", "3", "2.25");
		back(c);

		assertEquals(2, rows(production));
		assertEquals("Cake", cell(production, 0, R.id.productname));
		// Sales value is output times unit price: Cake 3 x 2.25 = 6.75 and Bread 100 x 1.5 =
		// 150.0; the instock and spoilt cells show the typed output and price.
		assertEquals("6.75", cell(production, 0, R.id.tosales));
		assertEquals("3", cell(production, 0, R.id.instock));
		assertEquals("2.25", cell(production, 0, R.id.spoilt));
		assertEquals("150.0", cell(production, 1, R.id.tosales));
		// A new record takes the current month.
		assertEquals(new SimpleDateFormat("MM").format(new Date()), cell(production, 1, R.id.month));
		// The total is 150 + 6.75 = 156.75 and is stored under totalproduction.
		assertEquals("156.75", text(production, R.id.tot));
		assertEquals("156.75", prefs("productionrecords").getString("totalproduction", ""));

		((ListView) production.findViewById(R.id.listview1)).performItemClick(null, 1, 1);
		Activity edit = next(production, EditproductionActivity.class);
		assertEquals("Bread", text(edit, R.id.productname));
		assertEquals("1.5", text(edit, R.id.unitprice));
		type(edit, R.id.output, "40");
		edit.findViewById(R.id.save).performClick();
		back(c);
		assertEquals(2, rows(production));
		// Bread's output changed to 40 gives 40 x 1.5 = 60.0 and a total of 60 + 6.75 = 66.75.
		assertEquals("60.0", cell(production, 1, R.id.tosales));
		assertEquals("66.75", prefs("productionrecords").getString("totalproduction", ""));
	}

	@Test
	public void addScreensSaveOnlyNumbers() {
		Activity add = Robolectric.buildActivity(AddcashActivity.class).setup().get();
		// A lone decimal point cannot be parsed as a number, so the screen shows a toast, stays
		// open and writes nothing under allnotes.
		saveCash(add, "Sales", ".", "1");
		assertEquals("Please enter the amounts as numbers", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals("", prefs("cash").getString("allnotes", ""));

		Activity edit = Robolectric.buildActivity(EditproductionActivity.class).setup().get();
		// The same rule on the production screen: the unit price is a lone point.
		saveProduction(edit, "Bread", "2", ".");
		assertEquals("Please enter the output and unit price as numbers", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals("", prefs("productionrecords").getString("allnotes", ""));
	}

	@Test
	public void totalsReachReportAndDashboard() {
		saveCash(Robolectric.buildActivity(AddcashActivity.class).setup().get(), "Sales", "20", "5");
		saveProduction(Robolectric.buildActivity(EditproductionActivity.class).setup().get(), "Bread", "4", "2.5");
		// Each list screen is built once after the saves; the report and dashboard values below
		// come from the totals these screens store.
		Robolectric.buildActivity(CashActivity.class).setup();
		Robolectric.buildActivity(ProductionActivity.class).setup();

		Activity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
		// Cash 20 - 5 = 15.00 and production 4 x 2.5 = 10.00; current assets and net assets are
		// both 15 + 10 = 25.00.
		assertEquals("15.00", text(report, R.id.cashtotal));
		assertEquals("10.00", text(report, R.id.totalprod));
		assertEquals("25.00", text(report, R.id.totalcurrentassets));
		assertEquals("25.00", text(report, R.id.netassets));

		Activity dashboard = Robolectric.buildActivity(ExecutiveroutineActivity.class).setup().get();
		// The dashboard shows the same three figures as the report.
		assertEquals("15.00", text(dashboard, R.id.calcmoney));
		assertEquals("10.00", text(dashboard, R.id.calcstock));
		assertEquals("25.00", text(dashboard, R.id.valueofbusiness));
	}

	private static void longPress(Activity a, int row) {
		// Calls the long-click listener directly with a null view and the row as both position and
		// id, so nothing needs to be on screen.
		ListView list = a.findViewById(R.id.listview1);
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
	}

	private static void answer(int button) {
		// Clicks a button on the latest dialog, then drains the looper so the delete and refresh
		// have run.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void deleteRemovesTheRowOnlyAfterConfirming() {
		saveCash(Robolectric.buildActivity(AddcashActivity.class).setup().get(), "Sales", "20", "");
		saveCash(Robolectric.buildActivity(AddcashActivity.class).setup().get(), "Rent", "", "5");
		CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
		// Row 0 is Rent, the newest entry; the negative answer must leave both the list and the
		// stored JSON at two rows.
		longPress(cash, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, rows(cash));
		assertEquals(2, saved("cash").size());
		longPress(cash, 0);
		// The positive answer removes Rent from the list and from storage, leaving Sales at row 0.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, rows(cash));
		assertEquals("Sales", cell(cash, 0, R.id.details));
		assertEquals("Sales", saved("cash").get(0).get("details"));
		assertEquals(1, saved("cash").size());
		// The total follows a delete, down to 0.00 once the last row goes.
		assertEquals("20.00", text(cash, R.id.tot));
		// The stored total matches the shown one after each delete.
		assertEquals("20.00", prefs("cash").getString("totalcash", ""));
		longPress(cash, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, rows(cash));
		assertEquals("0.00", text(cash, R.id.tot));
		assertEquals("0.00", prefs("cash").getString("totalcash", ""));

		saveProduction(Robolectric.buildActivity(EditproductionActivity.class).setup().get(), "Bread", "1", "1");
		saveProduction(Robolectric.buildActivity(EditproductionActivity.class).setup().get(), "Cake", "1", "2");
		ProductionActivity production = Robolectric.buildActivity(ProductionActivity.class).setup().get();
		// Row 1 is the older Bread, because the list shows newest first; deleting it leaves Cake
		// at row 0 with a total of 1 x 2 = 2.00.
		longPress(production, 1);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, rows(production));
		assertEquals("Cake", cell(production, 0, R.id.productname));
		assertEquals("Cake", saved("productionrecords").get(0).get("productname"));
		assertEquals("2.00", text(production, R.id.tot));
		assertEquals("2.00", prefs("productionrecords").getString("totalproduction", ""));
		longPress(production, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0.00", text(production, R.id.tot));
		assertEquals("0.00", prefs("productionrecords").getString("totalproduction", ""));

		// The report reads the zeroed totals both list screens stored after their last deletes.
		Activity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
		assertEquals("0.00", text(report, R.id.cashtotal));
		assertEquals("0.00", text(report, R.id.totalprod));
	}

	private static Activity invoice() {
		// Grants storage permission before building the invoice screen; idle then runs the work it
		// posted during setup.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity a = Robolectric.buildActivity(AddinvoiceActivity.class).setup().get();
		idle();
		return a;
	}

	@Test
	public void invoiceTotalsFollowAmountsAndRate() {
		// The company name and address come from the configuration preferences written here.
		prefs("configuration").edit().putString("companyname", "Acme").putString("address", "1 Road").commit();
		Activity a = invoice();
		assertEquals("Acme", text(a, R.id.companyname));
		assertEquals("1 Road", text(a, R.id.myaddress1));
		type(a, R.id.amount1, "10");
		type(a, R.id.amount2, "20");
		type(a, R.id.amount3, "5");
		// edittext26 holds the tax percentage: 15% of 10 + 20 + 5 = 35.0 is 5.25, and the total
		// adds the extra amount: 35 + 5.25 + 2.5 = 42.75.
		type(a, R.id.edittext26, "15");
		type(a, R.id.extraamount, "2.5");
		assertEquals("35.0", text(a, R.id.subtotal));
		assertEquals("5.25", text(a, R.id.taxrate));
		assertEquals("42.75", text(a, R.id.invoicetotal));
		type(a, R.id.amount4, "5");
		// With amount4 at 5 the subtotal becomes 40.0; an empty rate gives 0.0 tax and a total of
		// 40 + 2.5 = 42.50.
		type(a, R.id.edittext26, "");
		assertEquals("40.0", text(a, R.id.subtotal));
		assertEquals("0.0", text(a, R.id.taxrate));
		assertEquals("42.50", text(a, R.id.invoicetotal));
		// A lone decimal point, as typing starts, counts as 0.
		type(a, R.id.amount1, ".");
		// Only 20 + 5 + 5 remains in the subtotal, 30.0, with no tax, so the total is 30 + 2.5 =
		// 32.50.
		type(a, R.id.edittext26, ".");
		assertEquals("30.0", text(a, R.id.subtotal));
		assertEquals("32.50", text(a, R.id.invoicetotal));
	}

	@Test
	public void invoiceIsSavedToAllnotes() {
		Activity a = invoice();
		type(a, R.id.invoicenumber, "INV-7");
		type(a, R.id.customername, "Bob");
		type(a, R.id.amount1, "100");
		type(a, R.id.edittext26, "10");
		// The save icon stores the invoice and closes the screen.
		a.findViewById(R.id.imageview1).performClick();
		assertTrue(a.isFinishing());
		ArrayList<HashMap<String, Object>> list = saved("invoices");
		assertEquals(1, list.size());
		assertEquals("INV-7", list.get(0).get("invoicenumber"));
		assertEquals("Bob", list.get(0).get("customername"));
		// The total is 100 + 10% = 110.00; tax keeps the rate as typed and taxrate the computed
		// amount 10.0.
		assertEquals("110.00", list.get(0).get("invoicetotal"));
		assertEquals("10", list.get(0).get("tax"));
		assertEquals("10.0", list.get(0).get("taxrate"));
	}

	/**
	 * The PDF shadow swaps in for PdfDocument's native calls, so saving writes a real file and
	 * keeps each page bitmap in TestBackends.Pdf.pages.
	 */
	@Test
	@Config(shadows = TestBackends.Pdf.class)
	public void invoicePdfNeedsSignIn() throws Exception {
		Activity a = invoice();
		type(a, R.id.customername, "Bob");
		type(a, R.id.amount1, "100");
		// The file is named after the customer, inside the app's invoice folder on external
		// storage.
		File pdf = new File(FileUtil.getExternalStorageDir() + "/BusinessBuilderApp/Invoices/Bob.pdf");
		a.findViewById(R.id.imageview2).performClick();
		// Signed out, the PDF icon shows a toast and no file is written.
		assertEquals("Please log-in to use this feature", ShadowToast.getTextOfLatestToast());
		assertFalse(pdf.exists());
		// textview22 leads to the landing page to sign in.
		a.findViewById(R.id.textview22).performClick();
		assertEquals(LandingpageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Creating the account signs it in, so the second tap can save the PDF.
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("bob@example.com", "secret1");
		idle();
		a.findViewById(R.id.imageview2).performClick();
		assertEquals("File Saved", ShadowToast.getTextOfLatestToast());
		assertTrue(pdf.length() > 0);
		// The page is the invoice area, drawn over a black fill: its own background is opaque white.
		View page = a.findViewById(R.id.linear2);
		assertTrue(page.getHeight() > 0);
		// The first page bitmap matches the invoice area's measured size, so the page is that view
		// drawn at its own width and height.
		assertEquals(page.getWidth(), TestBackends.Pdf.pages.get(0).getWidth());
		assertEquals(page.getHeight(), TestBackends.Pdf.pages.get(0).getHeight());
		assertEquals(Color.WHITE, ((ColorDrawable) page.getBackground()).getColor());
	}

	@Test
	public void productionScreenLetsGoOfItsListenerWhenDestroyed() throws Exception {
		// Same leak check as for the home screens: the production screen must be collectable after
		// it is destroyed.
		assertTrue(TestBackends.releasedOnDestroy(ProductionActivity.class));
	}

	@Test
	public void productionBannerShowsAfterAnAnswerAndLogsViewsAndClicks() throws Exception {
		// A local server stands in for the ad host through the HTTP proxy settings. (The URL has
		// no path, which HttpServer answers with 404, so a plain socket answers instead.)
		try (TestBackends.Server server = new TestBackends.Server("200 OK", "ok")) {
			// The screen is built inside the try, so its request reaches the local server through
			// the proxy properties the server set.
			ProductionActivity p = Robolectric.buildActivity(ProductionActivity.class).setup().get();
			View banner = p.findViewById(R.id.imageview2);
			// Polls at most 100 times at 50 ms, about five seconds, until the banner becomes
			// visible after the answer.
			for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(50);
				idle();
			}
			assertEquals(View.VISIBLE, banner.getVisibility());
			// The impressions node has exactly these four child keys; Set equality ignores order,
			// so the HashMap key set compares equal to the TreeSet.
			assertEquals(new TreeSet<>(Arrays.asList("all_views", "country", "date", "user")), children("ads/adspot11/Adspot11_banner_impressions").keySet());

			banner.performClick();
			// The banner click starts a view intent for the advertiser link.
			Intent link = shadowOf(p).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("http://adsite.example/advertising", link.getDataString());
			// The click is also logged under the clicks node as all_clicks.
			assertTrue(children("ads/adspot11/Adspot11_banner_clicks").containsKey("all_clicks"));
		}
	}
}
