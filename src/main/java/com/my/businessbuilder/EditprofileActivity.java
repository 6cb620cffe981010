/*
 * Shows and edits the signed-in user's profile. Fields are filled from the "configuration"
 * preferences and the Firebase account, and the update button writes them under
 * users/userprofile/<uid> in the Realtime Database. Startup runs onCreate, then initialize to bind
 * views and build every listener, then initializeLogic, either at once or after the
 * storage-permission callback. A picture picked from the gallery is shown and its path is kept in
 * imagepath, imagename and the "profilepic" preference. Upload sends that picture to Storage and
 * saves its download URL in profilepiclink and "profilepicurl", and delete removes the stored
 * object again. The preference files carry this state between these steps and into the next launch
 * of the screen.
 */
package com.my.businessbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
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
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * Profile editing screen. Its working state lives in the fields below and in two preference files:
 * "configuration" for profile values and "settings" for the language.
 */
public class EditprofileActivity extends AppCompatActivity {
	
	/**
	 * Request code sent with the picker intent; onActivityResult compares against it to know that
	 * the result is a picked picture.
	 */
	public final int REQ_CD_PROPIC = 101;
	
	private Toolbar _toolbar;
	
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear4;
	private EditText username;
	private LinearLayout linear5;
	private LinearLayout linear13;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private LinearLayout linear8;
	private Spinner spinner1;
	private LinearLayout linear9;
	private EditText accountemail;
	private LinearLayout linear16;
	private EditText altemail;
	private LinearLayout linear10;
	private EditText phone;
	private LinearLayout linear11;
	private EditText whatsapp;
	private LinearLayout linear12;
	private EditText bio;
	private LinearLayout linear17;
	private EditText title;
	private Button update;
	private ImageView imageview1;
	private LinearLayout linear3;
	private Button upload;
	private TextView profilepiclink;
	private Button delete;
	private TextView usernameheader;
	private ImageView imageview2;
	private TextView dobheader;
	private ImageView imageview3;
	private EditText dd;
	private LinearLayout linear14;
	private EditText mm;
	private LinearLayout linear15;
	private EditText yyyy;
	private TextView sexheader;
	private ImageView imageview4;
	private CheckBox female;
	private CheckBox male;
	private CheckBox unspecified;
	private TextView sex;
	private TextView countryheader;
	private ImageView imageview5;
	private TextView accemailheader;
	private ImageView imageview6;
	private TextView altemailheader;
	private ImageView imageview9;
	private TextView phoneheader;
	private ImageView imageview7;
	private TextView whatsappconheader;
	private ImageView imageview8;
	private TextView bioheader;
	private TextView jobdescrheader;
	
	/**
	 * Preferences file that this screen reads at startup ("username", "email", "country", "phone")
	 * and writes picture state to: "profilepic" holds the local file path and "profilepicurl"
	 * holds the uploaded copy's download URL.
	 */
	private SharedPreferences configuration;
	private FirebaseAuth auth;
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private OnCompleteListener<Void> _auth_reset_password_listener;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	
	/**
	 * Set to 1 once a picture has been picked in this activity instance; upload does nothing while
	 * it is still 0.
	 */
	private double image = 0;
	/**
	 * Last path segment of imagepath, used as the object name under users/profilepictures, so two
	 * pictures with the same file name go to one storage object.
	 */
	private String imagename = "";
	/**
	 * Local file path of the first item returned by the picker.
	 */
	private String imagepath = "";
	/**
	 * One dialog builder shared by every help icon; each tap sets it up again before showing.
	 */
	private AlertDialog.Builder info;
	private OnCompleteListener<Uri> _profileimages_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _profileimages_download_success_listener;
	private OnSuccessListener _profileimages_delete_success_listener;
	private OnProgressListener<UploadTask.TaskSnapshot> _profileimages_upload_progress_listener;
	private OnProgressListener<FileDownloadTask.TaskSnapshot> _profileimages_download_progress_listener;
	private OnFailureListener _profileimages_failure_listener;
	
