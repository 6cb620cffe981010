package com.my.businessbuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The to-do list from todo "allnotes", each with the status AddtodoActivity keeps under the
 * item's title. A row opens AddtodoActivity on its index (todo "pos"), add on a new item ("").
 */
public class TodolistActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	
	private ListView listview1;
	private Button add;
	
	/**
	 * One Intent is reused by both click handlers. setClass replaces its target each time, and it
	 * never carries extras.
	 */
	private Intent todointent = new Intent();
	private SharedPreferences todo;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.todolist);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		listview1 = (ListView) findViewById(R.id.listview1);
		add = (Button) findViewById(R.id.add);
		todo = getSharedPreferences("todo", Activity.MODE_PRIVATE);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
				// The index is stored as text; for example, the third row writes "2". commit
				// writes it synchronously before the next screen starts.
				todo.edit().putString("pos", String.valueOf(_position)).commit();
				todointent.setClass(getApplicationContext(), AddtodoActivity.class);
				startActivity(todointent);
			}
		});
		
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				todo.edit().putString("pos", "").commit();
				todointent.setClass(getApplicationContext(), AddtodoActivity.class);
				startActivity(todointent);
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// An empty "allnotes" is skipped. The adapter is left as it was, and Gson is never handed
		// an empty string.
		if (!todo.getString("allnotes", "").equals("")) {
			listmap = new Gson().fromJson(todo.getString("allnotes", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			// A new adapter is built over the freshly parsed list each time. getView reads this
			// same list through the listmap field.
			listview1.setAdapter(new Listview1Adapter(listmap));
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		}
	}
	
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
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
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// The recycled row is reused when the ListView passes one. Only a null row is
			// inflated, and it is inflated without a parent.
			if (_view == null) {
				_view = _inflater.inflate(android.R.layout.simple_list_item_2, null);
			}
			
			final TextView text1 = (TextView) _view.findViewById(android.R.id.text1);
			final TextView text2 = (TextView) _view.findViewById(android.R.id.text2);
			
			// Each stored item must have a "title" entry, or toString() on the missing value
			// throws.
			text1.setText(listmap.get(_position).get("title").toString());
			// AddtodoActivity keeps the status under the item's title.
			text2.setText(todo.getString(listmap.get(_position).get("title").toString(), ""));
			
			return _view;
		}
	}
}
