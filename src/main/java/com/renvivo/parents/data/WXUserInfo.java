/*
 * Holds a user profile or an error reply parsed from a JSON string, and carries it between Android
 * components as a Parcelable. The two static parsers fill disjoint field sets: a success parse
 * leaves errcode and errmsg null, and an error parse leaves the profile fields null. Both parsers
 * return null rather than throwing when parsing fails.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WXUserInfo implements Parcelable {
    public String openid;

    public String nickname;

    public String sex;

    public String province;

    public String city;

    public String country;

    public String headimgurl;

    public String unionid;

    public String errcode;
    public String errmsg;

    /**
     * Every profile key is required. If any of the eight is absent, getString throws, the
     * exception is printed and null is returned, so callers must null-check. No partial object
     * escapes.
     */
    public static WXUserInfo parseWxUseInfo(String jsonStr) {
        try {
            WXUserInfo info = new WXUserInfo();

            JSONObject json = new JSONObject(jsonStr);
            info.openid = json.getString("openid");
            info.nickname = json.getString("nickname");
            info.sex = json.getString("sex");
            info.province = json.getString("province");
            info.city = json.getString("city");
            info.country = json.getString("country");
            info.headimgurl = json.getString("headimgurl");
            info.unionid = json.getString("unionid");

            return info;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reads only the two error keys; both must be present or null is returned.
     */
    public static WXUserInfo parseWxUseInfoErr(String jsonStr) {
        try {
            WXUserInfo info = new WXUserInfo();

            JSONObject json = new JSONObject(jsonStr);
            info.errcode = json.getString("errcode");
            info.errmsg = json.getString("errmsg");

            return info;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists all ten fields, printing null for those the chosen parser did not set.
     */
    @Override
    public String toString() {
        return "WXUserInfo{" +
                "openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", unionid='" + unionid + '\'' +
                ", errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field for field. A mismatch silently
     * assigns values to the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.openid);
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.headimgurl);
        dest.writeString(this.unionid);
        dest.writeString(this.errcode);
        dest.writeString(this.errmsg);
    }

    /**
     * Explicit no-argument constructor used by both parsers. It is needed because the Parcel
     * constructor removes the implicit one.
     */
    public WXUserInfo() {
    }

    protected WXUserInfo(Parcel in) {
        this.openid = in.readString();
        this.nickname = in.readString();
        this.sex = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.headimgurl = in.readString();
        this.unionid = in.readString();
        this.errcode = in.readString();
        this.errmsg = in.readString();
    }

    /**
     * Parcelable hook that rebuilds instances through the protected constructor.
     */
    public static final Creator<WXUserInfo> CREATOR = new Creator<WXUserInfo>() {
        @Override
        public WXUserInfo createFromParcel(Parcel source) {
            return new WXUserInfo(source);
        }

        @Override
        public WXUserInfo[] newArray(int size) {
            return new WXUserInfo[size];
        }
    };
}
