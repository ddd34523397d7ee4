/*
 * Turns JSON text from two feeds into list models for one screen, and lets those models cross
 * Android component boundaries as Parcelables. parseOffsrpingWorldTopDatas reads the first object
 * of a JSON array into an OffspringWorldTopModel holding two lists, one built from its pictures
 * array and one from its category array. parseOffsrpingWorldBottomDatas maps each object of
 * another JSON array to a ListViewModel. Both parsers are static, build fresh objects and return
 * null when org.json rejects the input, so callers must check for null before storing a result in
 * an OffspringWorldModel. Each nested model writes and reads its fields in matching order for the
 * Parcel round trip.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffspringWorldModel implements Parcelable {
    /**
     * Starts as an empty list so clearALLData and writeToParcel work before anything is assigned;
     * the constructor used for unparcelling replaces it with a new list.
     */
    public List<ListViewModel> lvDatas = new ArrayList<>();
    public OffspringWorldTopModel offspringWorldTopModel;

    /**
     * Empties the bottom list in place, so any other holder of the same list reference sees it
     * emptied too; offspringWorldTopModel is left untouched.
     */
    public void clearALLData() {
        lvDatas.clear();
    }

    /**
     * Expects a JSON array whose element 0 is an object holding pictures and category arrays. An
     * empty array, a missing array or a missing required key throws JSONException, which is
     * caught, so the method returns null rather than a partly filled model.
     */
    public static OffspringWorldTopModel parseOffsrpingWorldTopDatas(String topJson) {
        OffspringWorldTopModel offspringWorldTopModel = new OffspringWorldTopModel();
        try {
            // Appends straight into the new model's own list, so assigning it back after the loop
            // stores the same reference and changes nothing.
            List<ViewPagerModel> vpDatas = offspringWorldTopModel.vpDatas;
            JSONArray jsonArr = new JSONArray(topJson);
            // Only the first element of the outer array is read; any further elements are ignored.
            JSONObject jsonObjectTemp = (JSONObject) jsonArr.get(0);
            JSONArray viewPagerArr = jsonObjectTemp.getJSONArray("pictures");
            for (int i = 0; i < viewPagerArr.length(); i++) {
                ViewPagerModel viewPagerModel = new ViewPagerModel();
                JSONObject json = viewPagerArr.getJSONObject(i);
                // contenturl, id and imgurl are read with getString and are therefore required;
                // one missing key in any picture aborts the whole parse.
                String contenturl = json.getString("contenturl");
                String id = json.getString("id");
                String imgurl = json.getString("imgurl");
                viewPagerModel.contenturl = contenturl;
                viewPagerModel.id = id;
                viewPagerModel.imgurl = imgurl;
                // missing keys and JSON null fall back to a default
                viewPagerModel.type = json.has("type") && !json.isNull("type") ? json.getString("type") : "";
                viewPagerModel.detailimgurl = json.has("detailimgurl") && !json.isNull("detailimgurl") ? json.getString("detailimgurl") : "";
                viewPagerModel.contentweb = json.has("contentweb") && !json.isNull("contentweb") ? json.getString("contentweb") : "";
                // Counts default to "0" rather than an empty string, so a picture without
                // commentcount or zancount still yields a numeric-looking value.
                viewPagerModel.commentcount = json.has("commentcount") && !json.isNull("commentcount") ? json.getString("commentcount") : "0";
                viewPagerModel.zancount = json.has("zancount") && !json.isNull("zancount") ? json.getString("zancount") : "0";
                viewPagerModel.iszan = json.has("iszan") && !json.isNull("iszan") ? json.getString("iszan") : "";

                viewPagerModel.partakecount = json.has("partakecount") && !json.isNull("partakecount") ? json.getString("partakecount") : "";
                viewPagerModel.enddate = json.has("enddate") && !json.isNull("enddate") ? json.getString("enddate") : "";
                viewPagerModel.title = json.has("title") && !json.isNull("title") ? json.getString("title") : "";
                vpDatas.add(viewPagerModel);
            }
            offspringWorldTopModel.vpDatas = vpDatas;

            // Read only after all pictures are parsed. The category array must also be present,
            // and all four of its keys, including title, are required here.
            JSONArray categoryArr = jsonObjectTemp.getJSONArray("category");
            List<RecyclerViewModel> rvDatas = offspringWorldTopModel.rvDatas;
            for (int i = 0; i < categoryArr.length(); i++) {
                RecyclerViewModel recyclerViewModel = new RecyclerViewModel();
                JSONObject json = categoryArr.getJSONObject(i);
                String contenturl = json.getString("contenturl");
                String id = json.getString("id");
                String imgurl = json.getString("imgurl");
                String title = json.getString("title");
                recyclerViewModel.contenturl = contenturl;
                recyclerViewModel.id = id;
                recyclerViewModel.imgurl = imgurl;
                recyclerViewModel.title = title;
                rvDatas.add(recyclerViewModel);
            }
            offspringWorldTopModel.rvDatas = rvDatas;
            return offspringWorldTopModel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each array element becomes one ListViewModel, kept in array order. Unlike the top parser,
     * every key is optional and checked only with has; pageviews and likecount fall back to "0"
     * and the rest to an empty string. For example, an element {"id":"7"} gives id "7", title "",
     * pageviews "0" and likecount "0". Input that is not an array, or an element that is not an
     * object, makes the method return null.
     */
    public static List<ListViewModel> parseOffsrpingWorldBottomDatas(String bottomJson) {
        try {
            List<ListViewModel> lvDatas = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(bottomJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                ListViewModel listViewModel = new ListViewModel();
                JSONObject json = jsonArray.getJSONObject(i);
                String contenturl = json.has("contenturl") ? json.getString("contenturl") : "";
                String id = json.has("id") ? json.getString("id") : "";
                String title = json.has("title") ? json.getString("title") : "";
                String pageviews = json.has("pageviews") ? json.getString("pageviews") : "0";
                String thumbnail = json.has("thumbnail") ? json.getString("thumbnail") : "";
                String category = json.has("category") ? json.getString("category") : "";
                String likecount = json.has("likecount") ? json.getString("likecount") : "0";

                listViewModel.contenturl = contenturl;
                listViewModel.id = id;
                listViewModel.pageviews = pageviews;
                listViewModel.title = title;
                listViewModel.thumbnail = thumbnail;
                listViewModel.category = category;
                listViewModel.likecount = likecount;
                lvDatas.add(listViewModel);
            }
            return lvDatas;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with its class, so readList can rebuild ListViewModel
        // instances with the given class loader. The bottom list is written first, then the top
        // model.
        dest.writeList(this.lvDatas);
        dest.writeParcelable(this.offspringWorldTopModel, flags);
    }

    public OffspringWorldModel() {
    }

    /**
     * Reads in the order writeToParcel wrote; a null top model written by writeParcelable comes
     * back as null.
     */
    protected OffspringWorldModel(Parcel in) {
        this.lvDatas = new ArrayList<ListViewModel>();
        in.readList(this.lvDatas, ListViewModel.class.getClassLoader());
        this.offspringWorldTopModel = in.readParcelable(OffspringWorldTopModel.class.getClassLoader());
    }

    public static final Creator<OffspringWorldModel> CREATOR = new Creator<OffspringWorldModel>() {
        @Override
        public OffspringWorldModel createFromParcel(Parcel source) {
            return new OffspringWorldModel(source);
        }

        @Override
        public OffspringWorldModel[] newArray(int size) {
            return new OffspringWorldModel[size];
        }
    };

    /**
     * Header data for the screen: vpDatas comes from the pictures array and rvDatas from the
     * category array.
     */
    public static class OffspringWorldTopModel implements Parcelable {
        public List<ViewPagerModel> vpDatas = new ArrayList<>();
        public List<RecyclerViewModel> rvDatas = new ArrayList<>();


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // vpDatas must be written before rvDatas because the Parcel constructor reads them
            // back in that order.
            dest.writeList(this.vpDatas);
            dest.writeList(this.rvDatas);
        }

        public OffspringWorldTopModel() {
        }

        protected OffspringWorldTopModel(Parcel in) {
            this.vpDatas = new ArrayList<ViewPagerModel>();
            in.readList(this.vpDatas, ViewPagerModel.class.getClassLoader());
            // readList appends to the list passed in, so each list is created fresh before it is
            // filled.
            this.rvDatas = new ArrayList<RecyclerViewModel>();
            in.readList(this.rvDatas, RecyclerViewModel.class.getClassLoader());
        }

        public static final Creator<OffspringWorldTopModel> CREATOR = new Creator<OffspringWorldTopModel>() {
            @Override
            public OffspringWorldTopModel createFromParcel(Parcel source) {
                return new OffspringWorldTopModel(source);
            }

            @Override
            public OffspringWorldTopModel[] newArray(int size) {
                return new OffspringWorldTopModel[size];
            }
        };
    }

    public static class RecyclerViewModel implements Parcelable {
        /**
         * Filled by the top parser from category entries, where all four values are required keys.
         */
        public String id, contenturl, imgurl, title;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.contenturl);
            dest.writeString(this.imgurl);
            dest.writeString(this.title);
        }

        protected RecyclerViewModel(Parcel in) {
            this.id = in.readString();
            this.contenturl = in.readString();
            this.imgurl = in.readString();
            this.title = in.readString();
        }

        public RecyclerViewModel() {
        }

        public static final Creator<RecyclerViewModel> CREATOR = new Creator<RecyclerViewModel>() {
            @Override
            public RecyclerViewModel createFromParcel(Parcel source) {
                return new RecyclerViewModel(source);
            }

            @Override
            public RecyclerViewModel[] newArray(int size) {
                return new RecyclerViewModel[size];
            }
        };
    }

    public static class ViewPagerModel implements Parcelable {
        /**
         * All twelve values are strings, counts included; the top parser sets absent counts to "0"
         * and other absent values to an empty string.
         */
        public String id, contenturl, imgurl, type, detailimgurl, contentweb, commentcount, zancount, iszan, partakecount,
                enddate, title;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twelve strings in a fixed order that the Parcel constructor below mirrors field for
            // field.
            dest.writeString(this.id);
            dest.writeString(this.contenturl);
            dest.writeString(this.imgurl);
            dest.writeString(this.type);
            dest.writeString(this.detailimgurl);
            dest.writeString(this.contentweb);
            dest.writeString(this.commentcount);
            dest.writeString(this.zancount);
            dest.writeString(this.iszan);
            dest.writeString(this.partakecount);
            dest.writeString(this.enddate);
            dest.writeString(this.title);
        }

        @Override
        public boolean equals(Object obj) {
            // Two pictures are equal when their id strings are equal, whatever the other eleven
            // fields hold.
            return ((ViewPagerModel) obj).id.equals(this.id);
        }

        public ViewPagerModel() {
        }

        protected ViewPagerModel(Parcel in) {
            this.id = in.readString();
            this.contenturl = in.readString();
            this.imgurl = in.readString();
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

        public static final Creator<ViewPagerModel> CREATOR = new Creator<ViewPagerModel>() {
            @Override
            public ViewPagerModel createFromParcel(Parcel source) {
                return new ViewPagerModel(source);
            }

            @Override
            public ViewPagerModel[] newArray(int size) {
                return new ViewPagerModel[size];
            }
        };
    }

    public static class ListViewModel implements Parcelable {
        /**
         * pageviews and likecount start as "0" so a model built with the no-argument constructor
         * shows zero counts instead of null.
         */
        public String id, category, title, contenturl,pageviews="0", thumbnail,likecount="0";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPageviews() {
            return pageviews;
        }

        public void setPageviews(String pageviews) {
            this.pageviews = pageviews;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getContenturl() {
            return contenturl;
        }

        public void setContenturl(String contenturl) {
            this.contenturl = contenturl;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality and hashCode both depend only on id, so lists and hash collections treat
            // two items with the same id as the same item.
            return id.equals(((ListViewModel) obj).id);
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, category, title, pageviews, thumbnail, contenturl, likecount, which
            // differs from the field declaration order; the Parcel constructor follows this write
            // order, not the declaration.
            dest.writeString(this.id);
            dest.writeString(this.category);
            dest.writeString(this.title);
            dest.writeString(this.pageviews);
            dest.writeString(this.thumbnail);
            dest.writeString(this.contenturl);
            dest.writeString(this.likecount);
        }

        public ListViewModel() {
        }

        protected ListViewModel(Parcel in) {
            this.id = in.readString();
            this.category = in.readString();
            this.title = in.readString();
            this.pageviews = in.readString();
            this.thumbnail = in.readString();
            this.contenturl = in.readString();
            this.likecount = in.readString();
        }

        public static final Creator<ListViewModel> CREATOR = new Creator<ListViewModel>() {
            @Override
            public ListViewModel createFromParcel(Parcel source) {
                return new ListViewModel(source);
            }

            @Override
            public ListViewModel[] newArray(int size) {
                return new ListViewModel[size];
            }
        };
    }
}
