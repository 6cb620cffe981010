/*
 * Sets up a toolbar whose back arrow acts like the system back key. It then makes linear2 open
 * EfactorActivity through one reused Intent; the other views get no listeners.
 */
package com.my.businessbuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;

/**
 * Operational guides menu: the E-factor questionnaire. Each tile's container opens its screen.
 */
public class ChecklistmenuActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private ImageView imageview1;
	private TextView textview1;
	
	/**
	 * Reused for each tap; setClass sets its target just before every startActivity.
	 */
	private Intent checklist = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.checklistmenu);
		// Firebase is initialised before any view is bound, as on the app's other screens.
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
		linear2 = findViewById(R.id.linear2);
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		
		// The whole container takes the tap, not just its image or its label.
		linear2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				checklist.setClass(getApplicationContext(), EfactorActivity.class);
				startActivity(checklist);
			}
		});
	}
}
