/*
 * Lists HDNetBankBean entries for choosing a bank. A row layout is inflated only when no recycled
 * view is offered, and each bean is handed, together with the selected bank number, to
 * HDChooseBankCardViewHolder. The holder is kept in the view tag and caches the logo, name, limit
 * and selection-mark views, so they are looked up only once per inflated row.
 */
package com.alrebex.eif.userInterface.activity.modules.adapter.bankcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.eif.net.models.backcard.HDNetBankBean;
import com.alrebex.rooban.userInterface.adapter.HDBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class HDChooseBankCardAdapter extends HDBaseAdapter {
    
    private List<HDNetBankBean> list = new ArrayList<>();
    /**
     * Bank number whose row shows the selected mark. It must stay non-null, because the holder
     * calls equals on it.
     */
    String selectedItem = "";
    public HDChooseBankCardAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the given list reference itself, not a copy, and nothing here triggers a redraw.
     */
    public void setList(List<HDNetBankBean> list, String selectedItem) {
        this.list = list;
        this.selectedItem = selectedItem;
    }

    @Override
    public int getCount() {
        // A null list passed to setList makes this throw.
        return list.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HDChooseBankCardViewHolder mHolder;
        if (convertView == null) {
            mHolder = new HDChooseBankCardViewHolder();
            // Inflated against the parent with attach set to false, so the parent's layout params
            // apply without adding the view to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_bankcard, viewGroup, false);
            mHolder.imageView_bankCard = (ImageView) convertView.findViewById(R.id.imageView_bankCard);
            mHolder.textView_bankCard = (TextView) convertView.findViewById(R.id.textView_bankCard);
            mHolder.textView_limit = (TextView) convertView.findViewById(R.id.textView_limit);
            mHolder.selectedView = (ImageView) convertView.findViewById(R.id.bank_item_selected);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HDChooseBankCardViewHolder) convertView.getTag();
        }
        // Binds on every call, because a recycled view still shows the previous row's data.
        mHolder.setModle(list.get(i),selectedItem);
        return convertView;
    }

    public List<HDNetBankBean> getList() {
        return list;
    }

}
