/*
 * Builds a one-screen financial summary from totals that other screens store in separate
 * SharedPreferences files, and runs an advertising banner backed by Firebase Realtime Database.
 * onCreate inflates the layout, initialize binds the views, opens the preference files and wires
 * the listeners, and initializeLogic then fills in the report and starts a network request. Each
 * stored total is first shown as text and then parsed back from its TextView to derive profit,
 * current assets, total assets, working capital and net assets. The banner stays hidden until that
 * request reports a response. Impressions and clicks are written as multi-path updates under
 * ads/adspot24, and the child listener attached there is removed in onDestroy.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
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

public class ReportActivity extends AppCompatActivity {
	
	/**
	 * Cancelled in onDestroy so its thread does not outlive the activity.
	 */
	private Timer _timer = new Timer();
	private TimerTask showad;
	
	/**
	 * The derived report figures are assigned only in initializeLogic, once per activity creation,
	 * and are not recomputed when preferences change later.
	 */
	private double netincome = 0;
	private double totalasset = 0;
	private double currentassets = 0;
	private double workingcap = 0;
	private double netasset = 0;
	private double profits = 0;
	private HashMap<String, Object> adspot24 = new HashMap<>();
	
	private Calendar reportdate = Calendar.getInstance();
	/**
	 * Reset at the start of each impression or click, so every entry written in one event shares a
	 * single timestamp.
	 */
	private Calendar transtime = Calendar.getInstance();
	/**
	 * One Intent instance is reused for every banner click; its action and data are set again each
	 * time before it is started.
	 */
	private Intent i = new Intent();
	/**
	 * Eight preference files are opened by name in initialize; each holds one running total that
	 * the report reads under a fixed key.
	 */
	private SharedPreferences configuration;
	private SharedPreferences debtors;
	private SharedPreferences purchases;
	private SharedPreferences productionrecords;
	private SharedPreferences assetregister;
	private SharedPreferences cash;
	private SharedPreferences creditors;
	private SharedPreferences invoices;
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private ScrollView vscroll1;
	private TextView textview1;
	private LinearLayout linear2;
	private ImageView imageview1;
	private LinearLayout linear3;
	private LinearLayout linear15;
	private LinearLayout linear16;
	private TextView compname;
	private TextView textview3;
	private TextView date;
	private TextView textview27;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private TextView textview4;
	private TextView income;
	private TextView textview5;
	private TextView payments;
	private TextView textview6;
	private TextView profit;
	private TextView textview23;
	private LinearLayout linear7;
	private LinearLayout linear8;
	private LinearLayout linear9;
	private LinearLayout linear10;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private LinearLayout linear12;
	private LinearLayout linear11;
	private LinearLayout linear17;
	private LinearLayout linear18;
	private TextView textview7;
	private TextView assets;
	private TextView textview8;
	private TextView textview9;
	private TextView debtorstotal;
	private TextView textview10;
	private TextView cashtotal;
	private TextView textview22;
	private TextView totalprod;
	private TextView textview24;
	private TextView totalcurrentassets;
	private TextView textview20;
	private TextView totalassets;
	private TextView totalcredit;
	private TextView totalcreditors;
	private TextView textview25;
	private TextView workingcapital;
	private TextView textview26;
	private TextView netassets;
	
	private RequestNetwork check;
	private RequestNetwork.RequestListener _check_request_listener;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	/**
	 * Parent node for all banner bookkeeping: impressions go to its Adspot24_banner_impressions
	 * child and clicks to Adspot24_banner_clicks.
	 */
	private DatabaseReference ads = _firebase.getReference("ads/adspot24");
	private ChildEventListener _ads_child_listener;
	
	/**
	 * The order matters: setContentView must run before initialize calls findViewById, and
	 * initialize must run before initializeLogic uses the views and preference fields it assigns.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.report);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The toolbar's up arrow behaves like the system back button.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		textview1 = (TextView) findViewById(R.id.textview1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		compname = (TextView) findViewById(R.id.compname);
		textview3 = (TextView) findViewById(R.id.textview3);
		date = (TextView) findViewById(R.id.date);
		textview27 = (TextView) findViewById(R.id.textview27);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		textview4 = (TextView) findViewById(R.id.textview4);
		income = (TextView) findViewById(R.id.income);
		textview5 = (TextView) findViewById(R.id.textview5);
		payments = (TextView) findViewById(R.id.payments);
		textview6 = (TextView) findViewById(R.id.textview6);
		profit = (TextView) findViewById(R.id.profit);
		textview23 = (TextView) findViewById(R.id.textview23);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		textview7 = (TextView) findViewById(R.id.textview7);
		assets = (TextView) findViewById(R.id.assets);
		textview8 = (TextView) findViewById(R.id.textview8);
		textview9 = (TextView) findViewById(R.id.textview9);
		debtorstotal = (TextView) findViewById(R.id.debtorstotal);
		textview10 = (TextView) findViewById(R.id.textview10);
		cashtotal = (TextView) findViewById(R.id.cashtotal);
		textview22 = (TextView) findViewById(R.id.textview22);
		totalprod = (TextView) findViewById(R.id.totalprod);
		textview24 = (TextView) findViewById(R.id.textview24);
		totalcurrentassets = (TextView) findViewById(R.id.totalcurrentassets);
		textview20 = (TextView) findViewById(R.id.textview20);
		totalassets = (TextView) findViewById(R.id.totalassets);
		totalcredit = (TextView) findViewById(R.id.totalcredit);
		totalcreditors = (TextView) findViewById(R.id.totalcreditors);
		textview25 = (TextView) findViewById(R.id.textview25);
		workingcapital = (TextView) findViewById(R.id.workingcapital);
		textview26 = (TextView) findViewById(R.id.textview26);
		netassets = (TextView) findViewById(R.id.netassets);
		// The names here must match the ones the writing screens use, otherwise this report reads
		// an empty file and shows zeros.
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		debtors = getSharedPreferences("debtors", Activity.MODE_PRIVATE);
		purchases = getSharedPreferences("purchases", Activity.MODE_PRIVATE);
		productionrecords = getSharedPreferences("productionrecords", Activity.MODE_PRIVATE);
		assetregister = getSharedPreferences("assetregister", Activity.MODE_PRIVATE);
		cash = getSharedPreferences("cash", Activity.MODE_PRIVATE);
		creditors = getSharedPreferences("creditors", Activity.MODE_PRIVATE);
		invoices = getSharedPreferences("invoices", Activity.MODE_PRIVATE);
		check = new RequestNetwork(this);
		
		// Records the banner click, then opens the advertising page
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Builds four keys from one moment in time. With country C, date D (yyyy-MM-dd)
				// and time T (HH:mm:ss, default locale and time zone), the keys are "user//C/D/T",
				// "country/C/D/T/", "date/D//T" and "all_clicks/clicked_adDTC". A missing country
				// falls back to an empty string.
				transtime = Calendar.getInstance();
				adspot24 = new HashMap<>();
				// The value stored under this key is an empty string.
				adspot24.put("user/".concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), "");
				// The value is "C/D/T/", the country, date and time joined by slashes with a
				// trailing slash.
				adspot24.put("country".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat(""))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat("")))));
				adspot24.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()))).concat("/".concat("".concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat("")))));
				// Date, time and country are concatenated with no separators, so this key
				// identifies the click by when it happened and by country.
				adspot24.put("all_clicks".concat("/".concat("clicked_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				// updateChildren treats each slash-containing key as a path below
				// Adspot24_banner_clicks, so all four entries are written in one update.
				ads.child("Adspot24_banner_clicks").updateChildren(adspot24);
				// Logs the click before opening the browser, so the database write is issued even
				// if the user never returns to this screen.
				i.setAction(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://promo.example/advertising"));
				startActivity(i);
			}
		});
		
		// Once the connectivity check succeeds, the banner is shown and the impression recorded
		_check_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				// initializeLogic hid the banner before starting the request, so a request that
				// reports an error leaves it hidden, because onErrorResponse does nothing.
				imageview1.setVisibility(View.VISIBLE);
				// Uses the same four-key scheme as the click handler, with "all_views/viewed_ad"
				// replacing "all_clicks/clicked_ad".
				transtime = Calendar.getInstance();
				adspot24 = new HashMap<>();
				adspot24.put("user/".concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), "");
				adspot24.put("country".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat(""))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat("")))));
				adspot24.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()))).concat("/".concat("".concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat("")))));
				adspot24.put("all_views".concat("/".concat("viewed_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				// Impressions are stored under a separate child from clicks, so the two can be
				// counted apart.
				ads.child("Adspot24_banner_impressions").updateChildren(adspot24);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Attached to ads/adspot24 at the end of initialize and detached in onDestroy; each
		// callback reads the snapshot's key and map value but does not change the screen.
		_ads_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		ads.addChildEventListener(_ads_child_listener);
	}
	
	/**
	 * Each total falls back to "0" when its key is missing or empty, so the parsing below always
	 * receives a numeric string when the preferences are unset. A stored value that is not a
	 * number makes Double.parseDouble throw a NumberFormatException.
	 */
	private void initializeLogic() {
		reportdate = Calendar.getInstance();
		// An empty or missing company name shows the placeholder "Your Company".
		if (configuration.getString("companyname", "").equals("")) {
			compname.setText("Your Company");
		}
		else {
			compname.setText(configuration.getString("companyname", ""));
		}
		if (new SimpleDateFormat("dd-MM-yyyy").format(reportdate.getTime()).equals("")) {
			date.setText(new SimpleDateFormat("dd-MM-yyyy").format(reportdate.getTime()));
		}
		else {
			date.setText(new SimpleDateFormat("dd-MM-yyyy").format(reportdate.getTime()));
		}
		// Income comes from the "debtors" file under "incometotal".
		if (debtors.getString("incometotal", "").equals("")) {
			income.setText("0");
		}
		else {
			income.setText(debtors.getString("incometotal", ""));
		}
		if (purchases.getString("purchasestotal", "").equals("")) {
			payments.setText("0");
		}
		else {
			payments.setText(purchases.getString("purchasestotal", ""));
		}
		if (assetregister.getString("totalassets", "").equals("")) {
			assets.setText("0");
		}
		else {
			assets.setText(assetregister.getString("totalassets", ""));
		}
		if (productionrecords.getString("totalproduction", "").equals("")) {
			totalprod.setText("0");
		}
		else {
			totalprod.setText(productionrecords.getString("totalproduction", ""));
		}
		if (cash.getString("totalcash", "").equals("")) {
			cashtotal.setText("0");
		}
		else {
			cashtotal.setText(cash.getString("totalcash", ""));
		}
		if (creditors.getString("totalcreditors", "").equals("")) {
			totalcreditors.setText("0");
		}
		else {
			totalcreditors.setText(creditors.getString("totalcreditors", ""));
		}
		// The debtors figure on screen comes from the "invoices" file under "totalinvoices", not
		// from the "debtors" file read above.
		if (invoices.getString("totalinvoices", "").equals("")) {
			debtorstotal.setText("0");
		}
		else {
			debtorstotal.setText(invoices.getString("totalinvoices", ""));
		}
		// Profit is income minus payments, formatted to two decimals. For example, 500 income and
		// 200 payments give "300.00".
		profits = Double.parseDouble(income.getText().toString()) - Double.parseDouble(payments.getText().toString());
		profit.setText(String.valueOf(profits));
		profit.setText(new DecimalFormat("0.00").format(profits));
		// Current assets are debtors plus cash plus production. For example, 100 + 50 + 25 gives
		// "175.00".
		currentassets = Double.parseDouble(debtorstotal.getText().toString()) + ((Double.parseDouble(cashtotal.getText().toString())) + Double.parseDouble(totalprod.getText().toString()));
		totalcurrentassets.setText(String.valueOf(currentassets));
		totalcurrentassets.setText(new DecimalFormat("0.00").format(currentassets));
		// Total assets add the fixed-asset register total to the current assets. With 1000 in the
		// register and the numbers above, the result is "1175.00".
		totalasset = Double.parseDouble(assets.getText().toString()) + (Double.parseDouble(debtorstotal.getText().toString()) + ((Double.parseDouble(cashtotal.getText().toString())) + Double.parseDouble(totalprod.getText().toString())));
		totalassets.setText(String.valueOf(totalasset));
		totalassets.setText(new DecimalFormat("0.00").format(totalasset));
		// Working capital is current assets minus creditors. With 75 owed, 175 − 75 gives
		// "100.00".
		workingcap = Double.parseDouble(debtorstotal.getText().toString()) + ((Double.parseDouble(cashtotal.getText().toString())) + Double.parseDouble(totalprod.getText().toString())) - Double.parseDouble(totalcreditors.getText().toString());
		workingcapital.setText(String.valueOf(workingcap));
		workingcapital.setText(new DecimalFormat("0.00").format(workingcap));
		// Net assets are total assets minus creditors. With the same numbers, 1175 − 75 gives
		// "1100.00".
		netasset = Double.parseDouble(assets.getText().toString()) + (Double.parseDouble(debtorstotal.getText().toString()) + ((Double.parseDouble(cashtotal.getText().toString())) + Double.parseDouble(totalprod.getText().toString()))) - Double.parseDouble(totalcreditors.getText().toString());
		netassets.setText(String.valueOf(netasset));
		netassets.setText(new DecimalFormat("0.00").format(netasset));
		// The banner starts hidden; only a response to the request below makes it visible and
		// records an impression.
		imageview1.setVisibility(View.GONE);
		check.startRequestNetwork("GET", "http://google.com", "a", _check_request_listener);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching the listener here balances the addChildEventListener call in initialize, so
		// the database stops calling back into a destroyed activity.
		ads.removeEventListener(_ads_child_listener);
		_timer.cancel();
	}
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// The returned coordinates are relative to the window, not the screen.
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
		// A new Random is created on every call, seeded by the platform.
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
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
