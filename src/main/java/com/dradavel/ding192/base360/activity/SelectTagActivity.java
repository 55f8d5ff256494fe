/*
 * Lets the user pick up to three topic tags from a fixed list of nine labels shown in a
 * TagFlowLayout, and mirrors each pick as a styled, non-deletable Tag in a TagView. The flow
 * layout's adapter callbacks add or remove the matching Tag, so the TagView's contents follow the
 * selected labels. Pressing complete wraps the TagView's current tags in a TagListEvent, posts it
 * on the default EventBus and closes the screen with a slide animation. The back icon and the
 * system back button close the screen without posting anything.
 */
package com.dradavel.ding192.base360.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.bean.TagListEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import org.greenrobot.eventbus.EventBus;

public class SelectTagActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_complete)
    TextView mTvComplete;
    @InjectView(R.id.tagview)
    TagView tagview;
    @InjectView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;
    /**
     * Supplies the labels for the flow layout adapter and for the tag lookup on deselection.
     * Positions passed to the callbacks index into this list.
     */
    private List<String> mList;
    private Tag mTag;
    /**
     * Holds only the label view inflated most recently, because each getView call overwrites it.
     */
    private TextView mTv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tag);
        // Injection must come before initView, which uses mFlowlayout and tagview directly.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        //初始化自带的流布局
        mList=new ArrayList<String>();
        mList.add("早早孕");
        mList.add("二胎备孕");
        mList.add("好孕经验");
        mList.add("孕前咨询");
        mList.add("疑难备孕");
        mList.add("痛经");
        mList.add("月经提前");
        mList.add("月经推迟");
        mList.add("健康饮食");

        final LayoutInflater mInflater = LayoutInflater.from(this);
        // The flow layout itself limits selection to three, and onSelected also checks the
        // selected count before it adds a Tag.
        mFlowlayout.setMaxSelectCount(3);
        mFlowlayout.setAdapter(new TagAdapter<String>(mList)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // Inflating against mFlowlayout with attachToRoot false gives the TextView layout
                // params from the flow layout and leaves adding the view to the adapter.
                mTv = (TextView) mInflater.inflate(R.layout.activity_tag_select,
                        mFlowlayout, false);
                mTv.setText(s);
                return mTv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // A Tag is added only when the layout reports three or fewer selected; for
                // example, a third pick gives size 3 and adds its Tag. A count above three shows a
                // toast and adds nothing.
                if (mFlowlayout.getSelectedList().size()>3){
                    Toast.makeText(SelectTagActivity.this,"最多选择三个标签哦！",Toast.LENGTH_SHORT).show();
                }else{
                    mTag = new Tag(mList.get(position));
                    mTag.isDeletable = false;
                    // The text, border and delete indicator share one colour parsed from the hex
                    // string, on a white background with a 0.5 border.
                    mTag.tagTextColor = Color.parseColor("#ff789e");
                    mTag.layoutColor = Color.parseColor("#ffffff");
                    mTag.layoutBorderColor = Color.parseColor("#ff789e");
                    mTag.deleteIndicatorColor = Color.parseColor("#ff789e");
                    mTag.layoutBorderSize = 0.5f;
                    tagview.addTag(mTag);
                }

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // Tags whose text equals the deselected label are collected into a separate list
                // first, so the TagView's list is not changed while the loop walks it. Only the
                // first match is removed; for example, deselecting position 5 removes the tag with
                // text "痛经".
                List<Tag> tags = tagview.getTags();
                List<Tag> tmpTags=new ArrayList<Tag>();
                for (Tag tag:tags ){
                    if(tag.text.equals(mList.get(position))){
                        tmpTags.add(tag);
                    }
                }

                tagview.removeTag(tmpTags.get(0));
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_complete:
                TagListEvent tagList = new TagListEvent();
                // The event carries whatever tags the TagView holds at this moment.
                tagList.setList(tagview.getTags());
                EventBus.getDefault().post(tagList);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, the slide-out transition matches the one used by the
        // other exits.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }
}
