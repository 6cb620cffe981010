/*
 * Reads the stored cash book list as JSON in initializeLogic. It then either fills the form from
 * the entry at the stored index or starts a blank entry dated today. The save handler writes every
 * field and the computed balance into one map, puts a new map at index 0, stores the whole list
 * back as JSON and closes the screen. An edit needs no reinsert because the map is the very object
 * held in the list. initializeLogic must run after initialize, which binds the fields and opens
 * the preferences it reads.
 */
package com.my.businessbuilder;

import android.app.Activity;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Adds a cash book entry, or edits the one at "pos", in the "allnotes" list of the "cash"
 * preferences that CashActivity shows. The balance is cash in less cash out.
 */
public class AddcashActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	/**
	 * -1 for a new entry, else the index in listmap of the entry being edited.
	 */
	private double position = 0;
	/**
	 * While an entry is being edited, this is the same object as the list element, so the puts on
	 * save change the stored entry directly.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private Calendar date = Calendar.getInstance();
	
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private TextView textview1;
	private LinearLayout linear2;
	private EditText details;
	private EditText reference;
	private EditText department;
	private EditText cashin;
	private EditText cashout;
	private Button save;
	private EditText day;
	private EditText month;
	private EditText year;
	
	private SharedPreferences cash;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.addcash);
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
		
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		textview1 = (TextView) findViewById(R.id.textview1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		details = (EditText) findViewById(R.id.details);
		reference = (EditText) findViewById(R.id.reference);
		department = (EditText) findViewById(R.id.department);
		cashin = (EditText) findViewById(R.id.cashin);
		cashout = (EditText) findViewById(R.id.cashout);
		save = (Button) findViewById(R.id.save);
		day = (EditText) findViewById(R.id.day);
		month = (EditText) findViewById(R.id.month);
		year = (EditText) findViewById(R.id.year);
		// The same preferences file that CashActivity uses; both the list and the edit index live
		// here.
		cash = getSharedPreferences("cash", Activity.MODE_PRIVATE);
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// CashActivity parses every balance when it opens, so only numbers are saved.
				try {
					// Subtracts with BigDecimal so decimals stay exact: in "150.50" and out "20"
					// give "130.50". toPlainString writes a value such as 1E+3 as "1000".
					map.put("balance", _amount(cashin).subtract(_amount(cashout)).toPlainString());
				} catch (NumberFormatException e) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please enter the amounts as numbers");
					return;
				}
				map.put("day", day.getText().toString());
				map.put("month", month.getText().toString());
				map.put("year", year.getText().toString());
				map.put("details", details.getText().toString());
				map.put("reference", reference.getText().toString());
				map.put("department", department.getText().toString());
				map.put("cashin", cashin.getText().toString());
				map.put("cashout", cashout.getText().toString());
				// New entries go to the top of the list, as on the other add screens.
				if (position == -1) {
					listmap.add(0, map);
				}
				// commit writes synchronously, so the list is stored before finish closes the
				// screen.
				cash.edit().putString("allnotes", new Gson().toJson(listmap)).commit();
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		if (!cash.getString("allnotes", "").equals("")) {
			// Every value in an entry was saved as a string, so the values come back as strings
			// and the toString calls below return them unchanged.
			listmap = new Gson().fromJson(cash.getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		// CashActivity stores the tapped row's index in "pos" and clears it when it shows again.
		if (!cash.getString("pos", "").equals("")) {
			// The index is kept as text: "2" parses to 2.0 and the cast picks element 2.
			position = Double.parseDouble(cash.getString("pos", ""));
			map = listmap.get((int)position);
			// Each of the eight keys must be present in the entry; the save handler writes all of
			// them every time.
			day.setText(map.get("day").toString());
			month.setText(map.get("month").toString());
			year.setText(map.get("year").toString());
			details.setText(map.get("details").toString());
			reference.setText(map.get("reference").toString());
			department.setText(map.get("department").toString());
			cashin.setText(map.get("cashin").toString());
			cashout.setText(map.get("cashout").toString());
		}
		else {
			// With no stored index the form starts a fresh map, which is filled in only on save.
			position = -1;
			map = new HashMap<>();
			date = Calendar.getInstance();
			// The parts are zero-padded, so day 5 of month 3 shows "05" and "03", and the year has
			// four digits.
			day.setText(new SimpleDateFormat("dd").format(date.getTime()));
			month.setText(new SimpleDateFormat("MM").format(date.getTime()));
			year.setText(new SimpleDateFormat("yyyy").format(date.getTime()));
		}
	}
	
	/**
	 * The amount typed in the field; an empty field counts as 0.
	 */
	private BigDecimal _amount(EditText _field) {
		// Only an empty field counts as zero; text made of spaces reaches BigDecimal and throws
		// NumberFormatException to the save handler.
		if (_field.getText().toString().length() > 0) {
			return new BigDecimal(_field.getText().toString());
		}
		return BigDecimal.ZERO;
	}
}
