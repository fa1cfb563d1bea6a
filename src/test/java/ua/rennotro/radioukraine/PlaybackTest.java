package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.RadioStation;
import ua.rennotro.radioukraine.playback.LocalPlayback;
import ua.rennotro.radioukraine.playback.PlaybackManager;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private RadioStation mStation;

    @Before
    public void setUp() throws Exception {
        Host.resetApp();
        Host.addMp3Decoder();
        mStation = new RadioStation(List.of("Stand-in Artist - Morning Song"));
    }

    @After
    public void tearDown() throws Exception {
        mStation.close();
    }

    @Test
    public void playFromTheListReachesPlayingWithTheStreamTitle() {
        RadioLab.get(Host.context()).updateURLRadio(mStation.url("/live"), "437");
        Host.bindPlayerService();
        RadioListActivity activity = Robolectric.buildActivity(RadioListActivity.class).setup().get();
        Host.waitUntil(() -> true);
        Preferences.setStationPlay(activity, 437);
        activity.playRadio();
        Host.waitUntil(() -> PlaybackManager.mPlaybackState == 3 && !LocalPlayback.metaData.isEmpty());
        assertEquals("Stand-in Artist - Morning Song", LocalPlayback.metaData);
        TextView miniText = activity.findViewById(R.id.mini_player_text);
        assertEquals("Stand-in Artist - Morning Song", miniText.getText().toString());
    }
}
