/*
 * Renders a user's consultation appointments as RecyclerView rows and wires each row's buttons to
 * follow-up actions. The constructor sets up the Ainemo SDK singleton and reads the user's phone
 * number once. convert resets each recycled row, then picks a layout and click handlers from three
 * fields: isExperit, sn and status. The handlers start Ainemo video calls, video playback, payment
 * or the detail screen. Cancel and delete remove the item from the shared list mDatas, refresh the
 * view and send an OkGo POST. When the list becomes empty they post a "refresh" MyMsg on the
 * default EventBus.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ainemo.open.api.AinemoOpenAPI;
import com.ainemo.open.api.impl.AinemoOpenAPIImpl;
import com.ainemo.open.api.model.Nemo;
import com.ainemo.open.api.model.Settings;
import com.ainemo.open.api.model.User;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.ConsultDetailActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.SelectPayWayActivity;
import com.dradavel.ding192.base360.activity.VideoShowActivity;
import com.dradavel.ding192.base360.bean.MyMsg;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.bean.ConsultList;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class ConsultInitAdapter extends SuperBaseAdapter<ConsultList.ListBean> implements View.OnClickListener {

    static final String T = "AndroidSDKSample";
    /**
     * Read once at construction and used as the display name, both in the call and in the name
     * label, whenever an item has no patient name.
     */
    private final String mUserPhone;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null before
     * forwarding.
     */
    private ConsultInitAdapter.OnItemClickListener mOnItemClickListener = null;
    private final AinemoOpenAPI openApi;
    /**
     * Same reference that is passed to super(context, data); the cancel and delete handlers remove
     * items from it before calling the notify methods.
     */
    private List<ConsultList.ListBean> mDatas;
    /**
     * Supplies the application context for SDK init, starts the video screen and runs every slide
     * transition, so it must be non-null from construction on.
     */
    private MainActivity mainActivity;

    public ConsultInitAdapter(Context context, List<ConsultList.ListBean> data, MainActivity activity) {
        super(context, data);
        mDatas = data;
        this.context = context;
        this.mainActivity = activity;
        // The SDK instance comes from a singleton getter, and init runs again every time an
        // adapter is built; makeCallNemo in the click handlers depends on this init having run.
        openApi = AinemoOpenAPIImpl.getInstance();
        Log.e("openApi", "before");
        // A null mainActivity throws NullPointerException here, before any row is bound.
        openApi.init(mainActivity.getApplicationContext(), null,
                new Settings("YOUR_AINEMO_EXTENSION_ID", false, false));
        Log.e("openApi", "after");
        // Stored under the key "userPhone"; the empty string is the default value requested, cast
        // to String.
        mUserPhone = (String) SPUtil.get(context, "userPhone", "");
        //  获取用户手机号
    }
    /**
     * Every row uses one layout, whatever the position or item.
     */
    @Override
    protected int getItemViewLayoutId(int position, ConsultList.ListBean item) {
        return R.layout.consult_report_init_item;
    }
    /**
     * Decision path: isExperit == 1 with a non-null sn other than "0" is treated as paid and
     * switches on status; isExperit == 1 otherwise shows the unpaid pay/cancel pair; any other
     * isExperit switches on status in the second block. For example, isExperit=1, sn="0",
     * status="2" shows the unpaid layout, not the in-progress one.
     */
    @Override
    protected void convert(BaseViewHolder holder, final ConsultList.ListBean item, final int position) {
        // 复用的条目先恢复布局中的样子, 下面各分支只改它们用到的部分
        holder.setText(R.id.tv_object, "国内专家");
        holder.setText(R.id.tv_remote_consult, "远程咨询");
        holder.setTextColor(R.id.tv_remote_consult, Color.parseColor("#ff789e"));
        holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_pink);
        // Statuses "-1" and any unmatched status set no handler on this view, so clearing it keeps
        // a recycled row from running the previous item's handler. iv_delete and tv_cancle_consult
        // are hidden just below, and every branch that shows one of them also sets its listener.
        holder.setOnClickListener(R.id.tv_remote_consult, null);
        holder.setText(R.id.tv_check_status, "");
        holder.setVisible(R.id.tv_check_status, true);
        holder.setVisible(R.id.iv_completed, false);
        holder.setVisible(R.id.iv_delete, false);
        holder.setVisible(R.id.tv_cancle_consult, false);
        String status = item.getStatus();
        //  0: 审核中, 1: 未开始, 2: 进行中, 3: 已结束, -1: 用户取消
        int isExperit = item.getIsExperit();
        String sn = item.getSn();
        //  该变量为sn号， 只要这个变量有值，就可以不再支付，可以直接进行聊天
        if (isExperit == 1) {  //  专家存在的时候
            // A null sn and the string "0" both count as not paid. In the paid switch, statuses
            // "0" and "1" reach default and keep the reset layout: an empty status label and a
            // remote-consult button with no handler.
            if (sn != null && !sn.equals("0")) {
                // Switching on a String throws NullPointerException if getStatus() returns null.
                switch (status) {
                    case "2":
                        //  进行中
                        holder.setText(R.id.tv_check_status, "进行中");
                        holder.getView(R.id.tv_cancle_consult).setVisibility(View.GONE);
                        // The display name falls back to the phone only when patient is null; an
                        // empty patient string is passed through as is. No call is placed when
                        // fishnumber is null or empty.
                        holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                User me = new User();
                                //  设置昵称
                                if (item.getPatient() == null) {
                                    me.setDisplayName(mUserPhone);
                                } else {
                                    me.setDisplayName(item.getPatient());
                                }
                                String fishnumber = item.getFishnumber();
                                if (fishnumber != null && !fishnumber.isEmpty()) {
                                    openApi.makeCallNemo(new Nemo(fishnumber), me);
                                }
                            }
                        });
                        break;
                    case "3":
                        //  已结束
                        holder.setText(R.id.tv_check_status, "已结束");
                        // The ended layout shows the completed and delete icons and hides the
                        // status text, so the label text set just above is not visible.
                        holder.setVisible(R.id.iv_completed, true);
                        holder.setVisible(R.id.iv_delete, true);
                        holder.setVisible(R.id.tv_check_status, false);
                        holder.getView(R.id.tv_cancle_consult).setVisibility(View.GONE);
                        holder.setText(R.id.tv_remote_consult, "视频回放");
                        holder.setTextColor(R.id.tv_remote_consult, Color.parseColor("#000000"));
                        holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_black);
                        // Delete asks for confirmation first; only the positive button changes
                        // data.
                        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new MaterialDialog.Builder(context)
                                        .title("提示")
                                        .content("您确定要删除该预约吗")
                                        .positiveText("确定")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // The item is removed locally and the view notified
                                                // before the request is sent, so the row disappears
                                                // whatever the server answers. position is the value
                                                // captured when this row was bound.
                                                mDatas.remove(position);
                                                //   从集合中移除元素
                                                notifyItemRemoved(position);
                                                //  更新单个元素
                                                notifyDataSetChanged();
                                                //  更新所有的Item
                                                //  利用网络请求删除数据
                                                OkGo.<String>post(Constants.DELETE_CONSULT_URL)
                                                        .tag(this)
                                                        .params("uid", item.getUid())
                                                        .params("id", item.getId())
                                                        .execute(new StringCallback() {
                                                            // Only the success path is handled, and it just
                                                            // parses the body as JSON and logs its httpcode; the
                                                            // list is not restored on any outcome.
                                                            @Override
                                                            public void onSuccess(Response<String> response) {
                                                                String body = response.body();
                                                                String httpcode = JSONObject.fromObject(body).getString("httpcode");
                                                                Log.e("httpcode_del", httpcode);
                                                            }
                                                        });
                                                // Runs after the removal, so it fires when the last
                                                // item has just been deleted; subscribers to MyMsg
                                                // "refresh" on the default bus receive it.
                                                if (mDatas.size() <= 0) {
                                                    MyMsg myMsg = new MyMsg();
                                                    myMsg.setMsg("refresh");
                                                    EventBus.getDefault().post(myMsg);
                                                }
                                            }
                                        })
                                        .negativeText("取消")
                                        .show();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String video = item.getVideo();
                                // A null or empty video URL shows a toast instead of opening the
                                // player.
                                if (video != null && !video.isEmpty()) {
                                    Log.e("video", video);
                                    Intent videoIntent = new Intent(mainActivity, VideoShowActivity.class);
                                    // The player receives the URL under the extra key "videoUrl".
                                    videoIntent.putExtra("videoUrl", video);
                                    mainActivity.startActivity(videoIntent);
                                    mainActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else {
                                    Toast.makeText(context, "视频不存在", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                    // Cancelled rows only change the label; the remote-consult button keeps the
                    // reset text and no handler.
                    case "-1":
                        //  用户取消
                        holder.setText(R.id.tv_check_status, "用户取消");
                        break;
                    default:
                        break;
                }
            } else {
                //  未支付的时候
                holder.setText(R.id.tv_check_status, "未支付");
                // In this branch tv_remote_consult acts as the cancel button and tv_cancle_consult
                // as the pay button, which is why both are restyled.
                holder.setText(R.id.tv_object, "国内外专家");
                holder.setVisible(R.id.tv_cancle_consult, true);
                holder.setText(R.id.tv_remote_consult, "取消预约");
                holder.setText(R.id.tv_cancle_consult, "立即支付");
                holder.setBackgroundResource(R.id.tv_cancle_consult, R.drawable.bac_elipse_white_pink);
                holder.setTextColor(R.id.tv_remote_consult, Color.parseColor("#000000"));
                holder.setTextColor(R.id.tv_cancle_consult, Color.parseColor("#ff789e"));
                holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_black);
                holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MaterialDialog.Builder(context)
                                .title("提示")
                                .content("您确定要取消该预约吗")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //  通知后台取消预约
                                        cancelAppoint(item);

                                        // The cancel request is sent first, but the local removal
                                        // does not wait for its result.
                                        mDatas.remove(position);
                                        //   从集合中移除元素
                                        notifyItemRemoved(position);
                                        //  更新单个元素
                                        notifyDataSetChanged();
                                        //  更新所有的Item
                                        if (mDatas.size() <= 0) {
                                            MyMsg myMsg = new MyMsg();
                                            myMsg.setMsg("refresh");
                                            EventBus.getDefault().post(myMsg);
                                        }
                                    }
                                })
                                .negativeText("取消")
                                .show();
                    }
                });
                holder.setOnClickListener(R.id.tv_cancle_consult, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 这里需要传递点击item中的参数  直接传递cid
                        Intent intent = new Intent(context, SelectPayWayActivity.class);
                        Bundle bundle = new Bundle();
                        // The payment screen receives the item's id under the key "cid".
                        bundle.putString("cid", item.getId());
                        Log.e("cid", item.getId());
                        intent.putExtras(bundle);
                        // No new-task flag is set, so context needs to be an Activity context for
                        // this start to work.
                        context.startActivity(intent);
                        mainActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                });
            }
        } else {
            // The same status codes as the paid switch, plus "0" and "1", which get their own
            // layouts only here.
            switch (status) {
                case "1":
                    //  未开始
                    holder.setText(R.id.tv_check_status, "未开始");
                    holder.setVisible(R.id.tv_cancle_consult, false);
                    holder.setText(R.id.tv_remote_consult, "远程咨询");
                    holder.setTextColor(R.id.tv_remote_consult, Color.parseColor("#ff789e"));
                    holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_pink);
                    //  对未开始的远程咨询提示还未开始
                    holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(context)
                                    .title("提示")
                                    .content("您的咨询还未开始，暂时无法咨询")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .show();
                        }
                    });
                    break;
                case "0":
                    //  审核中
                    holder.setText(R.id.tv_check_status, "审核中");
                    holder.setVisible(R.id.tv_cancle_consult, false);
                    holder.setText(R.id.tv_remote_consult, "取消预约");
                    holder.setTextColor(R.id.tv_remote_consult, Color.parseColor("#000000"));
                    holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_black);
                    // Same confirm, cancelAppoint, remove, notify and empty-check sequence as the
                    // unpaid cancel button.
                    holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(context)
                                    .title("提示")
                                    .content("您确定要取消该预约吗")
                                    .positiveText("确定")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            //  通知后台取消预约
                                            cancelAppoint(item);
                                            mDatas.remove(position);
                                            //   从集合中移除元素
                                            notifyItemRemoved(position);
                                            //  更新单个元素
                                            notifyDataSetChanged();
                                            //  更新所有的Item
                                            if (mDatas.size() <= 0) {
                                                MyMsg myMsg = new MyMsg();
                                                myMsg.setMsg("refresh");
                                                EventBus.getDefault().post(myMsg);
                                            }
                                        }
                                    })
                                    .negativeText("取消")
                                    .show();
                        }
                    });
                    break;
                case "2":
                    //  进行中
                    holder.setText(R.id.tv_check_status, "进行中");
                    holder.getView(R.id.tv_cancle_consult).setVisibility(View.GONE);
                    // Same call flow as the paid in-progress case, with the fishnumber logged
                    // before dialing.
                    holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            User me = new User();
                            //  设置昵称
                            if (item.getPatient() == null) {
                                me.setDisplayName(mUserPhone);
                            } else {
                                me.setDisplayName(item.getPatient());
                            }

                            String fishnumber = item.getFishnumber();
                            if (fishnumber != null && !fishnumber.isEmpty()) {
                                Log.e("fishnumber", fishnumber);
                                openApi.makeCallNemo(new Nemo(fishnumber), me);
                            }
                        }
                    });
                    break;
                case "3":
                    //  已结束
                    holder.setText(R.id.tv_check_status, "已结束");
                    holder.setVisible(R.id.iv_completed, true);
                    holder.setVisible(R.id.iv_delete, true);
                    holder.setVisible(R.id.tv_check_status, false);
                    holder.getView(R.id.tv_cancle_consult).setVisibility(View.GONE);
                    holder.setText(R.id.tv_remote_consult, "视频回放");
                    holder.setTextColor(R.id.tv_remote_consult, Color.parseColor("#000000"));
                    holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_black);
                    // Same delete flow as in the paid branch: local removal and notify, then the
                    // POST, then the empty-list event.
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(context)
                                    .title("提示")
                                    .content("您确定要删除该预约吗")
                                    .positiveText("确定")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            mDatas.remove(position);
                                            //   从集合中移除元素
                                            notifyItemRemoved(position);
                                            //  更新单个元素
                                            notifyDataSetChanged();
                                            //  利用网络请求删除数据
                                            OkGo.<String>post(Constants.DELETE_CONSULT_URL)
                                                    .tag(this)
                                                    .params("uid", item.getUid())
                                                    .params("id", item.getId())
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onSuccess(Response<String> response) {
                                                            String body = response.body();
                                                            String httpcode = JSONObject.fromObject(body).getString("httpcode");
                                                            Log.e("httpcode_del", httpcode);
                                                        }
                                                    });
                                            if (mDatas.size() <= 0) {
                                                MyMsg myMsg = new MyMsg();
                                                myMsg.setMsg("refresh");
                                                EventBus.getDefault().post(myMsg);
                                            }
                                        }
                                    })
                                    .negativeText("取消")
                                    .show();
                        }
                    });
                    holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String video = item.getVideo();
                            if (video != null && !video.isEmpty()) {
                                Log.e("video", video);
                                Intent videoIntent = new Intent(mainActivity, VideoShowActivity.class);
                                videoIntent.putExtra("videoUrl", video);
                                mainActivity.startActivity(videoIntent);
                                mainActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            } else {
                                Toast.makeText(context, "视频不存在", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
                case "-1":
                    //  用户取消
                    holder.setText(R.id.tv_check_status, "用户取消");
                    break;
                default:
                    break;
            }
        }
        // Unlike the call handlers, this label treats both null and empty patient as missing and
        // shows the phone instead.
        if (item.getPatient() != null && !item.getPatient().equals("")) {
            holder.setText(R.id.tv_name, "姓名：" + item.getPatient());
        } else {
            holder.setText(R.id.tv_name, "姓名：" + mUserPhone);
        }
        // Only the booking number gets a prefix; the created value is shown as received.
        holder.setText(R.id.tv_id, "预约号：" + item.getNumber());
        holder.setText(R.id.tv_date, item.getCreated());
        //  卡片的点击事件  跳转到详情页面

        holder.setOnClickListener(R.id.cardview_report_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets every field as a string.
                Intent toConsultDetail = new Intent(context, ConsultDetailActivity.class);
                Bundle bundle_number = new Bundle();
                // medical_history, family_history and allergic_history are stored under the
                // shorter keys "his", "family" and "allergic"; the other keys match the field
                // names.
                bundle_number.putString("number", item.getNumber());
                bundle_number.putString("created", item.getCreated());
                bundle_number.putString("desc", item.getDesc());
                bundle_number.putString("his", item.getMedical_history());
                bundle_number.putString("family", item.getFamily_history());
                bundle_number.putString("allergic", item.getAllergic_history());
                bundle_number.putString("contact", item.getContact());
                bundle_number.putString("contact_phone", item.getContact_phone());
                bundle_number.putString("status", item.getStatus());
                bundle_number.putString("stime", item.getStime());
                toConsultDetail.putExtras(bundle_number);
                context.startActivity(toConsultDetail);
                // The detail screen is started through context, but the transition is applied to
                // mainActivity.
                mainActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }
    //  网络请求取消预约
    private void cancelAppoint(ConsultList.ListBean item) {
        // Sends uid and id as form parameters. Here tag(this) is the adapter, while the OkGo calls
        // inside the dialog callbacks tag the anonymous callback object, because this there refers
        // to that object.
        OkGo.<String>post(Constants.CANCEL_CONSULT_URL)
                .tag(this)
                .params("uid", item.getUid())
                .params("id", item.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Unlike the delete callbacks, this one checks for a null body before
                        // parsing.
                        if (body != null) {
                            String httpcode = JSONObject.fromObject(body).getString("httpcode");
                            Log.e("httpcode", httpcode);
                        }
                    }
                });
    }
    /**
     * The view's tag must be an Integer holding the position; a null tag fails when unboxed to
     * int.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // 注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    /**
     * Replaces any previous listener; passing null turns forwarding off.
     */
    public void setOnItemClickListener(ConsultInitAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked view and the position read from its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
