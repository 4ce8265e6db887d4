/*
 * Serializable wrapper whose only state is a ThirdInfoModel, read and replaced through getInfo and
 * setInfo.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class ThirdLogin implements Serializable
{
	private static final long serialVersionUID = -8053454852156696592L;

	private ThirdInfoModel info;

	public ThirdInfoModel getInfo() {
		return info;
	}

	public void setInfo(ThirdInfoModel info) {
		this.info = info;
	}
}
