/*
 * Handles a tap on one buy-history tile, keeping a single selected goods id in
 * BuyHistoryValidateFragment.selectedGoodsId. A failed tile (checked 2) restarts its image
 * download; tapping the goods already selected does nothing; otherwise every non-failed item is
 * reset to 0, the tapped one set to 1 and its id stored. The adapter then redraws, and any
 * exception is only printed.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;

import cn.raldevex.mmbclient.order.BuyHistoryValidateFragment;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.model.BuyHistoryItemVO;

class PositionClickListener implements View.OnClickListener {
	final BuyHistoryAdapter adapter;
	final int position;
	final ImageViewHolder holder;

	PositionClickListener(BuyHistoryAdapter adapter,int position,ImageViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try {
			LogUtil.logDebugTagged("m3", "before---------->"+"position:"+position+"  mCheckedId:"+BuyHistoryValidateFragment.selectedGoodsId);
			
			if(adapter.items!=null && adapter.items.size()>0){
				BuyHistoryItemVO buyHistoryItem = adapter.items.get(position);
				int goodsId = buyHistoryItem.goodsId;
				if(buyHistoryItem.checked==2){//以前失败的，现在重新加载
					String goodsImgUrl = buyHistoryItem.imgUrl;
					adapter.imageLoader.loadImage(goodsImgUrl,holder.goodsImage, holder.maskImage);
					LogUtil.logDebugTagged("m3", "重新加载时---------->buyHistoryItem:"+buyHistoryItem);
				}else{
					if(goodsId==BuyHistoryValidateFragment.selectedGoodsId){
						//这次不进行操作，继续展示上次保存的
						LogUtil.logDebugTagged("m3","-------上次选中的是该商品不进行操作--------");
						return;
					}else{//上次没有点选过
						// Failed items keep state 2 so a later tap can still retry them.
						for(BuyHistoryItemVO tem: adapter.items){//避免上次选中的没被处理
							if(tem.checked!=2){
								tem.checked = 0;
							}
						}
						buyHistoryItem.checked = 1;
						BuyHistoryValidateFragment.selectedGoodsId = goodsId;
					}
				}
				adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
