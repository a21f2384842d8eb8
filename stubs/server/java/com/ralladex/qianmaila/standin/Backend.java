package com.ralladex.qianmaila.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Part of the stand-in backend (see StandinServer): what each call of the app does, on data kept in
 * memory and seeded from stubs/server/data.json. Replies use the app's envelope
 * {"status":1,"message":"...",...payload next to status}; a refused call answers another status
 * with a message (10 = not logged in / token no longer valid). Verification codes are made at random
 * and printed (stand-in of the SMS gateway). Payment is not rebuilt (billing stand-in): pay orders
 * stay unpaid. WeChat sign-in is a plain stand-in: an openId bound to a user signs that user in.
 */
final class Backend {
    static final int PAGE = 10;

    final JSONObject db;
    /** Last verification code sent to each phone number. */
    final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /** Uploaded files by path ("upload/3.png"). */
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Random random = new SecureRandom();
    private int serial;

    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A refused call: its status and message go back to the app. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    Backend(JSONObject seed) {
        db = seed;
    }

    static JSONObject load(File file) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    static JSONObject fail(int status, String message) {
        JSONObject r = new JSONObject(true);
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    private static JSONObject ok() {
        return fail(1, "操作成功");
    }

    /** The reply to one call, or null for a path this backend does not know. */
    synchronized JSONObject call(String call, Map<String, String> p, Map<String, Upload> up) {
        try {
            JSONObject r = answer(call, p, up);
            if (r != null && r.getIntValue("status") != 1) System.out.println("[stand-in] " + call + " refused: " + r.getString("message"));
            return r;
        } catch (Fail f) {
            System.out.println("[stand-in] " + call + " refused: " + f.getMessage());
            return fail(f.status, f.getMessage());
        }
    }

    private JSONObject answer(String call, Map<String, String> p, Map<String, Upload> up) {
        switch (call) {
            // ---- general
            case "genaralAPI/getWelcomeImage": return ok().fluentPut("info", db.getJSONObject("welcome"));
            case "genaralAPI/getDefaultCity": return defaultCity(p);
            case "genaralAPI/getYongjinList": return ok().fluentPut("list", table("yongjin"));
            case "genaralAPI/uploadFile": return uploadFile(up);
            // ---- account
            case "userAPI/getPhoneCode": return phoneCode(p);
            case "userAPI/loginByCode": return loginByCode(p);
            case "userAPI/login": return login(p);
            case "userAPI/register": return register(p);
            case "userAPI/weChatLogin": return weChatLogin(p);
            case "userAPI/bindMobile": return bindMobile(p);
            case "userAPI/findPassword": return findPassword(p);
            case "userAPI/confirmUserPass": return confirmUserPass(p);
            case "userAPI/setUserPass": return setUserPass(p);
            case "userAPI/updateUserMobile": return updateUserMobile(p);
            case "userAPI/updateUserData": return updateUserData(p);
            case "userAPI/logout": user(p).getJSONArray("Tokens").remove(arg(p, "Token")); return ok();
            case "userAPI/setClientId": user(p).put("ClientId", arg(p, "ClientId")); return ok();
            case "userAPI/getMyMainData": return myMainData(p);
            case "userAPI/getSystemData": return ok().fluentPut("info", need(db.getJSONObject("system").getString(arg(p, "SysDataKey")), "没有该内容"));
            case "userAPI/getUserVarify": return ok().fluentPut("info", find(table("realName"), "UserId", user(p).getString("UserId")));
            case "userAPI/submitUserVarify": return submitUserVarify(p);
            case "userAPI/submitAgent": return submitApplication(p, "agent");
            case "userAPI/getAgentData": return application(p, "agent");
            case "userAPI/submitSupplier": return submitApplication(p, "supplier");
            case "userAPI/getSupplierData": return application(p, "supplier");
            // ---- home, search, shops, categories
            case "userAPI/getShouyeInfo": return shouyeInfo(p);
            case "userAPI/getSearchWordList": return ok().fluentPut("list", table("searchWords"));
            case "userAPI/getSupplierList": return supplierList(p);
            case "userAPI/getNearShopList": return nearShopList(p);
            case "userAPI/getShopFrontList": return shopFrontList(p);
            case "userAPI/getAShopProdKindList": return aShopProdKindList(p);
            case "userAPI/getBShopProdKindList": return bShopProdKindList(p);
            case "userAPI/getSuppData": return suppData(p);
            case "userAPI/getABShopDetail": return ok().fluentPut("info", suppInfo(shop(arg(p, "SuppId")), optUser(p)));
            case "userAPI/setSupplierZan": return favour(p, "favorShops", "SuppId", shop(arg(p, "SuppId")).getString("SuppId"));
            case "userAPI/getShopKindList": return ok().fluentPut("list", table("shopKinds"));
            case "userAPI/getSuppErWeima": return suppErWeima(p);
            case "userAPI/getNewsList": return ok().fluentPut("list", page(sorted(rows(table("news"), null), "RecTime"), p));
            // ---- products, SKU, reviews, favourites
            case "userAPI/getOnlineProductList": return productList(p, prod -> "2".equals(kindOf(prod)));
            case "userAPI/getProadProductList": return withProdId(productList(p, prod -> prod.getJSONArray("ProadKinds") != null && prod.getJSONArray("ProadKinds").contains(arg(p, "ProadKindId"))));
            case "userAPI/getB2CProductList": return productList(p, prod -> "0".equals(prod.getString("SuppId")));
            case "userAPI/getAShopProductList":
            case "userAPI/getBShopProductList": return productList(p, prod -> arg(p, "SuppId").equals(prod.getString("SuppId")));
            case "userAPI/getAShopProductDetail": return aShopProductDetail(p);
            case "userAPI/getBShopProductDetail": return bShopProductDetail(p);
            case "userAPI/getSKUList": return skuList(p);
            case "userAPI/setProductZan": return favour(p, "favorProds", "ProdId", product(arg(p, "ProdId")).getString("Id"));
            case "userAPI/setProdEvalZan": return evalZan(p);
            case "userAPI/getProdEvaluateList": return prodEvaluateList(p);
            case "userAPI/getProductEvalList": return productEvalList(p);
            case "userAPI/getFavorShopList": return favorShopList(p);
            case "userAPI/getFavorProdList": return favorProdList(p);
            // ---- cart, orders, evaluations
            case "userAPI/addToShopCart": return addToShopCart(p);
            case "userAPI/getShopCartListBySuppId": return cartBySupp(p);
            case "userAPI/deleteProdFromShopCart": return deleteCartRows(p, "ProdId");
            case "userAPI/deleteShopFromShopCart": return deleteCartRows(p, "SuppId");
            case "userAPI/getShopCartList": return shopCartList(p);
            case "userAPI/updateCartProdCount": return updateCartProdCount(p);
            case "userAPI/deleteShopCartProd": table("cart").remove(cartRow(user(p), arg(p, "ProdCartId"))); return ok();
            case "userAPI/getSubmitOrderData": return submitOrderData(p);
            case "userAPI/createOrderNew": return createOrder(p);
            case "userAPI/getOrderList": return orderList(p);
            case "userAPI/orderReceive": order(p, "2").put("State", "3"); return ok();
            case "userAPI/cancelOrder": table("orders").remove(order(p, "0")); return ok();
            case "userAPI/deleteOrder": table("orders").remove(order(p, "4")); return ok();
            case "userAPI/getOrderDetail": return orderDetail(p);
            case "userAPI/setEvaluate":
            case "userAPI/setProductEval": return evaluate(p);
            // ---- wallet, income, codes, withdraw, bank cards
            case "userAPI/getUserMoneyData": return userMoneyData(p);
            case "userAPI/getHistoryMoneyList": return history(p, "money", null);
            case "userAPI/getHistoryRecomUserList": return history(p, "recomUser", null);
            case "userAPI/getHistoryRecomSuppList": return history(p, "recomSupp", null);
            case "userAPI/getHistoryAgentList": return history(p, "agent", null);
            case "userAPI/getJifenHistory": return history(p, "jifen", null);
            case "userAPI/getPayOrderList": return history(p, "payOrder", arg(p, "IsMoney2")).fluentPut("curTime", now()); // Type: the IsMoney2 list of a row
            case "userAPI/getMoneyHistoryList": return history(p, "shouyi", arg(p, "Type"));
            case "userAPI/getMiandanList": return history(p, "miandan", null);
            case "userAPI/getTixianMoneyHistory": return history(p, "tixian", null);
            case "userAPI/getPurchaseHistoryList": return purchaseHistoryList(p);
            case "userAPI/getChuangkeData": return chuangkeData(p);
            case "userAPI/getUserFriendList": return friendList(p);
            case "userAPI/getUserShopList": return userShopList(p);
            case "userAPI/getUserPurchaseList": return purchaseList(p);
            case "userAPI/setPurchaseToFriend": return purchaseToFriend(p);
            case "userAPI/getPayQRCode": return payQRCode(p, "付款码");
            case "userAPI/getPayQRCodeForRcv": return payQRCode(p, "收款码");
            case "userAPI/getPayOrderState": return payOrderState(p);
            case "pay/getWeixinPayQRCode": return weixinPayQRCode(p);
            case "userAPI/createPayOrder": user(p); throw new Fail(0, "支付未完成，订单待支付"); // billing stand-in: never paid
            case "userAPI/getErWeima": return ok().fluentPut("qrUrl", "qr/user_" + user(p).getString("UserId") + ".png");
            case "userAPI/getFenxiangQRCode": return fenxiangQRCode(p);
            case "userAPI/getRequestMoneyData": return requestMoneyData(p);
            case "userAPI/requestMoneyOut": return requestMoneyOut(p);
            case "userAPI/getBankCardList": return bankCardList(p);
            case "userAPI/deleteBankCard": table("bankCards").remove(bankCard(user(p), arg(p, "CardId"))); return ok();
            case "userAPI/getBankList": return ok().fluentPut("list", table("banks"));
            case "userAPI/saveBankCard": return saveBankCard(p);
            // ---- addresses
            case "userAPI/getReceiveAddressList": return ok().fluentPut("list", rows(table("addresses"), byUser(user(p))));
            case "userAPI/deleteReceiveAddress": return deleteAddress(p);
            case "userAPI/setReceiveAddress": return setAddress(p);
            default: return null;
        }
    }

    // =====================================================================================
    // general

    private JSONObject defaultCity(Map<String, String> p) {
        double lat = num(arg(p, "Latitude")), lon = num(arg(p, "Longitude"));
        JSONObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JSONObject c : rows(table("cities"), null)) {
            double km = km(lat, lon, c.getDoubleValue("Latitude"), c.getDoubleValue("Longitude"));
            if (best == null || (lat != 0 || lon != 0) && km < bestKm) {
                best = c;
                bestKm = km;
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("CityId", best.getIntValue("CityId"));
        info.put("CityName", best.getString("CityName"));
        return ok().fluentPut("info", info);
    }

    private JSONObject uploadFile(Map<String, Upload> up) {
        Upload file = up.get("file");
        if (file == null || file.bytes.length == 0) throw new Fail(0, "请选择上传的文件");
        String name = file.filename == null ? "" : file.filename;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".png";
        String path = "upload/" + (files.size() + 1) + ext;
        files.put(path, file.bytes);
        return ok().fluentPut("url", path);
    }

    // =====================================================================================
    // account

    private JSONObject phoneCode(Map<String, String> p) {
        String mobile = arg(p, "Mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
        if (!md5(mobile + "maila").equalsIgnoreCase(arg(p, "Mass"))) throw new Fail(0, "请求校验失败");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[stand-in SMS] to " + mobile + ": 您的验证码是 " + code);
        return fail(1, "验证码已发送");
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw new Fail(0, "验证码错误");
        codes.remove(mobile);
    }

    private JSONObject loginByCode(Map<String, String> p) {
        checkCode(arg(p, "Mobile"), arg(p, "Code"));
        return signIn(need(find(table("users"), "Mobile", arg(p, "Mobile")), "该手机号未注册"), p);
    }

    private JSONObject login(Map<String, String> p) {
        JSONObject u = find(table("users"), "Mobile", arg(p, "Mobile"));
        if (u == null || arg(p, "Pass").isEmpty() || !arg(p, "Pass").equals(u.getString("Pass"))) throw new Fail(0, "手机号或密码错误");
        return signIn(u, p);
    }

    private JSONObject register(Map<String, String> p) {
        String mobile = arg(p, "Mobile");
        if (find(table("users"), "Mobile", mobile) != null) throw new Fail(2, "该手机号已注册");
        if (arg(p, "Pass").isEmpty()) throw new Fail(0, "请输入密码");
        checkCode(mobile, arg(p, "Code"));
        JSONObject u = newUser(mobile, arg(p, "FavorKey"));
        u.put("Pass", arg(p, "Pass"));
        return signIn(u, p);
    }

    private JSONObject weChatLogin(Map<String, String> p) {
        String openId = arg(p, "wxOpenId");
        JSONObject u = openId.isEmpty() ? null : find(table("users"), "wxOpenId", openId);
        if (u == null) return fail(1, "请先绑定手机号").fluentPut("IsBind", "0");
        return signIn(u, p).fluentPut("IsBind", "1");
    }

    private JSONObject bindMobile(Map<String, String> p) {
        String mobile = arg(p, "Mobile");
        checkCode(mobile, arg(p, "Code"));
        JSONObject u = find(table("users"), "Mobile", mobile);
        if (u == null) u = newUser(mobile, arg(p, "FavorKey"));
        u.put("wxOpenId", arg(p, "wxOpenId"));
        u.put("wxUdid", arg(p, "wxUdid"));
        return signIn(u, p);
    }

    private JSONObject newUser(String mobile, String favorKey) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
        JSONObject inviter = favorKey.isEmpty() ? null : need(find(table("users"), "FavorKey", favorKey), "邀请码不存在");
        JSONArray users = table("users");
        String id = newId(users, "UserId");
        JSONObject u = (JSONObject) users.getJSONObject(users.size() - 1).clone();
        for (String k : u.keySet()) u.put(k, "");
        u.putAll(map("UserId", id, "Mobile", mobile, "UserName", "用户" + mobile.substring(7), "FavorKey", String.format(Locale.ROOT, "MAILA%04d", Integer.parseInt(id)),
                "FavorUserId", inviter == null ? "" : inviter.getString("UserId"), "RecTime", now(), "IsAgent", "0", "IsChuangke", "0", "ChuangkeMoney", "3000",
                "IsSupplier", "0", "Money", "0.00", "Money2", "0.00", "Money3", "0.00", "Jifen", "0", "TixianMoney", "0.00", "AgentRM", "0.00", "RecomUserRM", "0.00", "RecomSuppRM", "0.00"));
        u.put("Tokens", new JSONArray());
        users.add(u);
        return u;
    }

    private JSONObject signIn(JSONObject u, Map<String, String> p) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        u.getJSONArray("Tokens").add(token);
        if (!arg(p, "ClientId").isEmpty()) u.put("ClientId", arg(p, "ClientId"));
        JSONObject inviter = find(table("users"), "UserId", u.getString("FavorUserId"));
        JSONObject info = pick(u, "UserId", "UserName", "UserImage", "AddrDetail", "Address", "Province", "City", "Dist", "Sign", "Mobile");
        info.put("Token", token);
        info.put("FavorUserName", inviter == null ? "" : inviter.getString("UserName"));
        info.put("FavorUserMobile", inviter == null ? "" : inviter.getString("Mobile"));
        return fail(1, "登录成功").fluentPut("info", info);
    }

    private JSONObject findPassword(Map<String, String> p) {
        checkCode(arg(p, "Mobile"), arg(p, "Code"));
        JSONObject u = need(find(table("users"), "Mobile", arg(p, "Mobile")), "该手机号未注册");
        if (arg(p, "newPass").isEmpty()) throw new Fail(0, "请输入新密码");
        u.put("1".equals(arg(p, "Type")) ? "PayPass" : "Pass", arg(p, "newPass"));
        return ok();
    }

    private JSONObject confirmUserPass(Map<String, String> p) {
        JSONObject u = user(p);
        String pass = u.getString("1".equals(arg(p, "Type")) ? "PayPass" : "Pass");
        if (pass.isEmpty() || !pass.equals(arg(p, "Pass"))) throw new Fail(0, "密码错误");
        return ok();
    }

    private JSONObject setUserPass(Map<String, String> p) {
        JSONObject u = user(p);
        if (arg(p, "Pass").isEmpty()) throw new Fail(0, "请输入新密码");
        u.put("1".equals(arg(p, "Type")) ? "PayPass" : "Pass", arg(p, "Pass"));
        return ok();
    }

    private JSONObject updateUserMobile(Map<String, String> p) {
        JSONObject u = user(p);
        String mobile = arg(p, "Mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
        JSONObject other = find(table("users"), "Mobile", mobile);
        if (other != null && other != u) throw new Fail(0, "该手机号已被使用");
        checkCode(mobile, arg(p, "Code"));
        u.put("Mobile", mobile);
        return ok();
    }

    private static final Set<String> PROFILE_FIELDS = new HashSet<String>(Arrays.asList(
            "UserName", "Sign", "UserImage", "AddrDetail", "Address", "Province", "City", "Dist"));

    private JSONObject updateUserData(Map<String, String> p) {
        JSONObject u = user(p);
        if (!PROFILE_FIELDS.contains(arg(p, "FieldName"))) throw new Fail(0, "不能修改该项");
        if ("UserName".equals(arg(p, "FieldName")) && arg(p, "FieldValue").isEmpty()) throw new Fail(0, "昵称不能为空");
        u.put(arg(p, "FieldName"), arg(p, "FieldValue"));
        return ok();
    }

    private JSONObject myMainData(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject info = pick(u, "IsAgent", "IsChuangke", "IsSupplier", "Jifen", "Money", "Money2", "Sign", "AgentLevel", "TixianMoney", "ChuangkeMoney");
        JSONObject real = find(table("realName"), "UserId", u.getString("UserId"));
        info.put("IsVarify", real != null && "1".equals(real.getString("IsVarify")) ? "1" : "0");
        info.put("PayPassword", u.getString("PayPass"));
        info.put("purchaseCount", String.valueOf(purchaseCount(u)));
        return ok().fluentPut("info", info).fluentPut("appInfo", db.getJSONObject("appInfo"));
    }

    private JSONObject submitUserVarify(Map<String, String> p) {
        JSONObject u = user(p);
        if (arg(p, "RealName").isEmpty() || !arg(p, "IDCardNum").matches("\\d{17}[\\dXx]")) throw new Fail(0, "请填写正确的姓名和身份证号");
        if (arg(p, "IDCardPic").isEmpty() || arg(p, "IDCardPic2").isEmpty()) throw new Fail(0, "请上传身份证照片");
        JSONObject row = find(table("realName"), "UserId", u.getString("UserId"));
        if (row == null) table("realName").add(row = new JSONObject(true));
        row.putAll(args(p, "RealName", "IDCardNum", "AddrDetail", "LianxiMobile", "IDCardPic", "IDCardPic2"));
        row.putAll(map("UserId", u.getString("UserId"), "IsVarify", "0", "Reason", "", "RecTime", now()));
        return fail(1, "申请成功");
    }

    /** Agent or supplier application: its fields are kept as sent, waiting for review (State "0"). */
    private JSONObject submitApplication(Map<String, String> p, String kind) {
        JSONObject u = user(p);
        JSONObject row = application(u, kind);
        if (row == null) table("applications").add(row = new JSONObject(true));
        row.putAll(p);
        row.remove("Token");
        row.putAll(map("Kind", kind, "UserId", u.getString("UserId"), "State", "0", "RecTime", now()));
        return fail(1, "申请已提交");
    }

    private JSONObject application(Map<String, String> p, String kind) {
        return ok().fluentPut("info", application(user(p), kind));
    }

    private JSONObject application(JSONObject u, String kind) {
        for (JSONObject a : rows(table("applications"), byUser(u))) if (kind.equals(a.getString("Kind"))) return a;
        return null;
    }

    // =====================================================================================
    // home, shops, categories

    private JSONObject shouyeInfo(Map<String, String> p) {
        double[] at = where(p);
        List<JSONObject> shops = shopsIn(p, "0", "1");
        JSONObject r = ok();
        if (intArg(p, "page", 0) == 0) {
            r.put("advertList", table("adverts"));
            JSONArray kinds = new JSONArray();
            for (JSONObject k : rows(table("shopKinds"), null)) {
                JSONObject c = (JSONObject) k.clone();
                c.put("ShopKind", k.getString("ShopKind"));
                kinds.add(c);
            }
            r.put("shopKindList", kinds);
            r.put("newsList", page(sorted(rows(table("news"), null), "RecTime"), null));
            List<JSONObject> hot = new ArrayList<JSONObject>(shops);
            Collections.sort(hot, Comparator.comparingInt((JSONObject s) -> intOf(s.getString("SellerNum"), 0)).reversed());
            JSONArray hotList = new JSONArray();
            for (JSONObject s : hot.subList(0, Math.min(4, hot.size()))) {
                JSONObject h = pick(s, "Level", "DisRate", "Percent", "Renjun", "SellerNum", "ShopImage", "SuppId", "SuppKind", "SuppName");
                h.put("distance", distance(s, at));
                hotList.add(h);
            }
            r.put("hotShopList", hotList);
            JSONArray tj = new JSONArray();
            for (JSONObject prod : rows(table("products"), x -> "1".equals(x.getString("Tj")))) tj.add(tjProd(prod));
            r.put("tjProdList", tj);
            r.put("proadSuppList", table("proadSupp"));
            r.put("proadKindList", table("proadKinds"));
        }
        List<JSONObject> liked = new ArrayList<JSONObject>();
        for (JSONObject s : shops) {
            for (JSONObject prod : rows(table("products"), x -> s.getString("SuppId").equals(x.getString("SuppId")) && matches(x, arg(p, "searchKey"), "ProductName"))) {
                JSONObject x = pick(prod, "Id", "ProductImage", "ProductName", "Price", "SuppId");
                x.put("SuppKind", s.getString("SuppKind"));
                x.put("distance", distance(s, at));
                liked.add(x);
            }
        }
        return r.fluentPut("shProdList", page(liked, p));
    }

    private JSONObject supplierList(Map<String, String> p) {
        boolean online = "1".equals(arg(p, "IsOnline"));
        List<JSONObject> shops = online ? shopsIn(p, "1") : shopsIn(p, "0", "1");
        String kind = arg(p, "ShopKind");
        List<JSONObject> hits = new ArrayList<JSONObject>();
        for (JSONObject s : shops) {
            // ShopKind 0: no kind chosen (the shop search sends the list's default)
            if ((online || kind.isEmpty() || "0".equals(kind) || kind.equals(s.getString("ShopKind"))) && matches(s, arg(p, "Keyword"), "SuppName", "Remark", "District")) hits.add(s);
        }
        return ok().fluentPut("list", shopRows(hits, p, "0"));
    }

    private JSONObject nearShopList(Map<String, String> p) {
        String kind = arg(p, "ShopKind");
        List<JSONObject> hits = new ArrayList<JSONObject>();
        for (JSONObject s : shopsIn(p, "0", "1")) {
            if ((kind.isEmpty() || "0".equals(kind) || kind.equals(s.getString("ShopKind"))) && matches(s, arg(p, "Keyword"), "SuppName", "Remark", "District")) hits.add(s);
        }
        return ok().fluentPut("list", shopRows(hits, p, arg(p, "Type")));
    }

    /**
     * Shop rows (ShopKindInfo), one page, sorted by sort: 0 nearest first, 1 discount and stars,
     * 2 price per head high to low, 3 low to high, 4 sales.
     */
    private JSONArray shopRows(List<JSONObject> shops, Map<String, String> p, String sort) {
        final double[] at = where(p);
        List<JSONObject> list = new ArrayList<JSONObject>(shops);
        Comparator<JSONObject> order;
        if ("1".equals(sort)) order = Comparator.comparingDouble((JSONObject s) -> num(s.getString("Percent")) * 10 + num(s.getString("Level"))).reversed();
        else if ("2".equals(sort)) order = Comparator.comparingDouble((JSONObject s) -> num(s.getString("Renjun"))).reversed();
        else if ("3".equals(sort)) order = Comparator.comparingDouble((JSONObject s) -> num(s.getString("Renjun")));
        else if ("4".equals(sort)) order = Comparator.comparingDouble((JSONObject s) -> num(s.getString("SellerNum"))).reversed();
        else order = Comparator.comparingDouble((JSONObject s) -> distance(s, at));
        Collections.sort(list, order);
        JSONArray out = new JSONArray();
        for (Object s : page(list, p)) out.add(shopKindInfo((JSONObject) s, at));
        return out;
    }

    private JSONObject shopKindInfo(JSONObject s, double[] at) {
        JSONObject r = pick(s, "District", "Level", "DisRate", "Percent", "Renjun", "IsRenjun", "SellerNum", "ShopImage", "SuppId", "SuppKind",
                "Remark", "SuppName", "ShopKind", "JiudianLevel");
        r.put("EvalMark", evalMark(s));
        r.put("distance", distance(s, at));
        return r;
    }

    private JSONObject shopFrontList(Map<String, String> p) {
        String type = arg(p, "Type");
        List<JSONObject> list = rows(table("shopFront"), f -> type.equals(f.getString("Type")) && (!"2".equals(type) || arg(p, "SuppId").equals(f.getString("SuppId"))));
        JSONArray out = new JSONArray();
        for (Object f : page(list, p)) out.add(pick((JSONObject) f, "ProdId", "AdvertImg"));
        return ok().fluentPut("list", out);
    }

    private JSONObject suppErWeima(Map<String, String> p) {
        JSONObject s = shop(arg(p, "SuppId"));
        return ok().fluentPut("qrUrl", "qr/supp_" + s.getString("SuppId") + ".png").fluentPut("SuppName", s.getString("SuppName"));
    }

    private JSONObject aShopProdKindList(Map<String, String> p) {
        String parent = arg(p, "PrntSrl").isEmpty() ? "0" : arg(p, "PrntSrl");
        JSONArray out = new JSONArray();
        for (JSONObject c : rows(table("categories"), c -> "0".equals(c.getString("SuppId")) && parent.equals(c.getString("PrntSrl")))) {
            out.add(pick(c, "CtgrImage", "CtgrName", "CtgrSrl").fluentPut("badge", ""));
        }
        return ok().fluentPut("list", out);
    }

    private JSONObject bShopProdKindList(Map<String, String> p) {
        JSONObject u = optUser(p);
        String suppId = shop(arg(p, "SuppId")).getString("SuppId");
        JSONArray out = new JSONArray();
        for (JSONObject c : rows(table("categories"), c -> suppId.equals(c.getString("SuppId")))) {
            int badge = 0;
            if (u != null) {
                for (JSONObject row : rows(table("cart"), byUser(u))) {
                    JSONObject prod = find(table("products"), "Id", row.getString("ProdId"));
                    if (prod != null && c.getString("CtgrSrl").equals(prod.getString("CtgrSrl"))) badge += intOf(row.getString("ProdCount"), 0);
                }
            }
            out.add(pick(c, "CtgrImage", "CtgrName", "CtgrSrl").fluentPut("badge", String.valueOf(badge)));
        }
        return ok().fluentPut("list", out);
    }

    private JSONObject suppData(Map<String, String> p) {
        user(p);
        return ok().fluentPut("info", pick(shop(arg(p, "SuppId")), "SuppName", "ShopImage", "SuppId", "SuppKind"));
    }

    // =====================================================================================
    // products, SKU, reviews, favourites

    private JSONObject productList(Map<String, String> p, Predicate<JSONObject> which) {
        final JSONObject u = optUser(p);
        final String ctgr = arg(p, "CtgrSrl");
        List<JSONObject> list = rows(table("products"), prod -> which.test(prod) && inCategory(prod, ctgr) && matches(prod, arg(p, "searchKey"), "ProductName"));
        Collections.sort(list, Comparator.comparingInt((JSONObject prod) -> intOf(prod.getString("MonthSaleCnt"), 0)).reversed());
        if ("tuijian".equals(arg(p, "orderFld"))) Collections.sort(list, Comparator.comparing((JSONObject prod) -> !"1".equals(prod.getString("Tj"))));
        JSONArray out = new JSONArray();
        for (Object prod : page(list, p)) out.add(productInfo((JSONObject) prod, u));
        return ok().fluentPut("list", out);
    }

    private boolean inCategory(JSONObject prod, String ctgr) {
        if (ctgr.isEmpty() || "0".equals(ctgr) || ctgr.equals(prod.getString("CtgrSrl"))) return true;
        JSONObject c = find(table("categories"), "CtgrSrl", prod.getString("CtgrSrl"));
        return c != null && ctgr.equals(c.getString("PrntSrl"));
    }

    private JSONObject aShopProductDetail(Map<String, String> p) {
        JSONObject u = optUser(p);
        JSONObject prod = product(arg(p, "ProdId"));
        String suppId = prod.getString("SuppId");
        JSONObject r = ok();
        r.put("prodInfo", productInfo(prod, u));
        r.put("evalList", comments(rows(table("evaluations"), e -> prod.getString("Id").equals(e.getString("ProdId"))), u, null));
        if (!"0".equals(suppId)) r.put("suppInfo", suppInfo(shop(suppId), u));
        JSONArray tj = new JSONArray();
        for (JSONObject other : rows(table("products"), x -> suppId.equals(x.getString("SuppId")) && !x.getString("Id").equals(prod.getString("Id")))) tj.add(tjProd(other));
        return r.fluentPut("tjProdList", tj);
    }

    private JSONObject bShopProductDetail(Map<String, String> p) {
        JSONObject u = optUser(p);
        JSONObject prod = product(arg(p, "ProdId"));
        JSONObject r = ok();
        if (intArg(p, "page", 0) == 0) {
            r.put("info", productInfo(prod, u));
            if (!"0".equals(prod.getString("SuppId"))) r.put("suppInfo", suppInfo(shop(prod.getString("SuppId")), u));
        }
        return r.fluentPut("list", comments(rows(table("evaluations"), e -> prod.getString("Id").equals(e.getString("ProdId"))), u, p));
    }

    private JSONObject skuList(Map<String, String> p) {
        JSONObject prod = product(arg(p, "ProdId"));
        JSONArray out = new JSONArray();
        for (JSONObject sku : rows(prod.getJSONArray("skus"), null)) {
            JSONObject s = new JSONObject(true);
            s.put("Id", sku.getIntValue("Id"));
            s.put("ProductId", prod.getIntValue("Id"));
            s.putAll(pick(sku, "PrlName1", "PrlName2", "SKUImage"));
            s.put("SKUStock", sku.getIntValue("SKUStock"));
            s.put("is_sel", 0);
            s.put("SKUPrice", sku.getString("SKUPrice"));
            out.add(s);
        }
        return ok().fluentPut("list", out);
    }

    /** Adds (Mark "1") or removes (Mark "0") a favourite product or shop of the user. */
    private JSONObject favour(Map<String, String> p, String table, String key, String id) {
        JSONObject u = user(p);
        JSONObject row = null;
        for (JSONObject f : rows(table(table), byUser(u))) if (id.equals(f.getString(key))) row = f;
        boolean on = "1".equals(arg(p, "Mark"));
        if (on && row == null) table(table).add(map("Id", newId(table(table)), "UserId", u.getString("UserId"), key, id, "RecTime", now()));
        if (!on && row != null) table(table).remove(row);
        return ok().fluentPut("mark", on ? "1" : "0");
    }

    private JSONObject evalZan(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject e = need(find(table("evaluations"), "Id", arg(p, "EvalId")), "评价不存在");
        JSONArray likes = table("evalLikes");
        JSONObject mine = null;
        for (JSONObject l : rows(likes, byUser(u))) if (e.getString("Id").equals(l.getString("EvalId"))) mine = l;
        boolean on = "1".equals(arg(p, "Mark"));
        if (on && mine == null) likes.add(map("EvalId", e.getString("Id"), "UserId", u.getString("UserId")));
        if (!on && mine != null) likes.remove(mine);
        return ok().fluentPut("mark", on ? "1" : "0").fluentPut("cnt", String.valueOf(likeCount(e)));
    }

    private JSONObject prodEvaluateList(Map<String, String> p) {
        JSONObject u = optUser(p);
        String suppId = arg(p, "SuppId");
        List<JSONObject> evals = rows(table("evaluations"), e -> suppId.equals(e.getString("SuppId")));
        JSONObject info = new JSONObject(true);
        info.put("average", average(evals));
        info.put("cnt", String.valueOf(evals.size()));
        info.put("highEval", String.valueOf(highEval(evals)));
        return ok().fluentPut("evalInfo", info).fluentPut("evalList", comments(evals, u, p));
    }

    private JSONObject productEvalList(Map<String, String> p) {
        String prodId = product(arg(p, "ProdId")).getString("Id");
        return ok().fluentPut("list", comments(rows(table("evaluations"), e -> prodId.equals(e.getString("ProdId"))), optUser(p), p));
    }

    private JSONObject favorShopList(Map<String, String> p) {
        JSONObject u = user(p);
        List<JSONObject> shops = new ArrayList<JSONObject>();
        for (JSONObject f : rows(table("favorShops"), byUser(u))) {
            JSONObject s = find(table("shops"), "SuppId", f.getString("SuppId"));
            if (s != null) shops.add(s);
        }
        double[] at = where(p);
        JSONArray out = new JSONArray();
        for (Object s : page(shops, p)) out.add(shopKindInfo((JSONObject) s, at));
        return ok().fluentPut("list", out);
    }

    private JSONObject favorProdList(Map<String, String> p) {
        JSONObject u = user(p);
        JSONArray out = new JSONArray();
        for (Object o : page(rows(table("favorProds"), byUser(u)), p)) {
            JSONObject f = (JSONObject) o;
            JSONObject prod = find(table("products"), "Id", f.getString("ProdId"));
            if (prod == null) continue;
            JSONObject r = pick(prod, "Price", "ProductImage", "ProductName");
            r.put("Id", f.getString("Id"));
            r.put("ProdId", prod.getString("Id"));
            r.put("SuppKind", kindOf(prod));
            r.put("Remark", shopOrB2C(prod.getString("SuppId")).getString("SuppName"));
            out.add(r);
        }
        return ok().fluentPut("list", out);
    }

    // =====================================================================================
    // cart, orders, evaluations

    /**
     * ProdCount is the number to add, except for the products of B shops (SuppKind "1"), whose
     * screens send the new count of the row ("0" removes it).
     */
    private JSONObject addToShopCart(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject prod = product(arg(p, "ProdId"));
        JSONObject sku = sku(prod, arg(p, "SKUId"));
        int count = intArg(p, "ProdCount", -1);
        boolean absolute = "1".equals(kindOf(prod));
        if (count < (absolute ? 0 : 1)) throw new Fail(0, "商品数量不正确");
        String skuId = sku == null ? "0" : sku.getString("Id");
        JSONObject row = null;
        for (JSONObject r : rows(table("cart"), byUser(u))) {
            if (prod.getString("Id").equals(r.getString("ProdId")) && skuId.equals(r.getString("SKUId"))) row = r;
        }
        int total = absolute ? count : count + (row == null ? 0 : intOf(row.getString("ProdCount"), 0));
        if (total == 0) {
            table("cart").remove(row);
            return ok();
        }
        checkStock(sku, total);
        if (row == null) {
            row = map("Id", newId(table("cart")), "UserId", u.getString("UserId"), "SuppId", prod.getString("SuppId"), "ProdId", prod.getString("Id"),
                    "SKUId", skuId, "RecTime", now());
            table("cart").add(row);
        }
        row.put("ProdCount", String.valueOf(total));
        return fail(1, "已加入购物车");
    }

    private JSONObject cartBySupp(Map<String, String> p) {
        JSONObject u = user(p);
        JSONArray out = new JSONArray();
        for (JSONObject row : rows(table("cart"), byUser(u))) if (arg(p, "SuppId").equals(row.getString("SuppId"))) out.add(cartProd(row));
        return ok().fluentPut("list", out);
    }

    private JSONObject deleteCartRows(Map<String, String> p, String key) {
        JSONObject u = user(p);
        for (JSONObject row : rows(table("cart"), byUser(u))) if (arg(p, key).equals(row.getString(key))) table("cart").remove(row);
        return fail(1, "删除成功");
    }

    private JSONObject shopCartList(Map<String, String> p) {
        JSONObject u = user(p);
        Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
        for (JSONObject row : rows(table("cart"), byUser(u))) {
            String suppId = row.getString("SuppId");
            JSONObject g = groups.get(suppId);
            if (g == null) {
                JSONObject s = shopOrB2C(suppId);
                g = pick(s, "SuppName", "SuppId", "TranseMethod", "TransMoney", "Level", "SuppKind");
                g.put("Id", suppId);
                g.put("prodList", new JSONArray());
                groups.put(suppId, g);
            }
            g.getJSONArray("prodList").add(cartProd(row));
        }
        return ok().fluentPut("list", new JSONArray(new ArrayList<Object>(groups.values())));
    }

    private JSONObject updateCartProdCount(Map<String, String> p) {
        JSONObject row = cartRow(user(p), arg(p, "ProdCartId"));
        int count = intArg(p, "ProdCount", 0);
        if (count < 1) throw new Fail(0, "商品数量不正确");
        checkStock(sku(product(row.getString("ProdId")), row.getString("SKUId")), count);
        row.put("ProdCount", String.valueOf(count));
        return ok();
    }

    private JSONObject submitOrderData(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject addr = null;
        for (JSONObject a : rows(table("addresses"), byUser(u))) if (addr == null || "1".equals(a.getString("IsDefault"))) addr = a;
        if (addr == null) {
            addr = new JSONObject(true);
            for (String k : new String[] {"ProvName", "CityName", "ZoneName", "AreaDetail", "LinkageName", "LinkageMobile", "LinkageEmail", "IsDefault"}) addr.put(k, "");
            addr.put("Id", "0");
        }
        String suppId = arg(p, "SuppId");
        if (suppId.isEmpty() && !arg(p, "ProdId").isEmpty()) suppId = product(arg(p, "ProdId")).getString("SuppId");
        JSONObject supp = shopOrB2C(suppId.isEmpty() ? "0" : suppId);
        return ok().fluentPut("addrInfo", addr).fluentPut("suppInfo", pick(supp, "TranseMethod", "TransMoney", "Level"));
    }

    /** One order per shop group of JsonData, all unpaid (State "0"), and one pay order over them. */
    private JSONObject createOrder(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject addr = null;
        for (JSONObject a : rows(table("addresses"), byUser(u))) if (a.getString("Id").equals(arg(p, "RcvAddrId"))) addr = a;
        if (addr == null) throw new Fail(0, "请选择收货地址");
        JSONArray groups;
        try {
            groups = JSON.parseArray(arg(p, "JsonData"));
        } catch (RuntimeException e) {
            groups = null;
        }
        if (groups == null || groups.isEmpty()) throw new Fail(0, "请选择商品");
        List<JSONObject> made = new ArrayList<JSONObject>();
        double total = 0;
        int nextItem = intOf(newId(table("orders")), 1) * 100;
        for (JSONObject g : rows(groups, null)) {
            String suppId = g.getString("SuppId") == null || g.getString("SuppId").isEmpty() ? "0" : g.getString("SuppId");
            JSONObject supp = shopOrB2C(suppId);
            JSONArray items = new JSONArray();
            double sum = 0;
            for (JSONObject line : rows(g.getJSONArray("prodList") == null ? new JSONArray() : g.getJSONArray("prodList"), null)) {
                JSONObject prod = product(line.getString("ProdId"));
                if (!suppId.equals(prod.getString("SuppId"))) throw new Fail(0, "商品不属于该店铺");
                JSONObject sku = sku(prod, line.getString("SKUId"));
                int count = intOf(line.getString("ProdCount"), 0);
                if (count < 1) throw new Fail(0, "商品数量不正确");
                checkStock(sku, count);
                String price = sku != null && num(sku.getString("SKUPrice")) > 0 ? sku.getString("SKUPrice") : prod.getString("Price");
                sum += num(price) * count;
                items.add(map("Id", String.valueOf(nextItem++), "ProdId", prod.getString("Id"), "SKUId", sku == null ? "0" : sku.getString("Id"),
                        "SKURemark", sku == null ? "" : (sku.getString("PrlName1") + " " + sku.getString("PrlName2")).trim(), "Price", price, "ProdCount", String.valueOf(count)));
            }
            if (items.isEmpty()) throw new Fail(0, "请选择商品");
            double trans = num(supp.getString("TransMoney"));
            JSONObject order = map("UserId", u.getString("UserId"), "OrderNum", serialNumber(), "SuppId", suppId, "State", "0",
                    "OrderMoney", money(sum + trans), "TransMoney", money(trans), "KuaidiNum", "", "RcvAddrId", addr.getString("Id"),
                    "IsFapiao", "1".equals(g.getString("IsFapiao")) ? "1" : "0", "UserRemark", g.getString("UserRemark") == null ? "" : g.getString("UserRemark"),
                    "RecTime", now(), "PayTime", "", "SendTime", "");
            order.put("addr", addr.clone());
            order.put("prodList", items);
            made.add(order);
            total += sum + trans;
        }
        JSONArray orderIds = new JSONArray();
        for (JSONObject order : made) {
            order.put("Id", newId(table("orders")));
            table("orders").add(order);
            orderIds.add(order.getString("Id"));
            if ("1".equals(arg(p, "FromShopCart"))) {
                for (JSONObject item : rows(order.getJSONArray("prodList"), null)) {
                    for (JSONObject row : rows(table("cart"), byUser(u))) {
                        if (row.getString("ProdId").equals(item.getString("ProdId")) && row.getString("SKUId").equals(item.getString("SKUId"))) table("cart").remove(row);
                    }
                }
            }
        }
        JSONObject pay = newPayOrder(u, total, "0", made.size() == 1 ? shopOrB2C(made.get(0).getString("SuppId")).getString("SuppName") : "买啦商城");
        pay.put("OrderIds", orderIds);
        return fail(1, "下单成功").fluentPut("payOrderSrl", pay.getString("OrderNum")).fluentPut("payTotalMoney", money(total));
    }

    private JSONObject orderList(Map<String, String> p) {
        JSONObject u = user(p);
        String state = arg(p, "State");
        List<JSONObject> list = rows(table("orders"), o -> u.getString("UserId").equals(o.getString("UserId")) && ("-1".equals(state) || state.isEmpty() || state.equals(o.getString("State"))));
        Collections.sort(list, Comparator.comparingInt((JSONObject o) -> intOf(o.getString("Id"), 0)).reversed());
        JSONArray out = new JSONArray();
        for (Object o : page(list, p)) {
            JSONObject order = (JSONObject) o;
            JSONObject supp = shopOrB2C(order.getString("SuppId"));
            JSONObject r = pick(order, "Id", "OrderNum", "SuppId", "State", "OrderMoney", "TransMoney", "KuaidiNum");
            r.put("SuppName", supp.getString("SuppName"));
            r.put("SuppKind", supp.getString("SuppKind"));
            r.put("prodList", orderItems(order));
            out.add(r);
        }
        return ok().fluentPut("list", out);
    }

    /** The user's order OrderId, which must be in state. */
    private JSONObject order(Map<String, String> p, String state) {
        JSONObject u = user(p);
        JSONObject order = find(table("orders"), "Id", arg(p, "OrderId"));
        if (order == null || !u.getString("UserId").equals(order.getString("UserId"))) throw new Fail(0, "订单不存在");
        if (state != null && !state.equals(order.getString("State"))) throw new Fail(0, "订单状态不允许此操作");
        return order;
    }

    private JSONObject orderDetail(Map<String, String> p) {
        JSONObject order = order(p, null);
        JSONObject supp = shopOrB2C(order.getString("SuppId"));
        JSONObject addr = order.getJSONObject("addr");
        if (addr == null) addr = find(table("addresses"), "Id", order.getString("RcvAddrId"));
        if (addr == null) addr = map("Id", "0", "AreaDetail", "", "CityName", "", "LinkageMobile", "", "LinkageName", "", "ProvName", "", "ZoneName", "");
        boolean sent = intOf(order.getString("State"), 0) >= 2;
        JSONObject track = map("context", sent ? "卖家已发货" + (order.getString("KuaidiNum").isEmpty() ? "" : "，运单号 " + order.getString("KuaidiNum")) : "等待卖家发货",
                "time", dateTime(sent ? order.getString("SendTime") : order.getString("RecTime")));
        JSONObject kuaidi = map("status", "200", "state", sent ? "0" : "");
        kuaidi.put("data", new JSONArray(Collections.<Object>singletonList(track)));
        JSONObject info = pick(order, "Id", "OrderNum", "OrderMoney", "RecTime", "State", "PayTime", "SendTime", "IsFapiao", "UserRemark");
        info.put("PayMoney", "0".equals(order.getString("State")) ? "0.00" : order.getString("OrderMoney"));
        JSONObject suppInfo = pick(supp, "SuppId", "AutoCompDate", "SuppKind", "SuppName", "TransMoney", "Mobile");
        suppInfo.put("TransMethod", supp.getString("TranseMethod"));
        return ok().fluentPut("areaInfo", addr).fluentPut("kuaidiInfo", kuaidi).fluentPut("orderInfo", info).fluentPut("prodList", orderItems(order))
                .fluentPut("suppInfo", suppInfo).fluentPut("curTime", now());
    }

    private JSONArray orderItems(JSONObject order) {
        JSONArray out = new JSONArray();
        for (JSONObject item : rows(order.getJSONArray("prodList"), null)) {
            JSONObject prod = find(table("products"), "Id", item.getString("ProdId"));
            JSONObject r = pick(item, "Id", "Price", "ProdCount", "ProdId", "SKURemark", "SKUId");
            r.put("ProductName", prod == null ? "" : prod.getString("ProductName"));
            r.put("ProductImage", prod == null ? "" : prod.getString("ProductImage"));
            out.add(r);
        }
        return out;
    }

    /** setEvaluate (one row per order) and setProductEval (one row per product): the order then is done (State "4"). */
    private JSONObject evaluate(Map<String, String> p) {
        JSONObject u = user(p);
        JSONArray list;
        try {
            list = JSON.parseArray(arg(p, "JsonList"));
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null || list.isEmpty()) throw new Fail(0, "请填写评价");
        List<JSONObject> done = new ArrayList<JSONObject>();
        for (JSONObject e : rows(list, null)) {
            Map<String, String> q = new LinkedHashMap<String, String>(p);
            q.put("OrderId", e.getString("OrderId"));
            done.add(order(q, "3"));
            int mark = intOf(e.getString("EvalMark"), 0);
            if (mark < 1 || mark > 5) throw new Fail(0, "请选择评分");
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject e = list.getJSONObject(i), order = done.get(i);
            table("evaluations").add(map("Id", newId(table("evaluations")), "UserId", u.getString("UserId"), "SuppId", order.getString("SuppId"),
                    "ProdId", e.getString("ProdId") == null ? "" : e.getString("ProdId"), "SKUId", e.getString("SKUId") == null ? "" : e.getString("SKUId"),
                    "OrderId", order.getString("Id"), "Content", e.getString("Content") == null ? "" : e.getString("Content"), "EvalMark", String.valueOf(intOf(e.getString("EvalMark"), 0)),
                    "Pictures", e.getString("Pictures") == null ? "" : e.getString("Pictures"), "RecTime", now()));
        }
        for (JSONObject order : done) order.put("State", "4");
        return fail(1, "评价成功");
    }

    // =====================================================================================
    // wallet, income, codes, withdraw, bank cards

    private JSONObject userMoneyData(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject info = pick(u, "Money", "Jifen", "Money3", "AgentRM");
        info.put("purchaseCount", String.valueOf(purchaseCount(u)));
        info.putAll(pick(u, "TixianMoney", "RecomUserRM", "RecomSuppRM", "Money2"));
        return ok().fluentPut("info", info);
    }

    /** One page of the user's rows of history list name (newest first); type filters on "Type" when given. */
    private JSONObject history(Map<String, String> p, String name, String type) {
        JSONObject u = user(p);
        JSONObject all = db.getJSONObject("history");
        if (all.getJSONArray(name) == null) all.put(name, new JSONArray());
        List<JSONObject> list = rows(all.getJSONArray(name), r -> u.getString("UserId").equals(r.getString("UserId")) && (type == null || type.equals(r.getString("Type"))));
        return ok().fluentPut("list", page(sorted(list, "RecTime"), p));
    }

    /** Adds a row (these keys, and Id, UserId, RecTime) to the history list name. */
    private void log(String name, JSONObject u, Object... kv) {
        JSONObject all = db.getJSONObject("history");
        if (all.getJSONArray(name) == null) all.put(name, new JSONArray());
        JSONArray list = all.getJSONArray(name);
        list.add(map("Id", newId(list), "UserId", u.getString("UserId"), "RecTime", now()).fluentPutAll(map(kv)));
    }

    private JSONObject chuangkeData(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject r = ok();
        r.putAll(pick(u, "IsChuangke", "ChuangkeMoney"));
        r.put("RecTime", u.getString("ChuangkeTime") == null ? "" : u.getString("ChuangkeTime"));
        JSONObject inviter = find(table("users"), "UserId", u.getString("FavorUserId"));
        if (inviter != null) r.put("info", pick(inviter, "UserId", "UserImage", "UserName"));
        return r;
    }

    private JSONObject friendList(Map<String, String> p) {
        JSONObject u = user(p);
        List<JSONObject> friends = rows(table("users"), f -> u.getString("UserId").equals(f.getString("FavorUserId")) && matches(f, arg(p, "Keyword"), "Mobile", "UserName"));
        JSONArray out = new JSONArray();
        for (Object o : page(sorted(friends, "RecTime"), p)) {
            JSONObject f = (JSONObject) o;
            JSONObject r = pick(f, "UserImage", "UserId", "Mobile", "RecTime", "UserName");
            r.put("isUsed", friendUsed(u, f) ? "1" : "0");
            out.add(r);
        }
        return ok().fluentPut("list", out);
    }

    private boolean friendUsed(JSONObject u, JSONObject friend) {
        for (JSONObject r : rows(table("friendUsed"), byUser(u))) if (friend.getString("UserId").equals(r.getString("FriendId"))) return true;
        return false;
    }

    private JSONObject userShopList(Map<String, String> p) {
        JSONObject u = user(p);
        JSONArray out = new JSONArray();
        for (Object o : page(rows(table("shops"), s -> u.getString("UserId").equals(s.getString("FavorUserId"))), p)) {
            JSONObject s = (JSONObject) o;
            out.add(pick(s, "Mobile", "ShopImage", "SuppId", "SuppName", "merNo").fluentPut("RecTime", s.getString("FirstOkTime")));
        }
        return ok().fluentPut("list", out);
    }

    private JSONObject purchaseList(Map<String, String> p) {
        JSONObject u = user(p);
        JSONArray out = new JSONArray();
        for (Object o : page(rows(table("purchases"), byUser(u)), p)) {
            JSONObject r = (JSONObject) ((JSONObject) o).clone();
            r.put("UserName", u.getString("UserName"));
            out.add(r);
        }
        return ok().fluentPut("list", out);
    }

    private JSONObject purchaseHistoryList(Map<String, String> p) {
        JSONObject u = user(p);
        int used = 0;
        for (JSONObject r : rows(table("purchases"), byUser(u))) used += intOf(r.getString("UsedCount"), 0);
        return history(p, "purchase", null).fluentPut("purchaseCount", String.valueOf(purchaseCount(u))).fluentPut("purchaseUsedCount", String.valueOf(used));
    }

    private int purchaseCount(JSONObject u) {
        int n = 0;
        for (JSONObject r : rows(table("purchases"), byUser(u))) n += intOf(r.getString("TotalCount"), 0) - intOf(r.getString("UsedCount"), 0);
        return n;
    }

    /** Gives one activation coupon to an invited friend, who becomes a 创客 member. */
    private JSONObject purchaseToFriend(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject purchase = null;
        for (JSONObject r : rows(table("purchases"), byUser(u))) if (arg(p, "PurchaseId").equals(r.getString("PurchaseId"))) purchase = r;
        if (purchase == null) throw new Fail(0, "激活券不存在");
        JSONObject friend = find(table("users"), "UserId", arg(p, "FriendId"));
        if (friend == null || !u.getString("UserId").equals(friend.getString("FavorUserId"))) throw new Fail(0, "该用户不是您邀请的好友");
        if (friendUsed(u, friend)) throw new Fail(0, "该好友已使用过激活券");
        int used = intOf(purchase.getString("UsedCount"), 0);
        if (used >= intOf(purchase.getString("TotalCount"), 0)) throw new Fail(0, "激活券已用完");
        purchase.put("UsedCount", String.valueOf(used + 1));
        table("friendUsed").add(map("UserId", u.getString("UserId"), "FriendId", friend.getString("UserId")));
        friend.put("IsChuangke", "1");
        friend.put("ChuangkeTime", now());
        log("purchase", u, "Reason", "1", "Content", "赠送给好友 " + friend.getString("UserName"), "Count", "1");
        return ok();
    }

    /** A pay code (付款码) or a receive code (收款码): an order waiting to be scanned (payState "-1"). */
    private JSONObject payQRCode(Map<String, String> p, String what) {
        JSONObject u = user(p);
        double amount = num(arg(p, "Money"));
        if (amount < 0) throw new Fail(0, "金额不正确");
        JSONObject pay = newPayOrder(u, amount, "-1", what);
        return ok().fluentPut("qrUrl", "qr/" + pay.getString("OrderNum") + ".png").fluentPut("orderNum", pay.getString("OrderNum"));
    }

    private JSONObject newPayOrder(JSONObject u, double amount, String state, String name) {
        JSONObject pay = map("OrderNum", serialNumber(), "UserId", u.getString("UserId"), "OrderMoney", money(amount), "payState", state,
                "SuppName", name, "RecTime", now());
        table("payOrders").add(pay);
        return pay;
    }

    private JSONObject payOrder(JSONObject u, String orderNum) {
        JSONObject pay = find(table("payOrders"), "OrderNum", orderNum);
        if (pay == null || !u.getString("UserId").equals(pay.getString("UserId"))) throw new Fail(0, "订单不存在");
        return pay;
    }

    private JSONObject payOrderState(Map<String, String> p) {
        JSONObject pay = payOrder(user(p), arg(p, "OrderNum"));
        return ok().fluentPut("payState", pay.getString("payState")).fluentPut("OrderNum", pay.getString("OrderNum")).fluentPut("OrderMoney", pay.getString("OrderMoney"));
    }

    /** The QR code of a pay order, or of an order paid from the order list (by its OrderNum). */
    private JSONObject weixinPayQRCode(Map<String, String> p) {
        JSONObject u = user(p), order = find(table("orders"), "OrderNum", arg(p, "PayOrderSrl"));
        JSONObject pay = order == null || !u.getString("UserId").equals(order.getString("UserId")) ? payOrder(u, arg(p, "PayOrderSrl"))
                : map("OrderNum", order.getString("OrderNum"), "OrderMoney", order.getString("OrderMoney"), "SuppName", shopOrB2C(order.getString("SuppId")).getString("SuppName"));
        return ok().fluentPut("qrUrl", "qr/wx_" + pay.getString("OrderNum") + ".png").fluentPut("Price", pay.getString("OrderMoney")).fluentPut("SuppName", pay.getString("SuppName"));
    }

    private JSONObject fenxiangQRCode(Map<String, String> p) {
        JSONObject u = user(p);
        return ok().fluentPut("qrUrl", "qr/invite_" + u.getString("FavorKey") + ".png").fluentPut("info", pick(u, "UserImage", "FavorKey", "UserName", "AddrDetail"));
    }

    private JSONObject requestMoneyData(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject r = ok();
        List<JSONObject> cards = rows(table("bankCards"), byUser(u));
        if (!cards.isEmpty()) r.put("cardInfo", bankInfo(cards.get(0)));
        return r.fluentPut("Money", u.getString("Money")).fluentPut("TixianMoney", u.getString("TixianMoney"));
    }

    private JSONObject requestMoneyOut(Map<String, String> p) {
        JSONObject u = user(p);
        if (u.getString("PayPass").isEmpty() || !u.getString("PayPass").equals(arg(p, "PayPass"))) throw new Fail(0, "支付密码错误");
        bankCard(u, arg(p, "CardId"));
        double out = num(arg(p, "OutMoney"));
        double money = num(u.getString("Money")), tixian = num(u.getString("TixianMoney"));
        if (out <= 0) throw new Fail(0, "请输入提现金额");
        if (out > Math.min(money, tixian) + 0.0001) throw new Fail(0, "可提现金额不足");
        u.put("Money", money(money - out));
        u.put("TixianMoney", money(tixian - out));
        log("money", u, "Reason", "7", "PayMoney", "-" + money(out), "OrderNum", serialNumber());
        log("tixian", u, "Reason", "7", "PayMoney", money(out));
        return ok();
    }

    private JSONObject bankCardList(Map<String, String> p) {
        JSONArray out = new JSONArray();
        for (JSONObject card : rows(table("bankCards"), byUser(user(p)))) out.add(bankInfo(card));
        return ok().fluentPut("list", out);
    }

    private JSONObject bankInfo(JSONObject card) {
        JSONObject bank = find(table("banks"), "Id", card.getString("BankId"));
        JSONObject r = pick(card, "Id", "BankId", "CardNum", "CardType", "IDCard", "UserName");
        r.put("BankName", bank == null ? "" : bank.getString("BankName"));
        r.put("BankImage", bank == null ? "" : bank.getString("BankImage"));
        return r;
    }

    private JSONObject bankCard(JSONObject u, String id) {
        for (JSONObject card : rows(table("bankCards"), byUser(u))) if (card.getString("Id").equals(id)) return card;
        throw new Fail(0, "银行卡不存在");
    }

    private JSONObject saveBankCard(Map<String, String> p) {
        JSONObject u = user(p);
        if (find(table("banks"), "Id", arg(p, "BankId")) == null) throw new Fail(0, "请选择银行");
        if (!arg(p, "CardNum").matches("\\d{12,19}")) throw new Fail(0, "银行卡号不正确");
        if (arg(p, "UserName").isEmpty()) throw new Fail(0, "请输入持卡人姓名");
        String id = arg(p, "CardId");
        JSONObject card = id.isEmpty() || "0".equals(id) ? null : bankCard(u, id);
        checkCode(arg(p, "Mobile"), arg(p, "Code"));
        if (card == null) {
            card = map("Id", newId(table("bankCards")), "UserId", u.getString("UserId"));
            table("bankCards").add(card);
        }
        card.putAll(args(p, "BankId", "CardNum", "CardType", "IDCard", "UserName", "Mobile", "ChildBank"));
        return ok();
    }

    // =====================================================================================
    // addresses

    private JSONObject deleteAddress(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject addr = address(u, arg(p, "AddrId"));
        table("addresses").remove(addr);
        List<JSONObject> rest = rows(table("addresses"), byUser(u));
        if ("1".equals(addr.getString("IsDefault")) && !rest.isEmpty()) rest.get(0).put("IsDefault", "1");
        return ok();
    }

    private JSONObject setAddress(Map<String, String> p) {
        JSONObject u = user(p);
        if (arg(p, "LinkageName").isEmpty() || arg(p, "AreaDetail").isEmpty()) throw new Fail(0, "请填写收货人和详细地址");
        if (!arg(p, "LinkageMobile").matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
        String id = arg(p, "AddrId");
        JSONObject addr = id.isEmpty() || "0".equals(id) ? null : address(u, id);
        List<JSONObject> mine = rows(table("addresses"), byUser(u));
        if (addr == null) {
            addr = map("Id", newId(table("addresses")), "UserId", u.getString("UserId"));
            table("addresses").add(addr);
        }
        addr.putAll(args(p, "ProvName", "CityName", "ZoneName", "AreaDetail", "LinkageName", "LinkageMobile", "LinkageEmail"));
        boolean isDefault = "1".equals(arg(p, "IsDefault")) || mine.isEmpty() || mine.size() == 1 && mine.get(0) == addr;
        if (isDefault) for (JSONObject a : mine) a.put("IsDefault", "0");
        addr.put("IsDefault", isDefault ? "1" : "0");
        return ok();
    }

    private JSONObject address(JSONObject u, String id) {
        for (JSONObject a : rows(table("addresses"), byUser(u))) if (a.getString("Id").equals(id)) return a;
        throw new Fail(0, "地址不存在");
    }

    // =====================================================================================
    // shapes shared by several calls

    private JSONObject suppInfo(JSONObject s, JSONObject u) {
        JSONObject r = pick(s, "AddrDetail", "Attachments", "City", "District", "EndTime", "Latitude", "Longitude", "Mobile", "Province", "Remark", "Renjun",
                "ShopImage", "ShouyeData", "StartTime", "SuppId", "SuppKind", "SuppName", "FirstOkTime", "TranseMethod", "TransMoney", "DisRate", "Percent", "Level", "ShopKind");
        String suppId = s.getString("SuppId");
        List<JSONObject> evals = rows(table("evaluations"), e -> suppId.equals(e.getString("SuppId")));
        List<JSONObject> prods = rows(table("products"), x -> suppId.equals(x.getString("SuppId")));
        r.put("EvalMark", evalMark(s));
        r.put("IsFavor", u != null && has(table("favorShops"), u, "SuppId", suppId) ? "1" : "0");
        r.put("prodCount", String.valueOf(prods.size()));
        int count = 0;
        double price = 0;
        if (u != null) {
            for (JSONObject row : rows(table("cart"), byUser(u))) {
                if (!suppId.equals(row.getString("SuppId"))) continue;
                JSONObject c = cartProd(row);
                int n = intOf(row.getString("ProdCount"), 0);
                count += n;
                double sku = num(c.getJSONObject("skuInfo").getString("SKUPrice"));
                price += (sku > 0 ? sku : num(c.getString("Price"))) * n;
            }
        }
        r.put("cartTotalCount", String.valueOf(count));
        r.put("cartTotalPrice", money(price));
        JSONObject evalInfo = new JSONObject(true);
        evalInfo.put("average", String.valueOf(average(evals)));
        evalInfo.put("cnt", String.valueOf(evals.size()));
        evalInfo.put("highEval", String.valueOf(highEval(evals)));
        evalInfo.put("total", String.valueOf(prods.size()));
        r.put("evalInfo", evalInfo);
        return r;
    }

    private JSONObject productInfo(JSONObject prod, JSONObject u) {
        JSONObject r = pick(prod, "Id", "Price", "ProductImage", "ProductName", "MonthSaleCnt", "Detail", "TransMoney", "CtgrSrl", "SuppId");
        r.put("SuppKind", kindOf(prod));
        r.put("evalCount", String.valueOf(rows(table("evaluations"), e -> prod.getString("Id").equals(e.getString("ProdId"))).size()));
        r.put("IsFavor", u != null && has(table("favorProds"), u, "ProdId", prod.getString("Id")) ? "1" : "0");
        int badge = 0;
        if (u != null) for (JSONObject row : rows(table("cart"), byUser(u))) if (prod.getString("Id").equals(row.getString("ProdId"))) badge += intOf(row.getString("ProdCount"), 0);
        r.put("badge", String.valueOf(badge));
        JSONArray attach = new JSONArray();
        JSONArray images = prod.getJSONArray("attach") == null ? new JSONArray() : prod.getJSONArray("attach");
        for (int i = 0; i < images.size(); i++) attach.add(map("Id", prod.getString("Id") + "_" + (i + 1), "ProductImage", images.getString(i)));
        r.put("attachList", attach);
        JSONArray names = new JSONArray();
        JSONArray skuNames = prod.getJSONArray("skuNames") == null ? new JSONArray() : prod.getJSONArray("skuNames");
        for (int i = 0; i < skuNames.size(); i++) names.add(map("PrlName", skuNames.getString(i)));
        r.put("skuNameList", names);
        return r;
    }

    /** Advert product rows (read as searchProductInfo) name the product as ProdId too. */
    private static JSONObject withProdId(JSONObject r) {
        for (Object row : r.getJSONArray("list")) ((JSONObject) row).put("ProdId", ((JSONObject) row).getString("Id"));
        return r;
    }

    private JSONObject tjProd(JSONObject prod) {
        JSONObject r = pick(prod, "Id", "Price", "ProductImage", "ProductName", "SuppId");
        r.put("ProdId", prod.getString("Id"));
        r.put("AdvertImage", prod.getString("ProductImage"));
        r.put("SuppKind", kindOf(prod));
        return r;
    }

    /** Reviews (CommentInfo), newest first; one page when p is given. */
    private JSONArray comments(List<JSONObject> evals, JSONObject u, Map<String, String> p) {
        JSONArray out = new JSONArray();
        for (Object o : page(sorted(evals, "RecTime"), p)) {
            JSONObject e = (JSONObject) o;
            JSONObject author = find(table("users"), "UserId", e.getString("UserId"));
            JSONObject r = pick(e, "Id", "Content", "EvalMark", "Pictures", "RecTime", "UserId");
            r.put("UserImage", author == null ? "" : author.getString("UserImage"));
            r.put("UserName", author == null ? "" : author.getString("UserName"));
            r.put("guanzhuCount", String.valueOf(likeCount(e)));
            r.put("isGuanzhu", u != null && has(table("evalLikes"), u, "EvalId", e.getString("Id")) ? "1" : "0");
            out.add(r);
        }
        return out;
    }

    private JSONObject cartProd(JSONObject row) {
        JSONObject prod = product(row.getString("ProdId"));
        JSONObject sku = sku(prod, row.getString("SKUId"));
        JSONObject r = pick(row, "Id", "ProdCount", "ProdId", "SKUId", "SuppId");
        r.putAll(pick(prod, "Price", "ProductImage", "ProductName"));
        r.put("SuppKind", kindOf(prod));
        JSONObject info = map("Id", row.getString("SKUId"), "ProductId", prod.getString("Id"), "PrlName1", "", "PrlName2", "", "SKUImage", "", "SKUPrice", "", "SKUStock", "");
        if (sku != null) {
            info.putAll(pick(sku, "PrlName1", "PrlName2", "SKUImage", "SKUPrice"));
            info.put("SKUStock", sku.getString("SKUStock"));
        }
        r.put("skuInfo", info);
        return r;
    }

    private JSONObject cartRow(JSONObject u, String id) {
        for (JSONObject row : rows(table("cart"), byUser(u))) if (row.getString("Id").equals(id)) return row;
        throw new Fail(0, "购物车中没有该商品");
    }

    // =====================================================================================
    // look-ups and small helpers

    /** The user named by UserId and Token; status 10 (sign in again) when they don't match. */
    private JSONObject user(Map<String, String> p) {
        JSONObject u = optUser(p);
        if (u == null) throw new Fail(10, "登录已失效，请重新登录");
        return u;
    }

    private JSONObject optUser(Map<String, String> p) {
        JSONObject u = find(table("users"), "UserId", arg(p, "UserId"));
        return u != null && !arg(p, "Token").isEmpty() && u.getJSONArray("Tokens").contains(arg(p, "Token")) ? u : null;
    }

    private JSONObject shop(String suppId) {
        return need(find(table("shops"), "SuppId", suppId), "店铺不存在");
    }

    /** The shop, or for SuppId "0" the platform's own B2C mall. */
    private JSONObject shopOrB2C(String suppId) {
        return "0".equals(suppId) ? db.getJSONObject("b2c") : shop(suppId);
    }

    private JSONObject product(String id) {
        return need(find(table("products"), "Id", id), "商品不存在");
    }

    /** SuppKind of the product's shop: "0" C shop, "1" B shop, "2" A supplier, "" the B2C mall. */
    private String kindOf(JSONObject prod) {
        return shopOrB2C(prod.getString("SuppId")).getString("SuppKind");
    }

    /** The chosen SKU (null for "0"/"" when the product has none); a product with SKUs needs one. */
    private JSONObject sku(JSONObject prod, String skuId) {
        JSONArray skus = prod.getJSONArray("skus");
        boolean none = skuId == null || skuId.isEmpty() || "0".equals(skuId);
        if (none && (skus == null || skus.isEmpty())) return null;
        if (none) throw new Fail(0, "请选择商品规格");
        return need(find(skus, "Id", skuId), "商品规格不存在");
    }

    private static void checkStock(JSONObject sku, int count) {
        if (sku != null && count > sku.getIntValue("SKUStock")) throw new Fail(0, "库存不足");
    }

    /** Shops of the asked city (CityId, else CityName; all when neither names a city) of these kinds. */
    private List<JSONObject> shopsIn(Map<String, String> p, String... kinds) {
        JSONObject city = find(table("cities"), "CityId", arg(p, "CityId"));
        if (city == null) city = find(table("cities"), "CityName", arg(p, "CityName"));
        final String cityId = city == null ? null : city.getString("CityId");
        final List<String> kindList = Arrays.asList(kinds);
        return rows(table("shops"), s -> kindList.contains(s.getString("SuppKind")) && (cityId == null || cityId.equals(s.getString("CityId"))));
    }

    /** Where the user is: the sent coordinates, or (the app sends 0.0 while it has no location) the city's centre. */
    private double[] where(Map<String, String> p) {
        double lat = num(arg(p, "Latitude")), lon = num(arg(p, "Longitude"));
        if (lat != 0 || lon != 0) return new double[] {lat, lon};
        JSONObject city = find(table("cities"), "CityId", arg(p, "CityId"));
        if (city == null) city = find(table("cities"), "CityName", arg(p, "CityName"));
        if (city == null) city = table("cities").getJSONObject(0);
        return new double[] {city.getDoubleValue("Latitude"), city.getDoubleValue("Longitude")};
    }

    private static double distance(JSONObject shop, double[] at) {
        return Math.round(km(at[0], at[1], num(shop.getString("Latitude")), num(shop.getString("Longitude"))) * 100) / 100.0;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String evalMark(JSONObject shop) {
        List<JSONObject> evals = rows(table("evaluations"), e -> shop.getString("SuppId").equals(e.getString("SuppId")));
        return evals.isEmpty() ? shop.getString("EvalMark") : String.valueOf(average(evals));
    }

    private static double average(List<JSONObject> evals) {
        double sum = 0;
        for (JSONObject e : evals) sum += num(e.getString("EvalMark"));
        return evals.isEmpty() ? 0 : Math.round(sum / evals.size() * 10) / 10.0;
    }

    private static int highEval(List<JSONObject> evals) {
        int n = 0;
        for (JSONObject e : evals) if (num(e.getString("EvalMark")) >= 4) n++;
        return n;
    }

    private int likeCount(JSONObject e) {
        return rows(table("evalLikes"), l -> e.getString("Id").equals(l.getString("EvalId"))).size();
    }

    private static boolean has(JSONArray table, JSONObject u, String key, String value) {
        for (JSONObject r : rows(table, byUser(u))) if (value.equals(r.getString(key))) return true;
        return false;
    }

    private static boolean matches(JSONObject row, String keyword, String... keys) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        for (String k : keys) if (row.getString(k) != null && row.getString(k).contains(keyword.trim())) return true;
        return false;
    }

    private JSONArray table(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) db.put(name, a = new JSONArray());
        return a;
    }

    private static List<JSONObject> rows(JSONArray table, Predicate<JSONObject> which) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < table.size(); i++) {
            JSONObject r = table.getJSONObject(i);
            if (which == null || which.test(r)) out.add(r);
        }
        return out;
    }

