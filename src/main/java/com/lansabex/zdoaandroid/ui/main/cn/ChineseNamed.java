package com.lansabex.zdoaandroid.ui.main.cn;

import java.io.Serializable;

/**
 *
 * 提供中文内容（比如人名、地名，提供给搜索框）
 *<p>
 * 被搜索的实体类，如果内部存在中文，需要实现此接口
 */

public interface ChineseNamed extends Serializable {

    /**
     * 例如某个对象的某个字段存储了中文内容，该对象需要实现这个接口，
     * 此方法需要返回内容
     *
     * @return 这个对象的某个字段的中文内容
     */
    String chinese();
}
