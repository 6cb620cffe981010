/*
 * Runs the screen for creating or editing one invoice. Invoices are kept as a JSON list under
 * "allnotes" in the "invoices" preferences, and a non-empty "pos" entry there picks which record
 * to edit. Text watchers on the four amount fields, the tax rate field and the extra amount field
 * cache their parsed values and call _compute, which rewrites the subtotal, tax and total fields.
 * One toolbar image saves the form back into the list, and the other renders the form layout to a
 * PDF for a signed-in user. initialize has to run before initializeLogic, because the logic fills
 * views that initialize looks up.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class AddinvoiceActivity extends AppCompatActivity {


	private Toolbar _toolbar;


	private LinearLayout linear1;
	private ScrollView vscroll1;
	private TextView textview21;
	private ImageView imageview1;
	private ImageView imageview2;
	private TextView textview22;
	private LinearLayout linear2;
	private EditText invoicenumber;
	private TextView companyname;
	private EditText myaddress1;
	private EditText myaddress2;
	private EditText myaddress3;
	private LinearLayout linear5;
	private LinearLayout linear7;
	private LinearLayout linear10;
	private LinearLayout linear11;
	private LinearLayout linear12;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private LinearLayout linear15;
	private LinearLayout linear16;
	private LinearLayout linear17;
	private LinearLayout linear18;
	private LinearLayout linear19;
	private LinearLayout linear20;
	private LinearLayout linear22;
	private EditText day;
	private TextView textview17;
	private EditText month;
	private TextView textview18;
	private EditText year;
	private LinearLayout linear8;
	private LinearLayout linear9;
	private TextView textview8;
	private EditText customername;
	private EditText cusaddress1;
	private EditText cusaddress2;
	private EditText cusadress3;
	private TextView textview9;
	private EditText orderdescription;
	private TextView textview20;
	private EditText edittext26;
	private TextView textview11;
	private TextView textview12;
	private EditText description1;
	private EditText amount1;
	private EditText description2;
	private EditText amount2;
	private EditText description3;
	private EditText amount3;
	private EditText description4;
	private EditText amount4;
	private TextView textview13;
	private EditText subtotal;
	private TextView textview14;
	private EditText taxrate;
	private TextView textview15;
	private EditText extraamount;
	private TextView textview16;
	private EditText invoicetotal;
	private EditText edittext25;
	private TextView textview19;

	/**
	 * Two separate preference files: configuration supplies the company name and address defaults,
	 * and invoices holds the saved list and the selected index.
	 */
	private SharedPreferences configuration;
	private SharedPreferences invoices;

	private FirebaseAuth auth;
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private OnCompleteListener<Void> _auth_reset_password_listener;

	/**
	 * Set only while exporting a PDF; holds the full path of the file being written.
	 */
	private String path = "";
	/**
	 * Index into invoice of the record being edited, or -1 when the form is a new invoice; stored
	 * as a double and cast to int at each use.
	 */
	private double position = 0;
	private HashMap<String, Object> inv = new HashMap<>();
	/**
	 * a1 to a4 cache the parsed value of amount1 to amount4, and each is 0 while its field has no
	 * digit; _compute sums these cached values, not the field text.
	 */
	private double a1 = 0;
	private double a2 = 0;
	private double a3 = 0;
	private double a4 = 0;
	/**
	 * Results of the last _compute call: subtot is the sum of the four amounts, tax is taxrat
	 * percent of it, and total is subtot + tax + othernum.
	 */
	private double subtot = 0;
	private double tax = 0;
	private double othernum = 0;
	private double total = 0;
	/**
	 * Tax rate in percent as typed into edittext26, so 10 means 10%.
	 */
	private double taxrat = 0;
	/**
	 * Every saved invoice as a map of string field values, loaded from JSON in initializeLogic and
	 * written back whole on save.
	 */
	private ArrayList<HashMap<String, Object>> invoice = new ArrayList<>();
	
	private Calendar date = Calendar.getInstance();
	/**
	 * Reused for each navigation started from this screen.
	 */
	private Intent voi = new Intent();

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// The layout must be inflated before initialize calls findViewById, or every lookup
		// returns null.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.addinvoice);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		
		// initializeLogic runs right away only when both storage permissions are already granted;
		// otherwise it waits for the permission callback.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		// Only request code 1000 comes from onCreate, and initializeLogic runs here whatever the
		// user chose in the dialog, so the form is filled either way.
		if (_requestCode == 1000) {
			initializeLogic();
		}
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// getSupportActionBar returns the toolbar installed on the line above, which is why it can
		// be dereferenced directly.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		linear1 = findViewById(R.id.linear1);
		vscroll1 = findViewById(R.id.vscroll1);
		textview21 = findViewById(R.id.textview21);
		imageview1 = findViewById(R.id.imageview1);
		imageview2 = findViewById(R.id.imageview2);
		textview22 = findViewById(R.id.textview22);
		linear2 = findViewById(R.id.linear2);
		invoicenumber = findViewById(R.id.invoicenumber);
		companyname = findViewById(R.id.companyname);
		myaddress1 = findViewById(R.id.myaddress1);
		myaddress2 = findViewById(R.id.myaddress2);
		myaddress3 = findViewById(R.id.myaddress3);
		linear5 = findViewById(R.id.linear5);
		linear7 = findViewById(R.id.linear7);
		linear10 = findViewById(R.id.linear10);
		linear11 = findViewById(R.id.linear11);
		linear12 = findViewById(R.id.linear12);
		linear13 = findViewById(R.id.linear13);
		linear14 = findViewById(R.id.linear14);
		linear15 = findViewById(R.id.linear15);
		linear16 = findViewById(R.id.linear16);
		linear17 = findViewById(R.id.linear17);
		linear18 = findViewById(R.id.linear18);
		linear19 = findViewById(R.id.linear19);
		linear20 = findViewById(R.id.linear20);
		linear22 = findViewById(R.id.linear22);
		day = findViewById(R.id.day);
		textview17 = findViewById(R.id.textview17);
		month = findViewById(R.id.month);
		textview18 = findViewById(R.id.textview18);
		year = findViewById(R.id.year);
		linear8 = findViewById(R.id.linear8);
		linear9 = findViewById(R.id.linear9);
		textview8 = findViewById(R.id.textview8);
		customername = findViewById(R.id.customername);
		cusaddress1 = findViewById(R.id.cusaddress1);
		cusaddress2 = findViewById(R.id.cusaddress2);
		cusadress3 = findViewById(R.id.cusadress3);
		textview9 = findViewById(R.id.textview9);
		orderdescription = findViewById(R.id.orderdescription);
		textview20 = findViewById(R.id.textview20);
		edittext26 = findViewById(R.id.edittext26);
		textview11 = findViewById(R.id.textview11);
		textview12 = findViewById(R.id.textview12);
		description1 = findViewById(R.id.description1);
		amount1 = findViewById(R.id.amount1);
		description2 = findViewById(R.id.description2);
		amount2 = findViewById(R.id.amount2);
		description3 = findViewById(R.id.description3);
		amount3 = findViewById(R.id.amount3);
		description4 = findViewById(R.id.description4);
		amount4 = findViewById(R.id.amount4);
		textview13 = findViewById(R.id.textview13);
		subtotal = findViewById(R.id.subtotal);
		textview14 = findViewById(R.id.textview14);
		taxrate = findViewById(R.id.taxrate);
		textview15 = findViewById(R.id.textview15);
		extraamount = findViewById(R.id.extraamount);
		textview16 = findViewById(R.id.textview16);
		invoicetotal = findViewById(R.id.invoicetotal);
		edittext25 = findViewById(R.id.edittext25);
		textview19 = findViewById(R.id.textview19);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		invoices = getSharedPreferences("invoices", Activity.MODE_PRIVATE);
		auth = FirebaseAuth.getInstance();
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// A new invoice goes in at index 0, so the list stays newest first and every older
				// record moves up one index.
				if (position == -1) {
					inv = new HashMap<>();
					inv.put("invoicenumber", invoicenumber.getText().toString());
					inv.put("add1", myaddress1.getText().toString());
					inv.put("add2", myaddress2.getText().toString());
					inv.put("add3", myaddress3.getText().toString());
					inv.put("dd", day.getText().toString());
					inv.put("mm", month.getText().toString());
					inv.put("yyyy", year.getText().toString());
					inv.put("customername", customername.getText().toString());
					inv.put("cadd1", cusaddress1.getText().toString());
					inv.put("cadd2", cusaddress2.getText().toString());
					inv.put("cadd3", cusadress3.getText().toString());
					inv.put("orderdescription", orderdescription.getText().toString());
					inv.put("desc1", description1.getText().toString());
					inv.put("desc2", description2.getText().toString());
					inv.put("desc3", description3.getText().toString());
					inv.put("desc4", description4.getText().toString());
					inv.put("amt1", amount1.getText().toString());
					inv.put("amt2", amount2.getText().toString());
					inv.put("amt3", amount3.getText().toString());
					inv.put("amt4", amount4.getText().toString());
					inv.put("subtotal", subtotal.getText().toString());
					// The "taxrate" key takes the taxrate field, which _compute fills with the
					// computed tax amount, while the "tax" key takes edittext26, the percentage
					// the user typed.
					inv.put("taxrate", taxrate.getText().toString());
					inv.put("extraamount", extraamount.getText().toString());
					inv.put("invoicetotal", invoicetotal.getText().toString());
					inv.put("paymentdetails", edittext25.getText().toString());
					inv.put("tax", edittext26.getText().toString());
					invoice.add(0, inv);
				}
				else {
					// The map at position is the same object held in the list, so updating its
					// keys in place is enough and nothing needs to be re-added.
					invoice.get((int)position).put("invoicenumber", invoicenumber.getText().toString());
					invoice.get((int)position).put("add1", myaddress1.getText().toString());
					invoice.get((int)position).put("add2", myaddress2.getText().toString());
					invoice.get((int)position).put("add3", myaddress3.getText().toString());
					invoice.get((int)position).put("dd", day.getText().toString());
					invoice.get((int)position).put("mm", month.getText().toString());
					invoice.get((int)position).put("yyyy", year.getText().toString());
					invoice.get((int)position).put("customername", customername.getText().toString());
					invoice.get((int)position).put("cadd1", cusaddress1.getText().toString());
					invoice.get((int)position).put("cadd2", cusaddress2.getText().toString());
					invoice.get((int)position).put("cadd3", cusadress3.getText().toString());
					invoice.get((int)position).put("orderdescription", orderdescription.getText().toString());
					invoice.get((int)position).put("desc1", description1.getText().toString());
					invoice.get((int)position).put("desc2", description2.getText().toString());
					invoice.get((int)position).put("desc3", description3.getText().toString());
					invoice.get((int)position).put("desc4", description4.getText().toString());
					invoice.get((int)position).put("amt1", amount1.getText().toString());
					invoice.get((int)position).put("amt2", amount2.getText().toString());
					invoice.get((int)position).put("amt3", amount3.getText().toString());
					invoice.get((int)position).put("amt4", amount4.getText().toString());
					invoice.get((int)position).put("subtotal", subtotal.getText().toString());
					invoice.get((int)position).put("taxrate", taxrate.getText().toString());
					invoice.get((int)position).put("extraamount", extraamount.getText().toString());
					invoice.get((int)position).put("invoicetotal", invoicetotal.getText().toString());
					invoice.get((int)position).put("paymentdetails", edittext25.getText().toString());
					invoice.get((int)position).put("tax", edittext26.getText().toString());
				}
				// The whole list is serialized again, not just the changed record; commit writes
				// synchronously, so the data is stored before finish closes the screen.
				invoices.edit().putString("allnotes", new Gson().toJson(invoice)).commit();
				finish();
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Export is gated only on whether Firebase has a current user; nothing else about
				// the account is checked.
				if (FirebaseAuth.getInstance().getCurrentUser() == null) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please log-in to use this feature");
				}
				else {
					try {
						// create a new document
						PdfDocument document = new PdfDocument();
						// create a page description
						PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(linear2.getWidth(), linear2.getHeight(), 1).create();
						// start a page
						PdfDocument.Page page = document.startPage(pageInfo);
						Canvas canvas = page.getCanvas();
						Paint paint = new Paint();
						canvas.drawPaint(paint);
						
						// Draws linear2 and all of its child views onto the page canvas, so the
						// PDF holds what the form shows, including typed values.
						linear2.draw(canvas);
						// finish the page
						document.finishPage(page);
						
						// The PDF is named after the customer, as
						// <storage>/BusinessBuilderApp/Invoices/<name>.pdf, so invoices with the
						// same customer name write to the same file. Only the name's last path
						// segment is used, so the file stays in the Invoices folder.
						path = FileUtil.getExternalStorageDir().concat("/".concat("BusinessBuilderApp".concat("/".concat("Invoices".concat("/".concat(new File(customername.getText().toString()).getName().concat(".pdf")))))));
						FileUtil.writeFile((path), "");
						File fl = new File(path);
						FileOutputStream fos = new FileOutputStream(fl);
						OutputStreamWriter oos = new OutputStreamWriter(fos);
						// The PDF bytes go through fos directly; the document is closed after
						// writing so its resources are released before the streams close.
						document.writeTo(fos);
						// close the document
						document.close();
						oos.close();
						fos.close();
						Toast.makeText(getBaseContext(), "File Saved", Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		textview22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens LandingpageActivity on top of this screen; this screen is not finished, so
				// back returns to the unsaved form.
				voi.setClass(getApplicationContext(), LandingpageActivity.class);
				startActivity(voi);
			}
		});
		
		edittext26.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				// Text with no digit yet (empty, or a lone ".") counts as a rate of 0, so clearing
				// the field still updates the totals.
				if (edittext26.getText().toString().matches(".*\\d.*")) {
					// Any text with at least one digit goes to Double.parseDouble, so "12.5"
					// becomes 12.5 and the totals follow on each keystroke.
					taxrat = Double.parseDouble(edittext26.getText().toString());
					_compute();
				}
				else {
					taxrat = 0;
					_compute();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		amount1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				// Text with no digit yet (empty, or a lone ".") counts as 0 for this line. _compute
				// adds the cached value, not the text.
				if (amount1.getText().toString().matches(".*\\d.*")) {
					a1 = Double.parseDouble(amount1.getText().toString());
					_compute();
				}
				else {
					a1 = 0;
					_compute();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		amount2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				// Same digit test as amount1; the parsed value is cached in a2 for _compute.
				if (amount2.getText().toString().matches(".*\\d.*")) {
					a2 = Double.parseDouble(amount2.getText().toString());
					_compute();
				}
				else {
					a2 = 0;
					_compute();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		amount3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				// Same digit test as amount1; the parsed value is cached in a3.
				if (amount3.getText().toString().matches(".*\\d.*")) { 
					a3 = Double.parseDouble(amount3.getText().toString());
					_compute();
				}
				else {
					a3 = 0;
					_compute();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		amount4.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				// Same digit test as amount1; the parsed value is cached in a4.
				if (amount4.getText().toString().matches(".*\\d.*")) {
					a4 = Double.parseDouble(amount4.getText().toString());
					_compute();
				}
				else {
					a4 = 0;
					_compute();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		extraamount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSeqStr = _charSeq.toString();
				// The extra amount is added after tax in _compute, so it is never taxed; with no
				// digit it counts as 0.
				if (extraamount.getText().toString().matches(".*\\d.*")) {
					othernum = Double.parseDouble(extraamount.getText().toString());
					_compute();
				}
				else {
					othernum = 0;
					_compute();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		invoicetotal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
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
		// Date fields default to today in zero-padded form, so the 5th day shows as 05; a loaded
		// record replaces them below.
		date = Calendar.getInstance();
		day.setText(new SimpleDateFormat("dd").format(date.getTime()));
		month.setText(new SimpleDateFormat("MM").format(date.getTime()));
		year.setText(new SimpleDateFormat("yyyy").format(date.getTime()));
		// Company details come from configuration with "" as the default, so an unset key leaves
		// the field empty.
		companyname.setText(configuration.getString("companyname", ""));
		myaddress1.setText(configuration.getString("address", ""));
		myaddress2.setText(configuration.getString("address1", ""));
		myaddress3.setText(configuration.getString("address2", ""));
		// An empty or absent "allnotes" leaves invoice as the empty list created with the field.
		if (!invoices.getString("allnotes", "").equals("")) {
			invoice = new Gson().fromJson(invoices.getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (!invoices.getString("pos", "").equals("")) {
			// "pos" is stored as text; its parsed value must be a valid index into the loaded list
			// for the lookups that follow.
			position = Double.parseDouble(invoices.getString("pos", ""));
			invoicenumber.setText(invoice.get((int)position).get("invoicenumber").toString());
			myaddress1.setText(invoice.get((int)position).get("add1").toString());
			myaddress2.setText(invoice.get((int)position).get("add2").toString());
			myaddress3.setText(invoice.get((int)position).get("add3").toString());
			day.setText(invoice.get((int)position).get("dd").toString());
			month.setText(invoice.get((int)position).get("mm").toString());
			year.setText(invoice.get((int)position).get("yyyy").toString());
			customername.setText(invoice.get((int)position).get("customername").toString());
			cusaddress1.setText(invoice.get((int)position).get("cadd1").toString());
			cusaddress2.setText(invoice.get((int)position).get("cadd2").toString());
			cusadress3.setText(invoice.get((int)position).get("cadd3").toString());
			orderdescription.setText(invoice.get((int)position).get("orderdescription").toString());
			description1.setText(invoice.get((int)position).get("desc1").toString());
			description2.setText(invoice.get((int)position).get("desc2").toString());
			description3.setText(invoice.get((int)position).get("desc3").toString());
			description4.setText(invoice.get((int)position).get("desc4").toString());
			// Setting each amount fires its watcher, so a1 to a4 are refreshed from the record and
			// _compute runs after each one.
			amount1.setText(invoice.get((int)position).get("amt1").toString());
			amount2.setText(invoice.get((int)position).get("amt2").toString());
			amount3.setText(invoice.get((int)position).get("amt3").toString());
			amount4.setText(invoice.get((int)position).get("amt4").toString());
			// These three stored values are shown only briefly: setting extraamount and edittext26
			// below fires their watchers, and _compute then rewrites subtotal, taxrate and
			// invoicetotal from the cached amounts and rate.
			subtotal.setText(invoice.get((int)position).get("subtotal").toString());
			taxrate.setText(invoice.get((int)position).get("taxrate").toString());
			extraamount.setText(invoice.get((int)position).get("extraamount").toString());
			invoicetotal.setText(invoice.get((int)position).get("invoicetotal").toString());
			edittext25.setText(invoice.get((int)position).get("paymentdetails").toString());
			edittext26.setText(invoice.get((int)position).get("tax").toString());
		}
		else {
			// -1 tells the save handler to insert a new record instead of updating one.
			position = -1;
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	private void _compute() {
		// Worked example: amounts 100, 50, 0 and 0 with a rate of 10 and an extra of 5 give subtot
		// 150, tax 0.1 × 150 = 15 and total 150 + 15 + 5 = 170.
		subtot = (a1 + a2) + (a3 + a4);
		subtotal.setText(String.valueOf(subtot));
		tax = (taxrat / 100) * subtot;
		// The taxrate field receives the tax amount, not the rate; in the example it shows "15.0".
		taxrate.setText(String.valueOf(tax));
		total = (subtot + tax) + othernum;
		invoicetotal.setText(String.valueOf(total));
		// Overrides the unformatted text set just above; DecimalFormat("0.00") uses the default
		// locale, so 170 shows as "170.00", or "170,00" where a comma is the decimal mark, while
		// subtotal and tax keep the String.valueOf form such as "150.0".
		invoicetotal.setText(new DecimalFormat("0.00").format(total));
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast through the application context.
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
		// Converts dp to pixels with the display density, so 16 on a density of 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Pixel width of the current display metrics, which changes with orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		// Pixel height of the current display metrics, which changes with orientation.
		return getResources().getDisplayMetrics().heightPixels;
	}
}
