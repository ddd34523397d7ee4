// Stand-in for the NetEase IM SDK (nimlib): a team with its name, owner and extensions.
package com.netease.nimlib.sdk.v2.team.model;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

import java.io.Serializable;

public class V2NIMTeam implements Serializable {
    private final String teamId;
    private final V2NIMTeamType teamType;
    private String name;
    private String avatar;
    private String intro;
    private String ownerAccountId;
    private String serverExtension;
    private String customerExtension;
    private boolean validTeam = true;

    public V2NIMTeam(String teamId, V2NIMTeamType teamType) {
        this.teamId = teamId;
        this.teamType = teamType;
    }

    public String getTeamId() { return teamId; }
    public V2NIMTeamType getTeamType() { return teamType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getOwnerAccountId() { return ownerAccountId; }
    public void setOwnerAccountId(String ownerAccountId) { this.ownerAccountId = ownerAccountId; }
    public String getServerExtension() { return serverExtension; }
    public void setServerExtension(String serverExtension) { this.serverExtension = serverExtension; }
    public String getCustomerExtension() { return customerExtension; }
    public void setCustomerExtension(String customerExtension) { this.customerExtension = customerExtension; }
    public boolean isValidTeam() { return validTeam; }
    public void setValidTeam(boolean validTeam) { this.validTeam = validTeam; }

    @Override
    public String toString() {
        return "V2NIMTeam{" + teamId + ", " + name + "}";
    }
}
