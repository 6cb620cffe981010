/*
 * Lists four planning screens and starts whichever one is tapped, on top of this menu. The
 * toolbar's Up arrow calls onBackPressed, so it works like the device Back key. Every launch goes
 * through one shared Intent field.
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
 * Planning menu: the executive summary, the lean and the full business plan, and the operational plan. Each tile's container opens its screen.
 */
public class PlanningmenuActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private ImageView imageview1;
	private TextView textview1;
	private LinearLayout linear3;
	private ImageView imageview2;
	private TextView textview2;
	private LinearLayout linear4;
	private ImageView imageview3;
	private TextView textview3;
	private LinearLayout linear5;
	private ImageView imageview4;
	private TextView textview4;
	
	/**
	 * Reused by all four tiles. setClass replaces the target component on each tap, and nothing
	 * adds extras or flags, so an earlier tap leaves nothing behind for the next one.
	 */
	private Intent planning = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.planningmenu);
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
				// Up behaves like the Back key, so it returns to whichever screen started this
				// menu rather than to a fixed parent.
				onBackPressed();
			}
		});
		
		// linear1 is looked up but given no listener; only linear2 to linear5 respond to taps.
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		linear3 = findViewById(R.id.linear3);
		imageview2 = findViewById(R.id.imageview2);
		textview2 = findViewById(R.id.textview2);
		linear4 = findViewById(R.id.linear4);
		imageview3 = findViewById(R.id.imageview3);
		textview3 = findViewById(R.id.textview3);
		linear5 = findViewById(R.id.linear5);
		imageview4 = findViewById(R.id.imageview4);
		textview4 = findViewById(R.id.textview4);
		
		linear2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The application context is enough here, because setClass only needs the package
				// name to address the target class.
				planning.setClass(getApplicationContext(), ExecutiveSummaryActivity.class);
				startActivity(planning);
			}
		});

		linear3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				planning.setClass(getApplicationContext(), LeanbizplanActivity.class);
				startActivity(planning);
			}
		});

		linear4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				planning.setClass(getApplicationContext(), FullbusinessplanActivity.class);
				startActivity(planning);
			}
		});

		linear5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				planning.setClass(getApplicationContext(), EditoperationalplanActivity.class);
				startActivity(planning);
			}
		});
	}
}
