/*
 * Shows the current user's sender addresses in a list and offers edit, delete, set-as-default,
 * backup and restore. searchAddresssInfo reloads the rows from AddressDaoImpl into sendAddList, a
 * list of maps. Both the adapter and the position-based click and context-menu handlers read that
 * list, so list positions must stay in step with the adapter. Each action changes the database
 * directly and then posts a message code to the handler. The handler shows a progress dialog and
 * either redraws the adapter or reloads the list. Editing opens SenderAddressActivity with the
 * row's id as an extra.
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
import android.widget.Toast;

import com.talnelin.client.adpter.SendAddressAdapter;
import com.talnelin.client.common.AddressFactory;
import com.talnelin.client.common.RedirectPage;
import com.talnelin.client.daoImpl.AddressDaoImpl;
import com.talnelin.client.model.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 寄件人地址薄
 */
public class SenderAddressBookActivity extends BaseActivity {
	/**
	 * Message codes for the handler. REFRESH redraws the current adapter, RESTROE and SETDEFAULT
	 * reload the list from the database, and BACKUP only shows a dialog.
	 */
	protected static final int REFRESH = 0;
	protected static final int BACKUP = 1;
	protected static final int RESTROE = 2;
	protected static final int SETDEFAULT = 3;
	private Button button_sendAddressBack = null;
	private ListView myListView;
	private TextView sendCount;
	List<Map<String, Object>> sendAddList = null;
	private String TAG = "SenderAddressBookActivity";
	private SendAddressAdapter sendAddressAdapter = null;
	private LinearLayout SendBackUp;
	private LinearLayout SendReconvery;
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendaddressbook);
		setBgImage();
		this.initContent();
		this.setClick();
		searchAddresssInfo();
	}

	/**
	 * Bound to the main thread when the activity is constructed, so each message is handled after
	 * the listener that posted it returns.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH:
				pDialog = createProgressDialog("刷新", "正在刷新地址,请稍后!");
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.show();
				// Redraws through the adapter without rereading the database. This is used after a
				// delete, once sendAddList has already lost the removed row.
				sendAddressAdapter.notifyDataSetChanged();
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
				searchAddresssInfo();
				break;
			case SETDEFAULT:
				pDialog = createProgressDialog("设置默认地址", "正在设为默认地址,请耐心等待!");
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.show();
				searchAddresssInfo();
				break;
			}

		};
	};

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		boolean result = false;
		String id = (String) sendAddList.get(contextMenuInfo.position)
				.get("id");
		switch (item.getItemId()) {
		case 0:
			startActivity(getParmIntent(id, SenderAddressActivity.class));
			result = true;
			break;
		case 1:
			deleteSendAddress(id, contextMenuInfo.position);
			result = true;
			break;
		case 2:
			setDefaultAddress(id);
			result = true;
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Puts id under the "id" extra, which SenderAddressActivity.loadAddress reads.
	 */
	public Intent getParmIntent(String id, Class z) {
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putString("id", String.valueOf(id));
		mIntent.setClass(getApplicationContext(), z);
		mIntent.putExtras(mBundle);
		return mIntent;
	}

	/**
	 * Does nothing when userId is empty. Otherwise the user's existing default flags are cleared
	 * first so that only this address ends up flagged. If clearing fails, modifyFlag is skipped
	 * and a failure toast is shown.
	 */
	public void setDefaultAddress(String id) {
		if (!userId.equals("")) {
			if (new AddressDaoImpl(getApplicationContext()).cleanDefalutFlag(0,
					userId)) {
				new AddressDaoImpl(getApplicationContext()).modifyFlag(id);
				Message msg=new Message();
				msg.what=SETDEFAULT;
				handler.sendMessage(msg);
			} else {
				Toast.makeText(getApplicationContext(), "操作失败！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void initContent() {
		button_sendAddressBack = (Button) findViewById(R.id.sendAddressBack_btn);
		myListView = (ListView) findViewById(R.id.myList);
		sendCount = (TextView) findViewById(R.id.sender_count);
		// setClick attaches backup to SendBackUp and restore to SendReconvery.
		SendBackUp = (LinearLayout) findViewById(R.id.ll_BackUp);
		SendReconvery = (LinearLayout) findViewById(R.id.ll_Reconvery);
	}

	/**
	 * Deletion waits for the 是 button. Both the database row and the in-memory row at postion are
	 * removed before the refresh message is posted, which keeps positions aligned.
	 */
	public void deleteSendAddress(final String id, final int postion) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("真的要删除该记录吗？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new AddressDaoImpl(getApplicationContext()).delById(id);
				sendAddList.remove(postion);
				Message msg =new Message();
				msg.what=REFRESH;
				handler.sendMessage(msg);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}

	private void setClick() {
		// Backup runs inside the click listener, and the BACKUP dialog is shown only after the
		// listener returns.
		SendBackUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AddressFactory(SenderAddressBookActivity.this, userId)
						.backup("0");
				Message msg = new Message();
				msg.what = BACKUP;
				handler.sendMessage(msg);
			}
		});
		// Restore runs first. The RESTROE message then reloads the list from the database so the
		// restored rows appear.
		SendReconvery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AddressFactory(SenderAddressBookActivity.this, userId)
						.restore("0");
				Message msg = new Message();
				msg.what = RESTROE;
				handler.sendMessage(msg);
			}
		});
		button_sendAddressBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(RedirectPage.redifPage(2, getApplicationContext(),
						MainActivity.class));
			}
		});
		// arg2 is the tapped position in sendAddList. A tap opens the same editor as the context
		// menu's first item.
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String id = (String) sendAddList.get(arg2).get("id");
				startActivity(getParmIntent(id, SenderAddressActivity.class));
			}
		});
		// The item ids added here must match the cases in onContextItemSelected.
		myListView
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						menu.setHeaderTitle("寄件人地址薄");
						menu.add(0, 0, 0, "修改地址");
						menu.add(0, 1, 0, "删除地址");
						menu.add(0, 2, 0, "设为默认地址");
					}
				});

	}

	/**
	 * A null list means no addresses; the adapter is removed and only the empty notice is shown.
	 */
	private void searchAddresssInfo() {
		sendAddList = new ArrayList<Map<String, Object>>();
		sendAddList = getSendAddress();
		if (sendAddList == null) {
			myListView.setAdapter(null);
			sendCount.setVisibility(View.VISIBLE);
		} else {
			sendAddressAdapter = new SendAddressAdapter(
					getApplicationContext(), sendAddList);
			myListView.setAdapter(sendAddressAdapter);
			sendCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null, not an empty list, when userId is empty or the user has no sender addresses;
	 * searchAddresssInfo relies on this to show the empty notice. Each Address becomes one map,
	 * and its "id" entry is what the click and context-menu handlers read to reopen or change the
	 * record.
	 */
	private List<Map<String, Object>> getSendAddress() {
		List<Address> list = new ArrayList<Address>();
		List<Map<String, Object>> sendAddressList = null;

		if (!userId.equals("")) {
			list = new AddressDaoImpl(getApplicationContext())
					.findSendAll(userId);
		}

		if (list.size() != 0) {
			sendAddressList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("id", list.get(i).getId());
				map.put("sendName", list.get(i).getName());
				map.put("sendMobilePhone", list.get(i).getMobilePhone());
				map.put("provinceName", list.get(i).getProvinceName());
				map.put("flag", list.get(i).getFlag());
				map.put("cityName", list.get(i).getCityName());
				map.put("countyName", list.get(i).getCountyName());
				map.put("detailAddress", list.get(i).getDetailAddress());
				sendAddressList.add(map);
			}
		}

		return sendAddressList;
	}

}
