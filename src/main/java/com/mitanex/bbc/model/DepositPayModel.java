/*
 * Two public string fields, success and code, with no accessors or checks.
 */
package com.mitanex.bbc.model;

public class DepositPayModel {
	public String success;
	public String code;
}
