/*
 * Runs the business model screen of a business plan builder: five checkboxes pick a type of
 * business and five text fields hold free-text answers. Both are kept in the "Business model data"
 * SharedPreferences, each under its own key. Each checkbox writes its state the moment it is
 * toggled, while the text fields are written only when the save button is pressed. On creation,
 * initialize() finds the views and attaches listeners, then initializeLogic() restores the stored
 * state and applies the language stored in the "settings" preferences. The home, back and next
 * buttons all reuse one Intent to open other screens.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

/**
 * Holds no state beyond its views and two preference files, so everything the screen shows is
 * rebuilt from SharedPreferences each time the activity is created.
 */
public class BusinessModelActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private ScrollView vscroll1;
	private LinearLayout linear3;
	private LinearLayout linear5;
	private LinearLayout linear2;
	private LinearLayout linear17;
	private LinearLayout linear16;
	private TextView typeofbiz;
	private LinearLayout linear18;
	private CheckBox manufacturer;
	private CheckBox wholesaler;
	private CheckBox retailer;
	private CheckBox serviceprovider;
	private CheckBox other;
	private LinearLayout linear19;
	private LinearLayout linear20;
	private LinearLayout linear21;
	private LinearLayout linear22;
	private LinearLayout linear23;
	private TextView whatbizwilldo;
	private EditText edittext1;
	private TextView customers;
	private EditText edittext2;
	private TextView methodofdistr;
	private EditText edittext3;
	private TextView customneeds;
	private EditText edittext4;
	private TextView mypersonalmotivation;
	private EditText edittext5;
	private Button homebutton;
	private Button backbutton;
	private Button savebutton;
	private Button next;
	/**
	 * Nothing in this class adds to or reads this list.
	 */
	private ArrayList<String> typeofbusiness = new ArrayList<>();
	/**
	 * Shared by all three navigation buttons; each click overwrites its target class with
	 * setClass() before starting it, so no earlier target carries over.
	 */
	private Intent intentproduct = new Intent();
	/**
	 * Keys c1 to c5 hold checkbox states as "1" (checked) or "" (unchecked); val1 to val6 hold the
	 * text answers.
	 */
	private SharedPreferences businessmodelsave;
	/**
	 * Read only for its "language" entry, which _translation() uses to pick the UI strings.
	 */
	private SharedPreferences settings;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.business_model);
		// Firebase is initialized before any views are wired, but nothing else in this class calls
		// Firebase.
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Must run before initializeLogic(), which uses the views found here, both preference handles
	 * and the checkbox listeners. When initializeLogic() restores a checked box, that listener
	 * fires.
	 */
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
		
		vscroll1 = findViewById(R.id.vscroll1);
		linear3 = findViewById(R.id.linear3);
		linear5 = findViewById(R.id.linear5);
		linear2 = findViewById(R.id.linear2);
		linear17 = findViewById(R.id.linear17);
		linear16 = findViewById(R.id.linear16);
		typeofbiz = findViewById(R.id.typeofbiz);
		linear18 = findViewById(R.id.linear18);
		manufacturer = findViewById(R.id.manufacturer);
		wholesaler = findViewById(R.id.wholesaler);
		retailer = findViewById(R.id.retailer);
		serviceprovider = findViewById(R.id.serviceprovider);
		other = findViewById(R.id.other);
		linear19 = findViewById(R.id.linear19);
		linear20 = findViewById(R.id.linear20);
		linear21 = findViewById(R.id.linear21);
		linear22 = findViewById(R.id.linear22);
		linear23 = findViewById(R.id.linear23);
		whatbizwilldo = findViewById(R.id.whatbizwilldo);
		edittext1 = findViewById(R.id.edittext1);
		customers = findViewById(R.id.customers);
		edittext2 = findViewById(R.id.edittext2);
		methodofdistr = findViewById(R.id.methodofdistr);
		edittext3 = findViewById(R.id.edittext3);
		customneeds = findViewById(R.id.customneeds);
		edittext4 = findViewById(R.id.edittext4);
		mypersonalmotivation = findViewById(R.id.mypersonalmotivation);
		edittext5 = findViewById(R.id.edittext5);
		homebutton = findViewById(R.id.homebutton);
		backbutton = findViewById(R.id.backbutton);
		savebutton = findViewById(R.id.savebutton);
		next = findViewById(R.id.next);
		// MODE_PRIVATE keeps both files private to this app; each name must match the name any
		// other screen uses, or it will read a different file.
		businessmodelsave = getSharedPreferences("Business model data", Activity.MODE_PRIVATE);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		
		// All five checkbox listeners follow one pattern: persist the state at once, recolour the
		// label (green when checked, grey when not) and, only on checking, show an encouragement
		// message.
		manufacturer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _checked) {
				final boolean _isChecked = _checked;
				if (_isChecked) {
					// commit() writes synchronously on the UI thread, so the state is on disk
					// before the listener returns.
					businessmodelsave.edit().putString("c1", "1").commit();
					// Passing the state the box already has is a no-op for CompoundButton, so this
					// does not fire the listener again.
					manufacturer.setChecked(true);
					manufacturer.setTextColor(0xFF4CAF50);
					// This also appears when initializeLogic() restores a checked box, because
					// restoring changes the state and fires this listener.
					SketchwareUtil.showMessage(getApplicationContext(), "You're doing a great job. Keep it up");
				}
				else {
					// An empty string, not a removed key, marks "unchecked"; initializeLogic()
					// treats a missing key the same way, through its "" default.
					businessmodelsave.edit().putString("c1", "").commit();
					manufacturer.setChecked(false);
					manufacturer.setTextColor(0xFF607D8B);
				}
			}
		});
		
		// Same pattern under key c2.
		wholesaler.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _checked) {
				final boolean _isChecked = _checked;
				if (_isChecked) {
					businessmodelsave.edit().putString("c2", "1").commit();
					wholesaler.setChecked(true);
					wholesaler.setTextColor(0xFF4CAF50);
					SketchwareUtil.showMessage(getApplicationContext(), "You're doing a great job. Keep it up");
				}
				else {
					businessmodelsave.edit().putString("c2", "").commit();
					wholesaler.setChecked(false);
					wholesaler.setTextColor(0xFF607D8B);
				}
			}
		});
		
		// Same pattern under key c3.
		retailer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _checked) {
				final boolean _isChecked = _checked;
				if (_isChecked) {
					businessmodelsave.edit().putString("c3", "1").commit();
					retailer.setChecked(true);
					retailer.setTextColor(0xFF4CAF50);
					SketchwareUtil.showMessage(getApplicationContext(), "You're doing a great job. Keep it up");
				}
				else {
					businessmodelsave.edit().putString("c3", "").commit();
					retailer.setChecked(false);
					retailer.setTextColor(0xFF607D8B);
				}
			}
		});
		
		// Same pattern under key c4.
		serviceprovider.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _checked) {
				final boolean _isChecked = _checked;
				if (_isChecked) {
					businessmodelsave.edit().putString("c4", "1").commit();
					serviceprovider.setChecked(true);
					serviceprovider.setTextColor(0xFF4CAF50);
					SketchwareUtil.showMessage(getApplicationContext(), "You're doing a great job. Keep it up");
				}
				else {
					businessmodelsave.edit().putString("c4", "").commit();
					serviceprovider.setChecked(false);
					serviceprovider.setTextColor(0xFF607D8B);
				}
			}
		});
		
		// Same pattern under key c5.
		other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _checked) {
				final boolean _isChecked = _checked;
				if (_isChecked) {
					businessmodelsave.edit().putString("c5", "1").commit();
					other.setChecked(true);
					other.setTextColor(0xFF4CAF50);
					SketchwareUtil.showMessage(getApplicationContext(), "You're doing a great job. Keep it up");
				}
				else {
					businessmodelsave.edit().putString("c5", "").commit();
					other.setChecked(false);
					other.setTextColor(0xFF607D8B);
				}
			}
		});
		
		// Starts MainActivity on top of this screen without finishing this one, so it stays on the
		// back stack.
		homebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intentproduct.setClass(getApplicationContext(), MainActivity.class);
				startActivity(intentproduct);
			}
		});
		
		// Opens ExecutiveSummaryActivity as a new activity rather than returning to it, unlike the
		// toolbar arrow, which calls onBackPressed().
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intentproduct.setClass(getApplicationContext(), ExecutiveSummaryActivity.class);
				startActivity(intentproduct);
			}
		});
		
		// Writes only the text answers; checkbox states are already stored by their listeners.
		savebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each answer gets its own edit() and commit(), giving five separate synchronous
				// disk writes; an empty field is stored as "".
				businessmodelsave.edit().putString("val1", edittext1.getText().toString()).commit();
				businessmodelsave.edit().putString("val2", edittext2.getText().toString()).commit();
				businessmodelsave.edit().putString("val3", edittext3.getText().toString()).commit();
				businessmodelsave.edit().putString("val4", edittext4.getText().toString()).commit();
				businessmodelsave.edit().putString("val5", edittext5.getText().toString()).commit();
				// val6 is cleared on every save, even though no field on this screen holds it.
				businessmodelsave.edit().putString("val6", "").commit();
				SketchwareUtil.showMessage(getApplicationContext(), "Your business model has been successfully updated");
			}
		});
		
		// Opens ProductActivity, the step after this screen, in the same way as the other
		// navigation buttons.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intentproduct.setClass(getApplicationContext(), ProductActivity.class);
				startActivity(intentproduct);
			}
		});
	}
	
	/**
	 * Restores each checkbox from its key. Only the exact value "1" counts as checked, so a
	 * missing key, an empty value or any other text leaves it unchecked. A box restored as checked
	 * fires its listener, which commits "1" again, turns the label green and shows the
	 * encouragement message.
	 */
	private void initializeLogic() {
		// The neutral colour is set before setChecked() so that a restored checked box ends in the
		// checked colour set by its listener.
		manufacturer.setTextColor(0xFF607D8B);
		// getString with a "" default keeps equals() from ever being called on null when the key
		// has never been written.
		if (businessmodelsave.getString("c1", "").equals("1")) {
			manufacturer.setChecked(true);
		}
		else {
			manufacturer.setChecked(false);
		}
		wholesaler.setTextColor(0xFF607D8B);
		if (businessmodelsave.getString("c2", "").equals("1")) {
			wholesaler.setChecked(true);
		}
		else {
			wholesaler.setChecked(false);
		}
		retailer.setTextColor(0xFF607D8B);
		if (businessmodelsave.getString("c3", "").equals("1")) {
			retailer.setChecked(true);
		}
		else {
			retailer.setChecked(false);
		}
		serviceprovider.setTextColor(0xFF607D8B);
		if (businessmodelsave.getString("c4", "").equals("1")) {
			serviceprovider.setChecked(true);
		}
		else {
			serviceprovider.setChecked(false);
		}
		other.setTextColor(0xFF607D8B);
		if (businessmodelsave.getString("c5", "").equals("1")) {
			other.setChecked(true);
		}
		else {
			other.setChecked(false);
		}
		// The English title comes before _translation(), which replaces it for the other languages.
		this.setTitle("Business Model");
		// Restored once, when the screen is created, so text typed but not saved survives a
		// return to the screen.
		edittext1.setText(businessmodelsave.getString("val1", ""));
		// Missing keys give "", so a first visit shows the empty fields with their hints.
		edittext2.setText(businessmodelsave.getString("val2", ""));
		edittext3.setText(businessmodelsave.getString("val3", ""));
		edittext4.setText(businessmodelsave.getString("val4", ""));
		edittext5.setText(businessmodelsave.getString("val5", ""));
		// Runs last so that translated title, labels and hints replace the English ones set above
		// or by the layout.
		_translation();
	}
	
	/**
	 * Only defers to the superclass; no screen is started for a result here.
	 */
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	/**
	 * Only defers to the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * Three independent equality checks on the stored language. Only an exact match such as
	 * "French", "Deutsche" or "Español" changes the text, so an empty or unknown value keeps
	 * English. Labels, button texts and field hints change, but stored answers do not.
	 */
	private void _translation() {
		// Read again for each language check rather than once; the stored value cannot change
		// between the checks on this thread.
		if (settings.getString("language", "").equals("French")) {
			this.setTitle("Constructeur d'entreprise");
			typeofbiz.setText("Type de commerce");
			manufacturer.setText("Fabricant");
			wholesaler.setText("Grossistes");
			retailer.setText("Détaillants");
			serviceprovider.setText("Fournisseur de services");
			other.setText("Autre");
			whatbizwilldo.setText("L'entreprise produira les produits suivants");
			customers.setText("Nos clients seront");
			methodofdistr.setText("Nous vendrons de la manière suivante");
			customneeds.setText("Notre entreprise répond aux besoins suivants des clients");
			mypersonalmotivation.setText("Ma motivation personnelle pour faire cela est");
			homebutton.setText("D'accueil");
			backbutton.setText("Retourner");
			savebutton.setText("Enregistrer");
			next.setText("Suivant");
			edittext1.setHint("Donnez une brève description de votre produit");
			edittext2.setHint("Qui avez-vous l'intention de vendre votre produit à");
			edittext3.setHint("Comment allez-vous obtenir votre produit au consommateur final");
			edittext4.setHint("Quel problème client est résolu par votre entreprise");
			edittext5.setHint("Pourquoi êtes-vous en affaires?");
		}
		// The stored value for German is "Deutsche"; any other spelling falls through to English.
		if (settings.getString("language", "").equals("Deutsche")) {
			this.setTitle("Geschäftskonstrukteur");
			typeofbiz.setText("Art des Geschäfts");
			manufacturer.setText("Hersteller");
			wholesaler.setText("Großhändler");
			retailer.setText("Händler");
			serviceprovider.setText("Dienstleister");
			other.setText("Andere");
			whatbizwilldo.setText("Das Geschäft wird Folgendes erstellen:");
			customers.setText("Unsere Kunden werden sein:");
			methodofdistr.setText("Das Geschäft wird auf folgende Weise verkaufen");
			customneeds.setText("Wir werden die folgenden Kundenbedürfnisse erfüllen");
			mypersonalmotivation.setText("Mein persönlicher Mladivation zum Beginn dieses Geschäfts ist:");
			homebutton.setText("Startseite");
			backbutton.setText("Zurückgehen");
			savebutton.setText("Speichern");
			next.setText("Nächste");
			edittext1.setHint("Geben Sie eine kurze Beschreibung Ihrer Produkte an");
			edittext2.setHint("Geben Sie eine kurze Beschreibung, von der Sie Ihre Produkte an verkaufen möchten");
			edittext3.setHint("Beschreiben Sie die Vertriebskanäle, mit denen Sie Ihre Produkte an den Endverbraucher erhalten werden");
			edittext4.setHint("Welche spezifischen Bedürfnisse erfüllen Sie für Ihre Kunden?");
			edittext5.setHint("Warum bist du im Geschäft?");
		}
		// The comparison includes the accented "ñ", so the stored value must match it character
		// for character.
		if (settings.getString("language", "").equals("Español")) {
			this.setTitle("Constructor de negocios");
			typeofbiz.setText("Tipo de negocio");
			manufacturer.setText("Fabricante");
			wholesaler.setText("Mayorista");
			retailer.setText("Minorista");
			serviceprovider.setText("Proveedor de servicios");
			other.setText("Otros");
			whatbizwilldo.setText("El negocio va a producir lo siguiente:");
			customers.setText("Nuestros clientes serán:");
			methodofdistr.setText("El negocio se venderá de las siguientes maneras");
			customneeds.setText("Satisfaceremos las siguientes necesidades del cliente.");
			mypersonalmotivation.setText("Mi Mltivación personal para comenzar este negocio es:");
			homebutton.setText("Página de inicio");
			backbutton.setText("Volver");
			savebutton.setText("Salvar");
			next.setText("Siguiente");
			edittext1.setHint("Da una breve descripción de tus productos.");
			edittext2.setHint("Dé una breve descripción de la que pretende vender sus productos a");
			edittext3.setHint("Describa los canales de venta que utilizará para obtener sus productos al consumidor final");
			edittext4.setHint("¿Qué necesidades específicas está satisfactoria para sus clientes?");
			edittext5.setHint("¿Por qué estás en el negocio?");
		}
	}
	
	/**
	 * Shows a short Toast through the application context; the listeners in this class use
	 * SketchwareUtil.showMessage instead.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns the view's left edge in window coordinates, not screen coordinates, so any offset of
	 * the window itself is not included.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	/**
	 * Same as getLocationX, but returns the top edge from index 1 of the location array.
	 */
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Returns a value in the inclusive range from _min to _max.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// For example, _min = 1 and _max = 6 give nextInt(6) + 1, which is 1 to 6. If _max is less
		// than _min, the bound is 0 or negative and nextInt throws IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects the positions of checked rows as doubles, in the order SparseBooleanArray keeps its
	 * keys, which is ascending. The list needs a choice mode set, because getCheckedItemPositions
	 * returns null when the mode is CHOICE_MODE_NONE.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can hold entries for rows that were later unchecked, with false
			// values, so only true entries are kept.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts density-independent pixels to pixels for the current display; for example, 16 on a
	 * density of 2.0 gives 32.0.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Reports the width from the resources' display metrics, which can differ from the size of
	 * this window.
	 */
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Reports the height from the same display metrics, with the same limit as the width.
	 */
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
