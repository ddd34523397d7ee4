/*
 * Holds the text part of one post and fills it in one of three ways: from the server's JSON, from
 * a Parcel, or, for a post being published on this device, from the logged-in user's config
 * through initStatic. The JSON constructor and the Parcel pair cover the same fourteen fields, so
 * an item handed between screens keeps its like flag, shield flag and counts.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条动态的正文部分: 发布人 (roleid: 1 园长, 2 老师, 3 家长, 4 会员), 内容, 评论数, 点赞, 屏蔽与审核状态.
 */
public class DynamicTextDataItem implements Serializable, Parcelable {
	public String id = "";
	public String textcontent = "";
	public String createdate = "";
	public String publishteacherid = "";
	public String publishname = "";
	public String avatarurl = "";
	public String pendantThumb = "";
	public String shareurl = "";
	public String audittype = "";
	/**
	 * Kept as a string; if the server sends an array here, optString stores its JSON text.
	 */
	public String likeList = "";
	public int roleid;
	public int commentcount;
	public int isshield;
	public boolean like;

	public DynamicTextDataItem() {
	}

	public DynamicTextDataItem(JSONObject json) {
		id = json.optString("id", "");
		textcontent = json.optString("textcontent", "");
		createdate = json.optString("createdate", "");
		publishteacherid = json.optString("publishteacherid", "");
		publishname = json.optString("publishname", "");
		avatarurl = json.optString("avatarurl", "");
		pendantThumb = json.optString("pendantThumb", "");
		shareurl = json.optString("shareurl", "");
		audittype = json.optString("audittype", "");
		likeList = json.optString("likeList", "");
		roleid = json.optInt("roleid");
		commentcount = json.optInt("commentcount");
		isshield = json.optInt("isshield");
		// The server's int islike becomes a boolean: 1 gives true, and any other value, or a
		// missing key (optInt yields 0), gives false.
		like = json.optInt("islike") == 1;
	}

	/** 本机正在发布的动态: 以临时编号 staticId 为 id, 发布人为当前用户, 时间为现在. */
	public void initStatic(String staticId) {
		id = staticId;
		DataInitConfig config = RenvivoAppction.getDataInitConfig();
		// With no config, the author fields keep whatever they held before; only id and createdate
		// are set.
		if (config != null) {
			publishteacherid = config.getUserId();
			publishname = config.getNameForRelationship();
			avatarurl = config.getAvatar();
			// Maps the login to a role id: a parent login gives 3; otherwise a director gives 1
			// and anyone else gives 2. The parent check comes first, so it wins if both hold.
			roleid = config.isParentLogin() ? 3 : (config.isDirector() ? 1 : 2);
		}
		createdate = DateUtil.getCurrentTime();
	}

	public String getId() { return id; }
	public String getTextcontent() { return textcontent; }
	public void setTextcontent(String textcontent) { this.textcontent = textcontent; }
	public String getCreatedate() { return createdate; }
	public String getPublishteacherid() { return publishteacherid; }
	public String getPublishname() { return publishname; }
	public String getAvatarurl() { return avatarurl; }
	public String getPendantThumb() { return pendantThumb; }
	public String getShareurl() { return shareurl; }
	public String getAudittype() { return audittype; }
	public String getLikeList() { return likeList; }
	public void setLikeList(String likeList) { this.likeList = likeList; }
	public int getRoleid() { return roleid; }
	public int getCommentcount() { return commentcount; }
	public int getIsshield() { return isshield; }
	public void setIsshield(int isshield) { this.isshield = isshield; }
	public boolean isLike() { return like; }
	public void setLike(boolean like) { this.like = like; }

	/**
	 * Order must match writeToParcel: ten strings, then roleid, commentcount and isshield, then
	 * the like byte.
	 */
	protected DynamicTextDataItem(Parcel in) {
		id = in.readString();
		textcontent = in.readString();
		createdate = in.readString();
		publishteacherid = in.readString();
		publishname = in.readString();
		avatarurl = in.readString();
		pendantThumb = in.readString();
		shareurl = in.readString();
		audittype = in.readString();
		likeList = in.readString();
		roleid = in.readInt();
		commentcount = in.readInt();
		isshield = in.readInt();
		// The boolean goes through the Parcel as one byte, 1 for true and 0 for false; any nonzero
		// byte reads back as true.
		like = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(textcontent);
		dest.writeString(createdate);
		dest.writeString(publishteacherid);
		dest.writeString(publishname);
		dest.writeString(avatarurl);
		dest.writeString(pendantThumb);
		dest.writeString(shareurl);
		dest.writeString(audittype);
		dest.writeString(likeList);
		dest.writeInt(roleid);
		dest.writeInt(commentcount);
		dest.writeInt(isshield);
		dest.writeByte((byte) (like ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DynamicTextDataItem> CREATOR = new Creator<DynamicTextDataItem>() {
		@Override
		public DynamicTextDataItem createFromParcel(Parcel in) {
			return new DynamicTextDataItem(in);
		}

		@Override
		public DynamicTextDataItem[] newArray(int size) {
			return new DynamicTextDataItem[size];
		}
	};
}
