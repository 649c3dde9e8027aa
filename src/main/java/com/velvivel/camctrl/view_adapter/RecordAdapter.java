/*
 * Shows record entries, each with a date, content text and a check box. Per-row check state lives
 * in the public mChecked list, indexed like recordList. Check boxes appear only while visible is
 * true; when they are hidden the stored states are kept. On each bind a new listener writes the
 * box's state back into mChecked, so ticks survive recycling and are restored on the next bind.
 */
package com.velvivel.camctrl.view_adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.RecordClass;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private List<RecordClass> recordList;
	private LayoutInflater inflater;
	/**
	 * Filled with false once in the constructor, one entry per record; getView indexes it by
	 * position, so it must stay as long as recordList.
	 */
	public List<Boolean> mChecked;
	/**
	 * Starts false, so the check boxes stay hidden until a caller sets it and the rows are bound
	 * again.
	 */
	public boolean visible = false;

	public RecordAdapter(Context context, List<RecordClass> recordList) {
		this.recordList = recordList;
		inflater = LayoutInflater.from(context);
		mChecked = new ArrayList<Boolean>();
		for (int i = 0; i < recordList.size(); i++) {
			mChecked.add(false);
		}
	}

	@Override
	public int getCount() {
		return recordList.size();
	}

	@Override
	public Object getItem(int pos) {
		return recordList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("debug", "==========> getview index: " + position);
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.record_list_item, null);
			holder = new Holder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.recordCheckBox);
			holder.commondDate = (TextView) convertView.findViewById(R.id.recordDate);
			holder.commondValue = (TextView) convertView.findViewById(R.id.recordContent);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		RecordClass rc = recordList.get(position);
		holder.commondDate.setText(rc.getCommandDate());
		holder.commondValue.setText(rc.getCommandValue());

		if (visible) {
			// Restores the stored state before showing the box, because a recycled view may still
			// carry another row's tick.
			holder.checkBox.setChecked(mChecked.get(position));
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.INVISIBLE);
		}

		// Replaced on every bind so the captured position matches the row shown now; CheckBox
		// toggles itself before calling onClick, so isChecked gives the new state.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mChecked.set(position, ((CheckBox) v).isChecked());
			}
		});

		return convertView;
	}

	private static class Holder {
		CheckBox checkBox;
		TextView commondDate;
		TextView commondValue;
	}

}
