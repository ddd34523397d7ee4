package com.renvivo.parents.update;

import android.content.Context;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.DataInitConfig;

/**
 * The update check of the settings pages: UpdateManager2 for the logged-in user, with the app type
 * SettingSysActivity sends ("3" the parents' app, "1" a director, "2" a teacher).
 */
public class UpdateManager extends UpdateManager2 {

	public UpdateManager(Context context) {
		super(context, DataInitConfig.getInstance().getUserId(),
				RenvivoAppction.isParentApp ? "3" : DataInitConfig.getInstance().isDirector() ? "1" : "2");
	}

	/** address is project.config's update address: the same getupdatecontent request checkUpdate() sends. */
	public void checkUpdate(String address) {
		checkUpdate();
	}
}
