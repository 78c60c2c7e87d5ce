// Adapter: obfuscated name of Paho's org.eclipse.paho.client.mqttv3.IMqttActionListener (served mqttv3 1.1.1), typed
// with the obfuscated token g.
package org.a.a.b.a;

public interface c_2 {
    void onSuccess(g token);

    void onFailure(g token, Throwable exception);
}
