package com.my.businessbuilder;

public class UserdataActivity extends PlainActivity {
}
