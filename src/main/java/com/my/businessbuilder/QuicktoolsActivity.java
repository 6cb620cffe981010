/*
 * Presents a menu screen whose tiles, icons and labels each open one of five tool screens, and
 * which shows a banner only after a network request succeeds. onCreate binds views and listeners
 * in initialize, then initializeLogic hides the banner, sends the request and styles the tiles.
 * When the request answers, the banner appears and an impression record goes to the ads/adspot2
 * database node; tapping the banner writes a click record there and then opens a web page. Both
 * records build their keys from the signed-in user's uid, the country in the configuration
 * preferences and the current date and time. onStart relabels the screen from the stored language
 * and sometimes opens an interstitial screen, and onDestroy detaches the database listener and
 * cancels the timer.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class QuicktoolsActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	private TimerTask showad;
	
	private Toolbar _toolbar;
	
	private double ad = 0;
	
	/**
	 * Replaced by a fresh map before each write, so a click record never carries keys left from an
	 * impression record, or the reverse.
	 */
	private HashMap<String, Object> adspot2 = new HashMap<>();
	
	private LinearLayout linear2;
	private LinearLayout linear20;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private LinearLayout linear19;
	private LinearLayout linear12;
	private LinearLayout linear15;
	private LinearLayout linear17;
	private LinearLayout linear18;
	private LinearLayout linear22;
	private LinearLayout linear23;
	private LinearLayout linear24;
	private LinearLayout linear25;
	private LinearLayout linear26;
	private LinearLayout linear27;
	private LinearLayout linear28;
	
	private ScrollView vscroll1;
	
	private TextView headerquicktools;
	private ImageView imageview9;
	private ImageView imageview5;
	private ImageView imageview6;
	private TextView productcatalog;
	private TextView textview2;
	private ImageView imageview8;
	private TextView textview1;
	private TextView textview3;
	private ImageView imageview1;
	private TextView productcostcalcul;
	private TextView textview4;
	private TextView createquotation;
	private TextView textview5;
	private ImageView imageview10;
	private TextView textview6;
	private TextView textview7;
	
	/**
	 * One intent shared by every navigation handler; each handler sets its own target with
	 * setClass just before startActivity, so the previous target never leaks into the next launch.
	 */
	private Intent quicktoolsintent = new Intent();
	private Calendar time = Calendar.getInstance();
	private SharedPreferences settings;
	private SharedPreferences configuration;
	private RequestNetwork network;
	private RequestNetwork.RequestListener _network_request_listener;
	/**
	 * Serves the banner link (action and data); the interstitial is launched with its own intent.
	 */
	private Intent qti = new Intent();
	/**
	 * Taken again at the start of each write, so all four entries of one record carry the same
	 * date and time text.
	 */
	private Calendar transtime = Calendar.getInstance();
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseAuth auth;
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private OnCompleteListener<Void> _auth_reset_password_listener;
	
	/**
	 * Parent of both the impression node and the click node, and also the node whose children
	 * _ads_child_listener watches.
	 */
	private DatabaseReference ads = _firebase.getReference("ads/adspot2");
	private ChildEventListener _ads_child_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.quicktools);
		FirebaseApp.initializeApp(this);
		// initialize must run first, because initializeLogic uses the views, preferences and
		// network object that initialize binds.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar arrow calls onBackPressed, so it closes this screen the same way the
				// system back button does.
				onBackPressed();
			}
		});
		
		headerquicktools = findViewById(R.id.headerquicktools);
		vscroll1 = findViewById(R.id.vscroll1);
		imageview9 = findViewById(R.id.imageview9);
		linear2 = findViewById(R.id.linear2);
		linear20 = findViewById(R.id.linear20);
		linear17 = findViewById(R.id.linear17);
		linear18 = findViewById(R.id.linear18);
		linear22 = findViewById(R.id.linear22);
		linear12 = findViewById(R.id.linear12);
		linear13 = findViewById(R.id.linear13);
		linear14 = findViewById(R.id.linear14);
		linear15 = findViewById(R.id.linear15);
		linear19 = findViewById(R.id.linear19);
		linear23 = findViewById(R.id.linear23);
		imageview6 = findViewById(R.id.imageview6);
		linear24 = findViewById(R.id.linear24);
		productcatalog = findViewById(R.id.productcatalog);
		textview2 = findViewById(R.id.textview2);
		imageview8 = findViewById(R.id.imageview8);
		linear25 = findViewById(R.id.linear25);
		textview1 = findViewById(R.id.textview1);
		textview3 = findViewById(R.id.textview3);
		imageview1 = findViewById(R.id.imageview1);
		linear26 = findViewById(R.id.linear26);
		productcostcalcul = findViewById(R.id.productcostcalcul);
		textview4 = findViewById(R.id.textview4);
		imageview5 = findViewById(R.id.imageview5);
		linear27 = findViewById(R.id.linear27);
		createquotation = findViewById(R.id.createquotation);
		textview5 = findViewById(R.id.textview5);
		imageview10 = findViewById(R.id.imageview10);
		linear28 = findViewById(R.id.linear28);
		textview6 = findViewById(R.id.textview6);
		textview7 = findViewById(R.id.textview7);
		// settings supplies the language read by _translation, while configuration supplies the
		// country that goes into every ad record key.
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		network = new RequestNetwork(this);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		auth = FirebaseAuth.getInstance();
		
		// Logs the banner click, then opens the advertising page
		imageview9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				transtime = Calendar.getInstance();
				adspot2 = new HashMap<>();
				// Keys that contain "/" are written by updateChildren as nested paths, so each
				// entry lands at its own node, here user/<uid>/<country>/<yyyy-MM-dd>/<HH:mm:ss>
				// holding the uid. The handler assumes a signed-in user, because getCurrentUser()
				// returns null when nobody is signed in.
				adspot2.put("user".concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid().concat("/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))))), FirebaseAuth.getInstance().getCurrentUser().getUid());
				// Country-first index: with country FR and uid u1 the key is
				// country/FR/<date>/<time>/u1, and its value is that path without the leading
				// country/, that is FR/<date>/<time>/u1.
				adspot2.put("country".concat("/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid()))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid())));
				// Date-first index: the key is date/<date>/u1/<time>, with the same value
				// FR/<date>/<time>/u1 as the country entry.
				adspot2.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()))).concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid().concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid())));
				// Here the date, time, uid and country follow clicked_ad with no slashes between
				// them, so each click is a single leaf directly under all_clicks whose value is
				// the text valid_click.
				adspot2.put("all_clicks".concat("/".concat("clicked_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat(FirebaseAuth.getInstance().getCurrentUser().getUid().concat(configuration.getString("country", ""))))))), "valid_click");
				// updateChildren merges these paths into the click node and keeps its other
				// children, so earlier clicks remain; two clicks by one user within the same
				// second produce identical keys and the later one overwrites the earlier.
				ads.child("Adspot03_banner_clicks").updateChildren(adspot2);
				// The page opens in whatever app handles a view intent for that address;
				// startActivity throws ActivityNotFoundException if no app can handle it.
				qti.setAction(Intent.ACTION_VIEW);
				qti.setData(Uri.parse("http://adverts.example/advertising"));
				startActivity(qti);
			}
		});
		
		// Several views lead to each target: linear17, imageview6 and productcatalog all open
		// CatalogueActivity, and linear23, imageview10, linear28, textview6 and textview7 all open
		// PricelistActivity.
		linear17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), CatalogueActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		// linear22, imageview8 and textview1 open ConfigurationActivity; textview1 is the label
		// _translation renames to a company profile entry.
		linear22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), ConfigurationActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		// linear12, imageview1 and productcostcalcul open FixedcostcalculatorActivity.
		linear12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), FixedcostcalculatorActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		// linear15, imageview5 and createquotation open QuotationActivity.
		linear15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), QuotationActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		linear23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), PricelistActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), CatalogueActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		productcatalog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), CatalogueActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		imageview8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), ConfigurationActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		textview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), ConfigurationActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), FixedcostcalculatorActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		productcostcalcul.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), FixedcostcalculatorActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), QuotationActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		createquotation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), QuotationActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		imageview10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), PricelistActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		linear28.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), PricelistActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		textview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), PricelistActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		textview7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				quicktoolsintent.setClass(getApplicationContext(), PricelistActivity.class);
				startActivity(quicktoolsintent);
			}
		});
		
		// A successful connectivity check shows the banner and logs an impression
		_network_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				// This is the only place the banner becomes visible; when the request fails,
				// onErrorResponse does nothing and the banner stays hidden as initializeLogic left
				// it.
				imageview9.setVisibility(View.VISIBLE);
				transtime = Calendar.getInstance();
				adspot2 = new HashMap<>();
				// The keys follow the click record's layout, but they go under the impression
				// node; with uid u1 the user entry is user/u1/<country>/<date>/<time> and holds
				// u1.
				adspot2.put("user".concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid().concat("/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))))), FirebaseAuth.getInstance().getCurrentUser().getUid());
				adspot2.put("country".concat("/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid()))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid())));
				adspot2.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()))).concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid().concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()))))).concat("/".concat(FirebaseAuth.getInstance().getCurrentUser().getUid())));
				// Each impression is one leaf under all_views, named viewed_ad followed by the
				// date, time, uid and country run together, and it stores the same text
				// valid_click that click leaves store.
				adspot2.put("all_views".concat("/".concat("viewed_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat(FirebaseAuth.getInstance().getCurrentUser().getUid().concat(configuration.getString("country", ""))))))), "valid_click");
				// Merged under Adspot02_banner_impressions, the sibling of the click node inside
				// ads/adspot2; since onCreate sends one request, each creation of this screen can
				// add at most one impression through this path.
				ads.child("Adspot02_banner_impressions").updateChildren(adspot2);
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		_ads_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// A GenericTypeIndicator is needed because a generic map type cannot be passed as
				// a class literal to getValue.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				// Decodes the changed child in the same way as an added child.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				// A removed child is decoded from the snapshot of its last value before removal.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// The listener stays attached to ads/adspot2 until onDestroy removes it.
		ads.addChildEventListener(_ads_child_listener);
		
		_auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		_auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		_auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> _param1) {
				final boolean _success = _param1.isSuccessful();
				
			}
		};
	}
	
	private void initializeLogic() {
		// Hidden first so the banner appears only once the request below reaches onResponse.
		imageview9.setVisibility(View.GONE);
		// The response body is not read; reaching onResponse is enough to show the banner and log
		// the impression.
		network.startRequestNetwork("GET", "https://google.com", "A", _network_request_listener);
		// One drawable object becomes the background of five tiles, so they share its state: a
		// later setColor or setCornerRadius on GG1 changes all five at once. The radius of 25 is
		// in pixels, not dp.
		android.graphics.drawable.GradientDrawable GG1 = new android.graphics.drawable.GradientDrawable();
		GG1.setColor(Color.parseColor("#FFFFFF"));
		GG1.setCornerRadius(25);
		linear13.setBackground(GG1);
		linear15.setBackground(GG1);
		linear17.setBackground(GG1);
		linear22.setBackground(GG1);
		linear23.setBackground(GG1);
		_adclick();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, not only on creation, so a language chosen in another screen shows
		// when the user comes back here.
		_translation();
		// The draw repeats on each onStart, including every return from a screen this one opened,
		// so the interstitial can appear several times in one visit.
		if (SketchwareUtil.getRandom(0, 6) == 2) {
			startActivity(new Intent(getApplicationContext(), InterstitialActivity.class));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener added in initialize so that database callbacks stop reaching a
		// destroyed activity.
		ads.removeEventListener(_ads_child_listener);
		// A cancelled Timer ends its thread and accepts no further tasks.
		_timer.cancel();
	}
	
	private void _adclick() {
		
	}
	
	
	private void _translation() {
		// Each branch needs an exact match with the stored name; any other value, including the
		// empty default, keeps the layout's own texts. Only the title, the header and four labels
		// change, and at most one branch can match a given value.
		if (settings.getString("language", "").equals("French")) {
			setTitle("Constructeur d'entreprise");
			headerquicktools.setText("Outils rapides");
			createquotation.setText("Créer une devis");
			productcatalog.setText("Catalogue de produits");
			productcostcalcul.setText("Calculer le coût du produit");
			textview1.setText("Créer un profil d'entreprise");
		}
		if (settings.getString("language", "").equals("Deutsche")) {
			setTitle("Geschäftskonstrukteur");
			headerquicktools.setText("Ressourcen");
			createquotation.setText("Erstellen Sie ein Zitat");
			productcatalog.setText("Produktkatalog");
			productcostcalcul.setText("Produktkostenrechner");
			textview1.setText("Erstellen Sie ein Firmenprofil");
		}
		if (settings.getString("language", "").equals("Español")) {
			setTitle("Constructor de negocios");
			headerquicktools.setText("Recursos");
			createquotation.setText("Crear una cotización");
			productcatalog.setText("Catálogo de productos");
			productcostcalcul.setText("Calculadora de costos del producto");
			textview1.setText("Crear un perfil de empresa");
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
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Reports the width the resources see for the current configuration, so the value changes
		// with orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
