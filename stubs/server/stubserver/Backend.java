/*
 * Stand-in for the app's backend: its routes and in-memory state (seeded from data.json).
 */
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * 路由与内存状态。每个接口的应答都由当前状态和请求算出；调用方（StubServer）负责加锁。
 */
@SuppressWarnings("unchecked")
final class Backend {

    private static final String JSON = "application/json;charset=utf-8";
    private static final String HTML = "text/html;charset=utf-8";

    /** 无需登录的接口（另有 /files/ 前缀） */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "/version", "/exception", "/app/equipmentInfo", "/sales/resource/list", "/static/tl/tl_nation.json",
            "/sales/login", "/qiniu/upload", "/h5/operator", "/notify/dsdata/operator", "/h5/bankSign",
            "/h5/bankSign/return"));

    /** 需要 token 的接口（另有 /order/、/delivery/、/bank/binding/ 加订单号） */
    private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList(
            "/car/qiniu", "/staff", "/sales/customer/isExists", "/sales/customer/newCustomer",
            "/sales/customer/getMyCustomers", "/sales/customer/getShopCustomers", "/sales/customer/getSalesman",
            "/sales/customer/allotCustomer", "/sales/customer/getUserDetail", "/sales/customer/maintainCustomer",
            "/sales/customer/getFollowUpRecords", "/sales/customer/addFollowUpRecord", "/yphc/cartypes",
            "/sales/order/list", "/order/contractImg", "/delivery", "/staff/list", "/bank", "/bank/binding",
            "/ocr/bank_card/", "/lianlian/sign", "/api/user/auth/ypjrOperator", "/yphc/faqs", "/feedback", "/push"));

    private static final String[] CAR_INFO_KEYS = {"frameNumber", "engineNumber", "plateNumber", "registDate",
            "registerDate", "owner", "colour", "invoiceDate", "invoicePrice", "shangyeCompany", "shangyeStart",
            "shangyeEnd", "jiaoqiangCompany", "jiaoqiangStart", "jiaoqiangEnd", "staffId"};

    /** 客户资料中可由维护/跟进改写的字段 */
    private static final String[] CUSTOMER_KEYS = {"mobile", "name", "sex", "weChatNo", "remark", "infoChannel",
            "activityId", "customerLevel", "communicationMode", "communicationTime", "intentionCarId", "createTime"};

    private final Map<String, Object> seed;
    private final String host;
    private final String domain;
    private final SecureRandom random = new SecureRandom();

    private final List<Map<String, Object>> staff;
    private final List<Map<String, Object>> customers;
    private final List<Map<String, Object>> cars;
    private final List<Map<String, Object>> orders;
    private final Map<Long, List<Map<String, Object>>> followUps = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** 已签约的 customerId|银行卡号 */
    private final Set<String> signed = new HashSet<>();
    private long nextCustomerId;

    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final List<Map<String, String>> deviceInfos = new ArrayList<>();
    final List<Map<String, String>> crashLogs = new ArrayList<>();
    volatile String uploadToken;
    /** 再收下这么多个文件后上传凭证过期、换成新的（小于 0 时不过期） */
    int uploadsBeforeExpiry = -1;

    Backend(Map<String, Object> seed, int port) {
        this.seed = seed;
        this.host = "http://localhost:" + port;
        // app 用 domain + key 拼出地址，取回时按 domain 长度截掉前缀
        this.domain = host + "/files/";
        staff = list(seed, "staff");
        cars = list(seed, "cars");
        orders = list(seed, "orders");
        customers = list(seed, "customers");
        String store = str(seed, "store");
        for (Map<String, Object> c : customers) {
            for (String k : CUSTOMER_KEYS) {
                c.put(k, str(c, k));
            }
            c.putIfAbsent("salesmanId", 0L);
            Map<String, Object> s = staffById(num(c, "salesmanId"));
            c.putIfAbsent("store", s == null ? store : s.get("depName"));
            nextCustomerId = Math.max(nextCustomerId, num(c, "customerId"));
        }
        for (Map<String, Object> r : list(seed, "followUps")) {
            records(num(r, "customerId")).add(r);
        }
        for (List<Map<String, Object>> l : followUps.values()) {
            l.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "followTime")).reversed());
        }
        for (Map<String, Object> o : orders) {
            o.putIfAbsent("shopName", store);
            o.putIfAbsent("media", new ArrayList<>());
            Map<String, Object> b = (Map<String, Object>) o.get("binding");
            if (b != null) {
                signed.add(num(o, "customerId") + "|" + str(b, "bankCardNo"));
            }
            List<Map<String, Object>> media = new ArrayList<>(list(o, "media"));
            if (o.get("delivery") != null) {
                media.addAll(list((Map<String, Object>) o.get("delivery"), "photoVideos"));
            }
            for (Map<String, Object> m : media) {
                seedFile(str(m, "key"));
            }
        }
        for (Map<String, Object> c : cars) {
            seedFile(str(c, "img"));
        }
        // 形如七牛的上传凭证 AK:签名:base64(putPolicy)
        String policy = "{\"scope\":\"market\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 365L * 86400) + "}";
        // The middle part is random hex rather than the HMAC-SHA1 signature of the encoded policy
        // that a Qiniu upload token carries, so an upload is accepted only by exact string
        // equality with this token.
        uploadToken = "stubak:" + hex(10) + ":" + Base64.getUrlEncoder().withoutPadding().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    StubServer.Reply handle(String method, String path, Map<String, String> p, String token, byte[] body) {
        if (PUBLIC.contains(path)) {
            return publicRoute(path, p, body);
        }
        if (path.startsWith("/files/") && "GET".equals(method)) {
            byte[] f = files.get(path.substring("/files/".length()));
            return f == null ? notFound() : new StubServer.Reply(200, contentType(path), f);
        }
        boolean withId = !PRIVATE.contains(path) && "GET".equals(method)
                && (path.startsWith("/order/") || path.startsWith("/delivery/") || path.startsWith("/bank/binding/"));
        if (!PRIVATE.contains(path) && !withId) {
            return notFound();
        }
        Map<String, Object> me = token == null ? null : staffById(tokens.getOrDefault(token, 0L));
        if (me == null && "/staff".equals(path)) {
            // 登录失效后改密码：id 与原密码相符即可
            Map<String, Object> s = staffById(parseLong(p.get("id")));
            me = s != null && str(s, "password").equals(p.get("oldPassword")) ? s : null;
        }
        if (me == null) {
            return json(err("1002", "登录已失效"));
        }
        if (withId) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/order/")) {
                return json(orderDetail(id));
            }
            return json(path.startsWith("/delivery/") ? deliveryDetail(id) : bindingDetail(id));
        }
        return json(privateRoute(path, p, me));
    }

    private StubServer.Reply publicRoute(String path, Map<String, String> p, byte[] body) {
        switch (path) {
            case "/version": {
                Map<String, Object> r = ok(null);
                r.put("values", seed.get("update"));
                return json(r);
            }
            case "/exception":
                crashLogs.add(new LinkedHashMap<>(p));
                return json(ok(null));
            case "/app/equipmentInfo":
                deviceInfos.add(new LinkedHashMap<>(p));
                return json(ok(null));
            case "/sales/resource/list":
                return json(ok(dictionaries()));
            case "/static/tl/tl_nation.json": {
                List<Object> l = new ArrayList<>();
                List<Object> names = (List<Object>) seed.get("nations");
                for (int i = 0; i < names.size(); i++) {
                    l.add(obj("code", String.format("%02d", i + 1), "codeName", names.get(i)));
                }
                return json(l);
            }
            case "/sales/login":
                return json(login(p));
            case "/qiniu/upload":
                return upload(p, body);
            case "/h5/operator":
                return html("运营商授权", "<p>手机号：" + esc(p.getOrDefault("mobile", "")) + "</p><p><a id=\"agree\" href=\""
                        + host + "/notify/dsdata/operator?mobile=" + enc(p.getOrDefault("mobile", ""))
                        + "\"><button>同意授权</button></a></p>");
            case "/notify/dsdata/operator":
                return html("认证成功", "<p>运营商认证成功</p>");
            case "/h5/bankSign":
                return html("银行卡签约", "<p>" + esc(p.getOrDefault("name", "")) + " 尾号 "
                        + esc(tail(p.getOrDefault("bankCardNo", ""))) + "</p><p><a id=\"sign\" href=\""
                        + host + "/h5/bankSign/return?ret_code=0000&customerId=" + enc(p.getOrDefault("customerId", ""))
                        + "&bankCardNo=" + enc(p.getOrDefault("bankCardNo", "")) + "\"><button>同意并签约</button></a></p>"
                        + "<p>客服 <a id=\"tel\" href=\"tel:4008001234\">电话</a> <a id=\"sms\" href=\"sms:4008001234\">短信</a></p>");
            default: // /h5/bankSign/return
                if ("0000".equals(p.get("ret_code"))) {
                    signed.add(p.getOrDefault("customerId", "") + "|" + p.getOrDefault("bankCardNo", ""));
                }
                return html("签约完成", "<p>签约成功</p>");
        }
    }

    private Map<String, Object> privateRoute(String path, Map<String, String> p, Map<String, Object> me) {
        switch (path) {
            case "/car/qiniu":
                return ok(obj("token", uploadToken, "domain", domain));
            case "/staff":
                return changePassword(p, me);
            case "/sales/customer/isExists": {
                Map<String, Object> c = customerByMobile(p.getOrDefault("mobile", ""));
                return c == null ? ok(null) : exists(c, me);
            }
            case "/sales/customer/newCustomer":
                return newCustomer(p, me);
            case "/sales/customer/getMyCustomers":
                return customerList(p, c -> num(c, "salesmanId") == num(me, "id"));
            case "/sales/customer/getShopCustomers":
                return customerList(p, c -> inStore(c, me));
            case "/sales/customer/getSalesman": {
                String kw = p.getOrDefault("customerName", "");
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> s : staff) {
                    if (str(s, "depName").equals(str(me, "depName")) && str(s, "name").contains(kw)) {
                        l.add(obj("adminId", s.get("id"), "adminName", s.get("name"), "depName", s.get("depName")));
                    }
                }
                return ok(page(l, p, "pageNumber"));
            }
            case "/sales/customer/allotCustomer":
                return allot(p, me);
            case "/sales/customer/getUserDetail": {
                Map<String, Object> c = customer(p, me);
                return c == null ? err("1", "客户不存在") : ok(detail(c));
            }
            case "/sales/customer/maintainCustomer":
                return maintain(p, me);
            case "/sales/customer/getFollowUpRecords": {
                Map<String, Object> c = customer(p, me);
                if (c == null) {
                    return err("1", "客户不存在");
                }
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> r : records(num(c, "customerId"))) {
                    l.add(obj("followTime", r.get("followTime"), "remark", str(r, "remark")));
                }
                return ok(page(l, p, "pageNumber"));
            }
            case "/sales/customer/addFollowUpRecord":
                return addFollowUp(p, me);
            case "/yphc/cartypes":
                return carList(p);
            case "/sales/order/list":
                return orderList(p, me);
            case "/order/contractImg":
                return contract(p);
            case "/delivery":
                return delivery(p);
            case "/staff/list": {
                String kw = p.getOrDefault("name", "");
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> s : list(seed, "deliveryStaff")) {
                    if (str(s, "name").contains(kw)) {
                        l.add(s);
                    }
                }
                return ok(page(l, p, "pageNumber"));
            }
            case "/bank":
                return ok(page(new ArrayList<>(list(seed, "banks")), p, "pageNumber"));
            case "/bank/binding":
                return bind(p);
            case "/ocr/bank_card/":
                return ocr(p);
            case "/lianlian/sign":
                return sign(p);
            case "/api/user/auth/ypjrOperator": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) {
                    return err("1", "请输入正确的手机号");
                }
                return ok(host + "/h5/operator?mobile=" + enc(mobile));
            }
            case "/yphc/faqs":
                return ok(page(new ArrayList<>(list(seed, "faqs")), p, "pageNumber"));
            case "/feedback": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    return err("1", "请输入反馈内容");
                }
                Map<String, String> f = new LinkedHashMap<>();
                f.put("content", content);
                f.put("staffId", str(me, "id"));
                f.put("time", now());
                feedbacks.add(f);
                return ok(null);
            }
            case "/push":
                return ok(page(new ArrayList<>(list(seed, "messages")), p, "pageNumber"));
            default:
                return err("404", "接口不存在");
        }
    }

    // ---- 登录与账号 ----

    private Map<String, Object> login(Map<String, String> p) {
        String user = p.getOrDefault("username", "").trim();
        String pwd = p.getOrDefault("password", "");
        if (user.isEmpty() || pwd.isEmpty()) {
            return err("1", "请输入用户名和密码");
        }
        for (Map<String, Object> s : staff) {
            if ((user.equals(str(s, "username")) || user.equals(str(s, "mobile"))) && pwd.equals(str(s, "password"))) {
                String token = hex(16);
                tokens.put(token, num(s, "id"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("token", token);
                for (String k : new String[]{"username", "uuid", "id", "name", "openId", "role", "environment",
                        "depName", "mobile", "roleName"}) {
                    d.put(k, k.equals("id") ? s.get(k) : str(s, k));
                }
                d.put("staffName", str(s, "name"));
                d.put("resource", seed.get("resource"));
                return ok(d);
            }
        }
        return err("1", "用户名或密码错误");
    }

    private Map<String, Object> changePassword(Map<String, String> p, Map<String, Object> me) {
        long id = parseLong(p.get("id"));
        if (id != 0 && id != num(me, "id")) {
            return err("1", "只能修改自己的密码");
        }
        String oldPwd = p.getOrDefault("oldPassword", "");
        String newPwd = p.getOrDefault("newPassword", "");
        if (!oldPwd.equals(str(me, "password"))) {
            return err("1", "原密码错误");
        }
        if (newPwd.isEmpty() || !newPwd.equals(p.get("newPassword2"))) {
            return err("1", "两次输入的新密码不一致");
        }
        if (newPwd.equals(oldPwd)) {
            return err("1", "新密码不能与原密码相同");
        }
        me.put("password", newPwd);
        tokens.values().removeIf(v -> v == num(me, "id"));
        return ok(null);
    }

    // ---- 客户 ----

    private Map<String, Object> customerList(Map<String, String> p, Predicate<Map<String, Object>> scope) {
        String level = p.getOrDefault("customerLevel", "");
        String channel = p.getOrDefault("infoChannel", "");
        String kw = p.getOrDefault("customerName", "");
        Comparator<Map<String, Object>> order = Comparator.comparing((Map<String, Object> c) -> str(c, "createTime"))
                .thenComparing(c -> num(c, "customerId"));
        if (!"asc".equals(p.get("sort"))) {
            order = order.reversed();
        }
        List<Object> l = customers.stream()
                .filter(scope)
                .filter(c -> level.isEmpty() || level.equals(str(c, "customerLevel")))
                .filter(c -> channel.isEmpty() || channel.equals(str(c, "infoChannel")))
                .filter(c -> kw.isEmpty() || str(c, "name").contains(kw) || str(c, "mobile").contains(kw))
                .sorted(order)
                .map(c -> {
                    Map<String, Object> s = staffById(num(c, "salesmanId"));
                    return obj("customerId", c.get("customerId"), "name", str(c, "name"), "mobile", str(c, "mobile"),
                            "createTime", str(c, "createTime"), "customerLevel", str(c, "customerLevel"),
                            "salesmanName", s == null ? "" : str(s, "name"), "salesmanUserId", s == null ? "" : str(s, "id"));
                })
                .collect(Collectors.toList());
        return ok(page(l, p, "pageNumber"));
    }

    /** 号码已存在：1025，带上新建页要读的客户资料 */
    private Map<String, Object> exists(Map<String, Object> c, Map<String, Object> me) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("customerId", c.get("customerId"));
        d.put("mobile", str(c, "mobile"));
        d.put("name", str(c, "name"));
        d.put("operateAuth", num(c, "salesmanId") == num(me, "id") ? 0 : 1);
        for (String k : new String[]{"activityId", "infoChannel", "intentionCarId", "sex"}) {
            d.put(k, parseLong(str(c, k)));
        }
        d.put("communicationTime", str(c, "communicationTime"));
        d.put("weChatNo", str(c, "weChatNo"));
        d.put("remark", str(c, "remark"));
        d.put("communicationMode", parseLong(str(c, "communicationMode")));
        d.put("customerLevel", parseLong(str(c, "customerLevel")));
        Map<String, Object> r = err("1025", "该客户已存在");
        r.put("data", d);
        return r;
    }

    private Map<String, Object> newCustomer(Map<String, String> p, Map<String, Object> me) {
        String mobile = p.getOrDefault("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            return err("1", "请输入正确的手机号");
        }
        if (p.getOrDefault("infoChannel", "").isEmpty()) {
            return err("1", "请选择信息渠道");
        }
        Map<String, Object> old = customerByMobile(mobile);
        if (old != null) {
            return exists(old, me);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("customerId", ++nextCustomerId);
        for (String k : CUSTOMER_KEYS) {
            c.put(k, p.getOrDefault(k, ""));
        }
        c.put("mobile", mobile);
        c.put("communicationTime", fullTime(str(c, "communicationTime")));
        if (str(c, "activityId").isEmpty()) {
            c.put("activityId", "0");
        }
        c.put("createTime", now());
        c.put("salesmanId", me.get("id"));
        c.put("store", me.get("depName"));
        customers.add(c);
        return ok(String.valueOf(c.get("customerId")));
    }

    private Map<String, Object> allot(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> s = staffById(parseLong(p.get("salesmanId")));
        if (s == null || !str(s, "depName").equals(str(me, "depName"))) {
            return err("1", "销售顾问不存在");
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (String id : p.getOrDefault("customerIds", "").split(",")) {
            Map<String, Object> c = customerById(parseLong(id.trim()));
            if (c == null || !inStore(c, me)) {
                return err("1", "客户不存在");
            }
            chosen.add(c);
        }
        for (Map<String, Object> c : chosen) {
            c.put("salesmanId", s.get("id"));
        }
        return ok(null);
    }

    private Map<String, Object> detail(Map<String, Object> c) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"mobile", "name", "infoChannel", "sex", "weChatNo", "communicationMode",
                "communicationTime", "intentionCarId"}) {
            d.put(k, str(c, k));
        }
        Map<String, Object> car = carById(parseLong(str(c, "intentionCarId")));
        d.put("carName", car == null ? "" : carName(car));
        d.put("customerLevel", str(c, "customerLevel"));
        d.put("remark", str(c, "remark"));
        return d;
    }

    private Map<String, Object> maintain(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> c = customer(p, me);
        if (c == null) {
            return err("1", "客户不存在");
        }
        for (String k : new String[]{"name", "sex", "weChatNo", "remark", "infoChannel", "activityId",
                "customerLevel", "communicationMode", "communicationTime", "intentionCarId"}) {
            if (p.containsKey(k)) {
                c.put(k, k.equals("communicationTime") ? fullTime(p.get(k)) : p.get(k));
            }
        }
        return ok(null);
    }

    private Map<String, Object> addFollowUp(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> c = customer(p, me);
        if (c == null) {
            return err("1", "客户不存在");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("customerId", c.get("customerId"));
        r.put("followTime", now());
        for (String k : new String[]{"remark", "communicationMode", "communicationTime", "intentionCarId", "customerLevel"}) {
            String v = p.getOrDefault(k, "");
            if (k.equals("communicationTime")) {
                v = fullTime(v);
            }
            r.put(k, v);
            if (!k.equals("remark") && !v.isEmpty()) {
                c.put(k, v);
            }
        }
        records(num(c, "customerId")).add(0, r);
        return ok(null);
    }

    // ---- 车型 ----

    private Map<String, Object> carList(Map<String, String> p) {
        String kw = p.getOrDefault("searchText", "");
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> car : cars) {
            if (kw.isEmpty() || (str(car, "brand") + str(car, "typeClass") + str(car, "name")).contains(kw)) {
                String img = domain + str(car, "img");
                // 种子里写了 imgTagList 的车照用它（null：没有角标）
                l.add(obj("id", car.get("id"), "name", str(car, "name"), "brand", str(car, "brand"),
                        "typeClass", str(car, "typeClass"), "imgUrl", img, "imgTagList",
                        car.containsKey("imgTagList") ? car.get("imgTagList") : Collections.singletonList(img),
                        "guidePrice", car.get("guidePrice"), "downPaymentAmount", car.get("downPaymentAmount"),
                        "monthlyPaymentAmount", car.get("monthlyPaymentAmount")));
            }
        }
        return ok(page(l, p, "pageNo"));
    }

    // ---- 订单 ----

    private static String statusText(long status) {
        return status == 10 ? "待上传合同" : status == 18 ? "待交车" : status == 20 ? "待绑卡" : "已完成";
    }

    private Map<String, Object> orderList(Map<String, String> p, Map<String, Object> me) {
        String kw = p.getOrDefault("name", "");
        List<Object> l = orders.stream()
                .filter(o -> str(o, "shopName").equals(str(me, "depName")))
                .filter(o -> kw.isEmpty() || buyerName(o).contains(kw) || str(o, "orderId").contains(kw))
                .sorted(Comparator.comparing((Map<String, Object> o) -> str(o, "createTime")).reversed())
                .map(o -> {
                    Map<String, Object> car = carById(num(o, "carId"));
                    long status = num(o, "businessStatus");
                    return obj("orderId", str(o, "orderId"), "status", statusText(status), "statusCode", String.valueOf(status),
                            "businessStatus", status, "buyerName", buyerName(o),
                            "carInfo", car == null ? "" : carName(car) + " " + str(o, "colour"),
                            "carPhotoUrl", car == null ? "" : domain + str(car, "img"), "requestTime", str(o, "requestTime"));
                })
                .collect(Collectors.toList());
        return ok(page(l, p, "pageNumber"));
    }

    private Map<String, Object> orderDetail(String id) {
        Map<String, Object> o = order(id);
        if (o == null) {
            return err("1", "订单不存在");
        }
        Map<String, Object> tpl = (Map<String, Object>) seed.get("orderTemplate");
        Map<String, Object> car = carById(num(o, "carId"));
        List<Object> media = new ArrayList<>();
        for (Map<String, Object> m : (List<Map<String, Object>>) o.get("media")) {
            media.add(obj("type", str(m, "type"), "url", url(str(m, "key")), "qiniuKey", str(m, "key")));
        }
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("name", car == null ? "" : str(car, "name"));
        product.put("brandName", car == null ? "" : str(car, "brand") + " " + str(car, "typeClass"));
        product.put("colour", str(o, "colour"));
        product.put("guidePrice", car == null ? "0" : str(car, "guidePrice"));
        product.put("configs", Json.write(tpl.get("configs")));
        product.put("financingPlans", Json.copy(tpl.get("financingPlans")));
        Map<String, Object> view = (Map<String, Object>) Json.copy(tpl.get("customerView"));
        Map<String, Object> person = (Map<String, Object>) view.get("person");
        Map<String, Object> c = customerById(num(o, "customerId"));
        person.put("name", buyerName(o));
        person.put("mobile", c == null ? "" : str(c, "mobile"));
        person.put("idNo", str(o, "idNo"));
        if (c != null && !str(c, "sex").isEmpty()) {
            person.put("sex", str(c, "sex"));
        }
        Map<String, Object> b = (Map<String, Object>) o.get("binding");
        if (b != null) {
            person.put("bankName", str(b, "bankName"));
            person.put("bankCardNo", str(b, "bankCardNo"));
            person.put("bankMobile", str(person, "mobile"));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", str(o, "orderId"));
        d.put("createTime", str(o, "createTime"));
        d.put("shopName", str(o, "shopName"));
        d.put("bankId", o.get("bankId"));
        d.put("actualFiancingAmount", str(o, "actualFiancingAmount"));
        d.put("mediaInfo", media);
        d.put("productView", product);
        d.put("customerView", view);
        return ok(d);
    }

    private Map<String, Object> contract(Map<String, String> p) {
        List<Object> items;
        try {
            items = (List<Object>) Json.parse(p.getOrDefault("mediaInfo", ""));
        } catch (RuntimeException e) {
            return err("1", "资料格式错误");
        }
        if (items.isEmpty()) {
            return err("1", "请上传购车合同");
        }
        Map<String, Object> o = order(str((Map<String, Object>) items.get(0), "orderId"));
        if (o == null) {
            return err("1", "订单不存在");
        }
        List<Map<String, Object>> media = (List<Map<String, Object>>) o.get("media");
        media.removeIf(m -> str(m, "type").equals("17") || str(m, "type").equals("28"));
        for (Object it : items) {
            Map<String, Object> m = (Map<String, Object>) it;
            media.add(obj("type", str(m, "type"), "key", str(m, "url")));
        }
        if (num(o, "businessStatus") == 10) {
            o.put("businessStatus", 18L);
        }
        return ok(null);
    }

    private Map<String, Object> deliveryDetail(String id) {
        Map<String, Object> o = order(id);
        if (o == null) {
            return err("1", "订单不存在");
        }
        Map<String, Object> dl = (Map<String, Object>) o.getOrDefault("delivery", new HashMap<>());
        Map<String, Object> stored = (Map<String, Object>) dl.getOrDefault("carInfo", new HashMap<>());
        Map<String, Object> carInfo = new LinkedHashMap<>();
        for (String k : CAR_INFO_KEYS) {
            carInfo.put(k, str(stored, k));
        }
        String staffName = "";
        for (Map<String, Object> s : list(seed, "deliveryStaff")) {
            if (str(s, "id").equals(str(carInfo, "staffId"))) {
                staffName = str(s, "name");
            }
        }
        List<Object> photos = new ArrayList<>();
        for (Map<String, Object> m : (List<Map<String, Object>>) dl.getOrDefault("photoVideos", new ArrayList<>())) {
            photos.add(obj("type", str(m, "type"), "url", url(str(m, "key"))));
        }
        Map<String, Object> car = carById(num(o, "carId"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("carName", car == null ? "" : carName(car));
        d.put("staff", staffName);
        d.put("carInfo", carInfo);
        d.put("photoVideos", photos);
        d.put("gpsList", dl.getOrDefault("gpsList", new ArrayList<>()));
        return ok(d);
    }

    private Map<String, Object> delivery(Map<String, String> p) {
        Map<String, Object> item;
        try {
            item = (Map<String, Object>) Json.parse(p.getOrDefault("data", ""));
        } catch (RuntimeException e) {
            return err("1", "交车资料格式错误");
        }
        Map<String, Object> o = order(str(item, "orderId"));
        if (o == null) {
            return err("1", "订单不存在");
        }
        Map<String, Object> dl = (Map<String, Object>) o.computeIfAbsent("delivery", k -> new LinkedHashMap<>());
        Map<String, Object> carInfo = new LinkedHashMap<>();
        Map<String, Object> sent = (Map<String, Object>) item.getOrDefault("carInfo", new HashMap<>());
        for (String k : CAR_INFO_KEYS) {
            carInfo.put(k, str(sent, k));
        }
        dl.put("carInfo", carInfo);
        List<Object> photos = new ArrayList<>();
        for (Map<String, Object> m : (List<Map<String, Object>>) item.getOrDefault("photoVideos", new ArrayList<>())) {
            photos.add(obj("type", str(m, "type"), "key", str(m, "url")));
        }
        dl.put("photoVideos", photos);
        if (num(o, "businessStatus") == 18) {
            o.put("businessStatus", 20L);
        }
        Map<String, Object> r = ok("");
        r.put("values", "");
        return r;
    }

    // ---- 绑卡 ----

    private Map<String, Object> bindingDetail(String id) {
        Map<String, Object> o = order(id);
        if (o == null) {
            return err("1", "订单不存在");
        }
        Map<String, Object> c = customerById(num(o, "customerId"));
        Map<String, Object> b = (Map<String, Object>) o.getOrDefault("binding", new HashMap<>());
        return ok(obj("customerId", o.get("customerId"), "name", buyerName(o), "idCard", str(o, "idNo"),
                "mobile", c == null ? "" : str(c, "mobile"), "bankName", str(b, "bankName"),
                "bankCardNo", str(b, "bankCardNo")));
    }

    private Map<String, Object> bind(Map<String, String> p) {
        Map<String, Object> o = order(p.getOrDefault("no", ""));
        if (o == null) {
            return err("1", "订单不存在");
        }
        String bank = p.getOrDefault("bankName", "");
        String card = p.getOrDefault("bankCardNo", "");
        if (bank.isEmpty() || card.isEmpty()) {
            return err("1", "请填写银行卡信息");
        }
        o.put("binding", obj("bankName", bank, "bankCardNo", card));
        signed.add(num(o, "customerId") + "|" + card);
        if (num(o, "businessStatus") == 20) {
            o.put("businessStatus", 0L);
        }
        return ok(null);
    }

    private Map<String, Object> ocr(Map<String, String> p) {
        List<Object> photos;
        try {
            photos = (List<Object>) Json.parse(p.getOrDefault("photoList", "[]"));
        } catch (RuntimeException e) {
            photos = Collections.emptyList();
        }
        boolean hasImage = !photos.isEmpty() && !str((Map<String, Object>) photos.get(0), "img").isEmpty();
        // 银行卡正面："side" 为 face
        if (!hasImage || !"face".equals(str((Map<String, Object>) photos.get(0), "side"))) {
            return err("1", "银行卡识别失败");
        }
        return ok(seed.get("ocrCard"));
    }

    private Map<String, Object> sign(Map<String, String> p) {
        String card = p.getOrDefault("bankCardNo", "");
        String customerId = p.getOrDefault("customerId", "");
        if (card.isEmpty() || p.getOrDefault("name", "").isEmpty() || p.getOrDefault("idcardNo", "").isEmpty()) {
            return err("1", "签约信息不完整");
        }
        if (signed.contains(customerId + "|" + card)) {
            Map<String, Object> r = err("8888", "该银行卡已签约");
            r.put("data", "");
            return r;
        }
        return ok(host + "/h5/bankSign?customerId=" + enc(customerId) + "&name=" + enc(p.get("name"))
                + "&bankCardNo=" + enc(card));
    }

    // ---- 上传 ----

    private StubServer.Reply upload(Map<String, String> p, byte[] body) {
        if (!uploadToken.equals(p.get("token"))) {
            return new StubServer.Reply(401, JSON, Json.write(obj("error", "bad token")).getBytes(StandardCharsets.UTF_8));
        }
        String key = p.getOrDefault("key", "");
        if (key.isEmpty()) {
            return new StubServer.Reply(400, JSON, Json.write(obj("error", "no key")).getBytes(StandardCharsets.UTF_8));
        }
        // An upload under a key that already exists replaces the stored bytes here; Qiniu rejects
        // it with status 614 when the policy's scope names only the bucket, as the policy built in
        // the constructor does.
        files.put(key, body);
        // The token is replaced after a counted number of uploads, keeping only its encoded policy
        // part; Qiniu instead checks the deadline inside the policy and the token's signature, and
        // neither is read here.
        if (uploadsBeforeExpiry > 0 && --uploadsBeforeExpiry == 0) {
            uploadToken = "stubak:" + hex(10) + uploadToken.substring(uploadToken.lastIndexOf(':'));
        }
        String hash;
        try {
            // The returned hash is the URL-safe Base64 of the plain SHA-1 digest of the body;
            // Qiniu's hash for a file of up to 4 MB puts a 0x16 byte in front of that digest
            // before encoding, and it hashes larger files block by block.
            hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(body));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return json(obj("key", key, "hash", hash));
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    // ---- 数据查找 ----

    private List<Object> dictionaries() {
        List<Object> l = new ArrayList<>();
        Map<String, Object> dicts = (Map<String, Object>) seed.get("dictionaries");
        for (Map.Entry<String, Object> e : dicts.entrySet()) {
            for (Map.Entry<String, Object> d : ((Map<String, Object>) e.getValue()).entrySet()) {
                l.add(obj("parent", e.getKey(), "code", d.getKey(), "codeName", d.getValue()));
            }
        }
        return l;
    }

    /** 种子 key 从启动起就有文件：视频用 seed.mp4，其余用 seed.jpg */
    private void seedFile(String key) {
        files.put(key, (byte[]) seed.get(key.endsWith(".mp4") ? "seed.mp4" : "seed.jpg"));
    }

    private Map<String, Object> staffById(long id) {
        return find(staff, "id", id);
    }

    private Map<String, Object> customerById(long id) {
        return find(customers, "customerId", id);
    }

    private Map<String, Object> carById(long id) {
        return find(cars, "id", id);
    }

    private Map<String, Object> customerByMobile(String mobile) {
        for (Map<String, Object> c : customers) {
            if (str(c, "mobile").equals(mobile)) {
                return c;
            }
        }
        return null;
    }

    /** 请求里 customerId 指向的本店客户 */
    private Map<String, Object> customer(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> c = customerById(parseLong(p.get("customerId")));
        return c != null && inStore(c, me) ? c : null;
    }

    private static boolean inStore(Map<String, Object> c, Map<String, Object> me) {
        return str(c, "store").equals(str(me, "depName"));
    }

    private Map<String, Object> order(String id) {
        for (Map<String, Object> o : orders) {
            if (str(o, "orderId").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private String buyerName(Map<String, Object> o) {
        Map<String, Object> c = customerById(num(o, "customerId"));
        return c == null ? "" : str(c, "name");
    }

    private static String carName(Map<String, Object> car) {
        return str(car, "brand") + " " + str(car, "typeClass") + " " + str(car, "name");
    }

    private List<Map<String, Object>> records(long customerId) {
        return followUps.computeIfAbsent(customerId, k -> new ArrayList<>());
    }

    /** 存的是七牛 key 时拼上 domain，已是完整地址时原样返回 */
    private String url(String key) {
        return key.startsWith("http://") || key.startsWith("https://") ? key : domain + key;
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, long id) {
        for (Map<String, Object> m : l) {
            if (num(m, key) == id) {
                return m;
            }
        }
        return null;
    }

    // ---- 工具 ----

    /** 0 起的页码；没有页码参数时返回整个列表，越界返回 [] */
    private static List<Object> page(List<Object> all, Map<String, String> p, String pageKey) {
        if (!p.containsKey(pageKey)) {
            return all;
        }
        long n = parseLong(p.get(pageKey));
        long size = p.containsKey("pageSize") ? parseLong(p.get("pageSize")) : 10;
        if (n < 0 || size <= 0 || n * size >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) (n * size), (int) Math.min(all.size(), (n + 1) * size)));
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> r = err("0", "");
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    static Map<String, Object> err(String code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errcode", code);
        r.put("errmsg", msg);
        return r;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v.toString();
    }

    private static long num(Map<String, Object> m, String key) {
        return parseLong(str(m, key));
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm" 补成带秒的时间（app 按最后一个 ':' 截掉秒） */
    private static String fullTime(String t) {
        return t != null && t.length() == 16 ? t + ":00" : t == null ? "" : t;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String tail(String card) {
        return card.length() > 4 ? card.substring(card.length() - 4) : card;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    List<Map<String, String>> copyOf(List<Map<String, String>> l) {
        synchronized (this) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> m : l) {
                out.add(new LinkedHashMap<>(m));
            }
            return out;
        }
    }

    private static StubServer.Reply json(Object v) {
        return new StubServer.Reply(200, JSON, Json.write(v).getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
        return new StubServer.Reply(200, HTML, page.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Reply notFound() {
        return new StubServer.Reply(404, JSON, Json.write(err("404", "接口不存在")).getBytes(StandardCharsets.UTF_8));
    }
}
