/*
 * Declares an empty class with no fields or methods.
 */
package com.mitanex.lib.Plugin;

public class X5WebPlugIn {
}
