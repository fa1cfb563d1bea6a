/*
 * Checks how PlayerService reacts to audio interruptions while the morning stream plays. A
 * transient focus loss and an audio-becoming-noisy broadcast each leave PlaybackManager in state
 * 1. Getting focus back, or plugging headphones in, brings the stream back to playing once the
 * service starts the app asked for are delivered.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ua.rennotro.radioukraine.playback.PlaybackManager;

public class AudioFocusTest extends StreamTest {

    @Test
    public void passingFocusLossPausesAndTheFocusBackResumes() {
        playMorningFromTheList();
        AudioManager audioManager = (AudioManager) Host.context().getSystemService(Context.AUDIO_SERVICE);
        // The listener comes from the last focus request, so the focus change reaches the same
        // object the system would call.
        AudioManager.OnAudioFocusChangeListener playback = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        playback.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertEquals(1, PlaybackManager.mPlaybackState);

        playback.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // Resuming goes through a service start, which the test must deliver to PlayerService
        // itself.
        deliverServiceStarts();
        waitForPlaying(MORNING);
    }

    @Test
    public void headphonesUnpluggedPauseAndPluggedInPlay() {
        Preferences.setHeadphonesPlug(Host.context(), true);
        playMorningFromTheList();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertEquals(1, PlaybackManager.mPlaybackState);

        for (int i = 0; i < 2; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
            idle();
        }
        // The plug broadcasts lead to a service start, which is delivered here before playback is
        // awaited.
        deliverServiceStarts();
        waitForPlaying(MORNING);
    }
}
