package com.my.businessbuilder;

public class PromotionActivity extends PlainActivity {
}
