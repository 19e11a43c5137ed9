/*
 * Base class for the template models, adding a level value behind accessors and a public remark
 * field.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 基本class对象
 * 
 */
public class BaseVO implements Serializable {

    // 模板级别
    private int level;
    
    public String remark;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
