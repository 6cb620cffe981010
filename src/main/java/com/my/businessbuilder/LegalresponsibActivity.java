package com.my.businessbuilder;

public class LegalresponsibActivity extends PlainActivity {
}
