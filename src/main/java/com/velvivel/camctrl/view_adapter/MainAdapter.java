/*
 * Lists cameras with model, name and number, and gives each row a record button that opens
 * RecordActivity for that row's camera. getView fills a new or recycled row from the camera at its
 * position and attaches a fresh click listener to the button on each bind. The button therefore
 * always launches with the camera currently shown in that row. The constructor's context is kept
 * to start the activity.
 */
package com.velvivel.camctrl.view_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;

import java.util.List;

public class MainAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CameraClass> camerList;
	private Context ctx;

	public MainAdapter(Context context, List<CameraClass> camerList) {
		this.ctx = context;
		this.camerList = camerList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return camerList.size();
	}

	@Override
	public Object getItem(int pos) {
		return camerList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mainlayout_list_item, null);
			vh = new ViewHolder();
			vh.model = (TextView) convertView.findViewById(R.id.model);
			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.number = (TextView) convertView.findViewById(R.id.number);
			vh.recordBtn = (ImageView) convertView
					.findViewById(R.id.record_btn);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CameraClass autoClass = camerList.get(position);
		// With defaultLanguage "jp" the UM595_3G model is shown as TREL 3G-R, and every other case
		// shows the stored model; the constant is the receiver of equals, so a null model gives
		// false.
		if(MainAcitvity.defaultLanguage.equals("jp")&&CameraClass.CAMERA_MODEL_STR[CameraClass.CAMERA_MODEL_UM595_3G].equals(autoClass.getModel())){
			vh.model.setText("TREL 3G-R");
		}else{
			vh.model.setText(autoClass.getModel());
		}
		
		vh.name.setText(autoClass.getName());
		vh.number.setText(autoClass.getNumber());

		// Registered again on every bind, replacing the listener left from any earlier row this
		// view showed.
		addViewListener(vh.recordBtn, autoClass, position);

		return convertView;
	}

	private void addViewListener(View view, final CameraClass cameraClass,
			final int position) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Targets the activity by explicit package and class name and passes the camera as
				// the extra cameraClass, so CameraClass must be a type putExtra accepts.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setClassName("com.velvivel.camctrl",
						"com.velvivel.camctrl.RecordActivity");
				intent.putExtra("cameraClass", cameraClass);
				ctx.startActivity(intent);
			}
		});
	}

	private static class ViewHolder {
		TextView model;
		TextView name;
		TextView number;
		ImageView recordBtn;
	}
}
