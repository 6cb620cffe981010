/*
 * Loads the saved names and prices into eight fields when the screen is created, and writes all
 * eight back only when Save is pressed. Back opens the products step, Next opens the place step
 * and Home opens the main screen. Only Save writes to the preferences, so leaving through these
 * buttons keeps the stored values as they were. Values stay as typed text, and nothing here checks
 * that a price is a number.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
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
 * Screen for the selling prices of up to four products, kept in the "Price data" preferences:
 * the product names as "val1" to "val4" and their prices as "val17" to "val20", the keys the
 * full plan reads.
 */
public class PriceActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private TextView headerprice;
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private EditText product1pricename;
	private EditText product1price1;
	private LinearLayout linear3;
	private EditText product2pricename;
	private EditText product2price2;
	private LinearLayout linear4;
	private EditText product3pricename;
	private EditText product3price3;
	private LinearLayout linear5;
	private EditText product4pricename;
	private EditText product4price4;
	private LinearLayout linear6;
	private Button homebtn;
	private Button backbtn;
	private Button savebtn;
	private Button nextbtn;
	
	/**
	 * Its val1 to val4 are separate from the product screen's val1 to val4, because those live in
	 * a different file, "BP Product Data".
	 */
	private SharedPreferences pricedata;
	/**
	 * Shared by Home, Back and Next; each sets its own target class just before starting it.
	 */
	private Intent priceintent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.price);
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
		
		headerprice = (TextView) findViewById(R.id.headerprice);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		product1pricename = (EditText) findViewById(R.id.product1pricename);
		product1price1 = (EditText) findViewById(R.id.product1price1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		product2pricename = (EditText) findViewById(R.id.product2pricename);
		product2price2 = (EditText) findViewById(R.id.product2price2);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		product3pricename = (EditText) findViewById(R.id.product3pricename);
		product3price3 = (EditText) findViewById(R.id.product3price3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		product4pricename = (EditText) findViewById(R.id.product4pricename);
		product4price4 = (EditText) findViewById(R.id.product4price4);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		homebtn = (Button) findViewById(R.id.homebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		savebtn = (Button) findViewById(R.id.savebtn);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		// MODE_PRIVATE keeps the file to this app. getSharedPreferences returns the same instance
		// for the same name, so other screens that open "Price data" see these values.
		pricedata = getSharedPreferences("Price data", Activity.MODE_PRIVATE);
		
		homebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				priceintent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(priceintent);
			}
		});
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes to the previous wizard step by starting it, not by finishing this screen.
				// The products screen fills its own fields from its saved data when it is created.
				priceintent.setClass(getApplicationContext(), ProductActivity.class);
				startActivity(priceintent);
			}
		});
		
		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each key gets its own edit and a synchronous commit, so one Save does eight disk
				// writes. An empty field stores an empty string; it does not remove the key.
				pricedata.edit().putString("val1", product1pricename.getText().toString()).commit();
				pricedata.edit().putString("val2", product2pricename.getText().toString()).commit();
				pricedata.edit().putString("val3", product3pricename.getText().toString()).commit();
				pricedata.edit().putString("val4", product4pricename.getText().toString()).commit();
				// The price for product n goes to val(16 + n): product 1's price is val17 and
				// product 4's is val20, so each name and its price sit 16 keys apart.
				pricedata.edit().putString("val17", product1price1.getText().toString()).commit();
				pricedata.edit().putString("val18", product2price2.getText().toString()).commit();
				pricedata.edit().putString("val19", product3price3.getText().toString()).commit();
				pricedata.edit().putString("val20", product4price4.getText().toString()).commit();
				// showMessage is called whatever the eight commits returned.
				SketchwareUtil.showMessage(getApplicationContext(), "Your data has been successfully saved");
			}
		});
		
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				priceintent.setClass(getApplicationContext(), PlaceActivity.class);
				startActivity(priceintent);
			}
		});
	}
	
	/**
	 * Runs once, when the screen is created, so the fields show the last saved values and text
	 * typed but not saved survives a return to the screen.
	 */
	private void initializeLogic() {
		// A key that was never saved reads as the empty default, so a first visit shows blank
		// fields.
		product1pricename.setText(pricedata.getString("val1", ""));
		product2pricename.setText(pricedata.getString("val2", ""));
		product3pricename.setText(pricedata.getString("val3", ""));
		product4pricename.setText(pricedata.getString("val4", ""));
		product1price1.setText(pricedata.getString("val17", ""));
		product2price2.setText(pricedata.getString("val18", ""));
		product3price3.setText(pricedata.getString("val19", ""));
		product4price4.setText(pricedata.getString("val20", ""));
	}
}
