/*
 * Removes whatever object it is given from the grid's itemViews deque, so later refreshItems calls
 * skip it.
 */
package cn.raldevex.mmbclient.home;

class GridItemRemovalListener implements ResultCallback {
    final ProductGridView grid;

    GridItemRemovalListener(ProductGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onResult(Object obj) {
        // 如果加载完毕，就从child中移除
        if (grid.itemViews != null) {
            grid.itemViews.remove(obj);
        }
    }
}
