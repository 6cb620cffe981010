/*
 * Runs the first screen a signed-out user sees: a login form, plus a registration form that stays
 * hidden until the sign-up button is tapped. onCreate loads the layout, then initialize binds
 * views and sets up the handlers and Firebase listeners. initializeLogic then hides the
 * registration panel, skips straight to MainActivity when Firebase Auth already holds a user,
 * applies translated labels and fills the country spinner. Sign-in and account creation complete
 * asynchronously through listener fields. A successful registration writes email, country and join
 * date under the user's uid in "users/userprofile", then opens ActivitiesActivity.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public class LandingpageActivity extends AppCompatActivity {
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Replaced with a fresh map on each successful registration and passed to updateChildren. Only
	 * the keys put into it (email, country, joined) are written, and other children already under
	 * the uid are left unchanged.
	 */
	private HashMap<String, Object> preferences = new HashMap<>();
	/**
	 * Index 0 holds the "Select country" prompt, which the register handler treats as no choice.
	 * Both the register handler and the create-user listener look up the chosen name by spinner
	 * position, so this list must stay the adapter's backing list, in the same order.
	 */
	private ArrayList<String> countries = new ArrayList<>();
	/**
	 * One Intent object is shared by the navigation handlers on this screen. The terms and privacy
	 * links replace it with a fresh view Intent, so a class set by "Forgot password?" cannot
	 * redirect them.
	 */
	private Intent home = new Intent();
	/**
	 * Receives the entered username and the chosen country as soon as a registration request is
	 * sent.
	 */
	private SharedPreferences configuration;
	/**
	 * Each user's record is stored under a child of this node named by the Firebase uid.
	 */
	private DatabaseReference profile = _firebase.getReference("users/userprofile");
	/**
	 * Reset to the current time at the moment account creation succeeds, so it reflects completion
	 * rather than the click.
	 */
	private Calendar joined = Calendar.getInstance();
	private AlertDialog.Builder signup;
	/**
	 * Only the "language" key is read, by _translation, to pick the label set.
	 */
	private SharedPreferences settings;
	
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private ImageView imageview1;
	private TextView welcometext;
	private LinearLayout linear8;
	private TextView or;
	private Button signup_button;
	private LinearLayout linear7;
	private LinearLayout linear5;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private Button login;
	private TextView forgotpasswordtext;
	private EditText edittext1;
	private EditText edittext2;
	private LinearLayout linear6;
	private LinearLayout linear9;
	private LinearLayout linear10;
	private LinearLayout linear11;
	private LinearLayout linear12;
	private Spinner spinner1;
	private TextView textview7;
	private Button register_button;
	private EditText signup_username;
	private EditText signup_email;
	private EditText signup_password;
	private EditText signup_confirmpass;
	private TextView terms;
	private TextView textview6;
	private TextView privacy;
	
	private FirebaseAuth auth;
	
	private ChildEventListener _profile_child_listener;
	/**
	 * Assigned near the end of initialize, after the click handlers that pass them to Firebase are
	 * built. This works because each handler reads the field when clicked, by which time
	 * initialize has finished.
	 */
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private OnCompleteListener<Void> _auth_reset_password_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because findViewById returns views only from
		// the current content view.
		setContentView(R.layout.landingpage);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// Runs after initialize because it relies on fields set there: linear6, spinner1, settings
		// and the text views renamed by _translation.
		initializeLogic();
	}
	
	/**
	 * Binds every view to its field, opens both private preference files, and attaches all click,
	 * text and Firebase listeners. Nothing here is read from the saved state bundle.
	 */
	private void initialize(Bundle _savedInstanceState) {
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		welcometext = (TextView) findViewById(R.id.welcometext);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		or = (TextView) findViewById(R.id.or);
		signup_button = (Button) findViewById(R.id.signup_button);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		login = (Button) findViewById(R.id.login);
		forgotpasswordtext = (TextView) findViewById(R.id.forgotpasswordtext);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		textview7 = (TextView) findViewById(R.id.textview7);
		register_button = (Button) findViewById(R.id.register_button);
		signup_username = (EditText) findViewById(R.id.signup_username);
		signup_email = (EditText) findViewById(R.id.signup_email);
		signup_password = (EditText) findViewById(R.id.signup_password);
		signup_confirmpass = (EditText) findViewById(R.id.signup_confirmpass);
		terms = (TextView) findViewById(R.id.terms);
		textview6 = (TextView) findViewById(R.id.textview6);
		privacy = (TextView) findViewById(R.id.privacy);
		signup = new AlertDialog.Builder(this);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		// MODE_PRIVATE keeps both preference files readable only by this app.
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		auth = FirebaseAuth.getInstance();
		
		// Switches to registration mode by hiding the logo, the sign-up button, linear8 and the
		// "or" text, and revealing linear6, which initializeLogic hid at startup. No handler here
		// switches back.
		signup_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				imageview1.setVisibility(View.GONE);
				signup_button.setVisibility(View.GONE);
				linear8.setVisibility(View.GONE);
				or.setVisibility(View.GONE);
				linear6.setVisibility(View.VISIBLE);
			}
		});
		
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Only empty fields are rejected. A field holding just spaces passes this check,
				// and any rejection comes back as the error message shown by the sign-in listener.
				if (edittext1.getText().toString().equals("") || edittext2.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please enter a valid username or password");
				}
				else {
					// Passing the activity scopes the listener to this activity's lifecycle, so
					// the callback is dropped if the activity stops before the task completes.
					auth.signInWithEmailAndPassword(edittext1.getText().toString(), edittext2.getText().toString()).addOnCompleteListener(LandingpageActivity.this, _auth_sign_in_listener);
				}
			}
		});
		
		forgotpasswordtext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				home.setClass(getApplicationContext(), SignupActivity.class);
				startActivity(home);
			}
		});
		
		// onTextChanged fires once per edit, including each typed character or paste, so the
		// reminder toast is queued on every change to the email field.
		edittext1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				SketchwareUtil.showMessage(getApplicationContext(), "Please make sure that you do not leave any space after your email");
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		register_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// All four text fields must be non-empty and the spinner must be past position 0,
				// the "Select country" prompt. For example, choosing "Albania" gives position 2
				// and passes.
				if (signup_email.getText().toString().equals("") || signup_password.getText().toString().equals("") || signup_username.getText().toString().equals("") || signup_confirmpass.getText().toString().equals("") || spinner1.getSelectedItemPosition() == 0) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please fill in all the required fields");
				}
				else {
					// Exact, case-sensitive comparison: "abc" and "abc " differ because of the
					// trailing space.
					if (!signup_password.getText().toString().equals(signup_confirmpass.getText().toString())) {
						SketchwareUtil.showMessage(getApplicationContext(), "Passwords do not match. Please try again");
					}
					else {
						// The request runs asynchronously, and the two preference writes below run
						// as soon as it is sent, before its outcome is known. The saved username
						// and country therefore reflect the last attempt, whether or not the
						// account was created.
						auth.createUserWithEmailAndPassword(signup_email.getText().toString(), signup_password.getText().toString()).addOnCompleteListener(LandingpageActivity.this, _auth_create_user_listener);
						configuration.edit().putString("username", signup_username.getText().toString()).commit();
						// The list entry is stored exactly as written, including any embedded line
						// breaks. Picking "Canada\n\n" saves those two newline characters along
						// with the name.
						configuration.edit().putString("country", countries.get(spinner1.getSelectedItemPosition())).commit();
					}
				}
			}
		});
		
		signup_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				SketchwareUtil.showMessage(getApplicationContext(), "Please do not add any space after your email");
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		terms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// An ACTION_VIEW Intent with a web URI lets the system choose an app to open the
				// page; no component class is set.
				home = new Intent(Intent.ACTION_VIEW);
				home.setData(Uri.parse("http://company.example/terms-of-service/"));
				startActivity(home);
			}
		});
		
		privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				home = new Intent(Intent.ACTION_VIEW);
				home.setData(Uri.parse("http://company.example/privacy-policy/"));
				startActivity(home);
			}
		});
		
		// Attached to the whole profile node, so onChildAdded is called once for every existing
		// user record when attached, and again for each new record while this screen is alive.
		_profile_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// A GenericTypeIndicator is needed because type erasure would stop
				// getValue(HashMap.class) from carrying the String and Object type arguments.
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
		// Removed in onDestroy through the same field, so the field must not be reassigned after
		// this call, or that removal would miss the listener actually registered.
		profile.addChildEventListener(_profile_child_listener);
		
		// Handles the outcome of createUserWithEmailAndPassword. On success it writes the profile
		// record and leaves for ActivitiesActivity; on failure it toasts Firebase's error text.
		_auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				// Falls back to an empty message when the task carries no exception, so the toast
				// call always receives a non-null string.
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				if (_success) {
					// The new user is only signed in once account creation has completed
					preferences = new HashMap<>();
					// The email comes from the Firebase user record, not from the signup_email
					// field.
					preferences.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
					// The spinner is read again at completion, not reused from the click. If the
					// selection changed while the request was pending, the database gets the new
					// choice while the configuration file kept the old one.
					preferences.put("country", countries.get(spinner1.getSelectedItemPosition()));
					joined = Calendar.getInstance();
					// Formats the join time as zero-padded year-month-day in the default time
					// zone. For example, day 5 of month 3 becomes "-03-05" after the four-digit
					// year.
					preferences.put("joined", new SimpleDateFormat("yyyy-MM-dd").format(joined.getTime()));
					// updateChildren merges these keys into the uid's node rather than replacing
					// the whole node.
					profile.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(preferences);
					home.setClass(getApplicationContext(), ActivitiesActivity.class);
					startActivity(home);
					// finish removes this screen from the back stack, so Back from the next screen
					// does not return to the login form.
					finish();
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), _errorMessage);
				}
			}
		};
		
		// On a successful sign-in it opens MainActivity and closes this screen; otherwise it shows
		// Firebase's error text as a toast.
		_auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				if (_success) {
					home.setClass(getApplicationContext(), MainActivity.class);
					startActivity(home);
					finish();
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), _errorMessage);
				}
			}
		};
		
		_auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				
			}
		};
	}
	
	private void initializeLogic() {
		// The registration panel starts hidden and is revealed only by the sign-up button.
		linear6.setVisibility(View.GONE);
		// A persisted Firebase session sends the user straight to MainActivity. finish does not
		// return early, so the rest of this method still runs before the activity is torn down.
		if (FirebaseAuth.getInstance().getCurrentUser() != null) {
			home.setClass(getApplicationContext(), MainActivity.class);
			startActivity(home);
			finish();
		}
		// Must run after initialize, since it sets text on views bound there.
		_translation();
		// Each add appends in order, so spinner position i always maps to countries.get(i), with 0
		// reserved for the prompt.
		countries.add("Select country");
		countries.add("Afghanistan");
		countries.add("Albania");
		countries.add("Algeria");
		countries.add("Andorra\n");
		countries.add("\nAngola\n");
		countries.add("Antigua and Barbuda\n");
		countries.add("Argentina");
		countries.add("Armenia");
		countries.add("Australia");
		countries.add("Austria\n\n");
		countries.add("Azerbaijan");
		countries.add("The Bahamas\n");
		countries.add("Bahrain\n");
		countries.add("\nBangladesh\n");
		countries.add("Barbados\n");
		countries.add("Belarus");
		countries.add("Belgium");
		countries.add("Belize\n\n\n\n");
		countries.add("Benin");
		countries.add("Bhutan\n");
		countries.add("Bolivia\n\n");
		countries.add("Bosnia and Herzegovina\n\n");
		countries.add("Botswana\n\n");
		countries.add("Brazil\n\n");
		countries.add("Brunei\n\n");
		countries.add("Bulgaria\n\n");
		countries.add("Burkina Faso\n");
		countries.add("\nBurundi");
		countries.add("Cabo Verde\n\n");
		countries.add("Cambodia\n\n");
		countries.add("Cameroon\n\n");
		countries.add("Canada\n\n");
		countries.add("Central African Republic\n\n");
		countries.add("Chad\n\n\n");
		countries.add("Chile\n\n");
		countries.add("China\n\n");
		countries.add("Colombia\n\n");
		countries.add("Comoros\n\n\n");
		countries.add("Congo, Democratic Republic of the\n\n");
		countries.add("Congo, Republic of the\n\n");
		countries.add("Costa Rica\n\n");
		countries.add("C\u00f4te d\u2019Ivoire\n\n");
		countries.add("Croatia\n\n");
		countries.add("Cuba\n\n");
		countries.add("Cyprus\n\n");
		countries.add("Czech Republic");
		countries.add("Denmark\n\n\n");
		countries.add("Djibouti\n\n");
		countries.add("Dominica\n\n\n");
		countries.add("Dominican Republic");
		countries.add("East Timor\u00a0(Timor-Leste)\n\n\n");
		countries.add("Ecuador\n\n");
		countries.add("Egypt\n\n");
		countries.add("El Salvador\n\n");
		countries.add("Equatorial Guinea\n\n");
		countries.add("Eritrea\n\n");
		countries.add("Estonia\n\n");
		countries.add("Eswatini\n\n\n");
		countries.add("Ethiopia");
		countries.add("Fiji\n");
		countries.add("\nFinland\n");
		countries.add("France");
		countries.add("Gabon\n\n\n");
		countries.add("The Gambia\n\n");
		countries.add("Georgia\n\n");
		countries.add("Germany\n\n");
		countries.add("Ghana\n\n");
		countries.add("Greece\n\n");
		countries.add("Grenada\n\n");
		countries.add("Guatemala\n\n");
		countries.add("Guinea\n\n");
		countries.add("Guinea-Bissau\n\n\n");
		countries.add("Guyana");
		countries.add("Haiti\n\n\n");
		countries.add("Honduras\n\n\n");
		countries.add("Hungary");
		countries.add("Iceland\n\n");
		countries.add("India\n\n");
		countries.add("Indonesia\n\n");
		countries.add("Iran\n\n");
		countries.add("Iraq\n\n");
		countries.add("Ireland\n\n\n");
		countries.add("Israel\n\n\n");
		countries.add("Italy");
		countries.add("Jamaica\n\n");
		countries.add("Japan\n\n\n\n");
		countries.add("Jordan");
		countries.add("Kazakhstan\n\n\n");
		countries.add("Kenya\n\n");
		countries.add("Kiribati\n\n");
		countries.add("Korea, North\n\n");
		countries.add("Korea, South\n\n");
		countries.add("Kosovo\n\n");
		countries.add("Kuwait\n\n\n");
		countries.add("Kyrgyzstan");
		countries.add("Laos\n\n\n");
		countries.add("Latvia\n\n");
		countries.add("Lebanon\n\n");
		countries.add("Lesotho\n\n");
		countries.add("Liberia\n\n");
		countries.add("Libya\n\n");
		countries.add("Liechtenstein\n\n");
		countries.add("Lithuania\n\n\n");
		countries.add("Luxembourg");
		countries.add("Madagascar\n\n");
		countries.add("Malawi\n\n");
		countries.add("Malaysia\n\n");
		countries.add("Maldives\n\n");
		countries.add("Mali\n\n");
		countries.add("Malta\n\n");
		countries.add("Marshall Islands\n\n");
		countries.add("Mauritania\n\n");
		countries.add("Mauritius\n\n\n\n");
		countries.add("Mexico\n\n");
		countries.add("Micronesia, Federated States of\n\n");
		countries.add("Moldova\n\n");
		countries.add("Monaco\n\n");
		countries.add("Mongolia\n\n");
		countries.add("Montenegro\n\n");
		countries.add("Morocco\n\n");
		countries.add("Mozambique\n\n");
		countries.add("Myanmar\u00a0(Burma)");
		countries.add("Namibia\n\n\n");
		countries.add("Nauru\n\n");
		countries.add("Nepal\n\n");
		countries.add("Netherlands\n\n");
		countries.add("New Zealand\n\n");
		countries.add("Nicaragua\n\n");
		countries.add("Niger\n\n");
		countries.add("Nigeria\n\n");
		countries.add("North Macedonia\n\n\n");
		countries.add("Norway");
		countries.add("Oman");
		countries.add("Pakistan\n\n");
		countries.add("Palau\n\n");
		countries.add("Panama\n\n");
		countries.add("Papua New Guinea\n\n");
		countries.add("Paraguay\n\n\n");
		countries.add("Peru\n\n");
		countries.add("Philippines\n\n");
		countries.add("Poland\n\n\n");
		countries.add("Portugal");
		countries.add("Qatar");
		countries.add("Romania\n\n\n");
		countries.add("Russia\n\n\n");
		countries.add("Rwanda");
		countries.add("Saint Kitts and Nevis\n\n");
		countries.add("Saint Lucia\n");
		countries.add("Saint Vincent and the Grenadines\n");
		countries.add("Samoa\n");
		countries.add("San Marino\n\n\n");
		countries.add("\nSao Tome and Principe\n\n");
		countries.add("Saudi Arabia\n\n");
		countries.add("Senegal\n\n");
		countries.add("Serbia\n\n");
		countries.add("Seychelles\n");
		countries.add("\nSierra Leone\n\n");
		countries.add("Singapore\n\n");
		countries.add("Slovakia\n\n");
		countries.add("Slovenia\n\n");
		countries.add("Solomon Islands\n\n");
		countries.add("Somalia\n\n");
		countries.add("South Africa\n\n");
		countries.add("Spain");
		countries.add("Sri Lanka\n");
		countries.add("Sudan\n\n");
		countries.add("Sudan, South\n\n");
		countries.add("Suriname\n\n");
		countries.add("Sweden\n\n");
		countries.add("Switzerland\n\n");
		countries.add("Syria");
		countries.add("Taiwan\n");
		countries.add("Tajikistan\n\n");
		countries.add("Tanzania\n\n");
		countries.add("Thailand\n\n");
		countries.add("Togo\n\n");
		countries.add("Tonga\n\n");
		countries.add("Trinidad and Tobago\n\n");
		countries.add("Tunisia\n\n");
		countries.add("Turkey\n\n");
		countries.add("Turkmenistan\n\n\n");
		countries.add("Tuvalu");
		countries.add("Uganda\n\n");
		countries.add("Ukraine\n\n");
		countries.add("United Arab Emirates\n\n");
		countries.add("United Kingdom\n\n");
		countries.add("United States\n\n\n");
		countries.add("Uruguay\n\n\n");
		countries.add("Uzbekistan");
		countries.add("Vanuatu\n\n\n");
		countries.add("Vatican City\n\n");
		countries.add("Venezuela\n\n\n");
		countries.add("Vietnam");
		countries.add("Yemen");
		countries.add("Zambia\n\n\n\n");
		countries.add("Zimbabwe");
		// The adapter wraps this same list, which is what lets the handlers index countries by
		// spinner position.
		spinner1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, countries));
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only delegates. No request codes are handled here, since this screen starts its other
		// activities without expecting a result.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the listener added in initialize, so the database stops calling back into a
		// destroyed activity.
		profile.removeEventListener(_profile_child_listener);
	}
	
	/**
	 * Relabels the title and buttons when the stored language exactly matches "French", "Deutsche"
	 * or "Español" (case-sensitive). If the key is missing or holds any other value, no branch
	 * matches and the layout's own texts remain.
	 */
	private void _translation() {
		if (settings.getString("language", "").equals("French")) {
			setTitle("Constructeur d'entreprise");
			register_button.setText("Registre");
			signup_button.setText("S'inscrire");
			welcometext.setText("Bienvenue");
			or.setText("ou");
			forgotpasswordtext.setText("Mot de passe oublié?");
			login.setText("Connectez-vous");
			terms.setText("Conditions d'utilisation");
			privacy.setText("Politique de confidentialité");
		}
		if (settings.getString("language", "").equals("Deutsche")) {
			setTitle("Geschäftskonstrukteur");
			register_button.setText("Konto erstellen");
			signup_button.setText("Anmelden");
			welcometext.setText("Herzlich willkommen");
			or.setText("oder");
			forgotpasswordtext.setText("Passwort vergessen?");
			login.setText("Einloggen");
			terms.setText("Nutzungsbedingungen");
			privacy.setText("Datenschutzrichtlinie");
		}
		if (settings.getString("language", "").equals("Español")) {
			setTitle("Constructor de negocios");
			register_button.setText("Crear cuenta");
			signup_button.setText("Regístrate");
			welcometext.setText("Bienvenidos");
			or.setText("o");
			forgotpasswordtext.setText("¿Olvidó su contraseña?");
			login.setText("Iniciar sesión");
			terms.setText("Términos de servicio");
			privacy.setText("Política de privacidad");
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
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
		// Converts density-independent pixels to pixels for the current screen. At density 2.0, an
		// input of 16 returns 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Read from the current display metrics, so the value changes with rotation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		// Like the width, this reflects the current orientation and the area reported by the
		// display metrics.
		return getResources().getDisplayMetrics().heightPixels;
	}
}
