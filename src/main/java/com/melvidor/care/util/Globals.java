package com.melvidor.care.util;

/**
 * Server and broker addresses and the default feed page size. The addresses point at this
 * machine; the Java system properties care.server.url, care.mqtt.protocol, care.mqtt.host and
 * care.mqtt.port replace them, so tests and the start command can point them at the stand-ins.
 */
public class Globals {

    public static final String BASE_SERVER_URL =
            System.getProperty("care.server.url", "http://127.0.0.1:8089");

    public static final String MQTT_BROKER_PROTOCOL = System.getProperty("care.mqtt.protocol", "tcp://");
    public static final String MQTT_BROKER_HOST = System.getProperty("care.mqtt.host", "127.0.0.1");
    public static final int MQTT_BROKER_PORT = Integer.getInteger("care.mqtt.port", 1883);

    /**
     * Page size of the feeds when no Config has been stored.
     */
    public static final int LIMIT = 20;
}
