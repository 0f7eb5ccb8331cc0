/*
 * Stand-in for the app's backend: the HTTP server on localhost that serves Backend.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * App 后端的替身：JDK 自带的 HttpServer，只监听 localhost，状态全在内存里（data.json 为初始数据）。
 */
public final class StubServer {

    /** 一次应答 */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer http;
    private volatile Backend backend;
    /** 下一次请求它时答以 200 空应答的路径 */
    private volatile String emptyOnce;
    /** failNext 给的路径，答过一次即清 */
    private volatile String failOnce;

    private StubServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
    }

    /** 在 localhost:port 上启动（port 为 0 时由系统挑一个，见 getPort）。 */
    public static StubServer start(int port) {
        try {
            Map<String, Object> seed = readSeed();
            HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            StubServer server = new StubServer(http, new Backend(seed, http.getAddress().getPort()));
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readSeed() throws IOException {
        String path = System.getProperty("stub.data", "stubs/server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        Map<String, Object> seed = (Map<String, Object>) Json.parse(text);
        // 种子里照片、视频 key 的文件内容：data.json 旁的 seed.jpg、seed.mp4
        for (String name : new String[]{"seed.jpg", "seed.mp4"}) {
            seed.put(name, Files.readAllBytes(Paths.get(path).resolveSibling(name)));
        }
        return seed;
    }

    /** 丢弃全部状态，回到 data.json 的初始数据（测试之间用） */
    public void reset() {
        try {
            backend = new Backend(readSeed(), getPort());
            emptyOnce = null;
            failOnce = null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 让下一次请求 path 的应答失败（HTTP 500） */
    public void failNext(String path) {
        failOnce = path;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer server = start(port);
        System.out.println("stub server listening on http://localhost:" + server.getPort());
    }

    // 给进程内测试读取已保存的内容

    /** 意见反馈：content, staffId, time */
    public List<Map<String, String>> getFeedbacks() {
        return backend.copyOf(backend.feedbacks);
    }

    /** 设备信息：请求的全部参数（fromBy, mobile, phoneRemark, info …） */
    public List<Map<String, String>> getDeviceInfos() {
        return backend.copyOf(backend.deviceInfos);
    }

    /** 崩溃日志：请求的全部参数（errmsg, fromBy, phoneRemark …） */
    public List<Map<String, String>> getCrashLogs() {
        return backend.copyOf(backend.crashLogs);
    }

    /** 上传到 /qiniu/upload 的文件，没有时为 null */
    public byte[] getFile(String key) {
        synchronized (backend) {
            return backend.files.get(key);
        }
    }

    /** 下一次请求 path 时答以 200 空应答 */
    public void answerEmptyOnce(String path) {
        emptyOnce = path;
    }

    /** QI_NIU 接口当前发出的上传 token */
    public String getUploadToken() {
        return backend.uploadToken;
    }

    /** 再收下 n 个文件后当前上传凭证过期：之后用它上传答 401，QI_NIU 接口发新的 */
    public void expireUploadTokenAfter(int n) {
        synchronized (backend) {
            backend.uploadsBeforeExpiry = n;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method) && (type == null || type.startsWith("application/x-www-form-urlencoded"))
                    && !path.equals("/qiniu/upload")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Reply reply;
            if (path.equals(failOnce)) {
                failOnce = null;
                reply = new Reply(500, "application/json;charset=utf-8",
                        Json.write(Backend.err("500", "服务器繁忙")).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (backend) {
                    reply = backend.handle(method, path, params, ex.getRequestHeaders().getFirst("token"), body);
                }
            }
            if (path.equals(emptyOnce)) {
                emptyOnce = null;
                reply = new Reply(200, reply.type, new byte[0]);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] b = Json.write(Backend.err("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(500, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }
}
