/*
 * Maps relationship ids 1 to 8 to localized labels and back. The labels are read from string
 * resources once, when the class initializes. Index 0 is an empty placeholder, and ids 7 and 8
 * share the "other" label.
 */
package com.renvivo.parents.utils;

import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;

import java.util.ArrayList;

public class RelationUtil {
    /**
     * Resolved during static initialization, so the application object must already exist, and the
     * labels keep the language in effect at that moment.
     */
    private static final String[] relationText = {"",
            RenvivoAppction.getApplication().getString(R.string.addinfo_father),//"爸爸"
            RenvivoAppction.getApplication().getString(R.string.addinfo_mother),//"妈妈"
            RenvivoAppction.getApplication().getString(R.string.addinfo_grandpa),//"爷爷"
            RenvivoAppction.getApplication().getString(R.string.addinfo_grandma),//"奶奶"
            RenvivoAppction.getApplication().getString(R.string.addinfo_maternal),//"外公"
            RenvivoAppction.getApplication().getString(R.string.addinfo_grandmother),//"外婆"
            RenvivoAppction.getApplication().getString(R.string.addinfo_other),//"其他"
            RenvivoAppction.getApplication().getString(R.string.addinfo_other)//"其他"
    };


    public static String relationIdToText(int relationId) {
        // Only ids 1 to 8 map to a label; anything else gives "".
        if (relationId <= 0||relationId>=9) {

            return "";
        }
        return relationText[relationId];
    }

    /**
     * Empty or unknown text gives 7. Because 7 and 8 share a label and the first match wins, this
     * never returns 8.
     */
    public static int relationTextToId(String relationText) {
        if (TextUtils.isEmpty(relationText)) {
            return 7;
        }
        for (int i = 1; i < RelationUtil.relationText.length; i++) {
            if (RelationUtil.relationText[i].equals(relationText)) {
                return i;
            }
        }

        return 7;
    }

    public static ArrayList<RelationBean> getAllRelation() {
        ArrayList<RelationBean> relationBeen = new ArrayList<>();
        // Stops before id 8, so the list holds ids 1 to 7 with "other" once.
        for (int i = 1; i < relationText.length; i++){
            if(i>=8){
                break;
            }
            relationBeen.add(new RelationBean(i, relationText[i]));
        }

        return relationBeen;
    }

    /**
     * Id and label pair for building relationship pickers.
     */
    public static class RelationBean{

        public RelationBean(int id, String text) {
            this.id = id;
            this.text = text;
        }
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
