/*
 * Connects a MediaBrowserCompat to PlayerService, subscribes to the root id it reports, and
 * compares the children with RadioLab's station list. There must be one item per station, and the
 * last item's description must match the last station's name and be playable. The connection is
 * served by the bindings Host sets up.
 */
package ua.rennotro.radioukraine;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MediaBrowserTest extends AppTest {

    @Test
    public void subscriberToTheRootGetsOnePlayableItemForEveryStation() {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        // A one-element array lets the anonymous callback reach the browser object that is still
        // being constructed, since a captured local must be effectively final.
        MediaBrowserCompat[] browser = new MediaBrowserCompat[1];
        browser[0] = new MediaBrowserCompat(Host.context(), new ComponentName(Host.context(), PlayerService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        browser[0].subscribe(browser[0].getRoot(), new MediaBrowserCompat.SubscriptionCallback() {
                            @Override
                            public void onChildrenLoaded(@NonNull String parentId,
                                                         @NonNull List<MediaBrowserCompat.MediaItem> children) {
                                items.addAll(children);
                            }
                        });
                    }
                }, null);
        // Connecting and loading are asynchronous, and waitUntil pumps the looper until the first
        // children arrive or 30 seconds pass.
        browser[0].connect();
        Host.waitUntil(() -> !items.isEmpty());

        List<Radio> radios = RadioLab.get(Host.context()).getRadios();
        assertEquals("_ROOT_", browser[0].getRoot());
        assertEquals(radios.size(), items.size());
        MediaBrowserCompat.MediaItem last = items.get(items.size() - 1);
        // The station name is carried in the description's own description field, not in its
        // title.
        assertEquals(radios.get(radios.size() - 1).getName(), last.getDescription().getDescription().toString());
        assertEquals(true, last.isPlayable());
    }
}
