/*
 * Shows the entries of a Template360VO as a vertical list, adding one TextItemView for each entry
 * whose name is not empty according to DisplayTextUtils.isNullOrEmpty.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.model.CharacterBaseData;
import cn.raldevex.mmbclient.model.Template360VO;

public class TextListView extends LinearLayout {

	private Context context;
	
	private LinearLayout container;
	
	private Template360VO itemList;
    
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param itemList
	 */
    public TextListView(Context context,Template360VO itemList) {
        super(context);
        this.itemList = itemList;
        this.context = context;
        initView();
        initListeners();
        buildItems();
    }
    private void initView() {
		inflate(context, R.layout.tip_layout3, this);
        container = (LinearLayout) findViewById(R.id.sdfg);
        container.setOrientation(LinearLayout.VERTICAL);
	}
    
    private void buildItems() {
		// A null template or list leaves the container empty.
		if(itemList ==null || itemList.getList()==null){
			return;
		}
		int itemCount = itemList.getList().size();
		for(int i=0;i< itemCount ;i++){
			// Entries with a null or empty name are skipped, so the view count can be lower than
			// the list size.
			if (!DisplayTextUtils.isNullOrEmpty(itemList.getList().get(i).getName()))
				container.addView(new TextItemView(context, itemList.getList().get(i)));
		}
	}
    
    private void initListeners() {
	}

}
