/*
 * Fills the category spinner and loads the stored note list from JSON. It then either loads the
 * note at the stored index into the form or starts a new note dated today. On save, a new note
 * becomes a fresh map at index 0, while an edit writes the four fields into the existing list
 * element. Either way the whole list is stored back as JSON and the screen closes. The spinner's
 * positions line up with the category list, and the save handler relies on that to turn the
 * selection into a name.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The note editor that NotesActivity opens: title, category, date and the note text. A new note
 * goes to the top of notesave "allnotes"; a notesave "pos" index edits that note in place.
 */
public class NotescategoryActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	/**
	 * -1 for a new note, otherwise the index in listmap of the note being edited.
	 */
	private double position = 0;
	/**
	 * Used only for a new note; an edit writes straight into the list element.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<String> category = new ArrayList<>();
	/**
	 * Captured when the screen is created and used as the default date of a new note.
	 */
	private Calendar notedate = Calendar.getInstance();
	
	private EditText title;
	private Spinner spinner1;
	private EditText date;
	private EditText note;
	private Button save;
	
	private SharedPreferences notesave;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.notescategory);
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
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		title = (EditText) findViewById(R.id.title);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		date = (EditText) findViewById(R.id.date);
		note = (EditText) findViewById(R.id.note);
		save = (Button) findViewById(R.id.save);
		notesave = getSharedPreferences("notesave", Activity.MODE_PRIVATE);
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (position == -1) {
					map = new HashMap<>();
					map.put("title", title.getText().toString());
					// The adapter shows category in list order, so the selected position indexes
					// the matching name.
					map.put("category", category.get(spinner1.getSelectedItemPosition()));
					map.put("date", date.getText().toString());
					map.put("note", note.getText().toString());
					listmap.add(0, map);
				}
				else {
					listmap.get((int)position).put("title", title.getText().toString());
					listmap.get((int)position).put("category", category.get(spinner1.getSelectedItemPosition()));
					listmap.get((int)position).put("date", date.getText().toString());
					listmap.get((int)position).put("note", note.getText().toString());
				}
				// commit is synchronous, so the list is stored before finish returns to the notes
				// list.
				notesave.edit().putString("allnotes", new Gson().toJson(listmap)).commit();
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		// NotesActivity colours its rows by exactly these four names.
		category.add("Conference");
		category.add("Discussion");
		category.add("Minutes");
		category.add("Ideas");
		// Built on the same category list after the four names are added, so the spinner positions
		// match the list indexes.
		spinner1.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, category));
		if (!notesave.getString("allnotes", "").equals("")) {
			// All values are stored as strings, so the toString calls below return them as they
			// were saved.
			listmap = new Gson().fromJson(notesave.getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (!notesave.getString("pos", "").equals("")) {
			// The index is stored as text: "3" parses to 3.0 and the casts select element 3.
			position = Double.parseDouble(notesave.getString("pos", ""));
			title.setText(listmap.get((int)position).get("title").toString());
			// indexOf on the same list turns the stored name back into its spinner position.
			spinner1.setSelection(category.indexOf(listmap.get((int)position).get("category").toString()));
			date.setText(listmap.get((int)position).get("date").toString());
			note.setText(listmap.get((int)position).get("note").toString());
		}
		else {
			position = -1;
			// Zero-padded day and month with a four-digit year, joined by hyphens, so day 5 of
			// month 3 starts "05-03-".
			date.setText(new SimpleDateFormat("dd-MM-yyyy").format(notedate.getTime()));
		}
	}
}
