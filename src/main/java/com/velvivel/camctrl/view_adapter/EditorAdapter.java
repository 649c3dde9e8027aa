/*
 * Feeds a ListView from the camera list it is given, one name row per camera. The list is held by
 * reference, so the count and names are read from whatever that list holds each time the view
 * asks. Rows are recycled through a ViewHolder stored as the row's tag, so findViewById runs only
 * when a row is first inflated.
 */
package com.velvivel.camctrl.view_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;

import java.util.List;

/**
 * Lists the cameras by name for editing. Rows take no click themselves, so the ListView's item
 * click picks the camera.
 */
public class EditorAdapter extends BaseAdapter {
	private List<CameraClass> cameraList;
	private LayoutInflater inflater;

	public EditorAdapter(Context context, List<CameraClass> cameraList) {
		this.cameraList = cameraList;
		inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so an id follows the row's place in the list, not the
		// camera.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lan_list_item, null);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.name);
			// The tag carries the holder to the next getView call that gets this row back as
			// convertView.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A recycled row still had its old camera's name, so the text is set on every call, not
		// only after inflating.
		vh.name.setText(cameraList.get(position).getName());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
	}
}
