/*
 * Holds a list of category entries and a list of picture entries, built from one JSON object and
 * passed between Android components as a Parcelable. parseData walks the "pictures" array into
 * DiscoverADModel instances and the "category" array into DiscoverCategory instances, letting any
 * JSONException reach the caller. Each nested type writes and reads its own fields in a fixed
 * order, and the outer type writes the two lists as typed lists. Each writeToParcel must therefore
 * stay in step with its matching Parcel constructor.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverHeadModel implements Parcelable {
    /**
     * Both lists start empty, so parseData can append to them directly. The getters return null
     * only after a setter was given null.
     */
    private ArrayList<DiscoverCategory> categories = new ArrayList<>();
    private ArrayList<DiscoverADModel> adModels = new ArrayList<>();

    public DiscoverHeadModel() {
    }

    public ArrayList<DiscoverCategory> getCategories() {
        return categories;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes made through the
     * caller's list show up here.
     */
    public void setCategories(ArrayList<DiscoverCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<DiscoverADModel> getAdModels() {
        return adModels;
    }

    public void setAdModels(ArrayList<DiscoverADModel> adModels) {
        this.adModels = adModels;
    }
    /**
     * Requires both a "pictures" array and a "category" array. getJSONArray throws JSONException
     * when either is missing, and nothing is caught, so no partial model is returned. Pictures are
     * read before categories, so a bad picture entry stops parsing before any category is read.
     * Entries keep the order of their JSON arrays.
     */
    public static DiscoverHeadModel parseData(JSONObject json)throws JSONException{
        DiscoverHeadModel headModel =new DiscoverHeadModel();
        JSONArray picArray=json.getJSONArray("pictures");
        for(int i=0;i<picArray.length();i++){
            JSONObject object =picArray.getJSONObject(i);
            DiscoverADModel adModel=new DiscoverADModel(object);
            headModel.adModels.add(adModel);
        }
        JSONArray cateArray=json.getJSONArray("category");
        for(int j=0;j<cateArray.length();j++){
            JSONObject jsonObject=cateArray.getJSONObject(j);
            DiscoverCategory category=new DiscoverCategory(jsonObject);
            headModel.categories.add(category);
        }
        return headModel;
    }

    /**
     * Reads categories first and then adModels, the same order writeToParcel writes them. Swapping
     * either side would make each list be read with the other type's CREATOR.
     */
    protected DiscoverHeadModel(Parcel in) {
        this.categories = in.createTypedArrayList(DiscoverCategory.CREATOR);
        this.adModels = in.createTypedArrayList(DiscoverADModel.CREATOR);
    }

    public static final Parcelable.Creator<DiscoverHeadModel> CREATOR = new Parcelable.Creator<DiscoverHeadModel>() {
        @Override
        public DiscoverHeadModel createFromParcel(Parcel parcel) {
            return new DiscoverHeadModel(parcel);
        }

        @Override
        public DiscoverHeadModel[] newArray(int i) {
            return new DiscoverHeadModel[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(categories);
        parcel.writeTypedList(adModels);
    }

    /**
     * One category entry. The JSON constructor requires all four keys, while the Parcel path lets
     * any of them be null.
     */
    public static class DiscoverCategory implements Parcelable {
        public String id;
        public String contenturl;
        public String imgurl;
        public String title;

        /**
         * getString throws JSONException when a key is missing, which aborts
         * DiscoverHeadModel.parseData as a whole.
         */
        public DiscoverCategory(JSONObject object) throws JSONException {
            contenturl = object.getString("contenturl");
            id = object.getString("id");
            imgurl = object.getString("imgurl");
            title = object.getString("title");
        }

        public DiscoverCategory() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContenturl() {
            return contenturl;
        }

        public void setContenturl(String contenturl) {
            this.contenturl = contenturl;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The write order id, contenturl, imgurl, title must match the reads in the Parcel
            // constructor below. It differs from the order in which the JSON constructor assigns
            // the fields.
            parcel.writeString(this.id);
            parcel.writeString(this.contenturl);
            parcel.writeString(this.imgurl);
            parcel.writeString(this.title);
        }

        protected DiscoverCategory(Parcel in) {
            this.id = in.readString();
            this.contenturl = in.readString();
            this.imgurl = in.readString();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<DiscoverCategory> CREATOR = new Parcelable.Creator<DiscoverCategory>() {
            @Override
            public DiscoverCategory createFromParcel(Parcel parcel) {
                return new DiscoverCategory(parcel);
            }

            @Override
            public DiscoverCategory[] newArray(int i) {
                return new DiscoverCategory[i];
            }
        };
    }

    /**
     * One picture entry. In JSON only id, imgurl and contenturl are required, and every other key
     * falls back to a default when absent or JSON null. Equality and hash code depend on id alone.
     */
    public static class DiscoverADModel implements Parcelable {
        public String id;
        public String imgurl;
        public String contenturl;
        public String type;
        public String detailimgurl;
        public String contentweb;
        public String commentcount;
        public String zancount;
        public String iszan;
        public String partakecount;
        public String enddate;
        public String title;

        public DiscoverADModel(JSONObject object) throws JSONException {
            id = object.getString("id");
            imgurl = object.getString("imgurl");
            contenturl = object.getString("contenturl");
            // Each optional key is checked with has and isNull before getString, so both a missing
            // key and an explicit null give the default. The default is "" for text fields and "0"
            // for commentcount and zancount. For example, {"id":"7","imgurl":"a","contenturl":"b"}
            // yields type "" and zancount "0".
            type = object.has("type") && !object.isNull("type") ? object.getString("type") : "";
            detailimgurl = object.has("detailimgurl") && !object.isNull("detailimgurl") ? object.getString("detailimgurl") : "";
            contentweb = object.has("contentweb") && !object.isNull("contentweb") ? object.getString("contentweb") : "";
            commentcount = object.has("commentcount") && !object.isNull("commentcount") ? object.getString("commentcount") : "0";
            zancount = object.has("zancount") && !object.isNull("zancount") ? object.getString("zancount") : "0";
            iszan = object.has("iszan") && !object.isNull("iszan") ? object.getString("iszan") : "";
            partakecount = object.has("partakecount") && !object.isNull("partakecount") ? object.getString("partakecount") : "";
            enddate = object.has("enddate") && !object.isNull("enddate") ? object.getString("enddate") : "";
            title = object.has("title") && !object.isNull("title") ? object.getString("title") : "";
        }
        /**
         * Builds an entry that carries only an id, with every other field null. Such an entry
         * still equals any parsed entry with the same id, so it can stand in for that entry in
         * equals-based lookups such as List.indexOf.
         */
        public DiscoverADModel(String id){
            this.id=id;
        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getContenturl() {
            return contenturl;
        }

        public void setContenturl(String contenturl) {
            this.contenturl = contenturl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDetailimgurl() {
            return detailimgurl;
        }

        public void setDetailimgurl(String detailimgurl) {
            this.detailimgurl = detailimgurl;
        }

        public String getContentweb() {
            return contentweb;
        }

        public void setContentweb(String contentweb) {
            this.contentweb = contentweb;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(String commentcount) {
            this.commentcount = commentcount;
        }

        public String getZancount() {
            return zancount;
        }

        public void setZancount(String zancount) {
            this.zancount = zancount;
        }

        public String getIszan() {
            return iszan;
        }

        public void setIszan(String iszan) {
            this.iszan = iszan;
        }

        public String getPartakecount() {
            return partakecount;
        }

        public void setPartakecount(String partakecount) {
            this.partakecount = partakecount;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Two entries are equal when their ids are equal or both null. All other fields are
         * ignored, so a list may hold entries that differ in content yet compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DiscoverADModel adModel = (DiscoverADModel) o;

            return id != null ? id.equals(adModel.id) : adModel.id == null;

        }

        /**
         * Kept consistent with equals: a null id hashes to 0, and otherwise the id's own hash is
         * used.
         */
        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes all twelve strings in declaration order. The Parcel constructor reads them
            // back in the same order, and null fields round-trip as null.
            parcel.writeString(this.id);
            parcel.writeString(this.imgurl);
            parcel.writeString(this.contenturl);
            parcel.writeString(this.type);
            parcel.writeString(this.detailimgurl);
            parcel.writeString(this.contentweb);
            parcel.writeString(this.commentcount);
            parcel.writeString(this.zancount);
            parcel.writeString(this.iszan);
            parcel.writeString(this.partakecount);
            parcel.writeString(this.enddate);
            parcel.writeString(this.title);
        }

        protected DiscoverADModel(Parcel in) {
            this.id = in.readString();
            this.imgurl = in.readString();
            this.contenturl = in.readString();
            this.type = in.readString();
            this.detailimgurl = in.readString();
            this.contentweb = in.readString();
            this.commentcount = in.readString();
            this.zancount = in.readString();
            this.iszan = in.readString();
            this.partakecount = in.readString();
            this.enddate = in.readString();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<DiscoverADModel> CREATOR = new Parcelable.Creator<DiscoverADModel>() {
            @Override
            public DiscoverADModel createFromParcel(Parcel parcel) {
                return new DiscoverADModel(parcel);
            }

            @Override
            public DiscoverADModel[] newArray(int i) {
                return new DiscoverADModel[i];
            }
        };
    }
}
