/*
 * Shows a grid of report images that Glide loads from NEWS_LIST_IMAGE_URL joined with each stored
 * path. Tapping an image puts the whole path list in a PhotoListEvent, adds it as the serializable
 * extra "photoListEvent" with the tapped index as "currentPosition", and opens PhotoViewActivity
 * with a slide-in transition.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.HospitalReportListActivity;
import com.dradavel.ding192.base360.activity.PhotoViewActivity;
import com.dradavel.ding192.base360.bean.PhotoListEvent;
import com.dradavel.ding192.base360.constants.Constants;
import com.bm.library.Info;
import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class HospitalReportListAdapter extends SuperBaseAdapter<String> {
    private Context context;
    private List<String> data;
    private HospitalReportListActivity activity;
    private Info mInfo;

    public HospitalReportListAdapter(Context context, List<String> data, HospitalReportListActivity activity) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final String imagePath, final int position) {
        Log.e("uuuurrriii", imagePath);
        ImageView img = (ImageView) holder.getView(R.id.iv_item);
                // The URL is the constant prefix joined directly to the stored path, so any
                // separator must already be in one of the two strings.
                Glide.with(context).load(Constants.NEWS_LIST_IMAGE_URL + imagePath).into(img);
                holder.setOnClickListener(R.id.iv_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                PhotoListEvent listEvent = new PhotoListEvent();
                // The viewer receives every path, not just the tapped one, together with the index
                // of the image that was tapped.
                listEvent.setList(data);
                bundle.putSerializable("photoListEvent", listEvent);
                intent.putExtras(bundle);
                // The position is captured when the cell is bound, so it is the image's index in
                // data at that time.
                intent.putExtra("currentPosition", position);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.activity_hospital_report_list_item;
    }
}
