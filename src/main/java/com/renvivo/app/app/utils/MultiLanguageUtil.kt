/*
 * Chooses the app's locale from an integer stored in the default MMKV instance under KEY_LOCALE.
 * It applies that locale either by building a new context from a copied configuration or by
 * updating a context's resources in place.
 */
package com.renvivo.app.app.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.util.DisplayMetrics
import com.tencent.mmkv.MMKV
import java.util.Locale

object MultiLanguageUtil {

    const val KEY_LOCALE = "locale"

    fun getAttachBaseContext(context: Context): Context {
        return setAppLanguageApi24(context)
    }

    /**
     * Changes the resources' own configuration object rather than a copy.
     */
    fun setAppLanguage(context: Context) {
        val resources = context.resources
        val metrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.setLocale(getAppLocale())
        resources.updateConfiguration(configuration, metrics)
    }


    private fun setAppLanguageApi24(context: Context): Context {
        val appLocale = getAppLocale()
        // Copying leaves the context's own configuration untouched; only the returned context uses
        // the chosen locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(appLocale)
        configuration.setLocales(LocaleList(appLocale))
        return context.createConfigurationContext(configuration)
    }

    // Stored value: 0 = follow system, 1 = Chinese, 2 = English
    private fun getAppLocale(): Locale {
        // A missing value reads as 0, which follows the system. Any value other than 0, 1 or 2
        // falls back to Chinese.
        val language = MMKV.defaultMMKV().getInt(KEY_LOCALE, 0)
        return when (language) {
            1 -> {
                Locale.CHINA
            }
            2 -> {
                Locale.ENGLISH
            }
            0 -> {
                getSystemLocale()
            }
            else -> Locale.CHINA
        }
    }

    private fun getSystemLocale(): Locale {
        // Only the language of the first system locale is compared, so zh-TW maps to Locale.CHINA
        // and French also maps to Chinese.
        val systemLanguage = LocaleList.getDefault()[0].language
        return if (systemLanguage == Locale.CHINA.language) {
            Locale.CHINA
        } else if (systemLanguage == Locale.ENGLISH.language) {
            Locale.ENGLISH
        } else {
            Locale.CHINA
        }
    }

}
