package cn.raldevex.mmbclient.order;

/**
 * 加载数据接口适配
 *
 */
public interface LoadRequestListener {
    /**
     * 加载某页数据
     * 
     * @param type
     */
    public void requestLoad(int type);
}
