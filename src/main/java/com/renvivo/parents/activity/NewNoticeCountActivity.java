/*
 * Shows counts for a notice in tabbed pages: unread and read for every notice, plus not-joined and
 * joined for type 2 or vote for type 3. The notice arrives as a Parcelable extra, and its type
 * picks both the page list given to the adapter and which tab labels are visible. Tab clicks move
 * the ViewPager, and page changes highlight the tab whose FragmentModel id matches the page.
 * updateTotal formats a count into one tab's label.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.NewNoticeCountFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

public class NewNoticeCountActivity extends BaseActivity implements View.OnClickListener {

	TextView type_unread;
	TextView type_read;
	TextView not_join;
	TextView type_join;
	TextView type_vote;
	ViewPager vp;
	NewNoticeCountFragmentAdapter adapter;
	NewNoticeModel mNoticeData;

	/**
	 * Page ids stored in each FragmentModel; setSelectTab and updateTotal switch on them.
	 */
	private static final int T_UNREAD = 0;
	private static final int T_READ = 1;
	private static final int T_NOT_JOIN = 2;
	private static final int T_JOIN = 3;
	private static final int T_VOTE  = 4;

	/**
	 * Copied from the notice; 1, 2 and 3 pick the page sets built in initView.
	 */
	int noticeType = 0;

	public static void launch(Activity activity, NewNoticeModel data) {
		Intent intent = new Intent(activity, NewNoticeCountActivity.class);
		intent.putExtra("data", data);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_notice_count);

		// With no notice extra the screen closes at once, before initView reads its type.
		mNoticeData = getIntent().getParcelableExtra("data");
		if (mNoticeData == null) {
			finish();
			return;
		}
		noticeType = mNoticeData.getType();
		initView();

		// Seeds the labels with 0 until real totals are passed to updateTotal.
		updateTotal(T_UNREAD, 0);
		updateTotal(T_READ, 0);

		// 2: notice with sign-up, 3: vote
		if (noticeType == 2) {
			setTitleCenterText(getString(R.string.new_notice_activtiy_apply_statistics));
			updateTotal(T_NOT_JOIN,0);
			updateTotal(T_JOIN,0);
		} else if (noticeType == 3) {
			setTitleCenterText(getString(R.string.new_notice_vote_stastics));
			updateTotal(T_VOTE,0);
		}

		vp.setCurrentItem(0);
		setSelectTab(0);

	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		attribute.isTitleLeftButton = true;
		attribute.titleContentText = getString(R.string.title_new_notice_stastics);
	}

	private void initView() {

		type_unread = (TextView) findViewById(R.id.type_unread);
		type_read = (TextView) findViewById(R.id.type_read);
		not_join = (TextView) findViewById(R.id.not_join);
		type_join = (TextView) findViewById(R.id.type_join);
		type_vote = findViewById(R.id.type_vote);
		vp = (ViewPager) findViewById(R.id.vp);

		// Default pages for type 1 or any unknown type: unread and read only.
		ArrayList<FragmentModel> goods = FragmentModel.asList(T_UNREAD, T_READ);

		switch (noticeType) {
			case 1:
				not_join.setVisibility(View.GONE);
				type_join.setVisibility(View.GONE);
				type_vote.setVisibility(View.GONE);
				break;
			case 2:
				not_join.setVisibility(View.VISIBLE);
				type_join.setVisibility(View.VISIBLE);
				type_vote.setVisibility(View.GONE);
				goods = FragmentModel.asList(T_UNREAD, T_READ, T_NOT_JOIN, T_JOIN);
				// Keeps all pages of this type alive so their state survives paging.
				vp.setOffscreenPageLimit(4);
				break;
			case 3:
				not_join.setVisibility(View.GONE);
				type_join.setVisibility(View.GONE);
				type_vote.setVisibility(View.VISIBLE);
				goods = FragmentModel.asList(T_UNREAD, T_READ, T_VOTE);
				vp.setOffscreenPageLimit(3);
				break;
		}

		// The adapter owns the page list, so setSelectTab must read ids from it rather than from
		// page positions.
		adapter = new NewNoticeCountFragmentAdapter(getSupportFragmentManager(), mNoticeData, goods);
		vp.setAdapter(adapter);
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setSelectTab(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int pos) {
			}
		});


		type_unread.setOnClickListener(this);
		type_read.setOnClickListener(this);
		not_join.setOnClickListener(this);
		type_join.setOnClickListener(this);
		type_vote.setOnClickListener(this);
	}

	/**
	 * Looks up the page's id, clears every tab, then selects the matching one. For type 3, page 2
	 * has id T_VOTE, so the vote tab lights up.
	 */
	private void setSelectTab(int arg0) {
		FragmentModel item = adapter.getAllItem().get(arg0);
		type_unread.setSelected(false);
		type_read.setSelected(false);
		not_join.setSelected(false);
		type_join.setSelected(false);
		type_vote.setSelected(false);

		switch ((int) item.getId()) {
			case T_UNREAD:
				type_unread.setSelected(true);
				break;
			case T_READ:
				type_read.setSelected(true);
				break;
			case T_NOT_JOIN:
				not_join.setSelected(true);
				break;
			case T_JOIN:
				type_join.setSelected(true);
				break;
			case T_VOTE:
				type_vote.setSelected(true);
			default:
				break;
		}

	}

	/**
	 * Formats total into the label string for the tab named by type; an unknown type leaves all
	 * labels unchanged.
	 */
	public void updateTotal(int type, int total) {

		switch (type) {
		case T_UNREAD:
			type_unread.setText(String.format(getResources().getString(R.string.notice_count_tab_unread), total));
			break;
		case T_READ:
			type_read.setText(String.format(getResources().getString(R.string.notice_count_tab_reader), total));
			break;
		case T_NOT_JOIN:
			not_join.setText(String.format(getResources().getString(R.string.notice_count_tab_not_join), total));
			break;
		case T_JOIN:
			type_join.setText(String.format(getResources().getString(R.string.notice_count_tab_join), total));
			break;
			case T_VOTE:
				type_vote.setText(String.format(getResources().getString(R.string.notice_count_tab_vote), total));
			default:
		}

	}

	@Override
	public void onClick(View v) {
		if (v == type_unread) {
			vp.setCurrentItem(0);
		}
		if (v == type_read) {
			vp.setCurrentItem(1);
		}
		if (v == not_join) {
			vp.setCurrentItem(2);
		}
		if (v == type_join) {
			vp.setCurrentItem(3);
		}
		if(v == type_vote) {
			vp.setCurrentItem(2);
		}
	}

}
