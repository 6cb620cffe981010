package com.my.businessbuilder;

public class FixedcostcalculatorActivity extends PlainActivity {
}
