/*
 * Shows the delivery-range details of one outlet, whose code and name arrive as the intent extras
 * "OrgCode" and "OrgName". onCreate binds the text views and puts the name in the title at once.
 * It then fetches a DeliveryRangeDto on a background thread through Range.sendRangInfo and posts
 * the result back to the UI thread. There each field is cleared of HTML spacing and line breaks
 * and shown, with "无" for absent values; a null result shows a failure toast instead. The back
 * button just finishes the activity.
 */
package com.talnelin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talnelin.client.common.Range;
import com.talnelin.client.model.DeliveryRangeDto;

public class DeliveryRangeDetailActivity extends BaseActivity {

	/**
	 * Each view field is looked up once in onCreate after setContentView, and is touched only on
	 * the UI thread, including inside the posted Runnable.
	 */
	private Button button_deliveryRangDatil = null;
	private TextView eliRangDatilPhoneValue_text = null;
	private TextView tvServe_Area = null;
	private TextView tvStop_Area = null;
	private TextView tvEspecial_Serve = null;
	private TextView tvServe_Date = null;
	private TextView tvRemark = null;
	private TextView tvDeliveryRangDatil_title = null; 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deliveryrangdetail);
        setBgImage();
        
        Range range = new Range(); 
        
		// The phone field is bound to the view with id tvQuery_Tel, which later receives the
		// Query_Tel value.
		eliRangDatilPhoneValue_text = (TextView)findViewById(R.id.tvQuery_Tel);
		tvServe_Area = (TextView)findViewById(R.id.tvServe_Area);
		tvStop_Area = (TextView)findViewById(R.id.tvStop_Area);
		tvEspecial_Serve = (TextView)findViewById(R.id.tvEspecial_Serve);
		tvServe_Date = (TextView)findViewById(R.id.tvServe_Date);
		tvRemark = (TextView)findViewById(R.id.tvRemark);
		tvDeliveryRangDatil_title = (TextView)findViewById(R.id.deliveryRangDatil_title);
		
		Intent intent = getIntent();
		// Either extra is null when the caller omits it; a null code is still passed on to the
		// lookup below.
		String orgCode= intent.getStringExtra("OrgCode");
		String orgName= intent.getStringExtra("OrgName");
		
		tvDeliveryRangDatil_title.setText(orgName);
		// The lookup leaves the main thread, which may not use the network; the answer is shown on it.
		new Thread() {
			public void run() {
				//接收网点信息对象 发送指定地区网点扫描的内容类型
				final DeliveryRangeDto d = range.sendRangInfo("yto.BaseData.StationInfo", orgCode); 
				runOnUiThread(new Runnable() {
					public void run() {
						//判断对象是否为空
						if(d !=null){ 
			
							String queryTel = d.getQuery_Tel();
							if(queryTel != null){
							// Each tag becomes a space rather than being removed, so words stay apart:
							// "a&nbsp;b<br/>c" becomes "a b c".
							queryTel = queryTel.replace("&nbsp;"," "); //将&nbsp;替换为空格
							queryTel = queryTel.replace("<br/>"," ");  //将<br/>标签替换为空格
							queryTel = queryTel.replace("\r\n"," ");   //将换行符替换为空格
							}
							// The literal text "null" counts as missing just like a Java null, so
							// both show "无"; unlike the fields below, the phone number is not
							// trimmed.
							if(queryTel != null && !"null".equals(queryTel) )
							eliRangDatilPhoneValue_text.setText(queryTel);
							else eliRangDatilPhoneValue_text.setText("无");
			
							// Each remaining field goes through the same three replacements and
							// then trim, so spaces made from tags at the edges vanish: " a<br/>"
							// becomes " a " and then "a".
							if(d.getServe_Area() != null && !"null".equals(d.getServe_Area()) )
							tvServe_Area.setText(d.getServe_Area().replace("&nbsp;"," ").
									             replace("<br/>"," ").replace("\r\n"," ").trim());	   
							else tvServe_Area.setText("无");
			
							if(d.getServe_Date() != null && !"null".equals(d.getServe_Date()))
							tvServe_Date.setText(d.getServe_Date().replace("&nbsp;"," ").
								                 replace("<br/>"," ").replace("\r\n"," ").trim());		
							else tvServe_Date.setText("无");
			
							if(d.getStop_Area() != null && !"null".equals(d.getStop_Area()))
							tvStop_Area.setText(d.getStop_Area().replace("&nbsp;"," ").
									            replace("<br/>"," ").replace("\r\n"," ").trim());	
							else tvStop_Area.setText("无");
			
							if(d.getEspecial_Serve() != null && !"null".equals(d.getEspecial_Serve()))
							tvEspecial_Serve.setText(d.getEspecial_Serve().replace("&nbsp;"," ").
									                 replace("<br/>"," ").replace("\r\n"," ").trim());		
							else tvEspecial_Serve.setText("无");
			
							if(d.getRemark() != null && !"null".equals(d.getRemark()))
							tvRemark.setText(d.getRemark().replace("&nbsp;"," ").
									         replace("<br/>"," ").replace("\r\n"," ").trim());	
							else tvRemark.setText("无");
			
			
						}  
						else Toast.makeText(DeliveryRangeDetailActivity.this, "查询失败,请检查手机时间是否为北京时间!", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
		
		button_deliveryRangDatil = (Button)findViewById(R.id.back_btn);
		button_deliveryRangDatil.setOnClickListener(new View.OnClickListener(){
    	   @Override
    	   public void onClick(View v){      		 
    		   finish();   
    	   }
      });
       
    }
}
