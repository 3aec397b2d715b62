/*
 * Bmob row of a learner's comment on a problem, holding its text, a zan count, and links to the
 * problem and to the writing MyUser. CommentItemAdapter shows the writer's username, the text and
 * the count.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;

/**
 * 考生评论
 */
public class comment extends BmobObject {
    /**
     * 内容
     */
    private String content;
    /**
     * 点赞数
     */
    private Integer zan;
    /**
     * 试题
     */
    private problem problem_id;
    /**
     * 评论人
     */
    private MyUser user_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * zan is an Integer, so it is null until it is set.
     */
    public Integer getZan() {
        return zan;
    }

    public void setZan(Integer zan) {
        this.zan = zan;
    }

    public problem getProblem_id() {
        return problem_id;
    }

    public void setProblem_id(problem problem_id) {
        this.problem_id = problem_id;
    }

    /**
     * CommentItemAdapter reads getUsername() from this value and skips that view when it is null.
     */
    public MyUser getUser_id() {
        return user_id;
    }

    public void setUser_id(MyUser user_id) {
        this.user_id = user_id;
    }
}
