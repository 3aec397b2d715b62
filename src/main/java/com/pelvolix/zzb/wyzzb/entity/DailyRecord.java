/*
 * LitePal row holding a study position: the chapter, the index of the current question, a combined
 * category key and a creation time.
 */
package com.pelvolix.zzb.wyzzb.entity;

import java.util.Date;

import org.litepal.crud.DataSupport;

public class DailyRecord extends DataSupport {
	private String chapterId;//章
	private int Currentindex; //当前题目index，
	private String categoryid;// 科目id#章id
	private Date creattime;// 创建时间
	public String getChapterId() {
		return chapterId;
	}
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
	public int getCurrentindex() {
		return Currentindex;
	}
	public void setCurrentindex(int currentindex) {
		Currentindex = currentindex;
	}
	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	/**
	 * Null until setCreattime is called; LitePal stores the Date value as a date column.
	 */
	public Date getCreattime() {
		return creattime;
	}
	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}
	
}
