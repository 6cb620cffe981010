/*
 * Binds seven text fields, fills them from the configuration preferences in initializeLogic, and
 * on save writes each field back under its own key and shows a confirmation. Nothing is checked or
 * trimmed: each value is stored exactly as typed, and an empty field stores an empty string over
 * the previous value. onCreate binds the views in initialize before initializeLogic reads into
 * them, so that order must stay.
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
 * Business profile form. Its values live in the "configuration" preferences under "companyname",
 * "tagline", "address", "address1", "address2", "email" and "phone", where the invoice, the
 * business plans, the report and the profile screen read them.
 */
public class ConfigurationActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private TextView headerconfiguration;
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private EditText companyname;
	private EditText tagline;
	private EditText address;
	private EditText address1;
	private EditText address2;
	private EditText email;
	private EditText phone;
	private Button savebtn;
	
	private SharedPreferences configuration;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.configuration);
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
		
		headerconfiguration = (TextView) findViewById(R.id.headerconfiguration);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		companyname = (EditText) findViewById(R.id.companyname);
		tagline = (EditText) findViewById(R.id.tagline);
		address = (EditText) findViewById(R.id.address);
		address1 = (EditText) findViewById(R.id.address1);
		address2 = (EditText) findViewById(R.id.address2);
		email = (EditText) findViewById(R.id.email);
		phone = (EditText) findViewById(R.id.phone);
		savebtn = (Button) findViewById(R.id.savebtn);
		// Opened here, before initializeLogic runs, because initializeLogic reads from it.
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		
		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each key gets its own editor and its own synchronous commit, so all seven are
				// written before the message appears.
				configuration.edit().putString("companyname", companyname.getText().toString()).commit();
				configuration.edit().putString("tagline", tagline.getText().toString()).commit();
				configuration.edit().putString("address", address.getText().toString()).commit();
				configuration.edit().putString("address1", address1.getText().toString()).commit();
				configuration.edit().putString("address2", address2.getText().toString()).commit();
				configuration.edit().putString("email", email.getText().toString()).commit();
				configuration.edit().putString("phone", phone.getText().toString()).commit();
				SketchwareUtil.showMessage(getApplicationContext(), "Your data has been successfully saved");
			}
		});
	}
	
	private void initializeLogic() {
		// The "" default means that on a first run, before any save, every field shows empty.
		companyname.setText(configuration.getString("companyname", ""));
		tagline.setText(configuration.getString("tagline", ""));
		address.setText(configuration.getString("address", ""));
		address1.setText(configuration.getString("address1", ""));
		address2.setText(configuration.getString("address2", ""));
		email.setText(configuration.getString("email", ""));
		phone.setText(configuration.getString("phone", ""));
	}
}
