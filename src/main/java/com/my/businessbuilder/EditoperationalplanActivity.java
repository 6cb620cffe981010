/*
 * Edits one goal of an operational plan and shows how far its progress entries have reached. On
 * creation it parses every goal from the "op" preferences as a Gson list. It fills the form from
 * the entry at the stored position, or treats the form as a new goal when no position is stored.
 * It restores the budget and unit of measure kept under keys built from the goal title. onStart
 * loads the progress entries saved under that title in the "progress" preferences, and _calculate
 * sums their achieved and spent values against the target value and budget. The save icon writes
 * the form back into the list and closes the screen.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class EditoperationalplanActivity extends AppCompatActivity {
	
	/**
	 * One timer shared by every delayed reveal scheduled from the view-goal icon; onDestroy
	 * cancels it, which discards any task still pending.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Index into listmap of the goal being edited, or -1 when the form describes a new goal; held
	 * as a double and cast to int wherever it indexes.
	 */
	private double position = 0;
	/**
	 * Rebuilt only when a new goal is saved, then inserted into listmap as is.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Reused as the list index inside both summing loops of _calculate and reset to 0 before each
	 * loop.
	 */
	private double n = 0;
	private double achieved = 0;
	private double spent = 0;
	private double completed = 0;
	private double howmany2go = 0;
	private double fundsleft = 0;
	private double n1 = 0;
	/**
	 * Set by the targetvalue and budget watchers on each edit; both stay 0 until their field holds
	 * text containing a digit.
	 */
	private double targetunits = 0;
	private double budgetamount = 0;
	
	/**
	 * Every goal as a map of string fields, persisted whole as JSON under "allnotes".
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Progress entries of the current goal, read from the "progress" preferences under the goal
	 * title; the adapter and _calculate both read this field.
	 */
	private ArrayList<HashMap<String, Object>> milestoneprogress = new ArrayList<>();
	
	private Intent operations = new Intent();
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private ScrollView vscroll1;
	private TextView textview1;
	private ImageView imageview3;
	private ImageView imageview1;
	private LinearLayout linear2;
	private LinearLayout linear19;
	private LinearLayout linear6;
	private LinearLayout linear15;
	private LinearLayout linear25;
	private LinearLayout linear24;
	private LinearLayout linear23;
	private LinearLayout linear20;
	private LinearLayout linear26;
	private TextView textview2;
	private EditText milestone;
	private TextView textview5;
	private EditText people;
	private TextView textview4;
	private EditText targetvalue;
	private TextView textview7;
	private EditText unitofmeasure;
	private TextView textview3;
	private EditText targetdate;
	private TextView textview12;
	private LinearLayout linear4;
	private TextView currency;
	private EditText budget;
	private ProgressBar progressbar2;
	private TextView textview8;
	private LinearLayout linear18;
	private LinearLayout linear21;
	private LinearLayout linear22;
	private ListView listview1;
	private EditText complete;
	private TextView textview9;
	private EditText howmanytogo;
	private TextView units2g;
	private TextView textview10;
	private EditText fundsremaining;
	private TextView textview11;
	private TextView textview6;
	private ImageView imageview2;
	private LinearLayout linear7;
	private LinearLayout linear8;
	private LinearLayout linear9;
	private LinearLayout linear10;
	private LinearLayout linear11;
	private LinearLayout linear12;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private EditText activity1;
	private EditText activity2;
	private EditText activity3;
	private EditText activity4;
	private EditText activity5;
	private EditText activity6;
	private EditText activity7;
	private EditText activity8;
	private TextView textview13;
	private ImageView imageview4;
	private TextView units;
	private TextView unitsacquired;
	private TextView currency2;
	private TextView moneyused;
	private Button button1;
	
	private TimerTask loading;
	/**
	 * op holds the goal list and per-title budget, unit and completion flags; settings supplies
	 * language and currency; progress holds per-title progress lists and the tapped row index.
	 */
	private SharedPreferences op;
	private SharedPreferences settings;
	private SharedPreferences progress;
	
	private AlertDialog.Builder progressdialog;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.editoperationalplan);
		FirebaseApp.initializeApp(this);
		// initialize must run first because initializeLogic uses the views and preference handles
		// it assigns.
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
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear19 = (LinearLayout) findViewById(R.id.linear19);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		linear25 = (LinearLayout) findViewById(R.id.linear25);
		linear24 = (LinearLayout) findViewById(R.id.linear24);
		linear23 = (LinearLayout) findViewById(R.id.linear23);
		linear20 = (LinearLayout) findViewById(R.id.linear20);
		linear26 = (LinearLayout) findViewById(R.id.linear26);
		textview2 = (TextView) findViewById(R.id.textview2);
		milestone = (EditText) findViewById(R.id.milestone);
		textview5 = (TextView) findViewById(R.id.textview5);
		people = (EditText) findViewById(R.id.people);
		textview4 = (TextView) findViewById(R.id.textview4);
		targetvalue = (EditText) findViewById(R.id.targetvalue);
		textview7 = (TextView) findViewById(R.id.textview7);
		unitofmeasure = (EditText) findViewById(R.id.unitofmeasure);
		textview3 = (TextView) findViewById(R.id.textview3);
		targetdate = (EditText) findViewById(R.id.targetdate);
		textview12 = (TextView) findViewById(R.id.textview12);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		currency = (TextView) findViewById(R.id.currency);
		budget = (EditText) findViewById(R.id.budget);
		progressbar2 = (ProgressBar) findViewById(R.id.progressbar2);
		textview8 = (TextView) findViewById(R.id.textview8);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		linear21 = (LinearLayout) findViewById(R.id.linear21);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		listview1 = (ListView) findViewById(R.id.listview1);
		complete = (EditText) findViewById(R.id.complete);
		textview9 = (TextView) findViewById(R.id.textview9);
		howmanytogo = (EditText) findViewById(R.id.howmanytogo);
		units2g = (TextView) findViewById(R.id.units2g);
		textview10 = (TextView) findViewById(R.id.textview10);
		fundsremaining = (EditText) findViewById(R.id.fundsremaining);
		textview11 = (TextView) findViewById(R.id.textview11);
		textview6 = (TextView) findViewById(R.id.textview6);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		activity1 = (EditText) findViewById(R.id.activity1);
		activity2 = (EditText) findViewById(R.id.activity2);
		activity3 = (EditText) findViewById(R.id.activity3);
		activity4 = (EditText) findViewById(R.id.activity4);
		activity5 = (EditText) findViewById(R.id.activity5);
		activity6 = (EditText) findViewById(R.id.activity6);
		activity7 = (EditText) findViewById(R.id.activity7);
		activity8 = (EditText) findViewById(R.id.activity8);
		textview13 = (TextView) findViewById(R.id.textview13);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		units = (TextView) findViewById(R.id.units);
		unitsacquired = (TextView) findViewById(R.id.unitsacquired);
		currency2 = (TextView) findViewById(R.id.currency2);
		moneyused = (TextView) findViewById(R.id.moneyused);
		button1 = (Button) findViewById(R.id.button1);
		op = getSharedPreferences("op", Activity.MODE_PRIVATE);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		progress = getSharedPreferences("progress", Activity.MODE_PRIVATE);
		progressdialog = new AlertDialog.Builder(this);
		
		// Shows the goal status panel and hides the form sections, with the goal title as the
		// heading.
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				textview1.setText(milestone.getText().toString());
				linear20.setVisibility(View.VISIBLE);
				linear23.setVisibility(View.GONE);
				linear6.setVisibility(View.GONE);
				linear15.setVisibility(View.GONE);
				linear24.setVisibility(View.GONE);
				// Timer tasks run on a background thread, so the view changes are posted back with
				// runOnUiThread.
				loading = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressbar2.setVisibility(View.GONE);
								linear18.setVisibility(View.VISIBLE);
								linear21.setVisibility(View.VISIBLE);
								linear22.setVisibility(View.VISIBLE);
								listview1.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				// The progress bar stays visible for 1500 ms before the progress panels replace
				// it; each click schedules another task on the same timer.
				_timer.schedule(loading, 1500);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Without a stored position the form becomes a new goal; otherwise the existing
				// map is updated in place.
				if (position == -1) {
					map = new HashMap<>();
					map.put("milestone", milestone.getText().toString());
					map.put("targetdate", targetdate.getText().toString());
					map.put("targetvalue", targetvalue.getText().toString());
					map.put("people", people.getText().toString());
					map.put("act1", activity1.getText().toString());
					map.put("act2", activity2.getText().toString());
					map.put("act3", activity3.getText().toString());
					map.put("act4", activity4.getText().toString());
					map.put("act5", activity5.getText().toString());
					map.put("act6", activity6.getText().toString());
					map.put("act7", activity7.getText().toString());
					map.put("act8", activity8.getText().toString());
					// Inserted at index 0, so the new goal comes first and every existing goal
					// moves up one index.
					listmap.add(0, map);
				}
				else {
					listmap.get((int)position).put("milestone", milestone.getText().toString());
					listmap.get((int)position).put("targetdate", targetdate.getText().toString());
					listmap.get((int)position).put("targetvalue", targetvalue.getText().toString());
					listmap.get((int)position).put("people", people.getText().toString());
					listmap.get((int)position).put("act1", activity1.getText().toString());
					listmap.get((int)position).put("act2", activity2.getText().toString());
					listmap.get((int)position).put("act3", activity3.getText().toString());
					listmap.get((int)position).put("act4", activity4.getText().toString());
					listmap.get((int)position).put("act5", activity5.getText().toString());
					listmap.get((int)position).put("act6", activity6.getText().toString());
					listmap.get((int)position).put("act7", activity7.getText().toString());
					listmap.get((int)position).put("act8", activity8.getText().toString());
				}
				// The whole list is rewritten as one JSON string under "allnotes", the key
				// initializeLogic parses at start.
				op.edit().putString("allnotes", new Gson().toJson(listmap)).commit();
				// Stored under milestone text + "budget" / "unitofmeasure", the keys initializeLogic
				// reads back.
				op.edit().putString(milestone.getText().toString().concat("budget"), budget.getText().toString()).commit();
				op.edit().putString(milestone.getText().toString().concat("unitofmeasure"), unitofmeasure.getText().toString()).commit();
				// Closes the screen right after saving; the commits above finish before it because
				// commit writes synchronously.
				finish();
			}
		});
		
		linear19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		// Tapping the activities row, its label or its icon all reveal the activities panel and
		// hide the icon.
		linear6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear15.setVisibility(View.VISIBLE);
				imageview2.setVisibility(View.GONE);
			}
		});
		
		targetvalue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSequence, int _start, int _before, int _count) {
				String _charSeq = _charSequence.toString();
				if (targetvalue.getText().toString().matches(".*\\d.*")) {
					// Expects the field to hold only a number. Text with no digit yet (empty, or a
					// lone ".") counts as 0 rather than being parsed.
					targetunits = Double.parseDouble(targetvalue.getText().toString());
				}
				else {
					targetunits = 0;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSequence, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _editable) {
				
			}
		});
		
		unitofmeasure.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSequence, int _start, int _before, int _count) {
				String _charSeq = _charSequence.toString();
				// Written on every keystroke under the current title, so editing the title
				// afterwards leaves the old key behind and later writes use the new one.
				op.edit().putString(milestone.getText().toString().concat("unitofmeasure"), unitofmeasure.getText().toString()).commit();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSequence, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _editable) {
				
			}
		});
		
		budget.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSequence, int _start, int _before, int _count) {
				String _charSeq = _charSequence.toString();
				// Same digit check as the target field: text without a digit counts as 0, while
				// text with a digit must parse as a whole number or parseDouble throws.
				if (budget.getText().toString().matches(".*\\d.*")) {
					budgetamount = Double.parseDouble(budget.getText().toString());
				}
				else {
					budgetamount = 0;
				}
				op.edit().putString(milestone.getText().toString().concat("budget"), budget.getText().toString()).commit();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSequence, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _editable) {
				
			}
		});
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, final int _param3, long _param4) {
				final int _position = _param3;
				// The tapped row index is stored before UpdateprogressActivity starts; onStart
				// clears it to an empty string when this screen shows again.
				progress.edit().putString("pos", String.valueOf(_position)).commit();
				operations.setClass(getApplicationContext(), UpdateprogressActivity.class);
				operations.putExtra("milestonetitle", milestone.getText().toString());
				startActivity(operations);
			}
		});
		
		listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _param1, View _param2, final int _param3, long _param4) {
				final int _position = _param3;
				// One builder is reused for every long press; setting the buttons again replaces
				// the listeners, so the Yes handler captures the row just pressed.
				progressdialog.setTitle("Delete this item?");
				progressdialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Removes the row, rewrites the list under the goal title, and refreshes
						// the adapter, which reads this same list.
						milestoneprogress.remove(_position);
						progress.edit().putString(milestone.getText().toString(), new Gson().toJson(milestoneprogress)).commit();
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
					}
				});
				progressdialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				progressdialog.create().show();
				// Returning true consumes the long press, so the short-click handler does not also
				// open the update screen.
				return true;
			}
		});
		
		textview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear15.setVisibility(View.VISIBLE);
				imageview2.setVisibility(View.GONE);
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear15.setVisibility(View.VISIBLE);
				imageview2.setVisibility(View.GONE);
			}
		});
		
		textview13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Shows the status totals and the update button; the icon below also reveals the
				// list and then hides itself.
				button1.setVisibility(View.VISIBLE);
				units.setVisibility(View.VISIBLE);
				unitsacquired.setVisibility(View.VISIBLE);
				currency2.setVisibility(View.VISIBLE);
				moneyused.setVisibility(View.VISIBLE);
			}
		});
		
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				listview1.setVisibility(View.VISIBLE);
				button1.setVisibility(View.VISIBLE);
				units.setVisibility(View.VISIBLE);
				unitsacquired.setVisibility(View.VISIBLE);
				currency2.setVisibility(View.VISIBLE);
				moneyused.setVisibility(View.VISIBLE);
				imageview4.setVisibility(View.GONE);
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				operations.setClass(getApplicationContext(), UpdateprogressActivity.class);
				operations.putExtra("milestonetitle", milestone.getText().toString());
				startActivity(operations);
				// _calculate runs at once, before the launched screen returns; onStart runs it
				// again when this screen comes back.
				_calculate();
			}
		});
	}
	
	private void initializeLogic() {
		// At this point milestoneprogress is still empty and targetunits is 0. Achieved and target
		// are both 0, so a "true" flag is written under the empty key (milestone and target value
		// are still blank).
		_calculate();
		// With nothing stored, listmap stays the empty list created with the field.
		if (!op.getString("allnotes", "").equals("")) {
			listmap = new Gson().fromJson(op.getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (!op.getString("pos", "").equals("")) {
			// Read from the op preferences, which is a different store from the progress
			// preferences that onStart clears.
			position = Double.parseDouble(op.getString("pos", ""));
			milestone.setText(listmap.get((int)position).get("milestone").toString());
			targetdate.setText(listmap.get((int)position).get("targetdate").toString());
			// setText fires the targetvalue watcher, so targetunits comes from the stored goal
			// before onStart calls _calculate.
			targetvalue.setText(listmap.get((int)position).get("targetvalue").toString());
			people.setText(listmap.get((int)position).get("people").toString());
			activity1.setText(listmap.get((int)position).get("act1").toString());
			activity2.setText(listmap.get((int)position).get("act2").toString());
			activity3.setText(listmap.get((int)position).get("act3").toString());
			activity4.setText(listmap.get((int)position).get("act4").toString());
			activity5.setText(listmap.get((int)position).get("act5").toString());
			activity6.setText(listmap.get((int)position).get("act6").toString());
			activity7.setText(listmap.get((int)position).get("act7").toString());
			activity8.setText(listmap.get((int)position).get("act8").toString());
		}
		else {
			// A new goal: saving will insert at the front of listmap.
			position = -1;
		}
		// Status and progress views start hidden until the status controls reveal them.
		linear15.setVisibility(View.GONE);
		linear20.setVisibility(View.GONE);
		listview1.setVisibility(View.GONE);
		button1.setVisibility(View.GONE);
		units.setVisibility(View.GONE);
		unitsacquired.setVisibility(View.GONE);
		currency2.setVisibility(View.GONE);
		moneyused.setVisibility(View.GONE);
		// Keys are built from the title filled in above; setting the budget fires its watcher,
		// which parses budgetamount and writes the same value back.
		budget.setText(op.getString(milestone.getText().toString().concat("budget"), ""));
		unitofmeasure.setText(op.getString(milestone.getText().toString().concat("unitofmeasure"), ""));
		unitsacquired.setText(op.getString(milestone.getText().toString().concat("unitofmeasure"), ""));
		units2g.setText(op.getString(milestone.getText().toString().concat("unitofmeasure"), ""));
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Cleared on every start, so a row index is only present while the update screen launched
		// from a row is open.
		progress.edit().putString("pos", "").commit();
		// The adapter is only replaced when entries exist under this title; otherwise the list
		// keeps whatever adapter it already had.
		if (!progress.getString(milestone.getText().toString(), "").equals("")) {
			milestoneprogress = new Gson().fromJson(progress.getString(milestone.getText().toString(), ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			listview1.setAdapter(new Listview1Adapter(milestoneprogress));
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		}
		SketchwareUtil.getRandom(0, 6);
		// The progress panels stay hidden on each start until the status icon's delayed task
		// reveals them.
		linear18.setVisibility(View.GONE);
		linear21.setVisibility(View.GONE);
		linear22.setVisibility(View.GONE);
		listview1.setVisibility(View.GONE);
		// Translation runs before _calculate, which reloads the currency labels after the texts
		// are set.
		_french();
		_calculate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	private void _french() {
		// Only the value "French" changes the texts; any other value leaves the layout's own
		// strings.
		if (settings.getString("language", "").equals("French")) {
			setTitle("Constructeur d'entreprise");
			textview1.setText("Buts et plan opérationnel");
			textview2.setText("Objectif");
			milestone.setHint("Ajouter les détails sur le but");
			textview5.setText("Les gens / département");
			people.setHint("Les gens responsables de l'objectif");
			textview4.setText("Valeur cible");
			textview7.setText("Unité de mesure");
			unitofmeasure.setHint("E.g. Abonnés");
			textview3.setText("Date cible");
			textview12.setText("Allocation budgétaire");
			textview6.setText("Activités clés");
			activity1.setHint("Utilisez cette section pour ajouter * Activités * ou pratiques * à suivre pour atteindre cette étape. Voir les exemples ci-dessous pour les idées");
			activity2.setHint("Exemple - visiter au moins 5 clients potentiels par semaine");
			activity3.setHint("Exemple - Envoyer des courriels aux clients potentiels");
			textview13.setText("Voir l'état de l'objectif");
			button1.setText("Mettre à jour les progrès");
		}
	}
	
	
	private void _calculate() {
		n = 0;
		achieved = 0;
		// The units label is set on each pass and ends at the total; with no entries it keeps its
		// earlier text.
		for(int _repeat63 = 0; _repeat63 < milestoneprogress.size(); _repeat63++) {
			// parseDouble over toString accepts either a stored string such as "5" or a number
			// Gson read back as 5.0.
			achieved = achieved + Double.parseDouble(milestoneprogress.get((int)n).get("achieved").toString());
			units.setText(String.valueOf((long)(achieved)));
			n++;
		}
		n = 0;
		spent = 0;
		for(int _repeat68 = 0; _repeat68 < milestoneprogress.size(); _repeat68++) {
			spent = spent + Double.parseDouble(milestoneprogress.get((int)n).get("spent").toString());
			moneyused.setText(String.valueOf((long)(spent)));
			n++;
		}
		// With entries achieving 3 and 5 against a target of 20, achieved is 8, completed is 40
		// and 12 remain to go. A zero target gives 0/0 = NaN, cast to 0, or a positive value over
		// 0 = Infinity, cast to Long.MAX_VALUE.
		completed = (achieved / targetunits) * 100;
		complete.setText(String.valueOf((long)(completed)));
		howmany2go = targetunits - achieved;
		howmanytogo.setText(String.valueOf((long)(howmany2go)));
		// With a budget of 100 and entries spending 30 and 20, funds left is 50; the long cast
		// truncates fractions toward zero.
		fundsleft = budgetamount - spent;
		fundsremaining.setText(String.valueOf((long)(fundsleft)));
		currency.setText(settings.getString("currency", ""));
		currency2.setText(settings.getString("currency", ""));
		// A goal titled "Sales" with target "20" stores "true" under "Sales20" once achieved
		// reaches 20.
		if (achieved > targetunits || achieved == targetunits) {
			op.edit().putString(milestone.getText().toString().concat(targetvalue.getText().toString()), "true").commit();
		}
		else {
			// Progress strictly between 0 and the target leaves any earlier flag unchanged.
			if (achieved == 0) {
				op.edit().putString(milestone.getText().toString().concat(targetvalue.getText().toString()), "false").commit();
			}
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
		// Bounds are inclusive: min 0 and max 6 call nextInt(7), giving 0 to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only positions whose checked state is true are returned, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts density-independent pixels to pixels for the current display.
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
	
	/**
	 * Binds progress entries to rows of the progress layout, one row per entry.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			// Keeps the list reference it is given; getView reads milestoneprogress directly,
			// which onStart always passes here.
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled row is reused; a new one is inflated only when none is offered.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.progress, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			final LinearLayout linear5 = (LinearLayout) _view.findViewById(R.id.linear5);
			final LinearLayout linear6 = (LinearLayout) _view.findViewById(R.id.linear6);
			final TextView day = (TextView) _view.findViewById(R.id.day);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			final TextView month = (TextView) _view.findViewById(R.id.month);
			final TextView textview4 = (TextView) _view.findViewById(R.id.textview4);
			final TextView year = (TextView) _view.findViewById(R.id.year);
			final TextView textview6 = (TextView) _view.findViewById(R.id.textview6);
			final TextView achieved = (TextView) _view.findViewById(R.id.achieved);
			final TextView textview3 = (TextView) _view.findViewById(R.id.textview3);
			final TextView spent = (TextView) _view.findViewById(R.id.spent);
			
			// Each entry must contain day, month, year, achieved and spent, or toString fails on
			// the missing value.
			day.setText(milestoneprogress.get(_position).get("day").toString());
			month.setText(milestoneprogress.get(_position).get("month").toString());
			year.setText(milestoneprogress.get(_position).get("year").toString());
			achieved.setText(milestoneprogress.get(_position).get("achieved").toString());
			spent.setText(milestoneprogress.get(_position).get("spent").toString());
			
			return _view;
		}
	}
}
