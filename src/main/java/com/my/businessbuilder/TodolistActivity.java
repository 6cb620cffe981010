package com.my.businessbuilder;

public class TodolistActivity extends PlainActivity {
}
