package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The signed-in account: its email from Firebase Auth and the username kept in the
 * "configuration" preferences, with the way to the profile editor. MainActivity opens it only
 * for a signed-in user.
 */
public class UserdataActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private TextView textview1;
	private TextView email;
	private TextView textview2;
	private TextView username;
	private Button editprofile;
	
	private SharedPreferences configuration;
	private Intent profile = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.userdata);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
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
		email = findViewById(R.id.email);
		textview2 = findViewById(R.id.textview2);
		username = findViewById(R.id.username);
		editprofile = findViewById(R.id.editprofile);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		
		editprofile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				profile.setClass(getApplicationContext(), EditprofileActivity.class);
				startActivity(profile);
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Read again on every return, so a username changed in the profile editor shows here.
		email.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());
		username.setText(configuration.getString("username", ""));
	}
}
