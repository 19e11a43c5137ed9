/*
 * Shows a list of saved addresses, one row per AddressDetailVO. getView inflates or reuses a row
 * and keeps its views in a GridViewHolder stored as the row tag. bindItem then fills in the name,
 * phone, address text and icons from the shared BitmapResourceCache, and applyItemLayout sets
 * scaled sizes. The adapter itself handles clicks on three regions of each row. Each region's tag
 * holds the row position, and onClick picks by view id: a delete confirmation dialog, a callback
 * to the registered OnSuggestClickListener, or the address editor. While offline, clicks only show
 * a toast.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.view.SelectImageView;
import cn.raldevex.mmbclient.model.AddressDetailVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter implements OnClickListener {
	
	private LayoutInflater inflater;
	private Context context;
	private BitmapResourceCache imageCache;
	private ArrayList<AddressDetailVO> addresses;
	/**
	 * Receives footer clicks through notifyListener; while it is null those clicks do nothing.
	 */
	OnSuggestClickListener listener;
	
	/**
	 * onClick reads the field when the click happens, so the listener can be set or replaced after
	 * rows are shown.
	 */
	public void setListener(OnSuggestClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The list is kept as given, not copied, so later changes to it appear once the adapter is
	 * notified. The inflater is obtained once here and reused for every new row.
	 */
	public AddressAdapter(Context context, ArrayList<AddressDetailVO> addresses, BitmapResourceCache imageCache) {
		this.context = context;
		this.addresses = addresses;
		this.imageCache = imageCache;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView is never asked for a position in that
		// case.
		int count = 0;
		if(addresses != null && addresses.size() > 0){
			count = addresses.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; a position outside the list makes ArrayList.get
		// throw IndexOutOfBoundsException.
		AddressDetailVO address = null;
		if(addresses != null && addresses.size() > 0){
			address = addresses.get(position);
		}
		return address;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		GridViewHolder holder;
		AddressDetailVO address = null;
		// Text sizes are set only when a row is inflated, because they do not depend on the item
		// and survive recycling.
		if (convertView == null) {

			holder = new GridViewHolder();

			convertView = inflater.inflate(R.layout.address_list_item, null);
			holder.dividerTop = convertView.findViewById(R.id.divider_top);
			holder.dividerBottom = convertView.findViewById(R.id.divider_bottom);

			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalTextSize);
			
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
			holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalTextSize);
			
			holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.header_layout);
			holder.closeButton = (ImageButton) convertView.findViewById(R.id.close_button);
			
			holder.countView = (TextView) convertView.findViewById(R.id.count_textview);
			holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalTextSize);

			holder.dividerLeft = convertView.findViewById(R.id.divider_left);
			
			holder.footerLayout = (RelativeLayout) convertView.findViewById(R.id.footer_layout);
			holder.selectImageLeft = (SelectImageView) convertView.findViewById(R.id.select_img_left);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_text);
			holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);

			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.selectImageRight = (SelectImageView) convertView.findViewById(R.id.select_img_right);
			holder.hintView = (TextView) convertView.findViewById(R.id.hint_text);
			holder.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
			
			holder.dividerRight = convertView.findViewById(R.id.divider_right);
            holder.emptyView = convertView.findViewById(R.id.empty_layout);

			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// The spacer below a row is hidden only on the last row. With 3 addresses, rows 0 and 1
		// show it and row 2 does not.
		if(addresses != null && addresses.size() > 0){
			if(position == (addresses.size() - 1)){
				holder.emptyView.setVisibility(View.GONE);
			}else{
				holder.emptyView.setVisibility(View.VISIBLE);
			}
			address = addresses.get(position);
		}
		// address stays null only when the list is empty; a recycled row then keeps its earlier
		// contents.
		if (address != null) {
			bindItem(holder, address);
			applyItemLayout(holder);
		}
		
		// Listeners and position tags are reset on every call, because a recycled row may now show
		// a different position. onClick relies on these tags being current.
		holder.headerLayout.setOnClickListener(this);
		holder.headerLayout.setTag(position);
		
		holder.footerLayout.setOnClickListener(this);
		holder.footerLayout.setTag(position);
		
		holder.itemLayout.setOnClickListener(this);
		holder.itemLayout.setTag(position);

		return convertView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// A null context makes every click a no-op.
		if(context != null){
			// The connectivity check comes before any action, so delete, default and edit are all
			// blocked offline.
			if (!ClientUtils.isNetworkConnected(context)) {
				ClientUtils.showToast(context, context.getResources().getString(R.string.network_fail));
				return;
			}
			RelativeLayout layout = (RelativeLayout) v;
			// Only the three RelativeLayouts registered in getView use this listener, so the cast
			// and the Integer tag hold for every click that reaches here.
			int position = (Integer) layout.getTag();
			AddressDetailVO address = addresses.get(position);
			switch (v.getId()) {
			case R.id.header_layout:
				confirmDelete(address);
				break;
			case R.id.footer_layout:
				notifyListener(address);
				break;
			case R.id.item_layout:
				openAddressEdit(address);
				break;
			}
		}
	}
	
 	private void bindItem(GridViewHolder holder, AddressDetailVO address) {
		if (address != null) {
			String username = address.username;
			String phone = address.phone;
			String count = address.address;
			int isDefault = address.isDefault;
			holder.titleView.setText(username);
			holder.subtitleView.setText(phone);
			// Commas are stripped before display, so "A,B,C" is shown as "ABC".
			count = count.replace(",", "");
			holder.countView.setText(count);
			
			// Text is bound even without a cache; the icons are applied only when the cache exists
			// and returns a bitmap.
			if (imageCache != null) {
				Bitmap bitmap = imageCache.getBitmap(R.drawable.address_delete);
				if(bitmap != null) holder.closeButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
				Bitmap bitmap2 = null;
				// Only isDefault == 0 counts as not default. It gets the unchecked icon, the
				// set-as-default label and the item text color; any other value gets the checked
				// icon, the default label and the orange color.
				if(isDefault == 0){
					bitmap2 = imageCache.getBitmap(R.drawable.unchecked);
					holder.priceView.setText("设为默认地址");
					holder.priceView.setTextColor(context.getResources().getColor(R.color.color_item_text_color));
				}else{
					bitmap2 = imageCache.getBitmap(R.drawable.checked);
					holder.priceView.setText("默认地址");
					holder.priceView.setTextColor(context.getResources().getColor(R.color.color_orange_text_color));
				}
				if(bitmap2 != null) holder.selectImageLeft.setBackgroundDrawable(new BitmapDrawable(bitmap2));
				Bitmap bitmap3 = imageCache.getBitmap(R.drawable.jump_right);
				if(bitmap3 != null) holder.selectImageRight.setBackgroundDrawable(new BitmapDrawable(bitmap3));
			}
		}
	}
	
 	/**
 	 * Runs on every bind and overwrites the existing LayoutParams in place, so each row gets the
 	 * same scaled sizes whichever item it shows. The design values go through
 	 * ClientUtils.scaleWidth or scaleHeight depending on the axis.
 	 */
 	private void applyItemLayout(GridViewHolder holder) {
 		int internalMargin = ClientUtils.scaleHeight(30);
 		int externalMargin = ClientUtils.scaleHeight(50);
 		int sideMargin = ClientUtils.scaleWidth(45);
 		
 		//第一部分
 		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
 		holder.titleView.setMaxWidth(ClientUtils.scaleWidth(500));
 		params.leftMargin = sideMargin;
 		params.topMargin = externalMargin;
 		
 		params = (RelativeLayout.LayoutParams) holder.subtitleView.getLayoutParams();
 		params.leftMargin = sideMargin;
 		params.rightMargin = sideMargin;
 		
 		params = (RelativeLayout.LayoutParams) holder.headerLayout.getLayoutParams();
 		params.width = ClientUtils.scaleWidth(180);
 		params.height = ClientUtils.scaleHeight(100);
 		params.topMargin = externalMargin;
 		
 		params = (RelativeLayout.LayoutParams) holder.closeButton.getLayoutParams();
 		params.width = ClientUtils.scaleWidth(55);
 		params.height = ClientUtils.scaleWidth(55);
 		params.rightMargin = ClientUtils.scaleWidth(45);
 		
 		params = (RelativeLayout.LayoutParams) holder.countView.getLayoutParams();
 		params.leftMargin = sideMargin;
 		params.topMargin = internalMargin;
 		params.rightMargin = ClientUtils.scaleWidth(65);
 		
 		params = (RelativeLayout.LayoutParams) holder.dividerLeft.getLayoutParams();
 		params.leftMargin = ClientUtils.scaleWidth(30);
 		params.topMargin = internalMargin;
 		params.height = ClientUtils.scaleHeight(3);
 		
 		//第二部分
 		params = (RelativeLayout.LayoutParams) holder.footerLayout.getLayoutParams();
 		params.height = ClientUtils.scaleHeight(125);
 		params.leftMargin = ClientUtils.scaleWidth(45);
 		
 		params = (RelativeLayout.LayoutParams) holder.selectImageLeft.getLayoutParams();
 		params.width = ClientUtils.scaleWidth(50);
 		params.height = ClientUtils.scaleWidth(50);
 		params.rightMargin = ClientUtils.scaleWidth(20);
 		
 		params = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
 		params.height = ClientUtils.scaleHeight(125);
 		params.rightMargin = ClientUtils.scaleWidth(45);
 		
 		params = (RelativeLayout.LayoutParams) holder.selectImageRight.getLayoutParams();
 		params.width = ClientUtils.scaleWidth(60);
 		params.height = ClientUtils.scaleWidth(60);
 		params.rightMargin = ClientUtils.scaleWidth(10);
 		
 		// The right divider's height reuses the outer margin value, scaled from 50.
 		holder.dividerRight.getLayoutParams().height = externalMargin;
 		
 		// Gives the spacer shown between rows its scaled height.
 		holder.emptyView.getLayoutParams().height = ClientUtils.scaleHeight(30);
 		
 		holder.dividerTop.getLayoutParams().height = ClientUtils.scaleHeight(3);
 		
 		holder.dividerBottom.getLayoutParams().height = ClientUtils.scaleHeight(3);
	}
 	
 	/**
 	 * The dialog is shown first, then its buttons are labelled and the callback attached. The
 	 * second button carries the delete label and the first the cancel label. The adapter, dialog
 	 * and address go to SaleDialogCallback, which handles the user's choice.
 	 */
 	private void confirmDelete(AddressDetailVO address){
 		TwoButtonDialog dialog = new TwoButtonDialog(context, "是否删除该地址 ?");
 		dialog.show();
 		dialog.setSecondText("删除");
 		dialog.setFirstText("取消");
 		dialog.setListener(new SaleDialogCallback(this, dialog, address));
 	}
 	
 	/**
 	 * Passes code 1 with the clicked address; nothing is sent when no listener is set.
 	 */
 	private void notifyListener(AddressDetailVO address){
 		if(listener != null){
 			listener.onSuggestClick(1, address);
 		}
 	}
 	
 	/**
 	 * The address is put into the bundle under "addressData" as a Serializable. The context must
 	 * be a FragmentActivity, or the cast throws ClassCastException.
 	 */
 	private void openAddressEdit(AddressDetailVO address){
 		Bundle bundle = new Bundle();
		bundle.putSerializable("addressData", address);
		PageNavigator.openAddressEdit((FragmentActivity) context, bundle);
 	}
}
