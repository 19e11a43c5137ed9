/*
 * Handles a tap on a row's check icon. It flips the item's notice flag, saves a deep copy of the
 * adapter's whole list in reverse order through the adapter's shared store, then adds the item to
 * price-drop tracking or removes it by goods id.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.GoodsPriceDownUtil;
import cn.raldevex.mmbclient.model.CollectInfoVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * 点击按钮的监听器
 */
class CollectClickListener implements OnClickListener {
	final CollectInfoVO item;
	final CollectListAdapter adapter;

	public CollectClickListener(CollectListAdapter adapter, CollectInfoVO item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		// 点击后更新状态，并添加或移除提醒。
		item.setNotice(item.isNotice() ? false : true);
		
		try {
			// 复制当前集合
			List<CollectInfoVO> items = new ArrayList<CollectInfoVO>();
			// The copy is built from adapter.items and saved through adapter.collectStore, which
			// CollectListAdapter.bindItem assigns each time a row is bound.
			items = (List)ClientUtils.deepCopy(adapter.items);
			
			// 倒序保存
			List<CollectInfoVO> items02 = new ArrayList<CollectInfoVO>();
			// The list is reversed before saving: for example, [A, B, C] is stored as [C, B, A].
			for (int i = items.size()-1; i >= 0; i--) {
				items02.add(items.get(i));
			}
			
			adapter.collectStore.saveObjectList(adapter.context, items02, "collect_sp");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// This step runs even if copying or saving threw, because those exceptions are only
		// printed, so tracking still follows the new flag.
		if (item.isNotice()) {
			GoodsPriceDownUtil.addCollect(adapter.context, item);
		} else {
			GoodsPriceDownUtil.removeCollect(adapter.context, item.getGoodsId());
		}
	}
}
