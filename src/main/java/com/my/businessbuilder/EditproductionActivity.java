package com.my.businessbuilder;

public class EditproductionActivity extends PlainActivity {
}
