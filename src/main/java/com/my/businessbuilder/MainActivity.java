/*
 * Runs the app's home screen: a toolbar with a navigation drawer, six section tiles, account and
 * community shortcuts, and a rotating tip line. onCreate inflates the layout and starts Firebase,
 * then initialize binds every view and click listener and attaches a database listener.
 * initializeLogic runs next, or after the storage permission answer, and opens the loading screen,
 * styles the tiles and may show a one-time French notice. Each onStart sends signed-out users to
 * the landing page when the password setting is on, then applies the chosen language and slides in
 * a random tip. Every navigation click reuses one shared Intent, and settings are read from
 * several private preference files.
 */
package com.my.businessbuilder;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * Request code that onActivityResult matches to handle images returned by the picker
	 * configured in the logo field.
	 */
	public final int REQ_CD_LOGO = 101;
	
	/**
	 * No task is scheduled on this timer here; onDestroy cancels it so its thread ends with the
	 * activity.
	 */
	private Timer _timer = new Timer();
	
	private Toolbar _toolbar;
	private DrawerLayout _drawer;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private LinearLayout linear64;
	private LinearLayout linear20;
	private LinearLayout linear65;
	private TextView textview13;
	private LinearLayout linear59;
	private LinearLayout linear18;
	private LinearLayout linear23;
	private LinearLayout linear25;
	private ImageView imageview7;
	private LinearLayout linear60;
	private TextView textview12;
	private ImageView imageview8;
	private LinearLayout linear61;
	private LinearLayout linear62;
	private TextView youraccount;
	private TextView hello;
	private TextView username;
	private LinearLayout linear63;
	private TextView connect;
	private TextView community;
	private LinearLayout linear33;
	private LinearLayout linear34;
	private LinearLayout linear41;
	private ImageView imageview1;
	private TextView textview5;
	private LinearLayout linear43;
	private ImageView imageview2;
	private TextView textview6;
	private LinearLayout linear35;
	private LinearLayout linear36;
	private LinearLayout linear44;
	private ImageView imageview3;
	private TextView textview7;
	private LinearLayout linear55;
	private ImageView imageview4;
	private TextView textview9;
	private LinearLayout linear37;
	private LinearLayout linear38;
	private LinearLayout linear56;
	private ImageView imageview5;
	private TextView textview8;
	private LinearLayout linear57;
	private ImageView imageview6;
	private TextView textview10;
	
	private ScrollView _drawer_vscroll1;
	private LinearLayout _drawer_linear1;
	private ImageView _drawer_imageview1;
	private LinearLayout _drawer_linear2;
	private LinearLayout _drawer_linear10;
	private LinearLayout _drawer_linear11;
	private LinearLayout _drawer_linear12;
	private LinearLayout _drawer_linear15;
	private LinearLayout _drawer_linear6;
	private LinearLayout _drawer_linear13;
	private LinearLayout _drawer_linear14;
	private LinearLayout _drawer_linear8;
	private LinearLayout _drawer_linear16;
	private ImageView _drawer_imageview3;
	private TextView _drawer_aboutus;
	private ImageView _drawer_imageview4;
	private TextView _drawer_help;
	private ImageView _drawer_imageview5;
	private TextView _drawer_settings;
	private ImageView _drawer_imageview8;
	private TextView _drawer_textview1;
	private ImageView _drawer_imageview6;
	private TextView _drawer_termsofservice;
	private ImageView _drawer_imageview7;
	private TextView _drawer_privacypolicy;
	private ImageView _drawer_shareicon;
	private TextView _drawer_share;
	
	/**
	 * Preference file holding the "french disclaimer" flag and the saved "companylogo" path.
	 */
	private SharedPreferences start;
	private AlertDialog.Builder rate;
	/**
	 * Preference file read for "language", which picks the label translation, and "password",
	 * which turns on the sign-in gate in onStart.
	 */
	private SharedPreferences settings;
	private FirebaseAuth auth;
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private OnCompleteListener<Void> _auth_reset_password_listener;
	/**
	 * Preference file whose "username" value is shown in the username view.
	 */
	private SharedPreferences configuration;
	/**
	 * Image picker request; initialize limits it to image types and allows several images to be
	 * chosen at once.
	 */
	private Intent logo = new Intent(Intent.ACTION_GET_CONTENT);
	private SharedPreferences so;
	
	/**
	 * One Intent shared by every navigation click. Each handler calls setClass just before
	 * startActivity, so the previous target is replaced, and nothing else is ever set on it.
	 */
	private Intent menu = new Intent();
	private AlertDialog.Builder welcome;
	/**
	 * Shared Intent for browser links; each handler resets both the action and the data before
	 * launching, so earlier links do not leak into later ones.
	 */
	private Intent weblink = new Intent();
	/**
	 * Reused animator; _maindisplaytext sets its target, property, values and timing again before
	 * every start.
	 */
	private ObjectAnimator slidingtext = new ObjectAnimator();
	private TimerTask welcomemessage;
	private ChildEventListener _profile_child_listener;
	/**
	 * Database node that the profile child listener watches while the activity is alive.
	 */
	private DatabaseReference profile = _firebase.getReference("users/userprofile");
	
	private double ad = 0;
	/**
	 * Random tip index that _maindisplaytext compares against 0 to 8 to choose the tip text.
	 */
	private double displaytext = 0;
	private String a = "";
	private String b = "";
	private double notify = 0;
	private ArrayList<String> logoimg = new ArrayList<>();
	private Intent i = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize, because every findViewById call there
		// depends on it.
		setContentView(R.layout.main);
		// Firebase is initialised before initialize, which calls FirebaseAuth.getInstance and
		// attaches a database listener.
		FirebaseApp.initializeApp(this);
		// Views and listeners are bound whatever the permission state, so the screen responds to
		// taps even while the permission dialog is open.
		initialize(_savedInstanceState);
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Matches the 1000 code used in onCreate. grantResults is not inspected, so setup
		// continues whether the user granted or denied the permission.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds the toolbar, drawer, main views and drawer views, opens the preference files, and
	 * wires every click and database listener. It must run before initializeLogic, which uses
	 * these fields.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The navigation button goes through onBackPressed, so it closes an open drawer
				// first and only otherwise leaves the screen.
				onBackPressed();
			}
		});
		_drawer = findViewById(R.id._drawer);
		// The app name string serves as both the open and close descriptions. syncState then
		// matches the toolbar icon to the drawer's current state.
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(MainActivity.this, _drawer, _toolbar, R.string.app_name, R.string.app_name);
		_drawer.addDrawerListener(_toggle);
		_toggle.syncState();
		
		// Drawer views are looked up inside this container because ids such as imageview1 also
		// exist in the main content. A lookup from the activity would return the first match
		// instead.
		LinearLayout _nav_view = findViewById(R.id._nav_view);
		
		linear64 = findViewById(R.id.linear64);
		linear20 = findViewById(R.id.linear20);
		linear65 = findViewById(R.id.linear65);
		textview13 = findViewById(R.id.textview13);
		linear59 = findViewById(R.id.linear59);
		linear18 = findViewById(R.id.linear18);
		linear23 = findViewById(R.id.linear23);
		linear25 = findViewById(R.id.linear25);
		imageview7 = findViewById(R.id.imageview7);
		linear60 = findViewById(R.id.linear60);
		textview12 = findViewById(R.id.textview12);
		imageview8 = findViewById(R.id.imageview8);
		linear61 = findViewById(R.id.linear61);
		linear62 = findViewById(R.id.linear62);
		youraccount = findViewById(R.id.youraccount);
		hello = findViewById(R.id.hello);
		username = findViewById(R.id.username);
		linear63 = findViewById(R.id.linear63);
		connect = findViewById(R.id.connect);
		community = findViewById(R.id.community);
		linear33 = findViewById(R.id.linear33);
		linear34 = findViewById(R.id.linear34);
		linear41 = findViewById(R.id.linear41);
		imageview1 = findViewById(R.id.imageview1);
		textview5 = findViewById(R.id.textview5);
		linear43 = findViewById(R.id.linear43);
		imageview2 = findViewById(R.id.imageview2);
		textview6 = findViewById(R.id.textview6);
		linear35 = findViewById(R.id.linear35);
		linear36 = findViewById(R.id.linear36);
		linear44 = findViewById(R.id.linear44);
		imageview3 = findViewById(R.id.imageview3);
		textview7 = findViewById(R.id.textview7);
		linear55 = findViewById(R.id.linear55);
		imageview4 = findViewById(R.id.imageview4);
		textview9 = findViewById(R.id.textview9);
		linear37 = findViewById(R.id.linear37);
		linear38 = findViewById(R.id.linear38);
		linear56 = findViewById(R.id.linear56);
		imageview5 = findViewById(R.id.imageview5);
		textview8 = findViewById(R.id.textview8);
		linear57 = findViewById(R.id.linear57);
		imageview6 = findViewById(R.id.imageview6);
		textview10 = findViewById(R.id.textview10);
		
		// Every _drawer_ field comes from _nav_view, so it refers to the drawer's copy of a shared
		// id and not to the main content's copy.
		_drawer_vscroll1 = _nav_view.findViewById(R.id.vscroll1);
		_drawer_linear1 = _nav_view.findViewById(R.id.linear1);
		_drawer_imageview1 = _nav_view.findViewById(R.id.imageview1);
		_drawer_linear2 = _nav_view.findViewById(R.id.linear2);
		_drawer_linear10 = _nav_view.findViewById(R.id.linear10);
		_drawer_linear11 = _nav_view.findViewById(R.id.linear11);
		_drawer_linear12 = _nav_view.findViewById(R.id.linear12);
		_drawer_linear15 = _nav_view.findViewById(R.id.linear15);
		_drawer_linear6 = _nav_view.findViewById(R.id.linear6);
		_drawer_linear13 = _nav_view.findViewById(R.id.linear13);
		_drawer_linear14 = _nav_view.findViewById(R.id.linear14);
		_drawer_linear8 = _nav_view.findViewById(R.id.linear8);
		_drawer_linear16 = _nav_view.findViewById(R.id.linear16);
		_drawer_imageview3 = _nav_view.findViewById(R.id.imageview3);
		_drawer_aboutus = _nav_view.findViewById(R.id.aboutus);
		_drawer_imageview4 = _nav_view.findViewById(R.id.imageview4);
		_drawer_help = _nav_view.findViewById(R.id.help);
		_drawer_imageview5 = _nav_view.findViewById(R.id.imageview5);
		_drawer_settings = _nav_view.findViewById(R.id.settings);
		_drawer_imageview8 = _nav_view.findViewById(R.id.imageview8);
		_drawer_textview1 = _nav_view.findViewById(R.id.textview1);
		_drawer_imageview6 = _nav_view.findViewById(R.id.imageview6);
		_drawer_termsofservice = _nav_view.findViewById(R.id.termsofservice);
		_drawer_imageview7 = _nav_view.findViewById(R.id.imageview7);
		_drawer_privacypolicy = _nav_view.findViewById(R.id.privacypolicy);
		_drawer_shareicon = _nav_view.findViewById(R.id.shareicon);
		_drawer_share = _nav_view.findViewById(R.id.share);
		welcome = new AlertDialog.Builder(this);
		start = getSharedPreferences("start", Activity.MODE_PRIVATE);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		
		// Limits the picker to images. The extra lets it return several images, which arrive as
		// ClipData in onActivityResult.
		logo.setType("image/*");
		logo.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		rate = new AlertDialog.Builder(this);
		auth = FirebaseAuth.getInstance();
		so = getSharedPreferences("so", Activity.MODE_PRIVATE);
		
		textview13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), StartActivity.class);
				startActivity(menu);
			}
		});
		
		imageview7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The sign-in check runs at tap time, so it reflects any sign-in or sign-out since
				// the screen was created. Signed-in users go to their profile data and everyone
				// else goes to the landing page. The same check is repeated for youraccount, hello
				// and username.
				if (FirebaseAuth.getInstance().getCurrentUser() != null) {
					menu.setClass(getApplicationContext(), UserdataActivity.class);
					startActivity(menu);
				}
				else {
					menu.setClass(getApplicationContext(), LandingpageActivity.class);
					startActivity(menu);
				}
			}
		});
		
		imageview8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The config image, connect and community entries all open ConfigurationActivity.
				menu.setClass(getApplicationContext(), ConfigurationActivity.class);
				startActivity(menu);
			}
		});
		
		youraccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (FirebaseAuth.getInstance().getCurrentUser() != null) {
					menu.setClass(getApplicationContext(), UserdataActivity.class);
					startActivity(menu);
				}
				else {
					menu.setClass(getApplicationContext(), LandingpageActivity.class);
					startActivity(menu);
				}
			}
		});
		
		hello.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (FirebaseAuth.getInstance().getCurrentUser() != null) {
					menu.setClass(getApplicationContext(), UserdataActivity.class);
					startActivity(menu);
				}
				else {
					menu.setClass(getApplicationContext(), LandingpageActivity.class);
					startActivity(menu);
				}
			}
		});
		
		username.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (FirebaseAuth.getInstance().getCurrentUser() != null) {
					menu.setClass(getApplicationContext(), UserdataActivity.class);
					startActivity(menu);
				}
				else {
					menu.setClass(getApplicationContext(), LandingpageActivity.class);
					startActivity(menu);
				}
			}
		});
		
		connect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), ConfigurationActivity.class);
				startActivity(menu);
			}
		});
		
		community.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), ConfigurationActivity.class);
				startActivity(menu);
			}
		});
		
		// Each section tile is wired three times, on its container, icon and label, so a tap
		// anywhere on the tile opens the same section. The same pattern repeats for the other five
		// tiles.
		linear41.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), TransactionsmenuActivity.class);
				startActivity(menu);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), TransactionsmenuActivity.class);
				startActivity(menu);
			}
		});
		
		textview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), TransactionsmenuActivity.class);
				startActivity(menu);
			}
		});
		
		linear43.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), PlanningmenuActivity.class);
				startActivity(menu);
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), PlanningmenuActivity.class);
				startActivity(menu);
			}
		});
		
		textview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), PlanningmenuActivity.class);
				startActivity(menu);
			}
		});
		
		linear44.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), CorporaterecordsActivity.class);
				startActivity(menu);
			}
		});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), CorporaterecordsActivity.class);
				startActivity(menu);
			}
		});
		
		textview7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), CorporaterecordsActivity.class);
				startActivity(menu);
			}
		});
		
		linear55.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), ChecklistmenuActivity.class);
				startActivity(menu);
			}
		});
		
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), ChecklistmenuActivity.class);
				startActivity(menu);
			}
		});
		
		textview9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), ChecklistmenuActivity.class);
				startActivity(menu);
			}
		});
		
		linear56.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), QuicktoolsActivity.class);
				startActivity(menu);
			}
		});
		
		imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), QuicktoolsActivity.class);
				startActivity(menu);
			}
		});
		
		textview8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), QuicktoolsActivity.class);
				startActivity(menu);
			}
		});
		
		linear57.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), ExecutiveroutineActivity.class);
				startActivity(menu);
			}
		});
		
		imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), ExecutiveroutineActivity.class);
				startActivity(menu);
			}
		});
		
		textview10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), ExecutiveroutineActivity.class);
				startActivity(menu);
			}
		});
		
		_profile_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// The listener stays attached to "users/userprofile" until onDestroy removes it.
		profile.addChildEventListener(_profile_child_listener);
		
		// The drawer's header image opens the same transactions section as the first home tile.
		_drawer_imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), TransactionsmenuActivity.class);
				startActivity(menu);
			}
		});
		
		_drawer_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), AboutusActivity.class);
				startActivity(menu);
			}
		});
		
		_drawer_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Help, terms of service and privacy policy all open a web page through
				// ACTION_VIEW. This hands the address to whichever app handles that link.
				weblink.setAction(Intent.ACTION_VIEW);
				weblink.setData(Uri.parse("http://app-site.example/help"));
				startActivity(weblink);
			}
		});
		
		_drawer_settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menu.setClass(getApplicationContext(), SettingsActivity.class);
				startActivity(menu);
			}
		});
		
		_drawer_textview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				weblink.setAction(Intent.ACTION_VIEW);
				// Opens the app's store listing through the shared weblink Intent.
				weblink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.my.businessbuilder"));
				startActivity(weblink);
			}
		});
		
		_drawer_termsofservice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				weblink.setAction(Intent.ACTION_VIEW);
				weblink.setData(Uri.parse("http://app-site.example/terms-of-service"));
				startActivity(weblink);
			}
		});
		
		_drawer_privacypolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				weblink.setAction(Intent.ACTION_VIEW);
				weblink.setData(Uri.parse("http://app-site.example/privacy-policy/"));
				startActivity(weblink);
			}
		});
		
		_drawer_shareicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The drawer's share icon and share label send the same prepared text through
				// _sharetext.
				_sharetext("Hi there\n\nI recently came across this planning and management app for small businesses and I think you will find it helpful. Its called the Business Builder & you can download it from:\n\nhttps://play.google.com/store/apps/details?id=com.my.businessbuilder");
			}
		});
		
		_drawer_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_sharetext("Hi there\n\nI recently came across this planning and management app for small businesses and I think you will find it helpful. Its called the Business Builder & you can download it from:\n\nhttps://play.google.com/store/apps/details?id=com.my.businessbuilder");
			}
		});
		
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
		// The loading screen is started first and comes up on top. The code below still runs and
		// prepares this screen underneath it.
		menu.setClass(getApplicationContext(), LoadingActivity.class);
		startActivity(menu);
		// One drawable instance serves as the background of all six tiles, so any later change to
		// its colour or radius shows on every tile. The radius of 25 is in pixels.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor("#FFFFFF"));
		gd.setCornerRadius(25);
		linear41.setBackground(gd);
		linear43.setBackground(gd);
		linear44.setBackground(gd);
		linear55.setBackground(gd);
		linear56.setBackground(gd);
		linear57.setBackground(gd);
		ad = 0;
		// Shows an empty name when no "username" has been saved yet.
		username.setText(configuration.getString("username", ""));
		// The notice appears only when the language is "French" and the flag is not "true". Only
		// the positive button stores the flag, with a synchronous commit, so choosing Annuler lets
		// the notice appear again the next time initializeLogic runs.
		if (settings.getString("language", "").equals("French")) {
			if (!start.getString("french disclaimer", "").equals("true")) {
				welcome.setTitle("Avis important");
				welcome.setMessage("Nous travaillons toujours sur la traduction française. S'il vous plaît vérifier à nouveau bientôt.");
				welcome.setPositiveButton("D'accord", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						start.edit().putString("french disclaimer", "true").commit();
					}
				});
				welcome.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				welcome.create().show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_LOGO:
				if (_resultCode == Activity.RESULT_OK) {
					ArrayList<String> _filePath = new ArrayList<>();
					if (_data != null) {
						if (_data.getClipData() != null) {
							for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
								ClipData.Item _item = _data.getClipData().getItemAt(_index);
								_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
							}
						}
						else {
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
						}
					}
					// Only index 0 is stored under "companylogo", whatever the number of images
					// chosen.
					start.edit().putString("companylogo", _filePath.get(0)).commit();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The gate applies only when "password" is exactly "on". The landing page then opens over
		// this screen, which is not finished.
		if (settings.getString("password", "").equals("on")) {
			if (FirebaseAuth.getInstance().getCurrentUser() == null) {
				menu.setClass(getApplicationContext(), LandingpageActivity.class);
				startActivity(menu);
			}
		}
		// The translation is applied before the tip. Tip texts are always English, so _translation
		// does not touch textview13.
		_translation();
		_maindisplaytext();
		notify = SketchwareUtil.getRandom(0, 10);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the listener attached in initialize, so the database reference stops delivering
		// events to a destroyed activity.
		profile.removeEventListener(_profile_child_listener);
		_timer.cancel();
	}
	
	@Override
	public void onBackPressed() {
		// A back press first closes an open drawer and only then falls through to the default back
		// behaviour.
		if (_drawer.isDrawerOpen(GravityCompat.START)) {
			_drawer.closeDrawer(GravityCompat.START);
		}
		else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Three separate exact-string checks for "French", "Deutsche" and "Español". Any other value,
	 * including the empty default, matches none of them and leaves the layout's own text. Each
	 * branch overwrites the title, six tile labels and four account labels.
	 */
	private void _translation() {
		if (settings.getString("language", "").equals("French")) {
			setTitle("Constructeur d'entreprise");
			textview5.setText("Tenue de dossiers");
			textview6.setText("Planification et exécution");
			textview7.setText("Personnes clés");
			textview9.setText("Guides opérationnels");
			textview8.setText("Outils rapides");
			textview10.setText("Routine exécutive");
			hello.setText("Bonjour");
			youraccount.setText("Votre compte");
			community.setText("Communauté");
			connect.setText("Relier");
		}
		if (settings.getString("language", "").equals("Deutsche")) {
			setTitle("Geschäftskonstrukteur");
			textview5.setText("Transaktionen");
			textview6.setText("strategische Planung");
			textview7.setText("Schlüsselpersonen");
			textview9.setText("Betriebsanleitungen");
			textview8.setText("schnelle Werkzeuge");
			textview10.setText("Exekutivroutine");
			hello.setText("Guten Tag");
			youraccount.setText("ihr Konto");
			community.setText("Gemeinschaft");
			connect.setText("Anschließen");
		}
		if (settings.getString("language", "").equals("Español")) {
			setTitle("Constructor de negocios");
			textview5.setText("actas");
			textview6.setText("Planificación estratégica");
			textview7.setText("gente clave");
			textview9.setText("Guías operacionales");
			textview8.setText("Herramientas rápidas");
			textview10.setText("Rutina ejecutiva");
			hello.setText("Hola");
			youraccount.setText("Su cuenta");
			community.setText("comunidad");
			connect.setText("Conectar");
		}
	}
	
	
	private void _maindisplaytext() {
		// The value drawn here selects one of nine tips, indexed 0 to 8. A value outside that
		// range matches no branch, so textview13 keeps its previous text.
		displaytext = SketchwareUtil.getRandom(0, 8);
		// Slides the tip row's translationX from 1000 to 0 pixels over 1000 ms at constant speed,
		// so it enters from the right on every onStart.
		slidingtext.setTarget(linear65);
		slidingtext.setPropertyName("translationX");
		slidingtext.setFloatValues(1000, 0);
		slidingtext.setDuration(1000);
		slidingtext.setInterpolator(new LinearInterpolator());
		slidingtext.start();
		if (displaytext == 0) {
			textview13.setText("Write a quotation?");
		}
		if (displaytext == 1) {
			textview13.setText("Record a transaction?");
		}
		if (displaytext == 2) {
			textview13.setText("Met a new key contact?");
		}
		if (displaytext == 3) {
			textview13.setText("Looking for business ideas?");
		}
		if (displaytext == 4) {
			textview13.setText("Review your organisational goals");
		}
		if (displaytext == 5) {
			textview13.setText("Write about your day?");
		}
		if (displaytext == 6) {
			textview13.setText("Connect with other business builders");
		}
		if (displaytext == 7) {
			textview13.setText("Have you checked out the listings section?");
		}
		if (displaytext == 8) {
			textview13.setText("Complete your business plan");
		}
	}
	
	
	/**
	 * Wraps a plain-text ACTION_SEND in a chooser with no title, so the user picks the target app
	 * on each share.
	 */
	private void _sharetext(final String _text) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, _text);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, null));
	}
	
	
	private void _Notification(final String _icon, final String _title, final String _text) {
		Context c = getApplicationContext();
		
		Intent i = new Intent();
		NotificationManager mNotifyManager=(NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= 26) {
			String CHANNEL_ID = "channel-01";
			CharSequence name = "Channel Name";
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
			mNotifyManager.createNotificationChannel(mChannel);
		}
		
		int id=c.getResources().getIdentifier(_icon, "drawable", c.getPackageName());
		
		Drawable drawable=getResources().getDrawable(id);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(c, "channel-01")
		
		.setSmallIcon(id)
		 .setContentTitle(_title)
			.setContentText(_text);
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(c); 
		    stackBuilder.addNextIntent(i);
		    PendingIntent resultPendingIntent = 
		        stackBuilder.getPendingIntent(
		            0,
		            PendingIntent.FLAG_UPDATE_CURRENT
		        );
		    mBuilder.setContentIntent(resultPendingIntent);
		mNotifyManager.notify(1, mBuilder.build());
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast using the application context.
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
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
