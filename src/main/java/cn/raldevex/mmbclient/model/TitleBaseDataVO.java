/*
 * Holds a single serializable name string behind a getter and a setter, with a toString for
 * logging.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 标题名称
 * 
 */
public class TitleBaseDataVO implements Serializable {
    
    private String 	name;
    
    public String getName() {
		return name;
	}
    
    public void setName(String name) {
		this.name = name;
	}

	@Override
    public String toString() {
        return "TitleBaseDataVO [name=" + name + "]";
    }
    
}
