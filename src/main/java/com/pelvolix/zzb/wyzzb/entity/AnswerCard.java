/*
 * LitePal-stored entry for one question on an answer sheet: the problem id, its position, the
 * correct answer, the chosen answer and a status code. It is also Serializable, so a card can be
 * put into a Bundle or Intent as a serializable extra.
 */
package com.pelvolix.zzb.wyzzb.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class AnswerCard extends DataSupport implements Serializable{
	/**
	 * Fixed version id; if fields change incompatibly while this value stays the same,
	 * deserializing older cards can fail.
	 */
	private static final long serialVersionUID = 1L;
	private  String  problemid;//题号
	private  int  index;//题号
	private  String  correcAnswer;//正确答案
	private  String mySelected;//选择的答案
	private  int  correctSelected;//是否正确：0没做 1错误 2正确
	private String chapterId;//章
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getCorrecAnswer() {
		return correcAnswer;
	}
	public void setCorrecAnswer(String correcAnswer) {
		this.correcAnswer = correcAnswer;
	}
	public String getMySelected() {
		return mySelected;
	}
	public void setMySelected(String mySelected) {
		this.mySelected = mySelected;
	}
	/**
	 * A card whose status was never set reads 0 here, which on the field's own scale means not yet
	 * answered.
	 */
	public int getCorrectSelected() {
		return correctSelected;
	}
	public String getChapterId() {
		return chapterId;
	}
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
	public void setCorrectSelected(int correctSelected) {
		this.correctSelected = correctSelected;
	}

	public String getProblemid() {
		return problemid;
	}

	public void setProblemid(String problemid) {
		this.problemid = problemid;
	}
}
