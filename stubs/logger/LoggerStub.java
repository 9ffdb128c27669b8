/*
 * Stand-in for the data logger ("PNLogger") that the app commissions over Wi-Fi and TCP, written
 * for this project's tests and runs from the app's own frame code (logger104/command/*,
 * BaseCommandService.parseCommon, AutoStationService.handleData). It is not the real device.
 *
 *   java stubs/logger/LoggerStub.java PORT
 *
 * listens on 127.0.0.1:PORT (0 = any free port) and prints every frame it gets and sends. A test
 * uses it as a class: new LoggerStub(0).start(), port(), then frames()/awaitFrame(ti, ms) and the
 * device's values, stop().
 *
 * Frames (IEC-104-like, both ways): 68 L | sendSN(2) recvSN(2) | TI | VSQ | COT(2, little-endian)
 * | common address(2, little-endian) | IOA(3) | payload, with L = 13 + payload length. The device
 * answers each query (COT 0x90) and setting (COT 0x92) with the reply the app parses: the cause
 * plus one (0x91, 0x93), except the maximum device count (0x90 00) and the list of devices, which
 * comes in pages (0x94 01 first, 0x94 00 further, one page per query) and ends with 0x95 00. The
 * initialisation status (COT 0x06) is answered with 0x07 00, the point table import (COT 0x8C)
 * with 0x8C 00 "importing" (2) and then "done" (4). A setting's values are kept and given back by
 * the next query. A test frame (U, 68 04 43 00 00 00) is confirmed with 68 04 83 00 00 00.
 */
