/*
 * Runs the app's three-page main screen: waybill lookup, order entry, and an account and tools
 * page, switched by a ViewPager whose bottom radio buttons are kept in step through setSelector.
 * Each page's views are looked up and its listeners bound whenever the pager adapter instantiates
 * that page, so fields such as actSearch or edit_senderName stay null until then. The lookup page
 * checks a waybill number, records it as a key in the WAYBILLNOS preferences and opens
 * ShowActivity. The order page fills sender and receiver fields from saved addresses or contacts,
 * validates them in checkData, builds an XML body and posts it on a worker thread, which reports
 * back to mHandler through message codes. The fields list, dialog, popupWindow and addressListView
 * are shared by several popups, so each new popup replaces the references left by the one before
 * it.
 */
package com.talnelin.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.ContactsContract;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.talnelin.client.HTTP.HttpPostSend;
import com.talnelin.client.adpter.ImageAdapter;
import com.talnelin.client.adpter.SendAddressAdapter;
import com.talnelin.client.common.AddressFactory;
import com.talnelin.client.common.CheckNetWorks;
import com.talnelin.client.common.DataValidate;
import com.talnelin.client.control.AutoPlayGallery;
import com.talnelin.client.control.MyDistrict;
import com.talnelin.client.daoImpl.AddressDaoImpl;
import com.talnelin.client.model.Address;
import com.talnelin.client.model.OrderDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Relies on BaseActivity for userId, USER_BGCOLOR, setBgImage, vilidateUserLogin, setNetWork and
 * createProgressDialog, none of which are defined in this class.
 */
public class MainActivity extends BaseActivity {
	private String TAG = "MainActivity";
	// 主要的viewpager，和3个tab
	private ViewPager mPager;

	// 用来存放3个viewpager的list
	private List<View> listViews;

	// 搜索赋值
	private AutoCompleteTextView actSearch;
	private Button btnSearch;
	private Button mScan;
	private ImageButton searchList;
	/**
	 * Set in InitSearch. Each key is a searched waybill number and its value is that number's
	 * remark. getSearchList, the suggestion adapter and SearchHistoryAdapter all read this same
	 * store.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private ProgressDialog pDialog;
	private PopupWindow popupWindow;
	private TextView tvWaybillno;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
	 * scan result from a contact pick.
	 */
	private static final int PICK_SCAN_WAYBILLNO = 1;
	private static final int PICK_CONTACT_SUBACTIVITY = 2;

	private AlertDialog.Builder error;
	private AlertDialog.Builder success;

	/**
	 * Index 0, 1 and 2 match the pager page indexes, so setSelector and MyOnClickListener can use
	 * one number for both the button and the page.
	 */
	private List<RadioButton> radios;
	// 底部的3个radioButton和image
	private RadioButton mfirstBtn;
	private RadioButton msecondBtn;
	private RadioButton mthirdBtn = null;

	private ImageView cursor;
	// 三个标签的宽度，偏移量，当前item
	private int bmpW, offset = 0, currIndex = 0;

	/**
	 * Preferences read for userName and name. The logout menu item clears every key in them.
	 */
	private SharedPreferences userInfo = null;

	/**
	 * Adapter of the most recently opened history popup. Delete buttons in its rows call
	 * notifyDataSetChanged on this field.
	 */
	private SearchHistoryAdapter searchAdapter = null;

	// Send
	private TextView city_Scode, county_Scode, pro_Scode;
	// 发件人
	private EditText edit_senderName, edit_senderPhone, edit_dirstrict1, edit_senderDetailAddress;
	/**
	 * Its child views (etDistirct, tvProvice, tvCity, tvCounty) are looked up inside this widget,
	 * not through the activity, in initSendContent.
	 */
	private MyDistrict sendDirtrict;

	// 我的易通
	private ImageButton image_myOrder = null, image_sendAdd = null, image_provinceAdd = null, image_updPass = null,
			image_sendAndProv_rang = null, image_services = null, image_contrabandGoods = null;

	private ImageButton modify_userinfo = null, notice = null, price_query = null;

	private AddressDaoImpl addressDaoImpl;

	private ImageView iv_receive, iv_send;
	// 收件人
	private EditText edit_privinceName, edit_privincePhone, edit_privinceDetailAddress, edit_dirstrict2;
	private TextView pro_Pcode, city_Pcode, county_Pcode;
	private MyDistrict provinceDirtrict;
	private ScrollView scrollview;
	// 跳转 生成页面
	private Button button_submit_image = null;

	private TextView tvCurrentUser;

	/**
	 * The two id views hold the id of the saved address last chosen for each side; checkData
	 * copies them into the order.
	 */
	private TextView text_senderAddress = null, text_provinceAddress = null, tvSendAddressId, tvReceiveAddressId;

	private ListView addressListView = null;

	/**
	 * Shared by the history popup and the saved-address dialog. Item handlers index into it by
	 * position, so it must be the same list the visible adapter shows.
	 */
	private List<Map<String, Object>> list = null;

	/**
	 * 1 means the sender fields and 2 the receiver fields. It is set when the contact picker is
	 * launched so onActivityResult knows which fields to fill.
	 */
	private int addresstype = 1;

	/**
	 * Rebuilt by each checkData call, read by xmlAdapter on the worker thread, and read again by
	 * mHandler when the order succeeds.
	 */
	private OrderDto order = null;

	private ImageButton imgClose;

	/**
	 * Reused by the background, message and address dialogs. Close handlers cancel whatever this
	 * field refers to at the moment of the click.
	 */
	Dialog dialog = null;

	private ImageButton imgBtnLogin = null;

	// 登录按钮事件监听器
	android.view.View.OnClickListener btnLogin = new View.OnClickListener() {
		public void onClick(View v) {
			// Opens ModifyUserInfoActivity only when vilidateUserLogin returns false; any other
			// result does nothing here.
			if (!vilidateUserLogin()) {
				startActivity(new Intent().setClass(getApplicationContext(), ModifyUserInfoActivity.class));
			}
		}
	};

	/**
	 * Assigned in onCreate before any dialog is built; the dialog constructors here depend on it.
	 */
	private Context mContext;

	/*** 实时更新*** 如果已经更新了不再更新 */

	private boolean isfirst = false;

	/**
	 * Items get ids 1, 2 and 3, which onOptionsItemSelected tests for. Icons are then set by
	 * position, so the order of the add calls fixes which icon each item gets.
	 */
	@Override
	/** 创建主菜单 */
	public boolean onCreateOptionsMenu(Menu menu) {

		// 创建菜单项
		menu.add(0, 1, 0, "注销");
		menu.add(0, 2, 0, "更换背景");
		menu.add(0, 3, 0, "更多");
		/** 设置菜单项的图标 */
		menu.getItem(0).setIcon(R.drawable.loginout);
		menu.getItem(1).setIcon(R.drawable.change);
		menu.getItem(2).setIcon(R.drawable.about);
		return true;
	}

