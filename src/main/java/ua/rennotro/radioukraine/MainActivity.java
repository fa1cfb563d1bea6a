/*
 * Sets the activity theme from the stored theme preference: 0 gives the light theme, any other
 * value the dark one.
 */
package ua.rennotro.radioukraine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Preferences.getTheme(this) == 0 ? R.style.AppThemeLight : R.style.AppThemeDark);
    }
}
