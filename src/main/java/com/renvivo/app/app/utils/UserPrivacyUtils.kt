/*
 * Turns an HTML snippet into text whose links open in-app web pages. getClickableHtml parses the
 * HTML and hands each link span to setLinkClickable, which swaps it for a click handler. The
 * handler maps the link's href to one of the private start methods, and each of these navigates to
 * the common web page route with a URL and, for most, a title.
 */
package com.renvivo.app.app.utils

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.network.ApiService
import com.blankj.utilcode.util.Utils

object UserPrivacyUtils {

    fun getClickableHtml(html: String): CharSequence {
        val sequence = Html.fromHtml(html)
        val clickableHtmlBuilder = SpannableStringBuilder(sequence)
        // Html.fromHtml turns each link into a URLSpan. Each one is replaced by a ClickableSpan
        // over the same range, with the same flags.
        val urls = clickableHtmlBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }

    private fun setLinkClickable(
        clickableHtmlBuilder: SpannableStringBuilder,
        urlSpan: URLSpan
    ) {
        // Range and flags are read before the URLSpan is removed, since a detached span no longer
        // reports its position.
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Only the exact href values url1 to url4 do anything; any other href, or a null
                // one, makes the click a no-op.
                urlSpan.url?.let{
                    when(it){
                        "url1"-> startAgreement()
                        "url2"-> startPrivacy()
                        "url3"-> startBabyPrivacy()
                        "url4"-> startOneLoginPrivacy()
                    }
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                // Not calling super leaves the paint unchanged apart from turning the underline
                // off, so no link color is applied here.
                ds.isUnderlineText = false
            }
        }
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
        clickableHtmlBuilder.removeSpan(urlSpan)
    }

    private fun startAgreement() {
        val topTitle: String =
            Utils.getApp().getResources().getString(R.string.user_agreement) //获取网页标题
        navigation("app/home/commonWeb", "url" to ApiService.getWebDomainNameUrl("content/agreement"), "title" to topTitle)
    }

    private fun startPrivacy() {
        val topTitle: String =
            Utils.getApp().getResources().getString(R.string.user_peivacy) //获取网页标题
        // Parent builds open the privacy page, other builds the teacher variant.
        val appType = if (isParentApp()) {
            "content/privacy"
        } else {
            "content/privacy-teacher"
        }
        navigation("app/home/commonWeb", "url" to ApiService.getWebDomainNameUrl(appType), "title" to topTitle)
    }

    private fun startBabyPrivacy() {
        val topTitle: String =
            Utils.getApp().getResources().getString(R.string.user_baby_peivacy) //获取网页标题
        val appType = "content/privacy-children"
        navigation("app/home/commonWeb", "url" to ApiService.getWebDomainNameUrl(appType), "title" to topTitle)
    }

    private fun startOneLoginPrivacy() {
        // Unlike the other pages, no title is passed here.
        navigation("app/home/commonWeb", "url" to EasyShieldUtils.getProtocolUrl())
    }
}
