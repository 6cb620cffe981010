package com.my.businessbuilder;

public class PriceActivity extends PlainActivity {
}
