// Adapter: obfuscated name of Paho's org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions (served mqttv3 1.1.1).
package org.a.a.b.a;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;

public class b_2 extends DisconnectedBufferOptions {
    public void a(boolean bufferEnabled) {
        setBufferEnabled(bufferEnabled);
    }

    public void a(int bufferSize) {
        setBufferSize(bufferSize);
    }

    public void b(boolean persistBuffer) {
        setPersistBuffer(persistBuffer);
    }

    public void c(boolean deleteOldestMessages) {
        setDeleteOldestMessages(deleteOldestMessages);
    }
}
