package com.my.businessbuilder;

public class UpdateprogressActivity extends PlainActivity {
}