    private static Predicate<JSONObject> byUser(JSONObject u) {
        return r -> u.getString("UserId").equals(r.getString("UserId"));
    }

    private static JSONObject find(JSONArray table, String key, String value) {
        for (int i = 0; i < table.size(); i++) {
            JSONObject r = table.getJSONObject(i);
            if (value != null && value.equals(r.getString(key))) return r;
        }
        return null;
    }

    private static <T> T need(T value, String message) {
        if (value == null) throw new Fail(0, message);
        return value;
    }

    /** Newest first by a time key (ms as string). */
    private static List<JSONObject> sorted(List<JSONObject> list, String timeKey) {
        List<JSONObject> out = new ArrayList<JSONObject>(list);
        Collections.sort(out, Comparator.comparingLong((JSONObject r) -> (long) num(r.getString(timeKey))).reversed());
        return out;
    }

    /** Page "page" (0-based, 10 a page) of list; all of it when p is null. */
    private static JSONArray page(List<JSONObject> list, Map<String, String> p) {
        int from = p == null ? 0 : Math.max(0, intArg(p, "page", 0)) * PAGE;
        int to = p == null ? list.size() : Math.min(list.size(), from + PAGE);
        return new JSONArray(new ArrayList<Object>(from >= to ? Collections.<JSONObject>emptyList() : list.subList(from, to)));
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) r.put(k, from.get(k) == null ? "" : from.get(k));
        return r;
    }

    private static JSONObject map(Object... kv) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, Object> args(Map<String, String> p, String... keys) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (String k : keys) r.put(k, arg(p, k));
        return r;
    }

    private static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int intArg(Map<String, String> p, String key, int otherwise) {
        return intOf(arg(p, key), otherwise);
    }

    private static int intOf(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String dateTime(String millis) {
        return millis == null || millis.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date((long) num(millis)));
    }

    private static String newId(JSONArray table) {
        return newId(table, "Id");
    }

    private static String newId(JSONArray table, String key) {
        int max = 0;
        for (int i = 0; i < table.size(); i++) max = Math.max(max, intOf(table.getJSONObject(i).getString(key), 0));
        return String.valueOf(max + 1);
    }

    /** Order and pay numbers: date and time, then a running number. */
    private String serialNumber() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", ++serial % 10000);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
