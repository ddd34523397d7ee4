package com.renvivo.app.app.ad.huichuan.model

/**
 * The part of an ad that was clicked, reported as click_element.
 */
enum class ClickElement(val element: String) {
    TITLE("title"),
    IMAGE("image"),
    AUTHOR_ICON("author_icon"),
    OTHER("other")
}
