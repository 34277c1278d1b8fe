/*
 * One entry of the shentoutiao list result. It holds a title, a description, picture and news
 * URLs, a commission rate, three long time values and an overdue flag. It is a plain mutable bean
 * with no validation, and each field starts as null, 0 or false until it is set.
 */
package com.telnenor.moon.network.api.domin;

import com.pnf.dex2jar2;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShenTouTiaoBO implements IMTOPDataObject{
	public ShenTouTiaoBO() {
		super();
	}

	private String title;
	private String desc;
	private String pictUrl;
	private String newsUrl;
	/**
	 * Kept as text, so no numeric parsing or rounding happens here.
	 */
	private String commissionRate;
	/**
	 * The time fields are raw longs; nothing here fixes their unit or checks that startTime comes
	 * before endTime.
	 */
	private long publishDate;
	private long startTime;
	private long endTime;
	/**
	 * Only stored; nothing here derives it from endTime or the current time.
	 */
	private boolean isOverDue;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getPictUrl() {
		return pictUrl;
	}
	public void setPictUrl(String pictUrl) {
		this.pictUrl = pictUrl;
	}
	public String getNewsUrl() {
		return newsUrl;
	}
	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}
	public String getCommissionRate() {
		return commissionRate;
	}
	public void setCommissionRate(String commissionRate) {
		this.commissionRate = commissionRate;
	}
	public long getPublishDate() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		return publishDate;
	}
	public void setPublishDate(long publishDate) {
		this.publishDate = publishDate;
	}
	public long getStartTime() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public boolean isOverDue() {
		return isOverDue;
	}
	public void setIsOverDue(boolean isOverDue) {
		this.isOverDue = isOverDue;
	}
	
}
