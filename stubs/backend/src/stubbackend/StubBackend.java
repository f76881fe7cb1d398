// Part of the stub backend (a stand-in for the app's real server): entry points, the HTTPS server on 8443
// with its request plumbing, and the placeholder media it serves under /media/ (PNG squares, WAV tones).
package stubbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubBackend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static boolean running;

    /** Starts HTTPS, MQTT and XMPP once per JVM; does nothing when port 8443 is already taken. */
    public static synchronized void start() {
        if (running) {
            return;
        }
        try {
            HttpsServer https;
            try {
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8443), 50);
            } catch (BindException e) {
                System.out.println("Stub backend: port 8443 is taken, the backend listening there serves");
                return;
            }
            System.setProperty("java.awt.headless", "true");
            File keys = new File(System.getProperty("stub.keys", "target/test-keys"));
            Api.load(new File(System.getProperty("stub.data", "stubs/backend/data.json")));
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(keys, "server.p12"))) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StubBackend::handle);
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend-http");
                t.setDaemon(true);
                return t;
            }));
            Messaging.start(new File(keys, "xmpp.jks"));
            https.start();
            running = true;
        } catch (Exception e) {
            throw new IllegalStateException("Stub backend failed to start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        if (!running) {
            System.exit(1);
        }
        System.out.println("Stub backend listening: HTTPS https://localhost:8443, MQTT tcp://localhost:1883, XMPP "
                + Messaging.DOMAIN + ":5222");
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange x) {
        int status = 200;
        byte[] out;
        String path = x.getRequestURI().getPath();
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "application/json;charset=UTF-8";
        try {
            Object r = path.startsWith("/media/") ? media(path) : Api.handle(x, new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            out = r == null ? new byte[0] : r instanceof byte[] ? (byte[]) r : GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
        } catch (Api.Fail f) {
            status = f.status;
            out = error(f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = error(String.valueOf(e));
        }
        try {
            if (status != 200) {
                type = "application/json;charset=UTF-8";
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            x.getResponseBody().write(out);
        } catch (Exception e) {
            // the client went away
        } finally {
            x.close();
        }
    }

    private static byte[] error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** A solid square in a colour and a size taken from the path, or a second of a tone. */
    private static byte[] media(String path) throws Exception {
        int hash = path.hashCode();
        if (path.endsWith(".png")) {
            int side = 100 + (hash & 0x7F);
            BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), hash & 0xFFFFFF | 0x404040);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return png.toByteArray();
        }
        if (path.endsWith(".wav")) {
            int n = 8000, hz = 330 + (hash & 0xFF);
            ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes()).putInt(n);
            for (int i = 0; i < n; i++) {
                b.put((byte) (128 + 90 * Math.sin(2 * Math.PI * hz * i / 8000)));
            }
            return b.array();
        }
        throw new Api.Fail(404, "No such media");
    }
}
