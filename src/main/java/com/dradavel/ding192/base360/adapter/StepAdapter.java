/*
 * Draws a vertical timeline of step records, one item_step row per entry, and lets the user open a
 * step's PDF. onBindViewHolder picks the top or normal row type by position and passes the entry
 * to the holder's bindHolder. bindHolder colours the date, title and dot by status and shows a
 * download icon for a status-1 step with a non-empty pdf path. Tapping that icon starts the PDF
 * viewer from the MainActivity passed in, with a slide transition. The list given to the
 * constructor replaces the default empty list and is read directly by getItemCount and
 * onBindViewHolder, so it must not be null.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.ViewPDFActivity;
import com.dradavel.ding192.base360.net.bean.StepLines;

import java.util.ArrayList;
import java.util.List;

public class StepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_TOP = 0;
	private static final int TYPE_NORMAL = 1;
	private List<StepLines.InfoBean> mStepLineBeens = new ArrayList<>();
	private Thread thread;
	private LayoutInflater inflater;
	private Context mContext;
	private MainActivity mMainActivity;

	public StepAdapter(Context context, List<StepLines.InfoBean> list, MainActivity activity) {
		// The inflater is built once from the context and reused for every row.
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mStepLineBeens = list;
		this.mMainActivity = activity;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type inflates the same item_step layout; attachToRoot is false because
		// RecyclerView attaches the row itself.
		return new ViewHolder(inflater.inflate(R.layout.item_step, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// This cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
		ViewHolder itemHolder = (ViewHolder) holder;
		if (getItemViewType(position) == TYPE_TOP) {
			itemHolder.tvTopLine.setVisibility(View.VISIBLE);
		} else if (getItemViewType(position) == TYPE_NORMAL) {
			itemHolder.tvTopLine.setVisibility(View.VISIBLE);
		}
		itemHolder.bindHolder(mStepLineBeens.get(position));
	}

	@Override
	public int getItemCount() {
		return mStepLineBeens.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is TYPE_TOP, so a three-step list yields the types 0, 1, 1.
		return position == 0 ? TYPE_TOP : TYPE_NORMAL;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tvAcceptStation;
		private TextView tvAcceptTime;
		private TextView tvTopLine;
		private TextView tvDot;
		private ImageView ivDownLoadPDF;

		public ViewHolder(View itemView) {
			super(itemView);
			tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
			tvAcceptStation = (TextView) itemView.findViewById(R.id.tvAcceptStation);
			tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
			tvDot = (TextView) itemView.findViewById(R.id.tvDot);
			ivDownLoadPDF = (ImageView) itemView.findViewById(R.id.iv_download_pdf);
		}

		public void bindHolder(final StepLines.InfoBean stepLineBean) {
			tvAcceptTime.setText(stepLineBean.getDate());
			tvAcceptStation.setText(stepLineBean.getTitle());
			// Status 1 draws the step in pink with the first-dot drawable; any other status draws
			// it in grey with the normal dot and hides the download icon.
			if (stepLineBean.getStatus() == 1) {
				tvAcceptTime.setTextColor(0xffff789e);
				tvAcceptStation.setTextColor(0xffff789e);
				tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
				String pdf = stepLineBean.getPdf();
				// The icon is made visible and given a click handler only when the path is
				// non-null and non-empty; a null path hides it.
				if (pdf != null) {
					if (!pdf.isEmpty()) {
						ivDownLoadPDF.setVisibility(View.VISIBLE);
						ivDownLoadPDF.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent viewPdf = new Intent(mMainActivity, ViewPDFActivity.class);
								// The path is read from the bound entry when the icon is clicked
								// and passed under the "pdf" extra.
								viewPdf.putExtra("pdf", stepLineBean.getPdf());
								mMainActivity.startActivity(viewPdf);
								mMainActivity.overridePendingTransition(R.anim.slide_from_right,
										R.anim.slide_to_left);
							}
						});

					}
				} else {
					ivDownLoadPDF.setVisibility(View.GONE);
				}

			} else {
				tvAcceptTime.setTextColor(0xff999999);
				tvAcceptStation.setTextColor(0xff999999);
				tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
				ivDownLoadPDF.setVisibility(View.GONE);
			}

		}
	}

}
