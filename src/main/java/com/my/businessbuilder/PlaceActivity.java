/*
 * Shows a form for the place and distribution part of a business plan and keeps the answers in the
 * "place data" preferences file. onCreate finds the views and wires the listeners, then restores
 * saved values. onStart later swaps the labels to French when the "settings" file asks for it.
 * Each of the four sales-channel checkboxes writes its own flag (c1–c4) on every change, while the
 * six text fields are stored as val1–val6 only when the save button is pressed. The home, back and
 * next buttons share one Intent to open other screens.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Random;

public class PlaceActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private TextView headerplace;
	private ScrollView vscroll2;
	private LinearLayout linear1;
	private LinearLayout linear8;
	private LinearLayout linear14;
	private LinearLayout linear18;
	private LinearLayout linear16;
	private LinearLayout linear20;
	private LinearLayout linear19;
	private LinearLayout linear21;
	private LinearLayout linear6;
	private LinearLayout linear3;
	private LinearLayout linear12;
	private TextView location;
	private LinearLayout linear15;
	private EditText edittext1;
	private TextView locoreasons;
	private LinearLayout linear17;
	private EditText edittext2;
	private TextView cost;
	private LinearLayout linear22;
	private LinearLayout linear2;
	private LinearLayout linear10;
	private TextView monthlycostis;
	private EditText edittext3;
	private TextView thisincludes;
	private EditText edittext4;
	private TextView sellto;
	private LinearLayout linear11;
	private CheckBox directly;
	private CheckBox retailers;
	private CheckBox wholesalers;
	private CheckBox other;
	private EditText edittext5;
	private TextView methodchosenfor;
	private LinearLayout linear13;
	private EditText edittext6;
	private Button homebtn;
	private Button backbtn;
	private Button savebtn;
	private Button nextbtn;
	
	/**
	 * Holds the form's answers: keys c1–c4 hold "1" or "" for the checkboxes, and val1–val10 hold
	 * text written by the save button.
	 */
	private SharedPreferences placedata;
	/**
	 * Read here only for its "language" key in onStart; this screen never writes to it.
	 */
	private SharedPreferences settings;
	/**
	 * One Intent shared by the three navigation buttons; each click calls setClass, which replaces
	 * the previous target before startActivity runs.
	 */
	private Intent placeintent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.place);
		FirebaseApp.initializeApp(this);
		// initialize must run before initializeLogic, because initializeLogic reads the view
		// fields and the placedata preferences that initialize assigns.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// Shows the toolbar's up arrow; its click is routed to onBackPressed below, so it acts
		// like the system back key rather than opening a fixed screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		headerplace = (TextView) findViewById(R.id.headerplace);
		vscroll2 = (ScrollView) findViewById(R.id.vscroll2);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		linear20 = (LinearLayout) findViewById(R.id.linear20);
		linear19 = (LinearLayout) findViewById(R.id.linear19);
		linear21 = (LinearLayout) findViewById(R.id.linear21);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		location = (TextView) findViewById(R.id.location);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		locoreasons = (TextView) findViewById(R.id.locoreasons);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		cost = (TextView) findViewById(R.id.cost);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		monthlycostis = (TextView) findViewById(R.id.monthlycostis);
		edittext3 = (EditText) findViewById(R.id.edittext3);
		thisincludes = (TextView) findViewById(R.id.thisincludes);
		edittext4 = (EditText) findViewById(R.id.edittext4);
		sellto = (TextView) findViewById(R.id.sellto);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		directly = (CheckBox) findViewById(R.id.directly);
		retailers = (CheckBox) findViewById(R.id.retailers);
		wholesalers = (CheckBox) findViewById(R.id.wholesalers);
		other = (CheckBox) findViewById(R.id.other);
		edittext5 = (EditText) findViewById(R.id.edittext5);
		methodchosenfor = (TextView) findViewById(R.id.methodchosenfor);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		edittext6 = (EditText) findViewById(R.id.edittext6);
		homebtn = (Button) findViewById(R.id.homebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		savebtn = (Button) findViewById(R.id.savebtn);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		placedata = getSharedPreferences("place data", Activity.MODE_PRIVATE);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		
		// Every change, whether from a tap or from setChecked in initializeLogic, commits the flag
		// at once and recolours the box: green when checked, grey when not. Calling setChecked
		// with the state the box already has does not call the listener again, so the inner
		// setChecked does not loop.
		directly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				boolean _isChecked = _param2;
				if (_isChecked) {
					placedata.edit().putString("c1", "1").commit();
					directly.setChecked(true);
					directly.setTextColor(0xFF4CAF50);
				}
				else {
					placedata.edit().putString("c1", "").commit();
					directly.setChecked(false);
					directly.setTextColor(0xFF607D8B);
				}
			}
		});
		
		// Same pattern as the first box, with the flag stored under c2.
		retailers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				boolean _isChecked = _param2;
				if (_isChecked) {
					placedata.edit().putString("c2", "1").commit();
					retailers.setChecked(true);
					retailers.setTextColor(0xFF4CAF50);
				}
				else {
					placedata.edit().putString("c2", "").commit();
					retailers.setChecked(false);
					retailers.setTextColor(0xFF607D8B);
				}
			}
		});
		
		// Same pattern, with the flag stored under c3.
		wholesalers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				boolean _isChecked = _param2;
				if (_isChecked) {
					placedata.edit().putString("c3", "1").commit();
					wholesalers.setChecked(true);
					wholesalers.setTextColor(0xFF4CAF50);
				}
				else {
					placedata.edit().putString("c3", "").commit();
					wholesalers.setChecked(false);
					wholesalers.setTextColor(0xFF607D8B);
				}
			}
		});
		
		// Same pattern, with the flag stored under c4.
		other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				boolean _isChecked = _param2;
				if (_isChecked) {
					placedata.edit().putString("c4", "1").commit();
					other.setChecked(true);
					other.setTextColor(0xFF4CAF50);
				}
				else {
					placedata.edit().putString("c4", "").commit();
					other.setChecked(false);
					other.setTextColor(0xFF607D8B);
				}
			}
		});
		
		// No flags are set on the intent, so the launch follows the target screen's declared
		// launch mode.
		homebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				placeintent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(placeintent);
			}
		});
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button always opens PriceActivity by name, unlike the toolbar arrow,
				// which goes to whatever screen is below this one.
				placeintent.setClass(getApplicationContext(), PriceActivity.class);
				startActivity(placeintent);
			}
		});
		
		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each line opens its own editor and commits synchronously, so ten separate writes
				// happen on the main thread; the text fields are saved only here, never while the
				// user types.
				placedata.edit().putString("val1", edittext1.getText().toString()).commit();
				placedata.edit().putString("val2", edittext2.getText().toString()).commit();
				placedata.edit().putString("val3", edittext3.getText().toString()).commit();
				placedata.edit().putString("val4", edittext4.getText().toString()).commit();
				placedata.edit().putString("val5", edittext5.getText().toString()).commit();
				placedata.edit().putString("val6", edittext6.getText().toString()).commit();
				// val7–val10 store the checkbox labels, not their states, so after onStart
				// switches to French they hold the French labels; the checked states live in
				// c1–c4.
				placedata.edit().putString("val7", directly.getText().toString()).commit();
				placedata.edit().putString("val8", retailers.getText().toString()).commit();
				placedata.edit().putString("val9", wholesalers.getText().toString()).commit();
				placedata.edit().putString("val10", other.getText().toString()).commit();
				SketchwareUtil.showMessage(getApplicationContext(), "Your data has been successfully saved");
			}
		});
		
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				placeintent.setClass(getApplicationContext(), PromotionActivity.class);
				startActivity(placeintent);
			}
		});
	}
	
	private void initializeLogic() {
		// Grey is set first because setChecked calls the listener only when the state changes. A
		// box already in the restored state gets no callback and keeps this grey, while a box that
		// flips gets its colour from the listener.
		directly.setTextColor(0xFF607D8B);
		// Only the exact string "1" counts as checked; a missing key reads as "" and leaves the
		// box unchecked.
		if (placedata.getString("c1", "").equals("1")) {
			directly.setChecked(true);
		}
		else {
			directly.setChecked(false);
		}
		retailers.setTextColor(0xFF607D8B);
		if (placedata.getString("c2", "").equals("1")) {
			retailers.setChecked(true);
		}
		else {
			retailers.setChecked(false);
		}
		wholesalers.setTextColor(0xFF607D8B);
		if (placedata.getString("c3", "").equals("1")) {
			wholesalers.setChecked(true);
		}
		else {
			wholesalers.setChecked(false);
		}
		other.setTextColor(0xFF607D8B);
		if (placedata.getString("c4", "").equals("1")) {
			other.setChecked(true);
		}
		else {
			other.setChecked(false);
		}
		// Restored once, when the screen is created, so text typed but not saved survives a
		// return to the screen.
		edittext1.setText(placedata.getString("val1", ""));
		edittext2.setText(placedata.getString("val2", ""));
		edittext3.setText(placedata.getString("val3", ""));
		edittext4.setText(placedata.getString("val4", ""));
		edittext5.setText(placedata.getString("val5", ""));
		edittext6.setText(placedata.getString("val6", ""));
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only delegates to the superclass; this screen starts its other screens with
		// startActivity, not for a result.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * Runs on every return to this screen. The fields are restored once, in initializeLogic, so
	 * unsaved typing is kept.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Only the exact value "French" changes the texts. Any other value, including a missing
		// key read as "", leaves whatever labels the views already show, whether from the layout
		// or from an earlier call.
		if (settings.getString("language", "").equals("French")) {
			setTitle("Constructeur d'entreprise");
			headerplace.setText("Lieu");
			location.setText("Emplacement");
			locoreasons.setText("Cet emplacement est choisi pour les raisons suivantes");
			cost.setText("Coût");
			monthlycostis.setText("Le coût mensuel de cet emplacement est");
			thisincludes.setText("Ceci comprend");
			sellto.setText("L'entreprise vendra à");
			// These four labels are also what the save button writes to val7–val10.
			directly.setText("Consumers directement");
			retailers.setText("Détaillants");
			wholesalers.setText("Grossistes");
			other.setText("Autre");
			methodchosenfor.setText("Cette méthode de distribution est choisie pour les raisons suivantes");
			homebtn.setText("D'accueil");
			backbtn.setText("Retourner");
			savebtn.setText("Enregistrer");
			nextbtn.setText("Suivant");
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast; the save button uses SketchwareUtil.showMessage rather than this
		// method.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// The coordinates are relative to the window holding the view, not the screen; index 0 is
		// x.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		// Index 1 of the same window-relative pair is y.
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: for min 3 and max 5, nextInt(3) gives 0 to 2, and adding 3
		// yields 3 to 5. If max is less than min, the bound is zero or negative and nextInt throws
		// IllegalArgumentException. A new Random is created on each call.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The array may also hold positions whose value is false, so each entry is tested; for
		// entries {1:true, 4:false, 6:true} the result is [1.0, 6.0].
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the current density: 16 dp at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Reads the width in pixels from the current display metrics, which follow the current
		// orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		// Reads the height in pixels from the same display metrics.
		return getResources().getDisplayMetrics().heightPixels;
	}
}
