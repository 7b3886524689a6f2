/*
 * Shows the signed-in user's orders in a pull-down list and lets each row cancel the order, bind a
 * waybill number, rate the order or open tracking. loadData fetches pages of five order maps
 * through MyOrderListResut and posts them to mUIHandler, which appends them to OrderListAll on the
 * main thread. The adapter reads OrderListAll directly. Each row action posts an XML body through
 * HttpPostSend and, on a SUCCESS reply, patches that row's map in OrderListAll and posts
 * WHAT_DID_REFRERSH to redraw the list. The page counter i and the static etWaybillNo are shared
 * between callbacks: onActivityResult writes scanner results into the field of the most recently
 * opened bind dialog.
 */
package com.talnelin.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talnelin.client.HTTP.HttpPostSend;
import com.talnelin.client.common.CheckNetWorks;
import com.talnelin.client.common.PullDownView;
import com.talnelin.client.common.PullDownView.OnPullDownListener;
import com.talnelin.client.common.RedirectPage;
import com.talnelin.client.control.SwitchButton;
import com.talnelin.client.method.MyOrderListResut;
import com.talnelin.client.model.CltSatisfy;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的订单页
 */
public class MyOrderActivity extends BaseActivity implements
		OnPullDownListener,OnItemClickListener {
	/**
	 * Wraps the list view and calls back into onMore and onRefresh.
	 */
	private PullDownView mPullDownView;
	private ListView myOrderListView;
	private Button button_myorders = null;
	/**
	 * Holds the page most recently returned by loadData; it is kept unchanged when userId is
	 * empty, so that call returns the previous page again.
	 */
	List<Map<String, Object>> NowOrderList = new ArrayList<Map<String, Object>>();
	/**
	 * Every row shown. The adapter keeps a reference to this same list object, so addAll here
	 * changes what the adapter displays.
	 */
	List<Map<String, Object>> OrderListAll = new ArrayList<Map<String, Object>>();
	private MyOrderAdapter myOrderAdapter = null;
	/**
	 * Orders requested per page; the page index passed with it is i.
	 */
	private final static int PAGE_SIZE = 5;
	/**
	 * Message codes for mUIHandler: 0 appends the first page and reports an empty result, 1
	 * redraws after a row was patched, 2 appends a later page.
	 */
	private final static int WHAT_DID_REFRERSH = 1;
	private final static int WHAT_DID_MORE = 2;
	private final static int WHAT_DID_LOAD_DATA = 0;
	/**
	 * Points at the input of the most recently opened bind dialog; onActivityResult fills it with
	 * the scanned value.
	 */
	private static EditText etWaybillNo;
	/** 是否满意开关按钮*/
	private SwitchButton cb_switch;
	/** 单选按钮组*/
	private RadioGroup ll_show; 
	/**
	 * Radio button checked when an unsatisfied rating is submitted; its tag becomes the memo.
	 */
	private RadioButton rdcurrent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder);
		// initData must follow setContentView because it looks up views, and setClick must follow
		// initData because it uses button_myorders.
		setBgImage();
		initData();
		setClick();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the one the scan button in the bind dialog passes to
		// startActivityForResult; the "name" extra is put into the waybill field so the user can
		// still check it before submitting.
		switch (requestCode) {
			case 2: {
				if (resultCode == RESULT_OK) {
					Bundle bunde = data.getExtras();
					etWaybillNo.setText(bunde.getString("name"));
				}
				break;
			}
			default:{
				break;
			}
		}		
	}
	/** 初始化控件*/
	private void initData() {
		button_myorders = (Button) this.findViewById(R.id.myorders_btn);
		mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		mPullDownView.setOnPullDownListener(this);
		myOrderListView = mPullDownView.getListView();
		myOrderAdapter = new MyOrderAdapter(this, OrderListAll);
		myOrderListView.setAdapter(myOrderAdapter);

		// 设置能够自动加载更多
		mPullDownView.enableAutoFetchMore(true, 1);
		// Page 0 is fetched right here on the calling thread; field i is already 0 because field
		// initializers run at construction, before onCreate.
		Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
		msg.obj = loadData(i, PAGE_SIZE);
		msg.sendToTarget();
	}
	
	private void setClick() {
		button_myorders.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Builds the intent through RedirectPage with the value 2 and MainActivity.
				startActivity(RedirectPage.redifPage(Integer.parseInt("2"), getApplicationContext(), MainActivity.class));
			}
		});
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there even for
	 * messages sent from the onMore worker thread.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA: {
				// A null object adds nothing; an empty list shows a toast. In both cases
				// notifyDidLoad ends the loading state.
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> strings = (List<Map<String, Object>>) msg.obj;
					if (strings != null && strings.size() > 0) {
						OrderListAll.addAll(strings);
						myOrderAdapter.notifyDataSetChanged();
					} else {
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast
								.makeText(MyOrderActivity.this, "未查到数据!", 0)
								.show();
					}
				}
				mPullDownView.notifyDidLoad();
				break;
			}
			case WHAT_DID_REFRERSH: {
				List<Map<String, Object>> strings = (List<Map<String, Object>>) msg.obj;
				// Every sender shown passes OrderListAll itself, so this assignment keeps the same
				// list the adapter holds.
				OrderListAll=strings;
				myOrderAdapter.notifyDataSetChanged();
				break;
			}
			case WHAT_DID_MORE: {
				List<Map<String, Object>> strings = (List<Map<String, Object>>) msg.obj;
				// An empty page only shows a toast, but notifyDidMore is still called so the
				// loading footer ends. i has already advanced.
				if (strings != null && strings.size() > 0) {
					OrderListAll.addAll(strings);
					myOrderAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(MyOrderActivity.this, "没有更多数据!", Toast.LENGTH_SHORT).show();
				}
				mPullDownView.notifyDidMore();
				break;
			}
			}
		}
	};

	/**
	 * Tapping a row does nothing; all actions go through the buttons and the waybill text inside
	 * each row.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * 我的订单列表
	 * 
	 */
	public class MyOrderAdapter extends BaseAdapter {
		private Context context;
		private Dialog dialog;
		private LayoutInflater mInflater;
		/**
		 * At construction this is the same list object as OrderListAll.
		 */
		private List<Map<String, Object>> items;
		private Button btnCommit;
		/*评论*/
		private Button btnSubmit;
		private ImageButton imgClose;
		private ImageButton btnscan;
		private EditText etOther;
		/*单选按钮组*/
		private RadioGroup radiogroup;
		
		public MyOrderAdapter(Context context,
				List<Map<String, Object>> listItems) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			items = listItems;
		}
		public int getCount() {
			return this.items.size();
		}

		public Object getItem(int position) {
			return this.items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Walks up the parent chain from the clicked view until it finds a view with a tag, which
		 * is the row root tagged in getView. For example, a click on btnbound goes up through
		 * untagged layouts to the row's ViewHolder. An ancestor must carry the ViewHolder tag.
		 */
		public ViewHolder getViewHolder(View v) {
			if (v.getTag() == null) {
				return getViewHolder((View) v.getParent());
			}
			return (ViewHolder) v.getTag();
		}
		@SuppressWarnings("null")
		public View getView(int position, View convertView, ViewGroup parent) {
			// Final copy of the position for the listeners below. They are attached again on every
			// call, so a recycled row always reports its current position when OrderListAll is
			// patched after a success.
			final int index = position;
			ViewHolder viewholder = null;
			// A new row is inflated and its child views looked up once; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.myorderlist, null);

				viewholder.orderCreateTime = (TextView) convertView.findViewById(R.id.orderDate2_text);
				viewholder.orderLogisticsCode = (TextView) convertView.findViewById(R.id.orderId2_text);
				viewholder.waybillNo = (TextView) convertView.findViewById(R.id.waybillId2_text);
				viewholder.recipientName = (TextView) convertView.findViewById(R.id.recipients2_text);
				viewholder.recipientMobile = (TextView) convertView.findViewById(R.id.recipients_phone_text);
				viewholder.recipientProvName = (TextView) convertView.findViewById(R.id.recipientDetail_address);
				
				viewholder.btncancel = (Button) convertView.findViewById(R.id.btncancel);
				viewholder.btnappraise = (Button) convertView.findViewById(R.id.btnappraise);
				viewholder.btnbound = (ImageButton) convertView.findViewById(R.id.btnbound);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.btnbound.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ViewHolder vh = getViewHolder(v);
					// The order number is read from the row's displayed text, so it matches what
					// the row currently shows.
					final String orderNo=vh.orderLogisticsCode.getText().toString().trim();
					dialog = new Dialog(context, R.style.dialog);
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				    View layout = inflater.inflate(R.layout.bounddialog, null);
				    
				    btnCommit = (Button)layout.findViewById(R.id.btnCommit);
				    imgClose = (ImageButton)layout.findViewById(R.id.imgClose);
				    // The shared static field is pointed at this dialog's input, so a scan result
				    // lands here.
				    etWaybillNo = (EditText)layout.findViewById(R.id.etWaybillNo);
				    btnscan = (ImageButton) layout.findViewById(R.id.imgbtnScan);
					btnscan.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent btnIntent = new Intent();
							btnIntent.putExtra("From", "Order");
							btnIntent.setClass(context, CaptureActivity.class);
							// Calls the activity's startActivityForResult with request code 2, the
							// code onActivityResult handles.
							startActivityForResult(btnIntent, 2);
						}
					});
					btnCommit.setOnClickListener(new OnClickListener(){

						public void onClick(View v) {
							// Rejects null, blank and two fixed values, then requires a full match
							// of one of two forms. The first is a digit or one of the letters f s
							// h g e z w d v (either case) followed by nine digits, e.g.
							// "S123456789". The second is Q then D (either case) followed by eight
							// digits, e.g. "QD12345678". The check runs on the untrimmed text, so
							// surrounding spaces fail it.
							String str = etWaybillNo.getText().toString();
							if (str == null
									|| str.trim().equals(
											"1234567890")
									|| str.trim().equals(
											"1111111111")
									|| str.trim().equals("")
									|| !str
											.matches("(^[0-9fFsShHgGeEzZwWdDvV]\\d{9})|(^[qQ][dD]\\d{8})"))
								Toast.makeText(context,
										"请输入正确的运单编号.",
										Toast.LENGTH_SHORT).show();
							else {
								try {
								     // Runs the request inside the click handler and closes the
								     // dialog only when the bind succeeds.
								     boundOrder(orderNo,str,index);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						
					});
					
					imgClose.setOnClickListener(new OnClickListener(){
				
						public void onClick(View v) {
							dialog.cancel();
						}
					});
				    dialog.setContentView(layout);
					dialog.show();
				}
			});
			viewholder.btnappraise
			.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ViewHolder vh=getViewHolder(v);
					final String orderNo=vh.orderLogisticsCode.getText().toString().trim();
					
					dialog = new Dialog(context, R.style.dialog);
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				    final View layout = inflater.inflate(R.layout.appraisedialog, null);
				    
				    btnSubmit = (Button)layout.findViewById(R.id.btnCommit);
				    ll_show = (RadioGroup) layout.findViewById(R.id.ll_show);
				    imgClose = (ImageButton)layout.findViewById(R.id.imgClose);
				    cb_switch = (SwitchButton) layout.findViewById(R.id.cb_switch);
				    // Starts as satisfied; the listener hides the reason group while the switch is
				    // checked and shows it while unchecked.
				    cb_switch.setChecked(true);
				    cb_switch.setOnCheckedChangeListener(new OnCheckedChangeListener(){

						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (cb_switch.isChecked()) {
								ll_show.setVisibility(View.GONE);
							} else {
								ll_show.setVisibility(View.VISIBLE);
							}
							
						}
				    	
				    }
				    );
				    dialog.setContentView(layout);
					dialog.show();

					btnSubmit.setOnClickListener(new OnClickListener(){

						public void onClick(View v) {
							CltSatisfy cltsatisfy=new CltSatisfy();
							// Satisfied sends memo "9" and level 9. Otherwise the memo is the tag
							// of the checked reason button and the level is 0, so a reason must be
							// checked: with none checked the id is -1 and no button is found.
							if (cb_switch.isChecked()) {
								cltsatisfy.setMemo("9");
								cltsatisfy.setOrderId(orderNo);
								cltsatisfy.setSatifiedLevel(9);
							} else {
								rdcurrent = (RadioButton) layout.findViewById(ll_show.getCheckedRadioButtonId());
									cltsatisfy.setMemo(rdcurrent.getTag().toString());
									cltsatisfy.setOrderId(orderNo);
									cltsatisfy.setSatifiedLevel(0);
							}
							
							try {
								saveSatisfied(cltsatisfy,index);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// The dialog closes whatever the server replied.
							dialog.cancel();
						}
						
					});
					
					imgClose.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							dialog.cancel();
						}
					});
			}
		});
		viewholder.btncancel.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
				ViewHolder vh=getViewHolder(v);
				final String orderNo=vh.orderLogisticsCode.getText().toString().trim();
				
				new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon_3_n).setTitle("是否撤销该订单?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
										// The order is cancelled only after the positive button is
										// pressed; the negative button just dismisses.
										cancelOrder(orderNo,index);
									  }
								  })
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}
								).show();	
			}
		});
		
			viewholder.waybillNo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					TextView tvwaybillNo=(TextView) v;
					String wayNo=tvwaybillNo.getText().toString();

					// Tracking opens only with a network connection and when the row shows a bound
					// number rather than the placeholder text set below.
					if (!CheckNetWorks.checkNetworkInfo(context)) {
						 Toast.makeText(context, "当前没网络，请设置网络！",
								   Toast.LENGTH_SHORT).show();
					 }
					else if("未绑定运单号".equals(wayNo))
			    	{
						 Toast.makeText(context, "未绑定运单号,不能查询", Toast.LENGTH_SHORT).show();
			    	}else
					{
					Intent intent=new Intent();
				    Bundle bundle = new Bundle();
					bundle.putString("Num", wayNo);
					intent.setClass(context, ShowActivity.class);
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// ShowActivity receives the number under the "Num" key.
					context.startActivity(intent);
					}
				}
			});
			/*设置创建订单时间*/
			viewholder.orderCreateTime.setText(items.get(position).get("orderCreateTime").toString().trim());
			/*设置运单流水号*/
			viewholder.orderLogisticsCode.setText(items.get(position).get("orderLogisticsCode").toString().trim());
			/*根据状态设置按钮状态*/
			String orderStatus=items.get(position).get("orderStatus").toString().trim();
			// Cancelling is disabled for status 2 and for anything above 4. For example, after
			// cancelOrder sets 2 the button greys out, while 0, 1, 3 and 4 leave it enabled. A
			// non-numeric status throws.
			if(Integer.parseInt(orderStatus)>4||Integer.parseInt(orderStatus)==2)
			{
				viewholder.btncancel
				.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.uncancel));
				viewholder.btncancel.setEnabled(false);
			}
			else
			{
				viewholder.btncancel
				.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.cancel));
				viewholder.btncancel.setEnabled(true);
			}
			/*评价*/
			String orderflag=items.get(position).get("orderFlag").toString().trim();
			// The text "null" means the order is not yet rated. saveSatisfied stores 1, which
			// prints as "1" and disables the button.
			if(!"null".equals(orderflag))
			{
				viewholder.btnappraise
				.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unappraise));
				viewholder.btnappraise.setEnabled(false);
			}
			else
			{
				viewholder.btnappraise
				.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.appraise));
				viewholder.btnappraise.setEnabled(true);
			}
				
			String waybillNo=items.get(position).get("waybillNo").toString().trim();
			// "null" means no waybill is bound: the placeholder is shown and binding is enabled.
			// Otherwise the number is shown and binding is disabled.
			if(waybillNo==null||"null".equals(waybillNo))
			{
				viewholder.waybillNo.setText("未绑定运单号");
	
				viewholder.btnbound
				.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.bound));
				viewholder.btnbound.setEnabled(true);
			}else
			{
				viewholder.waybillNo.setText((String) items.get(position).get("waybillNo"));
				viewholder.btnbound.setEnabled(false);
			}
			
			viewholder.recipientName.setText((String) items.get(position).get("recipientName"));
			String mobile = items.get(position).get("recipientMobile").toString();
			// Falls back to recipientPhone when the mobile value prints as "null" or is empty.
			if("null".equals(mobile)||"".equals(mobile))
			{
				mobile = (String) items.get(position).get("recipientPhone");
				viewholder.recipientMobile.setText(mobile);
			}
			else{
				viewholder.recipientMobile.setText(mobile);
			}
			String recipientProvName = items.get(position).get("recipientProvName").toString();
			String recipientCityName = items.get(position).get("recipientCityName").toString();
			String recipientCountyName = items.get(position).get("recipientCountyName").toString();
			String recipientAddress = items.get(position).get("recipientAddress").toString();
			// Province, city, county and street are joined with no separators.
			String address = recipientProvName + recipientCityName + recipientCountyName + recipientAddress;
			viewholder.recipientProvName.setText(address);
			// Underlines the waybill number to mark it as tappable.
			viewholder.waybillNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			return convertView;	
			}
		/**
		 * Child views of one row, stored as that row's tag.
		 */
		public class ViewHolder {
			public TextView orderCreateTime;
			public TextView orderLogisticsCode;
			public TextView waybillNo;
			public TextView recipientName;
			public TextView recipientMobile;			
			public TextView recipientProvName;
			
			public Button btncancel;
			public Button btnappraise;
			public ImageButton btnbound;
		}
		
		public void saveSatisfied(CltSatisfy cltsatisfy,int position) throws UnsupportedEncodingException 
		{
			HttpPostSend saveSatisfied= new HttpPostSend();
			
			// Re-decodes the platform-default bytes as UTF-8; the memo is then HTML-encoded before
			// being put into the XML.
			String memo = new String(cltsatisfy.getMemo().getBytes(),"UTF-8");
			
			String Xml = "<CltSatisfy><memo>"+TextUtils.htmlEncode(memo)+"</memo>"
							+"<statifiedLevel>"+cltsatisfy.getSatifiedLevel()+"</statifiedLevel>"
									+"<orderId>"+new String(cltsatisfy.getOrderId().getBytes(),"UTF-8")+"</orderId>"
									+"</CltSatisfy>";
			String result = "";
			String value = "";
			
			try {
				// An empty reply shows a toast and returns. If postSend throws, result stays
				// empty, the JSON parse fails, value stays empty and the timeout toast is shown.
				result = saveSatisfied.postSend(Xml, "appraise");
				if(result.equals("")) {
					Toast.makeText(context, "连接服务器异常",
							Toast.LENGTH_SHORT).show();
					return;
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				value = new JSONObject(result).getString("RESULT");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Only the RESULT value SUCCESS counts. It sets orderFlag to 1 at that position, so
			// the redraw disables rating for the row.
			if(value.equals("SUCCESS")) {
				
				Toast.makeText(context, "评论成功",
						Toast.LENGTH_SHORT).show();
				Map<String, Object> list=OrderListAll.get(position);
				list.put("orderFlag", 1);
				OrderListAll.set(position, list);
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRERSH);
				msg.obj = OrderListAll;
				msg.sendToTarget();

			} else {
				Toast.makeText(context, "连接超时.请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
		
		//绑定运单号
		public void boundOrder(String orderNo,String waybillNO,int position) {
				
				HttpPostSend bound = new HttpPostSend();
				// The waybill number has already passed the format check in the dialog, so it
				// holds only letters and digits.
				String Xml = "<Order><orderNo>"+orderNo+"</orderNo><waybillNo>"+waybillNO+"</waybillNo></Order>";

				String result = "";
				String value  = "";
				try {
					result = bound.postSend(Xml,"bound");
					if(result.equals("")) {
						Toast.makeText(context, "连接服务器请稍后重试!", Toast.LENGTH_SHORT).show();
						return;
		            }

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				try {
					value = new JSONObject(result).getString("RESULT");
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				if(value.equals("SUCCESS")) {
					// The dialog closes only on success, so after a failure the user can retry
					// with the same input.
					dialog.cancel();
					Toast.makeText(context, "绑定成功!", Toast.LENGTH_SHORT).show();
					Map<String, Object> list=OrderListAll.get(position);
					// Storing the number makes the redrawn row show it and disable binding.
					list.put("waybillNo", waybillNO);
					OrderListAll.set(position, list);
					Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRERSH);
					msg.obj = OrderListAll;
					msg.sendToTarget();
					
				} else {
					Toast.makeText(context, "连接超时.请稍后再试!",
							Toast.LENGTH_SHORT).show();
				}
		}
		
		//撤销订单
		public void cancelOrder(String orderNo,int position)
		{
			HttpPostSend cancel = new HttpPostSend();
			// The body carries only the order number; failures from any cause end in the same
			// refusal toast.
			String Xml = "<Order><orderNo>"+orderNo+"</orderNo></Order>";

			String result = "";
			String value  = "";
			try {
				result = cancel.postSend(Xml,"cancel");
				if(result.equals("")) {
					Toast.makeText(context, "连接服务器请稍后重试!", Toast.LENGTH_SHORT).show();
					return;
	            }

			} catch (Exception e) {
				
				e.printStackTrace();
			}
			try {
				value = new JSONObject(result).getString("RESULT");
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			if(value.equals("SUCCESS")) {
				Toast.makeText(context, "撤单成功",
						Toast.LENGTH_SHORT).show();
				Map<String, Object> list=OrderListAll.get(position);
				// Status 2 makes the redrawn row disable its cancel button through the rule in
				// getView.
				list.put("orderStatus", 2);
				OrderListAll.set(position, list);
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRERSH);
				msg.obj = OrderListAll;
				msg.sendToTarget();

			} else {
				Toast.makeText(context, "系统拒绝您的撤单请求.订单已处理",
						Toast.LENGTH_SHORT).show();
			}
	
		}
	}
	
	/**
	 * Fetches page i of pagesize orders for userId. When userId is empty it returns whatever
	 * NowOrderList last held, which starts as an empty list. When the request throws it returns an
	 * empty list.
	 */
	private List<Map<String, Object>> loadData(int i, int pagesize) {

		if (!userId.equals("")) {
			try {
				MyOrderListResut data = new MyOrderListResut();
				// On success the page returned by getSum1 replaces the previous one; a thrown
				// error replaces it with an empty list.
				NowOrderList = data.getSum1(userId, i, pagesize);

			} catch (Exception e) {
				e.printStackTrace();
				NowOrderList = new ArrayList<Map<String, Object>>();
			}
		}
		return NowOrderList;
	}
	/**
	 * Page index: 0 for the first load in initData, then 1, 2 and so on, one per onMore call. It
	 * advances even when a page comes back empty.
	 */
	int i = 0;
	
	public void onMore() {
		// Runs off the main thread and waits three seconds before fetching; the page reaches the
		// list only through mUIHandler.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				// Advanced on the worker thread before the request, so each call asks for the page
				// after the last one requested.
				i += 1;
				msg.obj = loadData(i, PAGE_SIZE);
				msg.sendToTarget();
			}
		}).start();
	}
	/**
	 * A pull-down refresh triggers no reload, so the list keeps its current rows.
	 */
	public void onRefresh() {
	}
}
