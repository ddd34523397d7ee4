/*
 * Requests pages of class album photos or videos and turns each returned page into groups by date.
 * Both send methods post to the same album endpoint with a fixed page size of 20 and differ only
 * in the type field. parseJson2 parses the items, sorts them newest first and builds one
 * ClassPhotoModel for each distinct createdate. Outside group mode with an existing list, it
 * merges the page into that list and extends the last group when the page continues the same date.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;

import com.renvivo.parents.data.ClassPhotoModel;
import com.renvivo.parents.data.PhotosAndVideoModel;
import com.renvivo.parents.utils.Contants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassPhotosController extends BaseController {

    /**
     * Posts one page of photos. start is the offset, the page size is always 20, and classid is
     * left out when null or empty.
     */
    public void sendClassPhoto2(int start, String classid, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("start", start);
            json.put("count", 20);
            if (!TextUtils.isEmpty(classid)) {
                json.put("classid", classid);
            }
            json.put("type", 1);//照片类型(1:照片、2:视频)
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(mConfig.getUrl(Contants.URL_OPENACTION_GETCLASSALBUM), json, requestCode);
    }

    /**
     * Same request as sendClassPhoto2 but with type 2, which that method's note marks as video.
     */
    public void sendClassVideo(int start, String classid, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("start", start);
            json.put("count", 20);
            if (!TextUtils.isEmpty(classid)) {
                json.put("classid", classid);
            }
            json.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(mConfig.getUrl(Contants.URL_OPENACTION_GETCLASSALBUM), json, requestCode);
    }

    /**
     * Builds date groups from a JSON array. In group mode a fresh list is returned. Otherwise
     * oldPhotos must be non-null: it is replaced by a fresh list when empty, and is mutated and
     * returned when it already has groups. islook sets each new group's select-button flag.
     */
    @SuppressWarnings("unchecked")
    public List<ClassPhotoModel> parseJson2(boolean isGroupSendPhoto,
                                            List<ClassPhotoModel> oldPhotos, String json, boolean islook) {

        List<PhotosAndVideoModel> tempPhotos = new ArrayList<PhotosAndVideoModel>();

        List<String> videoTime = new ArrayList<String>();
        try {
            // Each item needs createdate, id, imageurl, bigimageurl and tag, while sharevideourl
            // is optional. A missing required field throws, ends the loop, and keeps only the
            // items read before it.
            JSONArray array = new JSONArray(json);
            int lengh = array.length();
            for (int i = 0; i < lengh; i++) {
                PhotosAndVideoModel pm = new PhotosAndVideoModel();
                JSONObject obJect = array.getJSONObject(i);
                pm.setCreatedate(obJect.getString("createdate"));
                pm.setId(obJect.getString("id"));
                pm.setImageurl(obJect.getString("imageurl"));
                pm.setBigimageurl(obJect.getString("bigimageurl"));
                pm.setTag(obJect.getString("tag"));
                if (obJect.has("sharevideourl")) {
                    pm.setSharevideourl(obJect.getString("sharevideourl"));
                }
                tempPhotos.add(pm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorts createdate strings in descending lexicographic order, so the first group holds the
        // greatest string. Dates sort in time order only if their fields have fixed width.
        Collections.sort(tempPhotos, new ComparatorList());

        if (isGroupSendPhoto) {
            List<ClassPhotoModel> groupModel = new ArrayList<ClassPhotoModel>();
            for (int i = 0; i < tempPhotos.size(); i++) {
                String mTime = tempPhotos.get(i).getCreatedate();
                videoTime.add(mTime);
            }
            // Order of first appearance is kept, so groups follow the sorted order.
            videoTime = removeRepetitionTime(videoTime);
            for (int i = 0; i < videoTime.size(); i++) {
                String time = videoTime.get(i);
                ClassPhotoModel cpm = new ClassPhotoModel();
                cpm.setCreatedate(time);
                cpm.setShowSlectBbtn(islook);
                List<PhotosAndVideoModel> temPhotosModel = cpm.getImageList();
                // Each group scans every item, so the cost is the number of groups times the
                // number of items.
                for (int j = 0; j < tempPhotos.size(); j++) {
                    PhotosAndVideoModel pvm = tempPhotos.get(j);
                    if (time.equals(pvm.getCreatedate())) {
                        temPhotosModel.add(pvm);
                    }
                }
                groupModel.add(cpm);
            }
            return groupModel;
        } else {
            // Calling size here throws NullPointerException if oldPhotos is null.
            if (oldPhotos.size() == 0) {
                oldPhotos = new ArrayList<ClassPhotoModel>();
                for (int i = 0; i < tempPhotos.size(); i++) {
                    String mTime = tempPhotos.get(i).getCreatedate();
                    videoTime.add(mTime);
                }
                videoTime = removeRepetitionTime(videoTime);
                for (int i = 0; i < videoTime.size(); i++) {
                    String time = videoTime.get(i);
                    ClassPhotoModel cpm = new ClassPhotoModel();
                    cpm.setCreatedate(time);
                    cpm.setShowSlectBbtn(islook);
                    List<PhotosAndVideoModel> temPhotosModel = cpm.getImageList();
                    for (int j = 0; j < tempPhotos.size(); j++) {
                        PhotosAndVideoModel pvm = tempPhotos.get(j);
                        if (time.equals(pvm.getCreatedate())) {
                            temPhotosModel.add(pvm);
                        }
                    }
                    oldPhotos.add(cpm);
                }
            } else {
                // The last existing group has the smallest date loaded so far, and the new page
                // continues from it.
                ClassPhotoModel cpm = oldPhotos.get(oldPhotos.size() - 1);
                String topTime = cpm.getCreatedate();
                for (int i = 0; i < tempPhotos.size(); i++) {
                    String mTime = tempPhotos.get(i).getCreatedate();
                    videoTime.add(mTime);
                }
                videoTime = removeRepetitionTime(videoTime);
                for (int i = 0; i < videoTime.size(); i++) {
                    // If the page's first date equals the last group's date, that date's items
                    // extend the existing group and the other dates become new groups. Otherwise
                    // every date becomes a new group. Example: last group D and page dates D then
                    // E give D extended plus a new group E.
                    if (topTime.equals(videoTime.get(0))) {
                        if (i == 0) {
                            List<PhotosAndVideoModel> temPhotosModel = cpm.getImageList();
                            for (int j = 0; j < tempPhotos.size(); j++) {
                                PhotosAndVideoModel pvm = tempPhotos.get(j);
                                if (topTime.equals(pvm.getCreatedate())) {
                                    temPhotosModel.add(pvm);
                                }
                            }
                            // cpm was taken from this list position, so this stores the same
                            // object back.
                            oldPhotos.set(oldPhotos.size() - 1, cpm);
                        } else {
                            String time = videoTime.get(i);
                            ClassPhotoModel cpm2 = new ClassPhotoModel();
                            cpm2.setCreatedate(time);
                            cpm2.setShowSlectBbtn(islook);
                            List<PhotosAndVideoModel> temPhotosModel = cpm2.getImageList();
                            for (int j = 0; j < tempPhotos.size(); j++) {
                                PhotosAndVideoModel pvm = tempPhotos.get(j);
                                if (time.equals(pvm.getCreatedate())) {
                                    temPhotosModel.add(pvm);
                                }
                            }
                            oldPhotos.add(cpm2);
                        }
                    } else {
                        String time = videoTime.get(i);
                        ClassPhotoModel cpm2 = new ClassPhotoModel();
                        cpm2.setCreatedate(time);
                        cpm2.setShowSlectBbtn(islook);
                        List<PhotosAndVideoModel> temPhotosModel = cpm2.getImageList();
                        for (int j = 0; j < tempPhotos.size(); j++) {
                            PhotosAndVideoModel pvm = tempPhotos.get(j);
                            if (time.equals(pvm.getCreatedate())) {
                                temPhotosModel.add(pvm);
                            }
                        }
                        oldPhotos.add(cpm2);
                    }
                }

            }
            return oldPhotos;
        }
    }

    /**
     * 去除List<String>中的重复时间
     */
    private List<String> removeRepetitionTime(List<String> videoTime) {
        // HashSet.add returns false for a repeat, so only the first occurrence of each time is
        // kept, in input order. Example: [a, b, a] gives [a, b].
        Set<String> mSet = new HashSet<String>();
        List<String> newVideoTime = new ArrayList<String>();
        for (String videos : videoTime) {
            if (mSet.add(videos)) {
                newVideoTime.add(videos);
            }
        }
        return newVideoTime;
    }

    /**
     * Swapping the operands (o2 before o1) makes the sort descending by createdate.
     */
    class ComparatorList implements Comparator<PhotosAndVideoModel> {

        @Override
        public int compare(PhotosAndVideoModel o1, PhotosAndVideoModel o2) {
            return o2.getCreatedate().compareTo(o1.getCreatedate());
        }

    }

}
