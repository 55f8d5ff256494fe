/*
 * Lists selectable tag names as checkboxes and mirrors the checked ones into a shared TagView.
 * Checking a row adds a styled, deletable tag whose id is the row position. Unchecking a row
 * removes the first tag in the TagView with that id. Deleting a tag in the TagView unchecks the
 * row whose text equals the deleted tag's text. Both directions depend on the row position and the
 * checkbox label staying tied to the same tag.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dradavel.ding192.base360.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import me.kaede.tagview.OnTagDeleteListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class TagSelectAdapter extends SuperBaseAdapter<String> {

	private TagView tagView;
	/**
	 * The tag created last; unchecking a row removes the tag whose id is that row's position.
	 */
	private Tag mTag;
	private Context mContext;


	public TagSelectAdapter(Context context, List<String> data, TagView tagView) {
		super(context, data);
		this.mContext = context;
		this.tagView = tagView;

	}

	@Override
	protected void convert(BaseViewHolder holder, final String item, final int position) {

		final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb);
		checkBox.setText(item);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The tag text is the checkbox label with surrounding spaces trimmed, so "
					// Sleep " becomes "Sleep".
					String trim = buttonView.getText().toString().trim();
					mTag = new Tag(trim);
					// tag中需要添加ID值
					mTag.id = position;
					mTag.isDeletable = true;
					mTag.tagTextColor = Color.parseColor("#ff789e");
					mTag.layoutColor = Color.parseColor("#ffffff");
					mTag.layoutBorderColor = Color.parseColor("#ff789e");
					mTag.deleteIndicatorColor = Color.parseColor("#ff789e");
					mTag.layoutBorderSize = 0.5f;
					tagView.addTag(mTag);

				} else {
					// The loop breaks after the first match, so only one tag with this position is
					// removed per uncheck.
					for (Tag tag : tagView.getTags()) {
						if (tag.id == position) {
							tagView.removeTag(tag);
							break;
						}
					}

				}
			}
		});

		tagView.setOnTagDeleteListener(new OnTagDeleteListener() {
			@Override
			public void onTagDeleted(int position, Tag tag) {

				Log.e("position", position + "");
				Log.e("tag.text", tag.text + "");
				if(item.equals(tag.text)){
					// setChecked(false) fires the checkbox's change listener, which then removes
					// the tag whose id is this row's position.
					checkBox.setChecked(false);
				}
			}
		});


	}

	@Override
	protected int getItemViewLayoutId(int position, String item) {
		return R.layout.activity_tag_select;
	}


}
