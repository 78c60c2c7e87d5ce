// Adapter: obfuscated name of Paho's org.eclipse.paho.client.mqttv3.IMqttDeliveryToken (served mqttv3 1.1.1).
package org.a.a.b.a;

public interface e extends g {
}
