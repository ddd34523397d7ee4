/*
 * Holds the result of an update check: the update code, tip text, force flag and download address.
 * These are filled either through the public constructor or by parseJson from the server reply.
 * UpdateManager2 creates an empty instance, lets parseJson fill it, and reads the getters to
 * decide whether to offer an update.
 */
package com.renvivo.parents.update;

import android.text.TextUtils;

import org.json.JSONObject;

public class ParseVersionJson {

    private int updateCode;
    private String mTips;
    private Boolean mForce;
    private String mDownloadAddress;

    /**
     * Empty state with no force, no address and update code 0.
     */
    ParseVersionJson()
    {
        mForce = false;
        mDownloadAddress = null;
    }

    public ParseVersionJson(int code, String tips, Boolean force, String address)
    {
        updateCode = code;
        mTips = tips;
        mForce = force;
        mDownloadAddress = address;
    }

    public int getUpdateCode()
    {
        return updateCode;
    }

    public String getTips() {
        return mTips;
    }


    public Boolean isForce()
    {
        return mForce;
    }

    public String getDownloadAddress() {
        return mDownloadAddress;
    }

    public boolean parseJson(JSONObject jsonobj){

        try {
            // Only a "result" of "0" counts as a valid reply, and only the first element of the
            // "data" array is read.
            if (jsonobj.has("result") && "0".equals(jsonobj.getString("result"))) {
                org.json.JSONArray jarr = jsonobj.getJSONArray("data");
				org.json.JSONObject obj = jarr.getJSONObject(0);

				updateCode = obj.has("updatecode") ? obj.getInt("updatecode") : 0;
				// Tips and address are read only when an update is offered, and code 2 also sets
				// the force flag.
				if (updateCode > 0) {
					if (updateCode == 2)  //0：不升级；1：升级；2：强制升级
						mForce = true;

					mTips = obj.has("content") ? obj.getString("content") : "";
					mDownloadAddress = obj.has("updateaddress") ? obj.getString("updateaddress") : "";
				}

				// Returns true for no update (code 0) or for an update that carries a non-empty
				// address. An update without an address, any other result or any JSON error gives
				// false.
				if (updateCode == 0)
				    return true;

				if (updateCode > 0 && !TextUtils.isEmpty(mDownloadAddress))
				    return true;

				return false;
            }
            return false;
        }
        catch (Exception exc){
            exc.printStackTrace();
        }
        return false;
    }
}
