/*
 * Parses one JSON object describing in-app promotions into a Serializable container with lists of
 * banners, popups and tips, an optional opening screen, and a list of message entries. Sections
 * are parsed in a fixed order: banner, openScreen, popup, tips, list. Any exception stops the walk
 * but keeps what was already added, so a malformed later section does not discard earlier ones. A
 * section for which JsonUtils returns null leaves its list empty, or openScreen null.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperationalActivitiesModel implements Serializable {
    /**
     * Each list starts empty so callers can iterate it even when its section was not parsed.
     */
    public List<Banner> banners = new ArrayList<>();
    public List<Popup> popups = new ArrayList<>();
    public OpenScreen openScreen;
    public List<Tips> tipss = new ArrayList<>();
    public List<OperationalActivitiesMsgModel> msgOperationalActivities = new ArrayList<>();


    /**
     * One banner slot: its id, a location value and the image and link pairs shown in it, in input
     * order.
     */
    public static class Banner implements Serializable {

        public List<Graphic> graphics = new ArrayList<>();
        public int id;
        public int location;

        public static class Graphic implements Serializable {
            public String imag;
            public String link;

        }
    }

    public static class Popup implements Serializable {
        public int id;
        public int location;
        public String link;
        public String popImage;
        public String suspensionImage;
    }

    public static class OpenScreen implements Serializable {
        public int id;
        public String link;
        public String image;
    }

    public static class Tips implements Serializable {
        public int id;
        public int location;
        public String text;
    }

    /**
     * Never returns null. On any exception, including bad JSON text, it prints the stack trace and
     * returns the model with whatever sections were filled before the failure. For example, if the
     * second banner lacks a graphic array, the first banner is kept and openScreen, popups, tips
     * and messages stay unset.
     */
    public static OperationalActivitiesModel parseOperationalActivitiesModel(String data) {
        OperationalActivitiesModel operationalActivitiesModel = new OperationalActivitiesModel();
        JSONObject jo;
        try {
            jo = new JSONObject(data);
            JSONArray banners = JsonUtils.getJSONArray(jo, "banner");
            if (banners != null) {
                List<Banner> temp = operationalActivitiesModel.banners;
                for (int i = 0; i < banners.length(); i++) {
                    Banner banner = new Banner();
                    JSONObject jsonObject = banners.getJSONObject(i);
                    // Read with org.json directly rather than through JsonUtils, so a banner
                    // without a graphic array throws and ends parsing.
                    JSONArray graphics = jsonObject.getJSONArray("graphic");
                    for (int j = 0; j < graphics.length(); j++) {
                        JSONObject jsonObject1 = graphics.getJSONObject(j);
                        // The JSON key is image, but the value is stored in the field imag.
                        String imag = JsonUtils.getString(jsonObject1, "image");
                        String link = JsonUtils.getString(jsonObject1, "link");
                        Banner.Graphic graphic = new Banner.Graphic();
                        graphic.imag = imag;
                        graphic.link = link;
                        banner.graphics.add(graphic);
                    }
                    int id = JsonUtils.getInt(jsonObject, "id");
                    int location = JsonUtils.getInt(jsonObject, "location");
                    banner.id = id;
                    banner.location = location;
                    temp.add(banner);
                }
            }

            // openScreen is a single object, so it is stored as one OpenScreen rather than a list.
            JSONObject openScreen = JsonUtils.getJSONObject(jo, "openScreen");
            if (openScreen != null) {
                OpenScreen openScreen1 = new OpenScreen();
                int id = JsonUtils.getInt(openScreen, "id");
                String image = JsonUtils.getString(openScreen, "image");
                String link = JsonUtils.getString(openScreen, "link");
                openScreen1.id = id;
                openScreen1.image = image;
                openScreen1.link = link;
                operationalActivitiesModel.openScreen = openScreen1;
            }


            // Each popup carries two image strings, popImage and suspensionImage, besides its
            // link, id and location.
            JSONArray popup = JsonUtils.getJSONArray(jo, "popup");
            if (popup != null) {
                List<Popup> temp = operationalActivitiesModel.popups;
                for (int i = 0; i < popup.length(); i++) {
                    Popup pop = new Popup();
                    JSONObject jsonObject = popup.getJSONObject(i);
                    int id = JsonUtils.getInt(jsonObject, "id");
                    int location = JsonUtils.getInt(jsonObject, "location");
                    String link = JsonUtils.getString(jsonObject, "link");
                    String popImage = JsonUtils.getString(jsonObject, "popImage");
                    String suspensionImage = JsonUtils.getString(jsonObject, "suspensionImage");
                    pop.id = id;
                    pop.location = location;
                    pop.link = link;
                    pop.popImage = popImage;
                    pop.suspensionImage = suspensionImage;
                    temp.add(pop);
                }
            }

            JSONArray tipsArray = JsonUtils.getJSONArray(jo, "tips");
            if (tipsArray != null) {
                List<Tips> temp = operationalActivitiesModel.tipss;
                for (int i = 0; i < tipsArray.length(); i++) {
                    Tips tips = new Tips();
                    JSONObject jsonObject = tipsArray.getJSONObject(i);
                    int id = JsonUtils.getInt(jsonObject, "id");
                    int location = JsonUtils.getInt(jsonObject, "location");
                    String text = JsonUtils.getString(jsonObject, "text");
                    tips.id = id;
                    tips.location = location;
                    tips.text = text;
                    temp.add(tips);
                }
            }
            // Only the graphic array of the first list element is used; an empty list or an empty
            // graphic array leaves msgOperationalActivities as it was.
            JSONArray list = JsonUtils.getJSONArray(jo, "list");
            if (list != null && list.length() > 0) {
                JSONArray graphic = JsonUtils.getJSONArray(list.getJSONObject(0), "graphic");
                if (graphic != null && graphic.length() > 0) {
                    List<OperationalActivitiesMsgModel> temp = operationalActivitiesModel.msgOperationalActivities;
                    temp.clear();
                    for (int i = 0; i < graphic.length(); i++) {
                        JSONObject json = graphic.getJSONObject(i);
                        String title = JsonUtils.getString(json, "title");
                        // The intro key supplies the second constructor argument. The arguments go
                        // in the order title, intro, link, image, which differs from the order the
                        // values are read.
                        String content = JsonUtils.getString(json, "intro");
                        String image = JsonUtils.getString(json, "image");
                        String link = JsonUtils.getString(json, "link");
                        temp.add(new OperationalActivitiesMsgModel(title, content, link, image));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operationalActivitiesModel;
    }
}
