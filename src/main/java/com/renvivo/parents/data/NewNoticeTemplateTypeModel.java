/*
 * Parses one template category from server JSON: its name, its icon URL and the templates it
 * contains, each built by NewNoticeTemplateModel from one array element.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewNoticeTemplateTypeModel {
    private String name;

    private String icoUrl;

    private ArrayList<NewNoticeTemplateModel> templates = new ArrayList<>();

    /**
     * typename and iconurl fall back to empty strings when absent or JSON null. Without a
     * templates key the list stays empty; otherwise templates keep the array's order.
     */
    public NewNoticeTemplateTypeModel(JSONObject jobj) throws JSONException {
        if (jobj.has("typename") && (!jobj.isNull("typename")))
            name = jobj.getString("typename");
        else
            name = "";
        if (jobj.has("iconurl") && (!jobj.isNull("iconurl")))
            icoUrl = jobj.getString("iconurl");
        else
            icoUrl = "";

        if (jobj.has("templates")) {
            JSONArray jsA = jobj.getJSONArray("templates");

            for (int i = 0; i < jsA.length(); i++) {
                NewNoticeTemplateModel mdl = new NewNoticeTemplateModel(jsA.getJSONObject(i));
                templates.add(mdl);
            }
        }

    }


    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<NewNoticeTemplateModel> getTemplates() {
        return templates;
    }

    public void setTemplates(ArrayList<NewNoticeTemplateModel> templates) {
        this.templates = templates;
    }
}
