// Adapter: obfuscated name of Paho's org.eclipse.paho.client.mqttv3.MqttMessage (served mqttv3 1.1.1).
package org.a.a.b.a;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class q extends MqttMessage {
    public q(byte[] payload) {
        super(payload);
    }

    /** setQos */
    public void b(int qos) {
        setQos(qos);
    }

    /** getPayload */
    public byte[] a() {
        return getPayload();
    }
}
