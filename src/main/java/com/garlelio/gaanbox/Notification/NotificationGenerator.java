/*
 * Posts a media-control notification built from a custom layout showing a song name and an album
 * name, and can remove it again. customSimpleNotification fills the layout's two text views, then
 * has setListeners attach a broadcast PendingIntent to each of four buttons, and posts the result
 * under the fixed id 7. CancelNotification cancels by that same id. Because the id never changes,
 * a second call to customSimpleNotification replaces the visible notification instead of adding
 * another.
 */
package com.garlelio.gaanbox.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.garlelio.gaanbox.R;

public class NotificationGenerator {
    private static final int NOTIFICATION_ID_CUSTOM_SIMPLE = 7;

    public static final String NOTIFY_PREVIOUS = "com.tutorialsface.notificationdemo.previous";
    public static final String NOTIFY_CLOSE = "com.tutorialsface.notificationdemo.close";
    public static final String NOTIFY_PLAY = "com.tutorialsface.notificationdemo.play";
    public static final String NOTIFY_NEXT = "com.tutorialsface.notificationdemo.next";
    public static void customSimpleNotification(Context mContext,String SongName,String AlbumName) {
        // Using RemoteViews to bind custom layouts into Notification
        RemoteViews views = new RemoteViews(mContext.getPackageName(),
                R.layout.toolbar_music_notification_play);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Custom Big View");
        Notification notification =mBuilder.build();

// Set Notification Content Information
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

// Notification View Configurations
        notification.contentView = views;
        // contentView is the same RemoteViews object as views, so these text updates and the click
        // intents added next all go into the one layout that notify sends.
        notification.contentView.setTextViewText(R.id.txtSongNameNotification,SongName);
        notification.contentView.setTextViewText(R.id.txtAlbumNameNotification,AlbumName);

        // This must run before notify. The RemoteViews actions are handed to the system when
        // notify is called, so click handlers added afterwards would not reach the shown
        // notification.
        setListeners(views,mContext);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // id allows you to update the notification later on.
        notificationManager.notify(NOTIFICATION_ID_CUSTOM_SIMPLE, notification);
    }

    private static void setListeners(RemoteViews view,Context mContext) {
        Intent previous =new Intent(NOTIFY_PREVIOUS);
        Intent next =new Intent(NOTIFY_NEXT);
        Intent play =new Intent(NOTIFY_PLAY);
        Intent close =new Intent(NOTIFY_CLOSE);

        // All four use request code 0, yet they remain separate PendingIntents because their
        // Intent actions differ. FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and
        // replaces its extras.
        PendingIntent pendingPrevious=PendingIntent.getBroadcast(mContext, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPrevNotification, pendingPrevious);

        PendingIntent pendingNext=PendingIntent.getBroadcast(mContext, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnNextNotification, pendingNext);

        PendingIntent pendingPlay=PendingIntent.getBroadcast(mContext, 0, play, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPlayNotification, pendingPlay);

        PendingIntent pendingClose=PendingIntent.getBroadcast(mContext, 0, close, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnCloseNotification, pendingClose);
    }

    public static void CancelNotification(Context mContext){
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID_CUSTOM_SIMPLE);
    }
}
