/*
 * Turns an image URL into a thumbnail URL by appending resize, quality and webp parameters to it.
 * getThumbnailUrl tests the URL prefix against three host predicates in turn and hands it to the
 * matching append function. Each append function joins its parameters through querySeparator. URLs
 * that match no predicate, or that already carry processing parameters, come back unchanged.
 * getBannerThumbnailUrl calls getThumbnailUrl with quality 80 and short edge 1000 instead of the
 * defaults.
 */
package com.renvivo.app.app.utils.image

object ThumbnailUtils {

    fun getThumbnailUrl(
        imgUrl: String?,
        quality: Int = 60,
        shortEdge: Int = 400
    ):String? {

        // Null or empty input returns an empty string, not null, so every path through this
        // function yields a non-null value.
        return if (imgUrl.isNullOrEmpty())
            ""
        else {

            // URLs that already carry image processing parameters are returned unchanged
            if (imgUrl.contains("?x-image-process") ||
                imgUrl.contains("?imageView2") ||
                imgUrl.contains("?watermark") ||
                imgUrl.contains("?x-oss-process=image")
            )
                imgUrl
            else when {
                // The predicates are tried in order and the first prefix match wins, so only one
                // set of parameters is appended.
                isHwDomain(imgUrl) -> appendForHuaWei(
                    imgUrl,
                    quality,
                    shortEdge
                )

                isQnDomain(imgUrl) -> appendForQiNiu(imgUrl, quality, shortEdge)

                isAliDomain(imgUrl) -> appendForAli(imgUrl, quality, shortEdge)

                else -> imgUrl
            }
        }
    }


    /**Banner 压缩  */
    fun getBannerThumbnailUrl(
        imgUrl: String?
    ):String? {
        return getThumbnailUrl(imgUrl, 80, 1000)
    }


    private fun isHwDomain(imgUrl: String) : Boolean {
        return imgUrl.startsWith("https://unicorn-media.company.example") ||
                imgUrl.startsWith("https://edu-media.company.example") ||
                imgUrl.startsWith("https://pb-media.company.example") ||
                imgUrl.startsWith("https://crm-media.company.example")
    }

    private fun isQnDomain(imgUrl: String) : Boolean {
        return imgUrl.startsWith("https://mediatx.company.example")
    }

    private fun isAliDomain(imgUrl: String) : Boolean {
        return imgUrl.startsWith("https://file.company.example") ||
                imgUrl.startsWith("https://k12-media.company.example")
    }

    private fun appendForHuaWei(
        imgUrl: String,
        imgQuality: Int,
        imgShortEdge: Int
    ) :String {
        // With the defaults, "…/a.jpg" becomes
        // "…/a.jpg?x-image-process=image/resize,s_400/format,webp/quality,q_60".
        return  "${imgUrl}${querySeparator(imgUrl)}x-image-process=image/resize,s_$imgShortEdge/format,webp/quality,q_$imgQuality"
    }

    private fun querySeparator(imgUrl: String): String {
        // Adds to an existing query with "&", so "a.jpg?v=1" becomes "a.jpg?v=1&…". Otherwise it
        // starts a new query with "?".
        return if (imgUrl.contains('?')) "&" else "?"
    }

    private fun appendForQiNiu(
        imgUrl: String,
        imgQuality: Int,
        imgShortEdge: Int
    ) :String {
        // Here the short-edge value is passed as h, a height bound, rather than as a short-edge
        // size.
        return  "${imgUrl}${querySeparator(imgUrl)}imageView2/0/h/$imgShortEdge/q/$imgQuality/format/webp"
    }

    private fun appendForAli(
        imgUrl: String,
        imgQuality: Int,
        imgShortEdge: Int
    ) :String {
        return  "${imgUrl}${querySeparator(imgUrl)}x-oss-process=image/resize,s_$imgShortEdge/quality,q_$imgQuality/format,webp"
    }

}
