/*
 * Click handler bound to one menu row. When the network is connected, it passes the row's item and
 * position to the adapter's OnItemClickListener, if one is set; otherwise it shows a toast.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.TripleLabelVO;

class MenuRowClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        if (ClientUtils.isNetworkConnected(adapter.context))
        {
            if (adapter.listener != null)
                adapter.listener.onItemClick(item, position);
        } else
        {
            // The toast text is a string resource referenced by its raw id.
            ClientUtils.showToast(adapter.context, adapter.context.getResources().getString(0x7f0a0035));
        }
    }

    final ImageListAdapter adapter;
    final TripleLabelVO item;
    final int position;

    MenuRowClickListener(ImageListAdapter imagelistadapter, TripleLabelVO triplelabelvo, int i)
    {
        adapter = imagelistadapter;
        item = triplelabelvo;
        position = i;
    }
}
