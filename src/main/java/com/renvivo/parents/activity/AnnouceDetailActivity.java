/*
 * Shows one notice's title, date and content, read from the "title", "createday" and "content"
 * extras in initView; the title bar text is set afterwards.
 */
package com.renvivo.parents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.umeng.analytics.MobclickAgent;

/**
* 通知详情页
*/
public class AnnouceDetailActivity extends BaseActivity {
	private TextView titleTv;
	private TextView dateTv;
	private TextView contentTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announce_detail);
		initView();
		setTitleCenterText(this.getString(R.string.title_notice_detail));
	}
	
	private void initView(){
		titleTv = (TextView)findViewById(R.id.annouce_title);
		dateTv = (TextView)findViewById(R.id.annouce_date);
		contentTv = (TextView)findViewById(R.id.annouce_content_txt);
		
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String date = intent.getStringExtra("createday");
		String content = intent.getStringExtra("content");
		
		titleTv.setText(title);
		// The raw date text is placed into the notice_detail_publish_date format string before
		// being shown.
		date = String.format(getString(R.string.notice_detail_publish_date), date);
		dateTv.setText(date);
		contentTv.setText(content);
		
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
