package com.my.businessbuilder;

public class SettingsActivity extends PlainActivity {
}
