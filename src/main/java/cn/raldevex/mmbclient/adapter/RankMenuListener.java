package cn.raldevex.mmbclient.adapter;

/**
 * 排行监听器
 *         
 */
public interface RankMenuListener {
    /**
     * 选择排序
     * 
     * @param order 排序方式
     * @param index 选中项下标
     */
    public void onSortSelected(int order, int index);
}
