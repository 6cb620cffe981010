/*
 * Shows a full business plan assembled from answers stored in many SharedPreferences stores, and
 * exports it as a thirteen-page PDF. onCreate binds the views and wires the click and database
 * listeners through initialize, then styles the buttons either at once or after the storage
 * permission callback. onStart refills every field from the stores each time the screen becomes
 * visible, and it may then open an interstitial screen. The save button draws each page container
 * onto its own PDF page and writes the file under a folder named after the company. It then
 * records a dated saved-on status in the configuration store and under the signed-in user's node
 * at users/userprofile in Firebase Realtime Database, while tapping the logo image opens a picker
 * whose first image is shown and remembered.
 */
package com.my.businessbuilder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfDocument;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * The view fields are bound in initialize, which runs from onCreate, so no handler or lifecycle
 * method may read them before it. Lasting state lives only in the preference stores and the
 * Firebase node.
 */
public class FullbusinessplanActivity extends AppCompatActivity {
	
	/**
	 * Request code for the logo picker, matched in onActivityResult; it must differ from any other
	 * code this screen uses with startActivityForResult. The permission request uses 1000 and
	 * arrives through its own callback.
	 */
	public final int REQ_CD_LOGO = 101;
	
	private Toolbar _toolbar;
	
	/**
	 * App-wide store read and written here: companyname (title and file name), tagline,
	 * companylogo (the picked image path) and businessplanstatus (the saved-on text).
	 */
	private SharedPreferences configuration;
	/**
	 * Each store is opened in initialize by its exact file name. The executive summary name ends
	 * with a space, so only code that uses the identical string shares this store; any other
	 * spelling opens a different, empty one.
	 */
	private SharedPreferences executivesummarydata;
	private SharedPreferences businessmodelsave;
	private SharedPreferences bpproductdata;
	private SharedPreferences bppricedata;
	private SharedPreferences bppeopledata;
	private SharedPreferences bppromotiondata;
	private SharedPreferences bpphysicalevdata;
	private SharedPreferences bporgandata;
	private SharedPreferences staffreqdata;
	private SharedPreferences legalreqdata;
	private SharedPreferences bpprocessdata;
	private SharedPreferences requiredcapdata;
	/**
	 * Supplies the physical evidence fields val1 through val7 read in _physicalevidence.
	 */
	private SharedPreferences ev;
	
	private AlertDialog.Builder bplanpreview;
	/**
	 * Replaced with a fresh Calendar on each recorded save, so the stored date is the moment of
	 * saving rather than the moment the screen opened.
	 */
	private Calendar bplantime = Calendar.getInstance();
	
