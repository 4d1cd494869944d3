// Stand-in for the app's backend: the ASP.NET ASMX web service Service1.asmx (methods called by HTTP POST of form
// fields, answered as <string xmlns="http://tempuri.org/">result</string>) and the APK download page APPPushDown.aspx.
// It keeps users, waybills, scans, batches, orders and GPS reports in memory; base data and settings come from
// basedata.json beside this file (path relative to the project root, or the system property stub.data).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.common.HybridBinarizer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    static final String[] FLAGS = {"Stations", "PayMode", "ProblemType", "TransType", "Delivers", "Customer",
            "SignType", "SignPayType", "Dec", "ExpressType", "currency"};

    /** Form fields, keys trimmed and case-insensitive, absent keys read as "". */
    static class Params extends TreeMap<String, String> {
        Params() { super(String.CASE_INSENSITIVE_ORDER); }
        String v(String k) { String s = get(k); return s == null ? "" : s; }
    }

    static class User { String pass, jgId; boolean verified; }

    static class Bill { String no, userId, created; Params f; }

    static class Scan {
        int id; String type, no, userId, time, station = "", deliverId = "", signer = "", payType = "",
                problemType = "", memo = "", batch = "", plate = "", customerNo = "", piece = "";
    }

    public static class GpsReport {
        public final String userId, time; public final double x, y;
        GpsReport(String userId, double x, double y, String time) { this.userId = userId; this.x = x; this.y = y; this.time = time; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final String base;
    private final byte[] dataBytes;
    private final JsonObject data;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Bill> bills = new LinkedHashMap<>();
    private final List<Scan> scans = new ArrayList<>();
    private final List<Map<String, String>> batches = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<GpsReport> gps = new ArrayList<>();
    private int seq;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        dataBytes = Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/stub/server/basedata.json")));
        data = JsonParser.parseString(new String(dataBytes, StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : list("orders")) orders.add(gson.fromJson(e, LinkedHashMap.class));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public synchronized List<GpsReport> getGpsReports() { return new ArrayList<>(gps); }

    /** Changes one setting of basedata.json (e.g. appPushVersion) while running. */
    public synchronized void setSetting(String key, String value) { data.addProperty(key, value); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8002);
        System.out.println(s.base + "/Service1.asmx");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/Service1.asmx/")) {
                Params p = new Params();
                String q = ex.getRequestURI().getRawQuery();
                String body = new String(readAll(ex), StandardCharsets.UTF_8);
                for (String form : new String[]{q == null ? "" : q, body})
                    for (String kv : form.split("&")) {
                        if (kv.isEmpty()) continue;
                        int i = kv.indexOf('=');
                        p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                                i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    }
                String method = path.substring(15);
                String r;
                synchronized (this) { r = call(method, p); }
                if (r == null) send(ex, 500, "text/plain; charset=utf-8",
                        "System.InvalidOperationException: Request format is unrecognized for URL unexpectedly ending in '/" + method + "'.");
                else send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                        + r.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>");
            } else if (path.equals("/APPPushDown.aspx")) {
                // The body is the bytes of basedata.json sent under the APK content type. A
                // download therefore completes, but it does not give an installable package as the
                // real page does.
                send(ex, 200, "application/vnd.android.package-archive", dataBytes);
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/page/")) {
                String title = path.substring(6);
                for (JsonElement e : list("banners"))
                    if ((base + path).equals(str(e, "url"))) title = str(e, "Title");
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>" + title + "</h3></body></html>");
            } else send(ex, 404, "text/plain", "Not Found");
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", "System.Exception: " + e);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    /** A banner picture drawn from its name: stripes in a colour taken from the name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = new Color(path.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 640; x += 40) {
            g.setColor(x / 40 % 2 == 0 ? c : c.brighter());
            g.fillRect(x, 0, 40, 240);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- base data ----

    private JsonArray list(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject item(String flag, String value) {
        for (JsonElement e : list(flag)) if (str(e, "ItemValue").equals(value)) return e.getAsJsonObject();
        return null;
    }

    private String name(String flag, String value) {
        JsonObject o = item(flag, value);
        return o == null ? value : str(o, "ItemName");
    }

    private String setting(String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The destination (Dec ItemValue) whose name or a key word appears in the address, the longest match. */
    private String desOf(String addr) {
        String best = "";
        int len = 0;
        for (JsonElement e : list("Dec")) {
            List<String> words = new ArrayList<>(Collections.singletonList(str(e, "ItemName")));
            JsonElement keys = e.getAsJsonObject().get("Keys");
            if (keys != null) for (JsonElement k : keys.getAsJsonArray()) words.add(k.getAsString());
            for (String w : words)
                if (!w.isEmpty() && addr.toLowerCase().contains(w.toLowerCase()) && w.length() > len) {
                    best = str(e, "ItemValue");
                    len = w.length();
                }
        }
        return best;
    }

    private String destOf(Bill b) {
        for (String k : new String[]{"kz2", "Mdd"}) if (item("Dec", b.f.v(k)) != null) return b.f.v(k);
        return desOf(b.f.v("AcptAddr"));
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static boolean badImage(String b64) {
        try {
            Base64.getDecoder().decode(b64.replaceAll("\\s", ""));
            return false;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    private static Map<String, Object> login(boolean ok, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stus", ok ? "y" : "n");
        m.put("StatusMessage", msg);
        return m;
    }

    private static Map<String, Object> dotNet(boolean ok, Object list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", ok);
        m.put("DotNet", list);
        return m;
    }

    /** The answer of one method, or null for a method this service does not have. */
    private String call(String m, Params p) {
        Object r = method(m, p);
        return r == null ? null : r instanceof String ? (String) r : gson.toJson(r);
    }

    private Object method(String m, Params p) {
        switch (m) {
            case "getBasicData": {
                if (!java.util.Arrays.asList(FLAGS).contains(p.v("flag"))) return "n,未知的基础数据类型";
                List<Map<String, String>> out = new ArrayList<>();
                for (JsonElement e : list(p.v("flag"))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("ItemName", str(e, "ItemName"));
                    row.put("ItemValue", str(e, "ItemValue"));
                    out.add(row);
                }
                return out;
            }
            case "AppVersionNo": return setting("appVersion");
            case "AppPushVersionNo": return setting("appPushVersion");
            case "GetCustNamebyNo": {
                JsonElement e = data.getAsJsonObject("custNames").get(p.v("CustNo").toLowerCase());
                return e == null ? "" : e.getAsString();
            }
            case "GetNewMessage": {
                JsonArray a = list("messages");
                return a.size() == 0 ? "" : a.get(a.size() - 1).getAsString();
            }
            case "GetBanner": {
                List<Map<String, String>> out = new ArrayList<>();
                for (JsonElement e : list("banners"))
                    if (p.v("Type").isEmpty() || p.v("Type").equals(str(e, "Type"))) {
                        Map<String, String> b = new LinkedHashMap<>();
                        b.put("ImageUrl", str(e, "ImageUrl"));
                        b.put("url", str(e, "url"));
                        out.add(b);
                    }
                return Collections.singletonMap("imagelist", out);
            }
            case "GetExpandFields": {
                JsonElement e = data.getAsJsonObject("expandFields").get(p.v("CustomerNo").toLowerCase());
                List<Map<String, String>> out = new ArrayList<>();
                if (e != null) {
                    Map<String, String> f = new LinkedHashMap<>();
                    for (int i = 1; i <= 4; i++) f.put("ExpandFields" + i, str(e, "ExpandFields" + i));
                    out.add(f);
                }
                return out;
            }
            case "GetCarNo": return dotNet(true, list("plates"));

            // ---- accounts ----
            case "PushRegister": {
                String tel = p.v("Tel").trim();
                if (tel.isEmpty() || p.v("Pass").isEmpty()) return login(false, "账号和密码不能为空");
                if (users.containsKey(tel)) return login(false, "该账号已注册");
                User u = new User();
                u.pass = p.v("Pass");
                users.put(tel, u);
                return login(true, "注册成功");
            }
            case "PushLogin": {
                User u = users.get(p.v("Tel").trim());
                if (u == null) return login(false, "账号不存在");
                if (!u.pass.equals(p.v("Pass"))) return login(false, "密码错误");
                u.jgId = p.v("JgId");
                return login(true, "登录成功");
            }
            case "PushVerifyPass": {
                String tel = p.v("Tel").trim();
                User u = users.get(tel);
                if (u == null) return login(false, "账号不存在");
                List<String> own = new ArrayList<>();
                for (Bill b : bills.values()) if (isCustomers(b, tel)) own.add(b.no);
                for (String k : new String[]{"Bill1", "Bill2", "Bill3"}) {
                    String d = p.v(k).trim();
                    String hit = null;
                    for (String no : own) if (d.length() == 4 && no.endsWith(d)) hit = no;
                    if (hit == null) return login(false, "运单验证失败");
                    own.remove(hit);
                }
                u.verified = true;
                return login(true, "验证成功");
            }
            case "PushFindPass": {
                User u = users.get(p.v("Tel").trim());
                if (u == null) return login(false, "账号不存在");
                if (!u.verified) return login(false, "请先验证运单");
                if (p.v("Pass").isEmpty()) return login(false, "密码不能为空");
                u.pass = p.v("Pass");
                u.verified = false;
                return login(true, "密码已重置");
            }
            case "PushUpdatePass": {
                User u = users.get(p.v("Tel").trim());
                if (u == null) return login(false, "账号不存在");
                if (!u.pass.equals(p.v("OldPass"))) return login(false, "原密码错误");
                if (p.v("NewPass").isEmpty()) return login(false, "新密码不能为空");
                u.pass = p.v("NewPass");
                return login(true, "修改成功");
            }

            // ---- waybills ----
            case "NewTransBillNow2": {
                String no = (p.v("TransNo").isEmpty() ? p.v("OrderNo") : p.v("TransNo")).trim();
                if (no.isEmpty()) return "n 运单号不能为空";
                if (bills.containsKey(no)) return "n 运单号已存在";
                String[][] refs = {{"PayMode", "PayMode", "付款方式不存在"}, {"TransType", "TransType", "运输方式不存在"},
                        {"Custno", "Customer", "客户不存在"}, {"MoneyType", "currency", "币种不存在"}};
                for (String[] k : refs) if (!p.v(k[0]).isEmpty() && item(k[1], p.v(k[0])) == null) return "n " + k[2];
                for (String k : new String[]{"Wgt", "Count", "RecfMoney", "TransPrice", "AdvancePrice", "Volume"})
                    if (!p.v(k).trim().isEmpty() && !isNumber(p.v(k).trim())) return "n 数字格式错误";
                if (badImage(p.v("imgBytesIn"))) return "n 图片格式错误";
                Bill b = new Bill();
                b.no = no;
                b.userId = p.v("userId");
                b.created = now();
                b.f = p;
                p.remove("imgBytesIn");
                bills.put(no, b);
                return "y";
            }
            case "GetDes": return desOf(p.v("AcptAddr"));
            case "GetTransPrice": {
                String w = p.v("wgt").trim();
                if (!isNumber(w)) return "n,重量格式错误";
                JsonElement rule = null;
                for (JsonElement e : list("prices"))
                    if (str(e, "Des").equals(p.v("des")) && (str(e, "Custno").equals(p.v("custno")) || str(e, "Custno").isEmpty() && rule == null))
                        rule = e;
                if (rule == null) return "n,该目的地没有价格";
                JsonObject o = rule.getAsJsonObject();
                double extra = Math.max(0, Math.ceil(Double.parseDouble(w) - o.get("FirstWgt").getAsDouble()));
                BigDecimal price = o.get("FirstPrice").getAsBigDecimal().add(o.get("AddPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(extra)));
                return price.stripTrailingZeros().toPlainString();
            }
            case "WaybillOCRAnalysis": return ocr(p.v("imgBytesIn"));

            // ---- scans ----
            case "ArriveScan": { Scan s = scan("Arrive", p.v("userId"), p.v("transno")); s.station = p.v("station"); return one(s); }
            case "SendScan": { Scan s = scan("Send", p.v("userId"), p.v("transno")); s.station = p.v("station"); return one(s); }
            case "DeliverScan": { Scan s = scan("Deliver", p.v("userId"), p.v("transno")); s.deliverId = p.v("DeliverId"); return one(s); }
            case "ProblemScan": {
                Scan s = scan("Problem", p.v("userId"), p.v("TransNo"));
                s.problemType = p.v("ProblemType");
                s.memo = p.v("ProblemMemo");
                return badImage(p.v("imgBytesIn")) ? "n,图片格式错误" : one(s);
            }
            case "NewSignScan": {
                Scan s = scan("Sign", p.v("userId"), p.v("TransNo"));
                s.signer = p.v("Signer").trim();
                s.payType = p.v("PayType");
                return badImage(p.v("imgBytesIn")) ? "n,图片格式错误" : one(s);
            }
            case "ArriveScanList": return scanList("Arrive", p.v("List"));
            case "SendScanList": return scanList("Send", p.v("List"));
            case "DeliverScanList": return scanList("Deliver", p.v("List"));
            case "DeleteData": {
                String type = p.v("flag").replace("Scan", "");
                if (!java.util.Arrays.asList("Arrive", "Send", "Deliver", "Problem", "Sign").contains(type)) return "n 未知的扫描类型";
                List<Scan> gone = new ArrayList<>();
                for (String no : p.v("transNos").split(",")) {
                    if (no.trim().isEmpty()) continue;
                    int before = gone.size();
                    for (Scan s : scans)
                        if (s.type.equals(type) && s.no.equals(no.trim()) && s.userId.equals(p.v("userid"))) gone.add(s);
                    if (gone.size() == before) return "n 运单" + no.trim() + "没有该扫描记录";
                }
                if (gone.isEmpty()) return "n 请选择运单";
                scans.removeAll(gone);
                return "y";
            }
            case "GetBatchNumber": {
                List<Map<String, String>> out = new ArrayList<>(batches);
                Collections.reverse(out);
                return dotNet(true, out);
            }
            case "GetCountByBatchnumber": {
                Set<String>[] sets = batchSets(p.v("BatchNumber"));
                if (sets == null) return Collections.singletonMap("stus", "n");
                Map<String, String> c = new LinkedHashMap<>();
                c.put("stus", "y");
                c.put("SendCount", "" + sets[0].size());
                c.put("ArriveCount", "" + sets[1].size());
                c.put("NoSendCount", "" + sets[3].size());
                c.put("NoArriveCount", "" + sets[2].size());
                return c;
            }
            case "GetTransNoByBatchAndType": {
                Set<String>[] sets = batchSets(p.v("BatchNumber"));
                int t = "1234".indexOf(p.v("Type"));
                if (sets == null || t < 0 || p.v("Type").length() != 1) return dotNet(false, new ArrayList<>());
                List<Map<String, String>> out = new ArrayList<>();
                for (String no : sets[t]) out.add(Collections.singletonMap("TransNo", no));
                return dotNet(true, out);
            }

            // ---- what the scans and waybills stored ----
            case "JgGetBillRoute": {
                Bill b = bills.get(p.v("TransNo").trim());
                return b == null ? "运单不存在" : entity(b);
            }
            case "GetBillRoute": {
                Bill b = bills.get(p.v("transno").trim());
                if (b == null) return "运单不存在";
                StringBuilder sb = new StringBuilder();
                for (Map<String, String> st : route(b))
                    sb.append(sb.length() == 0 ? "" : "\r\n").append(st.get("acceptTime")).append(' ').append(st.get("remark"));
                return gson.toJson(sb.toString());
            }
            case "HistoryBill": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Bill b : bills.values())
                    if (isCustomers(b, p.v("Tel").trim())) {
                        Map<String, Object> e = entity(b);
                        e.put("transno", b.no);
                        e.put("acceptTime", e.get("Date"));
                        out.add(e);
                    }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("stus", out.isEmpty() ? "n" : "y");
                r.put("BillInfo", out);
                return r;
            }
            case "GetJgSms": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Scan s : scans) {
                    Bill b = bills.get(s.no);
                    if (s.type.equals("Deliver") && b.f.v("AcptTel").equals(p.v("Tel").trim())) {
                        Map<String, String> sms = new LinkedHashMap<>();
                        sms.put("JgSms", "您的快件" + s.no + "正在派送，派件员：" + name("Delivers", s.deliverId));
                        sms.put("Mobile", b.f.v("AcptTel"));
                        sms.put("CreateDate", s.time);
                        out.add(sms);
                    }
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("stus", out.isEmpty() ? "n" : "y");
                r.put("Jgsms", out);
                return r;
            }
            case "GetNowCount": {
                String today = now().substring(0, 10);
                int[] n = new int[3];
                for (Scan s : scans)
                    if (s.userId.equals(p.v("userId")) && s.time.startsWith(today)) {
                        int i = java.util.Arrays.asList("Sign", "Problem", "Deliver").indexOf(s.type);
                        if (i >= 0) n[i]++;
                    }
                Map<String, String> c = new LinkedHashMap<>();
                c.put("signCount", "" + n[0]);
                c.put("ProblemCount", "" + n[1]);
                c.put("DeliverCount", "" + n[2]);
                return Collections.singletonList(c);
            }
            case "GetProblemList": return items("Problem", p.v("userId"));
            case "GetSignList": return items("Sign", p.v("userId"));
            case "GetSendList": return items("Deliver", p.v("userId"));
            case "GetArriverListByUserid": return records("Arrive", p);
            case "GetSignScanListByUserid": return records("Sign", p);
            case "GetSendScanListByUserid": return records("Send", p);
            case "GetOrderList": return dotNet(true, orders);
            case "NewConfirmOrder": return confirm(p);
            case "getgpsbytime": {
                try {
                    gps.add(new GpsReport(p.v("userId"), Double.parseDouble(p.v("x").replace(',', '.')),
                            Double.parseDouble(p.v("y").replace(',', '.')), now()));
                    return "y";
                } catch (NumberFormatException e) {
                    return "n,坐标格式错误";
                }
            }
            default: return null;
        }
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isCustomers(Bill b, String tel) {
        return !tel.isEmpty() && (tel.equals(b.f.v("SenderTel")) || tel.equals(b.f.v("AcptTel")));
    }

    private Scan scan(String type, String userId, String no) {
        Scan s = new Scan();
        s.type = type;
        s.userId = userId;
        s.no = no.trim();
        return s;
    }

    private String one(Scan s) {
        String err = add(s);
        return err == null ? "y" : "n," + err;
    }

    /** Checks and stores one scan; answers the reason it is refused, or null. */
    private String add(Scan s) {
        if (!bills.containsKey(s.no)) return "运单不存在";
        for (Scan o : scans) if (o.no.equals(s.no) && o.type.equals("Sign")) return "运单已签收";
        switch (s.type) {
            case "Arrive": case "Send":
                if ((!s.station.isEmpty() || s.batch.isEmpty() && s.type.equals("Send")) && item("Stations", s.station) == null) return "站点不存在";
                if (!s.batch.isEmpty() && batch(s.batch) == null) return "批次不存在";
                break;
            case "Deliver":
                if (item("Delivers", s.deliverId) == null) return "派件员不存在";
                break;
            case "Sign":
                if (s.signer.isEmpty()) return "签收人不能为空";
                if (!s.payType.isEmpty() && item("SignPayType", s.payType) == null) return "付款方式不存在";
                break;
            default:
                if (item("ProblemType", s.problemType) == null) return "问题类型不存在";
        }
        if (s.type.equals("Send") && !s.plate.isEmpty()) s.batch = batchFor(s.plate);
        for (Scan o : scans)
            if (o.type.equals(s.type) && o.no.equals(s.no) && o.station.equals(s.station) && o.batch.equals(s.batch)
                    && o.deliverId.equals(s.deliverId) && o.problemType.equals(s.problemType)) return "重复扫描";
        s.id = ++seq;
        s.time = now();
        scans.add(s);
        return null;
    }

    private Map<String, Object> scanList(String type, String list) {
        List<Map<String, String>> errs = new ArrayList<>();
        int rows = 0;
        for (String row : list.split(";")) {
            if (row.trim().isEmpty()) continue;
            rows++;
            String[] f = (row + ",,,,").split(",", -1);
            Scan s;
            if (type.equals("Arrive")) {
                int i = f[0].lastIndexOf('-');
                s = scan(type, i < 0 ? f[0] : f[0].substring(0, i), f[1]);
                s.piece = i < 0 ? "" : f[0].substring(i + 1);
                s.batch = f[4].trim();
            } else {
                s = scan(type, f[0], f[1]);
                if (type.equals("Send")) {
                    s.station = f[2].trim();
                    s.plate = f[4].replaceFirst("^\\s*车牌号\\s*[:：]", "").trim();
                } else s.deliverId = f[2].trim();
            }
            s.customerNo = f[3];
            String err = s.no.isEmpty() ? "格式错误" : add(s);
            if (err != null) {
                Map<String, String> e = new LinkedHashMap<>();
                e.put("Transno", s.no);
                e.put("Desc", err);
                errs.add(e);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("stus", rows == 0 ? "n" : "y");
        r.put("errTransno", errs);
        return r;
    }

    private Map<String, String> batch(String no) {
        for (Map<String, String> b : batches) if (b.get("BatchNumber").equals(no)) return b;
        return null;
    }

    /** The batch of a plate for today, made on its first send. */
    private String batchFor(String plate) {
        String day = now().substring(0, 10);
        int n = 0;
        for (Map<String, String> b : batches)
            if (b.get("CreateDate").startsWith(day)) {
                if (b.get("LicensePlate").equals(plate)) return b.get("BatchNumber");
                n++;
            }
        Map<String, String> b = new LinkedHashMap<>();
        b.put("BatchNumber", day.replace("-", "") + String.format("%03d", n + 1));
        b.put("CreateDate", now());
        b.put("LicensePlate", plate);
        batches.add(b);
        return b.get("BatchNumber");
    }

    /** Sent, arrived, sent-not-arrived, arrived-not-sent waybills of a batch; null for an unknown batch. */
    @SuppressWarnings("unchecked")
    private Set<String>[] batchSets(String no) {
        if (batch(no) == null) return null;
        Set<String>[] r = new Set[4];
        for (int i = 0; i < 4; i++) r[i] = new LinkedHashSet<>();
        for (Scan s : scans)
            if (s.batch.equals(no)) (s.type.equals("Send") ? r[0] : r[1]).add(s.no);
        r[2].addAll(r[0]);
        r[2].removeAll(r[1]);
        r[3].addAll(r[1]);
        r[3].removeAll(r[0]);
        return r;
    }

    private List<Scan> scansOf(String no) {
        List<Scan> out = new ArrayList<>();
        for (Scan s : scans) if (s.no.equals(no)) out.add(s);
        return out;
    }

    private static Map<String, String> step(String time, String place, String remark) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("acceptTime", time);
        m.put("acceptAddress", place);
        m.put("remark", remark);
        return m;
    }

    private List<Map<String, String>> route(Bill b) {
        List<Map<String, String>> r = new ArrayList<>();
        r.add(step(b.created, "", "已录单，寄件人：" + b.f.v("Sender")));
        for (Scan s : scansOf(b.no)) {
            String st = name("Stations", s.station);
            switch (s.type) {
                case "Arrive": r.add(step(s.time, st, s.station.isEmpty() ? "到件扫描" + (s.batch.isEmpty() ? "" : "，批次：" + s.batch) : "到件扫描，上一站：" + st)); break;
                case "Send": r.add(step(s.time, st, "发件扫描，下一站：" + st + (s.plate.isEmpty() ? "" : "，车牌：" + s.plate))); break;
                case "Deliver": r.add(step(s.time, "", "派件中，派件员：" + name("Delivers", s.deliverId))); break;
                case "Sign": r.add(step(s.time, "", "已签收，签收人：" + s.signer)); break;
                default: r.add(step(s.time, "", "问题件：" + name("ProblemType", s.problemType) + (s.memo.isEmpty() ? "" : "，" + s.memo)));
            }
        }
        return r;
    }

    private Map<String, Object> entity(Bill b) {
        List<Scan> ss = scansOf(b.no);
        String last = ss.isEmpty() ? "" : ss.get(ss.size() - 1).type;
        String start = b.f.v("Sfd");
        for (Scan s : ss) if (start.isEmpty() && s.type.equals("Arrive") && !s.station.isEmpty()) start = name("Stations", s.station);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("Date", ss.isEmpty() ? b.created : ss.get(ss.size() - 1).time);
        e.put("Memo", b.f.v("Memo"));
        e.put("Color", last.equals("Sign") ? "3" : last.equals("Problem") ? "2" : "1");
        e.put("StartStation", start);
        String des = destOf(b);
        e.put("DestStation", des.isEmpty() ? b.f.v("Mdd") : name("Dec", des));
        Map<String, String> stus = new HashMap<>();
        stus.put("", "已录单");
        stus.put("Arrive", "已到件");
        stus.put("Send", "已发件");
        stus.put("Deliver", "派送中");
        stus.put("Sign", "已签收");
        stus.put("Problem", "问题件");
        e.put("StusName", stus.get(last));
        e.put("TransNo", b.no);
        e.put("BillRoue", route(b));
        return e;
    }

    /** ProblemItem rows: the waybills whose scan of this type the user made (deliveries: also those given to the user). */
    private List<Map<String, Object>> items(String type, String userId) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Scan s : scans) {
            if (!s.type.equals(type) || !(s.userId.equals(userId) || s.deliverId.equals(userId))) continue;
            if (type.equals("Deliver") && !scansOf(s.no).get(scansOf(s.no).size() - 1).type.equals("Deliver")) continue;
            Bill b = bills.get(s.no);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("AcptAddr", b.f.v("AcptAddr"));
            m.put("AcptEmpl", b.f.v("AcptEmpl"));
            m.put("AcptTel", b.f.v("AcptTel"));
            m.put("Memo", type.equals("Sign") ? "签收人：" + s.signer : type.equals("Problem")
                    ? name("ProblemType", s.problemType) + " " + s.memo : b.f.v("Memo"));
            m.put("CreateDate", s.time);
            m.put("TransNo", s.no);
            JsonObject des = item("Dec", destOf(b));
            if (des != null && des.has("X")) {
                m.put("DeliverAddressX", des.get("X").getAsDouble());
                m.put("DeliverAddressY", des.get("Y").getAsDouble());
            }
            out.put(s.no, m);
        }
        return new ArrayList<>(out.values());
    }

    private List<Map<String, String>> records(String type, Params p) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Scan s : scans) {
            if (!s.type.equals(type) || !s.userId.equals(p.v("userid")) || s.time.compareTo(p.v("sdate")) < 0
                    || s.time.compareTo(p.v("edate")) > 0) continue;
            Map<String, String> r = new LinkedHashMap<>();
            r.put("Id", "" + s.id);
            r.put("TransNo", s.no);
            r.put("transno", s.no);
            r.put("CreateDate", s.time);
            r.put("createdate", s.time);
            r.put("CreateEmpl", s.userId);
            r.put("ScanStation", s.station);
            r.put("scanname", name("Stations", s.station));
            r.put("NextStation", type.equals("Send") ? s.station : "");
            r.put("nextname", type.equals("Send") ? name("Stations", s.station) : "");
            r.put("signer", s.signer);
            r.put("SignDate", type.equals("Sign") ? s.time : "");
            r.put("Count", s.piece);
            r.put("LicensePlate", s.plate);
            r.put("Memo", s.memo);
            r.put("DeletionStateCode", "0");
            out.add(r);
        }
        return out;
    }

    /** Confirms a pick-up order: it becomes a waybill; answers the label rows to print (one per split piece). */
    private Object confirm(Params p) {
        Map<String, Object> o = null;
        for (Map<String, Object> x : orders) if (p.v("OrderNo").equals(x.get("OrderNo"))) o = x;
        if (o == null) return "订单不存在";
        if ("已完成".equals(o.get("OrderStatus"))) return "订单已完成";
        if (!p.v("PayMode").isEmpty() && item("PayMode", p.v("PayMode")) == null) return "付款方式不存在";
        if (!p.v("MoneyType").isEmpty() && item("currency", p.v("MoneyType")) == null) return "币种不存在";
        for (String k : new String[]{"TransPrice", "CollectMoney", "wgt", "count", "DeclaredValue", "SplitCount"})
            if (!p.v(k).trim().isEmpty() && !isNumber(p.v(k).trim())) return "数字格式错误";
        String no = o.get("TransNo") == null || "".equals(o.get("TransNo")) ? p.v("OrderNo") : (String) o.get("TransNo");
        if (bills.containsKey(no)) return "运单已存在";
        o.put("TransNo", no);
        o.put("GoodName", p.v("GoodsName"));
        o.put("TransPrice", p.v("TransPrice"));
        o.put("CollectMoney", p.v("CollectMoney"));
        o.put("Wgt", p.v("wgt"));
        o.put("Count", p.v("count"));
        o.put("Memo", p.v("Memo"));
        o.put("PayMode", p.v("PayMode"));
        o.put("UpdateEmpl", p.v("userId"));
        o.put("UpdateDate", now());
        o.put("OrderStatus", "已完成");
        Bill b = new Bill();
        b.no = no;
        b.userId = p.v("userId");
        b.created = now();
        b.f = new Params();
        b.f.put("Sender", String.valueOf(o.get("CustomerName")));
        b.f.put("SenderTel", String.valueOf(o.get("ContactPhoneNumber")));
        b.f.put("AcptAddr", String.valueOf(o.get("DeliverAddress")));
        b.f.put("Memo", p.v("Memo"));
        bills.put(no, b);
        int n = Math.max(1, (int) Double.parseDouble(p.v("SplitCount").trim().isEmpty() ? "0" : p.v("SplitCount").trim()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Map<String, Object> item = new LinkedHashMap<>(o);
            if (n > 1) item.put("TransNo", no + "-" + i);
            out.add(item);
        }
        return out;
    }

    /** No OCR service can be had: reads only the waybill number from the barcode in the photo. */
    private Object ocr(String b64) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(b64.replaceAll("\\s", ""))));
            if (img == null) return "图片无法读取";
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            String no = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new ImageSource(img))), hints).getText();
            Map<String, String> r = new LinkedHashMap<>();
            r.put("TransNo", no);
            for (String k : new String[]{"Sender", "SenderTel", "AcptAddr", "AcptEmpl", "AcptTel"}) r.put(k, "");
            r.put("Content", bills.containsKey(no) ? "运单号已存在" : "");
            r.put("IsImportantTips", bills.containsKey(no) ? "1" : "0");
            r.put("stus", "y");
            return r;
        } catch (Exception e) {
            return "未识别到运单条码";
        }
    }

    /** Luminance of a BufferedImage for zxing. */
    static class ImageSource extends LuminanceSource {
        private final byte[] lum;

        ImageSource(BufferedImage img) {
            super(img.getWidth(), img.getHeight());
            int[] rgb = img.getRGB(0, 0, getWidth(), getHeight(), null, 0, getWidth());
            lum = new byte[rgb.length];
            for (int i = 0; i < rgb.length; i++) {
                int c = rgb[i];
                lum[i] = (byte) ((((c >> 16) & 255) * 306 + ((c >> 8) & 255) * 601 + (c & 255) * 117) >> 10);
            }
        }

        @Override
        public byte[] getRow(int y, byte[] row) {
            if (row == null || row.length < getWidth()) row = new byte[getWidth()];
            System.arraycopy(lum, y * getWidth(), row, 0, getWidth());
            return row;
        }

        @Override
        public byte[] getMatrix() { return lum; }
    }
}
