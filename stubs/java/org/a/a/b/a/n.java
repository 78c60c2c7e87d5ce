// Adapter: obfuscated name of Paho's org.eclipse.paho.client.mqttv3.MqttConnectOptions (served mqttv3 1.1.1).
package org.a.a.b.a;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class n extends MqttConnectOptions {
    public void a(String userName) {
        setUserName(userName);
    }

    public void a(char[] password) {
        setPassword(password);
    }

    public void b(boolean automaticReconnect) {
        setAutomaticReconnect(automaticReconnect);
    }

    public void a(boolean cleanSession) {
        setCleanSession(cleanSession);
    }

    public void b(int maxInflight) {
        setMaxInflight(maxInflight);
    }

    public void a(int keepAliveInterval) {
        setKeepAliveInterval(keepAliveInterval);
    }
}
