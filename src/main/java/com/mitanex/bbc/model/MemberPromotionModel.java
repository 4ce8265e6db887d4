/*
 * Maps a reply whose member_promotions_get object holds headPic with its content, plus bonus,
 * m_name and m_email. The fields are private and have getters only, so a mapper must fill them by
 * reflection.
 */
package com.mitanex.bbc.model;

/** 会员推广信息（Gson） */
public class MemberPromotionModel {
	private MemberPromotions member_promotions_get;

	public MemberPromotions getMember_promotions_get() {
		return member_promotions_get;
	}

	/**
	 * Static nested, so an instance can be created without an outer object.
	 */
	public static class MemberPromotions {
		private HeadPic headPic;
		private String bonus;
		private String m_name;
		private String m_email;

		public HeadPic getHeadPic() {
			return headPic;
		}

		public String getBonus() {
			return bonus;
		}

		public String getM_name() {
			return m_name;
		}

		public String getM_email() {
			return m_email;
		}
	}

	public static class HeadPic {
		private String content;

		public String getContent() {
			return content;
		}
	}
}
