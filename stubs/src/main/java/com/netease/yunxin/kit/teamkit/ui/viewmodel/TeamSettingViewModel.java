// Stand-in for the NetEase IM UIKit: team data the team pages share.
package com.netease.yunxin.kit.teamkit.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult;

import java.util.List;

/**
 * Nothing here posts to this live data, whereas the UIKit view model posts the results of its
 * update calls.
 */
public class TeamSettingViewModel extends ViewModel {
    private final MutableLiveData<FetchResult<String>> iconData = new MutableLiveData<>();
    private final MutableLiveData<FetchResult<String>> nameData = new MutableLiveData<>();
    private final MutableLiveData<FetchResult<List<String>>> addRemoveManagerLiveData = new MutableLiveData<>();

    public MutableLiveData<FetchResult<String>> getIconData() { return iconData; }
    public MutableLiveData<FetchResult<String>> getNameData() { return nameData; }
    public MutableLiveData<FetchResult<List<String>>> getAddRemoveManagerLiveData() { return addRemoveManagerLiveData; }
}
