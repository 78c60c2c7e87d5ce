// Adapter: obfuscated name of Paho's org.eclipse.paho.android.service.MqttAndroidClient (served android.service 1.1.1).
// The a(..) members hand on to the real client, turning its tokens, messages and listeners into the obfuscated
// types. They do not throw the checked MqttException, which the callers do not catch: a failure is reported to the
// action listener (at once, or when one is set on the returned token).
package org.a.a.a.a;

import android.content.Context;

import org.a.a.b.a.b_2;
import org.a.a.b.a.c_2;
import org.a.a.b.a.e;
import org.a.a.b.a.g;
import org.a.a.b.a.l;
import org.a.a.b.a.n;
import org.a.a.b.a.q;
import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class d_2 extends MqttAndroidClient {
    public d_2(Context context, String serverURI, String clientId) {
        super(context, serverURI, clientId);
    }

    public void a(b_2 options) {
        setBufferOpts(options);
    }

    public void a(final l callback) {
        setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                callback.connectComplete(reconnect, serverURI);
            }

            @Override
            public void connectionLost(Throwable cause) {
                callback.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // The copy carries only the payload, the QoS and the retained flag, so its message
                // id and duplicate flag keep MqttMessage's defaults, unlike the message Paho
                // delivered.
                q copy = new q(message.getPayload());
                copy.setQos(message.getQos());
                copy.setRetained(message.isRetained());
                callback.messageArrived(topic, copy);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                callback.deliveryComplete(new Token(token));
            }
        });
    }

    public boolean a() {
        return isConnected();
    }

    public g a(n options) {
        try {
            return new Token(connect(options));
        } catch (MqttException ex) {
            return new FailedToken(ex);
        }
    }

    public g a(Object userContext, c_2 listener) {
        try {
            return new Token(disconnect(userContext, listener(listener)));
        } catch (MqttException ex) {
            FailedToken token = new FailedToken(ex);
            token.a(listener);
            return token;
        }
    }

    public g a(String topic, int qos) {
        try {
            return new Token(subscribe(topic, qos));
        } catch (MqttException ex) {
            return new FailedToken(ex);
        }
    }

    public e a(String topic, q message, Object userContext, c_2 listener) {
        try {
            return new Token(publish(topic, message, userContext, listener(listener)));
        } catch (MqttException ex) {
            FailedToken token = new FailedToken(ex);
            token.a(listener);
            return token;
        }
    }

    /**
     * A null listener is wrapped as well, so onSuccess or onFailure would then be called on null,
     * whereas Paho's client itself accepts a null listener and skips the call.
     */
    private static IMqttActionListener listener(final c_2 listener) {
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                listener.onSuccess(new Token(token));
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                listener.onFailure(new Token(token), exception);
            }
        };
    }

    /** A real token under the obfuscated names. */
    private static final class Token implements e {
        private final IMqttToken token;

        Token(IMqttToken token) {
            this.token = token;
        }

        @Override
        public void a(c_2 listener) {
            token.setActionCallback(listener(listener));
        }

        @Override
        public Object c() {
            return token.getUserContext();
        }

        @Override
        public int d() {
            return token.getMessageId();
        }
    }

    /** The token of a request the client refused: a listener set on it hears the failure at once. */
    private static final class FailedToken implements e {
        private final MqttException exception;

        FailedToken(MqttException exception) {
            this.exception = exception;
        }

        @Override
        public void a(c_2 listener) {
            listener.onFailure(this, exception);
        }

        @Override
        public Object c() {
            // Gives null even when disconnect or publish was handed a user context, whereas a real
            // Paho token returns the context it was given.
            return null;
        }

        @Override
        public int d() {
            return 0;
        }
    }
}