	/**
	 * Each id is tested by its own if. The method returns true for every item, including ids not
	 * handled here.
	 */
	@Override
	/** 主菜单*/
	public boolean onOptionsItemSelected(final MenuItem item) {
		// 登出操作
		if (item.getItemId() == 1) {
			new AlertDialog.Builder(this).setTitle("切换用户").setMessage("确定要注销吗?")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Removes every key from the user preferences and then opens
							// LoginActivity; this activity is not finished here.
							userInfo.edit().clear().commit();
							Intent intent = new Intent();
							intent.setClass(MainActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}).show();
		}
		// 更换背景
		if (item.getItemId() == 2) {
			// The editor is final so the radio listener below can capture it; each choice is
			// written to USER_BGCOLOR.
			SharedPreferences settings = getSharedPreferences(USER_BGCOLOR, 0);
			final SharedPreferences.Editor editors = settings.edit();

			dialog = new Dialog(mContext, R.style.dialog);
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.changebgdialog, null);
			imgClose = (ImageButton) layout.findViewById(R.id.imgClose);
			final RadioGroup group = (RadioGroup) layout.findViewById(R.id.rgappraise);
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup arg0, int arg1) {
					// Reads the checked id from the group instead of arg1. Each case stores a
					// background number under "background" (default 3, the others 1 and 2),
					// commits it, and calls setBgImage so the change shows at once.
					switch (group.getCheckedRadioButtonId()) {

					case R.id.rbtdefault:
						editors.putInt("background", 3);
						editors.commit();
						setBgImage();
						break;
					case R.id.rbtsnow:
						editors.putInt("background", 1);
						editors.commit();
						setBgImage();
						break;
					case R.id.rbtrain:
						editors.putInt("background", 2);
						editors.commit();
						setBgImage();
						break;
					}
				}
			});
			dialog.setContentView(layout);
			dialog.show();
			// The close button is wired after show(); it cancels the dialog field, which at that
			// point refers to this background dialog.
			imgClose.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dialog.cancel();
				}
			});

		}
		// Id 3 opens ToolsActivity and needs no login.
		if (item.getItemId() == 3) {
			Intent intent = new Intent(this, ToolsActivity.class);
			startActivity(intent);
		}

		return true;
	}

	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// isfirst is an instance field that starts false and is set true only in initMyYTOComtent,
		// so it is false here for each new activity instance.
		if (!isfirst) {
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
		}
		
		// The feedback agent is created and synced on every onCreate, whatever isfirst holds.
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		
		mContext = this;

		// The content view must be set first, because getCurrentUser and the init methods use
		// findViewById. InitTextView must also run before InitViewPager, which calls setSelector
		// and so needs radios to be filled.
		setContentView(R.layout.main);
		super.setBgImage();
		getCurrentUser();
		InitTextView();
		InitViewPager();
		ShowMessage();
	}

	/**
	 * Shows a message dialog only when the launching intent carries a non-empty orderId. Title and
	 * message come from the extras, and the link to ShowActivity is hidden when Num is null or
	 * empty.
	 */
	private void ShowMessage() {
		Intent intent = this.getIntent();
		final String orderId = intent.getStringExtra("orderId");
		if (orderId != null && !"".equals(orderId)) {
			final String message = intent.getStringExtra("message");
			final String waybillNo = intent.getStringExtra("Num");
			String title = intent.getStringExtra("title");
			dialog = new Dialog(mContext, R.style.dialog);
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.messagedialog, null);
			TextView tvmessage = (TextView) layout.findViewById(R.id.tvMessage);
			TextView tvtitle = (TextView) layout.findViewById(R.id.tvTitle);
			tvmessage.setText(message);
			tvtitle.setText(title);
			ImageButton btnKnow = (ImageButton) layout.findViewById(R.id.btnKnow);
			imgClose = (ImageButton) layout.findViewById(R.id.imgClose);
			TextView tvlook = (TextView) layout.findViewById(R.id.tvlook);
			if(waybillNo== null||"".equals(waybillNo)){
				tvlook.setVisibility(View.GONE);
			}
			// The listener is attached even when the link is GONE; a GONE view receives no clicks,
			// so it can only fire when Num was present.
			tvlook.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.putExtra("Num", waybillNo);
					i.setClass(mContext, ShowActivity.class);
					startActivity(i);
				}
			});
			btnKnow.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only btnKnow is wired to close this dialog; it cancels the shared dialog
					// field.
					dialog.cancel();
				}
			});
			dialog.setContentView(layout);
			dialog.show();
		}
	}

	/**
	 * Binds the login button, then reads the display name only when the inherited userId is
	 * non-null and non-empty. tvCurrentUser is looked up only in that branch and shows name,
	 * falling back to userName when name is empty.
	 */
	public void getCurrentUser() {
		userInfo = getSharedPreferences("Note.mobile.user.com", 0);
		imgBtnLogin = (ImageButton) findViewById(R.id.imgBtnLogin);
		imgBtnLogin.setOnClickListener(btnLogin);
		if (userId != null && !"".equals(userId)) {
			String userName = userInfo.getString("userName", "");
			String Name = userInfo.getString("name", "");
			tvCurrentUser = (TextView) findViewById(R.id.tvCurrentUser);
			if (Name != null && !"".equals(Name)) {
				tvCurrentUser.setText(Name);
			} else {
				tvCurrentUser.setText(userName);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 初始化TEXTVIEW
	 */
	private void InitTextView() {
		// Buttons are added in page order, so radios.get(i) is the button for page i.
		radios = new ArrayList<RadioButton>();
		mfirstBtn = (RadioButton) findViewById(R.id.radio_button1);
		msecondBtn = (RadioButton) findViewById(R.id.radio_button2);
		mthirdBtn = (RadioButton) findViewById(R.id.radio_button3);

		// Each listener carries the page index it switches to.
		mfirstBtn.setOnClickListener(new MyOnClickListener(0));
		msecondBtn.setOnClickListener(new MyOnClickListener(1));
		mthirdBtn.setOnClickListener(new MyOnClickListener(2));
		mthirdBtn.getPaint().setFakeBoldText(true);
		msecondBtn.getPaint().setFakeBoldText(true);
		mfirstBtn.getPaint().setFakeBoldText(true);

		radios.add(mfirstBtn);
		radios.add(msecondBtn);
		radios.add(mthirdBtn);
	}

	/**
	 * 初始化VIEWPAGER
	 */
	private void InitViewPager() {

		// Pages are added in the order search (0), send (1) and myyto (2). instantiateItem,
		// setSelector and the tab listeners all rely on that numbering.
		mPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();

		listViews.add(mInflater.inflate(R.layout.search, null));

		listViews.add(mInflater.inflate(R.layout.send, null));
		listViews.add(mInflater.inflate(R.layout.myyto, null));

		mPager.setAdapter(new MyPagerAdapter(listViews));

		// 拿到intent的传递值，直接定位到界面
		Bundle bundle = getIntent().getExtras();
		// Any extras select the start page from autoPage. Bundle.getInt gives 0 when the key is
		// missing, so extras without autoPage open page 0. The value must be 0, 1 or 2, since
		// setSelector indexes radios with it.
		if (bundle != null) {
			mPager.setCurrentItem(bundle.getInt("autoPage"));
			setSelector(bundle.getInt("autoPage"));
		} else {
			mPager.setCurrentItem(0);
			setSelector(0);
		}
		// The listener is registered after the start page is set, so choosing the start page does
		// not run onPageSelected and its login prompt.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 取得历史查询数据
	 */
	public List<Map<String, Object>> getSearchList(SharedPreferences sp) {

		// Replaces the shared list field with one map per entry in the given preferences, holding
		// waybillNo (the key) and remark (the value). Items follow the map's iteration order, not
		// the order of search.
		list = new ArrayList<Map<String, Object>>();
		list.clear();
		HashMap<String, String> map = (HashMap<String, String>) sp.getAll();
		Iterator<?> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map<String, Object> mapList = new HashMap<String, Object>();
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
			mapList.put("waybillNo", entry.getKey());
			mapList.put("remark", entry.getValue());
			list.add(mapList);
		}
		return list;
	}

	/**
	 * 显示查件历史弹窗
	 */
	public void showPopupWindow() {
		// Callers must fill list through getSearchList first, because the adapter is built on that
		// field. The popup drops down under the searchList button.
		tvWaybillno = (TextView) findViewById(R.id.tvWaybillno);
		// 加载popupWindow的布局文件
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.searchlist, null);
		addressListView = (ListView) layout.findViewById(R.id.lv_dialog);
		searchAdapter = new SearchHistoryAdapter(this, list);
		addressListView.setAdapter(searchAdapter);
		popupWindow = new PopupWindow(this);
		// A background drawable is set so that, together with setOutsideTouchable and
		// setFocusable, a tap outside the popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(layout);
		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		// 设置好参数之后再显示
		popupWindow.showAsDropDown(searchList);
		// A row click copies that row's tvwaybillNo text into the search box and closes the popup;
		// the list data is not consulted.
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView tvWaybillno = (TextView) arg1.findViewById(R.id.tvwaybillNo);
				actSearch.setText(tvWaybillno.getText().toString());
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * State 0 loads the user's sender addresses and any other value loads receiver addresses. Each
	 * map carries the keys read by SendAddressAdapter and initSenderInfo. An empty userId gives an
	 * empty list, and a null userId throws inside the try, so the result is also the empty list
	 * and never null.
	 */
	protected List<Map<String, Object>> initData(int state) {
		ArrayList<Address> addressList = new ArrayList<Address>();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			addressDaoImpl = new AddressDaoImpl(getApplicationContext());
			if (state == 0) {
				if (!userId.equals("")) {
					addressList = (ArrayList<Address>) addressDaoImpl.findSendAll(userId);
				}
			} else {
				if (!userId.equals("")) {
					addressList = (ArrayList<Address>) addressDaoImpl.findProvinceAll(userId);
				}
			}
			// Both the early return and the final return give the same list; the early one only
			// skips the catch path.
			if (addressList.size() != 0) {
				for (int i = 0; i < addressList.size(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("id", addressList.get(i).getId());
					map.put("sendName", addressList.get(i).getName());
					map.put("sendMobilePhone", addressList.get(i).getMobilePhone());
					map.put("provinceName", addressList.get(i).getProvinceName());
					map.put("detailAddress", addressList.get(i).getDetailAddress()); // 详细地址
					map.put("flag", addressList.get(i).getFlag());
					map.put("cityName", addressList.get(i).getCityName());
					map.put("countyName", addressList.get(i).getCountyName());

					map.put("provinceCode", addressList.get(i).getProvinceCode());
					map.put("cityCode", addressList.get(i).getCityCode());
					map.put("countyCode", addressList.get(i).getCountyCode());
					list.add(map);
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 上门地址数据集合
	public void actionAlertDialog(int choose) {
		list = initData(choose);
		if (list.size() > 0 && list != null) {
			dialog = new Dialog(this, R.style.dialog);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.myview, (ViewGroup) findViewById(R.id.layout_myview));
			addressListView = (ListView) layout.findViewById(R.id.mylistview);
			imgClose = (ImageButton) layout.findViewById(R.id.item_close);
			SendAddressAdapter adapter = new SendAddressAdapter(this, list);
			addressListView.setAdapter(adapter);
			dialog.setContentView(layout);
			dialog.show();
			imgClose.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dialog.cancel();
				}
			});
		} else {
			Toast.makeText(getApplicationContext(), "当前可选地址为空，请重新添加！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Type 1 targets the sender fields and any other value the receiver fields. The popup drops
	 * down under the given image and offers either the phone's contacts or the saved addresses.
	 */
	public void showSelectPopupWindow(ImageView tvshow, final int type) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.selectaddressdialog, null);
		TextView tv_selectdata = (TextView) layout.findViewById(R.id.tv_selectdata);
		TextView tv_selectphonebook = (TextView) layout.findViewById(R.id.tv_selectphonebook);
		popupWindow = new PopupWindow(this);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		// 设置好参数之后再显示
		popupWindow.showAsDropDown(tvshow);
		tv_selectphonebook.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The contact result arrives later through onActivityResult on the same thread, so
				// setting addresstype right after this call still happens before the result is
				// handled.
				startActivityForResult(
						new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.Contacts.CONTENT_URI),
						PICK_CONTACT_SUBACTIVITY);
				if (type == 1) {
					addresstype = 1;
				} else {
					addresstype = 2;
				}
			}
		});
		tv_selectdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (type == 1) {
					// For the sender side, the item listener is attached after actionAlertDialog
					// has built the dialog and set addressListView.
					actionAlertDialog(0);
					if (addressListView != null) {
						addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Position indexes the list that actionAlertDialog has just
								// loaded. The record is then fetched again by id, so the fields
								// show the stored values.
								String senderid = (String) list.get(position).get("id");
								addressDaoImpl = new AddressDaoImpl(getApplicationContext());
								Address simpleSendAdd = addressDaoImpl.findById(senderid);
								if (simpleSendAdd != null) {
									tvSendAddressId.setText(senderid);
									edit_senderName.setText(simpleSendAdd.getName());
									edit_senderPhone.setText(simpleSendAdd.getMobilePhone());

									String pro_name = simpleSendAdd.getProvinceName();
									String city_name = simpleSendAdd.getCityName();
									String county_name = simpleSendAdd.getCountyName();
									// The district text is province, city and county joined by
									// single spaces; checkData later splits it on spaces and reads
									// parts 0 to 2. For example, "A B C" splits into A, B and C.
									edit_dirstrict1.setText(pro_name + " " + city_name + " " + county_name);

									pro_Scode.setText(simpleSendAdd.getProvinceCode());
									city_Scode.setText(simpleSendAdd.getCityCode());
									county_Scode.setText(simpleSendAdd.getCountyCode());

									edit_senderDetailAddress.setText(simpleSendAdd.getDetailAddress());
								}
								// The dialog closes even when findById returns null, leaving the
								// fields unchanged.
								dialog.cancel();
							}
						});
					}
				} else {
					// Receiver counterpart of the sender branch; the same fields are filled on the
					// receiver side, and the id goes to tvReceiveAddressId.
					actionAlertDialog(1);
					if (addressListView != null) {
						addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								String senderid = (String) list.get(position).get("id");
								addressDaoImpl = new AddressDaoImpl(getApplicationContext());
								Address simpleSendAdd = addressDaoImpl.findById(senderid);
								if (simpleSendAdd != null) {
									tvReceiveAddressId.setText(senderid);
									edit_privinceName.setText(simpleSendAdd.getName());
									edit_privincePhone.setText(simpleSendAdd.getMobilePhone());

									String pro_name = simpleSendAdd.getProvinceName();
									String city_name = simpleSendAdd.getCityName();
									String county_name = simpleSendAdd.getCountyName();
									edit_dirstrict2.setText(pro_name + " " + city_name + " " + county_name);
									pro_Pcode.setText(simpleSendAdd.getProvinceCode());
									city_Pcode.setText(simpleSendAdd.getCityCode());
									county_Pcode.setText(simpleSendAdd.getCountyCode());

									edit_privinceDetailAddress.setText(simpleSendAdd.getDetailAddress());
								}
								dialog.cancel();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * 查询初始化
	 */
	private void InitSearch() {
		// Runs each time page 0 is instantiated and rebinds its views and listeners. It also
		// creates the progress dialog used by the search button.
		sp = getSharedPreferences("WAYBILLNOS", Context.MODE_APPEND);
		actSearch = (AutoCompleteTextView) findViewById(R.id.actSearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		mScan = (Button) findViewById(R.id.btnScan);
		searchList = (ImageButton) findViewById(R.id.btnsearchlist);
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("查询中...");
		pDialog.setMessage("请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setIcon(R.drawable.waiticon);

		// The list is rebuilt from the preferences on each click, so deletions made in an earlier
		// popup show up. An empty store gives a toast instead of a popup.
		searchList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list = getSearchList(sp);
				if (list.size() >= 1)
					showPopupWindow();
				else
					Toast.makeText(getApplicationContext(), "您还没有查件记录!", Toast.LENGTH_SHORT).show();
			}
		});

		// 查询按钮设置
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = getApplicationContext();
				boolean infoStatus = CheckNetWorks.checkNetworkInfo(context);
				if (infoStatus) {
					// The whole text must match one of two forms. One is a digit or one of the
					// letters f, s, h, g, e, z, w, d or v (either case) followed by nine digits,
					// as in "D123456789". The other is Q then D (either case) followed by eight
					// digits, as in "QD12345678". Two listed values are refused, and the regex
					// runs on the untrimmed text, so surrounding spaces fail.
					String value = actSearch.getText().toString();
					if (value != null && !value.trim().equals("1234567890") && !value.trim().equals("1111111111")
							&& !value.trim().equals("")
							&& value.matches("(^[0-9fFsShHgGeEzZwWdDvV]\\d{9})|(^[qQ][dD]\\d{8})")) {
						// The progress dialog is shown and cancelled at once, before ShowActivity
						// starts, because no work happens between the two calls.
						pDialog.show();
						// Only numbers not yet stored are written, so a remark already saved for a
						// number is kept.
						if (!sp.contains(value)) {
							edit = sp.edit();
							edit.putString(value, "未备注");
							edit.commit();
						}
						Intent intent = new Intent();
						intent.putExtra("Num", value);
						pDialog.cancel();
						intent.setClass(MainActivity.this, ShowActivity.class);
						startActivity(intent);
					} else {
						Toast.makeText(getApplicationContext(), "请输入正确的单号!", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Without a network connection nothing is stored and setNetWork is called
					// instead.
					setNetWork();
				}
			}
		});
		// 二维码扫描
		mScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scan screen is told it came from search, and its result comes back under
				// PICK_SCAN_WAYBILLNO.
				Intent btnIntent = new Intent();
				btnIntent.putExtra("From", "Search");
				btnIntent.setClass(MainActivity.this, CaptureActivity.class);
				startActivityForResult(btnIntent, PICK_SCAN_WAYBILLNO);
			}
		});

		actSearch.addTextChangedListener(new TextWatcher() {
			/**
			 * 编辑框内容变化的时候回调
			 * */
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Suggestions are rebuilt on every keystroke from the stored waybill-number keys.
				String[] ss = new String[sp.getAll().size()];
				// 把查件记录转化为数组
				String[] allUserName = sp.getAll().keySet().toArray(new String[0]);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this,
						android.R.layout.simple_dropdown_item_1line, allUserName); // 创建一个ArrayAdapter
				actSearch.setAdapter(adapter); // 设置AutoCompleteTextView的adapter
			}

			/**
			 * 编辑框内容变化之前回调
			 * */
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			/**
			 * 编辑框内容变化之后回调
			 * */
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Does nothing when data is null, so a pick or scan that returns no intent changes no fields.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case PICK_CONTACT_SUBACTIVITY:
				Uri uriRet = data.getData();
				if (uriRet != null) {
					try {
						// The picked contact's DISPLAY_NAME goes into the sender or receiver name,
						// depending on addresstype.
						Cursor c = managedQuery(uriRet, null, null, null, null);
						c.moveToFirst();
						String strName = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
						if (addresstype == 1) {
							edit_senderName.setText(strName);
						} else {
							edit_privinceName.setText(strName);
						}
						// Phones are looked up by the contact's _ID, and only the first row is
						// used: DATA2 gives the phone type and DATA1 the number that fills the
						// phone field.
						int contactId = c.getInt(c.getColumnIndex(ContactsContract.Contacts._ID));
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
						StringBuffer sb = new StringBuffer();
						if (phones.getCount() > 0) {
							phones.moveToFirst();
							int typePhone = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA2));
							String numPhone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
							int resType = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(typePhone);
							sb.append(getString(resType) + ": " + numPhone + "\n");
							if (addresstype == 1) {
								edit_senderPhone.setText(numPhone);
							} else {
								edit_privincePhone.setText(numPhone);
							}
						} else {
							sb.append("未找到号码.");
						}
						phones.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case PICK_SCAN_WAYBILLNO:

				// Only RESULT_OK is accepted. The "name" extra is copied into the search box, and
				// the search itself still waits for the button.
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					actSearch.setText(bundle.getString("name"));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Clears the error markers that checkData sets. It is called when the form is touched, so
	 * errors disappear once the user starts scrolling.
	 */
	private void initError() {
		edit_senderName.setError(null);
		edit_senderPhone.setError(null);
		edit_dirstrict1.setError(null);
		edit_senderDetailAddress.setError(null);

		edit_privinceName.setError(null);
		edit_privincePhone.setError(null);
		edit_privinceDetailAddress.setError(null);
	}

	/**
	 * 重置底部3个TEXTVIEW状态，
	 * 
	 */
	public void setSelector(int arg) {
		radios.get(0).setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.icon_1_n), null, null, null);
		radios.get(1).setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.icon_2_n), null, null, null);
		radios.get(2).setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.icon_3_n), null, null, null);
		Drawable img_off = null;
		Resources res = getResources();
		switch (arg) {
		case 0:
			img_off = res.getDrawable(R.drawable.icon_1);
			break;
		case 1:
			img_off = res.getDrawable(R.drawable.icon_2);
			break;
		case 2:
			img_off = res.getDrawable(R.drawable.icon_3);
			break;
		default:
			break;
		}
		radios.get(arg).setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
		radios.get(arg).setChecked(true);
		for (int i = 0; i < 3; i++) {
			if (i == arg) {
				radios.get(i).setTextColor(getResources().getColor(R.color.orange2));

			} else {
				radios.get(i).setTextColor(getResources().getColor(R.color.share_view));
			}
		}
	}

	/**
	 * 3个TEXTVIEW监听事件
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			setSelector(index);
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 页面切换监听
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// With a null userId, "".equals returns false, so only an empty userId triggers the
			// login prompt on page 1.
			setSelector(arg0);
			currIndex = arg0;
			if (currIndex == 1 && "".equals(userId)) {
				// The positive button only closes the prompt, so ordering continues without login.
				// The negative button opens LoginActivity.
				Dialog alertDialog = new AlertDialog.Builder(mContext).setTitle("登陆提示")
						.setMessage("系统检测到当前未登陆.是否登陆下单?").setIcon(R.drawable.icon_2_n)
						.setPositiveButton("无账号下单", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setNegativeButton("登陆下单", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setClass(MainActivity.this, LoginActivity.class);
								startActivity(intent);
							}
						}).create();
				alertDialog.show();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * 三个pagerview的适配器
	 * 
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Only detaches the view from the pager; it stays in mListViews so instantiateItem can add
		 * it again.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			switch (arg1) {
			case 0:
				InitSearch();
				break;
			case 1:
				// initSendContent and initProvinceContent must come first, because initSenderInfo
				// and setClick use the fields they bind.
				initSendContent();
				initProvinceContent();
				initSenderInfo();
				setClick();
				break;
			case 2:
				initMyYTOComtent();
				onClickManager();
				break;
			default:
				break;
			}
			return mListViews.get(arg1);
		}

		/**
		 * Fills the sender fields from each saved sender address whose flag is 1. If several have
		 * flag 1, the last one in the list wins, and with none the fields are left alone.
		 */
		private void initSenderInfo() {
			List<Map<String, Object>> senderList = initData(0);
			if (senderList.size() > 0) {
				for (int i = 0; i < senderList.size(); i++) {
					Map<String, Object> map = senderList.get(i);
					if (Integer.parseInt(map.get("flag").toString()) == 1) {
						edit_senderName.setText(map.get("sendName").toString());
						edit_senderPhone.setText(map.get("sendMobilePhone").toString());

						String pro_name = map.get("provinceName").toString();
						String city_name = map.get("cityName").toString();
						String county_name = map.get("countyName").toString();

						edit_dirstrict1.setText(pro_name + " " + city_name + " " + county_name);

						pro_Scode.setText(map.get("provinceCode").toString());
						city_Scode.setText(map.get("cityCode").toString());
						county_Scode.setText(map.get("countyCode").toString());

						edit_senderDetailAddress.setText(map.get("detailAddress").toString());
						tvSendAddressId.setText(map.get("id").toString());
					}
				}
			}
		}

		/**
		 * The district views are looked up inside each MyDistrict because both widgets reuse the
		 * same child ids; an activity-wide lookup would return the same views for sender and
		 * receiver.
		 */
		private void initSendContent() {
			scrollview = (ScrollView) findViewById(R.id.scrollView1);
			text_senderAddress = (TextView) findViewById(R.id.senderAddress_text);
			iv_send = (ImageView) findViewById(R.id.iv_send);
			// 发件人
			edit_senderName = (EditText) findViewById(R.id.sendName_edit);
			edit_senderPhone = (EditText) findViewById(R.id.sendPhone_edit);

			sendDirtrict = (MyDistrict) findViewById(R.id.sendCityCounty1);
			edit_dirstrict1 = (EditText) sendDirtrict.findViewById(R.id.etDistirct);
			pro_Scode = (TextView) sendDirtrict.findViewById(R.id.tvProvice);
			city_Scode = (TextView) sendDirtrict.findViewById(R.id.tvCity);
			county_Scode = (TextView) sendDirtrict.findViewById(R.id.tvCounty);

			edit_senderDetailAddress = (EditText) findViewById(R.id.sendDetail_eidt);
			// The receiver id view is bound here with the sender one, so both exist before any
			// address is chosen.
			tvReceiveAddressId = (TextView) findViewById(R.id.tvReceiveAddressId);
			tvSendAddressId = (TextView) findViewById(R.id.tvSendAddressId);
		}

		private void initProvinceContent() {
			// 第一个界面
			iv_receive = (ImageView) findViewById(R.id.iv_receive);
			text_provinceAddress = (TextView) findViewById(R.id.provinceAddress_text);
			// 收件人
			edit_privinceName = (EditText) findViewById(R.id.privinceName_edit);
			edit_privincePhone = (EditText) findViewById(R.id.privincePhone_edit);

			provinceDirtrict = (MyDistrict) findViewById(R.id.proDistrict);
			edit_dirstrict2 = (EditText) provinceDirtrict.findViewById(R.id.etDistirct);
			pro_Pcode = (TextView) provinceDirtrict.findViewById(R.id.tvProvice);
			city_Pcode = (TextView) provinceDirtrict.findViewById(R.id.tvCity);
			county_Pcode = (TextView) provinceDirtrict.findViewById(R.id.tvCounty);
			edit_privinceDetailAddress = (EditText) findViewById(R.id.provinceDetail_eidt);

			button_submit_image = (Button) findViewById(R.id.submit_image);
		}

		/**
		 * The sender link opens the chooser anchored at iv_send with type 1, and the receiver link
		 * anchors it at iv_receive with type 2.
		 */
		private void setClick() {
			text_senderAddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSelectPopupWindow(iv_send, 1);
				}
			});

			text_provinceAddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showSelectPopupWindow(iv_receive, 2);
				}
			});
			// Errors are cleared on touch down and move. Returning false leaves the event to the
			// ScrollView, so scrolling still works.
			scrollview.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
						initError();
					}
					return false;
				}
			});

			/**
			 * 提交订单按钮的点击事件
			 */
			button_submit_image.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					// checkData both validates the form and builds order, so the thread starts
					// only when a complete order exists.
					if (checkData()) {
						final ProgressDialog dialog = createProgressDialog("订单生成中", "请稍后...");
						dialog.show();
						// The network call runs off the UI thread. Results come back only as
						// message codes to mHandler: 1 means an empty response, 2 means RESULT
						// "SUCCESS", 3 means "UNSAFE", and 4 means any other RESULT value. An
						// exception (for example, a body that is not JSON) sends 1.
						new Thread() {
							public void run() {
								try {
									HttpPostSend createInfoPost = new HttpPostSend();
									// xmlAdapter reads the order field from this worker thread;
									// the next successful checkData call replaces that field.
									String xml = xmlAdapter(order);
									String result = createInfoPost.postSend(xml, "orderCreate");
									if (result.equals("")) {
										Message message = new Message();
										message.what = 1;
										mHandler.sendMessage(message);
									} else {
										JSONObject json = new JSONObject(result);
										String value = json.getString("RESULT");
										if (value.equals("SUCCESS")) {
											Message message = new Message();
											message.what = 2;
											mHandler.sendMessage(message);
										} else if (value.equals("UNSAFE")) {
											Message message = new Message();
											message.what = 3;
											mHandler.sendMessage(message);
										} else {
											Message message = new Message();
											message.what = 4;
											mHandler.sendMessage(message);
										}
									}
									sleep(3000);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(1);
								} catch (Exception e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(1);
								}
							}
						}.start();
					}
				}
			});
		}

		/**
		 * Created while the adapter is built on the UI thread, so handleMessage runs there and may
		 * show Toasts.
		 */
		private Handler mHandler = new Handler() {
			// Codes come from the submit thread. Code 2 logs the orderCreate event and, for a
			// logged-in user, saves the order locally and opens MyOrderActivity; a guest only sees
			// the toast. Other codes are ignored.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Toast.makeText(getApplicationContext(), "连接服务器失败!", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					MobclickAgent.onEvent(MainActivity.this, "orderCreate");
					Toast.makeText(getApplicationContext(), "生成订单成功!", Toast.LENGTH_SHORT).show();
					if (!"".equals(userId)) {
						AddressFactory.saveDateLocal(order, getApplicationContext());
						startActivity(new Intent(MainActivity.this, MyOrderActivity.class));
					}
					break;
				case 3:
					Toast.makeText(getApplicationContext(), "请求数据不安全!", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(getApplicationContext(), "生成订单失败,请联系客服!", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		/**
		 * 检查表单内容
		 */
		private boolean checkData() {
			boolean flag = false;
			String sendName = edit_senderName.getText().toString().trim();
			String sendMobilePhone = edit_senderPhone.getText().toString().trim();
			String sendAddress = edit_dirstrict1.getText().toString().trim();
			String sendDetailAddress = edit_senderDetailAddress.getText().toString().trim();

			String privinceName = edit_privinceName.getText().toString().trim();
			String privinceMobilPhone = edit_privincePhone.getText().toString().trim();
			String privinceAddress = edit_dirstrict2.getText().toString().trim();
			String privinceDetailAddress = edit_privinceDetailAddress.getText().toString().trim();

			SharedPreferences settings = getSharedPreferences("Note.mobile.user.com", 0);

			// This local userId is read from the preferences and hides the inherited field inside
			// this method.
			String userId = settings.getString("userId", "");
			String userName = settings.getString("userName", "");
			/*** 初始化订单实体对象 */
			order = new OrderDto();

			// The ids come from the hidden views and stay empty when no saved address was chosen.
			String sendaddressId = tvSendAddressId.getText().toString();
			String receiveaddressId = tvReceiveAddressId.getText().toString();

			if (receiveaddressId != null || !"".equals(receiveaddressId)) {
				order.setReceiveAddressId(receiveaddressId);
			}
			if (sendaddressId != null || !"".equals(sendaddressId)) {
				order.setSendAddressId(sendaddressId);
			}
			// Accepts either a landline or a mobile number. A landline is 0 plus two or three
			// digits, a hyphen, seven or eight digits, and an optional hyphen with three or more
			// digits, as in "021-12345678". A mobile number is eleven digits beginning 1 then 3,
			// 4, 5 or 8, as in "13812345678". "12812345678" fails.
			String mobile = "^((0\\d{2,3})-)(\\d{7,8})(-(\\d{3,}))?$|^1[3|4|5|8][0-9]\\d{8}$";
			if (sendName.equals("") || sendName == null) {
				edit_senderName.setError("寄件人姓名不能为空!");
			} else if (DataValidate.validate(sendName)) {
				edit_senderName.setError("寄件人姓名包含特殊字符!");
			} else {
				order.setSendName(sendName);

				if (sendMobilePhone.equals("") || sendMobilePhone == null) {
					edit_senderPhone.setError("寄件人联系方式不能为空!");
				} else if (flag == regularCheck(mobile, sendMobilePhone)) {
					edit_senderPhone.setError("号码格式不正确!");
				} else {
					order.setSendPhone(sendMobilePhone);

					// A district counts as chosen only when the county code and the district text
					// are both non-empty.
					if (county_Scode.getText().toString().trim().equals("") || "".equals(sendAddress)) {
						Toast.makeText(getApplicationContext(), "请选择省市区!", Toast.LENGTH_SHORT).show();
					} else {
						// Relies on the district text having at least three space-separated parts,
						// as the address-filling code writes it.
						String[] SAdd = sendAddress.split(" ");
						order.setSendProvinceName(SAdd[0].toString());
						order.setSendCityName(SAdd[1].toString());
						order.setSendCountyName(SAdd[2].toString());

						order.setSendProvinceCode(pro_Scode.getText().toString());
						order.setSendCityCode(city_Scode.getText().toString());
						order.setSendCountryCode(county_Scode.getText().toString());
						if (sendDetailAddress.equals("") || sendDetailAddress == null) {
							edit_senderDetailAddress.setError("请填写详细地址!");
						} else if (DataValidate.validate(sendDetailAddress)) {
							edit_senderDetailAddress.setError("详细地址中包含特殊字符");
						} else {
							order.setSendAddress(sendDetailAddress);
							if (privinceName.equals("") || privinceName == null) {
								edit_privinceName.setError("收件人姓名不能为空!");
							} else if (DataValidate.validate(privinceName)) {
								edit_privinceName.setError("收件人姓名中包含特殊字符!");
							} else {
								order.setReceiveName(privinceName);
								if (privinceMobilPhone.equals("") || privinceMobilPhone == null) {
									edit_privincePhone.setError("收件人联系方式不能为空!");
								} else if (flag == regularCheck(mobile, privinceMobilPhone)) {
									edit_privincePhone.setError("收件人联系方式格式不正确");
								} else {
									order.setReceivePhone(privinceMobilPhone);
									if (county_Pcode.getText().toString().trim().equals("") || "".equals(privinceAddress)) {
										Toast.makeText(getApplicationContext(), "请选择省市区!", Toast.LENGTH_SHORT).show();
									} else {
										SAdd = privinceAddress.split(" ");

										order.setReceiveProvinceCode(pro_Pcode.getText().toString());
										order.setReceiveProvinceName(SAdd[0].toString());
										order.setReceiveCityCode(city_Pcode.getText().toString());
										order.setReceiveCityName(SAdd[1].toString());
										order.setReceiveCountryCode(county_Pcode.getText().toString());
										order.setReceiveCountryName(SAdd[2].toString());
										if (privinceDetailAddress.equals("") || privinceDetailAddress == null) {
											edit_privinceDetailAddress.setError("请填写详细地址!");
										} else if (DataValidate.validate(privinceDetailAddress)) {
											edit_privinceDetailAddress.setError("详细地址中包含特殊字符");
										} else {
											order.setReceiveAddress(privinceDetailAddress);

											order.setUserId(userId);
											order.setUserName(userName);

											// flag becomes true only in this innermost branch,
											// after every sender and receiver check has passed.
											flag = true;
										}
									}
								}
							}
						}
					}
				}
			}
			return flag;
		}

		/**
		 * Compiles the pattern on each call; matches() requires the whole input to match, not just
		 * a part of it.
		 */
		private boolean regularCheck(String regular, String input) {
			Pattern pattern = Pattern.compile(regular);
			Matcher m = pattern.matcher(input);
			return m.matches();
		}

		// 转义XML文本中的特殊字符
		private String escapeXml(String text) {
			if (text == null) {
				return null;
			}
			// Only &, < and > are escaped, and & goes first so the entities added after it are not
			// escaped again. For example "a<b&c" becomes "a&lt;b&amp;c"; with & handled last,
			// "&lt;" would turn into "&amp;lt;". A null input returns null, which the caller then
			// concatenates as the text "null".
			return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}

		// xml适配
		private String xmlAdapter(OrderDto order) throws UnsupportedEncodingException {
			String queryXml = "<OrderCreate>" + "<sendName>" + escapeXml(new String(order.getSendName().getBytes(), "UTF-8")) + "</sendName>"
					+ "<sendMobilePhone>" + order.getSendPhone() + "</sendMobilePhone>" + "<sendSheng>"
					+ order.getSendProvinceCode() + "</sendSheng>" + "<sendCity>" + order.getSendCityCode() + "</sendCity>"
					+ "<sendCounty>" + order.getSendCountryCode() + "</sendCounty>" + "<sendDetailAddress>"
					+ escapeXml(new String(order.getSendAddress().getBytes(), "UTF-8")) + "</sendDetailAddress>" + "<privinceName>"
					+ escapeXml(new String(order.getReceiveName().getBytes(), "UTF-8")) + "</privinceName>" + "<privinceMobilPhone>"
					+ order.getReceivePhone() + "</privinceMobilPhone>" + "<privinceSheng>"
					+ order.getReceiveProvinceCode() + "</privinceSheng>" + "<privinceCity>"
					+ order.getReceiveCityCode() + "</privinceCity>" + "<privinceCounty>"
					+ order.getReceiveCountryCode() + "</privinceCounty>" + "<privinceDetailAddress>"
					+ escapeXml(new String(order.getReceiveAddress().getBytes(), "UTF-8")) + "</privinceDetailAddress>"
					+ "<status>" + 1 + "</status>" + "<channelSource>" + 1 + "</channelSource>" + "<userId>"
					+ escapeXml(order.getUserId()) + "</userId>" + "<userName>"
					+ escapeXml(new String(order.getUserName().getBytes(), "UTF-8")) + "</userName>" + "</OrderCreate>";
			return queryXml.trim();
		}

		/**
		 * Runs on each instantiation of page 2, but initNotice runs only once per activity
		 * instance. The page view is reused from mListViews, so the gallery keeps its adapter.
		 */
		private void initMyYTOComtent() {
			image_myOrder = (ImageButton) findViewById(R.id.myOrder_view);
			image_sendAdd = (ImageButton) findViewById(R.id.sendAdd_view);
			image_provinceAdd = (ImageButton) findViewById(R.id.provinceAdd_view);
			image_updPass = (ImageButton) findViewById(R.id.updPass_view);
			image_sendAndProv_rang = (ImageButton) findViewById(R.id.sendAndProv_rang_view);
			image_services = (ImageButton) findViewById(R.id.services_view);
			image_contrabandGoods = (ImageButton) findViewById(R.id.contrabandGoods_view);
			modify_userinfo = (ImageButton) findViewById(R.id.modify_userinfo);
			notice = (ImageButton) findViewById(R.id.notice_view);
			price_query = (ImageButton) findViewById(R.id.price_query);
			if (!isfirst) {
				isfirst = true;
				initNotice();
			}
		}

		private void initNotice() {

			// Fills the auto-playing gallery with three bundled drawables through ImageAdapter.
			AutoPlayGallery g = (AutoPlayGallery) findViewById(R.id.autoGallery);

			ArrayList<Drawable> drawables = new ArrayList<Drawable>();
			drawables.add(getResources().getDrawable(R.drawable.tuijian_001));
			drawables.add(getResources().getDrawable(R.drawable.tuijian_002));
			drawables.add(getResources().getDrawable(R.drawable.tuijian_003));
			ImageAdapter adapter = new ImageAdapter(MainActivity.this, drawables);
			g.setAdapter(adapter);
		}

		/**
		 * Buttons that need a login act only when vilidateUserLogin returns false. Buttons that
		 * need a network show a toast when it is missing, and all of them except the order list
		 * then call setNetWork.
		 */
		private void onClickManager() {
			
			image_myOrder.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!vilidateUserLogin()) {
						boolean infoStatus = CheckNetWorks.checkNetworkInfo(getApplicationContext());
						if (!infoStatus) {
							Toast.makeText(getApplicationContext(), "当前没网络，请设置网络！", Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), MyOrderActivity.class);
							// The progress dialog is shown just before MyOrderActivity starts and
							// is not referenced again here.
							final ProgressDialog dialog = createProgressDialog("订单加载中", "请稍后...");
							dialog.show();
							startActivity(intent);
						}
					}
				}

			});

			price_query.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(), "运费查询功能暂未开放!", Toast.LENGTH_SHORT).show();
				}
			});

			notice.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!vilidateUserLogin()) {
						boolean infoStatus = CheckNetWorks.checkNetworkInfo(getApplicationContext());
						if (!infoStatus) {
							Toast.makeText(getApplicationContext(), "当前没网络，请设置网络！", Toast.LENGTH_SHORT).show();
							setNetWork();
						} else {
							startActivity(new Intent().setClass(getApplicationContext(), SubscribeActivity.class));
						}
					}
				}
			});

			image_sendAdd.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					if (!vilidateUserLogin()) {
						startActivity(new Intent().setClass(getApplicationContext(), SenderAddressBookActivity.class));
					}
				}
			});

			image_provinceAdd.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					if (!vilidateUserLogin()) {
						startActivity(new Intent().setClass(getApplicationContext(), ProvinceAddressBookActivity.class));
					}
				}
			});

			image_updPass.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					String userName = userInfo.getString("userName", "");
					if (!vilidateUserLogin()) {
						// User names containing "yto_" get a toast instead of the password screen,
						// and no network check is made for them.
						if (userName.contains("yto_")) {
							Toast.makeText(getApplicationContext(), "当前为qq登陆模式不支持修改密码.请谅解!", Toast.LENGTH_SHORT).show();
						} else {
							boolean infoStatus = CheckNetWorks.checkNetworkInfo(getApplicationContext());
							if (!infoStatus) {
								Toast.makeText(getApplicationContext(), "当前没网络，请设置网络！", Toast.LENGTH_SHORT).show();
								setNetWork();
							} else {
								startActivity(new Intent().setClass(getApplicationContext(),
										ModifyPasswordActivity.class));
							}
						}
					}
				}
			});
			modify_userinfo.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					if (!vilidateUserLogin()) {
						boolean infoStatus = CheckNetWorks.checkNetworkInfo(getApplicationContext());
						if (!infoStatus) {
							Toast.makeText(getApplicationContext(), "当前没网络，请设置网络！", Toast.LENGTH_SHORT).show();
							setNetWork();
						} else {
							startActivity(new Intent().setClass(getApplicationContext(),
									ModifyUserInfoActivity.class));
						}
					}
				}
			});
			
			// The contraband and services screens open with no login or network check.
			image_contrabandGoods.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					startActivity(new Intent().setClass(getApplicationContext(), ContrabandGoodsActivity.class));
				}
			});

			image_services.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View view) {
					startActivity(new Intent().setClass(getApplicationContext(), GoodsServicesActivity.class));
				}
			});

			image_sendAndProv_rang.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					boolean infoStatus = CheckNetWorks.checkNetworkInfo(getApplicationContext());
					if (!infoStatus) {
						Toast.makeText(getApplicationContext(), "当前没网络，请设置网络！", Toast.LENGTH_SHORT).show();
						setNetWork();
					} else {
						startActivity(new Intent().setClass(getApplicationContext(), DeliveryRangeActivity.class));
					}
				}
			});

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Shows history rows from the list it was given, which is the activity's shared list object. A
	 * row's delete button removes that number from the preferences and from this list.
	 */
	class SearchHistoryAdapter extends BaseAdapter {
		/** 上下文 */
		private Context context;
		private LayoutInflater mInflater;
		private List<Map<String, Object>> listItems = null;
		private SharedPreferences sp = null;

		public SearchHistoryAdapter(Context context, List<Map<String, Object>> listItems) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			this.listItems = listItems;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int i) {
			// Both return fixed values; the popup's click handler reads the row's text view, not
			// these.
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			final int selectID = position;
			// Opens the same WAYBILLNOS preferences that InitSearch uses, again on each row bind.
			sp = context.getSharedPreferences("WAYBILLNOS", Context.MODE_PRIVATE);
			ViewHolder holder;
			// A new row is inflated only when no recycled view is passed in; recycled rows reuse
			// their stored ViewHolder.
			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.searchhistorylistitem, null);
				holder.waybillNo = (TextView) view.findViewById(R.id.tvwaybillNo);
				holder.remark = (TextView) view.findViewById(R.id.tvremark);
				holder.imgdelete = (ImageButton) view.findViewById(R.id.imgbtndelete);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.waybillNo.setText((String) listItems.get(selectID).get("waybillNo"));
			holder.remark.setText((String) listItems.get(selectID).get("remark"));
			holder.imgdelete.setFocusable(true);
			holder.imgdelete.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The key is trimmed before removal. After the item is removed,
					// notifyDataSetChanged rebinds the rows, so each row's captured position is
					// refreshed.
					String id = listItems.get(selectID).get("waybillNo").toString().trim();
					sp.edit().remove(id).commit();
					listItems.remove(selectID);
					searchAdapter.notifyDataSetChanged();
				}
			});
			return view;
		}

		/**
		 * Holds one row's views so a recycled row skips the findViewById calls.
		 */
		public class ViewHolder {
			public TextView waybillNo = null;
			public TextView remark = null;
			public ImageButton imgdelete = null;
		}
	}
}
