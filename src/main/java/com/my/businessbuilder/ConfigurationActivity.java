package com.my.businessbuilder;

public class ConfigurationActivity extends PlainActivity {
}
