/*
 * Edits or adds one dated progress entry (day, month, year, units achieved, amount spent) in a
 * milestone's list. initializeLogic runs after initialize because it fills the views that
 * initialize looks up. It loads the milestone's stored list and, when "pos" holds an index,
 * pre-fills the fields from that entry; otherwise it marks the screen as adding by setting
 * position to -1. Save checks the two numeric fields, replaces or appends the entry, writes the
 * whole list back as JSON and closes the screen.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for one progress entry of a milestone (the intent extra "milestonetitle"). The entries
 * are one JSON list in the "progress" preferences under the milestone text; "pos" there is ""
 * for a new entry, else the index of the entry to edit.
 */
public class UpdateprogressActivity extends AppCompatActivity {
	
	private String milestonetitle = "";
	/**
	 * -1 means a new entry to append. Any other value is an index into milestoneprogress, held as
	 * a double and cast back with (int).
	 */
	private double position = 0;
	private HashMap<String, Object> map = new HashMap<>();
	
	/**
	 * Starts empty, so a milestone with no stored entries still has a list to append to.
	 */
	private ArrayList<HashMap<String, Object>> milestoneprogress = new ArrayList<>();
	
	private Toolbar _toolbar;
	
	private TextView textview1;
	private LinearLayout linear1;
	private EditText day;
	private EditText month;
	private EditText year;
	private EditText achieved;
	private EditText spent;
	private Button button1;
	
	private SharedPreferences progress;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.updateprogress);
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
		
		textview1 = (TextView) findViewById(R.id.textview1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		day = (EditText) findViewById(R.id.day);
		month = (EditText) findViewById(R.id.month);
		year = (EditText) findViewById(R.id.year);
		achieved = (EditText) findViewById(R.id.achieved);
		spent = (EditText) findViewById(R.id.spent);
		button1 = (Button) findViewById(R.id.button1);
		progress = getSharedPreferences("progress", Activity.MODE_PRIVATE);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The operational plan parses "achieved" and "spent" as numbers, so neither may be
				// empty.
				if (achieved.getText().toString().equals("") || spent.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Enter the units achieved and the amount spent");
				}
				else {
					// A fresh map is built on every save, so the object put into the list is never
					// one already stored there.
					map = new HashMap<>();
					map.put("day", day.getText().toString());
					map.put("month", month.getText().toString());
					map.put("year", year.getText().toString());
					map.put("achieved", achieved.getText().toString());
					map.put("spent", spent.getText().toString());
					// Example: when "pos" was "", position is -1 and the entry is added at the
					// end. When "pos" is "1", the second entry is replaced and the count stays the
					// same.
					if (position == -1) {
						milestoneprogress.add(map);
					}
					else {
						milestoneprogress.set((int)position, map);
					}
					// The whole list is rewritten under the milestone text. commit finishes the
					// write before finish() lets the previous screen read it.
					progress.edit().putString(milestonetitle, new Gson().toJson(milestoneprogress)).commit();
					finish();
				}
			}
		});
	}
	
	private void initializeLogic() {
		milestonetitle = getIntent().getStringExtra("milestonetitle");
		textview1.setText(milestonetitle);
		if (!progress.getString(milestonetitle, "").equals("")) {
			milestoneprogress = new Gson().fromJson(progress.getString(milestonetitle, ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (!progress.getString("pos", "").equals("")) {
			// The index is stored as text; for example, "0" parses to 0.0 and selects the first
			// entry. It must be a valid index into the loaded list.
			position = Double.parseDouble(progress.getString("pos", ""));
			day.setText(milestoneprogress.get((int)position).get("day").toString());
			month.setText(milestoneprogress.get((int)position).get("month").toString());
			year.setText(milestoneprogress.get((int)position).get("year").toString());
			achieved.setText(milestoneprogress.get((int)position).get("achieved").toString());
			spent.setText(milestoneprogress.get((int)position).get("spent").toString());
		}
		else {
			position = -1;
		}
	}
}
