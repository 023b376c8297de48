/*
 * Mutable holder for two URL strings, filled either by the two-argument constructor or by setters;
 * the no-argument constructor leaves both fields null.
 */
package com.cylafen.entity;

//此类不做非空判断，需要时在调用者进行判空操作
public class URLClass {
    private  String UIVIEW_URL;//添加显示项目的service地址
    private  String SEND_XML_URL;//上传资料的service地址

    public String getUIVIEW_URL() {
        return UIVIEW_URL;
    }

    public void setUIVIEW_URL(String UIVIEW_URL) {
        this.UIVIEW_URL = UIVIEW_URL;
    }

    public String getSEND_XML_URL() {
        return SEND_XML_URL;
    }

    public void setSEND_XML_URL(String SEND_XML_URL) {
        this.SEND_XML_URL = SEND_XML_URL;
    }

    public URLClass(String UIVIEW_URL, String SEND_XML_URL) {
        this.UIVIEW_URL = UIVIEW_URL;
        this.SEND_XML_URL = SEND_XML_URL;
    }

    public URLClass() {
    }
}
