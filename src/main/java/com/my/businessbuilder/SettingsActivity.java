/*
 * Shows the stored settings when opened. On Save it writes all three, calls showMessage and then
 * finish, which returns to the screen that opened it. The languages list both fills the spinner's
 * adapter and maps the chosen position back to the stored word, so the two stay in step.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

/**
 * The app's settings in the "settings" preferences: "language" (English, French, Deutsche or
 * Español, the spellings the screens compare against), "currency" (the label shown beside
 * amounts) and "password" ("on" sends anyone not signed in to the landing page at start, "off"
 * does not).
 */
public class SettingsActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private TextView textview1;
	private Spinner language;
	private TextView textview2;
	private EditText currency;
	private CheckBox password;
	private Button save;
	
	/**
	 * Filled in initializeLogic after the Save listener is set. No tap can arrive before onCreate
	 * returns, so the list is full by the time the listener reads it.
	 */
	private ArrayList<String> languages = new ArrayList<>();
	
	private SharedPreferences settings;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.settings);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		linear1 = findViewById(R.id.linear1);
		textview1 = findViewById(R.id.textview1);
		language = findViewById(R.id.language);
		textview2 = findViewById(R.id.textview2);
		currency = findViewById(R.id.currency);
		password = findViewById(R.id.password);
		save = findViewById(R.id.save);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With a non-empty adapter the spinner starts at position 0, so the index is in
				// range and an untouched spinner stores English.
				settings.edit().putString("language", languages.get(language.getSelectedItemPosition())).commit();
				settings.edit().putString("currency", currency.getText().toString()).commit();
				// Any state other than checked stores "off", so after a save the key holds one of
				// exactly two words.
				if (password.isChecked()) {
					settings.edit().putString("password", "on").commit();
				}
				else {
					settings.edit().putString("password", "off").commit();
				}
				SketchwareUtil.showMessage(getApplicationContext(), "Settings saved");
				// The writes are already on disk when finish runs, because commit is synchronous.
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		languages.add("English");
		languages.add("French");
		languages.add("Deutsche");
		languages.add("Español");
		language.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, languages));
		// A language saved under another spelling, or none yet, shows English.
		if (languages.contains(settings.getString("language", ""))) {
			language.setSelection(languages.indexOf(settings.getString("language", "")));
		}
		currency.setText(settings.getString("currency", ""));
		// Only the exact word "on" checks the box; a missing key reads as empty and leaves it
		// unchecked.
		password.setChecked(settings.getString("password", "").equals("on"));
	}
}
