package ua.rennotro.radioukraine;

import org.junit.After;
import org.junit.Before;

import java.util.List;

import stubs.RadioStation;
import ua.rennotro.radioukraine.playback.LocalPlayback;
import ua.rennotro.radioukraine.playback.PlaybackManager;

/**
 * Tests that play: 109FM (437) streams MORNING and ABN Radio (430) streams EVENING from stand-in
 * stations, and Robolectric gets an MP3 decoder.
 */
public abstract class StreamTest extends AppTest {

    static final String MORNING = "Stand-in Artist - Morning Song";
    static final String EVENING = "Stand-in Band - Evening Song";

    protected RadioStation mMorning;
    protected RadioStation mEvening;

    @Before
    public void setUpStations() throws Exception {
        Host.addMp3Decoder();
        mMorning = new RadioStation(List.of(MORNING));
        mEvening = new RadioStation(List.of(EVENING));
        RadioLab.get(Host.context()).updateURLRadio(mMorning.url("/live"), "437");
        RadioLab.get(Host.context()).updateURLRadio(mEvening.url("/live"), "430");
    }

    @After
    public void tearDown() throws Exception {
        mMorning.close();
        mEvening.close();
    }

    /** Plays 109FM from the station list and lets the service take its start commands. */
    protected RadioListActivity playMorningFromTheList() {
        Preferences.setStationPlay(Host.context(), 437);
        RadioListActivity activity = start(RadioListActivity.class);
        activity.playRadio();
        waitForPlaying(MORNING);
        deliverServiceStarts();
        return activity;
    }

    static void waitForPlaying(String title) {
        Host.waitUntil(() -> PlaybackManager.mPlaybackState == 3 && LocalPlayback.metaData.equals(title));
    }

}
