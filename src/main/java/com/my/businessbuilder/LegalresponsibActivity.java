/*
 * Binds five text fields, reloads them from the stored answers, and on save writes each field
 * under its own key and shows a confirmation. Values are stored exactly as typed, with no checks,
 * and saving an empty field replaces the previous answer with an empty string.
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

/**
 * Screen for the business's legal requirements. The five answers are kept as "val1" to "val5" in
 * the "legal req data" preferences, which the full business plan shows.
 */
public class LegalresponsibActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private TextView headerlegal;
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private TextView textview1;
	private EditText edittext1;
	private EditText edittext2;
	private EditText edittext3;
	private EditText edittext4;
	private EditText edittext5;
	private Button savebtn;
	
	private SharedPreferences legalreqdata;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.legalresponsib);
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
		
		headerlegal = (TextView) findViewById(R.id.headerlegal);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		textview1 = (TextView) findViewById(R.id.textview1);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		edittext3 = (EditText) findViewById(R.id.edittext3);
		edittext4 = (EditText) findViewById(R.id.edittext4);
		edittext5 = (EditText) findViewById(R.id.edittext5);
		savebtn = (Button) findViewById(R.id.savebtn);
		// Anything that reads these answers must open exactly this name, spaces included; any
		// other name opens a separate, empty preferences file.
		legalreqdata = getSharedPreferences("legal req data", Activity.MODE_PRIVATE);
		
		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Field n is stored as valn and reloaded from the same key, so this pairing must
				// stay the same here and in initializeLogic.
				legalreqdata.edit().putString("val1", edittext1.getText().toString()).commit();
				legalreqdata.edit().putString("val2", edittext2.getText().toString()).commit();
				legalreqdata.edit().putString("val3", edittext3.getText().toString()).commit();
				legalreqdata.edit().putString("val4", edittext4.getText().toString()).commit();
				legalreqdata.edit().putString("val5", edittext5.getText().toString()).commit();
				// Each commit above is synchronous, so the answers are stored before this message
				// appears.
				SketchwareUtil.showMessage(getApplicationContext(), "Your data has been successfully saved");
			}
		});
	}
	
	/**
	 * Runs once, when the screen is created, so the fields show the last saved values and text
	 * typed but not saved survives a return to the screen.
	 */
	private void initializeLogic() {
		// When nothing has been saved yet, the "" default leaves each field empty.
		edittext1.setText(legalreqdata.getString("val1", ""));
		edittext2.setText(legalreqdata.getString("val2", ""));
		edittext3.setText(legalreqdata.getString("val3", ""));
		edittext4.setText(legalreqdata.getString("val4", ""));
		edittext5.setText(legalreqdata.getString("val5", ""));
	}
}
