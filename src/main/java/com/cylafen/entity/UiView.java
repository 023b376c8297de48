/*
 * Serializable bean for one item shown in the UI, carrying identifiers, display strings and a
 * popularity value. Fields are set either all at once through the six-argument constructor or one
 * by one through setters. The numbers are boxed Integers, so each may be null, and unboxing one
 * without a check throws NullPointerException. The no-argument constructor leaves every field
 * null.
 */
package com.cylafen.entity;

import java.io.Serializable;

public class UiView implements Serializable{

    private Integer viewid;

    private  String icon;

    private  String title;

    private  Integer hot;//热度

    private  Integer scenesresourceid;//所属资源
    private  String details;

    public Integer getViewid() {
        return viewid;
    }

    public void setViewid(Integer viewid) {
        this.viewid = viewid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getHot() {
        return hot;
    }

    public void setHot(Integer hot) {
        this.hot = hot;
    }

    public Integer getScenesresourceid() {
        return scenesresourceid;
    }

    public void setScenesresourceid(Integer scenesresourceid) {
        this.scenesresourceid = scenesresourceid;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Arguments are stored as given, in declared field order, with no validation.
     */
    public UiView(Integer viewid, String icon, String title, Integer hot, Integer scenesresourceid, String details) {
        this.viewid = viewid;
        this.icon = icon;
        this.title = title;
        this.hot = hot;
        this.scenesresourceid = scenesresourceid;
        this.details = details;
    }

    public UiView() {
    }
}
