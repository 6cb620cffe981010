/*
 * Three LinearLayout tiles each get a click listener. The listener points one shared Intent at
 * CashActivity, AddinvoiceActivity or ProductionActivity and starts it. The icons and labels
 * inside the tiles are looked up but get no listeners of their own, so a tap on them is handled by
 * their tile. The toolbar's up arrow calls onBackPressed.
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
 * Record-keeping menu: the cash book, invoices and production records. Each tile's container opens its screen.
 */
public class TransactionsmenuActivity extends AppCompatActivity {
	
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
	
	/**
	 * Shared by all three tiles. It holds no extras, so only the class set just before
	 * startActivity matters.
	 */
	private Intent transactions = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.transactionsmenu);
		// Sets up the default Firebase app before the views are wired.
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
		linear3 = findViewById(R.id.linear3);
		imageview2 = findViewById(R.id.imageview2);
		textview2 = findViewById(R.id.textview2);
		linear4 = findViewById(R.id.linear4);
		imageview3 = findViewById(R.id.imageview3);
		textview3 = findViewById(R.id.textview3);
		
		// linear1 gets no listener; only linear2, linear3 and linear4 act as tiles.
		linear2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				transactions.setClass(getApplicationContext(), CashActivity.class);
				startActivity(transactions);
			}
		});

		linear3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				transactions.setClass(getApplicationContext(), AddinvoiceActivity.class);
				startActivity(transactions);
			}
		});

		linear4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				transactions.setClass(getApplicationContext(), ProductionActivity.class);
				startActivity(transactions);
			}
		});
	}
}
