/*
 * Plain mutable holder pairing a style's integer id with its name. The fields stay 0 and null
 * until set.
 */
package ua.rennotro.radioukraine;

public class Style {
    private int mStyleId;
    private String mStyleName;

    public int getStyleId() {
        return mStyleId;
    }

    public void setStyleId(int styleId) {
        mStyleId = styleId;
    }

    public String getStyleName() {
        return mStyleName;
    }

    public void setStyleName(String styleName) {
        mStyleName = styleName;
    }
}
