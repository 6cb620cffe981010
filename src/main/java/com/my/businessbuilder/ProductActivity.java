package com.my.businessbuilder;

public class ProductActivity extends PlainActivity {
}
