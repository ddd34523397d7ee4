// Stand-in for the NetEase IM UIKit: one emoji of the emoji table (its tag, the text it replaces and its asset path).
package com.netease.yunxin.kit.chatkit.emoji;

public class EmojiEntry {
    private final String tag;
    private final String emojiText;
    private final String emojiAssetPath;

    public EmojiEntry(String tag, String emojiText, String emojiAssetPath) {
        this.tag = tag;
        this.emojiText = emojiText;
        this.emojiAssetPath = emojiAssetPath;
    }

    public String getTag() { return tag; }
    public String getEmojiText() { return emojiText; }
    public String getEmojiAssetPath() { return emojiAssetPath; }
}