package stublogger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoggerStub {

    /** One frame as received from the app. */
    public static final class Frame {
        public final byte[] raw;
        public final int ti;
        public final int cot;
        public final int commonAddr;
        public final int ioa;
        public final byte[] payload;

        Frame(byte[] raw) {
            this.raw = raw;
            if (raw.length >= 15) {
                ti = raw[6] & 0xFF;
                cot = (raw[8] & 0xFF) | ((raw[9] & 0xFF) << 8);
                commonAddr = (raw[10] & 0xFF) | ((raw[11] & 0xFF) << 8);
                ioa = ((raw[12] & 0xFF) << 16) | ((raw[13] & 0xFF) << 8) | (raw[14] & 0xFF);
                payload = Arrays.copyOfRange(raw, 15, raw.length);
            } else {
                ti = -1;
                cot = -1;
                commonAddr = -1;
                ioa = -1;
                payload = new byte[0];
            }
        }

        /** The payload as ASCII, zero bytes and spaces at the ends removed. */
        public String text() {
            return new String(payload, StandardCharsets.US_ASCII).replace("\0", "").trim();
        }

        @Override
        public String toString() {
            return hex(raw);
        }
    }

    private final int requestedPort;
    private final PrintStream log;
    private ServerSocket server;
    private final List<Socket> clients = new ArrayList<>();
    private final List<Frame> frames = new ArrayList<>();

    // The device's values.
    private int commonAddr = 1;
    private int maxConnectNum = 40;
    private String name = "PNLogger";
    private String esn = "102030405060";
    private String model = "PNLogger-A";
    private String type = "37";
    private byte[] ip = {(byte) 192, (byte) 168, 1, 10};
    private byte mode = 1;
    private byte[] version = {0x03, 0x02, 0x01};
    private byte[] rollbackVersion = {0x02, 0x02, 0x01};
    private String phone = "13800000000";
    private String srvHost = "";
    private int srvPort;
    private byte[] moreAisle = new byte[34];
    private int initStatus = 1;
    private final List<byte[]> devices = new ArrayList<>();
    private final Map<Integer, Integer> endians = new HashMap<>();
    private final Map<Integer, Integer> baudRates = new HashMap<>();
    private int page;
    private boolean settingDevices;

    public LoggerStub(int port) {
        this(port, null);
    }

    /**
     * @param log where frames are printed, or null for none
     */
    public LoggerStub(int port, PrintStream log) {
        this.requestedPort = port;
        this.log = log;
    }

    public synchronized LoggerStub start() throws IOException {
        server = new ServerSocket(requestedPort, 5, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "LoggerStub-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public synchronized void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : clients) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    /** Every frame received so far, oldest first. */
    public synchronized List<Frame> frames() {
        return new ArrayList<>(frames);
    }

    /** The last frame received with this type id, or null. */
    public synchronized Frame lastFrame(int ti) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (frames.get(i).ti == ti) {
                return frames.get(i);
            }
        }
        return null;
    }

    /** Waits up to timeoutMs for a frame with this type id and cause; null when none came. */
    public Frame awaitFrame(int ti, int cot, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            synchronized (this) {
                for (int i = frames.size() - 1; i >= 0; i--) {
                    Frame f = frames.get(i);
                    if (f.ti == ti && (f.cot & 0xFF) == cot) {
                        return f;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                wait(left);
            }
        }
    }

    /** Whether a client is connected now. */
    public synchronized boolean connected() {
        for (Socket socket : clients) {
            if (!socket.isClosed()) {
                return true;
            }
        }
        return false;
    }

    // ---- the device's values, for tests to set up and check ----

    public synchronized void setIdentity(String name, String esn, String model, String type) {
        this.name = name;
        this.esn = esn;
        this.model = model;
        this.type = type;
    }

    public synchronized void setMaxConnectNum(int maxConnectNum) {
        this.maxConnectNum = maxConnectNum;
    }

    public synchronized void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    public synchronized void setServer(String host, int port) {
        this.srvHost = host;
        this.srvPort = port;
    }

    public synchronized void setVersions(byte[] version, byte[] rollbackVersion) {
        this.version = version;
        this.rollbackVersion = rollbackVersion;
    }

    /** Adds a device below the logger: Modbus address, ESN, sign point id, port, protocol. */
    public synchronized void addDevice(int addr, String devEsn, int signPoint, int port, int protocol) {
        byte[] d = new byte[25];
        d[0] = (byte) addr;
        byte[] e = devEsn.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(e, 0, d, 1, Math.min(20, e.length));
        d[21] = (byte) signPoint;
        d[22] = (byte) (signPoint >> 8);
        d[23] = (byte) port;
        d[24] = (byte) protocol;
        devices.add(d);
    }

    public synchronized String name() {
        return name;
    }

    public synchronized String esn() {
        return esn;
    }

    public synchronized String model() {
        return model;
    }

    public synchronized String type() {
        return type;
    }

    public synchronized int commonAddr() {
        return commonAddr;
    }

    public synchronized String ip() {
        return (ip[0] & 0xFF) + "." + (ip[1] & 0xFF) + "." + (ip[2] & 0xFF) + "." + (ip[3] & 0xFF);
    }

    public synchronized int mode() {
        return mode;
    }

    public synchronized String phone() {
        return phone;
    }

    public synchronized String srvHost() {
        return srvHost;
    }

    public synchronized int srvPort() {
        return srvPort;
    }

    public synchronized byte[] version() {
        return version.clone();
    }

    public synchronized byte[] moreAisle() {
        return moreAisle.clone();
    }

    /** The ESNs of the devices below the logger, in order. */
    public synchronized List<String> deviceEsns() {
        List<String> esns = new ArrayList<>();
        for (byte[] d : devices) {
            esns.add(new String(d, 1, 20, StandardCharsets.US_ASCII).replace("\0", "").trim());
        }
        return esns;
    }

    /** The 25 bytes of each device below the logger, in order. */
    public synchronized List<byte[]> devices() {
        return new ArrayList<>(devices);
    }

    public synchronized Integer endian(int addr) {
        return endians.get(addr);
    }

    public synchronized Integer baudRate(int addr) {
        return baudRates.get(addr);
    }

    public synchronized void setEndian(int addr, int endian) {
        endians.put(addr, endian);
    }

    public synchronized void setBaudRate(int addr, int baudRate) {
        baudRates.put(addr, baudRate);
    }

    // ---- connection ----

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                synchronized (this) {
                    clients.add(socket);
                }
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "LoggerStub-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int b = in.read();
                if (b < 0) {
                    break;
                }
                if (b != 0x68) {
                    continue;
                }
                int length = in.readUnsignedByte();
                byte[] raw = new byte[length + 2];
                raw[0] = 0x68;
                raw[1] = (byte) length;
                in.readFully(raw, 2, length);
                Frame frame = new Frame(raw);
                print("<- ", raw);
                List<byte[]> replies;
                synchronized (this) {
                    frames.add(frame);
                    notifyAll();
                    replies = answer(frame);
                }
                for (byte[] reply : replies) {
                    if (reply == null) {
                        // a pause between two replies, so the app sees them one by one
                        Thread.sleep(300);
                        continue;
                    }
                    out.write(reply);
                    out.flush();
                    print("-> ", reply);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the app closed the connection
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void print(String dir, byte[] bytes) {
        if (log != null) {
            log.println(dir + hex(bytes));
        }
    }

    // ---- the device ----

    private List<byte[]> answer(Frame f) {
        if (f.ti < 0) {
            // U frame; TESTFR act (0x43) is confirmed
            if (f.raw.length >= 3 && (f.raw[2] & 0xFF) == 0x43) {
                return Collections.singletonList(new byte[]{0x68, 0x04, (byte) 0x83, 0x00, 0x00, 0x00});
            }
            return Collections.emptyList();
        }
        int cause = f.cot & 0xFF;
        boolean query = cause == 0x90;
        boolean set = cause == 0x92;
        byte[] p = f.payload;
        if (!(f.ti == 0xC4 && set)) {
            settingDevices = false;
        }
        switch (f.ti) {
            case 0xB8: // common address
                if (set) {
                    commonAddr = (p[0] & 0xFF) | ((p[1] & 0xFF) << 8);
                }
                return reply(f, set, new byte[]{(byte) commonAddr, (byte) (commonAddr >> 8)});
            case 0xD8: // maximum number of devices below the logger
                return one(frame(f.ti, 0x90, 0x00, f.ioa, new byte[]{(byte) maxConnectNum}));
            case 0xD3:
                if (set) {
                    name = text(p);
                }
                return reply(f, set, field(name, 20));
            case 0xD0:
                if (set) {
                    esn = text(p);
                }
                return reply(f, set, field(esn, 20));
            case 0xD2:
                if (set) {
                    model = text(p);
                }
                return reply(f, set, field(model, 20));
            case 0xD1:
                if (set) {
                    type = text(p);
                }
                return reply(f, set, field(type, 20));
            case 0xC0: // the logger's identity
                if (set) {
                    return reply(f, true, p);
                }
                return reply(f, false, concat(field(name, 20), field(esn, 20), field(model, 20), field(type, 20),
                        ip, new byte[]{mode}, version));
            case 0xC1: // plant (auto build)
            case 0xC2: // main station (auto build)
                return reply(f, set, p);
            case 0xC4:
                return set ? setDevices(f) : devicePage(f);
            case 0xBD: // initialisation status
                return one(frame(f.ti, 0x07, 0x00, f.ioa, new byte[]{(byte) initStatus}));
            case 0xC5: // import the point table
                List<byte[]> states = new ArrayList<>();
                states.add(frame(f.ti, 0x8C, 0x00, f.ioa, new byte[]{2}));
                states.add(null);
                states.add(frame(f.ti, 0x8C, 0x00, f.ioa, new byte[]{4}));
                return states;
            case 0xBC:
                if (set) {
                    phone = text(p);
                }
                return reply(f, set, field(phone, 11));
            case 0xB9:
                return reply(f, false, concat(version, rollbackVersion));
            case 0xBA: // roll the firmware back
                version = Arrays.copyOf(p, 3);
                return reply(f, true, version);
            case 0xC6:
                if (set) {
                    mode = p[0];
                }
                return reply(f, set, new byte[]{mode});
            case 0xB5:
                if (set) {
                    ip = Arrays.copyOf(p, 4);
                }
                return reply(f, set, ip);
            case 0xC8: // platform server
                if (set) {
                    srvHost = new String(p, 0, 30, StandardCharsets.US_ASCII).replace("\0", "").trim();
                    srvPort = (p[30] & 0xFF) | ((p[31] & 0xFF) << 8);
                }
                return reply(f, set, concat(field(srvHost, 30), new byte[]{(byte) srvPort, (byte) (srvPort >> 8)}));
            case 0xCE: // multi-channel forwarding
                if (set) {
                    moreAisle = Arrays.copyOf(p, 34);
                }
                return reply(f, set, moreAisle);
            case 0xB6: { // byte order of a device
                int addr = p[0] & 0xFF;
                if (set) {
                    endians.put(addr, p[1] & 0xFF);
                }
                Integer endian = endians.get(addr);
                return reply(f, set, new byte[]{p[0], (byte) (endian == null ? 0 : endian)});
            }
            case 0xB7: { // baud rate of a device
                int addr = p[0] & 0xFF;
                if (set) {
                    baudRates.put(addr, (p[1] & 0xFF) | ((p[2] & 0xFF) << 8) | ((p[3] & 0xFF) << 16));
                }
                Integer rate = baudRates.get(addr);
                int r = rate == null ? 9600 : rate;
                return reply(f, set, new byte[]{p[0], (byte) r, (byte) (r >> 8), (byte) (r >> 16)});
            }
            default:
                return Collections.emptyList();
        }
    }

    /** A setting's devices replace the list; a setting sent in several frames adds up. */
    private List<byte[]> setDevices(Frame f) {
        if (!settingDevices) {
            devices.clear();
            settingDevices = true;
        }
        for (int i = 0; i + 25 <= f.payload.length; i += 25) {
            devices.add(Arrays.copyOfRange(f.payload, i, i + 25));
        }
        return one(frame(f.ti, 0x93, 0x00, f.ioa, f.payload));
    }

    /** One page of up to 5 devices per query, then the end of the list. */
    private List<byte[]> devicePage(Frame f) {
        int from = page * 5;
        if (from >= devices.size()) {
            page = 0;
            return one(frame(f.ti, 0x95, 0x00, f.ioa, new byte[]{1}));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = from; i < Math.min(from + 5, devices.size()); i++) {
            body.write(devices.get(i), 0, 25);
        }
        int cot1 = page == 0 ? 0x01 : 0x00;
        page++;
        return one(frame(f.ti, 0x94, cot1, f.ioa, body.toByteArray()));
    }

    private List<byte[]> reply(Frame f, boolean set, byte[] payload) {
        return one(frame(f.ti, set ? 0x93 : 0x91, 0x00, f.ioa, payload));
    }

    private static List<byte[]> one(byte[] frame) {
        List<byte[]> list = new ArrayList<>();
        list.add(frame);
        return list;
    }

    private byte[] frame(int ti, int cot0, int cot1, int ioa, byte[] payload) {
        byte[] f = new byte[15 + payload.length];
        f[0] = 0x68;
        f[1] = (byte) (13 + payload.length);
        f[6] = (byte) ti;
        f[7] = 0x01;
        f[8] = (byte) cot0;
        f[9] = (byte) cot1;
        f[10] = (byte) commonAddr;
        f[11] = (byte) (commonAddr >> 8);
        f[12] = (byte) (ioa >> 16);
        f[13] = (byte) (ioa >> 8);
        f[14] = (byte) ioa;
        System.arraycopy(payload, 0, f, 15, payload.length);
        return f;
    }

    private static String text(byte[] p) {
        return new String(p, StandardCharsets.UTF_8).replace("\0", "").trim();
    }

    private static byte[] field(String s, int size) {
        byte[] b = new byte[size];
        byte[] src = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, b, 0, Math.min(size, src.length));
        return b;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2434;
        LoggerStub stub = new LoggerStub(port, System.out).start();
        System.out.println("LoggerStub listening on 127.0.0.1:" + stub.port());
        Thread.currentThread().join();
    }
}
