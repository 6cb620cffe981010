package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class AddtodoActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	/**
	 * Index into listmap of the item being edited, or -1 for a new item. It is held as a double
	 * and cast to int at each use, so "2" read from preferences becomes 2.0 and then index 2.
	 */
	private double position = 0;
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Reminder interval in days from the remindafter field, possibly fractional; 0 while the field
	 * holds no digit.
	 */
	private double reminddays = 0;
	
	/**
	 * All saved items, each a map of string fields; loaded from and written back whole to
	 * "allnotes".
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Spinner labels in the chosen language; a position in this list is a spinner position, and
	 * the label itself is what gets stored as an item's status.
	 */
	private ArrayList<String> status = new ArrayList<>();
	/**
	 * Scratch calendar: the current moment at start, then overwritten with the deadline plus the
	 * interval when the next reminder is computed.
	 */
	private Calendar tododate = Calendar.getInstance();
	
	private LinearLayout linear8;
	private LinearLayout linear1;
	private TextView textview1;
	private ImageView imageview1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private LinearLayout linear13;
	private LinearLayout linear11;
	private TextView lxxtitle;
	private EditText title;
	private TextView lxxdescription;
	private EditText description;
	private TextView lxxpersonrespon;
	private EditText person;
	private TextView lxxdeadline;
	private EditText day;
	private TextView textview7;
	private EditText month;
	private TextView textview8;
	private EditText year;
	private TextView lxxamount;
	private EditText budget;
	private TextView lxxstatus;
	private Spinner spinner1;
	private LinearLayout linear12;
	private TextView lxxadvanced;
	private Switch turnreminderon;
	private LinearLayout linear9;
	private LinearLayout linear10;
	private TextView lxxrecurring;
	private EditText remindafter;
	private TextView days;
	private TextView lxxnextreminder;
	private TextView reminderdate;
	
	/**
	 * Holds "allnotes", "pos" and one status entry per item title.
	 */
	private SharedPreferences todo;
	/**
	 * Only its "language" value is read here.
	 */
	private SharedPreferences settings;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.addtodo);
		FirebaseApp.initializeApp(this);
		// initialize must run first because initializeLogic fills the views it looks up.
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
		
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		lxxtitle = (TextView) findViewById(R.id.lxxtitle);
		title = (EditText) findViewById(R.id.title);
		lxxdescription = (TextView) findViewById(R.id.lxxdescription);
		description = (EditText) findViewById(R.id.description);
		lxxpersonrespon = (TextView) findViewById(R.id.lxxpersonrespon);
		person = (EditText) findViewById(R.id.person);
		lxxdeadline = (TextView) findViewById(R.id.lxxdeadline);
		day = (EditText) findViewById(R.id.day);
		textview7 = (TextView) findViewById(R.id.textview7);
		month = (EditText) findViewById(R.id.month);
		textview8 = (TextView) findViewById(R.id.textview8);
		year = (EditText) findViewById(R.id.year);
		lxxamount = (TextView) findViewById(R.id.lxxamount);
		budget = (EditText) findViewById(R.id.budget);
		lxxstatus = (TextView) findViewById(R.id.lxxstatus);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		lxxadvanced = (TextView) findViewById(R.id.lxxadvanced);
		turnreminderon = (Switch) findViewById(R.id.turnreminderon);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		lxxrecurring = (TextView) findViewById(R.id.lxxrecurring);
		remindafter = (EditText) findViewById(R.id.remindafter);
		days = (TextView) findViewById(R.id.days);
		lxxnextreminder = (TextView) findViewById(R.id.lxxnextreminder);
		reminderdate = (TextView) findViewById(R.id.reminderdate);
		todo = getSharedPreferences("todo", Activity.MODE_PRIVATE);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// New items go to index 0, so the list stays newest first; an existing item is
				// updated in place so its index does not change.
				if (position == -1) {
					map = new HashMap<>();
					map.put("title", title.getText().toString());
					map.put("description", description.getText().toString());
					map.put("person", person.getText().toString());
					map.put("day", day.getText().toString());
					map.put("month", month.getText().toString());
					map.put("year", year.getText().toString());
					map.put("budget", budget.getText().toString());
					// The reminder label is saved whatever the switch state, even while its row is
					// hidden.
					map.put("reminderdate", reminderdate.getText().toString());
					listmap.add(0, map);
				}
				else {
					listmap.get((int)position).put("title", title.getText().toString());
					listmap.get((int)position).put("description", description.getText().toString());
					listmap.get((int)position).put("person", person.getText().toString());
					listmap.get((int)position).put("day", day.getText().toString());
					listmap.get((int)position).put("month", month.getText().toString());
					listmap.get((int)position).put("year", year.getText().toString());
					listmap.get((int)position).put("budget", budget.getText().toString());
					listmap.get((int)position).put("reminderdate", reminderdate.getText().toString());
				}
				// commit writes synchronously, so the list is stored before finish closes the
				// screen.
				todo.edit().putString("allnotes", new Gson().toJson(listmap)).commit();
				finish();
			}
		});
		
		spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// Every selection event stores the selected label under the current title text as
				// the key, so items with the same title share one status entry.
				todo.edit().putString(title.getText().toString(), status.get(spinner1.getSelectedItemPosition())).commit();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		turnreminderon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				final boolean _isChecked = _param2;
				// Shows the interval row and the next-reminder row only while the switch is on.
				if (_isChecked) {
					linear9.setVisibility(View.VISIBLE);
					linear10.setVisibility(View.VISIBLE);
				}
				else {
					linear9.setVisibility(View.GONE);
					linear10.setVisibility(View.GONE);
				}
			}
		});
		
		remindafter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				final String _charSeq = s.toString();
				if (remindafter.getText().toString().matches(".*\\d.*")) {
					// Text with no digit yet, such as a lone ".", counts as 0 below. Fractions are
					// allowed: 1.5 means one and a half days.
					reminddays = Double.parseDouble(remindafter.getText().toString());
					_calculate();
				}
				else {
					reminddays = 0;
					_calculate();
				}
				// Next reminder: the deadline plus the entered number of days, once the deadline is
				// filled in
				if (day.getText().toString().equals("") || month.getText().toString().equals("") || year.getText().toString().equals("")) {
					// Any empty deadline part stops here, leaving the previous reminder text on
					// screen.
					return;
				}
				// Calendar is lenient by default, so out-of-range parts roll over: day 31 of month
				// 2 becomes an early day of month 3. Parts are parsed as doubles and truncated, so
				// "5.9" becomes day 5.
				tododate.set(Calendar.DAY_OF_MONTH, (int)(Double.parseDouble(day.getText().toString())));
				// Calendar months count from 0, so typed month 3 is stored as 2.
				tododate.set(Calendar.MONTH, (int)(Double.parseDouble(month.getText().toString())) - 1);
				tododate.set(Calendar.YEAR, (int)(Double.parseDouble(year.getText().toString())));
				// Days become whole hours from the deadline's midnight, for example 2 days gives 48
				// hours and 1.5 days gives 36. Fractions of an hour are dropped by the int cast.
				tododate.set(Calendar.HOUR_OF_DAY, 0);
				tododate.add(Calendar.HOUR, (int)(reminddays * 24));
				// The pattern drops the time of day, so day 10 of month 3 plus 1.5 days (36 hours
				// from midnight) is shown as day 11 of month 3.
				reminderdate.setText(new SimpleDateFormat("dd-MM-yyyy").format(tododate.getTime()));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
	}
	
	private void initializeLogic() {
		// Starts from the current moment, which the today check below compares against.
		tododate = Calendar.getInstance();
		// An empty or missing "allnotes" keeps the empty list created with the field.
		if (!todo.getString("allnotes", "").equals("")) {
			// Every value is saved as a string, so Gson reads them back as strings and toString
			// below returns the typed text.
			listmap = new Gson().fromJson(todo.getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		// A non-empty "pos" selects the item to edit; it must be a number that indexes an item in
		// the loaded list.
		if (!todo.getString("pos", "").equals("")) {
			position = Double.parseDouble(todo.getString("pos", ""));
			title.setText(listmap.get((int)position).get("title").toString());
			description.setText(listmap.get((int)position).get("description").toString());
			person.setText(listmap.get((int)position).get("person").toString());
			day.setText(listmap.get((int)position).get("day").toString());
			month.setText(listmap.get((int)position).get("month").toString());
			year.setText(listmap.get((int)position).get("year").toString());
			budget.setText(listmap.get((int)position).get("budget").toString());
			// Items saved before the reminder was kept have no "reminderdate".
			if (listmap.get((int)position).containsKey("reminderdate")) {
				reminderdate.setText(listmap.get((int)position).get("reminderdate").toString());
			}
		}
		else {
			// -1 makes the save icon insert a new item instead of updating one.
			position = -1;
		}
		// The message shows only if the reminder label, restored above, reads today's date in
		// dd-MM-yyyy form.
		if (new SimpleDateFormat("dd-MM-yyyy").format(tododate.getTime()).equals(reminderdate.getText().toString())) {
			SketchwareUtil.showMessage(getApplicationContext(), "Don't forget to:".concat("_".concat(title.getText().toString())));
		}
		// Both reminder rows start hidden; the switch listener reveals them.
		linear9.setVisibility(View.GONE);
		linear10.setVisibility(View.GONE);
		// Any value other than "French", including none, selects the English labels. Both lists
		// keep the same order of five labels, since the spinner position indexes this list.
		if (settings.getString("language", "").equals("French")) {
			status.add("Statut d'activité");
			status.add("En attendant");
			status.add("En attente");
			status.add("Terminé");
			status.add("Annulé");
			spinner1.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, status));
		}
		else {
			status.add("Activity status");
			status.add("Pending");
			status.add("On hold");
			status.add("Done");
			status.add("Cancelled");
			spinner1.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, status));
		}
		// Relabels the form only for French; otherwise the layout's own texts stay.
		_french();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreate has filled the title. The status label stored under that title is
		// looked up, and its index in status selects the spinner entry.
		spinner1.setSelection(status.indexOf(todo.getString(title.getText().toString(), "")));
	}
	
	private void _calculate() {
	}
	
	
	private void _french() {
		if (settings.getString("language", "").equals("French")) {
			setTitle("Constructeur d'entreprise");
			textview1.setText("Ajouter une activité");
			lxxtitle.setText("Titre de l'activité");
			lxxdescription.setText("La description");
			lxxpersonrespon.setText("Tâche assignée à");
			lxxdeadline.setText("Date limite");
			lxxamount.setText("Montant alloué");
			lxxstatus.setText("Statut");
			lxxadvanced.setText("Avancée");
			lxxrecurring.setText("Récurrents");
			lxxnextreminder.setText("Prochain rappel");
			days.setText("Jours");
			title.setHint("Écrire le titre de votre activité");
			description.setHint("Écrire plus de détails de votre activité");
			person.setHint("Qui est la personne responsable de l'accomplissement de cette tâche?");
			budget.setHint("Quel est le budget alloué à cette activité?");
			turnreminderon.setText("Tournez le rappel ON / OFF");
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * getLocationInWindow fills x then y relative to the window, not the screen; this returns x
	 * and the next method returns y.
	 */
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
	
	/**
	 * Both bounds are inclusive: 1 and 6 give nextInt(6) plus 1, so 1 to 6. A max below min makes
	 * the bound zero or negative, which nextInt rejects with an exception.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * The sparse array can hold unchecked positions as false, so only true entries are kept. They
	 * are returned as doubles in the array's ascending key order.
	 */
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
	
	/**
	 * Converts dp to pixels with the display density, so 16 at density 2.0 gives 32.0.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
