/*
 * Loads an emoji catalog from an XML resource and serves emoji images as Drawables decoded from
 * assets. init parses the XML once per resource id, filling a lookup map keyed by emoji text and
 * an ordered list of the default catalog's entries for display by index; getDrawable reads bitmaps
 * through an LRU cache and decodes the asset on a miss, which fills the cache. The Context is held
 * weakly, and once it is gone getDrawable returns null.
 */
package com.netease.yunxin.kit.chatkit.emoji

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics

import androidx.collection.LruCache

import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.regex.Pattern

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object ChatEmojiManager {
    private const val defaultEmojiDir = "default"
    private const val emoticonKey = "Emoticon"
    private const val catalogKey = "Catalog"
    /**
     * Set by the latest Catalog tag and used as the folder in each following Emoticon's asset
     * path.
     */
    private var catalog: String? = null
    private var contextRef: WeakReference<Context>? = null

    /**
     * Counts bitmaps, not bytes, since sizeOf is not overridden.
     */
    private const val CACHE_MAX_SIZE = 1024

    //要解析的文件
    private var EMOJI_XML: Int? = null
    private var EMOJI_DIR: String? = "chatkit/emoji/"

    private var drawableCache: LruCache<String, Bitmap>? = null

    private val defaultEntries: MutableList<EmojiEntry> = mutableListOf()
    private val text2entry: MutableMap<String, EmojiEntry> = mutableMapOf()
    /**
     * patternOfDefault is a getter without a backing field, so reading it here, before its
     * declaration, works.
     */
    var pattern = makePattern()
        private set

    fun init(context: Context, emojiAssetDir: String?, emojiXml: Int) {
        contextRef = WeakReference(context)
        // A repeated resource id only refreshes the Context; a new id resets pattern and cache and
        // parses again.
        if (EMOJI_XML == null || EMOJI_XML != emojiXml) {
            // Null or empty keeps the current directory, initially chatkit/emoji/.
            if (!TextUtils.isEmpty(emojiAssetDir)) {
                EMOJI_DIR = emojiAssetDir
            }
            EMOJI_XML = emojiXml
            pattern = makePattern()
            drawableCache = LruCache(CACHE_MAX_SIZE)
            load(context)
        }
    }

    fun init(context: Context, emojiXml: Int) {
        init(context, null, emojiXml)
    }

    val displayCount: Int
        get() = defaultEntries.size

    fun getDisplayDrawable(index: Int): Drawable? {
        val text =
            if (index >= 0 && index < defaultEntries.size) defaultEntries[index].emojiText else null
        return if (text != null) {
            getDrawable(text)
        } else null
    }

    fun getDisplayText(index: Int): String? {
        return if (index >= 0 && index < defaultEntries.size) defaultEntries[index].emojiText else null
    }

    private fun makePattern(): Pattern {
        return Pattern.compile(patternOfDefault)
    }

    fun getDrawable(text: String): Drawable? {
        val entry = text2entry[text] ?: return null
        val bitmap: Bitmap?
        bitmap = if (drawableCache != null) {
            drawableCache!![entry.emojiAssetPath]
        } else {
            null
        }
        // A miss decodes the asset, and the decode stores it in the cache for the next call.
        val assetBitmap: Bitmap? =
            bitmap ?: if (contextRef != null && contextRef!!.get() != null) {
                // 加载本地图片
                loadAssetBitmap(contextRef!!.get()!!, entry.emojiAssetPath)
            } else {
                null
            }
        // Even a failed decode yields a Drawable, with a null bitmap, while the Context lives.
        return if (contextRef != null && contextRef!!.get() != null) {
            BitmapDrawable(
                contextRef?.get()?.resources,
                assetBitmap
            )
        } else {
            null
        }
    }

    fun getEmoteDrawable(text: String, cutSize: Float): Drawable? {
        val drawable: Drawable? = getDrawable(text)
        // E.g. a 72x72 drawable with cutSize 0.5 gets bounds 0,0,36,36.
        drawable?.setBounds(
            0, 0, (drawable.intrinsicWidth * cutSize).toInt(),
            (drawable.intrinsicHeight * cutSize).toInt()
        )
        return drawable
    }

    private fun loadAssetBitmap(context: Context, assetPath: String): Bitmap? {
        var inputStream: InputStream? = null
        try {
            val resource = context.resources
            val options = BitmapFactory.Options()
            // Treats assets as 240 dpi art scaled to the screen, so a 40-pixel image decodes to 80
            // pixels at 480 dpi.
            options.inDensity = DisplayMetrics.DENSITY_HIGH
            options.inScreenDensity = resource.displayMetrics.densityDpi
            options.inTargetDensity = resource.displayMetrics.densityDpi
            inputStream = context.assets.open(assetPath)
            val bitmap = BitmapFactory.decodeStream(inputStream, Rect(), options)
            if (bitmap != null && drawableCache != null) {
                drawableCache?.put(assetPath, bitmap)
            }
            return bitmap
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    private fun load(context: Context) {
        //XML文件不存在
        if (EMOJI_XML == null || TextUtils.isEmpty(EMOJI_DIR)) {
            return
        }
        try {
            val parser = context.resources!!.getXml(EMOJI_XML!!)
            try {
                var fileType = parser.eventType
                //解析到文档结尾
                while (fileType != XmlPullParser.END_DOCUMENT) {
                    if (fileType == XmlPullParser.START_TAG) {
                        if (parser.name == catalogKey) {
                            catalog = parser.getAttributeValue(0)
                        } else if (parser.name == emoticonKey) {
                            // Attributes are read by position, not name; e.g. dir chatkit/emoji/,
                            // catalog default and attId a.png give the path
                            // chatkit/emoji/default/a.png.
                            val attId = parser.getAttributeValue(0)
                            val text = parser.getAttributeValue(1)
                            val emoticon = parser.getAttributeValue(2)
                            // A missing value throws, and only the outer catch handles it, so
                            // parsing stops but entries added so far remain.
                            requireNotNull(text)
                            requireNotNull(emoticon)
                            val resPath = EMOJI_DIR + catalog + "/" + attId
                            val entry = EmojiEntry(text, emoticon, resPath)
                            // The third attribute is the lookup key; a repeat replaces the map
                            // entry while defaultEntries keeps any entry it already added.
                            text2entry[emoticon] = entry
                            if (catalog == defaultEmojiDir) {
                                defaultEntries.add(entry)
                            }
                        }
                    }
                    fileType = parser.next()
                }
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Matches [, then 1 to 20 characters other than [, then ], e.g. [smile].
     */
    private val patternOfDefault: String get() = "\\[[^\\[]{1,20}\\]"
}
