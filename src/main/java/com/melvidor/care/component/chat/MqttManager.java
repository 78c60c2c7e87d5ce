/*
 * Keeps one chat connection to an MQTT broker for the current installation and moves packets
 * between it and PacketManager. getInstance builds the manager once an installation id exists.
 * Construction connects, creates the PacketManager and listens on ErrorEventBus for network
 * changes, so connect runs again when the network returns. Outgoing packets go through sendPacket
 * as UTF-8 JSON; the client callbacks move ConvMessage status forward and hand incoming payloads
 * to PacketManager. closeAsync disconnects, releases the PacketManager and clears the singleton so
 * the next getInstance starts afresh.
 */
package com.melvidor.care.component.chat;

import android.text.TextUtils;

import com.melvidor.care.CareApplication;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Installation;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.chat.CarePacket;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.ConvMessageStatus;
import com.melvidor.care.event.NetworkChangedEvent;
import com.melvidor.care.util.ErrorEventBus;
import com.melvidor.care.util.Globals;
import com.melvidor.care.util.toolbox.Bamboo;
import com.b.a.a_2;
import com.b.a.c.i;

import io.b.e.f;
import io.b.r;
import io.b.s;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.a.a.a.a.d_2;
import org.a.a.b.a.b_2;
import org.a.a.b.a.c_2;
import org.a.a.b.a.e;
import org.a.a.b.a.g;
import org.a.a.b.a.l;
import org.a.a.b.a.n;
import org.a.a.b.a.p;
import org.a.a.b.a.q;

@SuppressWarnings("UnusedParameters")
public class MqttManager implements l {

    private static final String TAG = "MqttManager";

    /**
     * Process-wide instance; closeAsync sets it back to null, and networkChanged compares against
     * it so a detached manager stops reconnecting.
     */
    private static MqttManager sMqttManager;

    private final String BROKER_URI = Globals.MQTT_BROKER_PROTOCOL + Globals.MQTT_BROKER_HOST + ":" + Globals.MQTT_BROKER_PORT;

    /**
     * Keep-alive last put into the connect options: Config.mqttKeepAlive when a Config exists,
     * otherwise ChatConstants.KEEP_ALIVE (300).
     */
    private int keepAlive;

    private d_2 mMqttAndroidClient;
    private PacketManager mPacketManager;
    private String mClientId;
    /**
     * Set in connectComplete and read by connectionLost to report how long the connection lasted;
     * null until the first connect completes.
     */
    private Date lastConnectAt;

    /**
     * Lazily builds the singleton only when the installation has an id; before that it returns
     * null, so callers such as PacketManager.getInstance get nothing to call on.
     */
    public static MqttManager getInstance() {
        if(sMqttManager == null && Installation.getCurrentInstallation().getId() != null) {
            sMqttManager = new MqttManager();
        }

        return sMqttManager;
    }

    /**
     * The client id is the installation id, which getInstance has already checked is non-null.
     */
    private MqttManager() {
        mClientId = Installation.getCurrentInstallation().getId();

        connect();

        getPacketManager();

        // Subscribes to the error bus and reacts only to NetworkChangedEvent; other posted objects
        // are ignored here.
        ErrorEventBus.getInstance()
                .register(MqttManager.this)
                .a(ErrorEventBus.getInstance()
                        .toObserveable()
                        .c(new f<Object>() {
                            @Override
                            public void accept(Object o) {
                                if (o instanceof NetworkChangedEvent) {
                                    networkChanged((NetworkChangedEvent) o);
                                }
                            }
                        }
                ));
    }


    /**
     * Builds the client on first use or after disconnect cleared it, then starts a connection
     * unless the check below stops it. The client is created and given this manager as its
     * callback even when no credentials exist, so a later call only has to retry the connect step.
     */
    public void connect() {

        if (mMqttAndroidClient == null) {
            String mqttUrl;
            // Get MQTT URL
            Config config = Config.getConfig();
            // A non-empty chatBrokerUrl from Config overrides the built-in BROKER_URI; a missing
            // Config or empty URL falls back to it.
            if (config == null || TextUtils.isEmpty(config.chatBrokerUrl)) {
                mqttUrl = BROKER_URI;
            } else {
                mqttUrl = config.chatBrokerUrl;
            }
            Bamboo.d(TAG, "mqttUrl - " + mqttUrl);
            a_2.a("CHAT_BROKER_URL", mqttUrl);

            mMqttAndroidClient = new d_2(CareApplication.getAppContext(), mqttUrl, mClientId);

            mMqttAndroidClient.a(MqttManager.this);
        }

        // When mMqttAndroidClient.a() is true no new connect is started, so repeated network
        // events do not stack connection attempts.
        if(mMqttAndroidClient.a()) return;

        n mqttConnectOptions = getMqttConnectOptions();

        // Null options mean there is no auth token or no signed-in user with a remote_id, so
        // nothing is attempted until a later connect call.
        if(mqttConnectOptions == null) return;

            mMqttAndroidClient.a(mqttConnectOptions).a(new c_2() {
                @Override
                public void onSuccess(g token) {
                    // The client takes its buffer options only once it is connected to the service.
                    mMqttAndroidClient.a(getDisconnectedBufferOptions());
                    // Subscribes under the user name carried in the options; see subscribeToTopic
                    // for the topic pattern.
                    subscribeToTopic(mqttConnectOptions.getUserName());
                }

                @Override
                public void onFailure(g token, Throwable throwable) {
                    i.e().a(throwable);
                }
            });
    }

