package ua.rennotro.radioukraine;

/**
 * The single alarm: whether it is on, its time, its repeat days and its station. Repeat days are
 * seven flags, index 0 Monday, kept as a string of '0' and '1'.
 */
public class Alarm {
    private boolean mEnabled;
    private int mTimeHour;
    private int mTimeMinute;
    private boolean mRepeating;
    private final boolean[] mRepeatingDays = new boolean[7];
    /** Below 1 means no station has been chosen yet. */
    private int mRadioID;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTimeHour() {
        return mTimeHour;
    }

    public void setTimeHour(int timeHour) {
        mTimeHour = timeHour;
    }

    public int getTimeMinute() {
        return mTimeMinute;
    }

    public void setTimeMinute(int timeMinute) {
        mTimeMinute = timeMinute;
    }

    public boolean isRepeating() {
        return mRepeating;
    }

    public void setRepeating(boolean repeating) {
        mRepeating = repeating;
    }

    public String getRepeatingDaysString() {
        StringBuilder days = new StringBuilder();
        for (boolean day : mRepeatingDays) {
            days.append(day ? '1' : '0');
        }
        return days.toString();
    }

    public void setRepeatingDays(String days) {
        for (int i = 0; i < mRepeatingDays.length; i++) {
            mRepeatingDays[i] = i < days.length() && days.charAt(i) == '1';
        }
    }

    public boolean getRepeatingDay(int day) {
        return mRepeatingDays[day];
    }

    public void setRepeatingDay(int day, boolean repeat) {
        mRepeatingDays[day] = repeat;
    }

    public int getRadioID() {
        return mRadioID;
    }

    public void setRadioID(int radioID) {
        mRadioID = radioID;
    }
}
