/*
 * Shows one hidden-trouble item: its title, publisher name and date sit in a list header, its
 * content in a list footer, and its images form the rows between them. Two buttons each send the
 * item id with a state, "1" or "2", through pushEvent. The outcome arrives in callbackMessages. On
 * success, it stores the chosen state on the item, returns the item to the caller as "handleData"
 * with RESULT_OK and finishes. On failure, it re-enables the buttons. Tapping an image row opens a
 * browser over all images at that index.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.controller.HandlerHidenTroubleController;
import com.renvivo.parents.data.HidentroubleDataItem;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HidenTroubleDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Request code used by launch. HiddenTroubleManageActivity.onActivityResult checks for it to
	 * recognise results from this screen.
	 */
	public static final int FROM_NOTICEDETAIL = 3014;

	private HidentroubleDataItem data;
	private ListView imgList;
	private String pulishId;
	private TextView titleTv;
	private TextView nameTv;
	private TextView contentTv;
	private TextView timeTv;
	private boolean isShowBottomBtn;
	/**
	 * Set to "1" or "2" by onClick before the request is sent, and copied onto the item only after
	 * a success reply.
	 */
	private String currentState;
	private HidenTroubleImageAdapter imgAdapter;
	private int suduIndex;
	private int position;
	private Button processOver;
	private Button userLess;

	/**
	 * 打开该页面
	 * 
	 * @param context
	 * @param data
	 *            该隐患数据
	 * @param position
	 *            该条隐患在列表中的位置
	 * @param isShowBottomBtn
	 *            是否显示按钮
	 *
	 */
	public static void launch(Activity context, HidentroubleDataItem data, int position, boolean isShowBottomBtn) {
		Intent intent = new Intent(context, HidenTroubleDetailActivity.class);
		intent.putExtra("data", data);
		intent.putExtra("position", position);
		intent.putExtra("isShowBottomBtn", isShowBottomBtn);
		// Started for a result, so the caller receives the updated item in onActivityResult.
		context.startActivityForResult(intent, FROM_NOTICEDETAIL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hidentrouble_detailed);
		data = getIntent().getParcelableExtra("data");
		// Finishing here without a return would let initView and updateData run, and updateData
		// reads fields from the null item.
		if (data == null) {
			finish();
			return;
		}
		suduIndex = getIntent().getIntExtra("suduIndex", 0);
		position = getIntent().getIntExtra("position", -1);
		isShowBottomBtn = getIntent().getBooleanExtra("isShowBottomBtn", false);
		initView();
		updateData();
	}

	private void initView() {
		imgList = (ListView) findViewById(R.id.notice_img);
		View head = LayoutInflater.from(this).inflate(R.layout.hidentrouble_head, null);
		View foot = LayoutInflater.from(this).inflate(R.layout.hidentrouble_foot, null);
		// The header and footer each add one row around the images. onItemClick therefore shifts
		// positions down by one and filters out the footer.
		imgList.addHeaderView(head);
		imgList.addFooterView(foot);
		titleTv = (TextView) head.findViewById(R.id.notice_title);
		nameTv = (TextView) head.findViewById(R.id.notice_name);
		contentTv = (TextView) foot.findViewById(R.id.notice_content);
		userLess = (Button) findViewById(R.id.btn_userless);
		processOver = (Button) findViewById(R.id.btn_progress_over);
		// When the isShowBottomBtn extra is true, both action buttons are hidden. When it is false
		// (also the default), they keep the layout's visibility.
		if (isShowBottomBtn) {
			userLess.setVisibility(View.GONE);
			processOver.setVisibility(View.GONE);
		}
		processOver.setOnClickListener(this);
		userLess.setOnClickListener(this);
		timeTv = (TextView) head.findViewById(R.id.notice_time);
		imgAdapter = new HidenTroubleImageAdapter();
		imgList.setAdapter(imgAdapter);
	}

	private void updateData() {
		String title = data.getTitle();
		pulishId = data.getPublisherid();
		String publishername = data.getPublishername();
		String date = data.getDate();
		String content = data.getContent();
		data.getId();
		ArrayList<String> imgs = data.getImgs();

		titleTv.setText(title);
		nameTv.setText(publishername);
		contentTv.setText(content);
		timeTv.setText(date);
		// Replaces the adapter's contents with the item's image links, which become the rows
		// between header and footer.
		imgAdapter.replaceAll(imgs);
		imgList.setOnItemClickListener(this);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		activityAttribute.isTitleLeftButton = true;
		activityAttribute.titleContentText = getString(R.string.title_hiden_trouble_detail);
	}

	@Override
	public boolean callbackMessages(Message message) {
		// The message's what field carries the command, and arg1 carries the error code, where 0
		// means success.
		final int cmd = message.what;
		final int errorCode = message.arg1;
		switch (cmd) {
		case RenvivoMessage.HANDLE_HIDEN_TROUBLE:
			if (errorCode == 0) {
				try {
					processOver.setVisibility(View.GONE);
					userLess.setVisibility(View.GONE);
					data.setType(currentState);
					// This local Intent hides the field of the same name, which is why the item is
					// read back as this.data.
					Intent data = new Intent();
					data.putExtra("handleData", this.data);
					// The result must be set before finish() so the caller receives "handleData"
					// holding the state just applied.
					setResult(Activity.RESULT_OK, data);
					finish();
					ToastUtils.showLongToastSafe(R.string.hiden_trouble_detail_handler_s);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// onClick disabled both buttons before sending, so a failed request re-enables
				// them to allow a retry.
				processOver.setClickable(true);
				userLess.setClickable(true);
			}
			break;
		}
		// Every message, handled or not, is also passed to the base class.
		return super.callbackMessages(message);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_progress_over:
			// The network check comes before the buttons are disabled, so going offline never
			// leaves them stuck unclickable.
			if (!NetWorkStateUtils.checkNetworkState(this)) {
				ToastUtils.showLongToastSafe(R.string.cookbook_net_err);
				return;
			}
			// Both buttons are disabled so a second request cannot be sent while one is pending.
			processOver.setClickable(false);
			userLess.setClickable(false);
			currentState = "1"; // 1是处理，2是无需处理
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", data.getId());
				jsonObject.put("state", "1");
				// Sends a body like {"id": <item id>, "state": "1"}. The reply comes back as
				// HANDLE_HIDEN_TROUBLE in callbackMessages.
				pushEvent(new HandlerHidenTroubleController(), RenvivoMessage.HANDLE_HIDEN_TROUBLE,
						jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_userless:
			if (!NetWorkStateUtils.checkNetworkState(this)) {
				ToastUtils.showLongToastSafe(R.string.cookbook_net_err);
				return;
			}
			processOver.setClickable(false);
			userLess.setClickable(false);
			// Same flow as the other button, but with state "2".
			currentState = "2"; // 1是处理，2是无需处理
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", data.getId());
				jsonObject.put("state", "2");
				pushEvent(new HandlerHidenTroubleController(), RenvivoMessage.HANDLE_HIDEN_TROUBLE,
						jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Adapter over image link strings. Each row sizes its image from dimensions embedded in the
	 * link when they are present.
	 */
	private static class HidenTroubleImageAdapter extends SetBaseAdapter<String> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				view = inflater.inflate(R.layout.adapter_hidentrouble_img, parent, false);
			} else {
				view = convertView;
			}

			ImageView imageVIew = (ImageView) view.findViewById(R.id.notice_imgitem);

			String imgLink = getItem(position);
			// 链接中带有 ancdawidth/ancdaheight 尺寸时按屏幕宽度等比缩放
			if (imgLink.contains("ancdawidth") && imgLink.contains("ancdaheight") && imgLink.contains(".jpg")) {
				int ancdawidth = imgLink.indexOf("ancdawidth");
				int ancdaheight = imgLink.indexOf("ancdaheight");
				int ancdajpg = imgLink.indexOf(".jpg");
				String width = imgLink.substring(ancdawidth, ancdaheight).replace("ancdawidth", "").trim();
				String height = imgLink.substring(ancdaheight, ancdajpg).replace("ancdaheight", "").trim();
				ViewGroup.LayoutParams params = imageVIew.getLayoutParams();
				// The available width is the screen width minus 10dp on each side. For example, a
				// 1080px screen with 10dp equal to 30px gives 1020.
				int realWidthSize = DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(10);

				// A zero width would divide by zero below, so such links load without setting a
				// height.
				if (Integer.parseInt(width) == 0) {
					LoadBitmap.setBitmapEx(imageVIew, getItem(position) + "", 400, 400, R.drawable.shape_loading_bg);
				} else {
					// Multiplying before dividing keeps integer precision. For example, with
					// available width 1020, width 600 and height 400, the result is 1020*400/600 =
					// 680px.
					int realHeightSize = realWidthSize * Integer.parseInt(height) / Integer.parseInt(width);

					imageVIew.setScaleType(ImageView.ScaleType.FIT_XY);
					params.height = realHeightSize;
					imageVIew.setLayoutParams(params);

					LoadBitmap.setBitmapEx(imageVIew, getItem(position) + "", 400, 400, R.drawable.shape_loading_bg);
				}
			} else {
				// Links without all three markers load with the layout's own size.
				LoadBitmap.setBitmapEx(imageVIew, getItem(position) + "", 400, 400, R.drawable.shape_loading_bg);
			}

			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position 0 is the header, so the decrement turns list positions into image indices. With
		// 3 images, rows 1 to 3 become indices 0 to 2, and row 4 (the footer) fails the getCount
		// check.
		if (position > 0) {
			position--;
			if (position < imgAdapter.getCount()) {
				ArrayList<String> items = (ArrayList<String>) imgAdapter.getAllItem();
				ImageBrowseActivity.launch(this, items, position);
			}
		}
	}

}
