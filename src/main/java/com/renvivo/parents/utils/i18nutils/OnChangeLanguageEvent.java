/*
 * Carries one LanguageType code in a public, mutable field.
 */
package com.renvivo.parents.utils.i18nutils;

public class OnChangeLanguageEvent {
    public int languageType;

    public OnChangeLanguageEvent(int languageType) {
        this.languageType = languageType;
    }
}
