/*
 * Renders a user's reports as RecyclerView rows for choosing one. A file_type of 1 shows the
 * item's own name on one background. Otherwise the type code picks a fixed title and background;
 * the date is always set. onClick forwards a click and the position held in the view's tag to the
 * optional listener.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.net.bean.ReportList;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ConsultSelectRecycleViewAdapter extends SuperBaseAdapter<ReportList.ListBean> implements View.OnClickListener {

    private ConsultSelectRecycleViewAdapter.OnItemClickListener mOnItemClickListener = null;
    private Context context;
    /**
     * Overwritten with each item id as rows are bound, so it holds the id of the most recently
     * bound row, not of a chosen one.
     */
    private String mReportId;

    public ConsultSelectRecycleViewAdapter(Context context, List<ReportList.ListBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, ReportList.ListBean item) {
        // Every row uses the same layout.
        return R.layout.consult_report_select_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportList.ListBean item, final int position) {
        String type = item.getType();
        Log.e("type",type);
        String file_type = item.getFile_type();  //  根据该值判断是否是自传报告

        mReportId = item.getId();
        Log.e("reportid",mReportId);
        // file_type must be a decimal integer string; null or any other text makes parseInt throw
        // NumberFormatException and stops binding.
        if(Integer.parseInt(file_type) ==1){
            holder.setBackgroundResource(R.id.rl_report_item,R.drawable.self_bg);
            holder.setText(R.id.tv_title,item.getName());
        }else{
            // A null type throws NullPointerException in the switch. An unknown code reaches
            // default, which sets neither background nor title, so the row keeps whatever those
            // views already showed.
            switch (type) {
                case "ngd":
                    holder.setBackgroundResource(R.id.rl_report_item, R.drawable.ngd_item_bg);
                    holder.setText(R.id.tv_title, "新生儿遗传病检测报告");
                    break;
                case "cgd":
                    holder.setBackgroundResource(R.id.rl_report_item, R.drawable.cgd_item_bg);
                    holder.setText(R.id.tv_title, "孕前常见遗传病检测报告");
                    break;
                // "igd" uses the "cgd" background, and "pgs" below uses the "pgd" background; each
                // still gets its own title.
                case "igd":
                    holder.setBackgroundResource(R.id.rl_report_item, R.drawable.cgd_item_bg);
                    holder.setText(R.id.tv_title, "Y染色体微缺失检测报告");
                    break;
                case "pgd":
                    holder.setBackgroundResource(R.id.rl_report_item, R.drawable.pgd_item_bg);
                    holder.setText(R.id.tv_title, "胚胎植入前遗传病诊断报告");
                    break;
                case "pgs":
                    holder.setBackgroundResource(R.id.rl_report_item, R.drawable.pgd_item_bg);
                    holder.setText(R.id.tv_title, "胚胎植入前染色体病筛查服务报告");
                    break;
                case "chd":
                    holder.setBackgroundResource(R.id.rl_report_item, R.drawable.chd_item_bg);
                    holder.setText(R.id.tv_title, "染色体异常检测报告");
                    break;
                case "nipt":
                    holder.setBackgroundResource(R.id.rl_report_item, R.drawable.nipt_item_bg);
                    holder.setText(R.id.tv_title, "无创产前DNA检测服务报告");

                    break;
                default:
                    break;
            }
        }
        // Set after the branch so every row gets its date, whatever its type.
        holder.setText(R.id.tv_date, item.getCreated());

    }

    @Override
    public void onClick(View v) {
        // Requires an Integer tag on the clicked view; the cast unboxes it and fails on null.
        if (mOnItemClickListener != null) {
            // 注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ConsultSelectRecycleViewAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
