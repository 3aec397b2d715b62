/*
 * Bmob cloud record of user feedback: pointers to a MyUser and a problem, two free-text fields, an
 * optional image file and a list of tag strings. It is also declared Serializable.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

import java.io.Serializable;
import java.util.List;

public class feedback extends BmobObject implements Serializable {
	private MyUser user_id;
	private String feedback;
	private problem problem_id;
    private BmobFile feedbackimg;
    private List<String> tagcontent;
    private String content;

    /**
     * Returns the stored list itself; null when no tags were set.
     */
    public List<String> getTagcontent() {
        return tagcontent;
    }

    public void setTagcontent(List<String> tagcontent) {
        this.tagcontent = tagcontent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Saved as a pointer to the user record, not as a copy of the user.
     */
    public MyUser getUser_id() {
		return user_id;
	}

	public void setUser_id(MyUser user_id) {
		this.user_id = user_id;
	}

	public problem getProblem_id() {
		return problem_id;
	}

	public void setProblem_id(problem problem_id) {
		this.problem_id = problem_id;
	}

	public String getFeedback() {
		return feedback;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	/**
	 * Null when no image was attached.
	 */
	public BmobFile getFeedbackimg() {
		return feedbackimg;
	}
	public void setFeedbackimg(BmobFile feedbackimg) {
		this.feedbackimg = feedbackimg;
	}
}
