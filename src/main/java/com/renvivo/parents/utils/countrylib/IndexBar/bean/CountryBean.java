/*
 * A country entry for the index bar, sorted and lettered by the pinyin of its name. Both fields
 * start as empty strings rather than null.
 */
package com.renvivo.parents.utils.countrylib.IndexBar.bean;

/**
 * A country and its dialling code, indexed by the country's name.
 */
public class CountryBean extends BaseIndexPinyinBean {
    private String countryName = "";
    private String countryCode = "";

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * The name, not the dialling code, decides the entry's letter.
     */
    @Override
    public String getTarget() {
        return countryName;
    }
}
