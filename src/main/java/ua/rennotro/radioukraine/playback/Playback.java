/*
 * Declares what a player backend offers its manager: queries for playing state, stream position,
 * state and connection, transport and audio effect controls, and a nested Callback through which
 * the backend reports status, metadata, pauses and resumes.
 */
package ua.rennotro.radioukraine.playback;

public interface Playback {
    interface Callback {
        void onPlaybackStatusChanged();
        void onPlaybackMetadataChanged(String data);
        void onPauseInPlayback(Boolean isUser);
        void onPlayInPlayback();
    }
    boolean isPlaying();
    long getCurrentStreamPosition();
    int getState();
    boolean isConnected();
    void start();
    void stop();
    void play();
    void pause();
    void setCallback(Callback callback);
    void manageAudioEffect(Boolean open);
    void changePreset(short id);
    void changeEqualizer(short band, short db);
    void changeBassBoost(int db);
}
