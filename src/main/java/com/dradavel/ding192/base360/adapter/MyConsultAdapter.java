/*
 * Binds each consultation record to a card and wires its buttons to the next step for that record:
 * cancelling, paying, starting a video call, replaying a recording, deleting, or opening the
 * detail page. convert first resets the reused card to its layout defaults. It then chooses a
 * branch from the expert flag, the payment flag and the status string, and finally fills the name,
 * number and date for every row. Cancel and delete confirm in a dialog, remove the row from the
 * shared list at once and send the server request without waiting for its reply. When the list
 * becomes empty, a "refresh" message is posted on the default EventBus.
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
import com.dradavel.ding192.base360.activity.MyConsultActivity;
import com.dradavel.ding192.base360.activity.SelectPayWayActivity;
import com.dradavel.ding192.base360.activity.VideoShowActivity;
import com.dradavel.ding192.base360.bean.MyMsg;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.bean.ConsultList;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for the user's consultation list. Rows use one layout, and every button's behaviour is
 * chosen per row inside convert rather than through separate view types.
 */
@SuppressWarnings("ALL")
public class MyConsultAdapter extends SuperBaseAdapter<ConsultList.ListBean> implements View.OnClickListener {

    /**
     * Read only by onClick(View). While it is null, clicks routed through this adapter as a
     * listener are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private MyConsultActivity myConsultActivity;
    /**
     * The list reference handed to the constructor. The cancel and delete dialogs remove entries
     * from it directly and then notify the adapter, so it must be a mutable list.
     */
    private List<ConsultList.ListBean> mDatas;
    private Context context;
    static final String T = "AndroidSDKSample";
    /**
     * The SDK singleton obtained when the field is initialised. The call buttons of status "2"
     * rows use it to dial the record's number.
     */
    private AinemoOpenAPI openApi = AinemoOpenAPIImpl.getInstance();

    /**
     * Initialises the video-call SDK with the activity's application context each time an adapter
     * is built. The SDK must be initialised before any call button can dial.
     */
    public MyConsultAdapter(Context mContext, List<ConsultList.ListBean> data, MyConsultActivity myConsultActivity) {
        super(mContext, data);
        mDatas = data;
        context = mContext;
        this.myConsultActivity = myConsultActivity;

        //初始化摄像头sdk
        openApi.init(myConsultActivity.getApplicationContext(), null, new Settings("YOUR_AINEMO_EXT_ID", false, false));
    }

