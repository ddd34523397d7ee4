/*
 * Turns an HTML string into an ordered list of EditModel entries, one per element directly under
 * body, for an editor that mixes images and text. An element containing any img becomes an IMAGE
 * model whose path is the src of its first img. Any other element becomes a TEXT model. Both kinds
 * carry the element's text.
 */
package com.renvivo.parents.utils;

import android.text.TextUtils;

import com.renvivo.parents.data.EditModel;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParseUtils {
    public HtmlParseUtils(){}

    public List<EditModel> parseNewsContent(String content){
        List<EditModel> editModels=new ArrayList<>();
        Document doc = Jsoup.parse(content);
        // children returns the direct child elements of body in document order. Each one
        // yields a model, and element.text() includes the text of all its descendants.
        Elements body = doc.body().children();
        for (int i=0;i<body.size();i++){
            Element element=body.get(i);
            Elements images=element.getElementsByTag("img");
            // Only the first img src is kept; any further images inside the same element are
            // dropped.
            if (images.size()>0){
                EditModel imageModel=new EditModel(EditModel.EditType.IMAGE);
                imageModel.setPath(images.get(0).attr("src"));
                // Blank text is stored as an empty string, so an image-only paragraph produces an
                // IMAGE model with text "".
                imageModel.setText(TextUtils.isEmpty(element.text())?"":element.text());
                editModels.add(imageModel);
            } else {
                EditModel textModel=new EditModel(EditModel.EditType.TEXT);
                textModel.setText(TextUtils.isEmpty(element.text())?"":element.text());
                editModels.add(textModel);
            }
        }
        return editModels;
    }
}
