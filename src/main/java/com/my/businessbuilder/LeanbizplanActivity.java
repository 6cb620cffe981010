/*
 * Lets the user fill in a lean business plan form, keeps the entries across launches, attaches
 * photos for a company logo, three owners and four partners, and exports the form as a one-page
 * PDF. onCreate inflates the layout, then wires views and listeners through initialize, then
 * checks for external storage read and write access. initializeLogic fills every field and image
 * from the "leanplan" preferences, and it runs only once that check passes or the permission
 * dialog returns. Text entries go back to the same preferences only when the save icon is tapped,
 * while each picked image path is written in onActivityResult as soon as it arrives. The export
 * icon draws the linear4 container onto a PdfDocument page and writes it to a file under external
 * storage.
 */
package com.my.businessbuilder;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Random;

/**
 * Screen that holds the plan form. Its views are looked up once in initialize, and the fields
 * below are then shared by the click listeners, initializeLogic and onActivityResult. A view must
 * therefore be assigned there before any of those methods reads it.
 */
public class LeanbizplanActivity extends AppCompatActivity {
	
	/**
	 * Becomes the support action bar in initialize, and its navigation icon calls onBackPressed.
	 */
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private ScrollView vscroll1;
	private TextView textview1;
	/**
	 * The text here becomes the PDF file name, and the export does nothing but show a message
	 * while it is empty.
	 */
	private EditText documentname;
	/**
	 * Save icon; its click handler copies every text field into the leanplan preferences.
	 */
	private ImageView imageview1;
	/**
	 * Export icon; its click handler builds and writes the PDF.
	 */
	private ImageView imageview2;
	/**
	 * The container that the export draws onto the PDF page; its current width and height set the
	 * page size.
	 */
	private LinearLayout linear4;
	/**
	 * Shows the company name read from the configuration preferences rather than from leanplan.
	 */
	private TextView compname;
	private LinearLayout linear5;
	private TextView textview3;
	private LinearLayout linear7;
	private LinearLayout linear10;
	private LinearLayout linear27;
	private TextView textview6;
	private LinearLayout linear28;
	private TextView textview7;
	private LinearLayout linear38;
	private TextView textview8;
	private LinearLayout linear32;
	private TextView textview17;
	private LinearLayout linear42;
	/**
	 * Saved under key val1, the first of the 67 text keys.
	 */
	private EditText edittext51;
	private LinearLayout linear46;
	private LinearLayout linear55;
	/**
	 * Tapping it opens an image picker, and the chosen image path is stored under
	 * companylogoimage.
	 */
	private ImageView companylogo;
	private LinearLayout linear6;
	private EditText valueproposition;
	private LinearLayout linear8;
	private LinearLayout linear9;
	private EditText problemtitle;
	private EditText problem;
	private EditText solutiontitle;
	private EditText solution;
	private LinearLayout linear11;
	private LinearLayout linear12;
	private EditText targetmarket;
	private LinearLayout linear13;
	private LinearLayout linear16;
	private LinearLayout linear17;
	private LinearLayout linear18;
	private LinearLayout linear22;
	private LinearLayout box1;
	private EditText segment1;
	private LinearLayout box2;
	private EditText segment2;
	private LinearLayout box3;
	private EditText segment3;
	private LinearLayout box4;
	private EditText segment4;
	private LinearLayout box5;
	private EditText segment5;
	private EditText competitors;
	private LinearLayout linear33;
	private LinearLayout linear34;
	private LinearLayout linear35;
	private EditText edittext21;
	private EditText edittext22;
	private EditText edittext23;
	private EditText edittext24;
	private EditText edittext25;
	private EditText edittext26;
	private ImageView imageview4;
	private EditText edittext27;
	private ImageView imageview5;
	private TextView textview9;
	private EditText edittext28;
	private LinearLayout linear36;
	private EditText edittext29;
	private LinearLayout linear29;
	private LinearLayout linear30;
	private EditText edittext13;
	private EditText edittext14;
	private EditText edittext15;
	private EditText edittext16;
	private EditText edittext17;
	private EditText edittext18;
	private EditText edittext19;
	private EditText edittext20;
	private LinearLayout linear31;
	private LinearLayout linear39;
	private LinearLayout linear40;
	private LinearLayout linear41;
	private TextView textview16;
	private EditText edittext30;
	private EditText edittext34;
	private EditText edittext38;
	private TextView textview13;
	private EditText edittext31;
	private EditText edittext35;
	private EditText edittext39;
	private TextView textview14;
	private EditText edittext32;
	private EditText edittext36;
	private EditText edittext40;
	private TextView textview15;
	private EditText edittext33;
	private EditText edittext37;
	private EditText edittext41;
	private LinearLayout linear51;
	private LinearLayout linear52;
	private LinearLayout linear53;
	private LinearLayout linear54;
	private ImageView imageview13;
	private EditText edittext60;
	private EditText edittext64;
	private ImageView imageview14;
	private EditText edittext61;
	private EditText edittext65;
	private ImageView imageview15;
	private EditText edittext62;
	private EditText edittext66;
	private ImageView imageview16;
	private EditText edittext63;
	private EditText edittext67;
	private LinearLayout linear43;
	private LinearLayout linear44;
	private LinearLayout linear45;
	/**
	 * Owner image slots own1 to own3 each open their own picker and store their path under
	 * own1image, own2image or own3image.
	 */
	private ImageView own1;
	private EditText edittext42;
	private EditText edittext45;
	private EditText edittext48;
	private ImageView own2;
	private EditText edittext43;
	private EditText edittext46;
	private EditText edittext49;
	private ImageView own3;
	private EditText edittext44;
	private EditText edittext47;
	private EditText edittext50;
	private LinearLayout linear47;
	private LinearLayout linear48;
	private LinearLayout linear49;
	private LinearLayout linear50;
	/**
	 * Partner image slots part1 to part4 each open their own picker and store their path under
	 * part1image to part4image.
	 */
	private ImageView part1;
	private EditText edittext52;
	private EditText edittext53;
	private ImageView part2;
	private EditText edittext54;
	private EditText edittext55;
	private ImageView part3;
	private EditText edittext56;
	private EditText edittext57;
	private ImageView part4;
	private EditText edittext58;
	private EditText edittext59;
	private TextView textview18;
	
