package com.melvidor.care;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.view.impl.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.CareServer;
import server.ChatBroker;

/**
 * Starts the stand-in server and chat broker once per Robolectric sandbox, before the app reads its addresses
 * (util/Globals), and hands the SMS the server sends to the app as the phone would.
 */
public final class Backend {
    private static CareServer server;
    private static ChatBroker broker;

    private Backend() {
    }

    public static synchronized CareServer server() {
        if (server == null) {
            try {
                server = new CareServer().start(Integer.getInteger("care.server.port", 0));
                broker = new ChatBroker(server).start(Integer.getInteger("care.broker.port", 0));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("care.server.url", server.url());
            System.setProperty("care.mqtt.port", String.valueOf(broker.port()));
        }
        return server;
    }

    /**
     * Logs a user in through the app's own login screen, the OTP arriving by SMS, as a test that needs a user does;
     * returns the user's id. With onboarded, the server marks the user onboarded first, so the app routes home.
     */
    public static String login(String name, String mobile, boolean onboarded) {
        server();
        freshInstall();
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            ((android.widget.TextView) activity.findViewById(R.id.name)).setText(name);
            ((android.widget.TextView) activity.findViewById(R.id.phone)).setText(mobile);
            ((android.widget.TextView) activity.findViewById(R.id.email)).setText(mobile + "@example.com");
            activity.findViewById(R.id.submit).performClick();
            waitFor(() -> activity.findViewById(R.id.otp) != null);
            deliverSms(activity, lastSms(mobile));
            waitFor(() -> CareServiceHelper.isUserLoggedIn() && CareServiceHelper.getUser() != null);
        }
        // The screen the login opened is not the test's to see.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String id = CareServiceHelper.getUser().remote_id;
        if (onboarded) {
            com.google.gson.JsonObject user = new com.google.gson.JsonObject();
            user.addProperty("id", id);
            user.addProperty("isOnboarded", true);
            user.addProperty("isParent", true);
            server().update("users", user);
            com.melvidor.care.db.model.User stored = CareServiceHelper.getUser();
            stored.isOnboarded = true;
            stored.isParent = true;
            CareServiceHelper.setUser(stored);
        }
        return id;
    }

