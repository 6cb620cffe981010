/*
 * Robolectric tests drive the Quicktools hub and the screens it leads to, clicking real views and
 * checking the intents they start, the toasts they show and the SharedPreferences files they
 * write. Small helpers start an activity through its full setup and idle the main looper. They
 * also empty the queue of started intents before a click, so the intent returned belongs to that
 * click, and they read or type text by view id. Screens pass data only through named preference
 * files and intents, so the tests chain one screen's saved values into the next. Fixed costs feed
 * the costing form, whose button opens the legal requirements form, and the configuration profile
 * heads the report.
 */
package com.my.businessbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuicktoolsAndCostingTest {

	/**
	 * Opens the app's private preference file by name; this class only reads what the screens
	 * wrote.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static <T extends Activity> T start(Class<T> c, Intent i) {
		// setup() takes the activity through create, start and resume; idling afterwards lets work
		// the activity posted to the main thread run before the test looks at its views.
		T a = Robolectric.buildActivity(c, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static <T extends Activity> T start(Class<T> c) {
		// Builds the explicit intent a plain launch would get, for screens that need no extras.
		return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/** Drops what the screen started by itself (Quicktools' random interstitial). */
	private static void drain(Activity a) {
		// Each call pops one queued intent, so the empty loop ends once the queue is empty.
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent click(Activity a, int id) {
		// Draining first matters on Quicktools, where a start may have queued the interstitial;
		// without it the returned intent could be that one instead of the click's.
		drain(a);
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Null if the click started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	private static boolean inside(View v, View container) {
		// Walks the parent chain up to the root, so nesting at any depth counts; the container
		// itself is never its own parent, so passing it returns false.
		for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
			if (p == container) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void everyQuicktoolsTileOpensItsScreen() {
		// Each row holds the tile's container, its icon, its label, then the activity that the
		// tile must open.
		Object[][] tiles = {
			{R.id.linear17, R.id.imageview6, R.id.productcatalog, CatalogueActivity.class},
			{R.id.linear22, R.id.imageview8, R.id.textview1, ConfigurationActivity.class},
			{R.id.linear12, R.id.imageview1, R.id.productcostcalcul, FixedcostcalculatorActivity.class},
			{R.id.linear15, R.id.imageview5, R.id.createquotation, QuotationActivity.class},
			{R.id.linear23, R.id.imageview10, R.id.textview6, PricelistActivity.class},
		};
		QuicktoolsActivity q = start(QuicktoolsActivity.class);
		for (Object[] tile : tiles) {
			View container = q.findViewById((Integer) tile[0]);
			// i runs from 0 to 2 over container, icon and label, so each part of a tile is tapped
			// on its own.
			for (int i = 0; i < 3; i++) {
				int id = (Integer) tile[i];
				// The container is skipped here because inside() is false for a view tested
				// against itself.
				if (i > 0) {
					assertTrue("icon and label sit in their tile", inside(q.findViewById(id), container));
				}
				Intent next = click(q, id);
				assertNotNull("tile view " + i + " of " + tile[3], next);
				assertEquals(((Class<?>) tile[3]).getName(), next.getComponent().getClassName());
			}
			// The screen the tile names opens.
			@SuppressWarnings("unchecked")
			Activity opened = start((Class<Activity>) tile[3], click(q, (Integer) tile[0]));
			// A non-null toolbar shows the target's layout inflated from the intent that the
			// container produced.
			assertNotNull(opened.findViewById(R.id._toolbar));
		}
		// The cost calculator's container first, before any other tile gave the shared intent a class.
		QuicktoolsActivity fresh = start(QuicktoolsActivity.class);
		assertEquals(FixedcostcalculatorActivity.class.getName(), click(fresh, R.id.linear12).getComponent().getClassName());
		// These two further views lie outside the table and are tapped on the first screen after
		// every tile has run; both must still lead to the price list.
		for (int id : new int[] {R.id.linear28, R.id.textview7}) {
			assertEquals(PricelistActivity.class.getName(), click(q, id).getComponent().getClassName());
		}
	}

	@Test
	public void quicktoolsBannerLinkAndInterstitialKeepTheirOwnTargets() {
		// Idling after the account call lets whatever it posted run before the screen is built.
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("c@example.com", "secret1");
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<QuicktoolsActivity> c = Robolectric.buildActivity(QuicktoolsActivity.class).setup();
		QuicktoolsActivity q = c.get();
		// The banner gives an implicit VIEW intent carrying a web address and no component.
		Intent link = click(q, R.id.imageview9);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://adverts.example/advertising", link.getDataString());
		assertNull(link.getComponent());
		// Come back to the screen until its random interstitial shows (1 in 7 a start).
		Intent ad = null;
		// At 1 in 7 per start, 300 returns all miss with probability (6/7)^300, under 1e-20, so
		// the cap only keeps the loop from running forever.
		for (int i = 0; i < 300 && ad == null; i++) {
			drain(q);
			// The pause-to-resume cycle makes onStart run again on the same instance; draining
			// beforehand keeps an earlier intent from being read as the ad.
			c.pause().stop().restart().start().resume();
			shadowOf(Looper.getMainLooper()).idle();
			ad = shadowOf(q).getNextStartedActivity();
		}
		assertNotNull(ad);
		assertEquals(InterstitialActivity.class.getName(), ad.getComponent().getClassName());
		assertNull("the interstitial carries no ad link", ad.getData());
		// Clicking again after the ad shows that the ad did not change where the banner leads.
		link = click(q, R.id.imageview9);
		assertNull("the banner still opens its page, not the interstitial", link.getComponent());
		assertEquals("http://adverts.example/advertising", link.getDataString());
	}

	@Test
	public void configurationSavesTheProfileThatOtherScreensRead() {
		// keys and ids are parallel: index i of one names the stored value of the field at index i
		// of the other.
		String[] keys = {"companyname", "tagline", "address", "address1", "address2", "email", "phone"};
		int[] ids = {R.id.companyname, R.id.tagline, R.id.address, R.id.address1, R.id.address2, R.id.email, R.id.phone};
		ConfigurationActivity a = start(ConfigurationActivity.class);
		for (int i = 0; i < ids.length; i++) {
			type(a, ids[i], "v" + keys[i]);
		}
		// The company name is overwritten after the loop, so the later loops start at index 1 and
		// the name is checked on its own.
		type(a, R.id.companyname, "Acme Traders");
		a.findViewById(R.id.savebtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Idling first lets the toast be recorded; the save is judged by its text.
		assertEquals("Your data has been successfully saved", ShadowToast.getTextOfLatestToast());
		SharedPreferences conf = prefs("configuration");
		assertEquals("Acme Traders", conf.getString("companyname", null));
		for (int i = 1; i < keys.length; i++) {
			assertEquals("v" + keys[i], conf.getString(keys[i], null));
		}
		// Opened again, the form shows what was saved.
		ConfigurationActivity again = start(ConfigurationActivity.class);
		for (int i = 1; i < ids.length; i++) {
			assertEquals("v" + keys[i], text(again, ids[i]));
		}
		// The report is headed with the saved company name.
		ReportActivity report = start(ReportActivity.class);
		// A different screen showing companyname proves the value crosses screens through the
		// configuration file.
		assertEquals("Acme Traders", text(report, R.id.compname));
	}

	@Test
	public void fixedCostsFeedTheCostingFormWhichSavesAndShowsItsRows() {
		FixedcostcalculatorActivity f = start(FixedcostcalculatorActivity.class);
		// Three costs: 1000 + 450.5 + 49.5 = 1500, stored as the double's text "1500.0" under
		// fcc11 and also shown in total.
		type(f, R.id.edittext1, "1000");
		type(f, R.id.edittext2, "450.5");
		type(f, R.id.edittext10, "49.5");
		f.findViewById(R.id.savebtn).performClick();
		assertEquals("1500.0", prefs("fixedcostcalculator").getString("fcc11", null));
		assertEquals("1500.0", text(f, R.id.total));
		Intent next = click(f, R.id.nextbtn);
		assertEquals(CostingformretailerActivity.class.getName(), next.getComponent().getClassName());

		// A controller is kept so the same form can later be sent through a stop and restart.
		ActivityController<CostingformretailerActivity> c = Robolectric.buildActivity(CostingformretailerActivity.class, next).setup();
		CostingformretailerActivity cost = c.get();
		assertEquals("1500.0", text(cost, R.id.fixedcostpermonth));
		type(cost, R.id.totalvariablecostpm, "3000");
		// The charge per unit of variable cost is 1500 / 3000 = 0.50, shown with two decimals.
		assertEquals("0.50", text(cost, R.id.fixedcostcharge));
		type(cost, R.id.product1, "Soap");
		type(cost, R.id.vc1, "10");
		type(cost, R.id.product2, "Oil");
		// A lone decimal point, as typing starts, counts as 0.
		type(cost, R.id.vc2, ".");
		assertEquals("0.00", text(cost, R.id.tc2));
		type(cost, R.id.vc2, "4");
		// Each row's fixed share is its variable cost times the charge: row 1 gives 10 × 0.50 =
		// 5.00 and a total of 15.00; row 2 gives 4 × 0.50 = 2.00 and a total of 6.00.
		assertEquals("5.00", text(cost, R.id.fc1));
		assertEquals("15.00", text(cost, R.id.tc1));
		assertEquals("2.00", text(cost, R.id.fc2));
		assertEquals("6.00", text(cost, R.id.tc2));
		// Saving writes the rows in order: cos3 to cos6 hold row 1's product, its cost as typed,
		// its fixed share and its total, and cos7 starts row 2.
		cost.findViewById(R.id.button2).performClick();
		SharedPreferences rows = prefs("costingretailer");
		assertEquals("Soap", rows.getString("cos3", null));
		assertEquals("10", rows.getString("cos4", null));
		assertEquals("5.00", rows.getString("cos5", null));
		assertEquals("15.00", rows.getString("cos6", null));
		assertEquals("Oil", rows.getString("cos7", null));

		// Back from another screen: the rows keep unsaved typing and the saved fixed cost shows again.
		type(cost, R.id.product1, "unsaved");
		c.pause().stop().restart().start().resume();
		// Typed text survives because the same instance is resumed, and the saved fixed cost shows
		// again.
		assertEquals("unsaved", text(cost, R.id.product1));
		assertEquals("10", text(cost, R.id.vc1));
		assertEquals("Oil", text(cost, R.id.product2));
		assertEquals("1500.0", text(cost, R.id.fixedcostpermonth));
		// Typing the variable cost again recomputes the charge, and row 1's kept cost of 10 brings
		// tc1 back to 15.00.
		type(cost, R.id.totalvariablecostpm, "3000");
		assertEquals("15.00", text(cost, R.id.tc1));
	}

	@Test
	public void fixedCostCalculatorRestoresItsCostsAndRejectsNonNumbers() {
		FixedcostcalculatorActivity f = start(FixedcostcalculatorActivity.class);
		// Only the third cost is filled; the empty fields add nothing, so the total is 200.0.
		type(f, R.id.edittext3, "200");
		f.findViewById(R.id.savebtn).performClick();
		assertEquals("200.0", prefs("fixedcostcalculator").getString("fcc11", null));
		FixedcostcalculatorActivity again = start(FixedcostcalculatorActivity.class);
		// A new instance refills the fields from what was saved: "200" exactly as typed, and the
		// empty fields stay empty.
		assertEquals("200", text(again, R.id.edittext3));
		assertEquals("", text(again, R.id.edittext1));
		assertEquals("200.0", text(again, R.id.total));
		// A lone point is refused at save time here, although the costing form counts it as 0
		// while the user types.
		type(again, R.id.edittext4, ".");
		again.findViewById(R.id.savebtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Enter the costs as numbers", ShadowToast.getTextOfLatestToast());
		// The refused save writes nothing: the stored total stays 200.0 and fcc4 holds no
		// non-empty value.
		assertEquals("200.0", prefs("fixedcostcalculator").getString("fcc11", null));
		assertEquals("", prefs("fixedcostcalculator").getString("fcc4", ""));
	}

	@Test
	public void chainFromFixedCostsThroughCostingToLegalRequirements() {
		FixedcostcalculatorActivity f = start(FixedcostcalculatorActivity.class);
		// 800 fixed over 1600 variable gives a charge of 0.50, so vc1 = 3 adds a share of 1.50,
		// for a total of 4.50.
		type(f, R.id.edittext1, "800");
		f.findViewById(R.id.savebtn).performClick();
		CostingformretailerActivity cost = start(CostingformretailerActivity.class, click(f, R.id.nextbtn));
		assertEquals("800.0", text(cost, R.id.fixedcostpermonth));
		type(cost, R.id.totalvariablecostpm, "1600");
		type(cost, R.id.vc1, "3");
		assertEquals("4.50", text(cost, R.id.tc1));
		// The costing form's first button leads to the legal requirements screen.
		Intent legal = click(cost, R.id.button1);
		assertEquals(LegalresponsibActivity.class.getName(), legal.getComponent().getClassName());

		ActivityController<LegalresponsibActivity> c = Robolectric.buildActivity(LegalresponsibActivity.class, legal).setup();
		LegalresponsibActivity legalForm = c.get();
		int[] ids = {R.id.edittext1, R.id.edittext2, R.id.edittext3, R.id.edittext4, R.id.edittext5};
		for (int i = 0; i < ids.length; i++) {
			type(legalForm, ids[i], "Requirement " + (i + 1));
		}
		legalForm.findViewById(R.id.savebtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Your data has been successfully saved", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < ids.length; i++) {
			// Field i is stored as val(i+1) in the "legal req data" file.
			assertEquals("Requirement " + (i + 1), prefs("legal req data").getString("val" + (i + 1), null));
		}
		type(legalForm, R.id.edittext2, "not saved");
		c.pause().stop().restart().start().resume();
		// Unsaved text stays through a restart of the same instance, while a new instance shows
		// what was saved.
		assertEquals("not saved", text(legalForm, R.id.edittext2));
		LegalresponsibActivity again = start(LegalresponsibActivity.class);
		assertEquals("Requirement 5", text(again, R.id.edittext5));
	}
}