    /**
     * Disconnects if there is a live client and always reports through listener, either from the
     * disconnect callback or directly with a null token.
     */
    private void disconnect(final c_2 listener) {
        if (mMqttAndroidClient != null && mMqttAndroidClient.a()) {
            // Boxed so that the 5 is passed as the user context, not as a quiesce timeout
            mMqttAndroidClient.a(Integer.valueOf(5), new c_2() {
                @Override
                public void onSuccess(g token) {
                    // The caller is told first; the fields are cleared afterwards, so connect and
                    // getPacketManager build fresh objects next time.
                    listener.onSuccess(token);

                    // Clearing the client and releasing the PacketManager on failure as well as on
                    // success leaves no half-closed client for connect to reuse.
                    mMqttAndroidClient = null;
                    mPacketManager.release();
                    mPacketManager = null;
                }

                @Override
                public void onFailure(g token, Throwable throwable) {
                    listener.onFailure(token, throwable);

                    mMqttAndroidClient = null;
                    mPacketManager.release();
                    mPacketManager = null;
                }
            });
        } else {
            // No client or none reporting a.() true: treated as already disconnected, and the null
            // token is passed on.
            listener.onSuccess(null);
        }
    }

    private void handleMqttException(p e) {
        i.e().a(e);
    }

    /**
     * Uses the MQTT single-level wildcard, so id "u7" subscribes to "u7/+", which matches "u7/m",
     * the topic peers publish to in PacketManager.
     */
    private void subscribeToTopic(String id) {
        final String topic = id + "/+";

        mMqttAndroidClient.a(topic, ChatConstants.QOS_SUBSCRIBE).a(new c_2() {
            @Override
            public void onSuccess(g token) {
                Bamboo.d(TAG, "Subscribe success topic: "+ topic);
            }

            @Override
            public void onFailure(g token, Throwable throwable) {
                Bamboo.d(TAG, "Error subscribing to topic: "+ topic, throwable);
                i.e().a(throwable);
            }
        });
    }

