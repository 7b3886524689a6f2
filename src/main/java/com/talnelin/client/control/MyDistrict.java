/*
 * A compound view that lets the user pick a region level by level through a chain of dialogs.
 * Tapping the text field clears earlier choices and opens a dialog list; each picked row appends
 * its name to the field, stores its value in the province, city or county label according to the
 * row's level, and may open a new dialog for the next level. The styleable integer read in the
 * constructor can stop the chain after the city. Touching the field hides the soft keyboard, so
 * the field acts only as a button.
 */
package com.talnelin.client.control;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelin.client.activity.R;
import com.talnelin.client.adpter.MyAdapter;
import com.talnelin.client.daoImpl.DistrictDaoImpl;

public class MyDistrict extends LinearLayout {
	private EditText etDistrict;// 全区域文本框
	private TextView tvCode;
	private TextView tvProvice;
	private TextView tvCity;
	private TextView tvCounty;
	private ListView lvShow;// 数据列表
	private Dialog districtDialog;// 弹出对话框
	private View views;
	private LinearLayout layout;
	private ImageButton imgClose = null;
	/**
	 * Read from the first Mydistrict attribute; only the value 2 changes behaviour, ending the
	 * chain after a level-3 pick.
	 */
	private int districtType = 0;
	private Context contexts;// 用于创建Dialog窗体
	private DistrictDaoImpl districtdao = null;// 数据访问类
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public MyDistrict(final Context context, AttributeSet attrs) {
		super(context, attrs);
		districtdao = new DistrictDaoImpl(context);
		LayoutInflater.from(context).inflate(R.layout.mydistrict, this, true);
		etDistrict = (EditText) findViewById(R.id.etDistirct);//全文本框
		tvCode = (TextView) findViewById(R.id.tvCode);//区域编码
		tvProvice = (TextView) findViewById(R.id.tvProvice);//省级
		tvCity = (TextView) findViewById(R.id.tvCity);//市级
		tvCounty = (TextView) findViewById(R.id.tvCounty);//县级
		etDistrict.clearFocus();
		/** 清除长按事件 **/
		etDistrict.setLongClickable(false);
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.Mydistrict);
		// Index 0 of the Mydistrict styleable, defaulting to 0 when the attribute is absent from
		// the layout.
		districtType = array.getInt(0, 0);
		array.recycle();
		this.contexts = context;

		// 点击文本框弹出
		etDistrict.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against stacking a second dialog when the field is tapped while one is
				// already open.
				if (districtDialog != null) {
					if (districtDialog.isShowing()) {
						return;
					}
				}
				tvProvice.setText("");
				tvCity.setText("");
				tvCounty.setText("");
				etDistrict.setText("");
				views = v;
				// The chain starts from an adapter built with level 0 and a null code.
				MyAdapter adapter = new MyAdapter(context, 0, null);
				initAdapter(context, adapter);
			}
		});

		etDistrict.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager im = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// TYPE_NULL keeps the keyboard from coming back after it is hidden; returning
				// false lets the click listener still fire.
				etDistrict.setInputType(InputType.TYPE_NULL);
				return false;
			}
		});
	}
	/**
	 * 初始化Dialog窗体
	 * @param sContext
	 * @param adapter
	 */
	private void initAdapter(Context sContext, MyAdapter adapter) {
		// Each call replaces the districtDialog reference with a new dialog, so the caller cancels
		// the previous one first.
		districtDialog = new Dialog(sContext, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) (sContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View view = inflater.inflate(R.layout.dialog, null);
		//关闭按钮
		imgClose = (ImageButton) view.findViewById(R.id.imgClose);
		//监听
		imgClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				districtDialog.cancel();
			}
		});
		lvShow = (ListView) view.findViewById(R.id.lvData);
		lvShow.setAdapter(adapter);
		lvShow.setItemsCanFocus(false);
		lvShow.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lvShow.setOnItemClickListener(listClickListener);
		lvShow.setOnKeyListener(onkeyListener);
		districtDialog.setContentView(view);
		districtDialog.show();
	}
	
	// 监听键盘事件
		OnKeyListener onkeyListener = new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK: {
					// The dialog is nulled after cancelling so the field's click guard no longer
					// sees it; returning true consumes every key on the list, not only Back.
					if (districtDialog != null && districtDialog.isShowing()) {
						districtDialog.cancel();
						districtDialog = null;
					}
				}
					break;
				}

				return true;
			}
		};
		// 监听列表项点击事件
		AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Closed before initAdapter may create the next dialog, so only one level shows at
				// a time.
				districtDialog.cancel();
				MyAdapter.ViewHolder vHollder = (MyAdapter.ViewHolder) view.getTag();
				String value = vHollder.tvValue.getText().toString();
				String level = vHollder.tvLevel.getText().toString();
				// Names accumulate across levels: picking "A" and then "B" leaves "AB" in the
				// field.
				String name = etDistrict.getText().toString()
						+ vHollder.tvName.getText().toString();

				etDistrict.setText(name);
				// The level text must be numeric, or parseInt throws.
				int type = Integer.parseInt(level);
				if (type == 2) {
					tvProvice.setText(value);
					MyAdapter myadapter = new MyAdapter(contexts, type, value);
					initAdapter(contexts, myadapter);
				} else if (type == 3) {
					// With districtType 2, a level-3 pick sets the city label and opens no further
					// dialog.
					if (districtType == 2) {
						districtDialog.cancel();
					} else {
						MyAdapter myadapter = new MyAdapter(contexts, type, value);
						initAdapter(contexts, myadapter);
					}
					tvCity.setText(value);
				} else {
					tvCounty.setText(value);
					districtDialog.cancel();
				}
			}
		};
		/**
		 * 按级别加载区域列表，否则关闭对话框
		 * 
		 * @param code
		 * @param level
		 */
		public void initClick(String code, String level) {
			// Lets callers open a level's list directly; any other level cancels the current
			// dialog, which must then exist.
			if ("2".equals(level)) {
				initAdapter(contexts, new MyAdapter(contexts, 2, code));
			} else if ("3".equals(level)) {
				initAdapter(contexts, new MyAdapter(contexts, 3, code));
			} else {
				districtDialog.cancel();
			}
		}
}
