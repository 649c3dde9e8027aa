/*
 * Backs a single-choice list of strings in which only the row whose position equals currentIndex
 * shows the hook image. currentIndex comes from the second constructor or setSelcetIndex and is
 * read back with getSelcetIndex. getView compares each bound position against it. No click
 * handling is attached here, so a new choice shows only once rows are bound again.
 */
package com.velvivel.camctrl.view_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivel.camctrl.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseAdapter{
	public boolean visible = true;
	private List<String> strList;
	private LayoutInflater inflater;
	public List<Boolean> mChecked;
	/**
	 * -1 matches no position, so no row shows the hook until an index is set.
	 */
	private int currentIndex=-1;
	int preIndex=-1;
	
	public LanguageAdapter(Context context, List<String> strList) {
		this.strList = strList;
		inflater = LayoutInflater.from(context);
		mChecked = new ArrayList<Boolean>();
		mChecked.clear();
		int j = strList.size();
		for (int i = 0; i < j; i++) {
			mChecked.add(false);
		}
		

	}
	public LanguageAdapter(Context context, List<String> strList,int selcetIndex) {
		this.strList = strList;
		inflater = LayoutInflater.from(context);
		mChecked = new ArrayList<Boolean>();
		mChecked.clear();
		int j = strList.size();
		for (int i = 0; i < j; i++) {
			mChecked.add(false);
		}
		
		// Taken as given with no range check; an index outside 0..size-1 just leaves every hook
		// hidden.
		currentIndex=selcetIndex;
		
	}
	@Override
	public int getCount() {
		return strList.size();
	}

	@Override
	public Object getItem(int pos) {
		return strList.get(pos);
	}

	
	/**
	 * Stores any index and returns true for every input; rows already drawn change only when
	 * getView runs again.
	 */
	public boolean setSelcetIndex(int index){
		currentIndex=index;
		return true;
		
	}
	public int getSelcetIndex(){

		return currentIndex;
		
	}
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lan_list_item, null);
			vh = new ViewHolder();

			vh.selectedhook_btn = (ImageView) convertView
					.findViewById(R.id.selected_hook);
			vh.name = (TextView) convertView.findViewById(R.id.name);
			
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		String str = strList.get(position);
		vh.name.setText(str);
		// Sets the hook both ways on every bind so a recycled view never keeps the hook of the row
		// it showed before.
		if(position==currentIndex)
			vh.selectedhook_btn.setVisibility(View.VISIBLE);
		else
			vh.selectedhook_btn.setVisibility(View.INVISIBLE);
		
		return convertView;
	}

	private static class ViewHolder {

		TextView name;
		ImageView selectedhook_btn;
	}
}
