/*
 * Bmob row of a question: its stem, an ordered list of options, the answer letters, an
 * explanation, the objectId of its owning chapter or category, a sort key, and counters for
 * attempts and wrong answers. It is Serializable, so a whole problem can travel in a Bundle or
 * Intent.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;
import java.io.Serializable;
import java.util.List;

/**
 * 试题
 */
public class problem extends BmobObject implements Serializable {
    /**
     * 题干
     */
    private String title;
    /**
     * 选项
     */
    private List<String> options;
    /**
     * 正确选项 A、B ...
     */
    private String answer;
    /**
     * 解析
     */
    private String analysis;
    /**
     * 所属章节或题库分类 objectId
     */
    private String chapterid;
    /**
     * 排序
     */
    private Integer orderby;
    /**
     * 作答次数
     */
    private Integer dosum;
    /**
     * 答错次数
     */
    private Integer wronsum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The options are an ordered list, so their order is the order in which they are stored.
     */
    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * The answer is letter text such as "A", not an index into options.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    /**
     * This one id field holds either a chapter objectId or a question-bank category objectId, so a
     * query on it matches both kinds of parent.
     */
    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public Integer getOrderby() {
        return orderby;
    }

    public void setOrderby(Integer orderby) {
        this.orderby = orderby;
    }

    /**
     * dosum and wronsum are Integers and can be null. A wrong rate needs both to be non-null and
     * dosum above zero; for example, 3 wrong out of 12 done gives 25%.
     */
    public Integer getDosum() {
        return dosum;
    }

    public void setDosum(Integer dosum) {
        this.dosum = dosum;
    }

    public Integer getWronsum() {
        return wronsum;
    }

    public void setWronsum(Integer wronsum) {
        this.wronsum = wronsum;
    }
}