	private LinearLayout linear16;
	private ScrollView vscroll1;
	private TextView textview17;
	private LinearLayout linear58;
	private LinearLayout linear17;
	private Button button2;
	private Button button1;
	private LinearLayout linear1;
	/**
	 * The thirteen page containers, drawn in order 1 to 13 onto consecutive PDF pages by the save
	 * handler. Adding a page means binding a new container and adding a matching startPage, draw
	 * and finishPage step.
	 */
	private LinearLayout linearpage1;
	private LinearLayout linearpage2;
	private LinearLayout linearpage3;
	private LinearLayout linearpage4;
	private LinearLayout linearpage5;
	private LinearLayout linearpage6;
	private LinearLayout linearpage7;
	private LinearLayout linearpage8;
	private LinearLayout linearpage9;
	private LinearLayout linearpage10;
	private LinearLayout linearpage11;
	private LinearLayout linearpage12;
	private LinearLayout linearpage13;
	/**
	 * Shows the picked company logo; a tap on it launches the image picker.
	 */
	private ImageView imageview1;
	private TextView textview3;
	private TextView textview4;
	private TextView textview1;
	private LinearLayout linear15;
	private TextView nameofbusiness;
	private TextView tagline;
	private LinearLayout linear23;
	private LinearLayout linear24;
	private LinearLayout linear25;
	private LinearLayout linear26;
	private TextView textview28;
	private TextView staffmember1;
	private LinearLayout linear27;
	private LinearLayout linear29;
	private LinearLayout linear30;
	private TextView textview15;
	private TextView startdate;
	private TextView textview16;
	private TextView enddate;
	private TextView textview24;
	private TextView contactaddress;
	private TextView textview25;
	private TextView phonenumber;
	private TextView textview26;
	private TextView email;
	private TextView textview27;
	private TextView targetcustomers;
	private TextView staffmember2;
	private TextView staffmember3;
	private TextView textview29;
	private TextView typeofbusiness;
	private TextView textview30;
	private TextView legalformofbusiness;
	private TextView textview2;
	private EditText edittext62;
	private TextView textview18;
	private EditText edittext63;
	private TextView textview19;
	private EditText edittext64;
	private TextView textview20;
	private EditText edittext65;
	private TextView textview21;
	private EditText edittext66;
	private TextView textview22;
	private TextView textview6;
	private LinearLayout linear18;
	private LinearLayout linear48;
	private LinearLayout linear19;
	private LinearLayout linear20;
	private EditText edittext1;
	private EditText edittext5;
	private EditText edittext9;
	private EditText edittext13;
	private EditText edittext17;
	private EditText edittext21;
	private EditText edittext2;
	private EditText edittext6;
	private EditText edittext10;
	private EditText edittext14;
	private EditText edittext18;
	private EditText edittext22;
	private LinearLayout linear21;
	private LinearLayout linear22;
	private EditText edittext3;
	private EditText edittext7;
	private EditText edittext11;
	private EditText edittext15;
	private EditText edittext19;
	private EditText edittext23;
	private EditText edittext4;
	private EditText edittext8;
	private EditText edittext12;
	private EditText edittext16;
	private EditText edittext20;
	private EditText edittext24;
	private TextView textview7;
	private LinearLayout linear38;
	private LinearLayout linear39;
	private LinearLayout linear40;
	private LinearLayout linear41;
	private EditText edittext109;
	private EditText product1pricename;
	private EditText product1price1;
	private EditText product2pricename;
	private EditText product2price2;
	private EditText product3pricename;
	private EditText product3price3;
	private EditText product4pricename;
	private EditText product4price4;
	private TextView textview8;
	private TextView textview31;
	private EditText prom1;
	private EditText prom2;
	private LinearLayout linear31;
	private TextView textview33;
	private EditText prom4;
	private EditText prom5;
	private LinearLayout linear32;
	private TextView textview34;
	private EditText prom7;
	private EditText prom8;
	private LinearLayout linear33;
	private TextView textview36;
	private EditText prom10;
	private EditText prom11;
	private LinearLayout linear34;
	private TextView textview32;
	private EditText prom3;
	private TextView textview35;
	private EditText prom6;
	private TextView textview37;
	private EditText prom9;
	private TextView textview38;
	private EditText prom12;
	private TextView textview9;
	private TextView textview39;
	private LinearLayout linear35;
	private LinearLayout linear36;
	private LinearLayout linear37;
	private TextView textview40;
	private EditText edittext50;
	private EditText edittext51;
	private EditText edittext52;
	private TextView textview42;
	private EditText edittext53;
	private EditText edittext54;
	private EditText edittext55;
	private TextView textview41;
	private EditText edittext56;
	private EditText edittext57;
	private EditText edittext58;
	private TextView textview43;
	private EditText edittext59;
	private EditText edittext60;
	private EditText edittext61;
	private TextView textview10;
	private EditText process1;
	private EditText process2;
	private EditText process3;
	private EditText process4;
	private EditText process5;
	private EditText process6;
	private EditText process7;
	private EditText process8;
	private EditText process9;
	private EditText process10;
	private EditText process11;
	private EditText process12;
	private EditText process13;
	private EditText process14;
	private TextView textview11;
	private TextView textview44;
	private EditText edittext102;
	private TextView textview45;
	private EditText edittext103;
	private TextView textview46;
	private EditText edittext104;
	private TextView textview47;
	private EditText edittext105;
	private TextView textview48;
	private EditText edittext106;
	private TextView textview49;
	private EditText edittext107;
	private TextView textview50;
	private EditText edittext108;
	private TextView textview12;
	private EditText organ2;
	private EditText organ1;
	private EditText organ3;
	private LinearLayout linear42;
	private LinearLayout linear43;
	private LinearLayout linear44;
	private EditText organ5;
	private EditText organ4;
	private EditText organ6;
	private LinearLayout linear46;
	private EditText organ11;
	private EditText organ10;
	private EditText organ12;
	private EditText organ8;
	private EditText organ7;
	private EditText organ9;
	private LinearLayout linear47;
	private EditText organ14;
	private EditText organ13;
	private EditText organ15;
	private TextView textview13;
	private EditText staff1;
	private EditText staff2;
	private EditText staff3;
	private LinearLayout linear51;
	private LinearLayout linear49;
	private EditText staff6;
	private EditText staff7;
	private EditText staff8;
	private LinearLayout linear52;
	private LinearLayout linear50;
	private EditText staff11;
	private EditText staff12;
	private EditText staff13;
	private LinearLayout linear53;
	private EditText edittext110;
	private EditText staff4;
	private EditText edittext111;
	private EditText staff5;
	private EditText edittext112;
	private EditText staff9;
	private EditText edittext113;
	private EditText staff10;
	private EditText edittext114;
	private EditText staff14;
	private EditText edittext115;
	private EditText staff15;
	private TextView textview14;
	private EditText edittext67;
	private EditText legalreq1;
	private EditText edittext68;
	private EditText legalreq2;
	private EditText edittext69;
	private EditText legalreq3;
	private EditText edittext70;
	private EditText legalreq4;
	private EditText edittext71;
	private EditText legalreq5;
	private TextView textview51;
	private LinearLayout linear55;
	private LinearLayout linear56;
	private LinearLayout linear57;
	private EditText edittext72;
	private EditText edittext75;
	private EditText edittext76;
	private EditText edittext77;
	private EditText edittext78;
	private EditText edittext79;
	private EditText edittext80;
	private EditText edittext81;
	private EditText edittext82;
	private EditText edittext83;
	private EditText edittext84;
	private EditText edittext85;
	private EditText edittext86;
	private EditText edittext87;
	private EditText edittext88;
	private EditText edittext89;
	private TextView textview52;
	private TextView textview53;
	private EditText edittext90;
	private EditText edittext91;
	private TextView textview54;
	private EditText edittext92;
	private EditText edittext93;
	private TextView textview55;
	private EditText edittext94;
	private EditText edittext95;
	private EditText edittext96;
	private EditText edittext97;
	private EditText edittext98;
	private EditText edittext99;
	private EditText edittext100;
	private EditText edittext101;
	
	private FirebaseAuth auth;
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private OnCompleteListener<Void> _auth_reset_password_listener;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private ChildEventListener _profile_child_listener;
	/**
	 * Output path of the latest PDF export, rebuilt on every save from the current company name.
	 */
	private String path = "";
	/**
	 * Picker intent for the logo; initialize limits it to images and allows multiple selection
	 * before any tap can launch it.
	 */
	private Intent logo = new Intent(Intent.ACTION_GET_CONTENT);
	
