/*
 * Empty adapter class with no fields, only a no-argument constructor.
 */
package com.mitanex.bbc.adapter;

public class AddressAdapter {

	public AddressAdapter() {
	}
}
