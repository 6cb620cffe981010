/*
 * Inherits everything from PlainActivity and adds nothing: a plain layout with an Up arrow.
 */
package com.my.businessbuilder;

public class QuotationActivity extends PlainActivity {
}