	/**
	 * Update payload for the user's Firebase node. It is replaced with a new map on each save, so
	 * it holds only the single business plan key.
	 */
	private HashMap<String, Object> preferences = new HashMap<>();
	/**
	 * Database node with one child per user id. The child listener is attached to it in initialize
	 * and detached in onDestroy, and each save updates the current user's child.
	 */
	private DatabaseReference profile = _firebase.getReference("users/userprofile");
	/**
	 * Shared explicit intent; setClass resets its target before each start, once for the menu and
	 * once for the interstitial.
	 */
	private Intent bp = new Intent();
	
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.fullbusinessplan);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// If either permission is missing, both are requested together under request code 1000.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds views, opens the preference stores, prepares the picker intent and Firebase objects,
	 * and attaches the click and database listeners. It runs once per activity instance, from
	 * onCreate.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The toolbar's up arrow acts like the system back button and returns to the previous
		// screen.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		linear16 = findViewById(R.id.linear16);
		vscroll1 = findViewById(R.id.vscroll1);
		textview17 = findViewById(R.id.textview17);
		linear58 = findViewById(R.id.linear58);
		linear17 = findViewById(R.id.linear17);
		button2 = findViewById(R.id.button2);
		button1 = findViewById(R.id.button1);
		linear1 = findViewById(R.id.linear1);
		linearpage1 = findViewById(R.id.linearpage1);
		linearpage2 = findViewById(R.id.linearpage2);
		linearpage3 = findViewById(R.id.linearpage3);
		linearpage4 = findViewById(R.id.linearpage4);
		linearpage5 = findViewById(R.id.linearpage5);
		linearpage6 = findViewById(R.id.linearpage6);
		linearpage7 = findViewById(R.id.linearpage7);
		linearpage8 = findViewById(R.id.linearpage8);
		linearpage9 = findViewById(R.id.linearpage9);
		linearpage10 = findViewById(R.id.linearpage10);
		linearpage11 = findViewById(R.id.linearpage11);
		linearpage12 = findViewById(R.id.linearpage12);
		linearpage13 = findViewById(R.id.linearpage13);
		imageview1 = findViewById(R.id.imageview1);
		textview3 = findViewById(R.id.textview3);
		textview4 = findViewById(R.id.textview4);
		textview1 = findViewById(R.id.textview1);
		linear15 = findViewById(R.id.linear15);
		nameofbusiness = findViewById(R.id.nameofbusiness);
		tagline = findViewById(R.id.tagline);
		linear23 = findViewById(R.id.linear23);
		linear24 = findViewById(R.id.linear24);
		linear25 = findViewById(R.id.linear25);
		linear26 = findViewById(R.id.linear26);
		textview28 = findViewById(R.id.textview28);
		staffmember1 = findViewById(R.id.staffmember1);
		linear27 = findViewById(R.id.linear27);
		linear29 = findViewById(R.id.linear29);
		linear30 = findViewById(R.id.linear30);
		textview15 = findViewById(R.id.textview15);
		startdate = findViewById(R.id.startdate);
		textview16 = findViewById(R.id.textview16);
		enddate = findViewById(R.id.enddate);
		textview24 = findViewById(R.id.textview24);
		contactaddress = findViewById(R.id.contactaddress);
		textview25 = findViewById(R.id.textview25);
		phonenumber = findViewById(R.id.phonenumber);
		textview26 = findViewById(R.id.textview26);
		email = findViewById(R.id.email);
		textview27 = findViewById(R.id.textview27);
		targetcustomers = findViewById(R.id.targetcustomers);
		staffmember2 = findViewById(R.id.staffmember2);
		staffmember3 = findViewById(R.id.staffmember3);
		textview29 = findViewById(R.id.textview29);
		typeofbusiness = findViewById(R.id.typeofbusiness);
		textview30 = findViewById(R.id.textview30);
		legalformofbusiness = findViewById(R.id.legalformofbusiness);
		textview2 = findViewById(R.id.textview2);
		edittext62 = findViewById(R.id.edittext62);
		textview18 = findViewById(R.id.textview18);
		edittext63 = findViewById(R.id.edittext63);
		textview19 = findViewById(R.id.textview19);
		edittext64 = findViewById(R.id.edittext64);
		textview20 = findViewById(R.id.textview20);
		edittext65 = findViewById(R.id.edittext65);
		textview21 = findViewById(R.id.textview21);
		edittext66 = findViewById(R.id.edittext66);
		textview22 = findViewById(R.id.textview22);
		textview6 = findViewById(R.id.textview6);
		linear18 = findViewById(R.id.linear18);
		linear48 = findViewById(R.id.linear48);
		linear19 = findViewById(R.id.linear19);
		linear20 = findViewById(R.id.linear20);
		edittext1 = findViewById(R.id.edittext1);
		edittext5 = findViewById(R.id.edittext5);
		edittext9 = findViewById(R.id.edittext9);
		edittext13 = findViewById(R.id.edittext13);
		edittext17 = findViewById(R.id.edittext17);
		edittext21 = findViewById(R.id.edittext21);
		edittext2 = findViewById(R.id.edittext2);
		edittext6 = findViewById(R.id.edittext6);
		edittext10 = findViewById(R.id.edittext10);
		edittext14 = findViewById(R.id.edittext14);
		edittext18 = findViewById(R.id.edittext18);
		edittext22 = findViewById(R.id.edittext22);
		linear21 = findViewById(R.id.linear21);
		linear22 = findViewById(R.id.linear22);
		edittext3 = findViewById(R.id.edittext3);
		edittext7 = findViewById(R.id.edittext7);
		edittext11 = findViewById(R.id.edittext11);
		edittext15 = findViewById(R.id.edittext15);
		edittext19 = findViewById(R.id.edittext19);
		edittext23 = findViewById(R.id.edittext23);
		edittext4 = findViewById(R.id.edittext4);
		edittext8 = findViewById(R.id.edittext8);
		edittext12 = findViewById(R.id.edittext12);
		edittext16 = findViewById(R.id.edittext16);
		edittext20 = findViewById(R.id.edittext20);
		edittext24 = findViewById(R.id.edittext24);
		textview7 = findViewById(R.id.textview7);
		linear38 = findViewById(R.id.linear38);
		linear39 = findViewById(R.id.linear39);
		linear40 = findViewById(R.id.linear40);
		linear41 = findViewById(R.id.linear41);
		edittext109 = findViewById(R.id.edittext109);
		product1pricename = findViewById(R.id.product1pricename);
		product1price1 = findViewById(R.id.product1price1);
		product2pricename = findViewById(R.id.product2pricename);
		product2price2 = findViewById(R.id.product2price2);
		product3pricename = findViewById(R.id.product3pricename);
		product3price3 = findViewById(R.id.product3price3);
		product4pricename = findViewById(R.id.product4pricename);
		product4price4 = findViewById(R.id.product4price4);
		textview8 = findViewById(R.id.textview8);
		textview31 = findViewById(R.id.textview31);
		prom1 = findViewById(R.id.prom1);
		prom2 = findViewById(R.id.prom2);
		linear31 = findViewById(R.id.linear31);
		textview33 = findViewById(R.id.textview33);
		prom4 = findViewById(R.id.prom4);
		prom5 = findViewById(R.id.prom5);
		linear32 = findViewById(R.id.linear32);
		textview34 = findViewById(R.id.textview34);
		prom7 = findViewById(R.id.prom7);
		prom8 = findViewById(R.id.prom8);
		linear33 = findViewById(R.id.linear33);
		textview36 = findViewById(R.id.textview36);
		prom10 = findViewById(R.id.prom10);
		prom11 = findViewById(R.id.prom11);
		linear34 = findViewById(R.id.linear34);
		textview32 = findViewById(R.id.textview32);
		prom3 = findViewById(R.id.prom3);
		textview35 = findViewById(R.id.textview35);
		prom6 = findViewById(R.id.prom6);
		textview37 = findViewById(R.id.textview37);
		prom9 = findViewById(R.id.prom9);
		textview38 = findViewById(R.id.textview38);
		prom12 = findViewById(R.id.prom12);
		textview9 = findViewById(R.id.textview9);
		textview39 = findViewById(R.id.textview39);
		linear35 = findViewById(R.id.linear35);
		linear36 = findViewById(R.id.linear36);
		linear37 = findViewById(R.id.linear37);
		textview40 = findViewById(R.id.textview40);
		edittext50 = findViewById(R.id.edittext50);
		edittext51 = findViewById(R.id.edittext51);
		edittext52 = findViewById(R.id.edittext52);
		textview42 = findViewById(R.id.textview42);
		edittext53 = findViewById(R.id.edittext53);
		edittext54 = findViewById(R.id.edittext54);
		edittext55 = findViewById(R.id.edittext55);
		textview41 = findViewById(R.id.textview41);
		edittext56 = findViewById(R.id.edittext56);
		edittext57 = findViewById(R.id.edittext57);
		edittext58 = findViewById(R.id.edittext58);
		textview43 = findViewById(R.id.textview43);
		edittext59 = findViewById(R.id.edittext59);
		edittext60 = findViewById(R.id.edittext60);
		edittext61 = findViewById(R.id.edittext61);
		textview10 = findViewById(R.id.textview10);
		process1 = findViewById(R.id.process1);
		process2 = findViewById(R.id.process2);
		process3 = findViewById(R.id.process3);
		process4 = findViewById(R.id.process4);
		process5 = findViewById(R.id.process5);
		process6 = findViewById(R.id.process6);
		process7 = findViewById(R.id.process7);
		process8 = findViewById(R.id.process8);
		process9 = findViewById(R.id.process9);
		process10 = findViewById(R.id.process10);
		process11 = findViewById(R.id.process11);
		process12 = findViewById(R.id.process12);
		process13 = findViewById(R.id.process13);
		process14 = findViewById(R.id.process14);
		textview11 = findViewById(R.id.textview11);
		textview44 = findViewById(R.id.textview44);
		edittext102 = findViewById(R.id.edittext102);
		textview45 = findViewById(R.id.textview45);
		edittext103 = findViewById(R.id.edittext103);
		textview46 = findViewById(R.id.textview46);
		edittext104 = findViewById(R.id.edittext104);
		textview47 = findViewById(R.id.textview47);
		edittext105 = findViewById(R.id.edittext105);
		textview48 = findViewById(R.id.textview48);
		edittext106 = findViewById(R.id.edittext106);
		textview49 = findViewById(R.id.textview49);
		edittext107 = findViewById(R.id.edittext107);
		textview50 = findViewById(R.id.textview50);
		edittext108 = findViewById(R.id.edittext108);
		textview12 = findViewById(R.id.textview12);
		organ2 = findViewById(R.id.organ2);
		organ1 = findViewById(R.id.organ1);
		organ3 = findViewById(R.id.organ3);
		linear42 = findViewById(R.id.linear42);
		linear43 = findViewById(R.id.linear43);
		linear44 = findViewById(R.id.linear44);
		organ5 = findViewById(R.id.organ5);
		organ4 = findViewById(R.id.organ4);
		organ6 = findViewById(R.id.organ6);
		linear46 = findViewById(R.id.linear46);
		organ11 = findViewById(R.id.organ11);
		organ10 = findViewById(R.id.organ10);
		organ12 = findViewById(R.id.organ12);
		organ8 = findViewById(R.id.organ8);
		organ7 = findViewById(R.id.organ7);
		organ9 = findViewById(R.id.organ9);
		linear47 = findViewById(R.id.linear47);
		organ14 = findViewById(R.id.organ14);
		organ13 = findViewById(R.id.organ13);
		organ15 = findViewById(R.id.organ15);
		textview13 = findViewById(R.id.textview13);
		staff1 = findViewById(R.id.staff1);
		staff2 = findViewById(R.id.staff2);
		staff3 = findViewById(R.id.staff3);
		linear51 = findViewById(R.id.linear51);
		linear49 = findViewById(R.id.linear49);
		staff6 = findViewById(R.id.staff6);
		staff7 = findViewById(R.id.staff7);
		staff8 = findViewById(R.id.staff8);
		linear52 = findViewById(R.id.linear52);
		linear50 = findViewById(R.id.linear50);
		staff11 = findViewById(R.id.staff11);
		staff12 = findViewById(R.id.staff12);
		staff13 = findViewById(R.id.staff13);
		linear53 = findViewById(R.id.linear53);
		edittext110 = findViewById(R.id.edittext110);
		staff4 = findViewById(R.id.staff4);
		edittext111 = findViewById(R.id.edittext111);
		staff5 = findViewById(R.id.staff5);
		edittext112 = findViewById(R.id.edittext112);
		staff9 = findViewById(R.id.staff9);
		edittext113 = findViewById(R.id.edittext113);
		staff10 = findViewById(R.id.staff10);
		edittext114 = findViewById(R.id.edittext114);
		staff14 = findViewById(R.id.staff14);
		edittext115 = findViewById(R.id.edittext115);
		staff15 = findViewById(R.id.staff15);
		textview14 = findViewById(R.id.textview14);
		edittext67 = findViewById(R.id.edittext67);
		legalreq1 = findViewById(R.id.legalreq1);
		edittext68 = findViewById(R.id.edittext68);
		legalreq2 = findViewById(R.id.legalreq2);
		edittext69 = findViewById(R.id.edittext69);
		legalreq3 = findViewById(R.id.legalreq3);
		edittext70 = findViewById(R.id.edittext70);
		legalreq4 = findViewById(R.id.legalreq4);
		edittext71 = findViewById(R.id.edittext71);
		legalreq5 = findViewById(R.id.legalreq5);
		textview51 = findViewById(R.id.textview51);
		linear55 = findViewById(R.id.linear55);
		linear56 = findViewById(R.id.linear56);
		linear57 = findViewById(R.id.linear57);
		edittext72 = findViewById(R.id.edittext72);
		edittext75 = findViewById(R.id.edittext75);
		edittext76 = findViewById(R.id.edittext76);
		edittext77 = findViewById(R.id.edittext77);
		edittext78 = findViewById(R.id.edittext78);
		edittext79 = findViewById(R.id.edittext79);
		edittext80 = findViewById(R.id.edittext80);
		edittext81 = findViewById(R.id.edittext81);
		edittext82 = findViewById(R.id.edittext82);
		edittext83 = findViewById(R.id.edittext83);
		edittext84 = findViewById(R.id.edittext84);
		edittext85 = findViewById(R.id.edittext85);
		edittext86 = findViewById(R.id.edittext86);
		edittext87 = findViewById(R.id.edittext87);
		edittext88 = findViewById(R.id.edittext88);
		edittext89 = findViewById(R.id.edittext89);
		textview52 = findViewById(R.id.textview52);
		textview53 = findViewById(R.id.textview53);
		edittext90 = findViewById(R.id.edittext90);
		edittext91 = findViewById(R.id.edittext91);
		textview54 = findViewById(R.id.textview54);
		edittext92 = findViewById(R.id.edittext92);
		edittext93 = findViewById(R.id.edittext93);
		textview55 = findViewById(R.id.textview55);
		edittext94 = findViewById(R.id.edittext94);
		edittext95 = findViewById(R.id.edittext95);
		edittext96 = findViewById(R.id.edittext96);
		edittext97 = findViewById(R.id.edittext97);
		edittext98 = findViewById(R.id.edittext98);
		edittext99 = findViewById(R.id.edittext99);
		edittext100 = findViewById(R.id.edittext100);
		edittext101 = findViewById(R.id.edittext101);
		// Private-mode stores are readable only by this app, and their names must match those used
		// by the screens that fill in the answers.
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		executivesummarydata = getSharedPreferences("Executive Summary ", Activity.MODE_PRIVATE);
		businessmodelsave = getSharedPreferences("Business model data", Activity.MODE_PRIVATE);
		bpproductdata = getSharedPreferences("BP Product Data", Activity.MODE_PRIVATE);
		bppricedata = getSharedPreferences("Price data", Activity.MODE_PRIVATE);
		bppeopledata = getSharedPreferences("People data", Activity.MODE_PRIVATE);
		bppromotiondata = getSharedPreferences("Promotion data", Activity.MODE_PRIVATE);
		bpphysicalevdata = getSharedPreferences("physicalevidence", Activity.MODE_PRIVATE);
		bporgandata = getSharedPreferences("BP Organisation Data", Activity.MODE_PRIVATE);
		staffreqdata = getSharedPreferences("Staff Req data", Activity.MODE_PRIVATE);
		legalreqdata = getSharedPreferences("legal req data", Activity.MODE_PRIVATE);
		bpprocessdata = getSharedPreferences("Process data", Activity.MODE_PRIVATE);
		logo.setType("image/*");
		// With multiple selection allowed, the picker can return several images through ClipData.
		// onActivityResult handles that case but keeps only the first image.
		logo.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		requiredcapdata = getSharedPreferences("required cap data", Activity.MODE_PRIVATE);
		ev = getSharedPreferences("ev", Activity.MODE_PRIVATE);
		bplanpreview = new AlertDialog.Builder(this);
		auth = FirebaseAuth.getInstance();
		
		// Opens the menu screen on top of this one. No flags are set, so each tap starts a new
		// menu instance and leaves this screen on the back stack.
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				bp.setClass(getApplicationContext(), MenuActivity.class);
				startActivity(bp);
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The whole export runs on the main thread inside one try block. Any exception
				// from drawing, path building or file output shows its message in a toast and
				// skips the status update, so the saved-on record is written only after the file
				// has been written.
				try{
					// Each page layout is drawn onto its own PDF page
					PdfDocument pdfDocument = new PdfDocument();
					
					// A single PageInfo, 1720 wide and 1190 high in PostScript points with page
					// number 2, is reused for all thirteen pages. Each container draws at its
					// laid-out size from the page's top-left corner, so any part beyond those
					// bounds falls outside the page.
					PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(1720, 1190, 2).create();
					// PdfDocument allows one open page at a time: each page must be finished
					// before the next startPage, and all pages before writeTo. Breaking that order
					// makes these calls throw IllegalStateException.
					final PdfDocument.Page page = pdfDocument.startPage(myPageInfo);
					// draw renders the container and its children as they appear now, including
					// any text typed into the fields since onStart. This screen does not write
					// those edits back to the stores.
					linearpage1.draw(page.getCanvas());
					pdfDocument.finishPage(page);
					
					final PdfDocument.Page page2 = pdfDocument.startPage(myPageInfo);
					linearpage2.draw(page2.getCanvas());
					pdfDocument.finishPage(page2);
					
					final PdfDocument.Page page3 = pdfDocument.startPage(myPageInfo);
					linearpage3.draw(page3.getCanvas());
					pdfDocument.finishPage(page3);
					
					final PdfDocument.Page page4 = pdfDocument.startPage(myPageInfo);
					linearpage4.draw(page4.getCanvas());
					pdfDocument.finishPage(page4);
					
					final PdfDocument.Page page5 = pdfDocument.startPage(myPageInfo);
					linearpage5.draw(page5.getCanvas());
					pdfDocument.finishPage(page5);
					
					final PdfDocument.Page page6 = pdfDocument.startPage(myPageInfo);
					linearpage6.draw(page6.getCanvas());
					pdfDocument.finishPage(page6);
					
					final PdfDocument.Page page7 = pdfDocument.startPage(myPageInfo);
					linearpage7.draw(page7.getCanvas());
					pdfDocument.finishPage(page7);
					
					final PdfDocument.Page page8 = pdfDocument.startPage(myPageInfo);
					linearpage8.draw(page8.getCanvas());
					pdfDocument.finishPage(page8);
					
					final PdfDocument.Page page9 = pdfDocument.startPage(myPageInfo);
					linearpage9.draw(page9.getCanvas());
					pdfDocument.finishPage(page9);
					
					final PdfDocument.Page page10 = pdfDocument.startPage(myPageInfo);
					linearpage10.draw(page10.getCanvas());
					pdfDocument.finishPage(page10);
					
					final PdfDocument.Page page11 = pdfDocument.startPage(myPageInfo);
					linearpage11.draw(page11.getCanvas());
					pdfDocument.finishPage(page11);
					
					final PdfDocument.Page page12 = pdfDocument.startPage(myPageInfo);
					linearpage12.draw(page12.getCanvas());
					pdfDocument.finishPage(page12);
					
					final PdfDocument.Page page13 = pdfDocument.startPage(myPageInfo);
					linearpage13.draw(page13.getCanvas());
					pdfDocument.finishPage(page13);
					
					// The path is the external storage directory, then
					// BusinessBuilderApp/BusinessPlan/, then the company name joined directly to
					// BusinessPlan.pdf. A company named Acme gives
					// …/BusinessBuilderApp/BusinessPlan/AcmeBusinessPlan.pdf, and an empty name
					// gives a file called BusinessPlan.pdf.
					path = FileUtil.getExternalStorageDir().concat("/".concat("BusinessBuilderApp".concat("/".concat("BusinessPlan".concat("/".concat(configuration.getString("companyname","").concat("BusinessPlan.pdf")))))));
					// FileUtil.writeFile is called on the path with empty content first. The
					// FileOutputStream below then opens the same file, which replaces any earlier
					// PDF with the same name.
					FileUtil.writeFile(path, "");
					File file = new File(path);
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
					// writeTo sends the finished pages straight into the byte stream. close then
					// releases the document's resources, and the streams are closed after it.
					pdfDocument.writeTo(fileOutputStream);
					pdfDocument.close();
					outputStreamWriter.close();
					fileOutputStream.close();
					Toast.makeText(getBaseContext(), "File Saved", Toast.LENGTH_LONG).show();
					// The saved-on status is recorded only once the file is written.
					_business_plan_status();
					
				}catch(Exception e){
					// Shows the exception's own message as it is; the file may be missing or
					// partly written at this point.
					Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The result comes back to onActivityResult under REQ_CD_LOGO.
				startActivityForResult(logo, REQ_CD_LOGO);
			}
		});
		
		// Each callback turns the child snapshot into a String-to-Object map through
		// GenericTypeIndicator. The anonymous subclass is needed because Java erases generic type
		// arguments at runtime, so Firebase could not otherwise know the target map type.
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
		// The listener stays attached for the life of the activity. onDestroy removes this same
		// object, so the field must not be reassigned in between, or the first listener would stay
		// registered.
		profile.addChildEventListener(_profile_child_listener);
		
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
		// Both buttons share this one GradientDrawable with a 90 px corner radius. Any later
		// change to the drawable, such as new colors or a new radius, appears on both.
		GradientDrawable draw = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0xFF607D8B,0xFF45C6A7});
		draw.setCornerRadius(90);
		button1.setBackgroundDrawable(draw);
		button2.setBackgroundDrawable(draw);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_LOGO:
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					// A multiple selection arrives in ClipData with one Uri per item; a single
					// pick arrives through getData instead. FileUtil converts each Uri to a file
					// path.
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
				// Only the first path is used. FileUtil decodes it within 1024 by 1024 bounds for
				// display, and it is stored under companylogo with commit, which writes
				// synchronously before returning.
				imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				configuration.edit().putString("companylogo", _filePath.get(0)).commit();
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		textview3.setText(configuration.getString("companyname", ""));
		// Executive summary keys val1 through val10 fill the summary fields. The second and third
		// key staff use keystaff2 and keystaff3, while the first uses val8.
		startdate.setText(executivesummarydata.getString("val1", ""));
		enddate.setText(executivesummarydata.getString("val2", ""));
		nameofbusiness.setText(executivesummarydata.getString("val3", ""));
		contactaddress.setText(executivesummarydata.getString("val4", ""));
		phonenumber.setText(executivesummarydata.getString("val5", ""));
		email.setText(executivesummarydata.getString("val6", ""));
		targetcustomers.setText(executivesummarydata.getString("val7", ""));
		staffmember1.setText(executivesummarydata.getString("val8", ""));
		staffmember2.setText(executivesummarydata.getString("keystaff2", ""));
		staffmember3.setText(executivesummarydata.getString("keystaff3", ""));
		typeofbusiness.setText(executivesummarydata.getString("val9", ""));
		legalformofbusiness.setText(executivesummarydata.getString("val10", ""));
		// The five business model answers, val1 to val5, go in order into textview18 to
		// textview22.
		textview18.setText(businessmodelsave.getString("val1", ""));
		textview19.setText(businessmodelsave.getString("val2", ""));
		textview20.setText(businessmodelsave.getString("val3", ""));
		textview21.setText(businessmodelsave.getString("val4", ""));
		textview22.setText(businessmodelsave.getString("val5", ""));
		// Product keys match the field numbers one to one, val1 to edittext1 up to val24 to
		// edittext24, so the key follows the field number and not its place on screen.
		edittext1.setText(bpproductdata.getString("val1", ""));
		edittext2.setText(bpproductdata.getString("val2", ""));
		edittext3.setText(bpproductdata.getString("val3", ""));
		edittext4.setText(bpproductdata.getString("val4", ""));
		edittext5.setText(bpproductdata.getString("val5", ""));
		edittext6.setText(bpproductdata.getString("val6", ""));
		edittext7.setText(bpproductdata.getString("val7", ""));
		edittext8.setText(bpproductdata.getString("val8", ""));
		edittext9.setText(bpproductdata.getString("val9", ""));
		edittext10.setText(bpproductdata.getString("val10", ""));
		edittext11.setText(bpproductdata.getString("val11", ""));
		edittext12.setText(bpproductdata.getString("val12", ""));
		edittext13.setText(bpproductdata.getString("val13", ""));
		edittext14.setText(bpproductdata.getString("val14", ""));
		edittext15.setText(bpproductdata.getString("val15", ""));
		edittext16.setText(bpproductdata.getString("val16", ""));
		edittext17.setText(bpproductdata.getString("val17", ""));
		edittext18.setText(bpproductdata.getString("val18", ""));
		edittext19.setText(bpproductdata.getString("val19", ""));
		edittext20.setText(bpproductdata.getString("val20", ""));
		edittext21.setText(bpproductdata.getString("val21", ""));
		edittext22.setText(bpproductdata.getString("val22", ""));
		edittext23.setText(bpproductdata.getString("val23", ""));
		edittext24.setText(bpproductdata.getString("val24", ""));
		// Names come from val1 to val4 and prices from val17 to val20, so product n reads its
		// price from key val(16 + n). Product 3, for example, reads val3 for its name and val19
		// for its price.
		product1pricename.setText(bppricedata.getString("val1", ""));
		product2pricename.setText(bppricedata.getString("val2", ""));
		product3pricename.setText(bppricedata.getString("val3", ""));
		product4pricename.setText(bppricedata.getString("val4", ""));
		product1price1.setText(bppricedata.getString("val17", ""));
		product2price2.setText(bppricedata.getString("val18", ""));
		product3price3.setText(bppricedata.getString("val19", ""));
		product4price4.setText(bppricedata.getString("val20", ""));
		// val4 is not read here: edittext53 takes val5, and each later field keeps that one-key
		// offset up to edittext61, which takes val13.
		edittext50.setText(bppeopledata.getString("val1", ""));
		edittext51.setText(bppeopledata.getString("val2", ""));
		edittext52.setText(bppeopledata.getString("val3", ""));
		edittext53.setText(bppeopledata.getString("val5", ""));
		edittext54.setText(bppeopledata.getString("val6", ""));
		edittext55.setText(bppeopledata.getString("val7", ""));
		edittext56.setText(bppeopledata.getString("val8", ""));
		edittext57.setText(bppeopledata.getString("val9", ""));
		edittext58.setText(bppeopledata.getString("val10", ""));
		edittext59.setText(bppeopledata.getString("val11", ""));
		edittext60.setText(bppeopledata.getString("val12", ""));
		edittext61.setText(bppeopledata.getString("val13", ""));
		// Promotion, organisation, staff and legal fields below each read the key with the same
		// number as the field, for example prom7 from val7 and organ12 from val12.
		prom1.setText(bppromotiondata.getString("val1", ""));
		prom2.setText(bppromotiondata.getString("val2", ""));
		prom3.setText(bppromotiondata.getString("val3", ""));
		prom4.setText(bppromotiondata.getString("val4", ""));
		prom5.setText(bppromotiondata.getString("val5", ""));
		prom6.setText(bppromotiondata.getString("val6", ""));
		prom7.setText(bppromotiondata.getString("val7", ""));
		prom8.setText(bppromotiondata.getString("val8", ""));
		prom9.setText(bppromotiondata.getString("val9", ""));
		prom10.setText(bppromotiondata.getString("val10", ""));
		prom11.setText(bppromotiondata.getString("val11", ""));
		prom12.setText(bppromotiondata.getString("val12", ""));
		organ1.setText(bporgandata.getString("val1", ""));
		organ2.setText(bporgandata.getString("val2", ""));
		organ3.setText(bporgandata.getString("val3", ""));
		organ4.setText(bporgandata.getString("val4", ""));
		organ5.setText(bporgandata.getString("val5", ""));
		organ6.setText(bporgandata.getString("val6", ""));
		organ7.setText(bporgandata.getString("val7", ""));
		organ8.setText(bporgandata.getString("val8", ""));
		organ9.setText(bporgandata.getString("val9", ""));
		organ10.setText(bporgandata.getString("val10", ""));
		organ11.setText(bporgandata.getString("val11", ""));
		organ12.setText(bporgandata.getString("val12", ""));
		organ13.setText(bporgandata.getString("val13", ""));
		organ14.setText(bporgandata.getString("val14", ""));
		organ15.setText(bporgandata.getString("val15", ""));
		staff1.setText(staffreqdata.getString("val1", ""));
		staff2.setText(staffreqdata.getString("val2", ""));
		staff3.setText(staffreqdata.getString("val3", ""));
		staff4.setText(staffreqdata.getString("val4", ""));
		staff5.setText(staffreqdata.getString("val5", ""));
		staff6.setText(staffreqdata.getString("val6", ""));
		staff7.setText(staffreqdata.getString("val7", ""));
		staff8.setText(staffreqdata.getString("val8", ""));
		staff9.setText(staffreqdata.getString("val9", ""));
		staff10.setText(staffreqdata.getString("val10", ""));
		staff11.setText(staffreqdata.getString("val11", ""));
		staff12.setText(staffreqdata.getString("val12", ""));
		staff13.setText(staffreqdata.getString("val13", ""));
		staff14.setText(staffreqdata.getString("val14", ""));
		staff15.setText(staffreqdata.getString("val15", ""));
		legalreq1.setText(legalreqdata.getString("val1", ""));
		legalreq2.setText(legalreqdata.getString("val2", ""));
		legalreq3.setText(legalreqdata.getString("val3", ""));
		legalreq4.setText(legalreqdata.getString("val4", ""));
		legalreq5.setText(legalreqdata.getString("val5", ""));
		// Process keys skip val3 and val10. process3 reads val4, process8 reads val9, process9
		// jumps to val11, and the rest run on to process14 reading val16.
		process1.setText(bpprocessdata.getString("val1", ""));
		process2.setText(bpprocessdata.getString("val2", ""));
		process3.setText(bpprocessdata.getString("val4", ""));
		process4.setText(bpprocessdata.getString("val5", ""));
		process5.setText(bpprocessdata.getString("val6", ""));
		process6.setText(bpprocessdata.getString("val7", ""));
		process7.setText(bpprocessdata.getString("val8", ""));
		process8.setText(bpprocessdata.getString("val9", ""));
		process9.setText(bpprocessdata.getString("val11", ""));
		process10.setText(bpprocessdata.getString("val12", ""));
		process11.setText(bpprocessdata.getString("val13", ""));
		process12.setText(bpprocessdata.getString("val14", ""));
		process13.setText(bpprocessdata.getString("val15", ""));
		process14.setText(bpprocessdata.getString("val16", ""));
		// These calls fill required capital, physical evidence and the tagline, then may open the
		// interstitial. That happens on every start, including the start that follows a return
		// from the interstitial, so it can appear again on that return.
		_requiredcapital();
		_physicalevidence();
		_loadinterstitial();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the listener attached in initialize, so the database stops calling into a
		// destroyed activity.
		profile.removeEventListener(_profile_child_listener);
	}
	
	@Override
	protected void onPostCreate(Bundle _savedInstanceState) {
		super.onPostCreate(_savedInstanceState);
		
	}
	
	/**
	 * Fills the capital fields from keys val4, val5, val7, val8 and val10 through val17, skipping
	 * val1 to val3, val6 and val9. For example, edittext92 shows val7 and edittext94 shows val10.
	 */
	private void _requiredcapital() {
		edittext90.setText(requiredcapdata.getString("val4", ""));
		edittext91.setText(requiredcapdata.getString("val5", ""));
		edittext92.setText(requiredcapdata.getString("val7", ""));
		edittext93.setText(requiredcapdata.getString("val8", ""));
		edittext94.setText(requiredcapdata.getString("val10", ""));
		edittext95.setText(requiredcapdata.getString("val11", ""));
		edittext96.setText(requiredcapdata.getString("val12", ""));
		edittext97.setText(requiredcapdata.getString("val13", ""));
		edittext98.setText(requiredcapdata.getString("val14", ""));
		edittext99.setText(requiredcapdata.getString("val15", ""));
		edittext100.setText(requiredcapdata.getString("val16", ""));
		edittext101.setText(requiredcapdata.getString("val17", ""));
	}
	
	/**
	 * Fills edittext102 to edittext108 from ev keys val1 to val7 in order, and sets the tagline
	 * from the configuration store rather than from ev.
	 */
	private void _physicalevidence() {
		edittext102.setText(ev.getString("val1", ""));
		edittext103.setText(ev.getString("val2", ""));
		edittext104.setText(ev.getString("val3", ""));
		edittext105.setText(ev.getString("val4", ""));
		edittext106.setText(ev.getString("val5", ""));
		edittext107.setText(ev.getString("val6", ""));
		edittext108.setText(ev.getString("val7", ""));
		tagline.setText(configuration.getString("tagline", ""));
	}
	
	/**
	 * The interstitial screen starts only when the shared utility's getRandom(0, 3) returns 2; any
	 * other value leaves this screen in front.
	 */
	private void _loadinterstitial() {
		if (SketchwareUtil.getRandom(0, 3) == 2) {
			bp.setClass(getApplicationContext(), InterstitialActivity.class);
			startActivity(bp);
		}
	}
	
	/**
	 * Records when the plan was last exported, in two places: the local configuration store and
	 * the user's Firebase profile. It is called only after the PDF file has been written.
	 */
	private void _business_plan_status() {
		bplantime = Calendar.getInstance();
		// The stored text is the literal "Plan saved on" joined to the date in yyyy-MM-dd form
		// with no space between them, using the default time zone and locale. commit writes it
		// locally before the Firebase update is sent.
		configuration.edit().putString("businessplanstatus", "Plan saved on".concat(new SimpleDateFormat("yyyy-MM-dd").format(bplantime.getTime()))).commit();
		preferences = new HashMap<>();
		preferences.put("business plan", "Plan saved on".concat(new SimpleDateFormat("yyyy-MM-dd").format(bplantime.getTime())));
		// updateChildren sets only the business plan key under users/userprofile/<uid> and leaves
		// the user's other profile fields in place. No completion listener is attached. A
		// signed-in user is required, since getUid is called on the current user.
		profile.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(preferences);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast tied to the application context, so it does not depend on this activity
		// staying alive.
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
		// Collects only positions whose checked flag is true, in the array's key order, stored as
		// doubles. Checked states {0: true, 2: false, 3: true} give [0.0, 3.0], and a list with
		// nothing recorded gives an empty list.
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
		// Converts dp to pixels with the current display density; an input of 16 at density 2.0
		// returns 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width of the display in pixels, read from the current resources' display metrics each
		// time it is called.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		// Height of the display in pixels, read from the current resources' display metrics each
		// time it is called.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
