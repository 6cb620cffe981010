/*
 * Collects executive-summary details for a business plan (a start and end of the plan period,
 * business name and contact details, type and legal form, key staff, target customers) and keeps
 * them in a private preferences file. onCreate binds the views and listeners in initialize, then
 * initializeLogic fills the two spinner lists, applies the language chosen in a separate
 * "settings" preferences file and loads the saved values back into the fields. The save button
 * writes each field under a fixed key, storing each spinner choice as its label text, which
 * initializeLogic maps back to a position with indexOf. Two other buttons open MainActivity or
 * BusinessModelActivity through one shared Intent, and the public helpers at the end are marked
 * deprecated and are not called here.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Random;

public class ExecutiveSummaryActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private TextView executivesummary;
	private ScrollView vscroll2;
	private LinearLayout linear13;
	private LinearLayout linear21;
	private LinearLayout linear1;
	private LinearLayout linear23;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private LinearLayout linear22;
	private LinearLayout linear7;
	private LinearLayout linear10;
	private LinearLayout linear17;
	private LinearLayout linear18;
	private LinearLayout linear24;
	private TextView thisplanis;
	private LinearLayout linear30;
	private LinearLayout linear25;
	private EditText edittext1;
	private TextView to;
	private EditText edittext2;
	private EditText nameofbusiness;
	private EditText contactaddress;
	private EditText phonenumber;
	private EditText email;
	private LinearLayout linear8;
	private TextView typeofbusiness;
	private LinearLayout linear29;
	private Spinner spinner1;
	private LinearLayout linear9;
	private TextView legalform;
	private LinearLayout linear28;
	private Spinner spinner2;
	private LinearLayout linear12;
	private TextView ourkeystaff;
	private LinearLayout linear27;
	private EditText staffmember1;
	private EditText edittext9;
	private EditText edittext10;
	private LinearLayout linear11;
	private TextView ourcustomers;
	private LinearLayout linear26;
	private EditText edittext7;
	private Button button4;
	private Button button1;
	private Button button3;
	
	/**
	 * Holds every value the save button writes; the same keys are read back in initializeLogic.
	 */
	private SharedPreferences executivesummarydata;
	/**
	 * Backs spinner1's adapter and is also indexed by the spinner's selected position when saving,
	 * so the item order here is the order the user sees.
	 */
	private ArrayList<String> TypeOfBusiness = new ArrayList<>();
	private ArrayList<String> LegalFormofBusiness = new ArrayList<>();
	/**
	 * Only its "language" entry is read, by _translation.
	 */
	private SharedPreferences settings;
	/**
	 * Shared by button3 and button4; each click calls setClass first, which replaces whatever
	 * target the previous click left on it.
	 */
	private Intent intentbusinessmodel = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// super.onCreate must run before any view or action-bar work below.
		super.onCreate(_savedInstanceState);
		// The layout has to be set before initialize, because findViewById only finds views in the
		// current content view.
		setContentView(R.layout.executive_summary);
		FirebaseApp.initializeApp(this);
		// initialize must come first: initializeLogic and _translation use the view fields and
		// both preference objects it assigns.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// getSupportActionBar only returns the toolbar's bar after setSupportActionBar has been
		// called on the line above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		executivesummary = (TextView) findViewById(R.id.executivesummary);
		vscroll2 = (ScrollView) findViewById(R.id.vscroll2);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear21 = (LinearLayout) findViewById(R.id.linear21);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear23 = (LinearLayout) findViewById(R.id.linear23);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		linear24 = (LinearLayout) findViewById(R.id.linear24);
		thisplanis = (TextView) findViewById(R.id.thisplanis);
		linear30 = (LinearLayout) findViewById(R.id.linear30);
		linear25 = (LinearLayout) findViewById(R.id.linear25);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		to = (TextView) findViewById(R.id.to);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		nameofbusiness = (EditText) findViewById(R.id.nameofbusiness);
		contactaddress = (EditText) findViewById(R.id.contactaddress);
		phonenumber = (EditText) findViewById(R.id.phonenumber);
		email = (EditText) findViewById(R.id.email);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		typeofbusiness = (TextView) findViewById(R.id.typeofbusiness);
		linear29 = (LinearLayout) findViewById(R.id.linear29);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		legalform = (TextView) findViewById(R.id.legalform);
		linear28 = (LinearLayout) findViewById(R.id.linear28);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		ourkeystaff = (TextView) findViewById(R.id.ourkeystaff);
		linear27 = (LinearLayout) findViewById(R.id.linear27);
		staffmember1 = (EditText) findViewById(R.id.staffmember1);
		edittext9 = (EditText) findViewById(R.id.edittext9);
		edittext10 = (EditText) findViewById(R.id.edittext10);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		ourcustomers = (TextView) findViewById(R.id.ourcustomers);
		linear26 = (LinearLayout) findViewById(R.id.linear26);
		edittext7 = (EditText) findViewById(R.id.edittext7);
		button4 = (Button) findViewById(R.id.button4);
		button1 = (Button) findViewById(R.id.button1);
		button3 = (Button) findViewById(R.id.button3);
		// The file is chosen by this exact string, trailing space included; a different spelling
		// would open a separate, empty preferences file.
		executivesummarydata = getSharedPreferences("Executive Summary ", Activity.MODE_PRIVATE);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id) {
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _parent) {
				
			}
		});
		
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id) {
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _parent) {
				
			}
		});
		
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Goes back to MainActivity by starting it as a new activity rather than finishing
				// this one.
				intentbusinessmodel.setClass(getApplicationContext(), MainActivity.class);
				startActivity(intentbusinessmodel);
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The keys here must match the ones read in initializeLogic, since a renamed key
				// loads as an empty field. Each commit writes to disk before the next put runs.
				executivesummarydata.edit().putString("val1", edittext1.getText().toString()).commit();
				executivesummarydata.edit().putString("val2", edittext2.getText().toString()).commit();
				executivesummarydata.edit().putString("val3", nameofbusiness.getText().toString()).commit();
				executivesummarydata.edit().putString("val4", contactaddress.getText().toString()).commit();
				executivesummarydata.edit().putString("val5", phonenumber.getText().toString()).commit();
				executivesummarydata.edit().putString("val6", email.getText().toString()).commit();
				executivesummarydata.edit().putString("val7", edittext7.getText().toString()).commit();
				executivesummarydata.edit().putString("val8", staffmember1.getText().toString()).commit();
				// Saves the label text, not the position: the selected position indexes the same
				// list that backs the adapter. If the user never picks a type, the placeholder at
				// index 0 is what gets stored.
				executivesummarydata.edit().putString("val9", TypeOfBusiness.get(spinner1.getSelectedItemPosition())).commit();
				executivesummarydata.edit().putString("val10", LegalFormofBusiness.get(spinner2.getSelectedItemPosition())).commit();
				executivesummarydata.edit().putString("keystaff2", edittext9.getText().toString()).commit();
				executivesummarydata.edit().putString("keystaff3", edittext10.getText().toString()).commit();
				// Runs only after all twelve writes above have returned.
				SketchwareUtil.showMessage(getApplicationContext(), "Your profile has been successfully updated");
			}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intentbusinessmodel.setClass(getApplicationContext(), BusinessModelActivity.class);
				startActivity(intentbusinessmodel);
			}
		});
	}
	
	/**
	 * The lists are filled here, from onCreate, before the stored labels are looked up in them.
	 */
	private void initializeLogic() {
		// Index 0 is a prompt rather than a real type. It is still a valid stored value and
		// restores to position 0.
		TypeOfBusiness.add("Select your type of Business ");
		TypeOfBusiness.add("Manufacturer");
		TypeOfBusiness.add("Service provider");
		TypeOfBusiness.add("Wholesaler");
		TypeOfBusiness.add("Retailer");
		TypeOfBusiness.add("Other");
		// The adapter is built after the six items are added, so the spinner shows them all when
		// it first draws.
		spinner1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, TypeOfBusiness));
		LegalFormofBusiness.add("Select your legal form of business");
		LegalFormofBusiness.add("SoleTrader");
		LegalFormofBusiness.add("Private Business Corporation (PBC)");
		LegalFormofBusiness.add("Private Limited Company- (Pvt) Ltd");
		LegalFormofBusiness.add("Co-Operative");
		spinner2.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, LegalFormofBusiness));
		// Runs after the adapters are set and before the saved values are loaded. It only changes
		// labels, hints and the title, so it never overwrites restored text. It leaves the list
		// items untouched, so stored spinner values are the English labels whatever the language.
		_translation();
		// Restored once, when the screen is created, so text typed but not saved survives a
		// return to the screen.
		edittext1.setText(executivesummarydata.getString("val1", ""));
		edittext2.setText(executivesummarydata.getString("val2", ""));
		nameofbusiness.setText(executivesummarydata.getString("val3", ""));
		contactaddress.setText(executivesummarydata.getString("val4", ""));
		phonenumber.setText(executivesummarydata.getString("val5", ""));
		email.setText(executivesummarydata.getString("val6", ""));
		edittext7.setText(executivesummarydata.getString("val7", ""));
		staffmember1.setText(executivesummarydata.getString("val8", ""));
		edittext9.setText(executivesummarydata.getString("keystaff2", ""));
		edittext10.setText(executivesummarydata.getString("keystaff3", ""));
		// indexOf returns the label's position, for example 2 for "Service provider". It returns
		// -1 when the stored label is absent, as on first run when the default "" is read, or when
		// a label in the list has been renamed since it was saved.
		spinner1.setSelection(TypeOfBusiness.indexOf(executivesummarydata.getString("val9", "")));
		spinner2.setSelection(LegalFormofBusiness.indexOf(executivesummarydata.getString("val10", "")));
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Three languages are handled here. The setting has to equal one of these
	 * strings exactly; the default "" matches none, so the layout's own texts stay.
	 */
	private void _translation() {
		// The setting is read again for each language check. The three checks are independent ifs,
		// but only one string can match.
		if (settings.getString("language", "").equals("French")) {
			setTitle("Constructeur d'entreprise");
			executivesummary.setText("Sommaire exécutif");
			thisplanis.setText("Ce plan est une projection de la période");
			to.setText("à");
			typeofbusiness.setText("Type de commerce");
			legalform.setText("forme juridique de l'entreprise");
			ourkeystaff.setText("Notre personnel clé");
			ourcustomers.setText("nos principaux clients sont");
			nameofbusiness.setHint("Nom de l'entreprise");
			contactaddress.setHint("Adresse commerciale");
			phonenumber.setHint("Numéro de téléphone");
			email.setHint("Adresse électronique");
			staffmember1.setHint("Membre clé du personnel et de leur rôle");
			edittext9.setHint("Membre clé du personnel et de leur rôle");
			edittext10.setHint("Membre clé du personnel et de leur rôle");
			edittext7.setHint("Écrivez votre principale marché douanier ou cible");
		}
		// The stored value has to be the word "Deutsche" exactly; "Deutsch" or any other spelling
		// leaves the layout's own texts.
		if (settings.getString("language", "").equals("Deutsche")) {
			setTitle("Geschäftskonstrukteur");
			executivesummary.setText("Zusammenfassung");
			thisplanis.setText("Dieser Plan ist für den Zeitraum");
			to.setText("nach");
			typeofbusiness.setText("Art des Geschäfts");
			legalform.setText("Rechtsform des Geschäfts");
			ourkeystaff.setText("Unser Schlüsselpersonal");
			ourcustomers.setText("Unsere Kunden werden sein");
			nameofbusiness.setHint("Geschäftsname");
			contactaddress.setHint("Kontaktadresse");
			phonenumber.setHint("Telefonnummer");
			email.setHint("Email");
			staffmember1.setHint("Mitarbeiterin");
			edittext9.setHint("Mitarbeiterin");
			edittext10.setHint("Mitarbeiterin");
			edittext7.setHint("Unsere Zielkunden werden sein");
		}
		if (settings.getString("language", "").equals("Español")) {
			setTitle("Constructor de negocios");
			executivesummary.setText("Resumen ejecutivo");
			thisplanis.setText("Este plan es para el período.");
			to.setText("a");
			typeofbusiness.setText("Tipo de negocio");
			legalform.setText("Forma legal de negocio.");
			ourkeystaff.setText("Nuestro personal clave");
			ourcustomers.setText("Nuestros clientes serán");
			nameofbusiness.setHint("Nombre del negocio");
			contactaddress.setHint("Dirección de contacto");
			phonenumber.setHint("Número telefónico");
			email.setHint("Correo electrónico");
			staffmember1.setHint("Miembro del personal");
			edittext9.setHint("Miembro del personal");
			edittext10.setHint("Miembro del personal");
			edittext7.setHint("Nuestros clientes objetivo serán");
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not hold a reference to this activity.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, both in pixels relative to
		// the window. getLocationY reads the other slot of the same kind of array.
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
		// Both bounds are inclusive: for min 1 and max 6, nextInt(6) gives 0 to 5, and adding 1
		// gives 1 to 6. If max is less than min, the bound is zero or negative and Random.nextInt
		// throws IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The array can hold positions mapped to false as well as to true, so only entries whose
		// value is true are kept. For example, {2: true, 5: false, 7: true} gives [2.0, 7.0].
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Scales by the screen density; at density 2.0, an input of 16 returns 32.0 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// This is the size from the resources' display metrics, read fresh on each call, so it
		// follows a rotation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
