// Adapter: obfuscated name of Paho's org.eclipse.paho.client.mqttv3.MqttException (served mqttv3 1.1.1).
package org.a.a.b.a;

import org.eclipse.paho.client.mqttv3.MqttException;

public class p extends MqttException {
    public p(int reasonCode) {
        super(reasonCode);
    }
}
