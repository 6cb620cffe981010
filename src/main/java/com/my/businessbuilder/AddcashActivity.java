package com.my.businessbuilder;

public class AddcashActivity extends PlainActivity {
}