    /**
     * Expert rows are sorted first by payment, then by status. All other rows go straight to the
     * status switch. Views that a branch does not touch show the layout's defaults, set first.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final ConsultList.ListBean item, final int position) {
        // 复用的条目先恢复布局中的样子, 下面各分支只改它们用到的部分
        holder.setText(R.id.tv_object, "国内专家");
        holder.setText(R.id.tv_remote_consult, "远程咨询");
        holder.setTextColor(R.id.tv_remote_consult, Color.parseColor("#ff789e"));
        holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_pink);
        holder.setOnClickListener(R.id.tv_remote_consult, null);
        holder.setText(R.id.tv_check_status, "");
        holder.setVisible(R.id.tv_check_status, true);
        holder.setVisible(R.id.iv_completed, false);
        holder.setVisible(R.id.iv_delete, false);
        holder.setVisible(R.id.tv_cancle_consult, false);
        // Compared as a string in the switches below. A value that matches no case leaves the card
        // with the defaults set above, including no click handler on tv_remote_consult.
        String status = item.getStatus();

        // Only the value 1 selects the expert branch. Any other value, 0 included, goes to the
        // general switch.
        int isExperit = item.getIsExperit();//是否为国内外专家 0 不是
        // The sn value doubles as the payment flag: null or "0" means unpaid, and any other string
        // counts as paid.
        String isPay = item.getSn();//是否支付


        if (isExperit == 1) {
            // Unpaid expert rows show two buttons. tv_remote_consult is relabelled as "cancel
            // appointment", and tv_cancle_consult is shown as "pay now". The status switch is
            // skipped entirely.
            if (isPay == null || isPay.equals("0")) {
                holder.setText(R.id.tv_check_status, "未支付");
                holder.setText(R.id.tv_object, "国内外专家");
                holder.setVisible(R.id.tv_cancle_consult, true);
                holder.setText(R.id.tv_remote_consult, "取消预约");
                holder.setText(R.id.tv_cancle_consult, "立即支付");
                holder.setBackgroundResource(R.id.tv_cancle_consult,R.drawable.bac_elipse_white_pink);
                holder.setTextColor(R.id.tv_remote_consult,Color.parseColor("#000000"));
                holder.setTextColor(R.id.tv_cancle_consult,Color.parseColor("#ff789e"));
                holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_black);
                // The cancellation only takes effect from the dialog's positive button. The
                // negative button just closes the dialog.
                holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MaterialDialog.Builder(myConsultActivity)
                                .title("提示")
                                .content("您确定要取消该预约吗")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        // The cancel request runs asynchronously. The row below is
                                        // removed locally straight away, whatever the server later
                                        // answers.
                                        cancelAppoint(item);

                                        // position is the value captured when this row was bound.
                                        // The list entry at that index is removed, and then the
                                        // adapter is told about both the single removal and the
                                        // whole data change.
                                        mDatas.remove(position);
                                        notifyItemRemoved(position);
                                        notifyDataSetChanged();

                                        // Once the last row is gone, a MyMsg carrying "refresh" is
                                        // posted on the default EventBus, so a subscriber can
                                        // reload the screen.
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
                // The pay button opens the payment-method screen and passes the consultation id
                // under the key "cid".
                holder.setOnClickListener(R.id.tv_cancle_consult, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SelectPayWayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", item.getId());
                        Log.e("cid",item.getId());
                        intent.putExtras(bundle);
                        myConsultActivity.startActivity(intent);
                        myConsultActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                });
            } else {
                // Paid expert rows handle only statuses "-1", "2" and "3". For example, status "1"
                // matches no case, so the card keeps the defaults and its consult button does
                // nothing.
                switch (status) {
                    case "-1":
                        holder.setText(R.id.tv_check_status, "用户取消");
                        break;
                    case "2":
                        holder.setText(R.id.tv_check_status, "进行中");
                        holder.getView(R.id.tv_cancle_consult).setVisibility(View.GONE);
                        // The call uses the patient name as the caller's display name and dials
                        // the record's fishnumber. If that number is null or empty, the tap does
                        // nothing.
                        holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                User me = new User();
                                me.setDisplayName(item.getPatient());

                                final String fishnumber = item.getFishnumber();

                                if (fishnumber != null && !fishnumber.isEmpty()) {
                                    openApi.makeCallNemo(new Nemo(fishnumber), me);
                                }
                            }
                        });
                        break;
                    // A finished row hides the status text, shows the completed and delete icons,
                    // and turns the main button into a playback button.
                    case "3":
                        holder.setText(R.id.tv_check_status, "已结束");
                        holder.setVisible(R.id.iv_completed, true);
                        holder.setVisible(R.id.iv_delete, true);
                        holder.setVisible(R.id.tv_check_status, false);
                        holder.getView(R.id.tv_cancle_consult).setVisibility(View.GONE);
                        holder.setText(R.id.tv_remote_consult, "视频回放");
                        holder.setTextColor(R.id.tv_remote_consult,Color.parseColor("#000000"));
                        holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_black);
                        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MaterialDialog.Builder(myConsultActivity)
                                        .title("提示")
                                        .content("您确定要删除该预约吗")
                                        .positiveText("确定")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // The row is removed locally before the delete
                                                // request is sent. Its response is only parsed and
                                                // logged, so a failed delete does not bring the row
                                                // back.
                                                mDatas.remove(position);
                                                notifyItemRemoved(position);
                                                notifyDataSetChanged();
                                                OkGo.<String>post(Constants.DELETE_CONSULT_URL)
                                                        .tag(this)
                                                        .params("uid", item.getUid())
                                                        .params("id", item.getId())
                                                        .execute(new StringCallback() {
                                                            @Override
                                                            public void onSuccess(Response<String> response) {
                                                                String body = response.body();
                                                                // The body is parsed as a JSON object and its
                                                                // "httpcode" field is read purely for logging.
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
                        // Playback opens VideoShowActivity with the record's video URL under
                        // "videoUrl". A null or empty URL shows a toast instead.
                        holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String video = item.getVideo();
                                if (video != null && !video.isEmpty()) {
                                    Log.e("video", video);
                                    Intent videoIntent = new Intent(myConsultActivity, VideoShowActivity.class);
                                    videoIntent.putExtra("videoUrl", video);
                                    myConsultActivity.startActivity(videoIntent);
                                    myConsultActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else {
                                    Toast.makeText(context, "视频不存在", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                }
            }
        } else {
            // The general track adds two statuses. "0" (under review) lets the user cancel, and
            // "1" (not started) only explains itself. Statuses "-1", "2" and "3" behave the same
            // as for paid expert rows.
            switch (status) {
                case "-1":
                    holder.setText(R.id.tv_check_status, "用户取消");
                    break;
                case "0":
                    holder.setText(R.id.tv_check_status, "审核中");
                    holder.setVisible(R.id.tv_cancle_consult, false);
                    holder.setText(R.id.tv_remote_consult, "取消预约");
                    holder.setTextColor(R.id.tv_remote_consult,Color.parseColor("#000000"));
                    holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_black);

                    // This follows the same confirm-then-remove sequence as the unpaid expert row:
                    // the cancel request is sent, the row is dropped locally, and a refresh is
                    // posted if the list is empty.
                    holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(myConsultActivity)
                                    .title("提示")
                                    .content("您确定要取消该预约吗")
                                    .positiveText("确定")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                            cancelAppoint(item);

                                            mDatas.remove(position);
                                            notifyItemRemoved(position);
                                            notifyDataSetChanged();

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
                // The button keeps its default label and look, but tapping it only shows an
                // informational dialog. No callbacks are attached to either of its buttons.
                case "1":
                    holder.setText(R.id.tv_check_status, "未开始");
                    holder.setVisible(R.id.tv_cancle_consult, false);
                    holder.setText(R.id.tv_remote_consult, "远程咨询");
                    holder.setTextColor(R.id.tv_remote_consult,Color.parseColor("#ff789e"));
                    holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_pink);
                    holder.setOnClickListener(R.id.tv_remote_consult,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MaterialDialog.Builder(myConsultActivity)
                                            .title("提示")
                                            .content("您的咨询还未开始，暂时无法咨询")
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .show();
                                }
                            });
                    break;
                case "2":
                    holder.setText(R.id.tv_check_status, "进行中");
                    holder.getView(R.id.tv_cancle_consult).setVisibility(View.GONE);
                    // Identical to the paid expert call button. The patient name becomes the
                    // display name, and an empty fishnumber makes the tap a no-op.
                    holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            User me = new User();
                            me.setDisplayName(item.getPatient());

                            final String fishnumber = item.getFishnumber();

                            if (fishnumber != null && !fishnumber.isEmpty()) {
                                openApi.makeCallNemo(new Nemo(fishnumber), me);

                            }
                        }
                    });
                    break;
                case "3":
                    holder.setText(R.id.tv_check_status, "已结束");
                    holder.setVisible(R.id.iv_completed, true);
                    holder.setVisible(R.id.iv_delete, true);
                    holder.setVisible(R.id.tv_check_status, false);
                    holder.getView(R.id.tv_cancle_consult).setVisibility(View.GONE);
                    holder.setText(R.id.tv_remote_consult, "视频回放");
                    holder.setTextColor(R.id.tv_remote_consult,Color.parseColor("#000000"));
                    holder.setBackgroundResource(R.id.tv_remote_consult, R.drawable.bac_elipse_white_black);
                    // As in the expert branch, the row is removed before the delete request is
                    // sent, and the server's reply is only logged.
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(myConsultActivity)
                                    .title("提示")
                                    .content("您确定要删除该预约吗")
                                    .positiveText("确定")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            mDatas.remove(position);
                                            notifyItemRemoved(position);
                                            notifyDataSetChanged();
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
                    // Same playback rule as above: a non-empty video URL opens the player, and
                    // anything else shows a "video does not exist" toast.
                    holder.setOnClickListener(R.id.tv_remote_consult, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String video = item.getVideo();
                            if (video != null && !video.isEmpty()) {
                                Log.e("video", video);
                                Intent videoIntent = new Intent(myConsultActivity, VideoShowActivity.class);
                                videoIntent.putExtra("videoUrl", video);
                                myConsultActivity.startActivity(videoIntent);
                                myConsultActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            } else {
                                Toast.makeText(context, "视频不存在", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
            }
        }

        // The name line falls back to the phone number when the patient name is null or empty.
        if (item.getPatient() != null && !item.getPatient().equals("")) {
            holder.setText(R.id.tv_name, "姓名：" + item.getPatient());
        } else {
            holder.setText(R.id.tv_name, "姓名：" + item.getPhone());

        }


        holder.setText(R.id.tv_id, "预约号：" + item.getNumber());

        holder.setText(R.id.tv_date, item.getCreated());


        // Tapping the card opens the detail page.
        holder.setOnClickListener(R.id.cardview_report_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toConsultDetail = new Intent(context, ConsultDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("number", item.getNumber());
                bundle.putString("created", item.getCreated());
                bundle.putString("desc", item.getDesc());
                bundle.putString("his", item.getMedical_history());
                bundle.putString("family", item.getFamily_history());
                bundle.putString("allergic", item.getAllergic_history());
                bundle.putString("contact", item.getContact());//实际就诊人
                bundle.putString("contact_phone", item.getContact_phone());//实际就诊人手机号
                bundle.putString("status", item.getStatus());

                bundle.putString("stime", item.getStime());//已使用的时长

                toConsultDetail.putExtras(bundle);
                myConsultActivity.startActivity(toConsultDetail);
                myConsultActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

    }


    /**
     * Every row uses the same layout regardless of position or record.
     */
    @Override
    protected int getItemViewLayoutId(int position, ConsultList.ListBean item) {
        return R.layout.consult_report_init_item;
    }

    /**
     * Casts the view's tag to int. Any view given this adapter as its click listener must already
     * carry its position as an Integer tag, or the cast throws.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Posts uid and id to the cancel endpoint and returns at once. The response is only logged,
     * and parsing is skipped when the body is null.
     */
    private void cancelAppoint(ConsultList.ListBean item) {
        OkGo.<String>post(Constants.CANCEL_CONSULT_URL)
                .tag(this)
                .params("uid", item.getUid())
                .params("id", item.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            String httpcode = JSONObject.fromObject(body).getString("httpcode");
                            Log.e("httpcode", httpcode);
                        }

                    }
                });

    }

}
