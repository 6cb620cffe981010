/*
 * Adds nothing to PlainActivity: only the plain layout and an Up arrow that goes back.
 */
package com.my.businessbuilder;

public class PricelistActivity extends PlainActivity {
}
