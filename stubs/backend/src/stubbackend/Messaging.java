// Part of the stub backend (a stand-in for the app's real server): the embedded MQTT broker (Moquette, port 1883)
// that pushes invitations to the users' topics, and the embedded XMPP server (Vysper, port 5222, TLS) for the chats.
package stubbackend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonObject;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.protocol.QueuedStanzaProcessor;
import org.apache.vysper.xmpp.protocol.StanzaProcessor;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.XMPPServer;

final class Messaging {
    static final String DOMAIN = "xmpp.partyapp.example";
    private static Server broker;
    private static XMPPServer xmpp;
    private static AccountManagement accounts;

    static void start(File xmppKeys) throws Exception {
        Logger root = Logger.getRootLogger();
        if (!root.getAllAppenders().hasMoreElements()) {
            BasicConfigurator.configure();
        }
        root.setLevel(Level.WARN);
        Logger.getLogger("org.apache.vysper").setLevel(Level.OFF); // logs errors for presences of closed sessions

        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "1883");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("websocket_port", "disabled");
        broker = new Server();
        broker.startServer(new MemoryConfig(p));

        MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
        xmpp = new XMPPServer(DOMAIN);
        xmpp.setStorageProviderRegistry(storage);
        TCPEndpoint endpoint = new TCPEndpoint();
        endpoint.setPort(5222);
        xmpp.addEndpoint(endpoint);
        xmpp.setTLSCertificateInfo(xmppKeys, "changeit");
        xmpp.start();
        // MINA 2.0.2's SslFilter under Vysper leaves the stream header sent right after a TLS 1.3 handshake
        // unread until more data comes (Smack times out): the XMPP engines speak TLS 1.2.
        DefaultServerRuntimeContext context = (DefaultServerRuntimeContext) xmpp.getServerRuntimeContext();
        SSLContext tls = context.getSslContext();
        context.setTlsContextFactory(() -> new SSLContext(new SSLContextSpi() {
            protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random) {
            }

            protected SSLSocketFactory engineGetSocketFactory() {
                return tls.getSocketFactory();
            }

            protected SSLServerSocketFactory engineGetServerSocketFactory() {
                return tls.getServerSocketFactory();
            }

            protected SSLEngine engineCreateSSLEngine() {
                return tls12(tls.createSSLEngine());
            }

            protected SSLEngine engineCreateSSLEngine(String host, int port) {
                return tls12(tls.createSSLEngine(host, port));
            }

            protected SSLSessionContext engineGetServerSessionContext() {
                return tls.getServerSessionContext();
            }

            protected SSLSessionContext engineGetClientSessionContext() {
                return tls.getClientSessionContext();
            }
        }, tls.getProvider(), "TLSv1.2") {
        });
        // Vysper 0.7 handles stanzas on a pool of 10 threads with no order per session, so a <proceed/> can be
        // written before the stream header's "prolog written" flag is set and carry a second <?xml?> (Smack then
        // fails). One thread keeps every session's stanzas in order.
        StanzaProcessor processor = context.getStanzaProcessor();
        Field executor = QueuedStanzaProcessor.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(processor)).shutdown();
        executor.set(processor, Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-backend-xmpp");
            t.setDaemon(true);
            return t;
        }));
    }

    private static SSLEngine tls12(SSLEngine engine) {
        engine.setEnabledProtocols(new String[] {"TLSv1.2"});
        return engine;
    }

    static String topic(String user) {
        return "pba/users/" + user;
    }

    /** Publishes an MqttMessageDto {type, body: {inviteId, title}} on the user's topic, qos 1. */
    static void publish(String user, String type, String inviteId, String title) {
        JsonObject body = new JsonObject(), m = new JsonObject();
        body.addProperty("inviteId", inviteId);
        body.addProperty("title", title);
        m.addProperty("type", type);
        m.add("body", body);
        byte[] payload = StubBackend.GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic(user)).qos(MqttQoS.AT_LEAST_ONCE)
                .retained(false).payload(Unpooled.wrappedBuffer(payload)).build(), "stub-backend");
    }

    static void addAccount(String node, String password) throws Exception {
        accounts.addUser(new EntityImpl(node, DOMAIN, null), password);
    }

    /** Whether the account has a session on the XMPP server now. */
    static boolean online(String node) {
        return !xmpp.getServerRuntimeContext().getResourceRegistry().getSessions(new EntityImpl(node, DOMAIN, null)).isEmpty();
    }
}
