/*
 * Turns notification push payloads into system notifications along two paths. The String execute
 * parses the payload into a NotificationCommandModel and hands it to the two-argument
 * processCommand. That path builds, posts and tracks one notification on the calling thread, using
 * a channel named by the notification id. The model execute instead feeds the one-argument
 * processCommand, which appends each chat message to static lists shared by all instances. It then
 * rebuilds a single inbox-style notification from those lists on BABY_GOGO_CHANNEL_ID. The lists
 * grow until clearMessageNotifications empties them and cancels the chat notification.
 */
package com.melvidor.care.push.command;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.AnswersHelper;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.push.FCMCommand;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.impl.MainActivity;
import com.b.a.a.a_2;
import com.b.a.a.k;
import com.bumptech.glide.g_2;

import io.b.e.g;
import io.b.q;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class NotificationCommand extends FCMCommand {
    /**
     * Intent extra keys under which the notification id and the actionDone value reach the opened
     * screen.
     */
    public static final String NOTIFICATION_ID = "notificationId";
    public static final String ACTION_DONE = "actionDone";
    public static final String BABY_GOGO_CHANNEL_ID = "BabyGOGOChannelID";
    /**
     * Notification id value that getNotificationId maps to CHAT_NOTIFICATION_ID; every other id
     * maps to POST_NOTIFICATION_ID.
     */
    public static final String CHAT_ID = "CHAT_ID";
    public static final String IMAGE_TYPE_MESSAGE = "Photo";

    private static final String TAG = "NotificationCommand";
    /**
     * Every post that is not a chat shares id 0, so each new one replaces the one before it. Id 1
     * is the one that clearMessageNotifications cancels.
     */
    private static final int POST_NOTIFICATION_ID = 0;
    public static final int CHAT_NOTIFICATION_ID = 1;
    private static final String CAMERA_EMOJI = "%F0%9F%93%B7";
    /**
     * The inbox shows at most this many of the latest messages, although the summary counts all of
     * them.
     */
    private static final int NOTIFICATIONBAR_MESSAGE_LIMIT = 7;
    /**
     * Set by each execute call and read later by both processCommand paths, including inside the
     * chat builder function.
     */
    private Context mContext;
    private NotificationManager mNotificationManager;
    /**
     * Static state shared across instances. It holds the CONVERSATION_ID values seen so far, and
     * more than one of them switches the chat notification into multi-chat mode.
     */
    private static Set<String> uniqueUsers = new HashSet<>();
    /**
     * Every chat message since the last clearMessageNotifications, oldest first. It is written
     * under the class lock.
     */
    private static ArrayList<NotificationCommandModel> messagesList = new ArrayList<>();

    /**
     * No parsing happens on this path. The id is stamped onto the model because the chat path
     * reads notif.notificationId, while the String overload passes the id separately.
     */
    public void execute(Context context, String notificationId, String action, NotificationCommandModel notif) {
        mContext = context;
        notif.notificationId = notificationId;
        processCommand(notif);
    }

    @Override
    public void execute(Context context, String notificationId, String action, String command) {
        mContext = context;

        NotificationCommandModel notif;
        try {
            // A null result and any exception thrown while parsing both end the command with a log
            // line, so unparseable data never shows a notification.
            notif = CareServiceHelper.ensureGson().a(command, NotificationCommandModel.class);
            if (notif == null) {
                Bamboo.e(TAG, "Failed to parse command (gson returned null).");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Bamboo.e(TAG, "Failed to parse FCM notification command.");
            return;
        }

        processCommand(notificationId, notif);
    }

    /**
     * Runs entirely on the calling thread. A missing title falls back to the app name and a
     * missing message to "". Empty image URLs and an empty actionDone become null, so later checks
     * only need to test for null.
     */
    private void processCommand(String notificationId, NotificationCommandModel notif) {
        String title;
        if (TextUtils.isEmpty(notif.title)) {
            title = mContext.getString(R.string.app_name);
        } else {
            title = notif.title;
        }

        String text;
        if (TextUtils.isEmpty(notif.message)) {
            text = "";
        } else {
            text = notif.message;
        }

        String bigPicUrl = null;
        if (!TextUtils.isEmpty(notif.bigPicUrl)) {
            bigPicUrl = notif.bigPicUrl;
        }

        String largeIconUrl = null;
        if (!TextUtils.isEmpty(notif.largeIconUrl)) {
            largeIconUrl = notif.largeIconUrl;
        }

        String actionDone = null;
        if (!TextUtils.isEmpty(notif.actionDone)) {
            actionDone = notif.actionDone;
        }


        final Intent intent;
        // With no url, a tap opens MainActivity, and the CLEAR_TOP|SINGLE_TOP flags reuse an
        // existing instance. A url instead becomes an ACTION_VIEW intent.
        if (TextUtils.isEmpty(notif.url)) {
            intent = new Intent(mContext, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            Bamboo.d("url", notif.url);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notif.url));
            // Urls starting with "com.melvidor.care" are pinned to this app's package, so only
            // this app can resolve them.
            if (notif.url.startsWith("com.melvidor.care")) {
                intent.setPackage(CareApplication.getAppContext().getPackageName());
            }
        }
        // Both extras are always attached, actionDone possibly as null. Payload extras are added
        // afterwards and can overwrite these keys. Each value is cast to String, so a non-String
        // value throws ClassCastException.
        intent.putExtra(NOTIFICATION_ID, notificationId);
        intent.putExtra(ACTION_DONE, actionDone);

        if (!CommonUtil.isEmpty(notif.extras)) {
            for (String key : notif.extras.keySet()) {
                intent.putExtra(key, (String) notif.extras.get(key));
            }
        }

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The notification id doubles as the channel id. The same id is passed to
        // getNotificationManager below, so on Android O and later that channel exists before
        // notify runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, notificationId);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

        // Uses the raw title and message rather than the fallbacks above. This style is replaced
        // at builder.setStyle(bigPictureStyle) when a big picture URL is present.
        style.bigText(notif.message);
        style.setBigContentTitle(notif.title);

        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification with a matching
        // intent reuses this PendingIntent with its new extras. FLAG_ONE_SHOT lets it fire only
        // once.
        PendingIntent pendingIntent = TaskStackBuilder.create(mContext)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        try {

            builder.setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notification_24dp)
                    .setTicker(notif.message)
                    .setContentTitle((CharSequence) title)
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(CareApplication.getAppContext(), R.color.primary))
                    .setStyle(style);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            // Sound is on unless the user turned the "notification_sound" preference off; the
            // default is true.
            if(prefs.getBoolean("notification_sound", true)) {
                builder.setSound(defaultSound);
            }

            if (largeIconUrl != null) {
                // The icon is requested at 64dp converted to pixels, for both width and height,
                // through getThumborUri.
                int size = CommonUtil.convertDpToPixel(64, mContext);
                String thumborUri = CommonUtil.getThumborUri(largeIconUrl, size, size);
                builder.setLargeIcon(g_2
                        .b(CareApplication.getAppContext())
                        .a(thumborUri)
                        .j()
                        .c(-1, -1)
                        .get());
            }
        } catch (InterruptedException | ExecutionException e) {
            // An interruption or failed fetch leaves the builder without a large icon but keeps
            // every earlier setting, and the notification is still posted.
            e.printStackTrace();
        }

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // need a big pic url, or else use the standard notification
        if (bigPicUrl != null) {
            try {
                // The expanded-view icon uses the raw largeIconUrl, not the sized Thumbor URI used
                // for the collapsed view.
                if (largeIconUrl != null) {
                    bigPictureStyle.bigLargeIcon(g_2
                            .b(CareApplication.getAppContext())
                            .a(largeIconUrl)
                            .j()
                            .c(-1, -1)
                            .get());
                }
                Bitmap bitmap = g_2
                        .b(CareApplication.getAppContext())
                        .a(bigPicUrl)
                        .j()
                        .c(-1, -1)
                        .get();
                bigPictureStyle.bigPicture(bitmap);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
            // Set even when a fetch above failed, so the style still carries the fallback title
            // and the text.
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(text);

            builder.setStyle(bigPictureStyle);
        }

        builder.setSmallIcon(R.drawable.ic_notification_24dp);
        mNotificationManager = getNotificationManager(notificationId);
        // A notificationId of "CHAT_ID" posts under id 1; "abc" or null posts under id 0. Posting
        // again with the same id replaces the earlier notification.
        mNotificationManager.notify( getNotificationId(notificationId), builder.build());

        HashMap<String, Object> properties = new EventProperty.Builder()
                .id(notificationId)
                .title(title)
                .build();
        AnalyticsManager.trackNonInteractionEvent(Event.PUSH_NOTIFICATION_SHOWN, properties);

        // This event carries the raw notif.title, which may be null. The analytics event above
        // carries the fallback title. The ID attribute is added only when the id is non-empty.
        k customEvent = AnswersHelper.getCustomEvent("Push Notification");
        ((k) customEvent.a("Action", "shown"))
                .a("Notification title", notif.title);
        if (!TextUtils.isEmpty(notificationId)) {
            customEvent.a("Notification ID", notificationId);
        }
        a_2.c().a(customEvent);
    }

    /**
     * Chat path; it returns at once when the "chat_notification" preference (default true) is off.
     * The title is computed before this message is added to uniqueUsers. So the message that
     * introduces a second conversation still shows its own title, and later ones show the app
     * name.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void processCommand(final NotificationCommandModel notif) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (!prefs.getBoolean("chat_notification", true)) {
            return;
        }

        final String title = isMoreThanOneUniqueUser() ? mContext.getString(R.string.app_name) :
                notif.title;

        final String message;
        if (TextUtils.isEmpty(notif.message)) {
            message = "";
        } else {
            message = notif.message;
        }

        String bigPicUrl = null;
        if (!TextUtils.isEmpty(notif.bigPicUrl)) {
            bigPicUrl = notif.bigPicUrl;
        }

        String largeIconUrl = null;
        if (!TextUtils.isEmpty(notif.largeIconUrl)) {
            largeIconUrl = notif.largeIconUrl;
        }
        final String doneAction = TextUtils.isEmpty(notif.actionDone) ? null : notif.actionDone;

        // A final copy is needed so the inner builder function can read the large icon URL.
        final String finalLargeIconUrl = largeIconUrl;

        // The function passed to b builds the notification from the shared lists. The observer
        // passed to c posts it in onNext.
        q.a(notif)
                .b(new g<NotificationCommandModel, NotificationCompat.Builder>() {
                    @Override
                    public NotificationCompat.Builder apply(NotificationCommandModel notificationCommandModel) {
                        // Locked on the class because clearMessageNotifications and the inbox
                        // rebuild below touch the same static lists. Conversations A, A, B give
                        // uniqueUsers {A, B}, so isMoreThanOneUniqueUser becomes true.
                        synchronized (NotificationCommand.class) {
                            uniqueUsers.add((String) notificationCommandModel.extras.get("CONVERSATION_ID"));
                            messagesList.add(notificationCommandModel);
                        }
                        final Intent intent;
                        if (TextUtils.isEmpty(notificationCommandModel.url)) {
                            intent = new Intent(mContext, MainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        } else {
                            Bamboo.d("url", notificationCommandModel.url);
                            // In multi-chat mode the payload url is ignored and MainActivity is
                            // opened instead.
                            if (isMoreThanOneUniqueUser()) {
                                // Don't immediately open the chat screen, open Main Activity instead.
                                intent = new Intent(mContext, MainActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notificationCommandModel.url));
                                if (notificationCommandModel.url.startsWith("com.melvidor.care")) {
                                    intent.setPackage(CareApplication.getAppContext().getPackageName());
                                }
                            }
                        }

                        // The id comes from the model, where the model execute overload stored it.
                        // doneAction is captured from this message only.
                        intent.putExtra(NOTIFICATION_ID, notificationCommandModel.notificationId);
                        intent.putExtra(ACTION_DONE, doneAction);

                        if (!CommonUtil.isEmpty(notificationCommandModel.extras)) {
                            for (String key : notificationCommandModel.extras.keySet()) {
                                intent.putExtra(key, (String) notificationCommandModel.extras.get(key));
                            }
                        }

                        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        // A fixed channel id keeps every chat message on one channel, unlike the
                        // other path's per-id channels.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, BABY_GOGO_CHANNEL_ID);
                        PendingIntent pendingIntent = TaskStackBuilder.create(mContext)
                                .addNextIntentWithParentStack(intent)
                                .getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                        try {

                            builder.setWhen(System.currentTimeMillis())
                                    .setSmallIcon(R.drawable.ic_notification_24dp)
                                    .setTicker(message)
                                    .setContentTitle((CharSequence) title)
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                                    .setContentText(getSummaryText())
                                    .setColor(ContextCompat.getColor(CareApplication.getAppContext(), R.color.primary));

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                            if(prefs.getBoolean("notification_sound", true)) {
                                builder.setSound(defaultSound);
                            }

                            // A large icon is added only while at most one conversation has been
                            // seen, and is dropped once several are mixed.
                            if (!isMoreThanOneUniqueUser() && finalLargeIconUrl != null) {
                                int size = CommonUtil.convertDpToPixel(64, mContext);
                                String thumborUri = CommonUtil.getThumborUri(finalLargeIconUrl, size, size);
                                builder.setLargeIcon(g_2
                                        .b(CareApplication.getAppContext())
                                        .a(thumborUri)
                                        .j()
                                        .c(-1, -1)
                                        .get());
                            }
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }

                        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
                        synchronized (NotificationCommand.class) {
                        // The inbox is rebuilt from the whole list on every message. With 10
                        // messages, subList(3, 10) keeps the latest 7.
                        if (messagesList.size() > NOTIFICATIONBAR_MESSAGE_LIMIT) {
                            List<NotificationCommandModel> last7Messages =
                                    messagesList.subList(messagesList.size() - NOTIFICATIONBAR_MESSAGE_LIMIT, messagesList.size());
                            for (NotificationCommandModel message : last7Messages) {
                                // In multi-chat mode each line is prefixed with the first word of
                                // the sender's title: title "Anna Smith" with message "hi" becomes
                                // "Anna : hi".
                                inbox.addLine(isMoreThanOneUniqueUser() ?
                                        message.title.split(" ")[0] + " : " + getMessage(message.message) :
                                        getMessage(message.message));
                            }
                        } else {
                            for (NotificationCommandModel message : messagesList) {
                                inbox.addLine(isMoreThanOneUniqueUser() ?
                                        message.title.split(" ")[0] + " : " + getMessage(message.message) :
                                        getMessage(message.message));
                            }
                        }

                        inbox.setSummaryText(getSummaryText());
                        }
                        builder.setStyle(inbox);
                        return builder;
                    }
                })
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new io.b.h.b_2<NotificationCompat.Builder>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reported to the chain end here, and no notification is posted
                        // for them.
                        com.b.a.a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(NotificationCompat.Builder builder) {
                        NotificationManager mNotificationManager =
                                getNotificationManager(BABY_GOGO_CHANNEL_ID);

                        // "CHAT_ID" posts under id 1 and replaces the previous inbox. Any other id
                        // posts under 0, the same slot the other path uses.
                        mNotificationManager.notify(getNotificationId(notif.notificationId), builder.build());
                        HashMap<String, Object> properties = new EventProperty.Builder()
                                .id(notif.notificationId)
                                .title(title)
                                .build();
                        AnalyticsManager.trackNonInteractionEvent(Event.PUSH_NOTIFICATION_SHOWN, properties);

                        k customEvent = AnswersHelper.getCustomEvent("Push Notification");
                        ((k) customEvent.a("Action", "shown"))
                                .a("Notification title", notif.title);
                        if (!TextUtils.isEmpty(notif.notificationId)) {
                            customEvent.a("Notification ID", notif.notificationId);
                        }
                        a_2.c().a(customEvent);

                    }
                });
    }

    /**
     * On Android O and later, each call creates a channel whose id is the argument, whose display
     * name is BABY_GOGO_CHANNEL_ID and whose importance is high. Creating a channel that already
     * exists does not reset the settings the user changed. Below O nothing is created.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private NotificationManager getNotificationManager(final String channelId) {
        final NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(channelId, BABY_GOGO_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        return notificationManager;
    }

    /**
     * For example, 5 messages from 2 conversations give "5 new messages in 2 chats", and from one
     * conversation "5 new messages".
     */
    private String getSummaryText() {
        if (isMoreThanOneUniqueUser()) {
            return messagesList.size() + " new messages in " + uniqueUsers.size() + " chats";
        } else {
            return messagesList.size() + " new messages";
        }
    }

    /**
     * Fields are filled by name from the payload. Values in extras are cast to String wherever
     * they are read, and the chat path reads CONVERSATION_ID from it.
     */
    public static class NotificationCommandModel {
        public String  message;
        public String  title;
        public String  dialogText;
        public String  dialogYes;
        public String  dialogNo;
        public String  dialogTitle;
        public String  url;
        public String  bigPicUrl;
        public String  largeIconUrl;
        public String  actionDone;
        public String  notificationId;
        public HashMap<String, Object> extras;
    }

    /**
     * Only the exact string "CHAT_ID" gives 1. Any other value, including null, gives 0.
     */
    public static int getNotificationId(String notificationId) {
        if (CHAT_ID.equals(notificationId)) {
            return CHAT_NOTIFICATION_ID;
        }
        return POST_NOTIFICATION_ID;
    }

    /**
     * Strictly more than one: a single repeated conversation keeps single-chat mode.
     */
    private boolean isMoreThanOneUniqueUser() {
        return uniqueUsers.size() > 1;
    }

    /**
     * Clears both lists under the same class lock the builder uses, then cancels only id 1, so a
     * notification posted under id 0 stays. It uses the application context because it is static.
     */
    public static void clearMessageNotifications() {
        synchronized (NotificationCommand.class) {
            uniqueUsers.clear();
            messagesList.clear();
        }
        NotificationManager notificationManager = (NotificationManager) CareApplication.getAppContext().getSystemService
                (Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(CHAT_NOTIFICATION_ID);
    }

    /**
     * Resets chat state first, then cancelAll removes every notification this app posted, id 0
     * included.
     */
    public static void clearAllNotifications() {
        clearMessageNotifications();
        NotificationManager notificationManager = (NotificationManager) CareApplication.getAppContext().getSystemService
                (Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private String getMessage(String message) {
        // Only an exact, case-sensitive "Photo" is rewritten: CAMERA_EMOJI is URL-decoded, passed
        // through Html.fromHtml and joined with " Photo". Any other text is returned unchanged.
        if (message.equals(IMAGE_TYPE_MESSAGE)) {
            return Html.fromHtml(URLDecoder.decode(CAMERA_EMOJI)) + " " + IMAGE_TYPE_MESSAGE;
        } else {
            return message;
        }
    }

}
