/*
 * Plain in-memory model of one course video card, with all nine values held as strings. It extends
 * no persistence class, and MySection wraps it as the item of a list section. Instances are
 * created only through the nine-argument constructor, and the setters can change any value
 * afterwards.
 */
package com.pelvolix.zzb.wyzzb.entity;

public class Video {


    private String  img;
    private String  name;
    private String  categoryid;
    private String  smalltite;
    private String  courseflag;
    private String  liveid;
    private String  isfree;
    private String  objectid;
    private String  goodid;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    /**
     * The getter and setter follow the field's spelling smalltite, while the constructor parameter
     * is spelled smalltitle.
     */
    public String getSmalltite() {
        return smalltite;
    }

    public void setSmalltite(String smalltite) {
        this.smalltite = smalltite;
    }

    public String getCourseflag() {
        return courseflag;
    }

    public void setCourseflag(String courseflag) {
        this.courseflag = courseflag;
    }



    /**
     * Parameters come in a different order from the fields: smalltitle third, courseflag fourth,
     * categoryid fifth, isfree sixth, liveid seventh, then objectid and goodid. Because all nine
     * are Strings, the compiler cannot catch swapped arguments, so callers must pass them in
     * exactly this order.
     */
    public Video(String img,String name,String smalltitle,String courseflag,String categoryid,String isfree,String liveid,String objectid,String goodid) {
        this.img = img;
        this.name = name;
        this.categoryid=categoryid;
        this.smalltite=smalltitle;
        this.courseflag=courseflag;
        this.liveid=liveid;
        this.isfree=isfree;
        this.objectid=objectid;
        this.goodid=goodid;

    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
