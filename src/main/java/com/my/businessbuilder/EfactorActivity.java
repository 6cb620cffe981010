/*
 * Runs a forty-question self-rating quiz and shows a banner ad whose views and clicks are logged
 * to Firebase Realtime Database. onCreate binds views and listeners in initialize, then
 * initializeLogic fills the question list, shows the instructions and sends a network request
 * whose success reveals the banner. The previous and next buttons move the shared index pos
 * through the list, while the seven rating buttons only change the total view's text. Next turns
 * that text into a number, swaps it into the per-question ratings and keeps the running sum in
 * maintotal, saving it to preferences on each press. After the last question the quiz views are
 * hidden and the sum is shown.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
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

public class EfactorActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Index of the question on screen, from 0 to 39; it is a double but every use casts it to int
	 * for list and array lookups.
	 */
	private double pos = 0;
	private double subtotal = 0;
	/**
	 * Running sum of the ratings in the ratings array, so with 40 questions rated 1 to 7 it stays
	 * between 0 and 280.
	 */
	private double maintotal = 0;
	/**
	 * The rating counted in maintotal for each of the 40 questions, so a question rated again
	 * replaces its rating instead of adding a second one.
	 */
	private double[] ratings = new double[40];
	/**
	 * Update map shared by the banner click and impression handlers; each handler builds a new one
	 * so keys from one event are never sent with the other.
	 */
	private HashMap<String, Object> adspot25 = new HashMap<>();
	
	/**
	 * Filled once in initializeLogic with 40 entries in eight groups of five, in the same order as
	 * the headings chosen from pos.
	 */
	private ArrayList<String> questions = new ArrayList<>();
	/**
	 * Taken fresh in each ad handler so every key of one update uses the same moment.
	 */
	private Calendar transtime = Calendar.getInstance();
	private Intent in = new Intent();
	
	private Toolbar _toolbar;
	
	private ScrollView vscroll1;
	private ImageView imageview2;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private TextView heading;
	private TextView textview2;
	private LinearLayout linear4;
	private TextView total;
	private TextView textview4;
	private TextView score;
	private LinearLayout linear5;
	private TextView textview1;
	private ImageView imageview1;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private Button button1;
	private Button button2;
	private Button button01;
	private Button button02;
	private Button button03;
	private Button button04;
	private Button button05;
	private Button button06;
	private Button button07;
	
	/**
	 * Holds the latest score as a string under the key "total".
	 */
	private SharedPreferences etotal;
	/**
	 * One builder serves both the instructions and the info dialog; each use sets title, message
	 * and button again before showing.
	 */
	private AlertDialog.Builder dialogue;
	/**
	 * Read only for "country", with an empty string when it is unset; the value goes into every ad
	 * log key.
	 */
	private SharedPreferences configuration;
	private RequestNetwork checknet;
	/**
	 * Root for all ad logging; clicks and impressions are written under separate children of it.
	 */
	private DatabaseReference ads = _firebase.getReference("ads/adspot25");
	private ChildEventListener _ads_child_listener;
	private TimerTask showad;
	/**
	 * Reused for every banner click; its action and data are set again before each start.
	 */
	private Intent adint = new Intent();
	private RequestNetwork.RequestListener _checknet_request_listener;
	
	/**
	 * initialize must run before initializeLogic, which uses the views, preferences, dialog
	 * builder and request listener it sets up.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.efactor);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Binds every view, opens both preference files, creates the dialog builder and network
	 * helper, then attaches all click and data listeners.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The toolbar's up arrow behaves like the system back button.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
				    onBackPressed();
			    }
		});
		
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		heading = (TextView) findViewById(R.id.heading);
		textview2 = (TextView) findViewById(R.id.textview2);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		total = (TextView) findViewById(R.id.total);
		textview4 = (TextView) findViewById(R.id.textview4);
		score = (TextView) findViewById(R.id.score);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button01 = (Button) findViewById(R.id.button01);
		button02 = (Button) findViewById(R.id.button02);
		button03 = (Button) findViewById(R.id.button03);
		button04 = (Button) findViewById(R.id.button04);
		button05 = (Button) findViewById(R.id.button05);
		button06 = (Button) findViewById(R.id.button06);
		button07 = (Button) findViewById(R.id.button07);
		// Both preference files are private to the app and are opened before any listener can read
		// them.
		etotal = getSharedPreferences("etotal", Activity.MODE_PRIVATE);
		dialogue = new AlertDialog.Builder(this);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		checknet = new RequestNetwork(this);
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Log the ad click under several index paths, then open the advertising page
				transtime = Calendar.getInstance();
				adspot25 = new HashMap<>();
				// Each key holds slashes, so updateChildren treats it as a path below
				// Adspot25_banner_clicks and writes every index entry in one update. The four keys
				// use the same transtime, so all entries for one click share a date (yyyy-MM-dd)
				// and time (HH:mm:ss).
				adspot25.put("user".concat("/".concat("".concat("/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))))), "");
				adspot25.put("country".concat("/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))).concat("/".concat("")), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat(""))));
				adspot25.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat("".concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")));
				adspot25.put("all_clicks".concat("/".concat("clicked_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				// updateChildren writes all four index entries under the clicks child in one call
				// before the browser page opens.
				ads.child("Adspot25_banner_clicks").updateChildren(adspot25);
				adint.setAction(Intent.ACTION_VIEW);
				adint.setData(Uri.parse("http://ads-portal.example/advertising"));
				startActivity(adint);
			}
		});
		
		// Shows a short description of the quiz and its 280-point maximum; pressing OK just closes
		// the dialog.
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialogue.setTitle("About this Questionnaire");
				dialogue.setMessage("Use this questionnaire to find out whether you or potential partners and employees have that entrepreneurial factor. Out of 280 potential points, a higher score means that the individual will probably do well as an entrepreneur. ");
				dialogue.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				dialogue.create().show();
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// At the first question pos stays at 0 and only a message shows, so get(0) below
				// stays in range. Going back shows the rating the question already has, which the
				// next button then replaces in maintotal.
				if (pos == 0) {
					SketchwareUtil.showMessage(getApplicationContext(), "No more items to show");
				}
				else {
					// Stepping back reads the stored rating, not the total view's text, so a
					// rating chosen on this question but not confirmed with next is dropped.
					pos = pos - 1;
					total.setText(String.valueOf((long)(ratings[(int)pos])));
				}
				textview2.setText(questions.get((int)pos));
				// The heading is picked by group: pos divided by five, so index 12 falls in the
				// third group, Assertion & Negotiation, and any index from 0 to 39 matches exactly
				// one branch.
				if (pos == 0 || pos == 1 || pos == 2 || pos == 3 || pos == 4) {
					heading.setText("Creativity & Innovation – the ability to spot opportunities and challenges to continually innovate");
				}
				if (pos == 5 || pos == 6 || pos == 7 || pos == 8 || pos == 9) {
					heading.setText("Outcome & Action Orientated – the ability to think strategically and to respond flexibly to feedback");
				}
				if (pos == 10 || pos == 11 || pos == 12 || pos == 13 || pos == 14) {
					heading.setText("Assertion & Negotiation – the ability to get the best deal for yourself and your business");
				}
				if (pos == 15 || pos == 16 || pos == 17 || pos == 18 || pos == 19) {
					heading.setText("Personal Marketing – the ability to market yourself and to research the market for maximum results ");
				}
				if (pos == 20 || pos == 21 || pos == 22 || pos == 23 || pos == 24) {
					heading.setText("Financial Acumen – the ability to manage your financial affairs strategically and to leverage the best returns");
				}
				if (pos == 25 || pos == 26 || pos == 27 || pos == 28 || pos == 29) {
					heading.setText("Leadership & Teamwork – the ability to lead teams and projects on a collaborative basis");
				}
				if (pos == 30 || pos == 31 || pos == 32 || pos == 33 || pos == 34) {
					heading.setText("Personal Mastery & Confidence – the ability to master your own beliefs and emotions as a resource");
				}
				if (pos == 35 || pos == 36 || pos == 37 || pos == 38 || pos == 39) {
					heading.setText("Networking & Selling – the ability to influence events and others by selling and communicating");
				}
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The last question has index questions.size() - 1, which is 39 for the 40
				// questions. Reaching it adds its rating, switches to the score view and resets pos
				// to 0.
				if (pos == questions.size() - 1) {
					// Worked case: a question rated 5 earlier and now rated 2 gives maintotal + 2
					// - 5, so the sum drops by 3 instead of holding both ratings.
					maintotal = maintotal + Double.parseDouble(total.getText().toString()) - ratings[(int)pos];
					ratings[(int)pos] = Double.parseDouble(total.getText().toString());
					score.setText(String.valueOf((long)(maintotal)));
					// commit writes synchronously, so the stored score matches what score shows
					// after every press of next.
					etotal.edit().putString("total", score.getText().toString()).commit();
					// The finished state swaps the question panel for the score: score and its
					// label appear, while the rating row, heading, question and total views are
					// hidden.
					score.setVisibility(View.VISIBLE);
					textview4.setVisibility(View.VISIBLE);
					linear3.setVisibility(View.GONE);
					heading.setVisibility(View.GONE);
					textview2.setVisibility(View.GONE);
					linear4.setVisibility(View.GONE);
					total.setVisibility(View.GONE);
					// Resetting pos leaves maintotal and the ratings array as they are, so the
					// question text set below is question 0 behind hidden views, and a later pass
					// would replace earlier ratings rather than add to them.
					pos = 0;
				}
				else {
					// The current rating is read back from the total view's text, which only ever
					// holds a whole number from "0" to "7", so the parse cannot see other text. A
					// question skipped with no rating adds 0, and one rated before gives up its old
					// rating.
					maintotal = maintotal + Double.parseDouble(total.getText().toString()) - ratings[(int)pos];
					ratings[(int)pos] = Double.parseDouble(total.getText().toString());
					score.setText(String.valueOf((long)(maintotal)));
					etotal.edit().putString("total", score.getText().toString()).commit();
					// pos grows by one here only when it was below the last index, so the lookups
					// below stay within the 40 questions.
					pos = pos + 1;
					// Showing the next question's own rating ("0" when it has none) stops the
					// previous rating from carrying into it if no rating button is pressed.
					total.setText(String.valueOf((long)(ratings[(int)pos])));
				}
				// Runs for both branches, so the question text and heading always follow the new
				// pos.
				textview2.setText(questions.get((int)pos));
				// The same five-per-group mapping as the previous button, applied after pos has
				// moved.
				if (pos == 0 || pos == 1 || pos == 2 || pos == 3 || pos == 4) {
					heading.setText("Creativity & Innovation – the ability to spot opportunities and challenges to continually innovate");
				}
				if (pos == 5 || pos == 6 || pos == 7 || pos == 8 || pos == 9) {
					heading.setText("Outcome & Action Orientated – the ability to think strategically and to respond flexibly to feedback");
				}
				if (pos == 10 || pos == 11 || pos == 12 || pos == 13 || pos == 14) {
					heading.setText("Assertion & Negotiation – the ability to get the best deal for yourself and your business");
				}
				if (pos == 15 || pos == 16 || pos == 17 || pos == 18 || pos == 19) {
					heading.setText("Personal Marketing – the ability to market yourself and to research the market for maximum results ");
				}
				if (pos == 20 || pos == 21 || pos == 22 || pos == 23 || pos == 24) {
					heading.setText("Financial Acumen – the ability to manage your financial affairs strategically and to leverage the best returns");
				}
				if (pos == 25 || pos == 26 || pos == 27 || pos == 28 || pos == 29) {
					heading.setText("Leadership & Teamwork – the ability to lead teams and projects on a collaborative basis");
				}
				if (pos == 30 || pos == 31 || pos == 32 || pos == 33 || pos == 34) {
					heading.setText("Personal Mastery & Confidence – the ability to master your own beliefs and emotions as a resource");
				}
				if (pos == 35 || pos == 36 || pos == 37 || pos == 38 || pos == 39) {
					heading.setText("Networking & Selling – the ability to influence events and others by selling and communicating");
				}
			}
		});
		
		// Each rating button only writes its number into the total view; nothing is counted until
		// next is pressed, so pressing several in a row keeps the last one.
		button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				total.setText("1");
			}
		});
		
		button02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				total.setText("2");
			}
		});
		
		button03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				total.setText("3");
			}
		});
		
		button04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				total.setText("4");
			}
		});
		
		button05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				total.setText("5");
			}
		});
		
		button06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				total.setText("6");
			}
		});
		
		button07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				total.setText("7");
			}
		});
		
		// Used as a reachability check: only a successful response reveals the banner, and the
		// response text is ignored.
		_checknet_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				// Network is reachable: show the ad banner and log the impression
				imageview2.setVisibility(View.VISIBLE);
				transtime = Calendar.getInstance();
				adspot25 = new HashMap<>();
				// The keys follow the same user, country, date and combined all-views layout as
				// the click log, with the country, date and time of this impression.
				adspot25.put("user".concat("/".concat("".concat("/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))))), "");
				adspot25.put("country".concat("/".concat(configuration.getString("country", "")).concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))).concat("/".concat("")), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat(""))));
				adspot25.put("date".concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat("".concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))))), configuration.getString("country", "").concat("/".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime())).concat("/".concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime())))).concat("/".concat("")));
				// The all-views key joins "viewed_ad", date, time and country with no separators,
				// so two impressions from the same country in the same second produce the same key
				// and the later write replaces the earlier.
				adspot25.put("all_views".concat("/".concat("viewed_ad".concat(new SimpleDateFormat("yyyy-MM-dd").format(transtime.getTime()).concat(new SimpleDateFormat("HH:mm:ss").format(transtime.getTime()).concat("".concat(configuration.getString("country", ""))))))), "valid_click");
				// Impressions go to a sibling of the clicks child under the same ads reference.
				ads.child("Adspot25_banner_impressions").updateChildren(adspot25);
			}
			
			// On failure nothing is logged and the banner keeps the hidden state set in
			// initializeLogic.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		_ads_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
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
		// Attached once during setup and removed in onDestroy, so the listener lives as long as
		// the activity.
		ads.addChildEventListener(_ads_child_listener);
	}
	
	/**
	 * Styles the navigation buttons, loads the questions, shows the first one, hides the result
	 * and banner views, opens the instructions and starts the network check.
	 */
	private void initializeLogic() {
		// One gradient instance backs both navigation buttons, so any later change to it shows on
		// both; the corner radius is in pixels.
		GradientDrawable _clr2 = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,new int[]{0xFF607D8B, 0xFF45C6A7});
		_clr2.setCornerRadius(90);
		button1.setBackgroundDrawable(_clr2);
		button2.setBackgroundDrawable(_clr2);
		// Numbering restarts at 1 in each group, so a question's index is its group times five
		// plus its number minus one; the last entry is index 39.
		questions.add("1.	Absorbs and uses new ideas and information quickly");
		questions.add("2.	Sees the future with clarity	");
		questions.add("3.	Finds new ways to get better results from limited resources	");
		questions.add("4.	Is good at judging which ideas to develop	");
		questions.add("5.	Comes up with a lot of new ideas and ways of working	");
		questions.add("1.	Focuses directly on what needs to be done");
		questions.add("2.	Takes risks that others would not attempt");
		questions.add("3.	Persists when others would give up	");
		questions.add("4.	Pushes self and others for results");
		questions.add("5.	Willing to bend and break the rules to overcome obstacles");
		questions.add("1.	Effectively counters objections to his/her proposals	");
		questions.add("2.	Is prepared to say what he/she thinks	");
		questions.add("3.	Is flexible and changes tack to win his/her way");
		questions.add("4.	Has a good sense of timing	");
		questions.add("5.	Is comfortable working alone against the odds");
		questions.add("1.	Wins peoples’ attention by communicating a compelling message");
		questions.add("2.	Makes things happen for him/her self	");
		questions.add("3.	Listens and notices what other people need and want");
		questions.add("4.	Willing to ask for work ");
		questions.add("5.	Anticipates how he/she can meet other people’s need");
		questions.add("1.	Soundly evaluates the financial implications of a proposal ");
		questions.add("2.	Highly numerate");
		questions.add("3.	Makes realistic assumptions about the marketplace");
		questions.add("4.	Is constantly looking for better deals and returns	");
		questions.add("5.	Willing to take calculated financial risks	");
		questions.add("1.	Involves others in almost all important decisions");
		questions.add("2.	Builds on other peoples’ ideas");
		questions.add("3.	Takes responsibility for tough decisions");
		questions.add("4.	Lets people know where they stand	 ");
		questions.add("5.	Creates a compelling picture of the future");
		questions.add("1.	Recognises and learns from his/her mistakes	");
		questions.add("2.	Takes criticism well	");
		questions.add("3.	Composed when taking risky decisions");
		questions.add("4.	Makes sound decisions quickly");
		questions.add("5.	Seizes opportunities	");
		questions.add("1.	Sets his/her proposals in the wider business context	");
		questions.add("2.	Is aware of rival products and competitors");
		questions.add("3.	Acts with customers in mind		");
		questions.add("4.	Good at sizing people up	");
		questions.add("5.	Gains support from others");
		// pos is 0 here, so the first question of the first group shows before any button is
		// pressed.
		textview2.setText(questions.get((int)pos));
		// The score and its label stay hidden until next is pressed on the last question.
		score.setVisibility(View.GONE);
		textview4.setVisibility(View.GONE);
		// The banner starts hidden and appears only from the network success callback.
		imageview2.setVisibility(View.GONE);
		// The instructions give the scale used by the rating buttons, from 1 for almost never to 7
		// for almost always.
		dialogue.setTitle("Instructions");
		dialogue.setMessage("Please rate yourself on a scale of 1-7 in terms of how frequently you demonstrate the following behaviours.  One (1) is Almost Never, four (4) is Generally, and seven (7) is Almost Always. ");
		dialogue.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		dialogue.create().show();
		// The request is sent after the views are set up, so the success callback can change the
		// banner's visibility.
		checknet.startRequestNetwork("GET", "https://google.com", "a", _checknet_request_listener);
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
	 * Removes the child listener attached in initialize and cancels the timer before the activity
	 * goes away.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ads.removeEventListener(_ads_child_listener);
		_timer.cancel();
	}
	
	private void _calculatetotal() {
	}
	/**
	 * Shows a short toast using the application context, so it does not depend on this activity's
	 * window.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns the view's left edge in window coordinates, the first entry of the location array.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	/**
	 * Returns the view's top edge in window coordinates, the second entry of the location array.
	 */
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Both bounds are inclusive: for 1 and 7, nextInt(7) gives 0 to 6 and adding 1 gives 1 to 7;
	 * if max is below min the bound is not positive and nextInt throws.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * The sparse array can hold unchecked positions with false values, so only true entries are
	 * kept, returned as doubles in the array's key order.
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
	 * Converts density-independent pixels to pixels with the current display metrics; at a density
	 * of 2.0, an input of 10 gives 20.0.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Width of the current display in pixels, taken from the resources' display metrics.
	 */
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Height of the current display in pixels, taken from the same display metrics as the width.
	 */
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
