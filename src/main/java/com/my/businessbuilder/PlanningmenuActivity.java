package com.my.businessbuilder;

public class PlanningmenuActivity extends PlainActivity {
}
