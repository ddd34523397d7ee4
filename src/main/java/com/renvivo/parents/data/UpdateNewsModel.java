package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

public class UpdateNewsModel {

    public String title;
    public List<contentType> content = new ArrayList<>();
}
