package com.xys.groupsoc.bean;

import java.io.Serializable;

/**
 * Serializable share parameters in public fields; title, content, imageUrl and url start as null.
 */
public class MultShareParam implements Serializable{
    //0：显示图片+文字；1：真文字+图片Logo；
    public int type;
    public String title;
    public String content;
    public String imageUrl;
    public String url;

    public MultShareParam(){
    }


}
