/*
 * Maps a reply whose reset_by_mobile_reponse object holds a boolean status and a msg.
 */
package com.mitanex.bbc.model;

/** 手机找回密码的返回（Gson） */
public class ResetMobile {
	/**
	 * Gson matches by field name, so this spelling must equal the key in the reply.
	 */
	private ResetByMobile reset_by_mobile_reponse;

	public ResetByMobile getReset_by_mobile_reponse() {
		return reset_by_mobile_reponse;
	}

	public static class ResetByMobile {
		private boolean status;
		private String msg;

		public boolean isStatus() {
			return status;
		}

		public String getMsg() {
			return msg;
		}
	}
}
