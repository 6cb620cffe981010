/*
 * Loads the ten saved cost entries and the saved total into the form. On save it sums the entries
 * as doubles, shows the sum, and stores the ten texts plus the sum under their keys. The Next
 * button only opens the retailer costing form and does not save first, so that form sees just what
 * was last saved. totalcost carries the sum from the parse step to the display and storage steps
 * within the same click.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;

/**
 * Monthly fixed cost calculator. The ten costs are kept as "fcc1" to "fcc10" in the
 * "fixedcostcalculator" preferences and their sum as "fcc11", a plain decimal that the retailer
 * costing form reads as its fixed cost per month.
 */
public class FixedcostcalculatorActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	/**
	 * Holds the sum from the latest successful save click. It is zero until then and is read only
	 * inside the save handler.
	 */
	private double totalcost = 0;
	
	private TextView headerfixedcost;
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private TextView textview1;
	private EditText edittext1;
	private TextView textview2;
	private EditText edittext2;
	private TextView textview3;
	private EditText edittext3;
	private TextView textview4;
	private EditText edittext4;
	private TextView textview5;
	private EditText edittext5;
	private TextView textview6;
	private EditText edittext6;
	private TextView textview7;
	private EditText edittext7;
	private TextView textview8;
	private EditText edittext8;
	private TextView textview9;
	private EditText edittext9;
	private TextView textview10;
	private EditText edittext10;
	private LinearLayout linear2;
	private TextView textview11;
	private TextView total;
	private LinearLayout linear3;
	private Button savebtn;
	private Button nextbtn;
	
	private SharedPreferences fixedcostcalculator;
	/**
	 * Reused for each Next tap; setClass sets its target just before startActivity.
	 */
	private Intent fixedcostintent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.fixedcostcalculator);
		FirebaseApp.initializeApp(this);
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
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		headerfixedcost = (TextView) findViewById(R.id.headerfixedcost);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		textview1 = (TextView) findViewById(R.id.textview1);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		textview2 = (TextView) findViewById(R.id.textview2);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		textview3 = (TextView) findViewById(R.id.textview3);
		edittext3 = (EditText) findViewById(R.id.edittext3);
		textview4 = (TextView) findViewById(R.id.textview4);
		edittext4 = (EditText) findViewById(R.id.edittext4);
		textview5 = (TextView) findViewById(R.id.textview5);
		edittext5 = (EditText) findViewById(R.id.edittext5);
		textview6 = (TextView) findViewById(R.id.textview6);
		edittext6 = (EditText) findViewById(R.id.edittext6);
		textview7 = (TextView) findViewById(R.id.textview7);
		edittext7 = (EditText) findViewById(R.id.edittext7);
		textview8 = (TextView) findViewById(R.id.textview8);
		edittext8 = (EditText) findViewById(R.id.edittext8);
		textview9 = (TextView) findViewById(R.id.textview9);
		edittext9 = (EditText) findViewById(R.id.edittext9);
		textview10 = (TextView) findViewById(R.id.textview10);
		edittext10 = (EditText) findViewById(R.id.edittext10);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		textview11 = (TextView) findViewById(R.id.textview11);
		total = (TextView) findViewById(R.id.total);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		savebtn = (Button) findViewById(R.id.savebtn);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		fixedcostcalculator = getSharedPreferences("fixedcostcalculator", Activity.MODE_PRIVATE);
		
		// Sums the ten costs (an empty field counts as 0) and saves them with their total; text
		// that is not a number saves nothing.
		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// All ten fields are parsed before anything is written, so a bad entry in any
					// field leaves every stored value as it was. Example: 1200, 350.5 and eight
					// empty fields give 1550.5.
					totalcost = _amount(edittext1) + _amount(edittext2) + _amount(edittext3) + _amount(edittext4) + _amount(edittext5) + _amount(edittext6) + _amount(edittext7) + _amount(edittext8) + _amount(edittext9) + _amount(edittext10);
				}
				catch (NumberFormatException e) {
					SketchwareUtil.showMessage(getApplicationContext(), "Enter the costs as numbers");
					return;
				}
				// String.valueOf prints a double with at least one decimal place, so a sum of 1200
				// shows as "1200.0".
				total.setText(String.valueOf(totalcost));
				// The raw text is stored, not the parsed number, so reloading shows each field
				// exactly as it was typed, empty ones included.
				fixedcostcalculator.edit().putString("fcc1", edittext1.getText().toString()).commit();
				fixedcostcalculator.edit().putString("fcc2", edittext2.getText().toString()).commit();
				fixedcostcalculator.edit().putString("fcc3", edittext3.getText().toString()).commit();
				fixedcostcalculator.edit().putString("fcc4", edittext4.getText().toString()).commit();
				fixedcostcalculator.edit().putString("fcc5", edittext5.getText().toString()).commit();
				fixedcostcalculator.edit().putString("fcc6", edittext6.getText().toString()).commit();
				fixedcostcalculator.edit().putString("fcc7", edittext7.getText().toString()).commit();
				fixedcostcalculator.edit().putString("fcc8", edittext8.getText().toString()).commit();
				fixedcostcalculator.edit().putString("fcc9", edittext9.getText().toString()).commit();
				fixedcostcalculator.edit().putString("fcc10", edittext10.getText().toString()).commit();
				// Written in the same String.valueOf form as the display, so for the example above
				// fcc11 holds "1550.5".
				fixedcostcalculator.edit().putString("fcc11", String.valueOf(totalcost)).commit();
				SketchwareUtil.showMessage(getApplicationContext(), "Your data has been successfully saved");
			}
		});
		
		// Opens the form without calling save, so edits not yet saved here are not stored.
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fixedcostintent.setClass(getApplicationContext(), CostingformretailerActivity.class);
				startActivity(fixedcostintent);
			}
		});
	}
	
	private void initializeLogic() {
		// The "" default leaves a field that was never saved empty, and _amount later counts it as
		// 0.
		edittext1.setText(fixedcostcalculator.getString("fcc1", ""));
		edittext2.setText(fixedcostcalculator.getString("fcc2", ""));
		edittext3.setText(fixedcostcalculator.getString("fcc3", ""));
		edittext4.setText(fixedcostcalculator.getString("fcc4", ""));
		edittext5.setText(fixedcostcalculator.getString("fcc5", ""));
		edittext6.setText(fixedcostcalculator.getString("fcc6", ""));
		edittext7.setText(fixedcostcalculator.getString("fcc7", ""));
		edittext8.setText(fixedcostcalculator.getString("fcc8", ""));
		edittext9.setText(fixedcostcalculator.getString("fcc9", ""));
		edittext10.setText(fixedcostcalculator.getString("fcc10", ""));
		// Shows the stored total instead of recomputing it, so the total stays blank until the
		// first save.
		total.setText(fixedcostcalculator.getString("fcc11", ""));
	}
	
	/**
	 * Empty text counts as 0. Anything else goes to Double.parseDouble, whose
	 * NumberFormatException reaches the catch in the save handler.
	 */
	private double _amount(EditText _field) {
		if (_field.getText().toString().length() > 0) {
			return Double.parseDouble(_field.getText().toString());
		}
		return 0;
	}
}
