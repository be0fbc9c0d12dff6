package com.galrotro.android.localnotifications.core.logic;

import com.galrotro.android.localnotifications.core.model.NotificationGroup;

import io.reactivex.Observable;

/**
 * Something that wants local notifications: each emission is the full current list of one group.
 */
public interface NotificationSource {
    /**
     * Each emission replaces the group's previous list; notifications left out are cancelled.
     */
    Observable<NotificationGroup> getNotificationsObservable();
}
