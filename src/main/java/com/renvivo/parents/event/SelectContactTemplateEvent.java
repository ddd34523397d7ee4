/*
 * Carries one public template string; the constructor assigns it despite its later declaration.
 */
package com.renvivo.parents.event;

public class SelectContactTemplateEvent {
    public SelectContactTemplateEvent(String templateContent){
        this.templateContent = templateContent;
    }
    public String templateContent;
}
