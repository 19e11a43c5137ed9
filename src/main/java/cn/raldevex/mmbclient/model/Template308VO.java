/*
 * Serializable data for display template 308. It extends BaseVO and adds one picture entry.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 显示模板308的数据模型封装类
 * 
 */
public class Template308VO extends BaseVO implements Serializable {

    private BaseDataPictureVO data;

    public BaseDataPictureVO getData() {
        return data;
    }

    public void setData(BaseDataPictureVO data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Template308VO [data=" + data + "]";
    }

}
