/*
 * Fills twenty-four fields from the saved product data when the screen is created and writes all
 * of them back when Save is pressed. Back opens the business model step, Next opens the prices
 * step and Home opens the main screen. Field edittextN is always read from and stored under key
 * valN, so renumbering a field changes which key it feeds, and with it which product column it
 * fills. Nothing is parsed or validated; text goes in and comes out as typed. Only Save writes, so
 * leaving through any button keeps the stored values unchanged.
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
 * Screen for the plan's products: up to four products with six details each, kept as "val1" to
 * "val24" in the "BP Product Data" preferences. Product 1 uses val1, val5, ... val21, product 2
 * val2, val6, ... val22, and so on: the full plan prints them as one column a product.
 */
public class ProductActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private TextView headerproduct;
	private ScrollView vscroll1;
	private LinearLayout linear1;
	/**
	 * Fields are declared product by product. Detail d (0 to 5) of product p (1 to 4) is
	 * edittext(p + 4d); for example, product 3's fourth detail is edittext(3 + 4 × 3) =
	 * edittext15.
	 */
	private EditText edittext1;
	private EditText edittext5;
	private EditText edittext9;
	private EditText edittext13;
	private EditText edittext17;
	private EditText edittext21;
	private EditText edittext2;
	private EditText edittext6;
	private EditText edittext10;
	private EditText edittext14;
	private EditText edittext18;
	private EditText edittext22;
	private EditText edittext3;
	private EditText edittext7;
	private EditText edittext11;
	private EditText edittext15;
	private EditText edittext19;
	private EditText edittext23;
	private EditText edittext4;
	private EditText edittext8;
	private EditText edittext12;
	private EditText edittext16;
	private EditText edittext20;
	private EditText edittext24;
	private LinearLayout linear2;
	private Button homebtn;
	private Button backbtn;
	private Button savebtn;
	private Button nextbtn;
	
	/**
	 * Kept in a file apart from the price screen's "Price data", so both screens can use the names
	 * val1 to val4 without overwriting each other.
	 */
	private SharedPreferences productdata;
	/**
	 * Shared by Home, Back and Next; each sets its own target class just before starting it.
	 */
	private Intent productintent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.product);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// Must run after initialize, because it reads productdata and the field views that
		// initialize looks up; with the order swapped they would still be null.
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
				// The Up arrow acts like the Back key and returns to whatever screen started this
				// one, which need not be the business model screen that the Back button opens.
				onBackPressed();
			}
		});
		
		headerproduct = (TextView) findViewById(R.id.headerproduct);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		edittext5 = (EditText) findViewById(R.id.edittext5);
		edittext9 = (EditText) findViewById(R.id.edittext9);
		edittext13 = (EditText) findViewById(R.id.edittext13);
		edittext17 = (EditText) findViewById(R.id.edittext17);
		edittext21 = (EditText) findViewById(R.id.edittext21);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		edittext6 = (EditText) findViewById(R.id.edittext6);
		edittext10 = (EditText) findViewById(R.id.edittext10);
		edittext14 = (EditText) findViewById(R.id.edittext14);
		edittext18 = (EditText) findViewById(R.id.edittext18);
		edittext22 = (EditText) findViewById(R.id.edittext22);
		edittext3 = (EditText) findViewById(R.id.edittext3);
		edittext7 = (EditText) findViewById(R.id.edittext7);
		edittext11 = (EditText) findViewById(R.id.edittext11);
		edittext15 = (EditText) findViewById(R.id.edittext15);
		edittext19 = (EditText) findViewById(R.id.edittext19);
		edittext23 = (EditText) findViewById(R.id.edittext23);
		edittext4 = (EditText) findViewById(R.id.edittext4);
		edittext8 = (EditText) findViewById(R.id.edittext8);
		edittext12 = (EditText) findViewById(R.id.edittext12);
		edittext16 = (EditText) findViewById(R.id.edittext16);
		edittext20 = (EditText) findViewById(R.id.edittext20);
		edittext24 = (EditText) findViewById(R.id.edittext24);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		homebtn = (Button) findViewById(R.id.homebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		savebtn = (Button) findViewById(R.id.savebtn);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		productdata = getSharedPreferences("BP Product Data", Activity.MODE_PRIVATE);
		
		homebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				productintent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(productintent);
			}
		});
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the business model screen, the step before products in the wizard,
				// instead of finishing this one.
				productintent.setClass(getApplicationContext(), BusinessModelActivity.class);
				startActivity(productintent);
			}
		});
		
		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keys are written in numeric order, val1 to val24, not in the product-by-product
				// order of the declarations, yet each field still lands under its own number. Each
				// put has its own edit and a synchronous commit on the UI thread, so one Save does
				// twenty-four writes. An empty field stores an empty string; it does not remove
				// the key.
				productdata.edit().putString("val1", edittext1.getText().toString()).commit();
				productdata.edit().putString("val2", edittext2.getText().toString()).commit();
				productdata.edit().putString("val3", edittext3.getText().toString()).commit();
				productdata.edit().putString("val4", edittext4.getText().toString()).commit();
				productdata.edit().putString("val5", edittext5.getText().toString()).commit();
				productdata.edit().putString("val6", edittext6.getText().toString()).commit();
				productdata.edit().putString("val7", edittext7.getText().toString()).commit();
				productdata.edit().putString("val8", edittext8.getText().toString()).commit();
				productdata.edit().putString("val9", edittext9.getText().toString()).commit();
				productdata.edit().putString("val10", edittext10.getText().toString()).commit();
				productdata.edit().putString("val11", edittext11.getText().toString()).commit();
				productdata.edit().putString("val12", edittext12.getText().toString()).commit();
				productdata.edit().putString("val13", edittext13.getText().toString()).commit();
				productdata.edit().putString("val14", edittext14.getText().toString()).commit();
				productdata.edit().putString("val15", edittext15.getText().toString()).commit();
				productdata.edit().putString("val16", edittext16.getText().toString()).commit();
				productdata.edit().putString("val17", edittext17.getText().toString()).commit();
				productdata.edit().putString("val18", edittext18.getText().toString()).commit();
				productdata.edit().putString("val19", edittext19.getText().toString()).commit();
				productdata.edit().putString("val20", edittext20.getText().toString()).commit();
				// val21 is product 1's sixth detail (1 + 4 × 5), the last key in its column.
				productdata.edit().putString("val21", edittext21.getText().toString()).commit();
				productdata.edit().putString("val22", edittext22.getText().toString()).commit();
				productdata.edit().putString("val23", edittext23.getText().toString()).commit();
				productdata.edit().putString("val24", edittext24.getText().toString()).commit();
				// Called once all twenty-four commits have run, whatever each one returned.
				SketchwareUtil.showMessage(getApplicationContext(), "Your data has been successfully saved");
			}
		});
		
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next opens the prices step of the wizard.
				productintent.setClass(getApplicationContext(), PriceActivity.class);
				startActivity(productintent);
			}
		});
	}
	
	/**
	 * Runs once, when the screen is created, so the fields show the last saved values and text
	 * typed but not saved survives a return to the screen.
	 */
	private void initializeLogic() {
		// Each field reads only its own key, so the load order does not matter. A key that was
		// never saved gives an empty field.
		edittext1.setText(productdata.getString("val1", ""));
		edittext2.setText(productdata.getString("val2", ""));
		edittext3.setText(productdata.getString("val3", ""));
		edittext4.setText(productdata.getString("val4", ""));
		edittext5.setText(productdata.getString("val5", ""));
		edittext6.setText(productdata.getString("val6", ""));
		edittext7.setText(productdata.getString("val7", ""));
		edittext8.setText(productdata.getString("val8", ""));
		edittext9.setText(productdata.getString("val9", ""));
		edittext10.setText(productdata.getString("val10", ""));
		edittext11.setText(productdata.getString("val11", ""));
		edittext12.setText(productdata.getString("val12", ""));
		// edittext13 holds product 1's fourth detail (1 + 4 × 3).
		edittext13.setText(productdata.getString("val13", ""));
		edittext14.setText(productdata.getString("val14", ""));
		edittext15.setText(productdata.getString("val15", ""));
		edittext16.setText(productdata.getString("val16", ""));
		edittext17.setText(productdata.getString("val17", ""));
		edittext18.setText(productdata.getString("val18", ""));
		edittext19.setText(productdata.getString("val19", ""));
		edittext20.setText(productdata.getString("val20", ""));
		edittext21.setText(productdata.getString("val21", ""));
		edittext22.setText(productdata.getString("val22", ""));
		edittext23.setText(productdata.getString("val23", ""));
		edittext24.setText(productdata.getString("val24", ""));
	}
}
