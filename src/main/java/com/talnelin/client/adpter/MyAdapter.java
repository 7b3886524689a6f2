/*
 * List adapter for district rows. The constructor picks one DistrictDaoImpl query by type and
 * keeps the resulting list of maps. getView fills a three-text row from each map and reuses rows
 * through a ViewHolder kept in the view's tag.
 */
package com.talnelin.client.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelin.client.activity.R;
import com.talnelin.client.daoImpl.DistrictDaoImpl;

import java.util.List;
import java.util.Map;

/**
 * 省市区列表: type 0 省, 2 该省的市, 3 该市的区县 (parentId 为上一级的 id)
 */
public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> items;

	public static class ViewHolder {
		public TextView tvName;
		public TextView tvValue;
		public TextView tvLevel;
	}

	public MyAdapter(Context context, int type, String parentId) {
		mInflater = LayoutInflater.from(context);
		DistrictDaoImpl dao = new DistrictDaoImpl(context);
		// Any type other than 2 or 3, not only 0, loads provinces, and parentId is then ignored.
		if (type == 2) {
			items = dao.getCityByPid(parentId);
		} else if (type == 3) {
			items = dao.getAreaByPid(parentId);
		} else {
			items = dao.getProvince();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root layout params in district_item are not
			// applied.
			convertView = mInflater.inflate(R.layout.district_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
			// The holder saves the findViewById calls when the row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> item = items.get(position);
		// Each map needs the keys Name, Code and Level; a missing key makes toString throw
		// NullPointerException.
		holder.tvName.setText(item.get("Name").toString());
		holder.tvValue.setText(item.get("Code").toString());
		holder.tvLevel.setText(item.get("Level").toString());
		return convertView;
	}
}