	/**
	 * Private preferences file "leanplan" holding the whole form: keys val1 to val67 hold text,
	 * and companylogoimage, own1image to own3image and part1image to part4image hold picked image
	 * paths.
	 */
	private SharedPreferences leanplan;
	/**
	 * This class reads only companyname from this file and never writes to it.
	 */
	private SharedPreferences configuration;
	
	/**
	 * Request codes 101 to 108 for the eight image pickers. onActivityResult switches on them to
	 * choose which ImageView and preference key receive a pick, so each must stay distinct from
	 * the others and from the permission request code 1000.
	 */
	public final int REQ_CD_LOGO = 101;
	public final int REQ_CD_OWNER1 = 102;
	public final int REQ_CD_OWNER2 = 103;
	public final int REQ_CD_OWNER3 = 104;
	public final int REQ_CD_PARTNER1 = 105;
	public final int REQ_CD_PARTNER2 = 106;
	public final int REQ_CD_PARTNER3 = 107;
	public final int REQ_CD_PARTNER4 = 108;
	/**
	 * Full path of the most recent PDF export, rebuilt on every export.
	 */
	private String path = "";
	
	private String logomain = "";
	private ArrayList<String> pics = new ArrayList<>();
	private Intent logo = new Intent(Intent.ACTION_GET_CONTENT);
	private Intent owner1 = new Intent(Intent.ACTION_GET_CONTENT);
	private Intent owner2 = new Intent(Intent.ACTION_GET_CONTENT);
	private Intent owner3 = new Intent(Intent.ACTION_GET_CONTENT);
	private Intent partner1 = new Intent(Intent.ACTION_GET_CONTENT);
	private Intent partner2 = new Intent(Intent.ACTION_GET_CONTENT);
	private Intent partner3 = new Intent(Intent.ACTION_GET_CONTENT);
	private Intent partner4 = new Intent(Intent.ACTION_GET_CONTENT);
	
