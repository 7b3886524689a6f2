/*
 * Shows a single bundled image in a WebView as the function introduction, with a back button that
 * closes the screen.
 */
package com.talnelin.client.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class FunctionActivity extends BaseActivity {
	
	private WebView wvintroduction;
	private Button btnback;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function);
        setBgImage();
        
        wvintroduction = (WebView)findViewById(R.id.wvintroduction);
        wvintroduction.loadUrl("file:///android_asset/function.jpg");
        btnback = (Button)findViewById(R.id.back_btn);
        btnback.setOnClickListener(new View.OnClickListener(){
    	   @Override
    	   public void onClick(View v){      		 
    		   finish();
    	   }
      });
    }

}
