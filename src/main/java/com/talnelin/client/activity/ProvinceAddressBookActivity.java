/*
 * Lists the current user's saved recipient addresses and lets the user open, delete, back up or
 * restore them. getProvinceAddress turns Address records into maps, and searchAddresssInfo stores
 * them in privinceAddList and hands that same list to the adapter. The click handlers and the
 * delete dialog read row ids from that list by position. Buttons and the delete dialog post
 * messages to a Handler, which shows a progress dialog and refreshes or reloads the list. Opening
 * a row passes its id to ProvinceAddressActivity under the "id" key that activity reads.
 */
package com.talnelin.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelin.client.adpter.ProvinceAddressAdapter;
import com.talnelin.client.common.AddressFactory;
import com.talnelin.client.common.RedirectPage;
import com.talnelin.client.daoImpl.AddressDaoImpl;
import com.talnelin.client.model.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceAddressBookActivity extends BaseActivity 
{
	private Button button_provinceBack = null;
	
	private ListView myListView;
	private TextView privinceCount;
    private ProvinceAddressAdapter provinceAddressAdapter;
    
    String PREFS_NAME = "Note.sample.roiding.com";
    private String TAG = "ProvinceAddressBookActivity";
    
    /**
     * Shared by the adapter, the row and context-menu handlers and deleteAddress, so list-view
     * positions index straight into it; it is null when the user has no addresses.
     */
    List<Map<String, Object>> privinceAddList = new ArrayList<Map<String, Object>>(); // 收件地址信息集
    
    private ProgressDialog pDialog;
    
    private LinearLayout BackUp;
    private LinearLayout Reconvery;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provinceaddressbook);
        setBgImage();
        initContent();
        setClick();
        searchAddresssInfo();
    }
    
    /**
	 * 重写onContextItemSelected在这里处理选中的菜单项,响应菜单选项事件:调用相应的方法或实现
	 * 这里重写了 菜单响应事件
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		// 上下文菜单信息
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		// info.position得到list中位置
		String id = (String) privinceAddList.get(info.position).get("id");
		
		// item.getItemId() 这个得到当然就是点击菜单项的ID
		boolean back = false;
		// Cases 0 and 1 are the item ids given to menu.add in the context-menu listener, so
		// changing one requires changing the other.
		switch (item.getItemId()) {
			case 0: // 点击编辑后启动一个新的Activity
				// Editing from the menu finishes this screen, unlike a plain row tap, which keeps
				// it.
				startActivity(getParmIntent(id,ProvinceAddressActivity.class));
				finish();
				back = true;
				break;
			case 1: // 删除
				deleteAddress(id,info.position);
				back = true;
				break;
			default:
				back = super.onContextItemSelected(item);
		}
		return back;
	}
	
	/**
	 * 查询收件人地址
	 */
	private void searchAddresssInfo()
	{
		// On null the adapter is removed from the list and only the empty-state text
		// is shown.
		this.privinceAddList = getProvinceAddress();
        
        // Null comes from getProvinceAddress when there is no user id or no stored address.
        if (privinceAddList!=null)
        {
			this.provinceAddressAdapter = new ProvinceAddressAdapter(getApplicationContext(), privinceAddList);
			
			myListView.setAdapter(this.provinceAddressAdapter);
			privinceCount.setVisibility(View.GONE);
        }
        else
        {
        	myListView.setAdapter(null);
        	privinceCount.setVisibility(View.VISIBLE);
        }
	}
    
    /**
     * 处理按钮单击事件
     */
    private void setClick()
    {
    	this.BackUp.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View v)
			{
				// The AddressFactory call comes before the message is posted; the Handler only
				// shows a progress dialog for it.
				AddressFactory af = new AddressFactory(ProvinceAddressBookActivity.this, userId);
				af.backup("1");
				Message msg = new Message();
				msg.what = BACKUP;
				handler.sendMessage(msg);
			}
		});
    	
    	this.Reconvery.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View v)
			{
				AddressFactory af = new AddressFactory(ProvinceAddressBookActivity.this, userId);
				// After restore, the RESTROE message makes the Handler rebuild the list from
				// storage through searchAddresssInfo.
				af.restore("1");
				Message msg = new Message();
				msg.what = RESTROE;
				handler.sendMessage(msg);
			}
		});
    	
    	this.button_provinceBack.setOnClickListener(new View.OnClickListener()
    	{
    		public void onClick(View view)
    		{
    			startActivity(RedirectPage.redifPage(2, getApplicationContext(), MainActivity.class));
    			finish();
    		}
    	});
    	
    	this.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
			{
				// position indexes privinceAddList directly, which works because the adapter was
				// built over this same list.
				String id = (String) privinceAddList.get(position).get("id");
				startActivity(getParmIntent(id,ProvinceAddressActivity.class));
			}
    		
        });
    	
    	this.myListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo)
			{
				menu.setHeaderTitle("收件人地址薄");
				menu.add(0, 0, 0, "修改地址");
				menu.add(0, 1, 0, "删除地址");
			}
		});
    }
    
    /**
     * 跳转并带参数
     * @param id
     * @param cls
     * @return Intent
     */
	public Intent getParmIntent(String id, Class cls)
	{
		// 创建一个Intent对象, 该对象将会激活另一个Activity
		Intent intent = new Intent();
		
		Bundle bundle = new Bundle();
		// The key "id" must match the one ProvinceAddressActivity.loadAddress reads;
		// String.valueOf turns a null id into the string "null".
		bundle.putString("id", String.valueOf(id));
		
		// 设置将要激活的Activity的类
		intent.setClass(getApplicationContext(), cls);

		// 设置Intent要传递的参数
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Nothing changes until the user confirms; on 是 the record is deleted from storage, the row at
	 * postion is removed from the shared list, and a REFRESH message redraws the list. The
	 * position must still be valid in privinceAddList when the dialog is confirmed.
	 */
	public void deleteAddress(final String id,final int postion)
    {
		// 显示确认删除对话框 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("真的要删除该记录吗？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// 删除该地址
						AddressDaoImpl addImpl = new AddressDaoImpl(getApplicationContext());
						addImpl.delById(id);
						
						// 根据index,修改adapter中的数据
						privinceAddList.remove(postion);
						
						// 通知数据源改变了
						Message msg = new Message();
						// The adapter holds the same list object, so notifyDataSetChanged in the
						// REFRESH case is enough to drop the removed row.
						msg.what = REFRESH;
						handler.sendMessage(msg);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						
					}
				});
		AlertDialog ad = builder.create();
		ad.show(); // 显示对话框
    }
	
    private void initContent()
    {
    	this.button_provinceBack = (Button)findViewById(R.id.back_btn);
    	this.myListView = (ListView) findViewById(R.id.privinceList);
        this.privinceCount = (TextView) findViewById(R.id.privince_count);
        this.BackUp = (LinearLayout) findViewById(R.id.ll_BackUp);
        this.Reconvery = (LinearLayout) findViewById(R.id.ll_Reconvery);
    }
	
	/**
	 * Message codes for the Handler below; the click handlers and deleteAddress set msg.what to
	 * one of them.
	 */
	protected static final int REFRESH = 0;
	protected static final int BACKUP = 1;
	protected static final int RESTROE = 2;
    private Handler handler = new Handler()
    {
    	public void handleMessage(Message msg)
    	{
    		switch (msg.what) 
    		{
    		case REFRESH:
    			pDialog = createProgressDialog("刷新", "正在刷新地址,请稍后!");
    			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    			pDialog.show();
    			// provinceAddressAdapter is set only when the list was non-null, which holds
    			// whenever a row existed to be deleted.
    			provinceAddressAdapter.notifyDataSetChanged();
    			break;
    		case BACKUP:
    			pDialog = createProgressDialog("备份", "正在备份到服务器,请耐心等待!");
    			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    			pDialog.show();
    			break;
    		case RESTROE:
    			pDialog = createProgressDialog("还原", "正在还原到本地,请耐心等待!");
    			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    			pDialog.show();
    			// Unlike REFRESH, this replaces privinceAddList and the adapter with new ones read
    			// from storage.
    			searchAddresssInfo();
    			break;
    		}
    	}
    };
    
    /**
     * 获取省内收件人地址
     * 
     * @return 地址列表, 无地址时为null
     */
    private List<Map<String, Object>> getProvinceAddress()
    {
    	List<Address> addressList = new ArrayList<Address>();
    	List<Map<String, Object>> list = null;
    	// With an empty userId no query is made, and the empty list leads to a null return.
    	if(!userId.equals(""))
    	{
    		AddressDaoImpl addImpl = new AddressDaoImpl(getApplicationContext());
        	addressList = addImpl.findProvinceAll(userId);
    	}
    	
    	// An empty result is returned as null rather than as an empty list, which
    	// searchAddresssInfo relies on to show the empty-state text.
    	if(addressList.size() != 0)
    	{    		
    		list = new ArrayList<Map<String, Object>>();
    		for (int i=0;i<addressList.size();i++)
    		{
    			// Each record becomes one map; the keys, spelled as shown, are what the adapter
    			// receives, so any reader must use them exactly.
    			Map<String, Object> map = new HashMap<String, Object>();
    			map.put("id", addressList.get(i).getId());
    			map.put("privinceName", addressList.get(i).getName());
    			map.put("privinceMobilePhone", addressList.get(i).getMobilePhone());
    			map.put("privinceDetailAddress", addressList.get(i).getDetailAddress());
    			map.put("flag", addressList.get(i).getFlag());
    			
    			map.put("provinceName", addressList.get(i).getProvinceName());
    			map.put("cityName", addressList.get(i).getCityName());
    			map.put("countyName", addressList.get(i).getCountyName());
    			
    			list.add(map);
    		}
    	}
    	
    	return list;
    }
}
