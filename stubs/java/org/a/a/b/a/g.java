// Adapter: obfuscated name of Paho's org.eclipse.paho.client.mqttv3.IMqttToken (served mqttv3 1.1.1): the members
// the app calls; MqttAndroidClient's adapter (org.a.a.a.a.d_2) gives real tokens under this name.
package org.a.a.b.a;

public interface g {
    /** setActionCallback */
    void a(c_2 listener);

    /** getUserContext (inferred: the kept no-arg member before getMessageId) */
    Object c();

    /** getMessageId */
    int d();
}
