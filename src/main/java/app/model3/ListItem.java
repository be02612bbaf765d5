/*
 * Base entry for grouped lists: each instance is either a header holding only text or an item
 * wrapping one value, chosen by which constructor a subclass calls.
 */
package app.model3;

import java.io.Serializable;

/**
 * 用于构建分组列表的实体 通常继承自本类. 这是一个抽象类.函数请查看里面的标注
 */
public abstract class ListItem<T> implements Serializable {
    /** 是否是header */
    public boolean isHeader = false;
    /** header 是显示的文字 */
    public String header;
    /** t 其他实体信息 */
    public T t;

    /** 用于构建headerItem的构造函数 */
    public ListItem(boolean isHeader, String text) {
        this.isHeader = isHeader;
        this.header = text;
        this.t = null;
    }

    /** 用于包裹指定类型内容的构造函数 */
    public ListItem(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
