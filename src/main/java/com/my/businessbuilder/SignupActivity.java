/*
 * Sends a password reset email through Firebase Auth for the address typed into the field, and
 * shows the result in a toast. The button handler refuses an empty field and otherwise starts the
 * request. The completion listener kept in a field then shows either a confirmation that names the
 * address or the failure's message.
 */
package com.my.businessbuilder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Password reset, opened by "Forgot password?" on the landing page: Firebase Auth mails a reset
 * link to the account's email, and the outcome is shown.
 */
public class SignupActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private TextView textview1;
	private EditText edittext1;
	private Button button1;
	
	private FirebaseAuth auth;
	/**
	 * This is assigned in initialize after the button's listener is set. The click handler only
	 * reads it when tapped, and by then it is in place.
	 */
	private OnCompleteListener<Void> _auth_reset_password_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.signup);
		// This runs before initialize, which calls FirebaseAuth.getInstance() and needs the
		// default Firebase app to be set up.
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		linear1 = findViewById(R.id.linear1);
		textview1 = findViewById(R.id.textview1);
		edittext1 = findViewById(R.id.edittext1);
		button1 = findViewById(R.id.button1);
		auth = FirebaseAuth.getInstance();
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Only an exactly empty string is refused here. Any other text is passed to
				// Firebase unchanged.
				if (edittext1.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please enter your email");
				}
				else {
					// Passing the activity scopes the listener to it, so the Tasks API drops the
					// callback once the activity stops.
					auth.sendPasswordResetEmail(edittext1.getText().toString()).addOnCompleteListener(SignupActivity.this, _auth_reset_password_listener);
				}
			}
		});
		
		_auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> _param1) {
				final boolean _success = _param1.isSuccessful();
				if (_success) {
					SketchwareUtil.showMessage(getApplicationContext(), "A password reset link has been sent to ".concat(edittext1.getText().toString()));
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), _param1.getException().getMessage());
				}
			}
		};
	}
}
