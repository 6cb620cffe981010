/*
 * Loads twelve saved answers into the fields when the screen is created and writes all twelve back
 * when Save is pressed. Back opens the place step and Home opens the main screen. Field edittextN
 * is stored under valN, and the fields come in four sets of three, so set s uses val(3s - 2) to
 * val(3s); the third set is val7, val8 and val9. Values stay as typed text, so costs are not
 * checked as numbers.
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
 * Screen for the promotion plan: details, timing and cost of advertising, publicity, sales
 * promotion and personal selling, kept as "val1" to "val12" in the "Promotion data" preferences.
 * It is the last step of the plan wizard, so it has no next step.
 */
public class PromotionActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private TextView headerpromotion;
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private TextView textview1;
	private EditText edittext1;
	private EditText edittext2;
	private EditText edittext3;
	private TextView textview2;
	private EditText edittext4;
	private EditText edittext5;
	private EditText edittext6;
	private TextView textview3;
	private EditText edittext7;
	private EditText edittext8;
	private EditText edittext9;
	private TextView textview4;
	private EditText edittext10;
	private EditText edittext11;
	private EditText edittext12;
	private LinearLayout linear2;
	private Button homebtn;
	private Button backbtn;
	private Button savebtn;
	
	/**
	 * Its own file, so val1 to val12 here do not collide with the same key names in the product or
	 * price files.
	 */
	private SharedPreferences promotiondata;
	/**
	 * Shared by Home and Back; each sets its target class just before starting it.
	 */
	private Intent promotionintent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.promotion);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// Must follow initialize, which looks up promotiondata and the fields that this step
		// fills.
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
				// Up acts like the Back key and returns to whichever screen started this one,
				// which need not be the place screen that the Back button opens.
				onBackPressed();
			}
		});
		
		headerpromotion = (TextView) findViewById(R.id.headerpromotion);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		textview1 = (TextView) findViewById(R.id.textview1);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		edittext3 = (EditText) findViewById(R.id.edittext3);
		textview2 = (TextView) findViewById(R.id.textview2);
		edittext4 = (EditText) findViewById(R.id.edittext4);
		edittext5 = (EditText) findViewById(R.id.edittext5);
		edittext6 = (EditText) findViewById(R.id.edittext6);
		textview3 = (TextView) findViewById(R.id.textview3);
		edittext7 = (EditText) findViewById(R.id.edittext7);
		edittext8 = (EditText) findViewById(R.id.edittext8);
		edittext9 = (EditText) findViewById(R.id.edittext9);
		textview4 = (TextView) findViewById(R.id.textview4);
		edittext10 = (EditText) findViewById(R.id.edittext10);
		edittext11 = (EditText) findViewById(R.id.edittext11);
		edittext12 = (EditText) findViewById(R.id.edittext12);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		homebtn = (Button) findViewById(R.id.homebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		savebtn = (Button) findViewById(R.id.savebtn);
		// getSharedPreferences returns the same instance for this name anywhere in the app, so
		// other screens reading "Promotion data" see what Save writes.
		promotiondata = getSharedPreferences("Promotion data", Activity.MODE_PRIVATE);
		
		homebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promotionintent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(promotionintent);
			}
		});
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the place step, the one before promotion in the wizard, rather than
				// finishing this screen.
				promotionintent.setClass(getApplicationContext(), PlaceActivity.class);
				startActivity(promotionintent);
			}
		});
		
		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each key gets its own edit and a synchronous commit, so one Save does twelve
				// writes. An empty field stores an empty string and does not remove the key.
				promotiondata.edit().putString("val1", edittext1.getText().toString()).commit();
				promotiondata.edit().putString("val2", edittext2.getText().toString()).commit();
				promotiondata.edit().putString("val3", edittext3.getText().toString()).commit();
				promotiondata.edit().putString("val4", edittext4.getText().toString()).commit();
				promotiondata.edit().putString("val5", edittext5.getText().toString()).commit();
				promotiondata.edit().putString("val6", edittext6.getText().toString()).commit();
				promotiondata.edit().putString("val7", edittext7.getText().toString()).commit();
				promotiondata.edit().putString("val8", edittext8.getText().toString()).commit();
				promotiondata.edit().putString("val9", edittext9.getText().toString()).commit();
				// val10 to val12 form the fourth and last set of three.
				promotiondata.edit().putString("val10", edittext10.getText().toString()).commit();
				promotiondata.edit().putString("val11", edittext11.getText().toString()).commit();
				promotiondata.edit().putString("val12", edittext12.getText().toString()).commit();
				// No navigation follows the save; the user stays here and leaves by Home, Back or
				// Up.
				SketchwareUtil.showMessage(getApplicationContext(), "Your data has been successfully saved");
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
		edittext1.setText(promotiondata.getString("val1", ""));
		edittext2.setText(promotiondata.getString("val2", ""));
		edittext3.setText(promotiondata.getString("val3", ""));
		edittext4.setText(promotiondata.getString("val4", ""));
		edittext5.setText(promotiondata.getString("val5", ""));
		edittext6.setText(promotiondata.getString("val6", ""));
		edittext7.setText(promotiondata.getString("val7", ""));
		edittext8.setText(promotiondata.getString("val8", ""));
		edittext9.setText(promotiondata.getString("val9", ""));
		edittext10.setText(promotiondata.getString("val10", ""));
		edittext11.setText(promotiondata.getString("val11", ""));
		edittext12.setText(promotiondata.getString("val12", ""));
	}
}
