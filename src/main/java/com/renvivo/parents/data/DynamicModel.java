/*
 * Represents one item of the dynamic feed, filled from a server JSON object by initData and passed
 * between components as a Parcelable. initData builds textdata, images, comments, likes and the
 * first video. It then derives view state: whether the logged-in user liked the item, a
 * comma-joined list of likers' names, whether more comments can be loaded, whether delete is
 * allowed, and which role badge drawable to show. Login data comes from
 * RenvivoAppction.getDataInitConfig(). A new instance needs initData before use, since equals,
 * hashCode, initDetele and initRoleidId all read textdata.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicModel implements Parcelable {
    public   ArrayList<CoreStickerParm> coreStickerParms;
    public   DynamicTextDataItem textdata;
    public   ArrayList<DynamicImageDataItem> imagesdata;
    public   ArrayList<DynamicCommentData> comments;
    public   ArrayList<DynamicLikeData> likes;
    public   long staticId=0;

    public int publishStatus=-1;
    public  VideoModel video=null;
    /**
     * Starts at 10, the same figure initData uses to decide isMoreComment.
     */
    public  int currentLoadCommentCound=10;
    public  boolean isMoreComment=true;

    public   boolean isDelete=false;
    /**
     * The default is the same drawable role 4 maps to, so a role id outside 1 to 4 keeps it unless
     * an earlier call set another.
     */
    public int  roleidDrawableId= R.drawable.user_vip_type;//用户角色类型:1校长, 2老师, 3家长,4游客
    public  boolean isStreamAdvertising=false;
    public int progress;
    public DynamicModel() {
    }
    public void initData(JSONObject itemJsonObject) throws JSONException {
        textdata=new DynamicTextDataItem(itemJsonObject);
        // imagesdata is created only when "images" is present and stays null otherwise, unlike
        // comments and likes, which are always non-null after initData.
        if(itemJsonObject.has("images"))
        {
            imagesdata=new ArrayList<>();
            JSONArray imagesjsonarray=itemJsonObject.getJSONArray("images");
            for(int i=0;i<imagesjsonarray.length();i++)
            {
                JSONObject imagejsonobject=imagesjsonarray.getJSONObject(i);
                DynamicImageDataItem imageitem=new DynamicImageDataItem(imagejsonobject);
                imagesdata.add(imageitem );
            }
        }
        comments=new ArrayList<>();
        if(itemJsonObject.has("comments")&&!itemJsonObject.isNull("comments"))
        {
            JSONArray commentsjsonarray=itemJsonObject.getJSONArray("comments");
            for(int i=0;i<commentsjsonarray.length();i++)
            {
                JSONObject commentsjsonObject=commentsjsonarray.getJSONObject(i);
                DynamicCommentData commentdata=new DynamicCommentData(commentsjsonObject);
                comments.add(commentdata );
            }
        }
        likes=new ArrayList<>();
        if(itemJsonObject.has("likes")&&!itemJsonObject.isNull("likes"))
        {
            JSONArray likesjsonarray=itemJsonObject.getJSONArray("likes");
            for(int i=0;i<likesjsonarray.length();i++)
            {
                JSONObject likesjsonObject=likesjsonarray.getJSONObject(i);
                DynamicLikeData likedata=new DynamicLikeData(likesjsonObject);
                likes.add(likedata);
            }
        }
        if(itemJsonObject.has("videos")&&!itemJsonObject.isNull("videos"))
        {
            JSONArray videojsonarray=itemJsonObject.getJSONArray("videos");
            // Only the first video object is used; an empty array leaves video null.
            if(videojsonarray.length()>0) {
                JSONObject videojsonobject= videojsonarray.getJSONObject(0);
                video=new VideoModel(true,videojsonobject);
            }
        }

        DataInitConfig dataInitConfig=RenvivoAppction.getDataInitConfig();
        // Without a config the user id is the literal "no", so a like is marked as the user's only
        // if its userid is "no".
        String userId=dataInitConfig!=null?dataInitConfig.getUserId():"no";
        String likelistname="";
        // One pass both detects the user's own like and joins likers' names with ", ", skipping
        // null names: names "Ann", null, "Bo" give "Ann, Bo".
        for(DynamicLikeData itemlike:likes)
        {
            if(itemlike.userid.equals(userId))
            {
                textdata.setLike(true);
            }
            if(itemlike.name == null)
                continue;
            if(!likelistname.isEmpty())
            {
                likelistname=likelistname+", ";
            }
            likelistname=likelistname+itemlike.name;
        }
        textdata.setLikeList(likelistname);
        // isMoreComment stays true only when at least 10 comments arrived and the total count
        // exceeds 10. With 10 loaded and commentcount 25 it stays true, while commentcount 10
        // clears it.
        if(comments.size()<10)
        {
            isMoreComment=false;
        }
        if(textdata.getCommentcount()<=10)
        {
            isMoreComment=false;
        }
        // These run last because both read the textdata built above.
        initDetele();
        initRoleidId();
    }
    public  void initRoleidId()
    {
        // Role ids 1 to 4 each pick a badge drawable; any other id leaves roleidDrawableId as it
        // was.
        switch (textdata.getRoleid())
        {
            case 1:
                roleidDrawableId= R.drawable.user_director_type;
                break;
            case 2:
                roleidDrawableId= R.drawable.user_teacher_type;
                break;
            case 3:
                roleidDrawableId= R.drawable.user_parent_type;
                break;
            case 4:
                roleidDrawableId= R.drawable.user_vip_type;
                break;
        }
    }
    /**
     * Decides whether the current user may delete the item. With no config, isDelete is left
     * unchanged. The publisher, whose user id equals publishteacherid, may delete. A non-parent
     * login may delete when its isleader is "1" or the item's role is 3; otherwise isDelete is set
     * false. A parent who is not the publisher keeps the prior value.
     */
    public  void initDetele() {


        DataInitConfig dataInitConfig=RenvivoAppction.getDataInitConfig();

        if(dataInitConfig==null)
        {
            return;
        }
        if( dataInitConfig.getUserId().compareTo(textdata.getPublishteacherid())==0)
        {
            isDelete=true;
            return;
        }
        if( !dataInitConfig.isParentLogin() )
        {
            TeacherLoginData teacherdata= dataInitConfig.getTeacherLoginData();
            if( teacherdata.isleader.equals("1") || textdata.getRoleid()==3) {
                isDelete=true;
                return;
            }
            isDelete=false;
        }
    }


    /**
     * Items are equal when their textdata ids match or when both have no textdata.
     */
    @Override
    public boolean equals(Object obj) {
        DynamicModel dynamocObj=(DynamicModel)obj;

        if(textdata!=null&&
                dynamocObj.textdata!=null
                &&textdata.getId().equals(dynamocObj.textdata.getId()))
        {
            return  true;
        }
        if(textdata==null&&dynamocObj.textdata==null)
        {
            return  true;
        }
        return false;

    }

    @Override
    public int hashCode() {
        return textdata.getId().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes textdata, the three lists, video, the comment paging values and the two flags, in the
     * order the Parcel constructor reads them. Other fields come back at their initial values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.textdata, flags);
        dest.writeList(this.imagesdata);
        dest.writeList(this.comments);
        dest.writeList(this.likes);
        dest.writeParcelable(this.video, flags);
        dest.writeInt(this.currentLoadCommentCound);
        dest.writeByte(this.isMoreComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.roleidDrawableId);
    }

    protected DynamicModel(Parcel in) {
        this.textdata = in.readParcelable(DynamicTextDataItem.class.getClassLoader());
        // Each list is created before readList because readList appends into the list it is given.
        this.imagesdata=new ArrayList<>();
        in.readList(this.imagesdata, DynamicImageDataItem.class.getClassLoader());
        this.comments=new ArrayList<>();
        in.readList(this.comments, DynamicCommentData.class.getClassLoader());
        this.likes=new ArrayList<>();
        in.readList(this.likes, DynamicLikeData.class.getClassLoader());
        this.video = in.readParcelable(VideoModel.class.getClassLoader());
        this.currentLoadCommentCound = in.readInt();
        this.isMoreComment = in.readByte() != 0;
        this.isDelete = in.readByte() != 0;
        this.roleidDrawableId = in.readInt();
    }

    public static final Parcelable.Creator<DynamicModel> CREATOR = new Parcelable.Creator<DynamicModel>() {
        @Override
        public DynamicModel createFromParcel(Parcel source) {
            return new DynamicModel(source);
        }

        @Override
        public DynamicModel[] newArray(int size) {
            return new DynamicModel[size];
        }
    };
}
