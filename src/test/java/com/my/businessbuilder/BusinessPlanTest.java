/*
 * Robolectric tests that drive the business plan screens through their views. They check what
 * those screens write to SharedPreferences, to the users/userprofile path and to disk. Helpers set
 * text directly, click and then drain the main looper, and read from the shadow activity which
 * screen a click started. One test fills every wizard step and checks that the full plan shows
 * each value and exports a 13-page PDF. Another builds a milestone, adds and edits progress
 * entries and checks the derived totals; the rest cover a refused progress entry and the wizard's
 * back, next and home buttons.
 */
package com.my.businessbuilder;

import static com.my.businessbuilder.TestBackends.children;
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Business plan wizard and full plan, the operational plan's milestones and progress entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestBackends.Pdf.class)
public class BusinessPlanTest {

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void idle() {
		// Runs every task queued on the main looper, so posted work and listener callbacks finish
		// before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text directly, so TextWatchers still fire but no key events are sent.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Idles after the click, so anything the handler posted has run before the caller checks
	 * toasts, preferences or started screens.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Clicks the view and returns the class name of the screen it starts (null if none). */
	private static String opens(Activity a, int id) {
		// getNextStartedActivity takes the oldest unread intent off the queue, so one call per
		// click keeps clicks and intents paired.
		click(a, id);
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void wizardDataShowsInFullPlanAndPdfExportRecordsStatus() throws Exception {
		Activity es = Robolectric.buildActivity(ExecutiveSummaryActivity.class).setup().get();
		type(es, R.id.edittext1, "2024-01-01");
		type(es, R.id.nameofbusiness, "Acme Bakery");
		((Spinner) es.findViewById(R.id.spinner1)).setSelection(4);
		type(es, R.id.edittext10, "Ann, baker");
		click(es, R.id.button1);

		ActivityController<BusinessModelActivity> bmc = Robolectric.buildActivity(BusinessModelActivity.class).setup();
		Activity bm = bmc.get();
		type(bm, R.id.edittext1, "Bread and cakes");
		click(bm, R.id.savebutton);
		// Unsaved typing survives leaving the screen and coming back.
		type(bm, R.id.edittext2, "Cafes");
		// Stops and restarts the same instance without recreating it, so the assertions check that
		// the views kept their own text.
		bmc.pause().stop().restart().start().resume();
		assertEquals("Cafes", text(bm, R.id.edittext2));
		assertEquals("Bread and cakes", text(bm, R.id.edittext1));

		Activity product = Robolectric.buildActivity(ProductActivity.class).setup().get();
		type(product, R.id.edittext1, "Bread");
		type(product, R.id.edittext6, "Sponge cake");
		type(product, R.id.edittext24, "Gift box");
		click(product, R.id.savebtn);
		assertEquals("Your data has been successfully saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Sponge cake", prefs("BP Product Data").getString("val6", ""));
		// Saved values come back on a new visit; unsaved typing survives a return.
		ActivityController<ProductActivity> pc = Robolectric.buildActivity(ProductActivity.class).setup();
		Activity again = pc.get();
		assertEquals("Gift box", text(again, R.id.edittext24));
		type(again, R.id.edittext1, "Unsaved");
		pc.pause().stop().restart().start().resume();
		assertEquals("Unsaved", text(again, R.id.edittext1));

		Activity price = Robolectric.buildActivity(PriceActivity.class).setup().get();
		type(price, R.id.product1pricename, "Loaf");
		type(price, R.id.product1price1, "2.50");
		type(price, R.id.product4pricename, "Cake");
		type(price, R.id.product4price4, "12");
		click(price, R.id.savebtn);
		// The price fields are not keyed by their ids: the first product's price lands in val17
		// and the fourth's in val20.
		assertEquals("2.50", prefs("Price data").getString("val17", ""));
		assertEquals("12", prefs("Price data").getString("val20", ""));

		Activity promo = Robolectric.buildActivity(PromotionActivity.class).setup().get();
		type(promo, R.id.edittext1, "Radio spots");
		type(promo, R.id.edittext12, "300");
		click(promo, R.id.savebtn);
		// A second instance reads the saved value back, which shows the save reached the
		// preferences and not only the open screen.
		assertEquals("300", Robolectric.buildActivity(PromotionActivity.class).setup().get()
				.<EditText>findViewById(R.id.edittext12).getText().toString());

		// The full plan takes the company name and tagline from "configuration", not from the
		// wizard.
		prefs("configuration").edit().putString("companyname", "Acme").putString("tagline", "Fresh daily").commit();
		// Creates and signs in an account so the export can record its status under this user's
		// id. idle lets the sign-in finish.
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("owner@example.com", "secret1");
		idle();
		String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
		// The export writes to external storage, so both storage permissions are granted before
		// the plan screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		Activity plan = Robolectric.buildActivity(FullbusinessplanActivity.class).setup().get();
		assertEquals("Acme", text(plan, R.id.textview3));
		assertEquals("Fresh daily", text(plan, R.id.tagline));
		assertEquals("2024-01-01", text(plan, R.id.startdate));
		assertEquals("Acme Bakery", text(plan, R.id.nameofbusiness));
		assertEquals("Retailer", text(plan, R.id.typeofbusiness));
		assertEquals("Ann, baker", text(plan, R.id.staffmember3));
		assertEquals("Bread and cakes", text(plan, R.id.textview18));
		assertEquals("Bread", text(plan, R.id.edittext1));
		assertEquals("Sponge cake", text(plan, R.id.edittext6));
		assertEquals("Gift box", text(plan, R.id.edittext24));
		assertEquals("Loaf", text(plan, R.id.product1pricename));
		assertEquals("2.50", text(plan, R.id.product1price1));
		assertEquals("Cake", text(plan, R.id.product4pricename));
		assertEquals("12", text(plan, R.id.product4price4));
		assertEquals("Radio spots", text(plan, R.id.prom1));
		assertEquals("300", text(plan, R.id.prom12));

		click(plan, R.id.button1);
		assertEquals("File Saved", ShadowToast.getTextOfLatestToast());
		// The file name is the company name followed by BusinessPlan.pdf, so "Acme" gives
		// AcmeBusinessPlan.pdf.
		File pdf = new File(FileUtil.getExternalStorageDir() + "/BusinessBuilderApp/BusinessPlan/AcmeBusinessPlan.pdf");
		// ISO-8859-1 maps every byte to one char, so binary PDF content can be searched as text
		// without decoding errors.
		String written = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(written.startsWith("%PDF-"));
		// "/Count 13" is the page tree's total, so the export wrote thirteen pages.
		assertTrue("13 pages written", written.contains("/Count 13 >>"));

		// The status is "Plan saved on" followed, with no space, by today's date in yyyy-MM-dd
		// form, rebuilt here from the current day.
		String status = "Plan saved on" + new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		assertEquals(status, prefs("configuration").getString("businessplanstatus", ""));
		// The status goes both to the preferences and to the signed-in user's profile record.
		assertEquals(status, ((Map<?, ?>) children("users/userprofile").get(uid)).get("business plan"));

		// Drops intents started earlier, so the next read returns the one started by button2.
		shadowOf(plan).clearNextStartedActivities();
		click(plan, R.id.button2);
		assertEquals(MenuActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void milestoneKeepsBudgetAndUnitAndGoalStatusFollowsProgress() {
		Activity edit = Robolectric.buildActivity(EditoperationalplanActivity.class).setup().get();
		// A lone decimal point, as typing starts, does not stop the screen.
		type(edit, R.id.targetvalue, ".");
		type(edit, R.id.budget, ".");
		// Budget and unit typed before the milestone: only Save can file them under it.
		type(edit, R.id.unitofmeasure, "loaves");
		// Overwrites the "." typed earlier, so 500 is the budget that gets saved.
		type(edit, R.id.budget, "500");
		type(edit, R.id.milestone, "Sales");
		type(edit, R.id.targetvalue, "120");
		// Save stores budget and unit under the milestone text plus a suffix; for example, "Sales"
		// + "budget" gives "Salesbudget".
		click(edit, R.id.imageview1);
		assertTrue(edit.isFinishing());
		SharedPreferences op = prefs("op");
		assertEquals("500", op.getString("Salesbudget", ""));
		assertEquals("loaves", op.getString("Salesunitofmeasure", ""));

		// A "pos" of "0" makes the next screen open the first saved milestone for editing.
		op.edit().putString("pos", "0").commit();
		Activity plan = Robolectric.buildActivity(EditoperationalplanActivity.class).setup().get();
		assertEquals("Sales", text(plan, R.id.milestone));
		assertEquals("500", text(plan, R.id.budget));
		assertEquals("loaves", text(plan, R.id.units2g));

		click(plan, R.id.button1);
		Intent update = shadowOf(plan).getNextStartedActivity();
		assertEquals(UpdateprogressActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("Sales", update.getStringExtra("milestonetitle"));
		// Adds two new entries: 30 units for 120 spent, then 15 units for 80 spent.
		addProgress(update, "30", "120");
		addProgress(update, "15", "80");

		// A row tap edits that entry in place.
		plan = Robolectric.buildActivity(EditoperationalplanActivity.class).setup().get();
		ListView rows = plan.findViewById(R.id.listview1);
		assertEquals(2, rows.getAdapter().getCount());
		// Tapping row 0 stores "0" as the progress "pos", which makes UpdateprogressActivity edit
		// that entry instead of adding one.
		rows.performItemClick(null, 0, 0);
		update = shadowOf(plan).getNextStartedActivity();
		assertEquals("0", prefs("progress").getString("pos", ""));
		// Built with the intent the row tap started, so the screen gets the milestonetitle extra.
		Activity entry = Robolectric.buildActivity(UpdateprogressActivity.class, update).setup().get();
		assertEquals("30", text(entry, R.id.achieved));
		type(entry, R.id.achieved, "45");
		click(entry, R.id.button1);
		assertTrue(entry.isFinishing());

		plan = Robolectric.buildActivity(EditoperationalplanActivity.class).setup().get();
		rows = plan.findViewById(R.id.listview1);
		// Still two rows, because the edit replaced entry 0 rather than appending.
		assertEquals(2, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("45", ((TextView) row.findViewById(R.id.achieved)).getText().toString());
		assertEquals("120", ((TextView) row.findViewById(R.id.spent)).getText().toString());
		// 60 of 120 achieved, 200 of 500 spent.
		assertEquals("50", text(plan, R.id.complete));
		assertEquals("60", text(plan, R.id.howmanytogo));
		assertEquals("300", text(plan, R.id.fundsremaining));
		assertEquals("60", text(plan, R.id.units));
		assertEquals("200", text(plan, R.id.moneyused));
	}

	private static void addProgress(Intent intent, String achieved, String spent) {
		// An empty "pos" makes UpdateprogressActivity treat the entry as new and append it.
		prefs("progress").edit().putString("pos", "").commit();
		Activity entry = Robolectric.buildActivity(UpdateprogressActivity.class, intent).setup().get();
		// The milestone title from the intent extra is shown as the heading.
		assertEquals("Sales", text(entry, R.id.textview1));
		type(entry, R.id.day, "3");
		type(entry, R.id.month, "4");
		type(entry, R.id.year, "2024");
		type(entry, R.id.achieved, achieved);
		type(entry, R.id.spent, spent);
		click(entry, R.id.button1);
		assertTrue(entry.isFinishing());
	}

	@Test
	public void progressEntryNeedsAchievedAndSpent() {
		Intent intent = new Intent().putExtra("milestonetitle", "Sales");
		// No "pos" is stored here, so the screen opens as a new entry for "Sales".
		Activity entry = Robolectric.buildActivity(UpdateprogressActivity.class, intent).setup().get();
		type(entry, R.id.achieved, "10");
		click(entry, R.id.button1);
		assertEquals("Enter the units achieved and the amount spent", ShadowToast.getTextOfLatestToast());
		assertFalse(entry.isFinishing());
		// Nothing was written: the milestone key is still missing, so the default "" comes back.
		assertEquals("", prefs("progress").getString("Sales", ""));
	}

	@Test
	public void wizardStepsLeadBackAndForth() {
		// The home buttons of the later steps all lead to MainActivity.
		String main = MainActivity.class.getName();
		Activity es = Robolectric.buildActivity(ExecutiveSummaryActivity.class).setup().get();
		assertEquals(BusinessModelActivity.class.getName(), opens(es, R.id.button3));
		Activity bm = Robolectric.buildActivity(BusinessModelActivity.class).setup().get();
		assertEquals(ProductActivity.class.getName(), opens(bm, R.id.next));

		Activity product = Robolectric.buildActivity(ProductActivity.class).setup().get();
		assertEquals(BusinessModelActivity.class.getName(), opens(product, R.id.backbtn));
		assertEquals(PriceActivity.class.getName(), opens(product, R.id.nextbtn));
		assertEquals(main, opens(product, R.id.homebtn));

		Activity price = Robolectric.buildActivity(PriceActivity.class).setup().get();
		assertEquals(ProductActivity.class.getName(), opens(price, R.id.backbtn));
		assertEquals(PlaceActivity.class.getName(), opens(price, R.id.nextbtn));
		assertEquals(main, opens(price, R.id.homebtn));

		Activity place = Robolectric.buildActivity(PlaceActivity.class).setup().get();
		assertEquals(PriceActivity.class.getName(), opens(place, R.id.backbtn));
		assertEquals(PromotionActivity.class.getName(), opens(place, R.id.nextbtn));
		assertEquals(main, opens(place, R.id.homebtn));

		Activity promo = Robolectric.buildActivity(PromotionActivity.class).setup().get();
		assertEquals(PlaceActivity.class.getName(), opens(promo, R.id.backbtn));
		// The promotion step is the last one. It is checked for back and home, and for having a
		// save button in place of a next button.
		assertEquals(main, opens(promo, R.id.homebtn));
		assertNotNull(promo.findViewById(R.id.savebtn));
	}
}
