/*
 * Shows the app's about screen: a toolbar with back navigation, several sections that expand and
 * collapse through pairs of arrow icons, and buttons that hand email, share and web links to other
 * apps. onCreate inflates the layout, binds every view and wires its click handlers in initialize,
 * then fills the English texts and styles two buttons in initializeLogic. onStart runs after
 * onCreate and again each time the screen comes back to the foreground, so it collapses every
 * section again and swaps in French texts when the stored language setting asks for it. Every
 * outgoing launch goes through one shared Intent field, whose action and data are rewritten just
 * before each startActivity call.
 */
package com.my.businessbuilder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Random;

public class AboutusActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private ScrollView vscroll1;
	private LinearLayout linear12;
	private ImageView imageview19;
	private TextView textview13;
	private TextView textview14;
	private LinearLayout linear23;
	private LinearLayout linear7;
	private TextView textview2;
	private LinearLayout linear18;
	private LinearLayout linear8;
	private TextView textview6;
	private LinearLayout linear19;
	private LinearLayout linear9;
	private TextView textview8;
	private LinearLayout linear20;
	private LinearLayout linear10;
	private LinearLayout linear1;
	private LinearLayout linear21;
	private LinearLayout linear25;
	private TextView textview17;
	private ImageView imageview18;
	private TextView about;
	private ImageView imageview1;
	private ImageView imageview2;
	private ImageView imageview17;
	private TextView designteam;
	private ImageView imageview3;
	private ImageView imageview4;
	private ImageView imageview16;
	private TextView acknowledgments;
	private ImageView imageview5;
	private ImageView imageview6;
	private ImageView imageview15;
	private TextView contactus;
	private ImageView imageview7;
	private ImageView imageview8;
	private LinearLayout linear22;
	private TextView textview5;
	private LinearLayout linear17;
	private LinearLayout linear11;
	private LinearLayout linear13;
	private Button sendmessage;
	private Button makeasuggestion;
	private ImageView imageview14;
	private TextView socialmedia;
	private ImageView imageview9;
	private ImageView imageview10;
	private TextView textview12;
	private LinearLayout linear15;
	private LinearLayout linear16;
	private Button button4;
	private TextView textview15;
	private Button button5;
	private TextView textview16;
	private Button button6;
	private EditText edittext1;
	private Button button7;
	private LinearLayout linear24;
	private Button button8;
	
	/**
	 * One Intent is reused by every launch handler. Each handler overwrites both its action and
	 * its data before calling startActivity, so the URI from an earlier click never reaches the
	 * next launch.
	 */
	private Intent aboutintent = new Intent();
	/**
	 * Preferences file that onStart reads for the "language" key. It is opened in initialize, so
	 * onStart relies on onCreate having run first, which the activity lifecycle guarantees.
	 */
	private SharedPreferences settings;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize runs, because findViewById only finds
		// views in the current content view; in the other order every field would be null.
		setContentView(R.layout.aboutus);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// Runs after initialize because it writes to the button and text fields that initialize
		// binds.
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// getSupportActionBar only returns the toolbar once setSupportActionBar has been called on
		// the line above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				// The up arrow acts like the back key, so it closes this screen and returns to
				// whichever screen opened it.
				onBackPressed();
			}
		});

		vscroll1 = findViewById(R.id.vscroll1);
		linear12 = findViewById(R.id.linear12);
		imageview19 = findViewById(R.id.imageview19);
		textview13 = findViewById(R.id.textview13);
		textview14 = findViewById(R.id.textview14);
		linear23 = findViewById(R.id.linear23);
		linear7 = findViewById(R.id.linear7);
		textview2 = findViewById(R.id.textview2);
		linear18 = findViewById(R.id.linear18);
		linear8 = findViewById(R.id.linear8);
		textview6 = findViewById(R.id.textview6);
		linear19 = findViewById(R.id.linear19);
		linear9 = findViewById(R.id.linear9);
		textview8 = findViewById(R.id.textview8);
		linear20 = findViewById(R.id.linear20);
		linear10 = findViewById(R.id.linear10);
		linear1 = findViewById(R.id.linear1);
		linear21 = findViewById(R.id.linear21);
		linear25 = findViewById(R.id.linear25);
		textview17 = findViewById(R.id.textview17);
		imageview18 = findViewById(R.id.imageview18);
		about = findViewById(R.id.about);
		imageview1 = findViewById(R.id.imageview1);
		imageview2 = findViewById(R.id.imageview2);
		imageview17 = findViewById(R.id.imageview17);
		designteam = findViewById(R.id.designteam);
		imageview3 = findViewById(R.id.imageview3);
		imageview4 = findViewById(R.id.imageview4);
		imageview16 = findViewById(R.id.imageview16);
		acknowledgments = findViewById(R.id.acknowledgments);
		imageview5 = findViewById(R.id.imageview5);
		imageview6 = findViewById(R.id.imageview6);
		imageview15 = findViewById(R.id.imageview15);
		contactus = findViewById(R.id.contactus);
		imageview7 = findViewById(R.id.imageview7);
		imageview8 = findViewById(R.id.imageview8);
		linear22 = findViewById(R.id.linear22);
		textview5 = findViewById(R.id.textview5);
		linear17 = findViewById(R.id.linear17);
		linear11 = findViewById(R.id.linear11);
		linear13 = findViewById(R.id.linear13);
		sendmessage = findViewById(R.id.sendmessage);
		makeasuggestion = findViewById(R.id.makeasuggestion);
		imageview14 = findViewById(R.id.imageview14);
		socialmedia = findViewById(R.id.socialmedia);
		imageview9 = findViewById(R.id.imageview9);
		imageview10 = findViewById(R.id.imageview10);
		textview12 = findViewById(R.id.textview12);
		linear15 = findViewById(R.id.linear15);
		linear16 = findViewById(R.id.linear16);
		button4 = findViewById(R.id.button4);
		textview15 = findViewById(R.id.textview15);
		button5 = findViewById(R.id.button5);
		textview16 = findViewById(R.id.textview16);
		button6 = findViewById(R.id.button6);
		edittext1 = findViewById(R.id.edittext1);
		button7 = findViewById(R.id.button7);
		linear24 = findViewById(R.id.linear24);
		button8 = findViewById(R.id.button8);
		// MODE_PRIVATE keeps this preferences file readable only by this app.
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		
		textview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				
			}
		});
		
		// Expands the first section: the expand icon hides, the collapse icon and the text appear.
		// Its partner handler below reverses all three, so exactly one icon of the pair stays
		// visible.
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				imageview1.setVisibility(View.GONE);
				imageview2.setVisibility(View.VISIBLE);
				textview2.setVisibility(View.VISIBLE);
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				textview2.setVisibility(View.GONE);
				imageview1.setVisibility(View.VISIBLE);
				imageview2.setVisibility(View.GONE);
			}
		});
		
		// Same expand and collapse pattern as above, applied to the textview6 section.
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				textview6.setVisibility(View.VISIBLE);
				imageview3.setVisibility(View.GONE);
				imageview4.setVisibility(View.VISIBLE);
			}
		});
		
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				textview6.setVisibility(View.GONE);
				imageview3.setVisibility(View.VISIBLE);
				imageview4.setVisibility(View.GONE);
			}
		});
		
		// Same pattern for the textview8 section; here the collapse handler hides the icon before
		// the text, which makes no difference to the result.
		imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				textview8.setVisibility(View.VISIBLE);
				imageview5.setVisibility(View.GONE);
				imageview6.setVisibility(View.VISIBLE);
			}
		});
		
		imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				imageview6.setVisibility(View.GONE);
				imageview5.setVisibility(View.VISIBLE);
				textview8.setVisibility(View.GONE);
			}
		});
		
		// The contact section shows two views, the text and the linear17 row of buttons, so both
		// the expand and the collapse handler must switch both of them.
		imageview7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				textview5.setVisibility(View.VISIBLE);
				linear17.setVisibility(View.VISIBLE);
				imageview7.setVisibility(View.GONE);
				imageview8.setVisibility(View.VISIBLE);
			}
		});
		
		imageview8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				textview5.setVisibility(View.GONE);
				linear17.setVisibility(View.GONE);
				imageview8.setVisibility(View.GONE);
				imageview7.setVisibility(View.VISIBLE);
			}
		});
		
		// Opens the device's mail app with a new message to a fixed address. This launch relies on
		// an installed app that handles mailto URIs.
		sendmessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				aboutintent.setAction(Intent.ACTION_VIEW);
				aboutintent.setData(Uri.parse("mailto:hello@contact.example"));
				startActivity(aboutintent);
			}
		});
		
		// Makes exactly the same launch as sendmessage, so both buttons lead to the same mail
		// address.
		makeasuggestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				aboutintent.setAction(Intent.ACTION_VIEW);
				aboutintent.setData(Uri.parse("mailto:hello@contact.example"));
				startActivity(aboutintent);
			}
		});
		
		// Toggles the social-media block linear13, which holds the share buttons and the message
		// field used below.
		imageview9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				linear13.setVisibility(View.VISIBLE);
				imageview9.setVisibility(View.GONE);
				imageview10.setVisibility(View.VISIBLE);
			}
		});
		
		imageview10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				linear13.setVisibility(View.GONE);
				imageview10.setVisibility(View.GONE);
				imageview9.setVisibility(View.VISIBLE);
			}
		});
		
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				aboutintent.setAction(Intent.ACTION_VIEW);
				// The typed message is percent-encoded before it goes into the query, so spaces
				// and symbols survive. For example "hi & bye" becomes "hi%20%26%20bye". An empty
				// field gives "text=" with nothing after it.
				aboutintent.setData(Uri.parse("whatsapp://send?text=".concat(Uri.encode(edittext1.getText().toString()))));
				startActivity(aboutintent);
			}
		});
		
		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				aboutintent.setAction(Intent.ACTION_VIEW);
				// Unlike the other two share buttons, this one ignores edittext1 and just opens a
				// fixed web page.
				aboutintent.setData(Uri.parse("https://facebook.com"));
				startActivity(aboutintent);
			}
		});
		
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				aboutintent.setAction(Intent.ACTION_VIEW);
				// Uses the same encoded text as the WhatsApp button, passed as the text query
				// parameter of a web share URL.
				aboutintent.setData(Uri.parse("https://twitter.com/share?text=".concat(Uri.encode(edittext1.getText().toString()))));
				startActivity(aboutintent);
			}
		});
		
		edittext1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				
			}
		});
		
		button7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				aboutintent.setAction(Intent.ACTION_VIEW);
				// Both this button and button8 open a fixed web page in whatever app handles http
				// links, usually a browser.
				aboutintent.setData(Uri.parse("http://site.example/terms-of-service"));
				startActivity(aboutintent);
			}
		});
		
		button8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				aboutintent.setAction(Intent.ACTION_VIEW);
				aboutintent.setData(Uri.parse("http://site.example/privacy-policy/"));
				startActivity(aboutintent);
			}
		});
	}
	
	private void initializeLogic() {
		// Sets the English title. onStart runs later and replaces it when French is selected.
		setTitle("About us");
		// Horizontal gradient running from right to left between two opaque ARGB colours; the 0xFF
		// prefix makes each one fully opaque.
		GradientDrawable GG = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0xFF607D8B,0xFF45C6A7});
		    // The radius is in pixels, not dp, so the corners look rounder on low-density screens
		    // than on high-density ones.
		    GG.setCornerRadius(90f);
		    // The same drawable object becomes the background of both buttons, so any later change
		    // to GG would show on both.
		    button7.setBackgroundDrawable(GG);
		button8.setBackgroundDrawable(GG);
		// The English texts are set once per onCreate. If the French branch in onStart replaces
		// them, they stay French until the activity is created again.
		textview2.setText("Business Builder Version 3.0.1\n\nThe Business Builder App is a planning and management tool designed to help aspiring entrepreneurs  and small business owners as they start and grow their business. The App was initially developed as an addition to Jordan's Launchpad, an online platform aimed at providing practical support and information to small businesses. \n\nOur goal as the Business Builder App Team is to help you start or grow your business by providing a supportive framework that will help you plan, organize and act like a true entrepreneur. ");
		textview6.setText("Business Builder App is designed and developed by Jordan's Launchpad, a business support platform created by Jordan Smith. Jordan has worked extensively with start ups and small business and it was through this experience that he came to the realisation that most small businesses were operating without any formal plans or growth strategies. He then set up an online platform called Jordan's Launchpad to remedy this problem by providing information to entrepreneurs and consequently this led to the birth of the business builder. Jordan is a self taught programmer whose vision is to help aspiring entrepreneurs from all over the world.");
		textview8.setText("The Business Builder App is a result of a collective effort and reflects the experience and knowledge gathered by engaging with entreprenuers and various business service providers. There are many colleagues from the Jordan's Launchpad Network, consulting firms and business development service providers whose experience, support and constructive suggestions made the publishing of this app possible.\n\nSpecifically, the Business Plan element of the app contains adaptations of the Start Your Business manual, an original work by the International Labour Office (ILO). \n\nThe eFactor Questionnaire was created by Sam Taylor OBE and is provided courtesy of the Global Enterprize Academy and Chris Brown.");
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only passes the call on to the superclass; every launch in this class uses
		// startActivity, so no result ever arrives here for this code to handle.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	@Override
	public void onStart() {
		super.onStart();
		// All sections start collapsed; texts switch to French when chosen in settings
		textview2.setVisibility(View.GONE);
		textview5.setVisibility(View.GONE);
		textview6.setVisibility(View.GONE);
		textview8.setVisibility(View.GONE);
		linear13.setVisibility(View.GONE);
		// Each section has a pair of icons, one to expand and one to collapse, and exactly one of
		// the pair is visible at a time. Hiding the collapse icons here gives the starting state
		// that the click handlers set in initialize expect.
		imageview2.setVisibility(View.GONE);
		imageview4.setVisibility(View.GONE);
		imageview6.setVisibility(View.GONE);
		imageview8.setVisibility(View.GONE);
		imageview10.setVisibility(View.GONE);
		linear17.setVisibility(View.GONE);
		// A missing key falls back to the empty string, which keeps English. The match is exact
		// and case-sensitive, so only the value "French" switches the texts.
		if (settings.getString("language","").equals("French")) {
			// Runs after initializeLogic, so it overwrites the English title set there.
			setTitle("Constructeur d'entreprise");
			textview13.setText("L'outil ultime de planification et de gestion pour les entreprises émergentes");
			about.setText("À propos de nous");
			designteam.setText("Équipe de conception");
			acknowledgments.setText("Remerciements");
			contactus.setText("Contactez nous");
			sendmessage.setText("Envoyer le message");
			makeasuggestion.setText("Faire une suggestion");
			socialmedia.setText("Média sociaux");
			textview2.setText("Business Builder version 3.0.1\nL'application Business Builder est un outil de planification et de gestion conçu pour aider à l'aspiration des entrepreneurs et des petits propriétaires d'entreprise pour qu'ils commencent et développent leur activité. L'application a été initialement développée en ajoutant à Jordan's LaunchPad, une plate-forme en ligne visant à fournir un soutien pratique et des informations aux petites entreprises.");
			textview6.setText("Business Builder App a été conçu et développé par Jordan's LaunchPad, une plateforme de support commerciale créée par Jordan Smith. Jordan a beaucoup travaillé avec les démarrages et les petites entreprises et il a été à travers cette expérience qu'il est venu la réalisation que la plupart des petites entreprises fonctionnaient sans des plans formels ou des stratégies de croissance. Il a ensuite mis en place une plate-forme en ligne appelée Jordan's LaunchPad à remédier à ce problème en fournissant des informations à l'entrepreneur et par conséquent cela a conduit à la naissance du Business Builder. Jordan est un programmeur autodidactif dont la vision est d'aider aspirant les entrepreneurs de partout dans le monde entier.");
			textview8.setText("L'application Business Builder est le résultat d'un effort collectif et reflète l'expérience et les connaissances recueillies en participant avec les entrepreneurs et divers fournisseurs de services commerciaux. Il existe de nombreux collègues du réseau LaunchPAD, des entreprises de conseil et des services de développement des activités de travail dont l'expérience, le soutien et les suggestions constructives ont fait la publication de cette application. Plus précisément, l'élément d'affaires de l'application contient des adaptations du démarrage de votre mode d'emploi, un travail original du Bureau international du Travail (OIT).");
		}
	}

	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not hold a reference to this activity.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// getLocationInWindow fills the array as {x, y} relative to the window, not the screen;
		// this method returns the first entry.
		_v.getLocationInWindow(_location);
		return _location[0];
	}

	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		// Same lookup as getLocationX, returning the vertical coordinate from index 1.
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// nextInt(n) returns 0 to n-1, so adding _min gives a range that includes both ends. For
		// example getRandom(3, 5) calls nextInt(3), which gives 0 to 2, and the result is 3 to 5.
		// _max must be at least _min, because nextInt throws IllegalArgumentException when its
		// bound is zero or negative.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The sparse array can also hold entries whose value is false, for positions that were
		// checked and then unchecked. That is why each entry's value is tested and its key is
		// added only when the value is true.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// Positions are stored as doubles, so position 4 becomes 4.0 in the returned list.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels using the current screen density. For example 16 on a density of
		// 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Reads the current display metrics, so the width and height swap when the device rotates.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
