/*
 * Re-requests address data on confirm, passing true with the owner's requestType and
 * selectedAddressId as they are at click time.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ConfirmClickListener
  implements View.OnClickListener
{
  ConfirmClickListener(AddressInfoFragment owner) {
	  this.owner = owner;
  }
  
  public void onClick(View view)
  {
    owner.requestAddressData(true, owner.requestType, owner.selectedAddressId);
  }
  
  final AddressInfoFragment owner;
}
