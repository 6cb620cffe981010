package com.my.businessbuilder;

public class LoadingActivity extends PlainActivity {
}
