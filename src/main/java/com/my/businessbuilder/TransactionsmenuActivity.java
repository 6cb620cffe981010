package com.my.businessbuilder;

public class TransactionsmenuActivity extends PlainActivity {
}