    /**
     * Starts a test as after a fresh install: each test has empty preferences, but the login the app caches in
     * statics (CareServiceHelper) outlives a test in the shared sandbox, so it is dropped; so is the installation
     * (db/model/Installation), whose id with a login would make the next test's app start chat.
     */
    public static void freshInstall() {
        try {
            for (String name : new String[]{"sUser", "sUserAccessToken"}) {
                java.lang.reflect.Field f = CareServiceHelper.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
            // A click's re-enable task that a test ended before running would leave every bound click ignored.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            java.lang.reflect.Field installation =
                    com.melvidor.care.db.model.Installation.class.getDeclaredField("sCurrentInstallation");
            installation.setAccessible(true);
            installation.set(null, null);
            // FileProvider caches each authority's roots, made from the first test's files directories.
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // The database the former test's app opened stays open in the stand-in's static state.
            com.raizlabs.android.dbflow.config.FlowManager.destroy();
            com.raizlabs.android.dbflow.config.FlowManager.init(org.robolectric.RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the AsyncTasks the app has started have run: they run one after another, so a task queued now runs
     * after them. State they write that Robolectric keeps unsynchronised (ContentResolver's sync settings) is read
     * after this, not polled while they run.
     */
    public static void afterAsyncTasks() {
        java.util.concurrent.FutureTask<Void> last = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(last);
        try {
            last.get(15, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** As waitFor, with the main looper's clock running on: layout, menus and animations wait for frames. */
    public static void waitForFrames(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The text of the Snackbar a screen shows, or null. */
    public static String snackbar(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView text = activity.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Whether a view or one of its children is a TextView showing this text. */
    public static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether a view is shown, has a size and is at least partly inside the window after layout. */
    public static boolean onScreen(android.view.View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Registers a user straight on the server, as another phone would; returns {access token, user id}. */
    public static String[] register(String name, String mobile) {
        try {
            post("users/sendOTP", "name=" + java.net.URLEncoder.encode(name, "UTF-8") + "&mobile=" + mobile
                    + "&email=" + mobile + "%40example.com&lat=0&lng=0&viaCall=false");
            String otp = lastSms(mobile).body.substring(0, 6);
            com.google.gson.JsonObject token = new com.google.gson.JsonParser()
                    .parse(post("users/verifyOTP", "mobile=" + mobile + "&token=" + otp)).getAsJsonObject();
            return new String[]{token.get("id").getAsString(), token.get("userId").getAsString()};
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String post(String path, String form) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server().url() + "/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Readies the chat for the logged-in user as the home screen does: the push registration it starts gives this
     * installation its id (the MQTT client id), and the Paho service answers the app's bind. The chat client and
     * installation an earlier test left in the app's statics are dropped first.
     */
    public static void connectChat() {
        try {
            for (Class<?> c : new Class<?>[]{com.melvidor.care.component.chat.MqttManager.class,
                    com.melvidor.care.db.model.Installation.class}) {
                java.lang.reflect.Field f = c.getDeclaredField(c == com.melvidor.care.db.model.Installation.class
                        ? "sCurrentInstallation" : "sMqttManager");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.google.firebase.iid.FirebaseInstanceId.a().setToken("chat-token");
        Robolectric.buildIntentService(com.melvidor.care.push.PushRegistrationIntentService.class,
                new Intent(app, com.melvidor.care.push.PushRegistrationIntentService.class)).create().handleIntent();
        waitFor(() -> com.melvidor.care.db.model.Installation.getCurrentInstallation().getId() != null);
        org.eclipse.paho.android.service.MqttService service =
                Robolectric.buildService(org.eclipse.paho.android.service.MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, org.eclipse.paho.android.service.MqttService.class),
                service.onBind(new Intent()));
    }

    /** A plain MQTT client logged in as another user (register's result); each payload on its topics goes to inbox. */
    public static org.eclipse.paho.client.mqttv3.MqttClient chatPeer(String[] user, List<String> inbox) {
        try {
            org.eclipse.paho.client.mqttv3.MqttClient client = new org.eclipse.paho.client.mqttv3.MqttClient(
                    "tcp://127.0.0.1:" + broker.port(), "peer-" + user[1],
                    new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
            org.eclipse.paho.client.mqttv3.MqttConnectOptions options = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
            options.setUserName(user[1]);
            options.setPassword(user[0].toCharArray());
            client.connect(options);
            client.subscribe(user[1] + "/+", 1, (topic, message) -> inbox.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
            return client;
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            RuntimeException last = null;
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                last = notYet; // a view or row the screen has not made yet
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting", last);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last SMS the server sent to a number. */
    public static CareServer.Sms lastSms(String mobile) {
        List<CareServer.Sms> outbox = server().outbox();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equals(mobile)) return outbox.get(i);
        }
        throw new AssertionError("no SMS to " + mobile);
    }

    /** Broadcasts an SMS as the phone's radio would: one GSM SMS-DELIVER PDU in the "pdus" extra. */
    public static void deliverSms(Context context, CareServer.Sms sms) {
        deliverSms(context, sms.from, sms.body);
    }

    /** Broadcasts an SMS from any sender id. */
    public static void deliverSms(Context context, String from, String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{deliverPdu(from, body)});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] deliverPdu(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER
        byte[] address = pack(sender);
        pdu.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        pdu.write(0xD0); // alphanumeric address
        pdu.write(address, 0, address.length);
        pdu.write(0x00); // protocol id
        pdu.write(0x00); // GSM 7-bit default alphabet
        pdu.write(new byte[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}, 0, 7); // time stamp
        byte[] text = pack(body);
        pdu.write(body.length());
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    /** GSM 7-bit packing; letters, digits, space and common punctuation have their ASCII codes there. */
    private static byte[] pack(String s) {
        byte[] septets = s.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[(septets.length * 7 + 7) / 8];
        for (int i = 0; i < septets.length; i++) {
            int bit = i * 7;
            int v = septets[i] & 0x7F;
            out[bit / 8] |= (byte) (v << (bit % 8));
            if (bit % 8 > 1 && bit / 8 + 1 < out.length) out[bit / 8 + 1] |= (byte) (v >> (8 - bit % 8));
        }
        return out;
    }
}
