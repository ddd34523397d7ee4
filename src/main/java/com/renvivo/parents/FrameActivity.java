/*
 * onCreate reuses the title and tab fragments that the fragment manager restored under their tags,
 * or adds new ones, commits them at once, then asks the tab bar to open the landing tab chosen
 * from landPageFlag. mBottomFragment is static, so other code can reach the tab bar; onDestroy
 * clears it only when it belongs to this instance.
 */
package com.renvivo.parents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.fragments.BottomFragment;
import com.renvivo.parents.fragments.TopFragment;
import com.renvivo.parents.push.MyPushProcess;
import com.renvivo.parents.utils.FragmentUtil;

/**
 * The older code base's main screen, where its login ends: the shared title bar (TopFragment) on top,
 * the main tab fragments in R.id.frame_activity_center (FragmentUtil), the tab bar (BottomFragment)
 * below. A notification that opened the app (pushExtras) is handled once the screen is up.
 */
public class FrameActivity extends BaseActivity {
	/**
	 * Intent key for the notification's payload string; launch leaves it out when the payload is
	 * null or empty.
	 */
	public static final String EXTRA_PUSH = "pushExtras";

	/** Landing tab after a login: 1 the notice tab ("0"), 2 discover ("5"), 0 the home tab. */
	public static int landPageFlag = 0;
	public static BottomFragment mBottomFragment;

	private TopFragment mTopFragment;

	public static void launch(Context context) {
		launch(context, null);
	}

	public static void launch(Context context, String pushExtras) {
		Intent intent = new Intent(context, FrameActivity.class);
		if (!TextUtils.isEmpty(pushExtras)) {
			intent.putExtra(EXTRA_PUSH, pushExtras);
		}
		// A start from a non-activity context, such as a service or the application, needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		RenvivoAppction.isLanuchToMainActivity = true;

		// After recreation the manager restores these fragments by tag; looking them up first
		// keeps a second copy from being added.
		mTopFragment = (TopFragment) getSupportFragmentManager().findFragmentByTag(TopFragment.class.getSimpleName());
		mBottomFragment = (BottomFragment) getSupportFragmentManager().findFragmentByTag(BottomFragment.class.getSimpleName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mTopFragment == null) {
			mTopFragment = TopFragment.newInstance();
			ft.add(R.id.frame_activity_top, mTopFragment, TopFragment.class.getSimpleName());
		}
		if (mBottomFragment == null) {
			mBottomFragment = BottomFragment.newInstance();
			ft.add(R.id.frame_activity_bottom, mBottomFragment, BottomFragment.class.getSimpleName());
		}
		// commitNow adds both fragments before selectFragment below uses the tab bar.
		ft.commitNow();

		// For example, landPageFlag 2 gives FragmentUtil.TAG_NEW_DISCONVERY; any value but 1 or 2
		// gives BottomFragment.TAG_HOME. The flag is not reset here, so it applies to later
		// creations too.
		String index = landPageFlag == 1 ? FragmentUtil.TAG_KINDERGARTEN_FRAGMENT
				: landPageFlag == 2 ? FragmentUtil.TAG_NEW_DISCONVERY : BottomFragment.TAG_HOME;
		mBottomFragment.selectFragment(this, index);

		String pushExtras = getIntent().getStringExtra(EXTRA_PUSH);
		// Only on a fresh start, so a recreated screen does not handle the same notification
		// again.
		if (savedInstanceState == null && !TextUtils.isEmpty(pushExtras)) {
			MyPushProcess.getInstance().onPushMessageForJgOffline(this, pushExtras);
		}
	}

	public TopFragment getTopFragment() {
		return mTopFragment;
	}

	public BottomFragment getBottomFragment() {
		return mBottomFragment;
	}

	@Override
	protected void onDestroy() {
		// A newer FrameActivity may already have put its own tab bar in the static field; this
		// check keeps an older instance's onDestroy from clearing it.
		if (mBottomFragment != null && mBottomFragment.getActivity() == this) {
			mBottomFragment = null;
		}
		super.onDestroy();
		FragmentUtil.destroy();
	}
}
