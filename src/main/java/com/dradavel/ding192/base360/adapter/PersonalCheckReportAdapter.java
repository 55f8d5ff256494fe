/*
 * Shows each check report as a grid tile labelled with its serial. Tapping a tile asks the server
 * for the report's step records and opens a PDF viewer on a path taken from them. convert binds a
 * tile and installs a click handler that posts the item's uid, number and type with OkGo. The JSON
 * callback parses a StepLines body, and when its httpcode is 200 and its info list is non-empty,
 * it starts the viewer. The activity passed in is called to show its empty state and to set the
 * screen transition, while mReportId and mInfos are shared fields overwritten by each bind and
 * each response.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.PersonalCheckReportActivity;
import com.dradavel.ding192.base360.activity.ViewPDFActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ReportList;
import com.dradavel.ding192.base360.net.bean.StepLines;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class PersonalCheckReportAdapter extends SuperBaseAdapter<ReportList.ListBean>
		implements View.OnClickListener {
	private String mReportId;
	private List<StepLines.InfoBean> mInfos;
	private Context context;
	private PersonalCheckReportActivity activity;
	private List<ReportList.ListBean> data;
	private PersonalCheckReportAdapter.OnItemClickListener mOnItemClickListener = null;
	private RecyclerView mRecyclerView;

	public PersonalCheckReportAdapter(Context context, List<ReportList.ListBean> data,
	                                  PersonalCheckReportActivity activity) {
		super(context, data);
		this.context = context;
		this.data = data;
		this.activity = activity;

	}

	@Override
	protected void convert(BaseViewHolder holder, final ReportList.ListBean item,
	                       int position) {
		// This checks the whole list handed to the base adapter, not the current item; when that
		// list holds no reports, the activity's setVisible is called.
		if (data.size() <= 0) {
			activity.setVisible();
		}
		String type = item.getType();
		Log.e("type", type);
		item.getFile_type();
		mReportId = item.getId();

		Log.e("reportid", mReportId);

		holder.setOnClickListener(R.id.iv_item, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The request is tagged with the click listener object itself.
				OkGo.<StepLines>post(Constants.GET_BYN_URL)
						.tag(this)
						.params("uid", item.getUid())
						.params("number", item.getNumber())
						.params("type", item.getType())
						.execute(new JsonCallback<StepLines>(StepLines.class) {
							@Override
							public void onSuccess(Response<StepLines> response) {
								StepLines stepLines = response.body();
								if (stepLines.getHttpcode() == 200) {
									mInfos = stepLines.getInfo();
									if (mInfos != null) {
										if (mInfos.size() > 0) {
											// The loop leaves pdf holding the last entry's value,
											// so for entries whose pdf values are "a" then "b" the
											// viewer receives "b".
											String pdf = "";
											for (StepLines.InfoBean
													infoBean : mInfos) {
												pdf = infoBean.getPdf();
											}
											//初步查询得到路径
											Intent topdf = new Intent(context,
													ViewPDFActivity.class);
											// ViewPDFActivity receives the path under the "pdf"
											// extra.
											topdf.putExtra("pdf", pdf);
											context.startActivity(topdf);
											//进入动画
											activity.overridePendingTransition(
													R.anim.slide_from_right,
													R.anim.slide_to_left);
										}
									}

								}
							}
						});
			}
		});


		// The background and label are set on every bind, so a recycled tile shows the current
		// item's serial.
		holder.setBackgroundResource(R.id.iv_item, R.drawable.personal_item_bg);
		holder.setText(R.id.tv_item, item.getSerial());

	}

	@Override
	protected int getItemViewLayoutId(int position, ReportList.ListBean item) {
		return R.layout.report_grid_item;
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

	public void setOnItemClickListener(PersonalCheckReportAdapter.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
}
