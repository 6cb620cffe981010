package com.my.businessbuilder;

public class NotescategoryActivity extends PlainActivity {
}
