package com.my.businessbuilder;

public class SignupActivity extends PlainActivity {
}
