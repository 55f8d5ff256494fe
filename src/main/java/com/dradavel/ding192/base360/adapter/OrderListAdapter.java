/*
 * Binds each order record to a row of the order list layout and opens a trade detail screen for
 * the tapped order. Each row shows the order number, creation time and fee. convert runs once per
 * bound row, and the click handler it installs captures that row's item, so each row launches with
 * its own order number. The activity passed to the constructor starts the detail screen and sets
 * the slide animation. A separate item listener can be registered, and it reads the position from
 * the clicked view's tag.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.TradeListDetailActivity;
import com.dradavel.ding192.base360.activity.TradeRecordActivity;
import com.dradavel.ding192.base360.net.bean.OrderList;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class OrderListAdapter extends SuperBaseAdapter<OrderList.ListBean> implements
View.OnClickListener{
	private OnItemClickListener mOnItemClickListener = null;
	private TradeRecordActivity mTradeRecordActivity;
	private List<OrderList.ListBean> mDatas;
	private Context context;

	public OrderListAdapter(Context context, List<OrderList.ListBean> data,
	                        TradeRecordActivity tradeRecordActivity) {
		super(context, data);
		this.mDatas = data;
		this.context = context;
		this.mTradeRecordActivity = tradeRecordActivity;
	}

	@Override
	protected void convert(BaseViewHolder holder, final OrderList.ListBean item,
	                       int position) {
		holder.setText(R.id.tv_sn, "订单号: " + item.getSn());
		holder.setText(R.id.tv_created, item.getCreated());
		String fee = item.getFee();
		int type = item.getType();
		// Types 3 and 5 get a leading plus sign, so a fee of "20.00" with type 3 shows "+¥ 20.00";
		// every other type shows "¥ 20.00".
		if (type == 3 || type == 5) {
			holder.setText(R.id.tv_money, "+¥ " + fee);
		} else {
			holder.setText(R.id.tv_money, "¥ " + fee);
		}
		holder.setOnClickListener(R.id.rl_order_item, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order number goes to the detail screen under the "sn" extra.
				Intent toTradeListDetail = new Intent(mTradeRecordActivity, TradeListDetailActivity.class);
				Bundle bundle = new Bundle();
				if (bundle != null) {
					bundle.putString("sn", item.getSn());
					toTradeListDetail.putExtras(bundle);
				}

				mTradeRecordActivity.startActivity(toTradeListDetail);
				// This is called right after startActivity so the slide from the right applies to
				// this transition.
				mTradeRecordActivity.overridePendingTransition(R.anim.slide_from_right,
						R.anim.slide_to_left);
			}
		});
	}

	@Override
	protected int getItemViewLayoutId(int position, OrderList.ListBean item) {
		return R.layout.order_list_item;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold an Integer; unboxing a missing tag or casting one of
		// another type throws.
		if (mOnItemClickListener != null) {
			//注意这里使用getTag方法获取数据
			mOnItemClickListener.onItemClick(v, (int) v.getTag());
		}
	}

	public static interface OnItemClickListener {
		void onItemClick(View view, int postion);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
}
