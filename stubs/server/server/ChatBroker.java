/*
 * Stand-in for the app's chat broker: Moquette, in-process on loopback. A client logs in with its user id and the
 * access token the stand-in server issued; it reads only its own topics (<userId>/...) and group topics; every
 * message packet that passes is handed to the server, which keeps the conversations for
 * conversations/getConversationsWithUsers.
 */
package server;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

public class ChatBroker {

    private final CareServer server;
    private Server broker;
    private int port;

    public ChatBroker(CareServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public ChatBroker start(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
        }
        this.port = port;
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        broker = new Server();
        AbstractInterceptHandler recorder = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "care-recorder";
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                try {
                    server.onChatPacket(msg.getTopicName(), msg.getPayload().toString(StandardCharsets.UTF_8));
                } finally {
                    super.onPublish(msg);
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                // nothing to clean up
            }
        };
        IAuthorizatorPolicy policy = new IAuthorizatorPolicy() {
            @Override
            public boolean canWrite(Topic topic, String user, String client) {
                return true;
            }

            @Override
            public boolean canRead(Topic topic, String user, String client) {
                String t = topic.toString();
                return t.startsWith(user + "/") || t.endsWith("/g");
            }
        };
        broker.startServer(new MemoryConfig(p), Collections.singletonList(recorder), null,
                (clientId, user, password) -> user != null && password != null
                        && user.equals(server.userForToken(new String(password, StandardCharsets.UTF_8))),
                policy);
        return this;
    }

    public int port() {
        return port;
    }

    public void stop() {
        if (broker != null) {
            broker.stopServer();
            broker = null;
        }
    }
}
