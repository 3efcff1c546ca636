package com.xys.groupsoc.bean;

/**
 * Plain holder with public fields that subclasses such as Label set directly.
 */
public class LabelSuper {
    /**
     * 	商品标签编码
     */
    public int id;
    /**
     * 	商品标签名称
     */
    public String value;
    /**
     *
     * 标签类型(1:能力标签 2:有趣商品 3:个人相册)
     */
    public int type;
}
