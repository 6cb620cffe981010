/*
 * Shows a daily business summary: it reads stored totals from several private preference files,
 * turns them into numbers, and shows an estimated profit and a net business value. onCreate runs
 * initialize, which binds views, opens the preference files, wires the click handlers and
 * registers a database listener on the ad node, and then initializeLogic, which depends on those
 * fields to style the screen, load the figures, apply the chosen language and request the ad
 * banner. A reply to that request reveals the banner and logs an impression, and a tap on the
 * banner logs a click and opens a web page. onStart recomputes the two results from the loaded
 * fields each time the screen becomes visible, and onDestroy detaches the database listener.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ExecutiveroutineActivity extends AppCompatActivity {
	
	/**
	 * Cancelled in onDestroy; the code here schedules nothing on it.
	 */
	private Timer _timer = new Timer();
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private ScrollView vscroll1;
	private ImageView imageview6;
	private TextView headingmydayinbiz;
	private LinearLayout linear28;
	private Button button1;
	private LinearLayout linear2;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private LinearLayout linear15;
	private LinearLayout linear16;
	private ImageView imageview1;
	private LinearLayout linear29;
	private TextView todolist;
	private TextView textview17;
	private ImageView imageview2;
	private LinearLayout linear30;
	private TextView businessjournal;
	private TextView textview18;
	private LinearLayout linear21;
	private LinearLayout linear25;
	private LinearLayout linear26;
	private LinearLayout linear22;
	private LinearLayout linear8;
	private ImageView imageview5;
	private LinearLayout linear31;
	private TextView notes;
	private TextView textview19;
	private ImageView imageview3;
	private LinearLayout linear32;
	private TextView performance;
	private TextView textview20;
	private TextView dailyreport;
	private LinearLayout linear18;
	private LinearLayout linear19;
	private LinearLayout linear20;
	private LinearLayout linear9;
	private TextView income;
	private TextView calcinc;
	private TextView payments;
	private TextView calcpayments;
	private TextView estimatedprofit;
	private TextView calcnetinc;
	private TextView netposition;
	private LinearLayout linear27;
	private LinearLayout linear10;
	private LinearLayout linear11;
	private LinearLayout linear12;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private TextView textview16;
	private TextView valueofbusiness;
	private TextView totalassets;
	private TextView calctotalass;
	private TextView stockofgoods;
	private TextView calcstock;
	private TextView money;
	private TextView calcmoney;
	private TextView moneyowedtous;
	private TextView calcmoneyowedtous;
	private TextView moneyweowe;
	private TextView calcmoneyweowe;
	
	private AlertDialog.Builder execdialog;
	/**
	 * Handles to the app's private preference files, opened in initialize; initializeLogic reads
	 * one total from each under a fixed key, while settings supplies only the language and
	 * configuration only the country.
	 */
	private SharedPreferences settings;
	private SharedPreferences debtors;
	private SharedPreferences purchases;
	private SharedPreferences assetregister;
	private SharedPreferences cash;
	private SharedPreferences creditors;
	private SharedPreferences invoices;
	private SharedPreferences productionrecords;
	private RequestNetwork network;
	private SharedPreferences configuration;
	private TimerTask showad;
	
	/**
	 * Figures parsed in initializeLogic and combined in onStart; each one stays 0 when its stored
	 * string is empty.
	 */
	private double incom = 0;
	private double expenditu = 0;
	private double netinc = 0;
	private double netvalue = 0;
	private double totalasset = 0;
	private double stock = 0;
	private double moneywehave = 0;
	private double moneyowedus = 0;
	private double moneyweowethem = 0;
	private double businessvalue = 0;
	private double ad = 0;
	
	/**
	 * Rebuilt from scratch before every database write, so a click map never carries keys left
	 * over from an impression map or the reverse.
	 */
	private HashMap<String, Object> adspot16 = new HashMap<>();
	/**
	 * One Intent shared by every navigation handler; each handler calls setClass first, which
	 * replaces the target left by the previous tap.
	 */
	private Intent businessday = new Intent();
	/**
	 * Refreshed just before each record is built, so every key in one map uses the same instant.
	 */
	private Calendar transtime = Calendar.getInstance();
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	/**
	 * Parent node for ad tracking: clicks and impressions go under two child nodes of it, and the
	 * child listener is attached to it as well.
	 */
	private DatabaseReference ads = _firebase.getReference("ads/adspot16");
	private ChildEventListener _ads_child_listener;
	private Intent adinte = new Intent();
	private RequestNetwork.RequestListener _network_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// initialize must run before initializeLogic, because the latter reads the views and
		// preference handles that initialize assigns.
		setContentView(R.layout.executiveroutine);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// The toolbar's up arrow calls onBackPressed, so it returns to the previous screen in the
		// same way as the system back key.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		headingmydayinbiz = (TextView) findViewById(R.id.headingmydayinbiz);
		linear28 = (LinearLayout) findViewById(R.id.linear28);
		button1 = (Button) findViewById(R.id.button1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		linear29 = (LinearLayout) findViewById(R.id.linear29);
		todolist = (TextView) findViewById(R.id.todolist);
		textview17 = (TextView) findViewById(R.id.textview17);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		linear30 = (LinearLayout) findViewById(R.id.linear30);
		businessjournal = (TextView) findViewById(R.id.businessjournal);
		textview18 = (TextView) findViewById(R.id.textview18);
		linear21 = (LinearLayout) findViewById(R.id.linear21);
		linear25 = (LinearLayout) findViewById(R.id.linear25);
		linear26 = (LinearLayout) findViewById(R.id.linear26);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		linear31 = (LinearLayout) findViewById(R.id.linear31);
		notes = (TextView) findViewById(R.id.notes);
		textview19 = (TextView) findViewById(R.id.textview19);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		linear32 = (LinearLayout) findViewById(R.id.linear32);
		performance = (TextView) findViewById(R.id.performance);
		textview20 = (TextView) findViewById(R.id.textview20);
		dailyreport = (TextView) findViewById(R.id.dailyreport);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		linear19 = (LinearLayout) findViewById(R.id.linear19);
		linear20 = (LinearLayout) findViewById(R.id.linear20);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		income = (TextView) findViewById(R.id.income);
		calcinc = (TextView) findViewById(R.id.calcinc);
		payments = (TextView) findViewById(R.id.payments);
		calcpayments = (TextView) findViewById(R.id.calcpayments);
		estimatedprofit = (TextView) findViewById(R.id.estimatedprofit);
		calcnetinc = (TextView) findViewById(R.id.calcnetinc);
		netposition = (TextView) findViewById(R.id.netposition);
		linear27 = (LinearLayout) findViewById(R.id.linear27);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		textview16 = (TextView) findViewById(R.id.textview16);
		valueofbusiness = (TextView) findViewById(R.id.valueofbusiness);
		totalassets = (TextView) findViewById(R.id.totalassets);
		calctotalass = (TextView) findViewById(R.id.calctotalass);
		stockofgoods = (TextView) findViewById(R.id.stockofgoods);
		calcstock = (TextView) findViewById(R.id.calcstock);
		money = (TextView) findViewById(R.id.money);
		calcmoney = (TextView) findViewById(R.id.calcmoney);
		moneyowedtous = (TextView) findViewById(R.id.moneyowedtous);
		calcmoneyowedtous = (TextView) findViewById(R.id.calcmoneyowedtous);
		moneyweowe = (TextView) findViewById(R.id.moneyweowe);
		calcmoneyweowe = (TextView) findViewById(R.id.calcmoneyweowe);
		execdialog = new AlertDialog.Builder(this);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		debtors = getSharedPreferences("debtors", Activity.MODE_PRIVATE);
		purchases = getSharedPreferences("purchases", Activity.MODE_PRIVATE);
		assetregister = getSharedPreferences("assetregister", Activity.MODE_PRIVATE);
		cash = getSharedPreferences("cash", Activity.MODE_PRIVATE);
		creditors = getSharedPreferences("creditors", Activity.MODE_PRIVATE);
		invoices = getSharedPreferences("invoices", Activity.MODE_PRIVATE);
		productionrecords = getSharedPreferences("productionrecords", Activity.MODE_PRIVATE);
		// The request object used by initializeLogic to fetch the banner; its replies arrive
		// through _network_request_listener.
		network = new RequestNetwork(this);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		
		imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Record the banner click under user, country, date and overall paths
				transtime = Calendar.getInstance();
				adspot16 = new HashMap<>();
				// updateChildren treats each "/" in a key as a nested path, so one map writes
				// several branches at once. The user key has the form
				// user//<country>/<yyyy-MM-dd>/<HH:mm:ss>; the empty string leaves two adjacent
				// slashes. "HH" is the 24-hour clock, so clicks at 09:00:00 and 21:00:00 on one
				// day keep their own keys. Two clicks in the same second collapse into one record.
				adspot16.put("user".concat("/").concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), "");
				// Key country/<country>/<yyyy-MM-dd>/<HH:mm:ss>/ with a trailing slash; its value
				// repeats the same path minus the leading "country/". For example, a click at
				// 09:05:07 gives a key ending in "/09:05:07/".
				adspot16.put("country".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat("")));
				// Key date/<yyyy-MM-dd>//<HH:mm:ss>, where the empty string again leaves a double
				// slash; its value is the same country/date/time string used in the previous
				// entry.
				adspot16.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()))).concat("/".concat("".concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat("")));
				// Key all_clicks/clicked_ad followed by date, time and country with no separators,
				// such as the date followed by "09:05:07" and the country. Date and time are fixed
				// width, so within one country these keys sort in time order, and two clicks in
				// the same second from one country share a single key.
				adspot16.put("all_clicks".concat("/".concat("clicked_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				// All four paths are applied relative to the Adspot16_banner_clicks node in a
				// single updateChildren call.
				ads.child("Adspot16_banner_clicks").updateChildren(adspot16);
				// adinte is reused, and each tap sets the same action and address before the
				// system resolves a viewer for it.
				adinte.setAction(Intent.ACTION_VIEW);
				adinte.setData(Uri.parse("http://bizapp.example/advertising"));
				startActivity(adinte);
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				businessday.setClass(getApplicationContext(), ReportActivity.class);
				startActivity(businessday);
			}
		});
		
		linear4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				businessday.setClass(getApplicationContext(), TodolistActivity.class);
				startActivity(businessday);
			}
		});
		
		linear6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				businessday.setClass(getApplicationContext(), ManagementjournalActivity.class);
				startActivity(businessday);
			}
		});
		
		todolist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				businessday.setClass(getApplicationContext(), TodolistActivity.class);
				startActivity(businessday);
			}
		});
		
		businessjournal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				businessday.setClass(getApplicationContext(), ManagementjournalActivity.class);
				startActivity(businessday);
			}
		});
		
		linear21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		linear25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				businessday.setClass(getApplicationContext(), NotesActivity.class);
				startActivity(businessday);
			}
		});
		
		linear22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Reveals the performance section that initializeLogic hides. Nothing hides it again.
				linear8.setVisibility(View.VISIBLE);
			}
		});
		
		imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				businessday.setClass(getApplicationContext(), NotesActivity.class);
				startActivity(businessday);
			}
		});
		
		notes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				businessday.setClass(getApplicationContext(), NotesActivity.class);
				startActivity(businessday);
			}
		});
		
		// Does the same as the linear22 handler, so either control reveals the performance
		// section.
		performance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear8.setVisibility(View.VISIBLE);
			}
		});
		
		// The banner stays GONE, as set in initializeLogic, unless onResponse runs.
		_network_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				// Ad server reachable: show the banner and record the impression
				imageview6.setVisibility(View.VISIBLE);
				transtime = Calendar.getInstance();
				adspot16 = new HashMap<>();
				// The first three keys follow the same shapes as in the banner click handler, so
				// impressions and clicks share a layout under separate parent nodes.
				adspot16.put("user".concat("/").concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), "");
				adspot16.put("country".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat("")));
				adspot16.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()))).concat("/".concat("".concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat("")));
				// Same concatenated shape as the all_clicks key but under all_views with the
				// viewed_ad prefix; the value is the same "valid_click" literal used for clicks.
				adspot16.put("all_views".concat("/".concat("viewed_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				// Written under Adspot16_banner_impressions, next to the clicks node, inside the
				// same ads/adspot16 parent.
				ads.child("Adspot16_banner_impressions").updateChildren(adspot16);
			}
			
			// When this callback runs, no record is written and the banner stays hidden.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		_ads_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// Each callback converts the child snapshot to a string-keyed map through a
				// GenericTypeIndicator and keeps the key and value only in local variables.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		// Registered here and removed in onDestroy; these two calls must stay paired so the
		// listener is not left attached to the node after the activity is gone.
		ads.addChildEventListener(_ads_child_listener);
	}
	
	private void initializeLogic() {
		// Button background is a gradient running right to left from 0xFF607D8B to 0xFF45C6A7,
		// with a corner radius of 90 px.
		GradientDrawable gd2 = new GradientDrawable(
		GradientDrawable.Orientation.RIGHT_LEFT,new int[]{0xFF607D8B,0xFF45C6A7});gd2.setCornerRadius(90); button1.setBackgroundDrawable(gd2);
		// One white drawable with a 25 px radius backs all four cards, so any later change to
		// SketchUi's colour or radius shows on all four at once.
		GradientDrawable SketchUi = new GradientDrawable(); SketchUi.setColor(Color.parseColor("#FFFFFF")); SketchUi.setCornerRadius(25); linear4.setBackground(SketchUi);
		linear6.setBackground(SketchUi); linear22.setBackground(SketchUi); linear25.setBackground(SketchUi);
		// The performance section starts hidden until linear22 or the performance label is tapped,
		// and the banner starts hidden until the network request gets a reply.
		linear8.setVisibility(View.GONE);
		imageview6.setVisibility(View.GONE);
		// Each total is read as a string with an empty default and shown in its view exactly as
		// stored; the parsing below reads the text back from those views.
		calcinc.setText(debtors.getString("incometotal", ""));
		calcpayments.setText(purchases.getString("purchasestotal", ""));
		calctotalass.setText(assetregister.getString("totalassets", ""));
		calcmoney.setText(cash.getString("totalcash", ""));
		calcmoneyowedtous.setText(invoices.getString("totalinvoices", ""));
		calcmoneyweowe.setText(creditors.getString("totalcreditors", ""));
		calcstock.setText(productionrecords.getString("totalproduction", ""));
		// An empty string gives 0, while a non-empty value that is not a number makes
		// Double.parseDouble throw NumberFormatException. The six checks that follow apply the
		// same rule to the other totals.
		if (calcinc.getText().toString().length() > 0) {
			incom = Double.parseDouble(calcinc.getText().toString());
		}
		else {
			incom = 0;
		}
		if (calcpayments.getText().toString().length() > 0) {
			expenditu = Double.parseDouble(calcpayments.getText().toString());
		}
		else {
			expenditu = 0;
		}
		if (calctotalass.getText().toString().length() > 0) {
			totalasset = Double.parseDouble(calctotalass.getText().toString());
		}
		else {
			totalasset = 0;
		}
		if (calcstock.getText().toString().length() > 0) {
			stock = Double.parseDouble(calcstock.getText().toString());
		}
		else {
			stock = 0;
		}
		if (calcmoney.getText().toString().length() > 0) {
			moneywehave = Double.parseDouble(calcmoney.getText().toString());
		}
		else {
			moneywehave = 0;
		}
		if (calcmoneyowedtous.getText().toString().length() > 0) {
			moneyowedus = Double.parseDouble(calcmoneyowedtous.getText().toString());
		}
		else {
			moneyowedus = 0;
		}
		if (calcmoneyweowe.getText().toString().length() > 0) {
			moneyweowethem = Double.parseDouble(calcmoneyweowe.getText().toString());
		}
		else {
			moneyweowethem = 0;
		}
		// Runs after the figures are set because it changes only the labels and the title, never
		// the numbers.
		_translation();
		// A GET tagged "A"; the listener set up in initialize decides what happens to the banner.
		network.startRequestNetwork("GET", "http://bizapp.example/ad-banner", "A", _network_request_listener);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// No request codes are handled; the call only passes the result to the superclass.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		netinc = incom - expenditu;
		calcnetinc.setText(String.valueOf(netinc));
		// Profit is income minus payments, formatted as "0.00": 1500 − 400 gives "1100.00", and a
		// loss of 12.5 gives "-12.50".
		calcnetinc.setText(new DecimalFormat("0.00").format(netinc));
		// Assets + stock + money owed to us + (cash − money we owe): 5000 + 800 + (300 + (1200 −
		// 700)) = 6600, shown as "6600.00".
		businessvalue = totalasset + stock + (moneyowedus + (moneywehave - moneyweowethem));
		valueofbusiness.setText(String.valueOf(businessvalue));
		valueofbusiness.setText(new DecimalFormat("0.00").format(businessvalue));
		// Occasionally show an interstitial ad
		if (SketchwareUtil.getRandom(0, 6) == 1) {
			businessday.setClass(getApplicationContext(), InterstitialActivity.class);
			startActivity(businessday);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ads.removeEventListener(_ads_child_listener);
		_timer.cancel();
	}
	
	/**
	 * Matches the stored language against the exact strings "French", "Deutsche" and "Español". A
	 * missing setting or any other value leaves the layout's own texts in place, and at most one
	 * branch can run because each test uses equals on the same string.
	 */
	private void _translation() {
		if (settings.getString("language", "").equals("French")) {
			// setTitle sets the activity title, which the support toolbar shows once it is the
			// action bar.
			setTitle("Constructeur d'entreprise");
			headingmydayinbiz.setText("Ma journée dans les affaires");
			todolist.setText("Liste de tâches");
			businessjournal.setText("Journal");
			notes.setText("Notes");
			performance.setText("Performance");
			dailyreport.setText("Rapport quotidien");
			income.setText("Le revenu");
			payments.setText("Paiements");
			estimatedprofit.setText("Profit estimé");
			netposition.setText("Position net");
			totalassets.setText("Actifs Totaux");
			stockofgoods.setText("Total des marchandises");
			money.setText("Le fric");
			moneyowedtous.setText("L'argent qui devient à nou");
			moneyweowe.setText("L'argent que nous devons");
			textview16.setText("La position net estimée de votre entreprise est:");
			button1.setText("Voir le rapport complet");
		}
		if (settings.getString("language", "").equals("Deutsche")) {
			setTitle("Geschäftskonstrukteur");
			headingmydayinbiz.setText("Mein Tag im Geschäft");
			todolist.setText("Liste zu tun");
			businessjournal.setText("Geschäftsjahr");
			notes.setText("Notizen");
			performance.setText("Leistungsbericht");
			dailyreport.setText("Täglicher Bericht");
			income.setText("Einkommen");
			payments.setText("Zahlungen");
			estimatedprofit.setText("Geschätzter Gewinn");
			netposition.setText("Nettoposition");
			totalassets.setText("Gesamtvermögen");
			stockofgoods.setText("Warenbestand");
			money.setText("Cash");
			moneyowedtous.setText("Geld schuldet uns");
			moneyweowe.setText("Geld, das wir schulden");
			textview16.setText("Die geschätzte Nettoposition Ihres Unternehmens ist:");
			button1.setText("Vollständiger Bericht ansehen");
		}
		if (settings.getString("language", "").equals("Español")) {
			setTitle("Constructor de negocios");
			headingmydayinbiz.setText("Mi dia en el negocio");
			todolist.setText("Lista de quehaceres");
			businessjournal.setText("Diario de negocios");
			notes.setText("Notas");
			performance.setText("Informe de rendimiento");
			dailyreport.setText("Informe diario");
			income.setText("Los ingresos");
			payments.setText("Los pagos");
			estimatedprofit.setText("Ganancia estimada");
			netposition.setText("Posición neta");
			totalassets.setText("Activos totales");
			stockofgoods.setText("Stock de bienes");
			money.setText("Efectivo");
			moneyowedtous.setText("Dinero que nos debe");
			moneyweowe.setText("Dinero que debemos");
			textview16.setText("La posición neta estimada de su negocio es:");
			button1.setText("Ver informe completo");
		}
	}
	
	
	private void _adclick() {
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
