/*
 * Builds and maintains the single media notification for PlayerService, identified by
 * NOTIFICATION_ID. startNotification posts it through startForeground, and updateNotification
 * re-posts it through the notification manager. Both rebuild it from scratch in
 * createNotification, using the session token, the stored no-internet flag and static playback
 * state read from PlaybackManager, PlayerService and LocalPlayback. A no-internet update schedules
 * a main-thread reset two seconds later, which stopNotification cancels before removing the
 * notification.
 */
package ua.rennotro.radioukraine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.ExoPlayer;

import ua.rennotro.radioukraine.playback.LocalPlayback;
import ua.rennotro.radioukraine.playback.PlaybackManager;

public class ControlNotification {

    public  static final String TAG = "+++ControlNotification";
    public static final int NOTIFICATION_ID = 888;
    private static final String NOTIFICATION_CHANNEL_ID = "rennotro.radioukraine.channel1";
    /**
     * Static, so other code can read it without an instance; createNotification sets it true on
     * every build, and within this class only stopNotification clears it.
     */
    public static boolean isNotificationStart = false;

    private final PlayerService mService;
    private final NotificationCompat.Action previousAction;
    private final NotificationCompat.Action playAction;
    private final NotificationCompat.Action pauseAction;
    private final NotificationCompat.Action nextAction;
    private MediaSessionCompat.Token mSessionToken;
    /**
     * Kept after updateNotification so that any later rebuild, including the delayed reset, knows
     * whether to show the no-internet text.
     */
    private boolean mNoInternet = false;
    /**
     * Handler and task of the pending no-internet reset, kept so the next no-internet rebuild or
     * stopNotification can cancel it before it fires.
     */
    private Handler sHandler;
    private Runnable sRunnable;

    public ControlNotification(PlayerService service) {
        mService = service;

        // The four media-button actions are built once and reused on every rebuild; each sends its
        // PlaybackStateCompat action through MediaButtonReceiver to the media session.
        previousAction = new NotificationCompat.Action(R.drawable.ic_notification_prev, service.getString(R.string.exo_controls_previous_description), MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
        playAction = new NotificationCompat.Action( R.drawable.ic_notification_play, service.getString(R.string.exo_controls_play_description), MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY));
        pauseAction = new NotificationCompat.Action(R.drawable.ic_notification_pause, service.getString(R.string.exo_controls_pause_description), MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PAUSE));
        nextAction = new NotificationCompat.Action(R.drawable.ic_notification_next, service.getString(R.string.exo_controls_next_description), MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
    }

    void startNotification(MediaSessionCompat.Token sessionToken) {
        mSessionToken = sessionToken;
        Notification notification = createNotification();
        // startForeground shows the notification and also promotes the service to the foreground;
        // updateNotification only re-posts under the same id.
        mService.startForeground(NOTIFICATION_ID, notification);
    }

    void updateNotification(MediaSessionCompat.Token token, boolean noInternet) {
        mSessionToken = token;
        mNoInternet = noInternet;
        Notification notification = createNotification();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mService);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    void stopNotification() {
        // A pending no-internet reset would post the notification again.
        if (sHandler != null) { sHandler.removeCallbacks(sRunnable); }
        NotificationManagerCompat.from(mService).cancel(NOTIFICATION_ID);
        isNotificationStart = false;
    }

    private Notification createNotification() {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(mService, NOTIFICATION_CHANNEL_ID);

        // On API 26 and later a channel must exist before posting, so it is created on every build
        // with the same id, no sound and no badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = mService.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            NotificationManager notificationManager = mService.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        RadioLab radioLab = RadioLab.get(mService);
        // The title, large icon and tap target all come from the station whose id Preferences
        // holds as the playing one.
        Radio station = radioLab.getRadio(Preferences.getStationPlay(mService));

        Intent radioIntent = RadioActivity.newIntent(mService, station.getId(), Preferences.getFlagListRadio(mService), Preferences.getIdGenreForRadioList(mService));
        radioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        radioIntent.putExtra("notification", true);
        radioIntent.putExtra("radioId", station.getId());
        // FLAG_IMMUTABLE is added only from API 23. FLAG_UPDATE_CURRENT with the fixed request
        // code 1 makes each rebuild refresh the extras of the same pending intent.
        int intentFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            intentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent radioPendingIntent = PendingIntent.getActivity(mService, 1, radioIntent, intentFlags);
        Bitmap largeIcon = BitmapFactory.decodeResource(mService.getResources(), station.getImageResourceId());

        NotificationCompat.Action action;
        MediaControllerCompat controller = new MediaControllerCompat(mService, mSessionToken);

        // While READY or BUFFERING, the notification is ongoing and offers pause. In any other
        // state it offers play and can be swiped away, which fires the delete intent sending
        // ACTION_STOP.
        if (PlaybackManager.mPlaybackState == ExoPlayer.STATE_READY || PlaybackManager.mPlaybackState == ExoPlayer.STATE_BUFFERING) {
            notification.setOngoing(true);
            action = pauseAction;
        } else {
            notification.setOngoing(false);
            action = playAction;
        }

        // Text is chosen in priority order: the no-internet warning, reconnecting, buffering, the
        // cast device name, then the stream metadata.
        String notificationText;
        if (mNoInternet) {
            notificationText = mService.getString(R.string.no_internet);
            // Any earlier reset is cancelled first, so only one is pending. After 2000 ms the task
            // rebuilds with noInternet false, which takes the other branches and schedules nothing
            // more. It then calls stopForeground(false), so the service leaves the foreground
            // while the notification stays.
            if (sHandler != null) { sHandler.removeCallbacks(sRunnable); }
            sHandler = new Handler(Looper.getMainLooper());
            sRunnable = new Runnable() {
                @Override
                public void run() {
                    updateNotification(mSessionToken, false);
                    mService.stopForeground(false);
                }
            };
            sHandler.postDelayed(sRunnable, 2000);
        } else if (PlaybackManager.isReconnect) {
            notificationText = mService.getString(R.string.state_reconnecting);
        } else if (PlaybackManager.mPlaybackState == ExoPlayer.STATE_BUFFERING) {
            notificationText = mService.getString(R.string.state_buffering);
        } else if (PlayerService.isCasting) {
            // The cast device name arrives in the session extras; if the extras or the name are
            // missing, the text is left empty.
            if (controller.getExtras() != null) {
                String castName = controller.getExtras().getString(PlayerService.CONNECTED_CAST_DEVICE_NAME);
                if (castName != null) {
                    notificationText = mService.getString(R.string.casting_to_device, castName);
                } else {
                    notificationText = "";
                }
            } else {
                notificationText = "";
            }
        } else {
            notificationText = LocalPlayback.metaData;
        }

        // setShowActionsInCompactView(0, 1, 2) follows the order of the addAction calls: previous,
        // then play or pause, then next.
        notification
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_noti_accent)
                .addAction(previousAction)
                .addAction(action)
                .addAction(nextAction)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(mSessionToken)
                        .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(mService, PlaybackStateCompat.ACTION_STOP))
                        .setShowCancelButton(true))
                .setContentTitle(station.getName())
                .setContentText(notificationText)
                .setContentIntent(radioPendingIntent)
                .setLargeIcon(largeIcon)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(mService, PlaybackStateCompat.ACTION_STOP))
                .setShowWhen(false);

        isNotificationStart = true;

        return notification.build();
    }
}
