/*
 * Keeps the app's language choice, an int LanguageType stored under "save_language", and turns it
 * into a Locale: follow system, English, simplified Chinese or Lao. init must run once before
 * getInstance, updateLanguage or setConfiguration are used; until then getInstance returns null.
 * Before init, the static language getters fall back to the system locale. setConfiguration
 * changes the application's resources in place, while attachBaseContext gives each activity a new
 * context built with the same locale.
 */
package com.renvivo.parents.utils.i18nutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 应用的语言: 跟随系统, 英语, 简体中文或老挝语 (LanguageType), 存在 CommSharedUtil 的 "save_language" 里.
 */
public class MultiLanguageUtil {
	public static final String SAVE_LANGUAGE = "save_language";
	private static final Locale LAO = new Locale("lo", "LA");

	private static MultiLanguageUtil instance;
	private final Context mContext;

	private MultiLanguageUtil(Context context) {
		// Keeps only the application context, so the singleton does not hold on to an activity.
		mContext = context.getApplicationContext();
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new MultiLanguageUtil(context);
		}
	}

	public static MultiLanguageUtil getInstance() {
		return instance;
	}

	/** 保存语言选择并用到应用的资源上. */
	public void updateLanguage(int languageType) {
		CommSharedUtil.getInstance(mContext).putInt(SAVE_LANGUAGE, languageType);
		setConfiguration();
	}

	/** 把选中的语言用到应用的资源上. */
	public void setConfiguration() {
		Resources resources = mContext.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(getLanguageLocale(mContext));
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	private static Locale getLanguageLocale(Context context) {
		// A missing or unknown saved value falls back to the system locale.
		int type = CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
		switch (type) {
			case LanguageType.LANGUAGE_EN:
				return Locale.ENGLISH;
			case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED:
				return Locale.SIMPLIFIED_CHINESE;
			case LanguageType.LANGUAGE_LAOTIAN:
				return LAO;
			default:
				return getSysLocale();
		}
	}

	/** 系统的语言 (不受应用设置影响). */
	public static Locale getSysLocale() {
		// Takes the first entry of the default locale list; the saved choice is not consulted.
		return LocaleList.getDefault().get(0);
	}

	/** 界面用的语言代码 (请求头的 language): "zh", "en" 或 "lo". */
	public static String getCurrentSystemLanguage() {
		return getAPPLocalLanguage();
	}

	/** 应用当前的语言代码. */
	public static String getAPPLocalLanguage() {
		Locale locale = instance == null ? getSysLocale() : getLanguageLocale(instance.mContext);
		return locale.getLanguage();
	}

	public static boolean localLanguageIsLo() {
		return LAO.getLanguage().equals(getAPPLocalLanguage());
	}

	public static boolean systemLanguageIsEN() {
		return Locale.ENGLISH.getLanguage().equals(getSysLocale().getLanguage());
	}

	/** 带上应用语言的 Context (Activity 的 attachBaseContext). */
	public static Context attachBaseContext(Context context) {
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(getLanguageLocale(context));
		return context.createConfigurationContext(configuration);
	}

	/** withLanguage 时网页地址加上应用语言的参数 lang (已有时不加). */
	public static String getGlobalizationUrl(String url, boolean withLanguage) {
		// A null url, a call without withLanguage, or a url that already contains "lang=" is
		// returned unchanged.
		if (url == null || !withLanguage || url.contains("lang=")) {
			return url;
		}
		// Uses "&" when the url already has a query: under English, "a?x=1" becomes
		// "a?x=1&lang=en", and "a" becomes "a?lang=en".
		String sep = url.contains("?") ? "&" : "?";
		return url + sep + "lang=" + getAPPLocalLanguage();
	}
}
