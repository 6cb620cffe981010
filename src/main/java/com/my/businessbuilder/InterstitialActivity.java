/*
 * Shows a full-screen interstitial ad chosen at random from fifteen hard-coded entries, and opens
 * that ad's link when the user taps it. onCreate inflates the layout and wires the click listeners
 * in initialize, then initializeLogic styles the views and stores the pick in the ad field.
 * onStart reads that field to fill in the image and texts, and _click_logic reads it again to
 * choose the URL, so both switch on the same index set, 0 to 14. Two views close the screen, and
 * one label explains why ads appear.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class InterstitialActivity extends AppCompatActivity {
	
	/**
	 * Index of the selected ad, set once per onCreate. It is stored as a double but only ever
	 * compared with the whole numbers 0 to 14; a value outside that range leaves the layout's
	 * default content and makes clicks do nothing.
	 */
	private double ad = 0;
	private HashMap<String, Object> interstitial = new HashMap<>();
	/**
	 * A single Intent reused for every click; each branch overwrites both action and data before
	 * starting it, so no earlier URI carries into a later launch.
	 */
	private Intent adintent = new Intent();
	private Calendar transtime = Calendar.getInstance();
	
	private LinearLayout linear1;
	private LinearLayout linear3;
	private TextView textview4;
	private TextView textview5;
	private ImageView imageview1;
	private LinearLayout linear2;
	private TextView textview2;
	private TextView textview3;
	private TextView textview1;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private Button button1;
	private Button button2;
	
	private AlertDialog.Builder addialogue;
	private SharedPreferences configuration;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// Must run before initialize, since findViewById returns null until the layout is
		// inflated.
		setContentView(R.layout.interstitial);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// Runs after initialize because it styles views looked up there, and it sets ad before
		// onStart reads it.
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		linear3 = findViewById(R.id.linear3);
		textview4 = findViewById(R.id.textview4);
		textview5 = findViewById(R.id.textview5);
		imageview1 = findViewById(R.id.imageview1);
		linear2 = findViewById(R.id.linear2);
		textview2 = findViewById(R.id.textview2);
		textview3 = findViewById(R.id.textview3);
		textview1 = findViewById(R.id.textview1);
		linear4 = findViewById(R.id.linear4);
		linear5 = findViewById(R.id.linear5);
		button1 = findViewById(R.id.button1);
		button2 = findViewById(R.id.button2);
		addialogue = new AlertDialog.Builder(this);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		
		// The image and button1 share _click_logic, so tapping either opens the same ad link. The
		// image is the only way in for the ads whose buttons onStart hides.
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_click_logic();
			}
		});
		
		textview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				addialogue.setTitle("Why am I seeing an ad?");
				addialogue.setMessage("The Business Builder has partnered with a number of advertisers to keep its service free. These ads are shown based on:\n\u2022 your location\n\u2022 time of day\n\u2022 preferences\n\n*NB~We do not share any personally identifiable data with third parties or advertisers.");
				// The listener body is empty, so pressing OK only dismisses the dialog, which
				// AlertDialog does by itself.
				addialogue.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				// Each tap builds a fresh dialog from the shared builder, whose title and message
				// are set again just above.
				addialogue.create().show();
			}
		});
		
		// textview1 and button2 both end the activity with finish(), returning to whichever screen
		// launched it.
		textview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_click_logic();
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor("#2E7D32"));
		// The corner radius is in pixels, so the rounding looks smaller on denser screens.
		gd.setCornerRadius(50);
		textview2.setBackground(gd);
		// RIGHT_LEFT places the first color at the right edge and blends to the second at the
		// left. This one drawable object is set on both buttons.
		GradientDrawable GG = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT,
				new int[] {0xFF607D8B, 0xFF45C6A7});
		GG.setCornerRadius(90);
		button1.setBackgroundDrawable(GG);
		button2.setBackgroundDrawable(GG);
		// pick one of the 15 ads at random
		ad = SketchwareUtil.getRandom(0, 14);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		// onStart runs each time the screen becomes visible, including on return from the opened
		// link, but ad only changes in onCreate, so the same ad is drawn again. A recreated
		// activity, for example after rotation, draws a new pick because ad is not saved in the
		// Bundle.
		super.onStart();
		// Branches 0 to 3 keep headline, description and buttons. Branches 4, 5 and 7 hide all
		// four views for an image-only ad, while 6 and 8 to 14 hide just the buttons.
		if (ad == 0) {
			imageview1.setImageResource(R.drawable.ff_bundle_1000_glow);
			textview4.setText("Functional Fitness PLR At Basement Price!");
			textview5.setText("THE Ultimate Fitness Blueprint for those who want to start exercising to be healthy, have better mobility, and look at their very best");
		}
		if (ad == 1) {
			imageview1.setImageResource(R.drawable.ff_box_700);
			textview4.setText("Functional Fitness PLR At Basement Price!");
			textview5.setText("THE Ultimate Fitness Blueprint for those who want to start exercising to be healthy, have better mobility, and look at their very best");
		}
		if (ad == 2) {
			imageview1.setImageResource(R.drawable.mj_bundleglow_1000);
			textview4.setText("Motivation Mojo");
			textview5.setText("Lost your motivation? Here's how to get it back in an instant!");
		}
		if (ad == 3) {
			imageview1.setImageResource(R.drawable.adournedboutiquekenya);
			textview4.setText("Sandal Studio");
			textview5.setText("Get these custom made Masai sandals NOW!!!");
		}
		if (ad == 4) {
			imageview1.setImageResource(R.drawable.grow_with_business_builder_ads);
			textview4.setVisibility(View.GONE);
			textview5.setVisibility(View.GONE);
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 5) {
			imageview1.setImageResource(R.drawable.grow_your_business);
			textview4.setVisibility(View.GONE);
			textview5.setVisibility(View.GONE);
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 6) {
			imageview1.setImageResource(R.drawable.business_builder_ad);
			textview4.setText("Tap into our global audience");
			textview5.setText("Try our performance based ad solutions");
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 7) {
			imageview1.setImageResource(R.drawable.krafted_ink_banner);
			textview4.setVisibility(View.GONE);
			textview5.setVisibility(View.GONE);
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 8) {
			imageview1.setImageResource(R.drawable.huaweip30lite);
			textview4.setText("Huawei P30 Lite ");
			textview5.setText("(128GB, 4GB RAM) 6.15\" Display, AI Triple Camera, 32MP Selfie, Dual SIM Global 4G LTE GSM Factory Unlocked MAR-LX3A - International Version (Midnight Black)");
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 9) {
			imageview1.setImageResource(R.drawable.samsung);
			textview4.setText("Samsung Galaxy S10");
			textview5.setText("Factory Unlocked Android Cell Phone | US Version |\u00a0128GB\u00a0of Storage | Fingerprint ID and Facial Recognition | Long-Lasting Battery | U.S. Warranty | Prism Black");
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 10) {
			imageview1.setImageResource(R.drawable.echodot3rdgen);
			textview4.setText("Echo Dot (3rd Gen)");
			textview5.setText("Smart speaker with Alexa - Charcoal");
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 11) {
			imageview1.setImageResource(R.drawable.fire7tablet);
			textview4.setText("Fire 7 Tablet");
			textview5.setText("7\" display, 16 GB, Black");
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 12) {
			imageview1.setImageResource(R.drawable.everlastingcomfortseat);
			textview4.setText("Everlasting Comfort Seat Cushion for Office Chair");
			textview5.setText("Tailbone Pain Relief Cushion - Coccyx Cushion - Sciatica Pillow for Sitting (Black)");
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 13) {
			imageview1.setImageResource(R.drawable.wyzecam);
			textview4.setText("Wyze Cam");
			textview5.setText("1080p HD Indoor Wireless Smart Home Camera with Night Vision, 2-Way Audio, Works with Alexa & the Google Assistant, One Pack, White - WYZEC2");
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		if (ad == 14) {
			imageview1.setImageResource(R.drawable.echoshow);
			textview4.setText("Echo Show 5");
			textview5.setText("Smart display with Alexa – stay connected with video calling - Charcoal");
			
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Mirrors the index checks in onStart so the link matches the image shown. For example, ad 2
	 * sets ACTION_VIEW with its URL, and startActivity hands it to whatever app handles that URI.
	 */
	private void _click_logic() {
		if (ad == 0) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://jvz6.com/c/AFFILIATE_ID/324292"));
			startActivity(adintent);
		}
		if (ad == 1) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://jvz6.com/c/AFFILIATE_ID/324292"));
			startActivity(adintent);
		}
		if (ad == 2) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://jvz4.com/c/AFFILIATE_ID/326979"));
			startActivity(adintent);
		}
		if (ad == 3) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://instagram.com/examplesandalstudio/"));
			startActivity(adintent);
		}
		if (ad == 4) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("http://ads-portal.example/advertising"));
			startActivity(adintent);
		}
		if (ad == 5) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("http://ads-portal.example/advertising"));
			startActivity(adintent);
		}
		if (ad == 6) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("http://ads-portal.example/advertising"));
			startActivity(adintent);
		}
		if (ad == 7) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://facebook.com/exampletattoostudio"));
			startActivity(adintent);
		}
		if (ad == 8) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://amzn.to/3ddhz9i"));
			startActivity(adintent);
		}
		if (ad == 9) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://amzn.to/2YJr0bw"));
			startActivity(adintent);
		}
		if (ad == 10) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://amzn.to/2US6HaC"));
			startActivity(adintent);
		}
		if (ad == 11) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://amzn.to/2URpXoU"));
			startActivity(adintent);
		}
		if (ad == 12) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://amzn.to/3fx2otg"));
			startActivity(adintent);
		}
		if (ad == 13) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://amzn.to/3hFZVhS"));
			startActivity(adintent);
		}
		if (ad == 14) {
			adintent.setAction(Intent.ACTION_VIEW);
			adintent.setData(Uri.parse("https://amzn.to/30TJxVo"));
			startActivity(adintent);
		}
		
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not depend on this activity staying
		// alive.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills [x, y] relative to the window, not the screen; this method
		// returns index 0.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		// Same lookup as getLocationX, but returns the y entry at index 1.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: getRandom(0, 14) calls nextInt(15), yielding 0 to 14. If _max
		// is less than _min, the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The array can hold positions mapped to false, for rows checked and then unchecked, so
		// only true entries are kept. For example, {2:true, 5:false, 7:true} yields [2.0, 7.0].
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the display density: 16 at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Reads the current display metrics, so the width swaps with the height when the
		// orientation changes.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
