// Stand-in for the app's backend, written for runs and tests here: the in-memory data loaded from
// seed.json and the work of every endpoint (see BackendServer). Not the real backend.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Store {
    /** A business error: its code and message go into the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<Long, String> STATUS = Map.of(7L, "待提交", 3L, "待分配", 4L, "已分配", 5L, "已拒绝", 6L, "已失效");
    private static final Map<Long, String> CHANNEL = Map.of(1L, "新零售中心", 2L, "大客户中心", 3L, "电商中心");
    private static final Set<String> ORGANIZES = Set.of("101", "201", "202", "203", "204", "205", "206", "209", "301", "304");
    private static final long SMS_TTL_MS = 5 * 60_000;
    /** Path of the package files that version answers link to: DOWNLOAD + "app-<versionNumber>.apk". */
    static final String DOWNLOAD = "/download/";

    private final JsonArray users, departments, saleMen, customers, categories, skus, shippingEntities, stocks, orders,
            messages, faq, versions;
    private final JsonObject basicData;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsExpiry = new HashMap<>();
    private final Map<String, Integer> daySequence = new HashMap<>();
    private long lastOrderId;

    static String readSeed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Path.of("stubs/backend/seed.json"));
    }

    Store(String seedJson) {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        departments = seed.getAsJsonArray("departments");
        saleMen = seed.getAsJsonArray("saleMen");
        customers = seed.getAsJsonArray("customers");
        categories = seed.getAsJsonArray("categories");
        skus = seed.getAsJsonArray("skus");
        shippingEntities = seed.getAsJsonArray("shippingEntities");
        stocks = seed.getAsJsonArray("stocks");
        orders = seed.getAsJsonArray("orders");
        messages = seed.getAsJsonArray("messages");
        faq = seed.getAsJsonArray("faq");
        versions = seed.getAsJsonArray("versions");
        basicData = seed.getAsJsonObject("basicData");
        LocalDate today = LocalDate.now();
        rows(saleMen).forEach(m -> m.addProperty("deptName", s(find(departments, "id", l(m, "deptId")), "depName")));
        rows(stocks).forEach(st -> st.addProperty("shippingEntityName",
                s(find(shippingEntities, "shippingEntityId", l(st, "shippingEntityId")), "shippingEntityName")));
        JsonObject defaults = seed.getAsJsonObject("orderDefaults");
        for (JsonObject o : rows(orders).collect(Collectors.toList())) {
            defaults.entrySet().forEach(e -> { if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue()); });
            for (String k : List.of("startTime", "deliverTime", "arrivalTime")) {
                if (o.has(k)) o.addProperty(k, today.plusDays(o.get(k).getAsLong()).toString());
            }
            o.addProperty("createTime", dayTime(today, s(o, "createTime")));
            o.addProperty("orderNo", nextOrderNo(s(o, "createTime").substring(0, 10)));
            derive(o);
            setStatus(o, l(o, "orderStatus"));
            lastOrderId = Math.max(lastOrderId, l(o, "id"));
        }
        for (JsonObject m : rows(messages).collect(Collectors.toList())) {
            m.addProperty("createTime", dayTime(today, s(m, "createTime")));
            JsonObject order = ids(m, "orderIds") == null ? null : find(orders, "id", ids(m, "orderIds").get(0));
            if (order != null) m.addProperty("content", s(m, "content").replace("{no}", s(order, "orderNo")));
        }
    }

    /** "-3 10:00" (day offset from today and time) to "yyyy-MM-dd 10:00:00". */
    private static String dayTime(LocalDate today, String offsetAndTime) {
        String[] p = offsetAndTime.split(" ");
        return today.plusDays(Long.parseLong(p[0])) + " " + p[1] + ":00";
    }

    private String nextOrderNo(String day) {
        int n = daySequence.merge(day, 1, Integer::sum);
        return String.format("XS%s%04d", day.replace("-", ""), n);
    }

    // ---- sign-in and user ----

    JsonObject user(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find(users, "id", id);
    }

    JsonElement smsCode(String phone) {
        phone = Objects.toString(phone, "").trim();
        if (phone.isEmpty()) throw fail("请输入手机号");
        if (find(users, "phone", phone) == null) throw fail("该手机号未注册");
        long now = System.currentTimeMillis();
        if (!smsCodes.containsKey(phone) || smsExpiry.get(phone) < now) {
            smsCodes.put(phone, String.format("%04d", ThreadLocalRandom.current().nextInt(10_000)));
            smsExpiry.put(phone, now + SMS_TTL_MS);
        }
        System.out.println("SMS code for " + phone + ": " + smsCodes.get(phone));
        return new JsonPrimitive(smsCodes.get(phone));
    }

    JsonElement login(JsonObject b) {
        String phone = Objects.toString(s(b, "phone"), "").trim();
        JsonObject u = find(users, "phone", phone);
        if (u == null) throw fail("该手机号未注册");
        Long expiry = smsExpiry.get(phone);
        if (expiry == null || expiry < System.currentTimeMillis() || !smsCodes.get(phone).equals(s(b, "code"))) {
            throw fail("验证码错误");
        }
        smsCodes.remove(phone);
        smsExpiry.remove(phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, l(u, "id"));
        return userBean(u, token);
    }

    JsonElement logout(String userName, String token) {
        if (token != null) tokens.remove(token);
        JsonObject u = userName == null ? null : find(users, "userName", userName);
        if (u != null) tokens.values().removeIf(id -> id.equals(l(u, "id")));
        return JsonNull.INSTANCE;
    }

    JsonElement userBean(JsonObject u, String token) {
        JsonObject r = pick(u, "id", "userName", "userFullName", "phone", "avatar", "sex", "birthday");
        r.addProperty("token", token);
        return r;
    }

    JsonElement updateUser(JsonObject u, JsonObject b) {
        String name = s(b, "userFullName");
        if (name != null && !name.matches("[\\u4e00-\\u9fa5]{2,5}")) throw fail("请输入2-5位中文");
        Long sex = l(b, "sex");
        if (sex != null && sex != 0 && sex != 1) throw fail("性别不正确");
        String birthday = s(b, "birthday");
        if (birthday != null && date(birthday, "出生日期格式不正确").isAfter(LocalDate.now())) throw fail("出生日期不能晚于今天");
        if (name != null) u.addProperty("userFullName", name);
        if (sex != null) u.addProperty("sex", sex);
        if (birthday != null) u.addProperty("birthday", birthday);
        return JsonNull.INSTANCE;
    }

    JsonElement setDeviceToken(JsonObject u, JsonObject b) {
        if (blank(b, "deviceToken")) throw fail("设备标识不能为空");
        for (String k : List.of("deviceToken", "versionNumber", "clientType")) u.add(k, b.get(k));
        return JsonNull.INSTANCE;
    }

    JsonElement appHandle(JsonObject u) {
        u.addProperty("lastActiveTime", LocalDateTime.now().format(TIME));
        return JsonNull.INSTANCE;
    }

    JsonElement myData(JsonObject u) {
        String month = LocalDate.now().toString().substring(0, 7);
        List<JsonObject> mine = rows(orders).filter(o -> mine(o, u) && s(o, "startTime").startsWith(month)
                && l(o, "orderStatus") != 6).collect(Collectors.toList());
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject o : mine) {
            Double n = d(o, "realityNumber") != null ? d(o, "realityNumber") : d(o, "predictNumber");
            amount = amount.add(BigDecimal.valueOf(d(o, "discountPrice")).multiply(BigDecimal.valueOf(n == null ? 0 : n)));
        }
        JsonObject r = new JsonObject();
        r.add("clockCount", u.get("clockCount"));
        r.addProperty("orderCount", mine.size());
        r.addProperty("orderAmount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return r;
    }

    /** The latest enabled version newer than the caller's, linking its package file at origin (the request's host). */
    JsonElement latestVersion(JsonObject b, String origin) {
        Comparator<JsonObject> byNumber = (x, y) -> compareVersions(s(x, "versionNumber"), s(y, "versionNumber"));
        JsonObject last = rows(versions).filter(v -> !"false".equals(s(v, "enabled"))).max(byNumber).orElse(null);
        if (last == null || compareVersions(s(last, "versionNumber"), s(b, "versionNumber")) <= 0) return JsonNull.INSTANCE;
        JsonObject r = pick(last, "versionNo", "versionNumber", "upgradeType", "upgradeStatement");
        r.addProperty("ossUrl", origin + DOWNLOAD + "app-" + s(last, "versionNumber") + ".apk");
        return r;
    }

    /** A small placeholder for the package file name of a version the store holds; null for any other name. */
    byte[] packageFile(String name) {
        return rows(versions).map(v -> s(v, "versionNumber")).filter(n -> name.equals("app-" + n + ".apk")).findFirst()
                .map(n -> ("placeholder package of version " + n + ", served by the backend stand-in").getBytes(StandardCharsets.UTF_8))
                .orElse(null);
    }

    private static int compareVersions(String a, String b) {
        String[] x = Objects.toString(a, "0").split("\\."), y = Objects.toString(b, "0").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static long num(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    JsonElement faqPage(JsonObject b) {
        return page(rows(faq).sorted(Comparator.comparing(f -> l(f, "id"))).map(f -> pick(f, "id", "name")), b);
    }

    // ---- master data ----

    JsonElement stocks(JsonObject b) {
        List<Long> entities = ids(b, "shippingEntityIds");
        return array(rows(stocks).filter(eq(b, "status", "status"))
                .filter(st -> entities == null || entities.contains(l(st, "shippingEntityId")))
                .sorted(Comparator.comparing(st -> s(st, "stockNo"))));
    }

    JsonElement shippingEntities(JsonObject b) {
        return array(rows(shippingEntities).filter(eq(b, "status", "status")));
    }

    JsonElement customers(JsonObject b) {
        return page(rows(customers).filter(eq(b, "status", "status"))
                .filter(c -> like(s(b, "customerName"), c, "customerName", "customerNumber"))
                .sorted(Comparator.comparing(c -> s(c, "customerNumber"))), b);
    }

    JsonElement departments() {
        return array(rows(departments));
    }

    JsonElement basicData(JsonObject b) {
        String code = s(b, "dicCode");
        JsonArray all = code == null || !basicData.has(code) ? new JsonArray() : basicData.getAsJsonArray(code);
        JsonObject r = new JsonObject();
        r.add("dataContentList", array(rows(all).filter(eq(b, "dicStatus", "dicStatus")).map(x -> pick(x, "dicName", "dicValue"))));
        return r;
    }

    JsonElement categories() {
        return array(rows(categories));
    }

    JsonElement skus(JsonObject b) {
        return page(rows(skus).filter(eq(b, "status", "status")).filter(x -> like(s(b, "skuName"), x, "skuName", "skuNumber"))
                .sorted(Comparator.comparing(x -> s(x, "skuNumber"))).map(x -> pick(x, "id", "skuNumber", "skuName", "status", "skuId")), b);
    }

    JsonElement saleMen(JsonObject u, JsonObject b) {
        List<Long> deps = ids(b, "ids"), mine = ids(u, "depIds");
        return array(rows(saleMen).filter(m -> mine.contains(l(m, "deptId")) && (deps == null || deps.contains(l(m, "deptId"))))
                .filter(eq(b, "status", "status")).filter(m -> like(s(b, "name"), m, "userFullName", "userName", "userNo")));
    }

    // ---- orders ----

    private static boolean mine(JsonObject o, JsonObject u) {
        return Objects.equals(l(o, "createUserId"), l(u, "id")) || Objects.equals(l(o, "saleUserId"), l(u, "saleManId"));
    }

    private static boolean department(JsonObject o, JsonObject u) {
        return ids(u, "depIds").contains(l(o, "depId"));
    }

    private JsonObject visibleOrder(JsonObject u, Long id) {
        JsonObject o = find(orders, "id", id);
        if (o == null || !(mine(o, u) || department(o, u))) throw fail("订单不存在");
        return o;
    }

    JsonElement orderPage(JsonObject u, JsonObject b) {
        Long type = l(b, "type");
        LocalDateTime from = time(b, "startTime"), to = time(b, "endTime");
        LocalDateTime deliverFrom = time(b, "deliverStartTime"), deliverTo = time(b, "deliverEndTime");
        List<String> modes = strings(b, "deliverModes");
        Stream<JsonObject> found = rows(orders)
                .filter(o -> type == null ? mine(o, u) || department(o, u) : type == 1 ? mine(o, u) : department(o, u))
                .filter(in(b, "depIds", "depId")).filter(in(b, "saleUserIds", "saleUserId"))
                .filter(in(b, "customerIds", "customerId")).filter(in(b, "skuIds", "skuId"))
                .filter(in(b, "orderStatusList", "orderStatus")).filter(in(b, "shippingEntityIds", "shippingEntityId"))
                .filter(in(b, "stockErpIds", "stockErpId"))
                .filter(o -> modes == null || modes.contains(s(o, "deliverMode")))
                .filter(o -> between(s(o, "startTime"), from, to) && between(s(o, "deliverTime"), deliverFrom, deliverTo))
                .filter(o -> like(s(b, "remark"), o, "remark"));
        String prop = Objects.toString(s(b, "prop"), "create_time");
        String key = prop.equals("deliver_time") ? "deliverTime" : prop.equals("create_time") ? "createTime" : null;
        if (key == null) throw new Fail(400, "不支持的排序字段");
        Comparator<JsonObject> order = Comparator.<JsonObject, String>comparing(o -> s(o, key)).thenComparing(o -> l(o, "id"));
        return page(found.sorted("asc".equalsIgnoreCase(s(b, "sort")) ? order : order.reversed()), b);
    }

    JsonElement orderDetail(JsonObject u, JsonObject b) {
        return visibleOrder(u, l(b, "id"));
    }

    JsonElement saveOrder(JsonObject u, JsonObject b) {
        JsonObject o = form(b);
        o.addProperty("id", ++lastOrderId);
        String now = LocalDateTime.now().format(TIME);
        o.addProperty("orderNo", nextOrderNo(now.substring(0, 10)));
        o.addProperty("createUserId", l(u, "id"));
        o.addProperty("createTime", now);
        setStatus(o, 7L);
        orders.add(o);
        return JsonNull.INSTANCE;
    }

    JsonElement updateOrder(JsonObject u, JsonObject b) {
        if (blank(b, "id")) throw fail("订单不存在");
        JsonObject old = visibleOrder(u, l(b, "id"));
        if (l(old, "orderStatus") != 7 && l(old, "orderStatus") != 5) throw fail("当前状态不可修改");
        JsonObject o = form(b);
        for (String k : List.of("id", "orderNo", "orderStatus", "orderStatusName", "createUserId", "createTime", "submitTime")) {
            if (old.has(k)) o.add(k, old.get(k));
        }
        o.addProperty("updateTime", LocalDateTime.now().format(TIME));
        orders.set(orders.asList().indexOf(old), o);
        return JsonNull.INSTANCE;
    }

    /** Submit (7/5 to 3), revoke (3 to 7) or delete (7 only): all ids or none. */
    JsonElement changeOrders(JsonObject u, JsonObject b, String action) {
        List<Long> ids = ids(b, "ids");
        if (ids == null) throw fail("请选择订单");
        List<JsonObject> found = new ArrayList<>();
        for (Long id : ids) {
            JsonObject o = visibleOrder(u, id);
            long st = l(o, "orderStatus");
            boolean allowed = action.equals("提交") ? st == 7 || st == 5 : action.equals("撤销") ? st == 3 : st == 7;
            if (!allowed) throw fail("订单当前状态不可" + action);
            found.add(o);
        }
        for (JsonObject o : found) {
            if (action.equals("删除")) {
                orders.remove(o);
            } else {
                setStatus(o, action.equals("提交") ? 3L : 7L);
                if (action.equals("提交")) o.addProperty("submitTime", LocalDateTime.now().format(TIME));
            }
        }
        return JsonNull.INSTANCE;
    }

    JsonElement orderCount(JsonObject u) {
        String today = LocalDate.now().toString(), month = today.substring(0, 7);
        JsonObject r = new JsonObject();
        String[][] fields = {{"WaitSubmitNum", "7"}, {"ProcessingNum", "3"}, {"ProcessedNum", "4"}};
        for (String[] f : fields) {
            Predicate<JsonObject> status = o -> mine(o, u) && l(o, "orderStatus") == Long.parseLong(f[1]);
            r.addProperty("day" + f[0], rows(orders).filter(status).filter(o -> s(o, "startTime").equals(today)).count());
            r.addProperty("month" + f[0], rows(orders).filter(status).filter(o -> s(o, "startTime").startsWith(month)).count());
        }
        return r;
    }

    JsonElement harvestEstimation(JsonObject u, JsonObject b) {
        LocalDateTime from = time(b, "estimatedTimeStart"), to = time(b, "estimatedTimeEnd");
        List<Long> categoryIds = ids(b, "categoryIds");
        Map<String, Map<Long, BigDecimal>> groups = new TreeMap<>();
        Map<String, JsonObject> heads = new HashMap<>();
        rows(orders).filter(o -> department(o, u) && l(o, "orderStatus") != 5 && l(o, "orderStatus") != 6)
                .filter(o -> between(s(o, "deliverTime"), from, to)).filter(in(b, "shippingEntityIds", "shippingEntityId"))
                .forEach(o -> {
                    Long category = l(find(skus, "id", l(o, "skuId")), "categoryId");
                    if (categoryIds != null && !categoryIds.contains(category)) return;
                    String key = s(o, "deliverTime") + "|" + s(o, "shippingEntityName") + "|" + l(o, "shippingEntityId");
                    Double n = d(o, "predictNumber") != null ? d(o, "predictNumber") : d(o, "realityNumber");
                    groups.computeIfAbsent(key, k -> new TreeMap<>())
                            .merge(category, BigDecimal.valueOf(n == null ? 0 : n), BigDecimal::add);
                    heads.put(key, o);
                });
        return page(groups.entrySet().stream().map(g -> {
            JsonObject r = new JsonObject();
            r.addProperty("shippingEntityName", s(heads.get(g.getKey()), "shippingEntityName"));
            r.addProperty("predictDate", s(heads.get(g.getKey()), "deliverTime"));
            JsonArray data = new JsonArray();
            g.getValue().forEach((category, sum) -> {
                JsonObject item = new JsonObject();
                item.addProperty("key", s(find(categories, "id", category), "name"));
                item.addProperty("value", sum.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
                data.add(item);
            });
            r.add("data", data);
            return r;
        }), b).get("records");
    }

    /** The order form checked as the app's form checks it, then its names and derived fields. */
    private JsonObject form(JsonObject b) {
        String[][] required = {{"invoiceType", "请选择单据类型"}, {"saleOrganize", "请选择销售组织"}, {"saleCategory", "请选择销售类别"},
                {"customerId", "请选择客户"}, {"saleChannelType", "请选择销售渠道"}, {"depId", "请选择销售部门"},
                {"saleUserId", "请选择销售员"}, {"saleType", "请选择销售类型"}, {"skuId", "请选择物料"}};
        for (String[] r : required) if (blank(b, r[0])) throw fail(r[1]);
        Double predict = d(b, "predictNumber"), reality = d(b, "realityNumber");
        if (predict == null && reality == null) throw fail("预估数量和订单数量必须填写一项");
        Double price = d(b, "price"), discount = d(b, "discountPrice");
        if (price == null) throw fail("请输入销售单价");
        if (discount == null) throw fail("请输入折后价");
        if (discount > price) throw fail("折后价不能大于销售单价");
        String[][] later = {{"startTime", "请选择订单日期"}, {"deliverTime", "请选择发货日期"}, {"deliverMode", "请选择发货方式"},
                {"stockErpId", "请选择发货仓库"}, {"stockCode", "请选择库存组织代码"}};
        for (String[] r : later) if (blank(b, r[0])) throw fail(r[1]);
        if (date(s(b, "deliverTime"), "发货日期格式不正确").isBefore(date(s(b, "startTime"), "订单日期格式不正确"))) {
            throw fail("发货日期不能小于订单日期");
        }
        if (!blank(b, "arrivalTime")) date(s(b, "arrivalTime"), "到货日期格式不正确");
        for (Double n : new Double[]{predict, reality}) if (n != null && (n < 0 || n > 99999999.99)) throw fail("数量超出范围");
        if (price < 0 || price > 99999.999999 || discount < 0) throw fail("单价超出范围");
        String[][] lengths = {{"taxRate", "20", "税率"}, {"unitName", "20", "单位"}, {"remark", "50", "订单备注"},
                {"customerRemark", "50", "客户备注"}, {"receiverAddress", "50", "收货地址"}};
        for (String[] t : lengths) {
            if (Objects.toString(s(b, t[0]), "").length() > Integer.parseInt(t[1])) throw fail(t[2] + "不能超过" + t[1] + "个字");
        }
        if (!ORGANIZES.contains(s(b, "saleOrganize"))) throw fail("销售组织不存在");
        String[][] dictionaries = {{"invoiceType", "rcrx_djlx", "单据类型"}, {"saleCategory", "rcrx_xslb", "销售类别"},
                {"saleType", "xslx", "销售类型"}, {"deliverMode", "fhfs", "发货方式"}};
        for (String[] t : dictionaries) {
            if (find(basicData.getAsJsonArray(t[1]), "dicName", s(b, t[0])) == null) throw fail(t[2] + "不存在");
        }
        JsonObject o = new JsonObject();
        for (String k : List.of("invoiceType", "saleOrganize", "saleCategory", "saleType", "taxRate", "unitName", "startTime",
                "deliverTime", "arrivalTime", "deliverMode", "stockCode", "remark", "customerRemark", "receiverAddress")) {
            o.addProperty(k, blank(b, k) ? null : s(b, k));
        }
        for (String k : List.of("customerId", "depId", "saleUserId", "skuId", "stockErpId", "saleChannelType")) o.addProperty(k, l(b, k));
        for (String k : List.of("predictNumber", "realityNumber", "price", "discountPrice")) o.addProperty(k, d(b, k));
        derive(o);
        return o;
    }

    private void derive(JsonObject o) {
        JsonObject customer = need(customers, "id", l(o, "customerId"), "客户不存在");
        o.add("customerName", customer.get("customerName"));
        o.add("customerNumber", customer.get("customerNumber"));
        o.add("depName", need(departments, "id", l(o, "depId"), "销售部门不存在").get("depName"));
        JsonObject man = need(saleMen, "id", l(o, "saleUserId"), "销售员不存在");
        if (!Objects.equals(l(man, "deptId"), l(o, "depId"))) throw fail("销售员不属于所选销售部门");
        o.add("saleUserName", man.get("userFullName"));
        JsonObject sku = need(skus, "id", l(o, "skuId"), "物料不存在");
        o.add("skuName", sku.get("skuName"));
        o.add("skuNumber", sku.get("skuNumber"));
        JsonObject stock = need(stocks, "id", l(o, "stockErpId"), "发货仓库不存在");
        o.add("stockName", stock.get("name"));
        o.add("shippingEntityId", stock.get("shippingEntityId"));
        o.add("shippingEntityName", stock.get("shippingEntityName"));
        o.add("inventoryOrganize", need(basicData.getAsJsonArray("rcrx_kczz"), "dicValue", s(o, "stockCode"), "库存组织代码不存在").get("dicName"));
        String channel = CHANNEL.get(l(o, "saleChannelType"));
        if (channel == null) throw fail("销售渠道不存在");
        o.addProperty("saleChannelTypeName", channel);
        BigDecimal price = BigDecimal.valueOf(d(o, "price")), discount = BigDecimal.valueOf(d(o, "discountPrice"));
        o.add("discountRate", price.signum() == 0 ? JsonNull.INSTANCE : JsonParser.parseString(price.subtract(discount)
                .multiply(BigDecimal.valueOf(100)).divide(price, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()));
        o.addProperty("isGift", discount.signum() == 0 ? 1 : 0);
    }

    private static void setStatus(JsonObject o, Long status) {
        o.addProperty("orderStatus", status);
        o.addProperty("orderStatusName", STATUS.get(status));
    }

    // ---- messages ----

    private Stream<JsonObject> messagesOf(JsonObject u) {
        return rows(messages).filter(m -> Objects.equals(l(m, "userId"), l(u, "id")));
    }

    JsonElement messagePage(JsonObject u, JsonObject b) {
        return page(messagesOf(u).filter(eq(b, "readStatus", "readStatus"))
                .sorted(Comparator.<JsonObject, String>comparing(m -> s(m, "createTime")).thenComparing(m -> l(m, "id")).reversed())
                .map(m -> pick(m, "id", "readStatus", "createTime", "title", "content")), b);
    }

    JsonElement unreadCount(JsonObject u) {
        return new JsonPrimitive(messagesOf(u).filter(m -> l(m, "readStatus") == 0).count());
    }

    JsonElement readAll(JsonObject u) {
        messagesOf(u).forEach(m -> m.addProperty("readStatus", 1));
        return JsonNull.INSTANCE;
    }

    JsonElement messageDetail(JsonObject u, Long id) {
        JsonObject m = messagesOf(u).filter(x -> Objects.equals(l(x, "id"), id)).findFirst().orElseThrow(() -> fail("消息不存在"));
        m.addProperty("readStatus", 1);
        JsonObject r = pick(m, "createTime", "title", "content");
        r.addProperty("id", String.valueOf(id));
        List<Long> orderIds = ids(m, "orderIds");
        r.add("orders", array((orderIds == null ? List.<Long>of() : orderIds).stream().map(o -> find(orders, "id", o)).filter(Objects::nonNull)));
        return r;
    }

    JsonElement deleteMessages(JsonObject u, JsonObject b, String queryId) {
        List<Long> ids = new ArrayList<>();
        for (String k : List.of("id", "ids", "messageId", "messageIds")) if (ids(b, k) != null) ids.addAll(ids(b, k));
        if (queryId != null) ids.add(Long.parseLong(queryId));
        if (ids.isEmpty()) throw fail("请选择消息");
        List<JsonObject> found = messagesOf(u).filter(m -> ids.contains(l(m, "id"))).collect(Collectors.toList());
        if (found.size() != ids.stream().distinct().count()) throw fail("消息不存在");
        found.forEach(messages::remove);
        return JsonNull.INSTANCE;
    }

    JsonElement deleteRead(JsonObject u) {
        messagesOf(u).filter(m -> l(m, "readStatus") == 1).collect(Collectors.toList()).forEach(messages::remove);
        return JsonNull.INSTANCE;
    }

    // ---- helpers ----

    static Fail fail(String message) {
        return new Fail(500, message);
    }

    private static Stream<JsonObject> rows(JsonArray a) {
        return a.asList().stream().map(JsonElement::getAsJsonObject);
    }

    private static JsonArray array(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    /** MyBatis-Plus style page, exactly pageSize rows from (pageIndex - 1) * pageSize. */
    private static JsonObject page(Stream<? extends JsonElement> all, JsonObject b) {
        List<? extends JsonElement> list = all.collect(Collectors.toList());
        long index = Math.max(1, Objects.requireNonNullElse(l(b, "pageIndex"), 1L));
        long size = Objects.requireNonNullElse(l(b, "pageSize"), 10L);
        // A size of zero or below falls back to 10 here, whereas MyBatis-Plus treats a negative
        // size as no paging and returns every row.
        if (size <= 0) size = 10;
        JsonObject p = new JsonObject();
        p.add("records", array(list.stream().skip((index - 1) * size).limit(size)));
        p.addProperty("total", list.size());
        p.addProperty("size", size);
        p.addProperty("current", index);
        p.addProperty("pages", (list.size() + size - 1) / size);
        return p;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.has(k) ? o.get(k) : JsonNull.INSTANCE);
        return r;
    }

    private static JsonObject find(JsonArray a, String key, Object value) {
        if (value == null || a == null) return null;
        return rows(a).filter(o -> value instanceof Long ? value.equals(l(o, key)) : value.equals(s(o, key))).findFirst().orElse(null);
    }

    private static JsonObject need(JsonArray a, String key, Object value, String message) {
        JsonObject o = find(a, key, value);
        if (o == null) throw fail(message);
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(JsonObject o, String k) {
        return s(o, k) == null || s(o, k).isBlank();
    }

    static Long l(JsonObject o, String k) {
        return blank(o, k) ? null : new BigDecimal(s(o, k).trim()).longValueExact();
    }

    private static Double d(JsonObject o, String k) {
        return blank(o, k) ? null : Double.valueOf(s(o, k).trim());
    }

    /** A list filter: null, absent or empty means no filter. */
    private static List<Long> ids(JsonObject o, String k) {
        List<String> v = strings(o, k);
        return v == null ? null : v.stream().map(x -> new BigDecimal(x.trim()).longValueExact()).collect(Collectors.toList());
    }

    private static List<String> strings(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (!e.isJsonArray()) a.add(e);
        List<String> r = a.asList().stream().filter(x -> !x.isJsonNull()).map(JsonElement::getAsString).collect(Collectors.toList());
        return r.isEmpty() ? null : r;
    }

    private static Predicate<JsonObject> in(JsonObject b, String filterKey, String field) {
        List<Long> v = ids(b, filterKey);
        return o -> v == null || v.contains(l(o, field));
    }

    private static Predicate<JsonObject> eq(JsonObject b, String filterKey, String field) {
        Long v = l(b, filterKey);
        return o -> v == null || v.equals(l(o, field));
    }

    private static boolean like(String keyword, JsonObject o, String... keys) {
        if (keyword == null || keyword.isBlank()) return true;
        for (String k : keys) {
            if (Objects.toString(s(o, k), "").toLowerCase().contains(keyword.trim().toLowerCase())) return true;
        }
        return false;
    }

    private static LocalDate date(String v, String message) {
        try {
            return LocalDate.parse(v.trim());
        } catch (RuntimeException e) {
            throw fail(message);
        }
    }

    /** A time filter: "yyyy-MM-dd[ HH:mm:ss]", ISO-8601, epoch millis or Gson's default Date text. */
    private static LocalDateTime time(JsonObject b, String k) {
        String v = blank(b, k) ? null : s(b, k).trim();
        if (v == null) return null;
        try {
            if (v.matches("\\d{9,}")) return LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(v)), ZoneId.systemDefault());
            if (v.matches("\\d{4}-\\d{2}-\\d{2}")) return LocalDate.parse(v).atStartOfDay();
            if (v.matches("\\d{4}-\\d{2}-\\d{2}[ T]\\d{2}:\\d{2}(:\\d{2})?.*")) {
                return LocalDateTime.parse(v.substring(0, 10) + "T" + (v.substring(11) + ":00").substring(0, 8));
            }
            return LocalDateTime.ofInstant(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US)
                    .parse(v).toInstant(), ZoneId.systemDefault());
        } catch (ParseException | RuntimeException e) {
            throw new Fail(400, "时间格式不正确");
        }
    }

    private static boolean between(String day, LocalDateTime from, LocalDateTime to) {
        if (from == null && to == null) return true;
        if (day == null) return false;
        LocalDateTime t = LocalDate.parse(day).atStartOfDay();
        return (from == null || !t.isBefore(from)) && (to == null || !t.isAfter(to));
    }
}
