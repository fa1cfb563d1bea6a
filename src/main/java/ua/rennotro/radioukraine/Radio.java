/*
 * A station record that can be written with Java serialization: the id is fixed at construction
 * and every other field is set through setters. The three URL setters pass their input through
 * PlayerTools.decodig, so they expect the encoded Base64 form while the getters return decoded
 * text. All other setters store their value unchanged.
 */
package ua.rennotro.radioukraine;

import java.io.Serializable;

public class Radio implements Serializable {
    /**
     * mId has no setter, so a station's id can only be chosen when the object is created.
     */
    private int mId, mRating, mImageResourceId;
    private String mName, mURL, mURL_low, mURL_high, mImageName, mNowPlay, mStyle, mShoutcast;
    private boolean mFavoriteRadio;

    public Radio(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getURL() {
        return mURL;
    }

    /**
     * The argument must be an encoded address; a plain URL passed here would be Base64-decoded and
     * XORed into unreadable bytes, so getURL never returns what was passed in.
     */
    public void setURL(final String URL) {
        mURL = PlayerTools.decodig(URL);
    }

    public String getmURL_low() {
        return mURL_low;
    }

    /**
     * Decoded the same way as the main URL; the getter returns the decoded text.
     */
    public void setmURL_low(final String mURL_low) {
        this.mURL_low = PlayerTools.decodig(mURL_low);
    }

    public String getmURL_high() {
        return mURL_high;
    }

    /**
     * Same decoding as the other two URL setters.
     */
    public void setmURL_high(final String mURL_high) {
        this.mURL_high = PlayerTools.decodig(mURL_high);
    }

    public int getImageResourceId() {
        return mImageResourceId;
    }

    /**
     * A resource id kept separately from the image name string below; nothing here keeps the two
     * in agreement.
     */
    public void setImageResourceId(int imageResourceId) {
        mImageResourceId = imageResourceId;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public int getRating() {
        return mRating;
    }

    public void setRating(int rating) {
        mRating = rating;
    }

    public String getNowPlay() {
        return mNowPlay;
    }

    public void setNowPlay(String nowPlay) {
        mNowPlay = nowPlay;
    }

    public String getStyle() {
        return mStyle;
    }

    public void setStyle(String style) {
        mStyle = style;
    }

    public boolean isFavoriteRadio() {
        return mFavoriteRadio;
    }

    public void setFavoriteRadio(boolean favoriteRadio) {
        mFavoriteRadio = favoriteRadio;
    }

    public String getShoutcast() {
        return mShoutcast;
    }

    public void setShoutcast(String shoutcast) {
        mShoutcast = shoutcast;
    }
}
