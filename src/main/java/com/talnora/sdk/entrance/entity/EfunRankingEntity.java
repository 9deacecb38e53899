/*
 * Holds the ranking type, template id and tag for a ranking request, all of which can be replaced
 * after construction.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunRankingType;

public final class EfunRankingEntity extends EfunSocialBaseEntity {

	private static final long serialVersionUID = 1L;

	private EfunRankingType rankingType;
	private String rankingTemplateId;
	private String rankingTag;

	public EfunRankingEntity(EfunRankingType rankingType, String rankingTemplateId,
			String rankingTag) {
		// This resolves to the one-string social base constructor, which chains to the
		// three-argument one. Image URL, height and width therefore all start null, and the base
		// entity receives null.
		super(null);
		this.rankingType = rankingType;
		this.rankingTemplateId = rankingTemplateId;
		this.rankingTag = rankingTag;
	}

	public String getRankingTag() {
		return rankingTag;
	}

	public String getRankingTemplateId() {
		return rankingTemplateId;
	}

	public EfunRankingType getRankingType() {
		return rankingType;
	}

	public void setRankingTag(String rankingTag) {
		this.rankingTag = rankingTag;
	}

	public void setRankingTemplateId(String rankingTemplateId) {
		this.rankingTemplateId = rankingTemplateId;
	}

	public void setRankingType(EfunRankingType rankingType) {
		this.rankingType = rankingType;
	}
}
