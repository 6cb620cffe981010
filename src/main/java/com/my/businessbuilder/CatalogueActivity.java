/*
 * A screen that takes all its behaviour from PlainActivity, adding nothing.
 */
package com.my.businessbuilder;

public class CatalogueActivity extends PlainActivity {
}