	/**
	 * Key/value map sent with updateChildren; it is rebuilt from the visible fields on every
	 * update tap.
	 */
	private HashMap<String, Object> preferences = new HashMap<>();
	/**
	 * Spinner entries. A spinner position is used directly as an index into this list, both when
	 * saving and when restoring the country.
	 */
	private ArrayList<String> countries = new ArrayList<>();
	private Calendar date = Calendar.getInstance();
	/**
	 * Storage folder that holds uploaded profile pictures, one object per imagename.
	 */
	private StorageReference profileimages = _firebase_storage.getReference("users/profilepictures");
	/**
	 * Database node with one child per account, keyed by the Firebase uid.
	 */
	private DatabaseReference users = _firebase.getReference("users/userprofile");
	private ChildEventListener _users_child_listener;
	
	/**
	 * Picker intent for images. It allows multiple selection, but onActivityResult keeps only the
	 * first item.
	 */
	private Intent propic = new Intent(Intent.ACTION_GET_CONTENT);
	/**
	 * Second preferences file, read here only for its "language" value.
	 */
	private SharedPreferences settings;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize, because every findViewById call there
		// depends on it.
		setContentView(R.layout.editprofile);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// If either storage permission is missing, both are requested with code 1000 and
		// initializeLogic waits for onRequestPermissionsResult; otherwise it runs right away.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		// Runs initializeLogic for request 1000 whatever the grant results are, so the fields are
		// filled even when the user refuses.
		switch (_requestCode) {
			case 1000:
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Binds the views, opens both preference files, sets up the picker intent and creates every
	 * listener. It loads no profile values into the fields; that is initializeLogic's job, which
	 * runs afterwards.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The toolbar's up arrow calls onBackPressed, so it behaves like the system back key.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				onBackPressed();
			}
		});
		
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		username = (EditText) findViewById(R.id.username);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		accountemail = (EditText) findViewById(R.id.accountemail);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		altemail = (EditText) findViewById(R.id.altemail);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		phone = (EditText) findViewById(R.id.phone);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		whatsapp = (EditText) findViewById(R.id.whatsapp);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		bio = (EditText) findViewById(R.id.bio);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		title = (EditText) findViewById(R.id.title);
		update = (Button) findViewById(R.id.update);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		upload = (Button) findViewById(R.id.upload);
		profilepiclink = (TextView) findViewById(R.id.profilepiclink);
		delete = (Button) findViewById(R.id.delete);
		usernameheader = (TextView) findViewById(R.id.usernameheader);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		dobheader = (TextView) findViewById(R.id.dobheader);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		dd = (EditText) findViewById(R.id.dd);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		mm = (EditText) findViewById(R.id.mm);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		yyyy = (EditText) findViewById(R.id.yyyy);
		sexheader = (TextView) findViewById(R.id.sexheader);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		female = (CheckBox) findViewById(R.id.female);
		male = (CheckBox) findViewById(R.id.male);
		unspecified = (CheckBox) findViewById(R.id.unspecified);
		sex = (TextView) findViewById(R.id.sex);
		countryheader = (TextView) findViewById(R.id.countryheader);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		accemailheader = (TextView) findViewById(R.id.accemailheader);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		altemailheader = (TextView) findViewById(R.id.altemailheader);
		imageview9 = (ImageView) findViewById(R.id.imageview9);
		phoneheader = (TextView) findViewById(R.id.phoneheader);
		imageview7 = (ImageView) findViewById(R.id.imageview7);
		whatsappconheader = (TextView) findViewById(R.id.whatsappconheader);
		imageview8 = (ImageView) findViewById(R.id.imageview8);
		bioheader = (TextView) findViewById(R.id.bioheader);
		jobdescrheader = (TextView) findViewById(R.id.jobdescrheader);
		configuration = getSharedPreferences("configuration", Activity.MODE_PRIVATE);
		auth = FirebaseAuth.getInstance();
		info = new AlertDialog.Builder(this);
		propic.setType("image/*");
		// With multiple selection allowed, the result may come back as a ClipData with several
		// items instead of a single data Uri.
		propic.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// A fresh map is built from the visible fields. updateChildren changes only these
				// keys under the uid node, and any other children of that node stay as they were.
				preferences = new HashMap<>();
				preferences.put("nickname", username.getText().toString());
				preferences.put("jobtitle", title.getText().toString());
				preferences.put("bio", bio.getText().toString());
				// Joins day, month and year with dashes. For example, "05", "03" and "1990" give
				// "05-03-1990", and three empty boxes give "--".
				preferences.put("dateofbirth", dd.getText().toString().concat("-".concat(mm.getText().toString().concat("-".concat(yyyy.getText().toString())))));
				// Gender is read from the sex label, which the three checkbox listeners keep in
				// step, not from the boxes themselves.
				preferences.put("gender", sex.getText().toString());
				// Position 0 is "Select country", so saving without choosing a country stores that
				// text as the country.
				preferences.put("country", countries.get(spinner1.getSelectedItemPosition()));
				preferences.put("email", accountemail.getText().toString());
				preferences.put("alt_email", altemail.getText().toString());
				preferences.put("phone", phone.getText().toString());
				preferences.put("mobile", whatsapp.getText().toString());
				preferences.put("userprofilepic", profilepiclink.getText().toString());
				// All four custom fields are written as empty strings on every update, replacing
				// whatever they held before.
				preferences.put("customfield", "");
				preferences.put("customfield2", "");
				preferences.put("customfield3", "");
				preferences.put("customfield4", "");
				// Requires a signed-in user, whose uid names the child. The write gets no
				// completion listener, so the message below appears once the write is started, not
				// when the server confirms it.
				users.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(preferences);
				preferences.clear();
				SketchwareUtil.showMessage(getApplicationContext(), "Your profile has been updated");
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The chosen picture comes back in onActivityResult under REQ_CD_PROPIC.
				startActivityForResult(propic, REQ_CD_PROPIC);
			}
		});
		
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Uses imagepath and imagename from the last picture picked in this activity
				// instance. Both start empty, so nothing is uploaded until a picture is picked
				// (image is 1). After the upload, a second task asks for the object's download URL,
				// and that URL, or the upload's failure, is what reaches the complete listener.
				if (image == 1) {
					profileimages.child(imagename).putFile(Uri.fromFile(new File(imagepath))).addOnFailureListener(_profileimages_failure_listener).addOnProgressListener(_profileimages_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
						@Override
						public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
							// Rethrowing makes the chained Uri task fail with the upload's own
							// exception, so the complete listener sees isSuccessful() as false and
							// asks for no URL.
							if (!task.isSuccessful()) {
								throw task.getException();
							}
							return profileimages.child(imagename).getDownloadUrl();
						}}).addOnCompleteListener(_profileimages_upload_success_listener);
				}
			}
		});
		
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// An empty link means nothing uploaded is on record, so there is no storage URL to
				// resolve into a reference.
				if (!profilepiclink.getText().toString().equals("")) {
					// getReferenceFromUrl turns the saved download URL back into a storage
					// reference. If the delete fails, the shared failure listener shows the error
					// message.
					_firebase_storage.getReferenceFromUrl(profilepiclink.getText().toString()).delete().addOnSuccessListener(_profileimages_delete_success_listener).addOnFailureListener(_profileimages_failure_listener);
					// Clears the local picture path here; the success listener clears
					// "profilepicurl" and the link once the object is gone.
					configuration.edit().putString("profilepic", "").commit();
				}
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each tap overwrites the title, message and button of the shared builder and then
				// creates a new dialog from it. The empty button handler only lets the dialog
				// close.
				info.setTitle("About usernames");
				info.setMessage("Your username will be used for communication with us as well as other members of the Business Builder app community. This can be your own name, your company name or brandname. Avoid using derogatory, offensive words or names that infringe any copyright laws.");
				info.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				info.create().show();
			}
		});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				info.setTitle("Date of birth");
				info.setMessage("Some products target specific demographics such as the youth or elderly. Your age will not be made public.");
				info.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				info.create().show();
			}
		});
		
		dd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				info.setTitle("Why we have asked you to specify your sex");
				info.setMessage("Some programs are specifically aimed at empowering women. Providing this information will help us provide you with any relevant information such as funding opportunities and targeted communication. We respect your right to privacy and gender. ");
				info.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				info.create().show();
			}
		});
		
		// Checking a box clears the other two and writes its label to sex; unchecking it empties
		// sex, so the saved gender is the checked box's label, or "" when none is checked.
		female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				final boolean _isChecked = _param2;
				// Setting a box to the state it already has does not notify the listener again, so
				// this call does not loop.
				female.setChecked(_param2);
				if (_param2) {
					// Unchecking the other boxes runs their listeners, which set sex to "". The
					// label is written after those calls, so it wins. For example, with Male
					// checked, tapping Female runs male's listener (sex becomes "") and then sets
					// sex to "Female".
					male.setChecked(false);
					unspecified.setChecked(false);
					sex.setText("Female");
				}
				else {
					sex.setText("");
				}
			}
		});
		
		male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				final boolean _isChecked = _param2;
				male.setChecked(_param2);
				if (_param2) {
					// Same order as in the female listener: the other boxes are cleared first, so
					// their listeners' "" is replaced by "Male".
					female.setChecked(false);
					unspecified.setChecked(false);
					sex.setText("Male");
				}
				else {
					sex.setText("");
				}
			}
		});
		
		unspecified.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				final boolean _isChecked = _param2;
				unspecified.setChecked(_param2);
				if (_param2) {
					// Clears the two gendered boxes before writing the label, so "Unspecified" is
					// the last text written to sex.
					female.setChecked(false);
					male.setChecked(false);
					sex.setText("Unspecified");
				}
				else {
					sex.setText("");
				}
			}
		});
		
		imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				info.setTitle("About country information");
				info.setMessage("Our goal is to help you grow your business. This involves partnering with organisations such as banks, donor organisations and governments. This information helps us provide you with relevant information as well as to identify potential partners for your organisation as well as any specific opportunities within that country. It also helps us to improve our policies to comply with the laws of that country.");
				info.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				info.create().show();
			}
		});
		
		imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				info.setTitle("Account Email");
				info.setMessage("This is the email that you used to sign up to the Business Builder App. This cannot be changed as it is attached to your account.");
				info.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				info.create().show();
			}
		});
		
		imageview9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				info.setTitle("Alternative Email");
				info.setMessage("If you want to use a different email for your activities within the Business Builder community add that one here. This will appear in invoices, quotations and status updates");
				info.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				info.create().show();
			}
		});
		
		imageview8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				info.setTitle("WhatsApp contact");
				info.setMessage("This contact will be used mainly for messaging purposes within the app and Business Builder community.");
				info.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				info.create().show();
			}
		});
		
		_profileimages_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				
			}
		};
		
		_profileimages_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				
			}
		};
		
		_profileimages_upload_success_listener = new OnCompleteListener<Uri>() {
			@Override
			public void onComplete(Task<Uri> task) {
				// The download URL becomes both the visible link and "profilepicurl".
				// initializeLogic prefers that URL over the local "profilepic" path on the next
				// load. A failed upload is told by the failure listener.
				if (task.isSuccessful()) {
					final String _downloadUrl = task.getResult().toString();
					profilepiclink.setText(_downloadUrl);
					configuration.edit().putString("profilepicurl", _downloadUrl).commit();
					SketchwareUtil.showMessage(getApplicationContext(), "Your profile pic has been updated");
				}
			}
		};
		
		_profileimages_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot _param1) {
				final long _totalByteCount = _param1.getTotalByteCount();
				
			}
		};
		
		// Runs once the storage object is gone. The delete button's visibility is not changed
		// here; only initializeLogic sets it.
		_profileimages_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
				profilepiclink.setText("");
				configuration.edit().putString("profilepicurl", "").commit();
			}
		};
		
		// Shared by the upload and delete chains; shows the exception's message to the user.
		_profileimages_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				final String _message = _param1.getMessage();
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
		
		_users_child_listener = new ChildEventListener() {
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
		// Registered on the whole users/userprofile node; onDestroy removes the same listener
		// object.
		users.addChildEventListener(_users_child_listener);
		
		_auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				
			}
		};
	}
	
	/**
	 * Order matters here. _language runs first and may empty the text fields. _countryselection
	 * then fills the list before spinner1.setSelection indexes into it. Only after that are the
	 * saved values written, so they replace whatever _language put in username, the two email
	 * fields and phone. The whatsapp, bio, title and date boxes are not loaded here.
	 */
	private void initializeLogic() {
		_language();
		_countryselection();
		username.setText(configuration.getString("username", ""));
		// The account email comes from the signed-in Firebase user, not from preferences.
		accountemail.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());
		altemail.setText(configuration.getString("email", ""));
		// indexOf finds the saved country only if it equals a list entry character for character,
		// the same string that update stored from countries.
		spinner1.setSelection(countries.indexOf(configuration.getString("country","")));
		profilepiclink.setText(configuration.getString("profilepicurl", ""));
		phone.setText(configuration.getString("phone", ""));
		// Picture source in order of preference: the uploaded URL loaded with Glide, then the
		// local path decoded through FileUtil at 1024 by 1024, then the default drawable.
		if (!configuration.getString("profilepicurl", "").equals("")) {
			Glide.with(getApplicationContext()).load(Uri.parse(configuration.getString("profilepicurl", ""))).into(imageview1);
		}
		else {
			if (!configuration.getString("profilepic", "").equals("")) {
				imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(configuration.getString("profilepic", ""), 1024, 1024));
			}
			else {
				imageview1.setImageResource(R.drawable.person_20200320194026);
			}
		}
		// Delete is hidden only when there is neither an uploaded link nor a local path. For
		// example, a picture picked but never uploaded keeps the button visible, but the delete
		// tap acts only when the link is non-empty.
		if (profilepiclink.getText().toString().equals("") && configuration.getString("profilepic", "").equals("")) {
			delete.setVisibility(View.GONE);
		}
		else {
			delete.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_PROPIC:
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
				// Marks a picture as picked so that upload may run. The same path is saved as
				// "profilepic", so the next launch can show it before any upload.
				image = 1;
				imagepath = _filePath.get(0);
				// For example, "/storage/emulated/0/DCIM/a.jpg" gives "a.jpg", which becomes the
				// object name used by upload.
				imagename = Uri.parse(imagepath).getLastPathSegment();
				imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(imagepath, 1024, 1024));
				configuration.edit().putString("profilepic", _filePath.get(0)).commit();
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with addChildEventListener in initialize, so the database stops calling into this
		// activity once it is destroyed.
		users.removeEventListener(_users_child_listener);
	}
	
	/**
	 * Fills countries with "Select country" at index 0 and then one entry per country, and binds
	 * the list to spinner1. The strings are stored exactly as written here, and those exact
	 * strings are what update saves and initializeLogic looks up with indexOf.
	 */
	private void _countryselection() {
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
		// The adapter uses this same list object, so spinner position n shows countries.get(n).
		spinner1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, countries));
	}
	
	/**
	 * Compares the "language" setting against four exact values. Any other value, including the
	 * empty default, leaves the title and the layout texts unchanged. "English" only sets the
	 * title. The other three also translate headers, checkbox labels and buttons, and reset
	 * several text fields, which initializeLogic then partly refills.
	 */
	private void _language() {
		if (settings.getString("language", "").equals("English")) {
			//English
			setTitle("Account ID: ".concat(FirebaseAuth.getInstance().getCurrentUser().getUid()));
		}
		if (settings.getString("language", "").equals("French")) {
			//French
			setTitle("ID de compte: ".concat(FirebaseAuth.getInstance().getCurrentUser().getUid()));
			countryheader.setText("De campagne");
			accemailheader.setText("Email de compte");
			altemailheader.setText("Email alternatif");
			phoneheader.setText("Téléphone fixe");
			whatsappconheader.setText("Numéro de WhatsApp");
			bioheader.setText("Brève description");
			jobdescrheader.setText("Profession");
			sexheader.setText("Le sexe");
			usernameheader.setText("Nom de l'utilisateur");
			dobheader.setText("Date de naissance");
			female.setText("Femme");
			male.setText("Mâle");
			unspecified.setText("Non spécifié");
			update.setText("Mise à jour");
			upload.setText("Télécharger");
			delete.setText("Supprimer");
			username.setText("");
			accountemail.setText("");
			altemail.setText("");
			phone.setText("");
			whatsapp.setText("");
			bio.setText("");
			title.setText("");
			mm.setText("");
			yyyy.setText("");
			sex.setText("");
		}
		if (settings.getString("language", "").equals("Deutsche")) {
			//German
			setTitle("Konto-ID: ".concat(FirebaseAuth.getInstance().getCurrentUser().getUid()));
			countryheader.setText("Land");
			accemailheader.setText("Konto-E-Mail");
			altemailheader.setText("Alternative E-Mail");
			phoneheader.setText("Telefon");
			whatsappconheader.setText("WhatsApp-Nummer");
			bioheader.setText("Kurze Beschreibung");
			jobdescrheader.setText("Titel");
			sexheader.setText("Geschlecht");
			usernameheader.setText("Benutzername");
			dobheader.setText("Geburtstag");
			female.setText("Weiblich");
			male.setText("Männlich");
			unspecified.setText("Nicht spezifiziert");
			update.setText("Aktualisieren");
			upload.setText("Hochladen");
			delete.setText("Löschen");
			username.setText("Supprimer");
			accountemail.setText("");
			altemail.setText("");
			phone.setText("");
			whatsapp.setText("");
			bio.setText("");
			title.setText("");
			mm.setText("");
			yyyy.setText("");
			sex.setText("");
		}
		if (settings.getString("language", "").equals("Español")) {
			//Spanish
			setTitle("ID de cuenta: ".concat(FirebaseAuth.getInstance().getCurrentUser().getUid()));
			countryheader.setText("País");
			accemailheader.setText("Correo electrónico de cuenta");
			altemailheader.setText("Correo electrónico alternativo");
			phoneheader.setText("Teléfono");
			whatsappconheader.setText("Número de whatsapp");
			bioheader.setText("Breve descripción");
			jobdescrheader.setText("Título de trabajo");
			usernameheader.setText("Nombre de usuario");
			sexheader.setText("Género");
			dobheader.setText("Fecha de nacimiento");
			female.setText("Femenino");
			male.setText("Varón");
			unspecified.setText("Sin especificar");
			update.setText("Actualización");
			upload.setText("Subir");
			delete.setText("Borrar");
			username.setText("");
			accountemail.setText("");
			altemail.setText("");
			phone.setText("");
			whatsapp.setText("");
			bio.setText("");
			title.setText("");
			mm.setText("");
			yyyy.setText("");
			sex.setText("");
		}
	}
	
	/**
	 * Shows the given text as a short toast.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills the array with [x, y] relative to the window; index 0 is x.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		// Same lookup as getLocationX; index 1 is y.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// The range is inclusive at both ends. For example, min 3 and max 5 give nextInt(3), which
		// is 0 to 2; adding 3 gives 3 to 5. max must not be below min, or nextInt gets a
		// non-positive bound and throws.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		// Keeps only positions whose flag is true, as doubles. For example, {1: true, 4: false, 6:
		// true} gives [1.0, 6.0].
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
		// Converts dp to pixels with the display density. For example, 16 at density 2.0 gives
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Current display width in pixels, taken from the resources' display metrics.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		// Current display height in pixels, taken from the same metrics.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
