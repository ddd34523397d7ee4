/*
 * Describes one local file queued for upload: its path, the storage key it will be uploaded under,
 * whether its upload completed, and whether it is an image. createKey builds the key once from the
 * current time, a random suffix and the file's extension, and later calls keep that key. Equality
 * and hashing use path and key together, while the completion and image flags are carried only
 * through the Parcel form.
 */
package com.renvivo.parents.utils.publish;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvivo.parents.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PublishUpdateFile implements Parcelable {

    String filePath;
    String key;
    boolean isComplete;
    /**
     * Defaults to true, so a file counts as an image unless setImg(false) is called.
     */
    boolean isImg = true;
    /**
     * One formatter shared by all instances, giving a 14-digit year-to-second stamp in the
     * device's default locale.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    public PublishUpdateFile(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public boolean isImg() {
        return isImg;
    }

    public void setImg(boolean img) {
        isImg = img;
    }

    /**
     * Returns this for chaining and leaves an existing non-empty key untouched. A new key is an
     * optional "temp/" prefix, then the stamp, a slash and eight random letters or digits. A "."
     * and the extension follow when FileUtils finds one, e.g. "temp/<stamp>/aB3xQ9zK.jpg". With
     * isTemp false and no extension, the key is just "<stamp>/aB3xQ9zK".
     */
    public PublishUpdateFile createKey(boolean isTemp) {
        if (!TextUtils.isEmpty(key)) {
            return this;
        }
        key = isTemp ? "temp/" : "";
        key += format.format(new Date()) + "/" + randomStringWidthLength(8);
        String fileExtension = FileUtils.getFileExtension(filePath);
        if (!TextUtils.isEmpty(fileExtension)) {
            key += "." + fileExtension;
        }
        return this;
    }

    /**
     * Picks each of the length characters uniformly from 62 letters and digits, using a new Random
     * per call. Eight characters give 62^8, about 2.2×10^14, possible suffixes per stamp.
     */
    private String randomStringWidthLength(int length) {
        char[] chars = new char[]{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        StringBuilder builder = new StringBuilder(length);
        Random rd = new Random();
        for (int i = 0; i < length; i++) {
            int index = rd.nextInt(chars.length);
            builder.append(chars[index]);
        }
        return builder.toString();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PublishUpdateFile that = (PublishUpdateFile) o;

        // Both comparisons are null-safe, and two files are equal only when path and key both
        // match. A file before and after createKey therefore compares unequal.
        if (filePath != null ? !filePath.equals(that.filePath) : that.filePath != null)
            return false;
        return key != null ? key.equals(that.key) : that.key == null;

    }

    @Override
    public int hashCode() {
        // Combines path and key with the usual 31 multiplier. Assigning a key later changes this
        // value for an object already stored in a HashSet or HashMap.
        int result = filePath != null ? filePath.hashCode() : 0;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        dest.writeString(this.key);
        // Each boolean is stored as one byte, 1 or 0, and read back in the same order; any nonzero
        // byte reads as true.
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isImg ? (byte) 1 : (byte) 0);
    }

    protected PublishUpdateFile(Parcel in) {
        this.filePath = in.readString();
        this.key = in.readString();
        this.isComplete = in.readByte() != 0;
        this.isImg = in.readByte() != 0;
    }

    public static final Creator<PublishUpdateFile> CREATOR = new Creator<PublishUpdateFile>() {
        @Override
        public PublishUpdateFile createFromParcel(Parcel source) {
            return new PublishUpdateFile(source);
        }

        @Override
        public PublishUpdateFile[] newArray(int size) {
            return new PublishUpdateFile[size];
        }
    };

    @Override
    public String toString() {
        return "PublishUpdateFile{" +
                "filePath='" + filePath + '\'' +
                ", key='" + key + '\'' +
                ", isComplete=" + isComplete +
                ", isImg=" + isImg +
                '}';
    }
}
