/*
 * Lists saved notes, filters them by a typed query, opens a note or the add screen, and deletes a
 * note on long press. Notes live as a JSON array of string-keyed maps under "allnotes" in the
 * "notesave" preferences. onStart loads that array into notesmap for display and keeps its JSON in
 * saved. The search rebuilds notesmap from saved, so notes hidden by one query return with the
 * next. Click and delete map a shown row back to saved through _fullIndex. A connectivity request
 * at start shows a banner on success and writes an impression record to Firebase Realtime
 * Database; tapping the banner writes a click record and opens a web page.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NotesActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private Toolbar _toolbar;
	
	/**
	 * JSON of the full, unfiltered note list: search, click and delete read it, and delete writes
	 * it back to preferences.
	 */
	private String saved = "";
	/**
	 * r and length are the search loop's index and count, kept as doubles and cast to int at each
	 * use.
	 */
	private double r = 0;
	private double length = 0;
	private String notetitle = "";
	private String notecategory = "";
	private String notedate = "";
	
	/**
	 * Rows shown by listview1: every note after onStart, only the matches after a search.
	 * Listview1Adapter is built on this same list object and getView reads this field, so a
	 * removal here plus notifyDataSetChanged updates the rows.
	 */
	private ArrayList<HashMap<String, Object>> notesmap = new ArrayList<>();
	/**
	 * One Intent reused for every navigation; its target class is set again before each
	 * startActivity.
	 */
	private Intent no = new Intent();
	
	private LinearLayout linear1;
	private ListView listview1;
	private ImageView imageview2;
	private TextView textview1;
	private ImageView imageview3;
	private EditText edittext1;
	private ImageView imageview4;
	private ImageView imageview1;
	
	private SharedPreferences notes;
	private AlertDialog.Builder notesdialog;
	/**
	 * Holds "allnotes" (the note array as JSON) and "pos" (the opened note's index as text).
	 */
	private SharedPreferences notesave;
	/**
	 * Only its "country" string is read here, as a segment in the ad record paths.
	 */
	private SharedPreferences configuration;
	
	private RequestNetwork checknet;
	private RequestNetwork.RequestListener _checknet_request_listener;
	private Calendar transtime = Calendar.getInstance();
	private TimerTask showad;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.notes);
		// Runs before initialize(), which attaches a listener to the ads reference.
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// The up arrow is shown, and a tap on it is handled like Back.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		listview1 = (ListView) findViewById(R.id.listview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		notes = getSharedPreferences("notes", Activity.MODE_PRIVATE);
		notesdialog = new AlertDialog.Builder(this);
		notesave = getSharedPreferences("notesave", Activity.MODE_PRIVATE);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		checknet = new RequestNetwork(this);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, final int _param3, long _param4) {
				final int _position = _param3;
				// The position is stored as a string, so position 3 becomes "3". With the search on,
				// notesmap holds only the matches, in order: pos is the tapped note's index in saved.
				ArrayList<HashMap<String, Object>> _all = new Gson().fromJson(saved, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				// commit() writes synchronously, so "pos" is stored before the next screen starts.
				// Example: with full list [A,B,C,D] and the search showing [B,D], tapping row 1
				// stores "3".
				notesave.edit().putString("pos", String.valueOf(_fullIndex(_all, _position))).commit();
				no.setClass(getApplicationContext(), NotescategoryActivity.class);
				startActivity(no);
			}
		});
		
		listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _param1, View _param2, final int _param3, long _param4) {
				final int _position = _param3;
				// The builder is shared; each long press sets its title and buttons again, then
				// creates a new dialog.
				notesdialog.setTitle("Delete this item?");
				notesdialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// _position indexes the list currently shown, which is notesmap; the note also
						// leaves the full list (saved), which keeps the notes the search hides.
						ArrayList<HashMap<String, Object>> _all = new Gson().fromJson(saved, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						// _fullIndex reads notesmap, so this must run before the next line removes
						// the shown entry.
						_all.remove(_fullIndex(_all, _position));
						notesmap.remove(_position);
						saved = new Gson().toJson(_all);
						// Persisting here lets later searches and the next onStart see the
						// deletion.
						notesave.edit().putString("allnotes", saved).commit();
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
					}
				});
				notesdialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				notesdialog.create().show();
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Record the banner click under ads/adspot23, then open the advertising page
				transtime = Calendar.getInstance();
				// A new map for each tap keeps keys from an earlier write from being sent again.
				adspot23 = new HashMap<>();
				// All four keys use one transtime, so they share one timestamp. Keys containing
				// "/" make updateChildren write the nested paths they name, such as
				// country/<country>/<yyyy-MM-dd>/<HH:mm:ss>/.
				adspot23.put("user".concat("/").concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))), "");
				adspot23.put("country".concat("/".concat(configuration.getString("country", ""))).concat("/").concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat("")), (configuration.getString("country", "")).concat("/".concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))).concat("/".concat("")));
				adspot23.put("date".concat("/".concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())))).concat("/".concat("".concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))), (configuration.getString("country", "")).concat("/".concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))).concat("/".concat("")));
				// HH is the 24-hour clock, so 09:05:00 and 21:05:00 give their own keys.
				adspot23.put("all_clicks".concat("/".concat("clicked_ad".concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				// The keys are relative to ads/adspot23/Adspot23_banner_clicks. Two taps in the
				// same second build the same keys, and the later write replaces the earlier one.
				ads.child("Adspot23_banner_clicks").updateChildren(adspot23);
				// ACTION_VIEW with a web address hands the page to whichever app handles that
				// link.
				adinte.setAction(Intent.ACTION_VIEW);
				adinte.setData(Uri.parse("http://adspot.example/advertising"));
				startActivity(adinte);
			}
		});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Search mode: the title and add button hide, and the query field and close button
				// appear.
				imageview1.setVisibility(View.GONE);
				textview1.setVisibility(View.GONE);
				edittext1.setVisibility(View.VISIBLE);
				imageview4.setVisibility(View.VISIBLE);
			}
		});
		
		edittext1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				// Rebuilt from saved on every keystroke, so deleting characters brings back notes
				// the longer query had removed. Gson returns null for the empty saved that holds
				// before any notes load, hence the fallback.
				notesmap = new Gson().fromJson(saved, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				if (notesmap == null) {
					notesmap = new ArrayList<>();
				}
				// length is fixed at the starting count. r starts at the last index and counts
				// down, so removing index r never shifts an index still to be checked.
				length = notesmap.size();
				r = notesmap.size() - 1;
				// Walk backwards and drop notes whose title, category and date all miss the query
				for(int _repeat9 = 0; _repeat9 < (int)(length); _repeat9++) {
					notetitle = notesmap.get((int)r).get("title").toString();
					notecategory = notesmap.get((int)r).get("category").toString();
					notedate = notesmap.get((int)r).get("date").toString();
					// A note stays if its title, category or date contains the query, ignoring
					// case. A query longer than a field cannot be inside it, so that field is
					// skipped. Example: "min" keeps a note titled "Budget" whose category is
					// "Minutes". An empty query is contained in every string, so every note stays.
					if (_charSeq.length() <= notetitle.length()) {
						if (notetitle.toLowerCase().contains(_charSeq.toLowerCase())) {
							
						}
						else {
							if (_charSeq.length() <= notecategory.length()) {
								if (notecategory.toLowerCase().contains(_charSeq.toLowerCase())) {
									
								}
								else {
									if (_charSeq.length() <= notedate.length()) {
										if (notedate.toLowerCase().contains(_charSeq.toLowerCase())) {
											
										}
										else {
											// Reached only after the title and category have both
											// missed; the date is the last chance.
											notesmap.remove((int)(r));
										}
									}
									else {
										notesmap.remove((int)(r));
									}
								}
							}
							else {
								if (_charSeq.length() <= notedate.length()) {
									if (notedate.toLowerCase().contains(_charSeq.toLowerCase())) {
										
									}
									else {
										notesmap.remove((int)(r));
									}
								}
								else {
									notesmap.remove((int)(r));
								}
							}
						}
					}
					else {
						if (_charSeq.length() <= notecategory.length()) {
							if (notecategory.toLowerCase().contains(_charSeq.toLowerCase())) {
								
							}
							else {
								if (_charSeq.length() <= notedate.length()) {
									if (notedate.toLowerCase().contains(_charSeq.toLowerCase())) {
										
									}
									else {
										notesmap.remove((int)(r));
									}
								}
								else {
									notesmap.remove((int)(r));
								}
							}
						}
						else {
							if (_charSeq.length() <= notedate.length()) {
								if (notedate.toLowerCase().contains(_charSeq.toLowerCase())) {
									
								}
								else {
									notesmap.remove((int)(r));
								}
							}
							else {
								notesmap.remove((int)(r));
							}
						}
					}
					r--;
				}
				// A new adapter is needed because notesmap now refers to a new list, while the old
				// adapter still holds the previous one.
				listview1.setAdapter(new Listview1Adapter(notesmap));
				((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Leaves search mode by starting this screen again with FLAG_ACTIVITY_CLEAR_TOP,
				// which clears the activities above an existing instance of it.
				no.setClass(getApplicationContext(), NotesActivity.class);
				no.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(no);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// "pos" was set to the empty string by onStart, so this opens
				// NotescategoryActivity with no note index.
				no.setClass(getApplicationContext(), NotescategoryActivity.class);
				startActivity(no);
			}
		});
		
		_checknet_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				// Online: show the banner and record an impression under ads/adspot23
				imageview2.setVisibility(View.VISIBLE);
				transtime = Calendar.getInstance();
				// Same key layout as the banner click, but written under
				// Adspot23_banner_impressions, with the single non-empty value under all_views.
				adspot23 = new HashMap<>();
				adspot23.put("user".concat("/").concat("".concat("/".concat(configuration.getString("country", ""))).concat("/").concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))), "");
				adspot23.put("country".concat("/".concat(configuration.getString("country", ""))).concat("/").concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat("")), (configuration.getString("country", "")).concat("/".concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))).concat("/".concat("")));
				adspot23.put("date".concat("/".concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())))).concat("/".concat("".concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))), (configuration.getString("country", "")).concat("/".concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))).concat("/".concat("")));
				adspot23.put("all_views".concat("/".concat("viewed_ad".concat((new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat((new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				ads.child("Adspot23_banner_impressions").updateChildren(adspot23);
			}
			
			// On failure the banner stays hidden, as set in initializeLogic.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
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
		// Attached once per activity instance; onDestroy removes the same listener object.
		ads.addChildEventListener(_ads_child_listener);
	}
	
	private void initializeLogic() {
		// The banner, the close button and the query field start hidden. Only a successful
		// checknet response reveals the banner.
		imageview2.setVisibility(View.GONE);
		imageview4.setVisibility(View.GONE);
		edittext1.setVisibility(View.GONE);
		// The request only checks connectivity; the response body is ignored.
		checknet.startRequestNetwork("GET", "https://google.com", "a", _checknet_request_listener);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Cleared each time the screen becomes visible, so a stale index from an earlier tap does
		// not carry over to the add button.
		notesave.edit().putString("pos", "").commit();
		// Skipped when nothing is stored, since Gson gives null for the empty string.
		if (!notesave.getString("allnotes", "").equals("")) {
			notesmap = new Gson().fromJson(notesave.getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			listview1.setAdapter(new Listview1Adapter(notesmap));
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
			// saved is rebuilt from the parsed list and matches the stored array's content.
			saved = new Gson().toJson(notesmap);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching the listener added in initialize() stops Firebase callbacks for this destroyed
		// activity.
		ads.removeEventListener(_ads_child_listener);
		_timer.cancel();
	}
	
	/**
	 * The index in the full list of the shown note at this position. The search keeps the notes'
	 * order, so the shown notes are matched to the full list in turn.
	 */
	private int _fullIndex(ArrayList<HashMap<String, Object>> _all, int _position) {
		// Requires notesmap to list notes in the same order as _all. Trace for _all [A,B,C,D],
		// notesmap [B,D], position 1: A≠B gives _full 0; B=B makes _j 1 and _full 1; C≠D gives
		// _full 2; D=D makes _j 2 and _full 3; the loop exits and returns 3.
		int _full = -1;
		// Notes compare by HashMap.equals, so two notes with identical fields are matched in
		// order, earliest first.
		for (int _j = 0; _j <= _position; _full++) if (_all.get(_full + 1).equals(notesmap.get(_j))) _j++;
		return _full;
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
		// Both ends are included: for min 1 and max 6, nextInt(6) gives 0 to 5, and adding 1 gives
		// 1 to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only positions whose checked value is true are collected, each as a double.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts a dp value to pixels using the display density.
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
	 * _data only sets the row count; getView takes each row's fields from the activity's notesmap.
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
			// The id is the row position, so ids are not stable across filtering.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled row view is reused, and a new one is inflated only when none is passed
			// in.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.noteshome, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			final TextView category = (TextView) _view.findViewById(R.id.category);
			final TextView date = (TextView) _view.findViewById(R.id.date);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			final TextView title = (TextView) _view.findViewById(R.id.title);
			
			title.setText(notesmap.get(_position).get("title").toString());
			category.setText(notesmap.get(_position).get("category").toString());
			date.setText(notesmap.get(_position).get("date").toString());
			// Each of the four known categories sets its own colors on the category label, the
			// date text and background, and textview2.
			if (category.getText().toString().equals("Conference")) {
				category.setBackgroundColor(0xFF607D8B);
				date.setBackgroundColor(0xFFE0F2F1);
				date.setTextColor(0xFF607D8B);
				textview2.setBackgroundColor(0xFF607D8B);
			}
			if (category.getText().toString().equals("Discussion")) {
				category.setBackgroundColor(0xFF2196F3);
				date.setBackgroundColor(0xFFC8E6C9);
				date.setTextColor(0xFF2196F3);
				textview2.setBackgroundColor(0xFF2196F3);
			}
			if (category.getText().toString().equals("Minutes")) {
				category.setBackgroundColor(0xFF795548);
				date.setBackgroundColor(0xFFFFECB3);
				date.setTextColor(0xFF795548);
				textview2.setBackgroundColor(0xFF795548);
			}
			if (category.getText().toString().equals("Ideas")) {
				category.setBackgroundColor(0xFF000000);
				date.setBackgroundColor(0xFFCFD8DC);
				date.setTextColor(0xFF000000);
				textview2.setBackgroundColor(0xFF000000);
			}
			
			return _view;
		}
	}
	
	/**
	 * Rebuilt before each write, with up to four path keys per banner event.
	 */
	private HashMap<String, Object> adspot23 = new HashMap<>();
	private Intent adinte = new Intent();
	/**
	 * Built when the field is initialized; clicks and impressions are written to two separate
	 * children of this path.
	 */
	private DatabaseReference ads = _firebase.getReference("ads/adspot23");
	private ChildEventListener _ads_child_listener;
}
