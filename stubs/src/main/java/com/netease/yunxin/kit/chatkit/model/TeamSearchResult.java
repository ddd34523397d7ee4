// Stand-in for the NetEase IM UIKit: teams found by a search: normal teams and super teams (groups).
package com.netease.yunxin.kit.chatkit.model;

import java.util.ArrayList;
import java.util.List;

public class TeamSearchResult {
    private final List<TeamSearchInfo> teamList = new ArrayList<>();
    private final List<TeamSearchInfo> groupList = new ArrayList<>();

    public List<TeamSearchInfo> getTeamList() { return teamList; }
    public List<TeamSearchInfo> getGroupList() { return groupList; }
}
