/*
 * Binds a list of maps to rows of the provinceaddressbooklist layout, one row per map, showing a
 * name and one joined address line, and reuses recycled rows through the ViewHolder kept in each
 * row's tag.
 */
package com.talnelin.client.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelin.client.activity.R;

import java.util.List;
import java.util.Map;

public class ProvinceAddressAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> listItems;
	private Context context;
	/**
	 * Caches the two TextViews of a row so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		public TextView privinceName;
		public TextView privinceDetailAddress;
	}
	public ProvinceAddressAdapter(Context context, List<Map<String, Object>> data) {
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
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder is attached as the tag; otherwise the holder stored earlier is read back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.provinceaddressbooklist, null);
			holder.privinceName = (TextView) convertView.findViewById(R.id.privinceName_text);
			holder.privinceDetailAddress = (TextView) convertView.findViewById(R.id.privinceAddress_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.privinceName.setText((String) listItems.get(selectID).get("privinceName"));
		
		// The parts are joined with no separator, so A, B, C and 12 give ABC12; a missing key
		// throws NullPointerException at toString.
		String provinceAddress = listItems.get(selectID).get("provinceName").toString()
					  + listItems.get(selectID).get("cityName").toString()
					  + listItems.get(selectID).get("countyName").toString()
					  + listItems.get(selectID).get("privinceDetailAddress").toString();
		
		holder.privinceDetailAddress.setText(provinceAddress);
		return convertView;
	}

}
