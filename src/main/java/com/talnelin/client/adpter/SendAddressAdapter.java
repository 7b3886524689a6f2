/*
 * Fills rows of the sendaddressbooklist layout from a list of maps, showing a name, an id, a
 * joined address and a marker image chosen by the flag entry; rows are recycled through a
 * ViewHolder kept in each row's tag.
 */
package com.talnelin.client.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelin.client.activity.R;

import java.util.List;
import java.util.Map;

public class SendAddressAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> listItems = null;
	private Context context;

	public class ViewHolder {
		public TextView sendName = null;
		public TextView tvaddressId = null;
		public TextView detailAddress = null;
		public ImageView imageView = null;
	}
	public SendAddressAdapter(Context context, List<Map<String, Object>> data) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.listItems = data;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder; 
		int selectID = position;
		// Only a freshly inflated row looks up its four views; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sendaddressbooklist, null);
			holder.sendName = (TextView) convertView.findViewById(R.id.sendName_text1);
			holder.detailAddress = (TextView) convertView.findViewById(R.id.sendAddress_text1);
			holder.imageView = (ImageView) convertView.findViewById(R.id.sendDefalut);
			holder.tvaddressId=(TextView)convertView.findViewById(R.id.tvAddressId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.sendName.setText((String) listItems.get(selectID).get("sendName"));
		// The id entry is cast to String, so a map holding another type there throws
		// ClassCastException.
		holder.tvaddressId.setText((String) listItems.get(selectID).get("id"));
		String sendAddress = listItems.get(selectID).get("provinceName").toString()
						   + listItems.get(selectID).get("cityName").toString()
						   + listItems.get(selectID).get("countyName").toString()
						   + listItems.get(selectID).get("detailAddress").toString();
		
		holder.detailAddress.setText(sendAddress);
		// equals(1) compares against Integer 1, so a flag stored as a Long or as the string "1"
		// does not match, and a missing flag throws NullPointerException.
		if(listItems.get(selectID).get("flag").equals(1)){
			holder.imageView.setImageResource(R.drawable.defalutaddress);
		}else{
			// Resource 0 clears the image, which a recycled row needs so it does not keep the
			// marker of the item it showed before.
			holder.imageView.setImageResource(0);
		}
		return convertView;
	}

}
