package com.my.businessbuilder;

public class ChecklistmenuActivity extends PlainActivity {
}
