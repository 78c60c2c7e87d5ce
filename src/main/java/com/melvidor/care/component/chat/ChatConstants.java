/*
 * Shared chat settings: the block and unblock topic prefixes that PacketManager joins with a user
 * id, QoS level, buffer and in-flight limits, keep-alive and retry timings.
 */
package com.melvidor.care.component.chat;

public class ChatConstants {
	public static final String BLOCK_TOPIC = "block/";
	public static final String UNBLOCK_TOPIC = "unblock/";
	public static final int QOS_SUBSCRIBE = 1;
	public static final int MAX_IN_FLIGHT_MESSAGES = 200;
	public static final int MQTT_BUFFER_SIZE = 1000;
	public static final int KEEP_ALIVE = 300;
	public static final int INITIAL_DELAY = 5000;
	public static final int MAX_DELAY = 120000;
	public static final int MAX_RETRY_COUNT = 5;
}
