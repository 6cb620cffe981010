/*
 * Works out, for up to five products, each product's share of the monthly fixed cost and its total
 * cost per unit. onStart loads a monthly fixed cost and a monthly variable cost total from two
 * other preference files. The user types a variable cost per unit in each row. Text watchers on
 * the two totals and the five vc fields parse the text into double fields and call _calculate.
 * _calculate derives one charge ratio and rewrites every row's fc and tc text with two decimals.
 * The save button stores the row texts in "costingretailer", and onCreate reads them back before
 * onStart reloads the totals and triggers the final recalculation.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * All state lives in the views and in the double fields below. Every watcher and click runs on the
 * UI thread, so _calculate always reads the values the latest watcher parsed.
 */
public class CostingformretailerActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	/**
	 * Monthly fixed cost parsed from fixedcostpermonth, 0 while that field has no digit; the
	 * numerator of the charge in _calculate.
	 */
	private double fcpermon = 0;
	/**
	 * Numeric mirror of totalvariablecostpm and the divisor in _calculate. While it is 0 the charge
	 * counts as 0.
	 */
	private double totalvariable = 0;
	private double percentile = 0;
	/**
	 * Charge from the last _calculate run, fcpermon / totalvariable; each row multiplies its own
	 * vcp by it.
	 */
	private double fixedcostchar = 0;
	/**
	 * vcp1..vcp5 hold the variable cost per unit parsed from vc1..vc5 by their watchers, with
	 * index n matching row n.
	 */
	private double vcp1 = 0;
	private double vcp2 = 0;
	private double vcp3 = 0;
	private double vcp4 = 0;
	private double vcp5 = 0;
	/**
	 * fcc1..fcc5 hold row n's fixed cost share, vcp n times the charge, as written to fc n.
	 */
	private double fcc1 = 0;
	private double fcc2 = 0;
	private double fcc3 = 0;
	private double fcc4 = 0;
	private double fcc5 = 0;
	/**
	 * cos1..cos5 hold row n's total cost, vcp plus fcc, as written to tc n. These fields share
	 * names with the preference keys cos3..cos22 but have no link to them.
	 */
	private double cos1 = 0;
	private double cos2 = 0;
	private double cos3 = 0;
	private double cos4 = 0;
	private double cos5 = 0;
	private double cos6 = 0;
	
	/**
	 * One Intent is reused for every button1 click; setClass sets its target again each time
	 * before startActivity.
	 */
	private Intent retailerintent = new Intent();
	
	private LinearLayout linear18;
	private LinearLayout linear19;
	private LinearLayout linear22;
	private LinearLayout linear23;
	private LinearLayout linear24;
	private LinearLayout linear25;
	private LinearLayout linear26;
	private LinearLayout linear27;
	private LinearLayout linear33;
	private LinearLayout linear32;
	private LinearLayout linear20;
	private LinearLayout linear35;
	private LinearLayout linear36;
	private LinearLayout linear21;
	private LinearLayout linear28;
	private LinearLayout linear29;
	private LinearLayout linear30;
	private LinearLayout linear31;
	private LinearLayout linear34;
	
	private HorizontalScrollView hscroll8;
	private ScrollView vscroll8;
	
	private TextView textview11;
	private TextView textview24;
	private TextView fixedcostcharge;
	private TextView textview18;
	private TextView textview19;
	private TextView textview20;
	private TextView textview21;
	private TextView textview22;
	private TextView textview23;
	
	private EditText fixedcostpermonth;
	private EditText totalvariablecostpm;
	private EditText product1;
	private EditText vc1;
	private EditText fc1;
	private EditText tc1;
	private EditText product2;
	private EditText vc2;
	private EditText fc2;
	private EditText tc2;
	private EditText product3;
	private EditText vc3;
	private EditText fc3;
	private EditText tc3;
	private EditText product4;
	private EditText vc4;
	private EditText fc4;
	private EditText tc4;
	private EditText product5;
	private EditText vc5;
	private EditText fc5;
	private EditText tc5;
	
	private Button button1;
	private Button button2;
	
	/**
	 * Holds the saved product rows under keys cos3..cos22; the only preference file this screen
	 * writes.
	 */
	private SharedPreferences costingretailer;
	/**
	 * Read only in onStart, for key fcc11, the monthly fixed cost; this screen never writes it.
	 */
	private SharedPreferences fixedcostcalculator;
	/**
	 * Read only in onStart, for key vcp33, the monthly variable cost total; this screen never
	 * writes it.
	 */
	private SharedPreferences vcperitems;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because its findViewById calls look up views
		// in this layout.
		setContentView(R.layout.costingformretailer);
		FirebaseApp.initializeApp(this);
		// initialize must come first. initializeLogic's setText calls fire the watchers registered
		// there, and those watchers call _calculate, which needs every fc and tc field already
		// bound.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// setSupportActionBar has just run, so getSupportActionBar returns the toolbar's action
		// bar here.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The up arrow behaves like the back key; onBackPressed is not overridden in this class,
		// so it finishes the screen.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				onBackPressed();
			}
		});
		textview11 = findViewById(R.id.textview11);
		hscroll8 = findViewById(R.id.hscroll8);
		vscroll8 = findViewById(R.id.vscroll8);
		linear18 = findViewById(R.id.linear18);
		linear19 = findViewById(R.id.linear19);
		linear22 = findViewById(R.id.linear22);
		linear23 = findViewById(R.id.linear23);
		linear24 = findViewById(R.id.linear24);
		linear25 = findViewById(R.id.linear25);
		linear26 = findViewById(R.id.linear26);
		linear27 = findViewById(R.id.linear27);
		linear33 = findViewById(R.id.linear33);
		linear32 = findViewById(R.id.linear32);
		linear20 = findViewById(R.id.linear20);
		linear35 = findViewById(R.id.linear35);
		linear36 = findViewById(R.id.linear36);
		linear21 = findViewById(R.id.linear21);
		fixedcostpermonth = findViewById(R.id.fixedcostpermonth);
		totalvariablecostpm = findViewById(R.id.totalvariablecostpm);
		textview24 = findViewById(R.id.textview24);
		fixedcostcharge = findViewById(R.id.fixedcostcharge);
		linear28 = findViewById(R.id.linear28);
		linear29 = findViewById(R.id.linear29);
		linear30 = findViewById(R.id.linear30);
		linear31 = findViewById(R.id.linear31);
		textview18 = findViewById(R.id.textview18);
		textview19 = findViewById(R.id.textview19);
		textview20 = findViewById(R.id.textview20);
		textview21 = findViewById(R.id.textview21);
		product1 = findViewById(R.id.product1);
		vc1 = findViewById(R.id.vc1);
		fc1 = findViewById(R.id.fc1);
		tc1 = findViewById(R.id.tc1);
		product2 = findViewById(R.id.product2);
		vc2 = findViewById(R.id.vc2);
		fc2 = findViewById(R.id.fc2);
		tc2 = findViewById(R.id.tc2);
		product3 = findViewById(R.id.product3);
		vc3 = findViewById(R.id.vc3);
		fc3 = findViewById(R.id.fc3);
		tc3 = findViewById(R.id.tc3);
		product4 = findViewById(R.id.product4);
		vc4 = findViewById(R.id.vc4);
		fc4 = findViewById(R.id.fc4);
		tc4 = findViewById(R.id.tc4);
		product5 = findViewById(R.id.product5);
		vc5 = findViewById(R.id.vc5);
		fc5 = findViewById(R.id.fc5);
		tc5 = findViewById(R.id.tc5);
		linear34 = findViewById(R.id.linear34);
		textview22 = findViewById(R.id.textview22);
		textview23 = findViewById(R.id.textview23);
		button1 = findViewById(R.id.button1);
		button2 = findViewById(R.id.button2);
		// The same file name gives the same preferences to any activity of this app that opens it,
		// which is how the two totals reach this screen.
		costingretailer = getSharedPreferences("costingretailer", Activity.MODE_PRIVATE);
		fixedcostcalculator = getSharedPreferences("fixedcostcalculator", Activity.MODE_PRIVATE);
		vcperitems = getSharedPreferences("vcperitems", Activity.MODE_PRIVATE);
		
		// The total and vc watchers share one pattern. They read the field's current text rather
		// than _charSeq, treat text with no digit yet (empty, or a lone "." or "-") as 0, and
		// still recalculate. Clearing a field therefore resets every dependent row instead of
		// leaving stale numbers.
		fixedcostpermonth.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				// Each keystroke recalculates. Typing 1, then 15, then 150 runs _calculate three
				// times, ending with fcpermon 150.
				if (fixedcostpermonth.getText().toString().matches(".*\\d.*")) {
					fcpermon = Double.parseDouble(fixedcostpermonth.getText().toString());
					_calculate();
				}
				else {
					fcpermon = 0;
					_calculate();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		totalvariablecostpm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				if (totalvariablecostpm.getText().toString().matches(".*\\d.*")) {
					// Any non-zero value, negative ones included, becomes the divisor; only
					// exactly 0 makes _calculate fall back to a charge of 0.
					totalvariable = Double.parseDouble(totalvariablecostpm.getText().toString());
					_calculate();
				}
				else {
					totalvariable = 0;
					_calculate();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		// Each vc watcher updates only its own vcp, but _calculate rewrites all five rows. Editing
		// one row therefore also rewrites the fc and tc text of the others.
		vc1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				if (vc1.getText().toString().matches(".*\\d.*")) {
					vcp1 = Double.parseDouble(vc1.getText().toString());
					_calculate();
				}
				else {
					vcp1 = 0;
					_calculate();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		// The fc and tc watchers do nothing, so the setText calls _calculate makes on those fields
		// do not call _calculate again. Logic added to any of these ten watchers would run on
		// every recalculation.
		fc1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		tc1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		vc2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				if (vc2.getText().toString().matches(".*\\d.*")) {
					vcp2 = Double.parseDouble(vc2.getText().toString());
					_calculate();
				}
				else {
					vcp2 = 0;
					_calculate();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		fc2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		tc2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		vc3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				if (vc3.getText().toString().matches(".*\\d.*")) {
					vcp3 = Double.parseDouble(vc3.getText().toString());
					_calculate();
				}
				else {
					vcp3 = 0;
					_calculate();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		fc3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		tc3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		vc4.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				if (vc4.getText().toString().matches(".*\\d.*")) {
					vcp4 = Double.parseDouble(vc4.getText().toString());
					_calculate();
				}
				else {
					vcp4 = 0;
					_calculate();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		fc4.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		tc4.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		vc5.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				if (vc5.getText().toString().matches(".*\\d.*")) {
					vcp5 = Double.parseDouble(vc5.getText().toString());
					_calculate();
				}
				else {
					vcp5 = 0;
					_calculate();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		fc5.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		tc5.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		textview23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// startActivity leaves this screen on the back stack, so back returns here with
				// its current text. onStart then runs again and reloads the two totals.
				retailerintent.setClass(getApplicationContext(), LegalresponsibActivity.class);
				startActivity(retailerintent);
			}
		});
		
		// Saves the twenty product-row strings under keys cos3..cos22, four per row in the order
		// product, vc, fc, tc. initializeLogic reads the same keys back, so both lists must change
		// together. Each put is committed synchronously on its own. The monthly totals are not
		// saved by this screen. The fc and tc texts saved here are whatever _calculate last
		// formatted.
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Row n starts at key cos(4n-1) and takes four keys. Row 1 uses cos3..cos6, row 3
				// starts at cos11, and row 5 ends at cos22.
				costingretailer.edit().putString("cos3", product1.getText().toString()).commit();
				costingretailer.edit().putString("cos4", vc1.getText().toString()).commit();
				costingretailer.edit().putString("cos5", fc1.getText().toString()).commit();
				costingretailer.edit().putString("cos6", tc1.getText().toString()).commit();
				costingretailer.edit().putString("cos7", product2.getText().toString()).commit();
				costingretailer.edit().putString("cos8", vc2.getText().toString()).commit();
				costingretailer.edit().putString("cos9", fc2.getText().toString()).commit();
				costingretailer.edit().putString("cos10", tc2.getText().toString()).commit();
				costingretailer.edit().putString("cos11", product3.getText().toString()).commit();
				costingretailer.edit().putString("cos12", vc3.getText().toString()).commit();
				costingretailer.edit().putString("cos13", fc3.getText().toString()).commit();
				costingretailer.edit().putString("cos14", tc3.getText().toString()).commit();
				costingretailer.edit().putString("cos15", product4.getText().toString()).commit();
				costingretailer.edit().putString("cos16", vc4.getText().toString()).commit();
				costingretailer.edit().putString("cos17", fc4.getText().toString()).commit();
				costingretailer.edit().putString("cos18", tc4.getText().toString()).commit();
				costingretailer.edit().putString("cos19", product5.getText().toString()).commit();
				costingretailer.edit().putString("cos20", vc5.getText().toString()).commit();
				costingretailer.edit().putString("cos21", fc5.getText().toString()).commit();
				costingretailer.edit().putString("cos22", tc5.getText().toString()).commit();
				SketchwareUtil.showMessage(getApplicationContext(), "Your data has been successfully saved");
			}
		});
	}
	
	private void initializeLogic() {
		// The advice refers to the tc column: pricing a product below its row's total cost per
		// unit is the loss case it warns about.
		textview23.setText("DO NOT SELL your products at a price below the total cost per unit. Any price below that will result in your business incurring losses.\n\n1.The goal is to lower your fixed cost charge. Start by lowering unnecessary expenditure. \nTip: Cut unnecessary costs, automate tasks, re-use and recycle items such as plastics.\n\n2. Find ways of increasing your sales. This increases your variable costs and spreads your fixed costs over a large number of products. \nThis lowers your fixed cost charge and gives your business a competitive edge");
		// The product rows are restored once, when the screen is created, so text typed but not
		// saved survives a return to the screen.
		product1.setText(costingretailer.getString("cos3", ""));
		// Setting vc1 fires its watcher before onStart has loaded the totals. _calculate therefore
		// runs with a charge of 0: every fc field shows 0.00 and every tc field shows its row's
		// vcp, which is still 0 for rows 2 to 5.
		vc1.setText(costingretailer.getString("cos4", ""));
		// Each saved fc and tc string set here is overwritten when the next vc setText fires
		// _calculate. When this method ends, only fc5 and tc5 still show saved text, and the
		// recalculation from onStart replaces those too.
		fc1.setText(costingretailer.getString("cos5", ""));
		tc1.setText(costingretailer.getString("cos6", ""));
		product2.setText(costingretailer.getString("cos7", ""));
		vc2.setText(costingretailer.getString("cos8", ""));
		fc2.setText(costingretailer.getString("cos9", ""));
		tc2.setText(costingretailer.getString("cos10", ""));
		product3.setText(costingretailer.getString("cos11", ""));
		vc3.setText(costingretailer.getString("cos12", ""));
		fc3.setText(costingretailer.getString("cos13", ""));
		tc3.setText(costingretailer.getString("cos14", ""));
		product4.setText(costingretailer.getString("cos15", ""));
		vc4.setText(costingretailer.getString("cos16", ""));
		fc4.setText(costingretailer.getString("cos17", ""));
		tc4.setText(costingretailer.getString("cos18", ""));
		product5.setText(costingretailer.getString("cos19", ""));
		vc5.setText(costingretailer.getString("cos20", ""));
		fc5.setText(costingretailer.getString("cos21", ""));
		tc5.setText(costingretailer.getString("cos22", ""));
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// No result is handled here. This class opens LegalresponsibActivity with startActivity,
		// not startActivityForResult, so nothing comes back from it.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * Restoring the two totals fires their watchers, so loading them also recalculates. The rows
	 * restored in initializeLogic come first, so every fc/tc field is computed afresh from the vc
	 * fields and the current totals.
	 */
	@Override
	public void onStart() {
		// onStart runs again each time the screen returns to the foreground, for example back from
		// LegalresponsibActivity. Any edit to the two total fields is then replaced by the stored
		// values, and every row recalculates.
		super.onStart();
		// A missing key loads as "", which has no digit, so the watcher sets fcpermon to 0.
		fixedcostpermonth.setText(fixedcostcalculator.getString("fcc11", ""));
		// If vcp33 is missing or 0, totalvariable is 0. Every fc then shows 0.00 and every tc
		// equals its row's vc.
		totalvariablecostpm.setText(vcperitems.getString("vcp33", ""));
	}
	
	// Fixed cost charge = monthly fixed cost / monthly variable cost; each product's
	// fixed cost share is its variable cost times that charge, total cost is the sum.
	private void _calculate() {
		// With no monthly variable cost (0) there is nothing to spread the fixed cost over, so
		// the charge counts as 0 rather than Infinity or NaN.
		fixedcostchar = totalvariable == 0 ? 0 : fcpermon / totalvariable;
		fixedcostcharge.setText(String.valueOf(fixedcostchar));
		// The second setText replaces the first, so the field ends with two decimals. A charge of
		// 1/3 shows 0.33, because DecimalFormat rounds half-even by default. The decimal separator
		// follows the device's default locale.
		fixedcostcharge.setText(new DecimalFormat("0.00").format(fixedcostchar));
		// A product with an empty vc field has vcp = 0, so its fixed share is 0.
		fcc1 = vcp1 * fixedcostchar;
		// The long cast truncates, so 5.75 would show "5" for an instant; the next line replaces
		// it with "5.75".
		fc1.setText(String.valueOf((long)(fcc1)));
		fc1.setText(new DecimalFormat("0.00").format(fcc1));
		fcc2 = vcp2 * fixedcostchar;
		fc2.setText(String.valueOf((long)(fcc2)));
		fc2.setText(new DecimalFormat("0.00").format(fcc2));
		fcc3 = vcp3 * fixedcostchar;
		fc3.setText(String.valueOf((long)(fcc3)));
		fc3.setText(new DecimalFormat("0.00").format(fcc3));
		fcc4 = vcp4 * fixedcostchar;
		fc4.setText(String.valueOf((long)(fcc4)));
		fc4.setText(new DecimalFormat("0.00").format(fcc4));
		fcc5 = vcp5 * fixedcostchar;
		fc5.setText(String.valueOf((long)(fcc5)));
		fc5.setText(new DecimalFormat("0.00").format(fcc5));
		// Worked example: a fixed cost of 1000 and a variable total of 4000 give a charge of 0.25.
		// A row with vc 20 gets fcc 5.00 and total 25.00.
		cos1 = vcp1 + fcc1;
		tc1.setText(String.valueOf((long)(cos1)));
		tc1.setText(new DecimalFormat("0.00").format(cos1));
		cos2 = vcp2 + fcc2;
		tc2.setText(String.valueOf((long)(cos2)));
		tc2.setText(new DecimalFormat("0.00").format(cos2));
		cos3 = vcp3 + fcc3;
		tc3.setText(String.valueOf((long)(cos3)));
		tc3.setText(new DecimalFormat("0.00").format(cos3));
		cos4 = vcp4 + fcc4;
		tc4.setText(String.valueOf((long)(cos4)));
		tc4.setText(new DecimalFormat("0.00").format(cos4));
		cos5 = vcp5 + fcc5;
		tc5.setText(String.valueOf((long)(cos5)));
		tc5.setText(new DecimalFormat("0.00").format(cos5));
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
	public float getDip(int _input){
		// Converts dp to pixels with the current display density; 16 at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width in pixels from the current display metrics, which follows the current orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		// Height in pixels from the same display metrics as getDisplayWidthPixels.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
