/*
 * Backs a multi-select list of cameras in which each row shows a camera name and a hook image, and
 * the public mChecked list records, by index, which rows are selected. A row tap flips that row's
 * entry in mChecked and restyles the row at once. getView rebuilds the hook and background from
 * mChecked whenever a row is bound or recycled. selectAll writes one shared value into every
 * entry.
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
import com.velvivel.camctrl.dataclass.CameraClass;

import java.util.ArrayList;
import java.util.List;

public class DelCameraAdapter extends BaseAdapter{
	public boolean visible = true;
	private List<CameraClass> cameraList;
	private LayoutInflater inflater;
	/**
	 * One flag per camera, matched to cameraList by index and filled with false only in the
	 * constructor, so getView and the click handler expect cameraList to keep its constructed
	 * length.
	 */
	public List<Boolean> mChecked;
	/**
	 * Follows only selectAll calls, not single taps: after selectAll sets every row true and the
	 * user clears one, the next selectAll clears every row.
	 */
	boolean isSelectAll=false;


	public DelCameraAdapter(Context context, List<CameraClass> cameraList) {
		this.cameraList = cameraList;
		inflater = LayoutInflater.from(context);
		mChecked = new ArrayList<Boolean>();
		mChecked.clear();
		int j = cameraList.size();
		for (int i = 0; i < j; i++) {
			mChecked.add(false);
		}
	}
	/**
	 * Flips isSelectAll and writes the new value into every entry; rows already drawn keep their
	 * old look until getView runs for them again.
	 */
	public void selectAll(){
		int j = getCount();
		if(isSelectAll){
			isSelectAll=false;
			for(int i=0;i<j;i++){	
				mChecked.set(i, false);
			}
		}else{
			isSelectAll=true;
			for(int i=0;i<j;i++){	
				mChecked.set(i, true);
			}
			
		}
		
	}
	@Override
	public int getCount() {
		return cameraList.size();
	}

	@Override
	public Object getItem(int pos) {
		return cameraList.get(pos);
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
			
			// Attached once per inflated view; it reads the row index from the tag because a
			// recycled view is later bound to other positions.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ViewHolder viewholder = (ViewHolder)v.getTag();
					
			
					ImageView simg=(ImageView)v.findViewById(R.id.selected_hook);
					// Updates mChecked, the hook and the background together, so the tapped row
					// changes without a rebind.
					if (mChecked.get(viewholder.id)) {
						simg.setVisibility(View.INVISIBLE);
						mChecked.set(viewholder.id, false);
						v.setBackgroundResource(R.drawable.lan_item_backgrand);
						
					} else {

						simg.setVisibility(View.VISIBLE);
						mChecked.set(viewholder.id, true);
						v.setBackgroundResource(R.drawable.lan_item_selected_backgrand);
					}
				}
			});
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, new or recycled, so the click handler toggles the position this view
		// now shows.
		vh.id=position;

		CameraClass cc = cameraList.get(position);
		vh.name.setText(cc.getName());

		// Both branches set hook and background, since a recycled view may still show another
		// row's selection.
		if (mChecked.get(position)) {
			vh.selectedhook_btn.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.lan_item_selected_backgrand);
		} else {
			vh.selectedhook_btn.setVisibility(View.INVISIBLE);
			convertView.setBackgroundResource(R.drawable.lan_item_backgrand);
			
		}


		return convertView;
	}

	private static class ViewHolder {

		TextView name;
		ImageView selectedhook_btn;
		int id=-1;
	}
}