    /**
     * Serialises the packet to JSON, encodes it as UTF-8 and publishes it with the given QoS. A
     * ConvMessage is moved to SENT_UNCONFIRMED and saved right after the publish is handed over;
     * deliveryComplete later raises it to SENT_CONFIRMED.
     */
    int sendPacket(final String topic, final CarePacket packet, int mqttQos) {
        String message = packet.toJson();
        try {
            byte[] bytes = message.getBytes("UTF-8");
            q mqttMessage = new q(bytes);
            mqttMessage.b(mqttQos);
            // The packet rides along with the publish so deliveryComplete can find which
            // ConvMessage to mark.
            e deliveryToken = mMqttAndroidClient.a(topic, mqttMessage, packet, new c_2() {
                @Override
                public void onSuccess(g asyncActionToken) {
                }

                @Override
                public void onFailure(g asyncActionToken, Throwable exception) {
                    Bamboo.d(TAG, "Error publishing: " + "msgId " + (asyncActionToken != null ? asyncActionToken.d() : "") + " " + exception);
                }
            });

            if (packet instanceof ConvMessage) {
                getPacketManager().updateAndNotifyMsgStatusChanged((ConvMessage) packet, ConvMessageStatus.SENT_UNCONFIRMED);
                Bamboo.d(TAG + " Message Sent id ", deliveryToken.d() + " " + message);
            }
            // The caller receives deliveryToken.d(), the same value logged as the message id.
            return deliveryToken.d();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (NullPointerException ex) {
            i.e().a(ex);
        }
        // Reached only when UTF-8 encoding fails or a NullPointerException was caught above; -1
        // tells the caller nothing was published.
        return -1;
    }

    /**
     * Packets that are not ConvMessage (status, typing, presence) carry no stored state, so their
     * completion is ignored.
     */
    @Override
    public void deliveryComplete(e iMqttDeliveryToken) {
        // The broker has the publish; sendPacket gave the packet as its user context.
        if (iMqttDeliveryToken.c() instanceof ConvMessage) {
            getPacketManager().updateAndNotifyMsgStatusChanged((ConvMessage) iMqttDeliveryToken.c(), ConvMessageStatus.SENT_CONFIRMED);
        }
    }

    //Handling Incoming messages
    @Override
    public void messageArrived(String topic, q message) throws Exception {
        // Incoming payloads are decoded as UTF-8 to match sendPacket, parsed into the matching
        // CarePacket subtype and handed to the current PacketManager.
        String messagePayload = new String(message.a(), "UTF-8");
        Bamboo.d(TAG + " Message Arrived", messagePayload);
        CarePacket carePacket = CarePacket.fromJson(messagePayload);
        getPacketManager().processIncomingPacket(carePacket);

    }

    /**
     * Options applied after each successful connect; the buffer limit passed is
     * ChatConstants.MQTT_BUFFER_SIZE (1000).
     */
    private b_2 getDisconnectedBufferOptions() {
        b_2 disconnectedBufferOptions = new b_2();
        disconnectedBufferOptions.a(true);
        disconnectedBufferOptions.a(ChatConstants.MQTT_BUFFER_SIZE);
        disconnectedBufferOptions.b(true);
        disconnectedBufferOptions.c(false);
        return disconnectedBufferOptions;
    }

    /**
     * Builds connect options or returns null when credentials are missing. An
     * IllegalAccessException from getAuthToken is printed and leaves the token null, which also
     * ends in null.
     */
    private n getMqttConnectOptions() {
        n mqttConnectOptions = new n();

        String token = null;

        try {
            token = CareServiceHelper.getAuthToken();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // If no credentials are available, don't create the connection
        if(TextUtils.isEmpty(token) || User.getCurrentUser() == null || TextUtils.isEmpty(User.getCurrentUser().remote_id)) {
            return null;
        }

        // The user's remote_id and the auth token are the first two settings; MqttManager.connect
        // later reads the user name back to choose the subscribe topic.
        mqttConnectOptions.a(User.getCurrentUser().remote_id);
        mqttConnectOptions.a(token.toCharArray());
        mqttConnectOptions.b(true);
        mqttConnectOptions.a(false);
        // In-flight limit of ChatConstants.MAX_IN_FLIGHT_MESSAGES (200).
        mqttConnectOptions.b(ChatConstants.MAX_IN_FLIGHT_MESSAGES);

        // Read again on every connect, so a changed Config keep-alive takes effect at the next
        // connection.
        final Config config = Config.getConfig();
        if (config == null) {
            keepAlive = ChatConstants.KEEP_ALIVE;
        } else {
            keepAlive = config.mqttKeepAlive;
        }

        mqttConnectOptions.a(keepAlive);

        return mqttConnectOptions;
    }

    /**
     * The flag says whether this was a reconnect; only the time is kept, for connectionLost.
     */
    @Override
    public void connectComplete(boolean b, String s) {
        Bamboo.d(TAG, "connectComplete- " + " reconnect: " + b);
        // Set the date when mqtt has connected
        lastConnectAt = new Date();
    }

    /**
     * Reports the loss and, when a connect time exists, the connection's lifetime in whole
     * seconds.
     */
    @Override
    public void connectionLost(Throwable throwable) {
        Bamboo.d(TAG, "connectionLost- " + throwable);

        Date lostAt = new Date();
        if(lastConnectAt != null) {
            // Integer division truncates: connected 330999 ms earlier gives 330.
            long duration = (lostAt.getTime() - lastConnectAt.getTime()) / 1000;
            i.e().a("Connection lost after (sec)", duration);
        }
        i.e().a("ConnectionLost", "" + throwable);
        i.e().a(throwable);
    }

    /**
     * Creates a PacketManager on demand, so one exists again after disconnect released and cleared
     * the old one.
     */
    public PacketManager getPacketManager() {
        if (mPacketManager == null) {
            mPacketManager = new PacketManager();
        }

        return mPacketManager;
    }

    /**
     * The identity check keeps a manager that closeAsync has already detached from reconnecting on
     * its own.
     */
    public void networkChanged(NetworkChangedEvent event) {
        if (event.isNetworkAvailable() && sMqttManager == this) {
            connect();
        }
    }

    /**
     * Cold observable: nothing happens until subscribed. Disconnect success or failure, or no
     * manager at all, each end with one emitted object and completion, with sMqttManager cleared
     * on both disconnect paths.
     */
    public static io.b.q<Object> closeAsync() {
        return io.b.q.a(new s<Object>() {
            @Override
            public void subscribe(final r<Object> observableEmitter) {
                if (getInstance() != null) {
                    getInstance().disconnect(new c_2() {
                        @Override
                        public void onSuccess(g asyncActionToken) {
                            // Cleared before emitting, so a subscriber that calls getInstance on
                            // the emission gets a new manager rather than the closed one.
                            sMqttManager = null;
                            observableEmitter.a(new Object());
                            observableEmitter.a();
                        }

                        @Override
                        public void onFailure(g asyncActionToken, Throwable exception) {
                            observableEmitter.a(exception);
                            sMqttManager = null;
                            observableEmitter.a(new Object());
                            observableEmitter.a();
                        }
                    });
                } else {
                    // No manager existed, so the stream just signals done.
                    observableEmitter.a(new Object());
                    observableEmitter.a();
                }
            }
        });
    }
}
