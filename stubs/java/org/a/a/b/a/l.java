// Adapter: obfuscated name of Paho's org.eclipse.paho.client.mqttv3.MqttCallbackExtended (served mqttv3 1.1.1), typed
// with the obfuscated message q and token e.
package org.a.a.b.a;

public interface l {
    void connectComplete(boolean reconnect, String serverURI);

    void connectionLost(Throwable cause);

    void messageArrived(String topic, q message) throws Exception;

    void deliveryComplete(e token);
}
