/*
 * Feeds GoodsCommentsContentVO items to a list, one CustomEvaluateLayout per row, reusing recycled
 * rows and rebinding each one through bindData.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.raldevex.mmbclient.view.CustomEvaluateLayout;
import cn.raldevex.mmbclient.model.GoodsCommentsContentVO;

import java.util.List;

/**
 * 
 * @描述 : 商品评价
 */
public class EvaluateAdapter extends BaseAdapter {
	
	private List<GoodsCommentsContentVO> evaluations;
	private Context context;
	
	public EvaluateAdapter(Context context, List<GoodsCommentsContentVO> evaluations) {
		this.evaluations = evaluations;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if(evaluations != null && evaluations.size() > 0){
			count = evaluations.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the position itself boxed as an Integer rather than an
		// item.
		return evaluations != null ? evaluations.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CustomEvaluateLayout convertView = null;
		// A recycled view is assumed to be a CustomEvaluateLayout created by this adapter, so it
		// is cast and rebound instead of rebuilt.
		if(view != null){
			convertView = (CustomEvaluateLayout) view;
		}else{
			convertView = new CustomEvaluateLayout(context);
		}

		// getView is reached only when getCount is above zero, which requires a non-null list.
		convertView.bindData(evaluations.get(position),false);
		
		return convertView;
	}

}
