/*
 * An empty subclass of PlainActivity that adds no behaviour of its own.
 */
package com.my.businessbuilder;

public class StartActivity extends PlainActivity {
}