	/**
	 * The layout must be set before initialize looks up views. initialize must run before
	 * initializeLogic, because initializeLogic writes into the views and reads the preferences
	 * that initialize assigns.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.leanbizplan);
		// Firebase is initialised before the views are bound, so it is ready for anything the
		// layout or later code asks of it.
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// If either storage permission is missing, both are requested with code 1000 and loading
		// waits for onRequestPermissionsResult; otherwise the saved data loads at once. Loading
		// waits on this because the saved images are decoded from file paths.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	/**
	 * Answers the request made in onCreate. The grant results are not consulted, so the form loads
	 * once the dialog closes, whether access was granted or not. Other request codes are passed to
	 * super and otherwise ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds every view field, opens both preference files, configures the picker intents and
	 * attaches all click listeners. It loads no saved data; that is left to initializeLogic, which
	 * must not run before this method.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		// The toolbar has to become the support action bar first; otherwise getSupportActionBar
		// below returns null and the two calls on it throw.
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				onBackPressed();
			}
		});
		
		// Each view field is bound by its id in the leanbizplan layout. A field whose id is not in
		// that layout stays null and fails when it is first used.
		linear1 = findViewById(R.id.linear1);
		vscroll1 = findViewById(R.id.vscroll1);
		textview1 = findViewById(R.id.textview1);
		documentname = findViewById(R.id.documentname);
		imageview1 = findViewById(R.id.imageview1);
		imageview2 = findViewById(R.id.imageview2);
		linear4 = findViewById(R.id.linear4);
		compname = findViewById(R.id.compname);
		linear5 = findViewById(R.id.linear5);
		textview3 = findViewById(R.id.textview3);
		linear7 = findViewById(R.id.linear7);
		linear10 = findViewById(R.id.linear10);
		linear27 = findViewById(R.id.linear27);
		textview6 = findViewById(R.id.textview6);
		linear28 = findViewById(R.id.linear28);
		textview7 = findViewById(R.id.textview7);
		linear38 = findViewById(R.id.linear38);
		textview8 = findViewById(R.id.textview8);
		linear32 = findViewById(R.id.linear32);
		textview17 = findViewById(R.id.textview17);
		linear42 = findViewById(R.id.linear42);
		edittext51 = findViewById(R.id.edittext51);
		linear46 = findViewById(R.id.linear46);
		linear55 = findViewById(R.id.linear55);
		companylogo = findViewById(R.id.companylogo);
		linear6 = findViewById(R.id.linear6);
		valueproposition = findViewById(R.id.valueproposition);
		linear8 = findViewById(R.id.linear8);
		linear9 = findViewById(R.id.linear9);
		problemtitle = findViewById(R.id.problemtitle);
		problem = findViewById(R.id.problem);
		solutiontitle = findViewById(R.id.solutiontitle);
		solution = findViewById(R.id.solution);
		linear11 = findViewById(R.id.linear11);
		linear12 = findViewById(R.id.linear12);
		targetmarket = findViewById(R.id.targetmarket);
		linear13 = findViewById(R.id.linear13);
		linear16 = findViewById(R.id.linear16);
		linear17 = findViewById(R.id.linear17);
		linear18 = findViewById(R.id.linear18);
		linear22 = findViewById(R.id.linear22);
		box1 = findViewById(R.id.box1);
		segment1 = findViewById(R.id.segment1);
		box2 = findViewById(R.id.box2);
		segment2 = findViewById(R.id.segment2);
		box3 = findViewById(R.id.box3);
		segment3 = findViewById(R.id.segment3);
		box4 = findViewById(R.id.box4);
		segment4 = findViewById(R.id.segment4);
		box5 = findViewById(R.id.box5);
		segment5 = findViewById(R.id.segment5);
		competitors = findViewById(R.id.competitors);
		linear33 = findViewById(R.id.linear33);
		linear34 = findViewById(R.id.linear34);
		linear35 = findViewById(R.id.linear35);
		edittext21 = findViewById(R.id.edittext21);
		edittext22 = findViewById(R.id.edittext22);
		edittext23 = findViewById(R.id.edittext23);
		edittext24 = findViewById(R.id.edittext24);
		edittext25 = findViewById(R.id.edittext25);
		edittext26 = findViewById(R.id.edittext26);
		imageview4 = findViewById(R.id.imageview4);
		edittext27 = findViewById(R.id.edittext27);
		imageview5 = findViewById(R.id.imageview5);
		textview9 = findViewById(R.id.textview9);
		edittext28 = findViewById(R.id.edittext28);
		linear36 = findViewById(R.id.linear36);
		edittext29 = findViewById(R.id.edittext29);
		linear29 = findViewById(R.id.linear29);
		linear30 = findViewById(R.id.linear30);
		edittext13 = findViewById(R.id.edittext13);
		edittext14 = findViewById(R.id.edittext14);
		edittext15 = findViewById(R.id.edittext15);
		edittext16 = findViewById(R.id.edittext16);
		edittext17 = findViewById(R.id.edittext17);
		edittext18 = findViewById(R.id.edittext18);
		edittext19 = findViewById(R.id.edittext19);
		edittext20 = findViewById(R.id.edittext20);
		linear31 = findViewById(R.id.linear31);
		linear39 = findViewById(R.id.linear39);
		linear40 = findViewById(R.id.linear40);
		linear41 = findViewById(R.id.linear41);
		textview16 = findViewById(R.id.textview16);
		edittext30 = findViewById(R.id.edittext30);
		edittext34 = findViewById(R.id.edittext34);
		edittext38 = findViewById(R.id.edittext38);
		textview13 = findViewById(R.id.textview13);
		edittext31 = findViewById(R.id.edittext31);
		edittext35 = findViewById(R.id.edittext35);
		edittext39 = findViewById(R.id.edittext39);
		textview14 = findViewById(R.id.textview14);
		edittext32 = findViewById(R.id.edittext32);
		edittext36 = findViewById(R.id.edittext36);
		edittext40 = findViewById(R.id.edittext40);
		textview15 = findViewById(R.id.textview15);
		edittext33 = findViewById(R.id.edittext33);
		edittext37 = findViewById(R.id.edittext37);
		edittext41 = findViewById(R.id.edittext41);
		linear51 = findViewById(R.id.linear51);
		linear52 = findViewById(R.id.linear52);
		linear53 = findViewById(R.id.linear53);
		linear54 = findViewById(R.id.linear54);
		imageview13 = findViewById(R.id.imageview13);
		edittext60 = findViewById(R.id.edittext60);
		edittext64 = findViewById(R.id.edittext64);
		imageview14 = findViewById(R.id.imageview14);
		edittext61 = findViewById(R.id.edittext61);
		edittext65 = findViewById(R.id.edittext65);
		imageview15 = findViewById(R.id.imageview15);
		edittext62 = findViewById(R.id.edittext62);
		edittext66 = findViewById(R.id.edittext66);
		imageview16 = findViewById(R.id.imageview16);
		edittext63 = findViewById(R.id.edittext63);
		edittext67 = findViewById(R.id.edittext67);
		linear43 = findViewById(R.id.linear43);
		linear44 = findViewById(R.id.linear44);
		linear45 = findViewById(R.id.linear45);
		own1 = findViewById(R.id.own1);
		edittext42 = findViewById(R.id.edittext42);
		edittext45 = findViewById(R.id.edittext45);
		edittext48 = findViewById(R.id.edittext48);
		own2 = findViewById(R.id.own2);
		edittext43 = findViewById(R.id.edittext43);
		edittext46 = findViewById(R.id.edittext46);
		edittext49 = findViewById(R.id.edittext49);
		own3 = findViewById(R.id.own3);
		edittext44 = findViewById(R.id.edittext44);
		edittext47 = findViewById(R.id.edittext47);
		edittext50 = findViewById(R.id.edittext50);
		linear47 = findViewById(R.id.linear47);
		linear48 = findViewById(R.id.linear48);
		linear49 = findViewById(R.id.linear49);
		linear50 = findViewById(R.id.linear50);
		part1 = findViewById(R.id.part1);
		edittext52 = findViewById(R.id.edittext52);
		edittext53 = findViewById(R.id.edittext53);
		part2 = findViewById(R.id.part2);
		edittext54 = findViewById(R.id.edittext54);
		edittext55 = findViewById(R.id.edittext55);
		part3 = findViewById(R.id.part3);
		edittext56 = findViewById(R.id.edittext56);
		edittext57 = findViewById(R.id.edittext57);
		part4 = findViewById(R.id.part4);
		edittext58 = findViewById(R.id.edittext58);
		edittext59 = findViewById(R.id.edittext59);
		textview18 = findViewById(R.id.textview18);
		// Opened in private mode, so only this app reads or writes these keys.
		leanplan = getSharedPreferences("leanplan", Activity.MODE_PRIVATE);
		// Every picker accepts any image type and allows several to be chosen, but
		// onActivityResult keeps only the first path returned.
		logo.setType("image/*");
		logo.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		owner1.setType("image/*");
		owner1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		owner2.setType("image/*");
		owner2.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		owner3.setType("image/*");
		owner3.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		partner1.setType("image/*");
		partner1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		partner2.setType("image/*");
		partner2.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		partner3.setType("image/*");
		partner3.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		partner4.setType("image/*");
		partner4.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		
		// The save icon saves all 67 text fields. Picked images are stored as soon as
		// they are picked, not here.
		imageview1.setOnClickListener(new View.OnClickListener() {
			// Each key gets its own edit and commit, so each value is written to disk
			// synchronously before the next one starts, and a failure part way through leaves the
			// earlier keys saved. The key for each field must match the key initializeLogic reads
			// it from; otherwise a value comes back in a different field.
			@Override
			public void onClick(View _view) {
				// val1 to val30 follow the view order of the form's first sections, ending with
				// edittext13 to edittext20 for val23 to val30.
				leanplan.edit().putString("val1", edittext51.getText().toString()).commit();
				leanplan.edit().putString("val2", valueproposition.getText().toString()).commit();
				leanplan.edit().putString("val3", problemtitle.getText().toString()).commit();
				leanplan.edit().putString("val4", problem.getText().toString()).commit();
				leanplan.edit().putString("val5", solutiontitle.getText().toString()).commit();
				leanplan.edit().putString("val6", solution.getText().toString()).commit();
				leanplan.edit().putString("val7", targetmarket.getText().toString()).commit();
				leanplan.edit().putString("val8", segment1.getText().toString()).commit();
				leanplan.edit().putString("val9", segment2.getText().toString()).commit();
				leanplan.edit().putString("val10", segment3.getText().toString()).commit();
				leanplan.edit().putString("val11", segment4.getText().toString()).commit();
				leanplan.edit().putString("val12", segment5.getText().toString()).commit();
				leanplan.edit().putString("val13", competitors.getText().toString()).commit();
				leanplan.edit().putString("val14", edittext21.getText().toString()).commit();
				leanplan.edit().putString("val15", edittext22.getText().toString()).commit();
				leanplan.edit().putString("val16", edittext23.getText().toString()).commit();
				leanplan.edit().putString("val17", edittext24.getText().toString()).commit();
				leanplan.edit().putString("val18", edittext25.getText().toString()).commit();
				leanplan.edit().putString("val19", edittext26.getText().toString()).commit();
				leanplan.edit().putString("val20", edittext27.getText().toString()).commit();
				leanplan.edit().putString("val21", edittext28.getText().toString()).commit();
				leanplan.edit().putString("val22", edittext29.getText().toString()).commit();
				leanplan.edit().putString("val23", edittext13.getText().toString()).commit();
				leanplan.edit().putString("val24", edittext14.getText().toString()).commit();
				leanplan.edit().putString("val25", edittext15.getText().toString()).commit();
				leanplan.edit().putString("val26", edittext16.getText().toString()).commit();
				leanplan.edit().putString("val27", edittext17.getText().toString()).commit();
				leanplan.edit().putString("val28", edittext18.getText().toString()).commit();
				leanplan.edit().putString("val29", edittext19.getText().toString()).commit();
				leanplan.edit().putString("val30", edittext20.getText().toString()).commit();
				// From val31 on, the keys do not follow the field numbers. val31 to val33 go to
				// edittext30, edittext34 and edittext38, then val34 to val36 go to edittext31,
				// edittext35 and edittext39, stepping by four within each group of three up to
				// edittext41 at val42.
				leanplan.edit().putString("val31", edittext30.getText().toString()).commit();
				leanplan.edit().putString("val32", edittext34.getText().toString()).commit();
				leanplan.edit().putString("val33", edittext38.getText().toString()).commit();
				leanplan.edit().putString("val34", edittext31.getText().toString()).commit();
				leanplan.edit().putString("val35", edittext35.getText().toString()).commit();
				leanplan.edit().putString("val36", edittext39.getText().toString()).commit();
				leanplan.edit().putString("val37", edittext32.getText().toString()).commit();
				leanplan.edit().putString("val38", edittext36.getText().toString()).commit();
				leanplan.edit().putString("val39", edittext40.getText().toString()).commit();
				leanplan.edit().putString("val40", edittext33.getText().toString()).commit();
				leanplan.edit().putString("val41", edittext37.getText().toString()).commit();
				leanplan.edit().putString("val42", edittext41.getText().toString()).commit();
				// val43 to val50 alternate between two fields per pair: edittext60 and edittext64,
				// then edittext61 and edittext65, and so on up to edittext63 and edittext67.
				leanplan.edit().putString("val43", edittext60.getText().toString()).commit();
				leanplan.edit().putString("val44", edittext64.getText().toString()).commit();
				leanplan.edit().putString("val45", edittext61.getText().toString()).commit();
				leanplan.edit().putString("val46", edittext65.getText().toString()).commit();
				leanplan.edit().putString("val47", edittext62.getText().toString()).commit();
				leanplan.edit().putString("val48", edittext66.getText().toString()).commit();
				leanplan.edit().putString("val49", edittext63.getText().toString()).commit();
				leanplan.edit().putString("val50", edittext67.getText().toString()).commit();
				// val51 to val59 take fields in groups of three: edittext42, 45 and 48, then 43,
				// 46 and 49, then 44, 47 and 50.
				leanplan.edit().putString("val51", edittext42.getText().toString()).commit();
				leanplan.edit().putString("val52", edittext45.getText().toString()).commit();
				leanplan.edit().putString("val53", edittext48.getText().toString()).commit();
				leanplan.edit().putString("val54", edittext43.getText().toString()).commit();
				leanplan.edit().putString("val55", edittext46.getText().toString()).commit();
				leanplan.edit().putString("val56", edittext49.getText().toString()).commit();
				leanplan.edit().putString("val57", edittext44.getText().toString()).commit();
				leanplan.edit().putString("val58", edittext47.getText().toString()).commit();
				leanplan.edit().putString("val59", edittext50.getText().toString()).commit();
				// val60 to val67 follow edittext52 to edittext59 in plain order.
				leanplan.edit().putString("val60", edittext52.getText().toString()).commit();
				leanplan.edit().putString("val61", edittext53.getText().toString()).commit();
				leanplan.edit().putString("val62", edittext54.getText().toString()).commit();
				leanplan.edit().putString("val63", edittext55.getText().toString()).commit();
				leanplan.edit().putString("val64", edittext56.getText().toString()).commit();
				leanplan.edit().putString("val65", edittext57.getText().toString()).commit();
				leanplan.edit().putString("val66", edittext58.getText().toString()).commit();
				leanplan.edit().putString("val67", edittext59.getText().toString()).commit();
				// The confirmation appears only after all 67 commits have returned.
				SketchwareUtil.showMessage(getApplicationContext(), "Your data has been saved");
			}
		});
		
		// The export icon exports linear4 to a PDF named after documentname.
		imageview2.setOnClickListener(new View.OnClickListener() {
			// Runs on the UI thread, so building and writing the PDF blocks the screen until it
			// finishes or fails.
			@Override
			public void onClick(View _view) {
				// An empty name stops the export before any PDF is built; a name made only of
				// spaces passes this check.
				if (documentname.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please fill in the document name to save it");
				}
				else {
					try { 
						PdfDocument document = new PdfDocument(); 
						// The single page, numbered 1, takes linear4's current pixel width and
						// height. A container laid out at 1080 by 5000 pixels therefore yields a
						// 1080 by 5000 page.
						PdfDocument.PageInfo pageinfo = new PdfDocument.PageInfo.Builder(linear4.getWidth(),linear4.getHeight(),1).create(); 
						PdfDocument.Page page = document.startPage(pageinfo); 
						Canvas canvas =  page.getCanvas(); 
						Paint paint = new Paint ( ) ; 
						// The default Paint covers the whole canvas before the view is drawn, so
						// the page has a filled background under linear4's own drawing.
						canvas.drawPaint(paint); 
						// Renders linear4 and all of its children onto the page at the canvas
						// origin.
						linear4.draw(canvas); 
						// The page must be finished before writeTo, which throws while a page is
						// still open.
						document.finishPage(page); 
						
						// For a document name of plan, the path ends in
						// /BusinessBuilderApp/plan.pdf under the external storage directory that
						// FileUtil returns; the name is used exactly as typed.
						path = FileUtil.getExternalStorageDir().concat("/".concat("BusinessBuilderApp").concat("/".concat(documentname.getText().toString().concat(".pdf"))));
						// FileUtil writes an empty string to the path before the stream is opened.
						// The FileOutputStream below then truncates the file, so an earlier export
						// with the same name is overwritten.
						FileUtil.writeFile(path,"");
						File file =  new File(path); 
						FileOutputStream fos = new FileOutputStream(file); 
						OutputStreamWriter pdfout = new OutputStreamWriter(fos); 
						// The PDF bytes go straight to the file stream, and closing the document
						// afterwards releases its pages.
						document.writeTo(fos); 
						document.close(); 
						pdfout.close(); 
						fos.close(); 
						Toast.makeText(getBaseContext(),"File Saved on your device",Toast.LENGTH_LONG).show();} 
					catch(Exception ex){ 
						Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show(); }
				}
			}
		});
		
		companylogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The result comes back to onActivityResult under REQ_CD_LOGO.
				startActivityForResult(logo, REQ_CD_LOGO);
			}
		});
		
		own1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The result comes back under REQ_CD_OWNER1; own2 and own3 below work the same way
				// with their own codes.
				startActivityForResult(owner1, REQ_CD_OWNER1);
			}
		});
		
		own2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(owner2, REQ_CD_OWNER2);
			}
		});
		
		own3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(owner3, REQ_CD_OWNER3);
			}
		});
		
		part1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The result comes back under REQ_CD_PARTNER1; part2 to part4 below use 106 to 108
				// in the same way.
				startActivityForResult(partner1, REQ_CD_PARTNER1);
			}
		});
		
		part2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(partner2, REQ_CD_PARTNER2);
			}
		});
		
		part3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(partner3, REQ_CD_PARTNER3);
			}
		});
		
		part4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(partner4, REQ_CD_PARTNER4);
			}
		});
	}
	
	/**
	 * Fills the form from storage. Every getString defaults to the empty string, so keys never
	 * saved leave their fields blank. It runs after permission handling so that the image paths
	 * can be read from storage.
	 */
	private void initializeLogic() {
		// The company name comes from the configuration file, which this screen only reads.
		compname.setText(configuration.getString("companyname", ""));
		// Each text key is read into the same field the save handler wrote it from, with the same
		// mapping in the same order.
		edittext51.setText(leanplan.getString("val1", ""));
		valueproposition.setText(leanplan.getString("val2", ""));
		problemtitle.setText(leanplan.getString("val3", ""));
		problem.setText(leanplan.getString("val4", ""));
		solutiontitle.setText(leanplan.getString("val5", ""));
		solution.setText(leanplan.getString("val6", ""));
		targetmarket.setText(leanplan.getString("val7", ""));
		segment1.setText(leanplan.getString("val8", ""));
		segment2.setText(leanplan.getString("val9", ""));
		segment3.setText(leanplan.getString("val10", ""));
		segment4.setText(leanplan.getString("val11", ""));
		segment5.setText(leanplan.getString("val12", ""));
		competitors.setText(leanplan.getString("val13", ""));
		edittext21.setText(leanplan.getString("val14", ""));
		edittext22.setText(leanplan.getString("val15", ""));
		edittext23.setText(leanplan.getString("val16", ""));
		edittext24.setText(leanplan.getString("val17", ""));
		edittext25.setText(leanplan.getString("val18", ""));
		edittext26.setText(leanplan.getString("val19", ""));
		edittext27.setText(leanplan.getString("val20", ""));
		edittext28.setText(leanplan.getString("val21", ""));
		edittext29.setText(leanplan.getString("val22", ""));
		edittext13.setText(leanplan.getString("val23", ""));
		edittext14.setText(leanplan.getString("val24", ""));
		edittext15.setText(leanplan.getString("val25", ""));
		edittext16.setText(leanplan.getString("val26", ""));
		edittext17.setText(leanplan.getString("val27", ""));
		edittext18.setText(leanplan.getString("val28", ""));
		edittext19.setText(leanplan.getString("val29", ""));
		edittext20.setText(leanplan.getString("val30", ""));
		edittext30.setText(leanplan.getString("val31", ""));
		edittext34.setText(leanplan.getString("val32", ""));
		edittext38.setText(leanplan.getString("val33", ""));
		edittext31.setText(leanplan.getString("val34", ""));
		edittext35.setText(leanplan.getString("val35", ""));
		edittext39.setText(leanplan.getString("val36", ""));
		edittext32.setText(leanplan.getString("val37", ""));
		edittext36.setText(leanplan.getString("val38", ""));
		edittext40.setText(leanplan.getString("val39", ""));
		edittext33.setText(leanplan.getString("val40", ""));
		edittext37.setText(leanplan.getString("val41", ""));
		edittext41.setText(leanplan.getString("val42", ""));
		edittext60.setText(leanplan.getString("val43", ""));
		edittext64.setText(leanplan.getString("val44", ""));
		edittext61.setText(leanplan.getString("val45", ""));
		edittext65.setText(leanplan.getString("val46", ""));
		edittext62.setText(leanplan.getString("val47", ""));
		edittext66.setText(leanplan.getString("val48", ""));
		edittext63.setText(leanplan.getString("val49", ""));
		edittext67.setText(leanplan.getString("val50", ""));
		edittext42.setText(leanplan.getString("val51", ""));
		edittext45.setText(leanplan.getString("val52", ""));
		edittext48.setText(leanplan.getString("val53", ""));
		edittext43.setText(leanplan.getString("val54", ""));
		edittext46.setText(leanplan.getString("val55", ""));
		edittext49.setText(leanplan.getString("val56", ""));
		edittext44.setText(leanplan.getString("val57", ""));
		edittext47.setText(leanplan.getString("val58", ""));
		edittext50.setText(leanplan.getString("val59", ""));
		edittext52.setText(leanplan.getString("val60", ""));
		edittext53.setText(leanplan.getString("val61", ""));
		edittext54.setText(leanplan.getString("val62", ""));
		edittext55.setText(leanplan.getString("val63", ""));
		edittext56.setText(leanplan.getString("val64", ""));
		edittext57.setText(leanplan.getString("val65", ""));
		edittext58.setText(leanplan.getString("val66", ""));
		edittext59.setText(leanplan.getString("val67", ""));
		// The image paths are the ones written by onActivityResult. Those calls pass the same
		// 1024, 1024 arguments, so a reloaded image is decoded the same way as when it was picked.
		companylogo.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(leanplan.getString("companylogoimage", ""), 1024, 1024));
		own1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(leanplan.getString("own1image", ""), 1024, 1024));
		own2.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(leanplan.getString("own2image", ""), 1024, 1024));
		own3.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(leanplan.getString("own3image", ""), 1024, 1024));
		part1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(leanplan.getString("part1image", ""), 1024, 1024));
		part2.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(leanplan.getString("part2image", ""), 1024, 1024));
		part3.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(leanplan.getString("part3image", ""), 1024, 1024));
		part4.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(leanplan.getString("part4image", ""), 1024, 1024));
	}
	
	/**
	 * Routes each picker's result by request code to its ImageView and preference key. All eight
	 * cases run the same steps: on RESULT_OK, gather file paths from the returned intent, show the
	 * first one and store it at once with commit. An image is therefore kept even if the save icon
	 * is never tapped, and a cancelled picker leaves the old image and path in place.
	 */
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_LOGO:
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					// When several images are selected, the URIs arrive as ClipData and each item
					// is converted; a single pick arrives through getData instead. Picking three
					// logos yields three paths, of which only the first is used.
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
				// Only index 0 is displayed and saved, and the stored path replaces any earlier
				// companylogoimage value.
				companylogo.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				leanplan.edit().putString("companylogoimage", _filePath.get(0)).commit();
			}
			break;
			case REQ_CD_OWNER1:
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
				// Same flow as the logo case, for own1 and key own1image.
				own1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				leanplan.edit().putString("own1image", _filePath.get(0)).commit();
			}
			break;
			case REQ_CD_OWNER2:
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
				// Same flow, for own2 and key own2image.
				own2.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				leanplan.edit().putString("own2image", _filePath.get(0)).commit();
			}
			break;
			case REQ_CD_OWNER3:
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
				// Same flow, for own3 and key own3image.
				own3.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				leanplan.edit().putString("own3image", _filePath.get(0)).commit();
			}
			break;
			case REQ_CD_PARTNER1:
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
				// Same flow, for part1 and key part1image.
				part1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				leanplan.edit().putString("part1image", _filePath.get(0)).commit();
			}
			break;
			case REQ_CD_PARTNER2:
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
				// Same flow, for part2 and key part2image.
				part2.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				leanplan.edit().putString("part2image", _filePath.get(0)).commit();
			}
			break;
			case REQ_CD_PARTNER3:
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
				// Same flow, for part3 and key part3image.
				part3.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				leanplan.edit().putString("part3image", _filePath.get(0)).commit();
			}
			break;
			case REQ_CD_PARTNER4:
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
				// Same flow, for part4 and key part4image.
				part4.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				leanplan.edit().putString("part4image", _filePath.get(0)).commit();
			}
			break;
			// Codes this class never issued are ignored after the super call.
			default:
			break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		SketchwareUtil.getRandom(0, 6);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast on the application context, so it can be called from any listener in
		// this class.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Fills a two-element array with the view's position in its window in pixels. Index 0 is
		// x, returned here, and index 1 is y, returned by getLocationY.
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
		// The range is inclusive. nextInt(max - min + 1) gives 0 to max - min, and min is then
		// added, so getRandom(2, 5) returns 2, 3, 4 or 5. A max below min makes the bound zero or
		// negative, which Random rejects with IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// A SparseBooleanArray can also hold positions set back to false, so only entries whose
		// value is true are copied. Positions come out as doubles in ascending key order: rows 0
		// and 3 checked give [0.0, 3.0].
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels using the screen density, so 16 on a
		// device with density 2.0 returns 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width and height come from the resources' display metrics, in pixels, for the current
		// orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
