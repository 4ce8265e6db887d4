/*
 * Declares an empty ShareActivity class that has no members at all.
 */
package com.mitanex.bbc.ui;

public class ShareActivity {

}
