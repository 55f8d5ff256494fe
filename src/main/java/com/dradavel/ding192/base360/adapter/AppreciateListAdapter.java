/*
 * Binds each tip record of an AppreciateList response to one appreciate_list_item row. Glide loads
 * the tipper's avatar into the round image. The user name, a month-day date, a line quoting the
 * tipped title and the signed amount are written as plain text.
 */
package com.dradavel.ding192.base360.adapter;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.AppreciateListActivity;
import com.dradavel.ding192.base360.net.bean.AppreciateList;
import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description: 打赏列表的Adapter
 */
public class AppreciateListAdapter extends SuperBaseAdapter<AppreciateList.ListBean> {
    private AppreciateListActivity mContext;

    /**
     * The activity is kept as well as handed to the base adapter, because convert binds each Glide
     * load to it.
     */
    public AppreciateListAdapter(AppreciateListActivity context, List<AppreciateList.ListBean> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppreciateList.ListBean item, int position) {

        Glide.with(mContext).load(item.getAvatar()).into((CircleImageView) holder.getView(R.id.circle_avatar));
        holder.setText(R.id.tv_username, item.getUsername());
        // Keeps MM-dd of a yyyy-MM-dd... date; the date string must be at least 10 characters
        // long or substring throws.
        holder.setText(R.id.tv_date, item.getDate().substring(5, 10));
        // The title is wrapped in 《》 after a fixed prefix, so an empty title still yields the
        // brackets.
        holder.setText(R.id.tv_desc, "赞赏了《" + item.getTitle() + "》");
        Float fee = item.getFee();
        // String concatenation of the Float gives, for a fee of 5.0, the text "+ 5.0"; a null fee
        // prints as "+ null".
        holder.setText(R.id.tv_money, "+ " + fee);

    }

    @Override
    protected int getItemViewLayoutId(int position, AppreciateList.ListBean item) {
        return R.layout.appreciate_list_item;
    }
}
