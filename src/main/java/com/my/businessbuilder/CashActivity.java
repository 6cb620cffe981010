/*
 * Shows the cash entries saved as JSON under "allnotes" in the "cash" preferences, and keeps a
 * total of their balances. Entries are added or edited in AddcashActivity. onStart reloads the
 * list each time the screen is shown, so changes made there appear on return. A tap stores the row
 * index in "pos" before opening AddcashActivity; onStart clears "pos", so the add image opens it
 * with "pos" empty. A long press deletes the entry after a yes/no dialog, rewrites the JSON and
 * calls _calculate, which also stores "totalcash". A banner image stays hidden until a network
 * request succeeds; then an impression is written under the Firebase "ads/adspot15" node, and
 * tapping the banner writes a click record and opens an address with ACTION_VIEW.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CashActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	private SharedPreferences settings;
	
	/**
	 * Loop counter that _calculate resets to zero and then advances.
	 */
	private double rowIndex = 0;
	/**
	 * Sum of the balances from the latest _calculate run.
	 */
	private double total = 0;
	private SharedPreferences configuration;
	
	/**
	 * Each map is one entry with the keys "day", "month", "year", "details", "reference",
	 * "department", "cashin", "cashout" and "balance", all read through toString. onStart replaces
	 * the list whenever saved JSON exists.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private ListView listview1;
	private ImageView imageview2;
	private TextView textview1;
	private LinearLayout linear4;
	private TextView textview2;
	private ImageView imageview1;
	private TextView currency;
	private TextView tot;
	
	/**
	 * Reused by the row tap and the add image; both point it at AddcashActivity.
	 */
	private Intent cashintent = new Intent();
	private SharedPreferences cash;
	private AlertDialog.Builder cashdialog;
	private TimerTask showad;

	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	/**
	 * Built fresh for each impression or click, then passed whole to updateChildren. Firebase
	 * treats "/" inside those keys as nested paths, so one call writes several locations.
	 */
	private HashMap<String, Object> adspot15 = new HashMap<>();
	/**
	 * Entry count that onStart stores as a whole number under "numberofcash".
	 */
	private double numofcash = 0;
	private RequestNetwork checkconnection;
	private RequestNetwork.RequestListener _checkconnection_request_listener;
	/**
	 * Read once per event, so all keys in one update carry the same instant.
	 */
	private Calendar transtime = Calendar.getInstance();
	private DatabaseReference ads = _firebase.getReference("ads/adspot15");
	private ChildEventListener _ads_child_listener;
	private Intent adinte = new Intent();

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because findViewById returns nothing until it
		// is.
		setContentView(R.layout.cash);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// Must run after initialize, because it uses the views, preferences and request listener
		// set there.
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		listview1 = (ListView) findViewById(R.id.listview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		textview1 = (TextView) findViewById(R.id.textview1);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		textview2 = (TextView) findViewById(R.id.textview2);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		currency = (TextView) findViewById(R.id.currency);
		tot = (TextView) findViewById(R.id.tot);
		cash = getSharedPreferences("cash", Activity.MODE_PRIVATE);
		cashdialog = new AlertDialog.Builder(this);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		checkconnection = new RequestNetwork(this);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
				// Stores the index as a string, e.g. "3" for the fourth row. onStart sets it back
				// to "", so only this path leaves a number in it.
				cash.edit().putString("pos", String.valueOf(_position)).commit();
				cashintent.setClass(getApplicationContext(), AddcashActivity.class);
				startActivity(cashintent);
			}
		});
		
		listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _parent, View _view, final int _position, long _id) {
				cashdialog.setTitle("Are you sure you want to delete this item?");
				cashdialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// The captured position is removed first. The JSON is then written from
						// the shortened list, so the next onStart reload matches what is shown.
						listmap.remove(_position);
						cash.edit().putString("allnotes", new Gson().toJson(listmap)).commit();
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						// Recomputes the label and "totalcash" without the deleted balance.
						_calculate();
					}
				});
				cashdialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				cashdialog.create().show();
				// Returning true consumes the long press, so onItemClick does not also fire for
				// the same touch.
				return true;
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				transtime = Calendar.getInstance();
				adspot15 = new HashMap<>();
				// Every key below uses the same transtime, so the four paths share one instant.
				// "HH" is the 24-hour field, so a morning time and the same evening time stay apart.
				adspot15.put("user".concat("/").concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), "");
				adspot15.put("country".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat(""))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat("")))));
				adspot15.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat("").concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat("")))));
				// Joins "clicked_ad", the date, the time and the country with no separators into
				// one child name under all_clicks.
				adspot15.put("all_clicks".concat("/".concat("clicked_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				// Sends all four paths in one update under Adspot15_banner_clicks, after which the
				// address is opened.
				ads.child("Adspot15_banner_clicks").updateChildren(adspot15);
				adinte.setAction(Intent.ACTION_VIEW);
				adinte.setData(Uri.parse("http://adspace.example/advertising"));
				startActivity(adinte);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cashintent.setClass(getApplicationContext(), AddcashActivity.class);
				startActivity(cashintent);
			}
		});
		
		_checkconnection_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				// Only a successful response reveals the banner hidden in initializeLogic.
				// onErrorResponse leaves it hidden and records nothing.
				imageview2.setVisibility(View.VISIBLE);
				transtime = Calendar.getInstance();
				adspot15 = new HashMap<>();
				adspot15.put("user".concat("/").concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), "");
				adspot15.put("country".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat(""))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat("")))));
				adspot15.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat("").concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))).concat("/".concat("")))));
				// Same layout as the click record, but under all_views with a "viewed_ad" prefix.
				// One impression is logged per successful response.
				adspot15.put("all_views".concat("/".concat("viewed_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				ads.child("Adspot15_banner_impressions").updateChildren(adspot15);
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Each callback only reads the key, value or error into locals. It changes no state in
		// this activity.
		_ads_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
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
		// Attached here and detached in onDestroy with the same instance.
		ads.addChildEventListener(_ads_child_listener);
	}
	
	private void initializeLogic() {
		// Falls back to an empty label when no currency has been saved.
		currency.setText(settings.getString("currency", ""));
		imageview2.setVisibility(View.GONE);
		// The response body is not used. Success or failure only decides whether the banner is
		// shown and an impression is logged.
		checkconnection.startRequestNetwork("GET", "https://google.com", "a", _checkconnection_request_listener);
		// Two-color green gradient behind linear4. setCornerRadius takes pixels, so the rounding
		// looks smaller on denser screens.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0xFF00E676, 0xFF43A047});
gd.setCornerRadius(25);
linear4.setBackgroundDrawable(gd);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every return to this screen, clearing any index left by a row tap.
		cash.edit().putString("pos", "").commit();
		// A missing or empty "allnotes" skips parsing. listmap then keeps its current contents,
		// empty on first start, and no adapter is set.
		if (!cash.getString("allnotes", "").equals("")) {
			// Gson fills the maps with plain Objects. Numeric JSON values become Doubles, so a
			// saved 10 reads back as "10.0" through toString.
			listmap = new Gson().fromJson(cash.getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			// A new adapter is created on each load, wrapping the freshly parsed list.
			listview1.setAdapter(new Listview1Adapter(listmap));
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		}
		// Only "French" changes the title and label. Any other value keeps the text from the
		// layout.
		if (settings.getString("language", "").equals("French")) {
			setTitle("Constructeur d'entreprise");
			textview1.setText(" Espèces");
		}
		_calculate();
		numofcash = listmap.size();
		// The count is cast to long before storing, so five entries give "5" rather than "5.0".
		configuration.edit().putString("numberofcash", String.valueOf((long)(numofcash))).commit();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops Firebase callbacks to this activity once it is destroyed.
		ads.removeEventListener(_ads_child_listener);
		_timer.cancel();
	}
	
	private void _calculate () {
		rowIndex = 0;
		total = 0;
		for (int repeatIndex = 0; repeatIndex < listmap.size(); repeatIndex++) {
			// Each balance is parsed with Double.parseDouble, so a non-numeric balance throws
			// here. rowIndex always equals repeatIndex. The label and "totalcash" end with the sum
			// at two decimals: balances "10" and "2.5" give "12.50"; an empty list gives "0.00".
			total += Double.parseDouble(listmap.get((int)rowIndex).get("balance").toString());
			rowIndex++;
		}
		tot.setText(String.valueOf(total));
		// Overwrites the unformatted text set just before with the two-decimal form.
		tot.setText(new DecimalFormat("0.00").format(total));
		// The stored "totalcash" is read back from the label, so it always equals the shown text,
		// including the two decimals.
		cash.edit().putString("totalcash", tot.getText().toString()).commit();
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast is not tied to this activity's window.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, relative to the window
		// rather than the screen.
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
		// Both ends are inclusive: min 1 and max 3 give nextInt(3), which returns 0 to 2, then add
		// 1 for 1 to 3.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can hold false entries for unchecked positions, so only true values
			// are kept. Their keys are returned as doubles.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the display density; 16 dp at density 2.0 gives 32.0.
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
	
	/**
	 * Wraps the list given at construction. Item ids are the positions themselves, so they shift
	 * when an earlier row is deleted.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// Inflates only when no recycled row is passed in; otherwise it rebinds the given
			// view.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.cashview, null);
			}
			
			final LinearLayout linear8 = (LinearLayout) _view.findViewById(R.id.linear8);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			
			final TextView cashin = (TextView) _view.findViewById(R.id.cashin);
			final TextView cashout = (TextView) _view.findViewById(R.id.cashout);
			final TextView currency = (TextView) _view.findViewById(R.id.currency);
			final TextView balance = (TextView) _view.findViewById(R.id.balance);
			final LinearLayout linear10 = (LinearLayout) _view.findViewById(R.id.linear10);
			final TextView details = (TextView) _view.findViewById(R.id.details);
			final LinearLayout linear9 = (LinearLayout) _view.findViewById(R.id.linear9);
			final TextView dd = (TextView) _view.findViewById(R.id.dd);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			final TextView mm = (TextView) _view.findViewById(R.id.mm);
			final TextView textview4 = (TextView) _view.findViewById(R.id.textview4);
			final TextView yyyy = (TextView) _view.findViewById(R.id.yyyy);
			final TextView textview7 = (TextView) _view.findViewById(R.id.textview7);
			final TextView reference = (TextView) _view.findViewById(R.id.reference);
			final TextView textview8 = (TextView) _view.findViewById(R.id.textview8);
			final TextView department = (TextView) _view.findViewById(R.id.department);
			
			// Values come from the activity's listmap, the same list onStart passes to the
			// constructor. Each of the nine keys must be present, or toString on the missing value
			// throws.
			dd.setText(listmap.get(_position).get("day").toString());
			mm.setText(listmap.get(_position).get("month").toString());
			yyyy.setText(listmap.get(_position).get("year").toString());
			details.setText(listmap.get(_position).get("details").toString());
			reference.setText(listmap.get(_position).get("reference").toString());
			department.setText(listmap.get(_position).get("department").toString());
			cashin.setText(listmap.get(_position).get("cashin").toString());
			cashout.setText(listmap.get(_position).get("cashout").toString());
			balance.setText(listmap.get(_position).get("balance").toString());
			// Every row repeats the currency saved in settings, or shows an empty label if none is
			// set.
			currency.setText(settings.getString("currency", ""));
			
			return _view;
		}
	}
	

}
