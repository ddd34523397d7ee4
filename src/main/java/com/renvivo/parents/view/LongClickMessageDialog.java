/*
 * Long-press menu for a message, shown as a dialog fragment with a list of actions. newInstance
 * stores the message type in the arguments, and onCreateDialog reads it, builds the menu and fills
 * the adapter. A tap hands the chosen MenuModel to the callback and dismisses the dialog. Each
 * lifecycle override forwards the step to BlurDialogFragmentHelper.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.utils.etsyblur.BlurDialogFragmentHelper;

import java.util.ArrayList;

public class LongClickMessageDialog extends DialogFragment implements AdapterView.OnItemClickListener {

	private Context mContext;
	
	private View view;
	private MyDialog dialog;

	private ListView listView;
	MenuAdapter adapter;
	ArrayList<MenuModel> menus;

	/**
	 * Set by the caller after creation. When it is null, tapping an item only dismisses the
	 * dialog.
	 */
	MenuClickCallback callback=null;

	private BlurDialogFragmentHelper mHelper;

	public static LongClickMessageDialog newInstance(int msgType){
		LongClickMessageDialog f=new LongClickMessageDialog();
		Bundle bundle=new Bundle();
		bundle.putInt("type",msgType);
		f.setArguments(bundle);
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new BlurDialogFragmentHelper(this);
		mHelper.onCreate();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mHelper.onActivityCreated();
	}

	@Override
	public void onStart() {
		super.onStart();
		mHelper.onStart();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The helper is notified before the fragment's own dismissal runs.
		mHelper.onDismiss();
		super.onDismiss(dialog);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Falls back to 0 when no type was stored, which also adds the copy entry.
		int msgType=this.getArguments().getInt("type",0);

		dialog = new MyDialog(getActivity(), R.style.AlertDialogX);
		this.mContext = getActivity();
		view = View.inflate(this.mContext, R.layout.dialog_select_classes, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		// Must follow the inflate, because initView finds the list in view. Must come before
		// addAllItem, which needs the adapter that initView creates.
		initView();
		menus=new ArrayList<>();

		// Delete (id 0) is always listed. Copy (id 1) is added only for type 0, so every other
		// type gets a single-entry menu.
		MenuModel deltem=new MenuModel();
		deltem.id=0;
		deltem.text = mContext.getResources().getString(R.string.delete);
		menus.add(deltem);

		if(msgType==0) {
			MenuModel copyitem = new MenuModel();
			copyitem.id = 1;
			copyitem.text = mContext.getResources().getString(R.string.copy_message);
			menus.add(copyitem);
		}
		adapter.addAllItem(menus);
		return dialog;
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.class_list);
		adapter = new MenuAdapter(mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}


	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	public MenuClickCallback getCallback() {
		return callback;
	}

	public void setCallback(MenuClickCallback notiyCallback) {
		this.callback = notiyCallback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(callback!=null) {
			MenuModel model=adapter.getItem(position);
			callback.onSelect(model);
		}
		// Dismisses whether or not a callback was set.
		dismiss();
	}


	public static class MyDialog extends Dialog {
		public MyDialog(Context context, int style) {
			super(context, style);
		}
		@Override
		public void show() {
			// Width is set after super.show(), on the window that show has made visible.
			// LayoutParams width is in pixels, so 400 does not scale with screen density.
			super.show();
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = 400; // 宽度
			getWindow().setAttributes(lp);
		}
	}
	public static class MenuAdapter extends SetBaseAdapter<MenuModel> {
		private Context context;
		public MenuAdapter(Context context) {
			this.context = context;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call and ignores convertView, so rows are never
			// reused.
			convertView = View.inflate(this.context, R.layout.adapter_select_classes, null);
			TextView tvMenuName = (TextView) convertView.findViewById(R.id.classes_name);
			tvMenuName.setText(this.getItem(position).text);
			return convertView;
		}
	}

	public interface MenuClickCallback{
		void onSelect(MenuModel model);
	}
}
