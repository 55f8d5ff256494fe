/*
 * Binds report entries into a grid of cells, each showing the report's serial over a fixed
 * background. A tap opens HospitalReportListActivity with the report id. A long press asks for
 * confirmation, then posts the uid and id to the delete endpoint. When the server answers with
 * httpcode 200, the entry is removed from the shared list and the adapter is told. Once the list
 * is empty, the host activity's setVisible is called. The class also offers a listener hook that
 * forwards a clicked view and the Integer held in its tag.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.HospitalCheckReportActivity;
import com.dradavel.ding192.base360.activity.HospitalReportListActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.bean.ReportList;
import com.dradavel.ding192.base360.net.bean.StepLines;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import net.sf.json.JSONObject;

/**
 * Being a View.OnClickListener lets this adapter act as a listener that forwards clicks to the
 * registered callback, while convert sets its own listeners on each cell.
 */
public class HospitalCheckReportAdapter extends SuperBaseAdapter<ReportList.ListBean> implements View.OnClickListener {
    private Context context;
    // 用于回调的监听
    private PersonalCheckReportAdapter.OnItemClickListener mOnItemClickListener = null;
    private RecyclerView mRecyclerView;
    /**
     * This is the same list given to super, so a removal in the delete callback changes what the
     * grid shows.
     */
    private List<ReportList.ListBean> data;
    private List<StepLines.InfoBean> mInfos;

    /**
     * The activity is kept for the slide transition after a tap and for the setVisible call once
     * the last report is deleted.
     */
    public HospitalCheckReportAdapter(Context context, List<ReportList.ListBean> data, HospitalCheckReportActivity activity) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.activity = activity;
    }

    private HospitalCheckReportActivity activity;
    /**
     * Holds the id of whichever item was bound most recently, so it follows the last convert call
     * rather than any one cell.
     */
    private String mReportId;


    @Override
    protected void convert(final BaseViewHolder holder, final ReportList.ListBean item, final int position) {
        final String type = item.getType();
        Log.e("type",type);
        item.getFile_type();
        mReportId = item.getId();
        Log.e("reportid",mReportId);

        // The item is captured in the listener, so the dialog and the request always act on the
        // report this cell was bound to.
        holder.setOnLongClickListener(R.id.iv_item, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new MaterialDialog.Builder(context)
                        .title("提示").content("您确定要删除这条报告吗").positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The request is tagged with the dialog callback object, and the
                                // uid and id are both read from the captured item.
                                OkGo.<String>post(Constants.DELETE_REPORT_URL)
                                        .tag(this)
                                        .params("uid",item.getUid())
                                        .params("id",item.getId())
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                String body = response.body();
                                                // A null body shows no toast at all; only a parsed
                                                // httpcode of 200 counts as success, and any other
                                                // code shows the failure toast.
                                                if (body != null) {
                                                    JSONObject jsonObject = JSONObject.fromObject(body);
                                                    if (jsonObject.getInt("httpcode") == 200) {
                                                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                                        // This is the same list passed to super, so removing
                                                        // from it changes what the adapter shows. The index
                                                        // is the item's place in the list now, which earlier
                                                        // deletions may have moved since this cell was bound.
                                                        int index = HospitalCheckReportAdapter.this.data.indexOf(item);
                                                        HospitalCheckReportAdapter.this.data.remove(index);
                                                        HospitalCheckReportAdapter.this.notifyItemRemoved(index);
                                                        HospitalCheckReportAdapter.this.notifyDataSetChanged();
                                                        // After the last report is removed, the size is 0
                                                        // and the activity's setVisible is called to update
                                                        // the page.
                                                        if (HospitalCheckReportAdapter.this.data.size() <= 0) {
                                                            activity.setVisible();
                                                        }
                                                    } else {
                                                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        });
                            }
                        })
                        .negativeText("取消").show();
                // Returning true consumes the long press, so the tap listener below does not also
                // fire for the same gesture.
                return true;
            }
        });

        holder.setOnClickListener(R.id.iv_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report id is passed under the key "itemId" for the list screen to read.
                Intent toHospitalReportList = new Intent(context, HospitalReportListActivity.class);
                toHospitalReportList.putExtra("itemId",item.getId());
                context.startActivity(toHospitalReportList);
                // This is called right after startActivity so the new screen slides in from the
                // right.
                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        // Every cell gets the same background drawable, whatever its type or file type.
        holder.setBackgroundResource(R.id.iv_item, R.drawable.hospital_item_bg2);
       holder.setText(R.id.tv_item,item.getSerial());
    }

    @Override
    protected int getItemViewLayoutId(int position, ReportList.ListBean item) {
        return R.layout.report_grid_item;
    }

    @Override
    public void onClick(View view) {
        // 在监听不为空的情况下，回调出点击被监听的位置等信息到接口中，便于被调用者处理信息
        if (mOnItemClickListener != null) {
            // The view's tag must hold an Integer position, or the cast throws.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * 对外提供接口回调时的方法
     */
    public void setOnItemClickListener(PersonalCheckReportAdapter.OnItemClickListener listener) {
        // Passing null clears the callback, since onClick checks for null before forwarding.
        this.mOnItemClickListener = listener;
    }

    /**
     * 提供回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
