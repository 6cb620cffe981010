/*
 * Keeps a list of production records as a JSON array in the "productionrecords" preferences under
 * "allnotes", shows each one as a card, and writes the sum of their "totalvalue" fields back as
 * "totalproduction". The list and the total are rebuilt from preferences in onStart, so changes
 * made elsewhere show up whenever the screen returns. Tapping a row stores its index under "pos"
 * and opens EditproductionActivity; a long press deletes the row after confirmation. A GET request
 * made at startup controls a banner: when it succeeds the banner is shown and an impression is
 * written to Firebase under "ads/adspot11", and tapping the banner writes a click record and opens
 * a web address.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class ProductionActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	
	/**
	 * Holds "allnotes" (the JSON record list), "pos" (the row handed to the editor) and
	 * "totalproduction" (the formatted sum).
	 */
	private SharedPreferences productionrecords;
	private SharedPreferences settings;
	private SharedPreferences configuration;
	
	private double total = 0;
	/**
	 * Running row index used by _calculate; it stays equal to the loop counter.
	 */
	private double n = 0;
	/**
	 * Rebuilt as a new map before each Firebase write, so keys from an earlier event are never
	 * sent again.
	 */
	private HashMap<String, Object> adspot11 = new HashMap<>();
	
	/**
	 * Shared by the adapter, _calculate and the delete handler; the adapter reads rows from this
	 * field directly, so it must always be the list that was last given to the adapter.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Used by both the row tap and the add button; only the row tap writes "pos" first, so the add
	 * button starts the editor with "pos" empty, as onStart left it.
	 */
	private Intent production = new Intent();
	private Calendar transtime = Calendar.getInstance();
	private Intent adint = new Intent();
	private AlertDialog.Builder edialog;
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private ListView listview1;
	private ImageView imageview2;
	private TextView textview1;
	private ImageView imageview1;
	private TextView textview2;
	private TextView currency;
	private TextView tot;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	/**
	 * All ad writes go under this node, and the child listener below is attached here.
	 */
	private DatabaseReference ads = _firebase.getReference("ads/adspot11");
	private ChildEventListener _ads_child_listener;
	private TimerTask showad;
	private RequestNetwork checkconnection;
	private RequestNetwork.RequestListener _checkconnection_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.production);
		FirebaseApp.initializeApp(this);
		// Views and preferences must be bound before initializeLogic, which reads both.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				onBackPressed();
			}
		});
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		listview1 = (ListView) findViewById(R.id.listview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		currency = (TextView) findViewById(R.id.currency);
		tot = (TextView) findViewById(R.id.tot);
		productionrecords = getSharedPreferences("productionrecords", Activity.MODE_PRIVATE);
		edialog = new AlertDialog.Builder(this);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		checkconnection = new RequestNetwork(this);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _itemView, final int _position, long _id) {
				// commit() writes synchronously, so the index is saved before the editor starts.
				productionrecords.edit().putString("pos", String.valueOf(_position)).commit();
				production.setClass(getApplicationContext(), EditproductionActivity.class);
				startActivity(production);
			}
		});
		
		listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _parent, View _itemView, final int _position, long _id) {
				edialog.setTitle("Are you sure you want to delete this record?");
				edialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						// _position is fixed when the long press happens, so the record removed is
						// the one that was pressed even if the dialog stays open a while.
						listmap.remove(_position);
						// The shortened list is saved before the adapter is refreshed and the
						// total recomputed, so preferences, the list and the total all agree;
						// deleting the last row saves "[]", not an empty string.
						productionrecords.edit().putString("allnotes", new Gson().toJson(listmap)).commit();
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						_calculate();
					}
				});
				edialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				edialog.create().show();
				return true;
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// One timestamp is taken per click, so all four keys share the same date and time.
				transtime = Calendar.getInstance();
				adspot11 = new HashMap<>();
				// Every key is a slash-separated database path built from country, date
				// (yyyy-MM-dd) and time (HH:mm:ss). HH is the 24-hour clock, so a morning and an
				// evening event at the same clock reading keep their own keys.
				adspot11.put("user/".concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), "");
				// Key "country/C/D/T/" with value "C/D/T/".
				adspot11.put("country/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")));
				// Key "date/D//T", whose value is the same string as in the country entry.
				adspot11.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()))).concat("/".concat("".concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")));
				// Here date, time and country are joined with no separators after "clicked_ad",
				// giving one segment under "all_clicks".
				adspot11.put("all_clicks".concat("/".concat("clicked_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))) ), "valid_click");
				// updateChildren sends all four paths in a single update beneath the clicks child.
				ads.child("Adspot11_banner_clicks").updateChildren(adspot11);
				// The intent is prepared only after the write has been sent; startActivity does
				// not wait for Firebase to finish.
				adint.setAction(Intent.ACTION_VIEW);
				adint.setData(Uri.parse("http://adsite.example/advertising"));
				startActivity(adint);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				production.setClass(getApplicationContext(), EditproductionActivity.class);
				startActivity(production);
			}
		});
		
		_checkconnection_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response) {
				// This is the only place the banner becomes visible; onErrorResponse leaves it
				// hidden, as initializeLogic left it.
				imageview2.setVisibility(View.VISIBLE);
				transtime = Calendar.getInstance();
				adspot11 = new HashMap<>();
				// Builds the same key shapes as the click handler, using a fresh timestamp for
				// this response.
				adspot11.put("user/".concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), "");
				adspot11.put("country/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")));
				adspot11.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()))).concat("/".concat("".concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")));
				// Same layout as the click key, with "all_views/viewed_ad" as the prefix.
				adspot11.put("all_views".concat("/".concat("viewed_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))) ), "valid_click");
				// Impressions are kept apart from clicks under their own child of the ad node.
				ads.child("Adspot11_banner_impressions").updateChildren(adspot11);
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		// Each callback decodes the changed child into a map and takes no further action, so the
		// listener only keeps a live subscription on the ad node.
		_ads_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _snapshot, String _previousChildName) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _snapshot.getKey();
				final HashMap<String, Object> _childValue = _snapshot.getValue(_ind);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _snapshot, String _previousChildName) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _snapshot.getKey();
				final HashMap<String, Object> _childValue = _snapshot.getValue(_ind);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _snapshot, String _previousChildName) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _snapshot) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _snapshot.getKey();
				final HashMap<String, Object> _childValue = _snapshot.getValue(_ind);
			}
			
			@Override
			public void onCancelled(DatabaseError _error) {
				final int _errorCode = _error.getCode();
				final String _errorMessage = _error.getMessage();
				
			}
		};
		// Paired with removeEventListener in onDestroy, which ends the subscription when the
		// activity is destroyed.
		ads.addChildEventListener(_ads_child_listener);
	}
	
	private void initializeLogic() {
		// The GET response is used only as a signal that the network works, and it triggers the
		// impression write; the tag "a" is not checked.
		checkconnection.startRequestNetwork("GET", "http://adsite.example", "a", _checkconnection_request_listener);
		currency.setText(settings.getString("currency", ""));
		// The banner starts hidden and waits for a successful response.
		imageview2.setVisibility(View.GONE);
		_french();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Clears any index left over from an earlier row tap, so it never leaks into an add.
		productionrecords.edit().putString("pos", "").commit();
		// On first run "allnotes" is empty, so no adapter is set and the total shows 0.00; after a
		// delete it holds "[]", and that branch still runs.
		if (!productionrecords.getString("allnotes", "").equals("")) {
			// Gson reads JSON numbers into Object fields as Double, so a stored 5 comes back as
			// 5.0 and is displayed that way.
			listmap = new Gson().fromJson(productionrecords.getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			// A new adapter is made on each start; it is built around this same list, so its count
			// and getView agree.
			listview1.setAdapter(new Listview1Adapter(listmap));
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		}
		_calculate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ads.removeEventListener(_ads_child_listener);
		_timer.cancel();
	}
	
	private void _calculate () {
		n = 0;
		total = 0;
		// Each record's "totalvalue" must be present and parse as a double, or this throws.
		// Example: "12.5" and "3" give 15.5, shown as "15.50"; an empty list gives "0.00".
		for(int _repeat = 0; _repeat < listmap.size(); _repeat++) {
			// n and _repeat advance together, so this reads row _repeat.
			total += Double.parseDouble(listmap.get((int) (n)).get("totalvalue").toString());
			n++;
		}
		// Overwritten on the next line; only the two-decimal form is displayed.
		tot.setText(String.valueOf(total));
		tot.setText(new DecimalFormat("0.00").format(total));
		// The saved total is read back from the view, so it is the exact formatted text shown, for
		// example "15.50".
		productionrecords.edit().putString("totalproduction", tot.getText().toString()).commit();
	}
	private void _french () {
		// Only the exact value "French" changes the text; any other value, or none, keeps the
		// layout's own strings.
		if (settings.getString("language", "").equals("French")) {
			setTitle("Constructeur d'entreprise");
			textview1.setText("Production");
		}
	}
	/**
	 * Takes its row count from _data but reads row contents from the activity's listmap, which is
	 * only correct because onStart passes that same list in.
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
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// Recycled rows are reused and only new ones are inflated; with a null parent, layout
			// parameters from the row's root are not applied.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.productionview, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			final LinearLayout linear6 = (LinearLayout) _view.findViewById(R.id.linear6);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final LinearLayout linear5 = (LinearLayout) _view.findViewById(R.id.linear5);
			final TextView textview12 = (TextView) _view.findViewById(R.id.textview12);
			final TextView day = (TextView) _view.findViewById(R.id.day);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			final TextView month = (TextView) _view.findViewById(R.id.month);
			final TextView textview4 = (TextView) _view.findViewById(R.id.textview4);
			final TextView year = (TextView) _view.findViewById(R.id.year);
			final TextView productname = (TextView) _view.findViewById(R.id.productname);
			final LinearLayout linear7 = (LinearLayout) _view.findViewById(R.id.linear7);
			final TextView currency = (TextView) _view.findViewById(R.id.currency);
			final TextView tosales = (TextView) _view.findViewById(R.id.tosales);
			final TextView textview10 = (TextView) _view.findViewById(R.id.textview10);
			final TextView spoilt = (TextView) _view.findViewById(R.id.spoilt);
			final TextView textview = (TextView) _view.findViewById(R.id.textview);
			final TextView instock = (TextView) _view.findViewById(R.id.instock);
			
			// A new white background with 25-pixel rounded corners is made for each bound row and
			// set on its card.
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.parseColor("#FFFFFF"));
			background.setCornerRadius(25);
			linear2.setBackground(background);
			
			// Each of these keys must be present in the record, otherwise toString() on a missing
			// value throws a NullPointerException.
			day.setText(listmap.get(_position).get("day").toString());
			month.setText(listmap.get(_position).get("month").toString());
			year.setText(listmap.get(_position).get("year").toString());
			productname.setText(listmap.get(_position).get("productname").toString());
			// The "instock" view shows the "output" field, and the next line puts "unitprice" into
			// the "spoilt" view.
			instock.setText(listmap.get(_position).get("output").toString());
			spoilt.setText(listmap.get(_position).get("unitprice").toString());
			tosales.setText(listmap.get(_position).get("totalvalue").toString());
			// Every row shows the currency from settings, defaulting to an empty string.
			currency.setText(settings.getString("currency", ""));
			
			return _view;
		}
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
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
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
