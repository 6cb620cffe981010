package com.my.businessbuilder;

/**
 * A screen that takes all its behaviour from PlainActivity, adding nothing.
 */
public class MenuActivity extends PlainActivity {
}
