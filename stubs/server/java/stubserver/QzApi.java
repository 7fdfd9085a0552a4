// Stand-in back end for the app's servers (not the real service): the QZ API (/Api/Agent.ashx,
// /Api/Comm.ashx) and file upload (/App/Api/Upload.ashx). Records use the app's PascalCase JSON names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Db.*;

class QzApi extends Api {
    static final String LOGIN = "BodyType,BodyDetailType,BodyID=OrgID,BodyCode,BodyIsDirectAgreement,IsNeedModifyPwd,BodyName=OrgName,Membership";
    static final String ORG_EDIT = "OrgName,ContactPersonal,CertificateNumber,MobileTelphone,Email,Address,OrgProperty,"
            + "IdCardFrontAddress,IdCardReverseAddress,LegalName,LegalCertificateNumber,LegalCertificateBegin,LegalCertificateEnd,"
            + "BusinessLicense,BusinessLicenseBegin,BusinessLicenseEnd,BankCardFrontAddress,BankCardReverseAddress,AccountType,"
            + "IsDirectAgreement,AccountName,SettlePersonalCertificateNumbe,BankCardNumber,BankCode,BranchBankID,"
            + "ReservedMobileTelphone,SecondBankCode,SecondBankCardNumber,SecondAccountName,SecondReservedMobileTelphone,SecondCertificateNumber";
    static final String SETT = "ShareDaySettStatus,ReturnDaySettStatus,AwardDaySettStatus,FlowCardDaySettStatus";
    static final String MRATE = "DebitRate,DebitTop,CreditRate,WechatRate,AlipayRate,UnionPayDebitRate,UnionPayCreditRate,Credit1000UpDPayCost";
    static final String PRATE = "CreditRate,DebitRate,DebitTop,AlipayRate,WechatRate,UnionPayCreditRate,UnionPayDebitRate,SingleFix,SingleFixShareRate,ShareRate";
    static final String MONTH = "OrgMonthEarnStatID,MonthProfitsTotal,MonthSettShareMoney,MonthSettReturnMoney,MonthSettAdjustMoney,"
            + "MonthSettMessageServiceFee,DaySettShareMoney,DaySettReturnMoney,DaySettAdjustMoney,DaySettMessageServiceFee,IsConfirm,"
            + "MonthSettAwardMoney,DaySettAwardMoney,StatDateTime";
    static final String[] DAYKINDS = {"DaySettShareMoney", "分润", "DaySettReturnMoney", "返现", "DaySettAwardMoney", "奖励", "DaySettMessageServiceFee", "流量卡"};
    static final String[] CARDS = {"1", "借记卡", "2", "贷记卡", "41", "微信", "51", "支付宝", "55", "银联扫码"};

    QzApi(StubServer s) {
        super(s);
        account();
        stats();
        terminals();
        merchants();
        agents();
        profits();
    }

    JsonObject me(Db.Req q) {
        return db.one("qorgs", "OrgID", q.need("BodyID"), "机构");
    }

    List<JsonObject> team(String orgid) {
        return db.tree(db.one("qorgs", "OrgID", orgid, "机构"), "qorgs", "OrgID", "ParentID");
    }

    List<JsonObject> of(String t, List<JsonObject> orgs) {
        return db.ownedBy(t, "OrgID", orgs);
    }

    /** An org of the caller's team (the caller included), named by key k. */
    JsonObject inTeam(Db.Req q, String k) {
        String id = q.need(k);
        for (JsonObject o : team(s(me(q), "OrgID"))) if (s(o, "OrgID").equals(id)) return o;
        throw fail("机构不存在");
    }

    JsonObject direct(Db.Req q, String k) {
        JsonObject o = db.one("qorgs", "OrgID", q.need(k), "机构");
        if (!s(o, "ParentID").equals(q.s("BodyID"))) throw fail("只能操作直属下级");
        return o;
    }

    String name(String t, String k, String v, String f) {
        return s(db.find(t, k, v), f);
    }

    String image(Db.Req q, String k) {
        try {
            return server.store(k + ".jpg", Base64.getMimeDecoder().decode(q.need(k)));
        } catch (IllegalArgumentException e) {
            throw fail(k + "图片格式错误");
        }
    }

    /** Within [from, to] given as "a,b" text; an empty range matches all. */
    static boolean inRange(double v, String range) {
        String[] r = range.split(",", -1);
        return range.isEmpty() || (r[0].isEmpty() || v >= num(r[0])) && (r.length < 2 || r[1].isEmpty() || v <= num(r[1]));
    }

    static void sortBy(List<JsonObject> l, final String k, String dir) {
        if (!"1".equals(dir) && !"2".equals(dir)) return;
        final int sign = "1".equals(dir) ? 1 : -1;
        Collections.sort(l, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                String x = s(a, k), y = s(b, k);
                return sign * (x.matches("-?[\\d.]+") && y.matches("-?[\\d.]+") ? Double.compare(num(x), num(y)) : x.compareTo(y));
            }
        });
    }

    /** Dates for a stats ScreenTime: 0 today, 1 this month (home) or codes 1-4 = week, month, quarter, year. */
    static String[] span(String st, boolean home) {
        if (st.contains(",")) return st.split(",", 2);
        if (st.matches("\\d{4}-\\d{2}")) return new String[]{st + "-01", st + "-31"};
        if (home) return new String[]{"1".equals(st) ? day(0).substring(0, 8) + "01" : day(0), day(0)};
        int[] days = {0, 7, 30, 90, 365};
        return new String[]{day(1 - days[Math.max(1, Math.min(4, (int) num(st)))]), day(0)};
    }

    // ---- account, lookups, upload -----------------------------------------------------------

    void account() {
        on("DoLogin", q -> {
            JsonObject o = db.find("qorgs", "Account", q.need("Account"));
            if (o == null || !s(o, "Password").equals(q.need("Password"))) throw fail("账号或密码错误");
            copy(q, o, "LoginDeviceID,DeviceType,DeviceSysInfo");
            return ok(pick(o, LOGIN));
        });
        on("ChangePwd", q -> {
            JsonObject o = me(q);
            if (!s(o, "Password").equals(q.need("Oldpwd"))) throw fail("原密码错误");
            if (q.need("Newpwd").length() < 6) throw fail("密码不能少于6位");
            o.addProperty("Password", q.s("Newpwd"));
            o.addProperty("IsNeedModifyPwd", "0");
            return done("修改成功");
        });
        on("GetBank", q -> ok(pickAll(search(db.all("banks"), q.s("KeyWord"), "BankName"), "BankCode,BankName,BankBranchID,BankBranchName")));
        on("GetBranchBankInfo", q -> ok(pickAll(search(db.where("branches", "BankCode", q.need("BankCode")),
                q.s("KeyWord"), "BankBranchName"), "BankBranchID,BankBranchName")));
        on("GetArea", q -> ok(pickAll(db.where("areas", "ParentAreaCode", q.s("ParentAreaCode").isEmpty() ? "0" : q.s("ParentAreaCode")),
                "AreaCode,AreaName")));
        on("GetMccType", q -> ok(pickAll(db.all("mcctypes"), "MccType,MccTypeChn")));
        on("GetMccInfo", q -> ok(pickAll(db.where("mccs", "MccType", q.need("MccType")), "Mcc,MccChn")));
        on("UploadFiles", q -> {
            String type = q.need("Fileype");
            String url = image(q, "FileBase64");
            if ("1".equals(type)) {
                JsonObject w = db.one("workorders", "WorkOrderID", q.need("ID"), "工单");
                if (!w.has("OrgFiles")) w.add("OrgFiles", new JsonArray());
                w.getAsJsonArray("OrgFiles").add(obj("Address", url));
            }
            return ok(Collections.singletonList(obj("Address", url)));
        });
        on("FaceRecognition", q -> {
            q.needAll("Name,CertificateNumber");
            me(q);
            if (!q.s("CertificateNumber").matches("\\d{17}[\\dXx]")) throw fail("身份证号格式错误");
            String id = db.nextId("REC");
            db.insert("faces", obj("RecID", id, "Name", q.s("Name"), "CertificateNumber", q.s("CertificateNumber"), "Image", image(q, "Image")));
            return ok(obj("RecID", id));
        });
    }

    // ---- statistics --------------------------------------------------------------------------

    /** Records of the stats scope: OrgID "Total" = the caller's team, else that org's team; one policy or all. */
    List<JsonObject> scope(Db.Req q, List<JsonObject> in, String orgKey) {
        String org = q.s("OrgID"), pol = q.s("OrgSubPolicyID");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : team(org.isEmpty() || "Total".equals(org) ? s(me(q), "OrgID") : s(inTeam(q, "OrgID"), "OrgID")))
            l.addAll(where(in, orgKey, s(o, "OrgID")));
        return pol.isEmpty() || "All".equals(pol) ? l : where(l, "OrgSubPolicyID", pol);
    }

    List<JsonObject> scopeTerms(Db.Req q) {
        return scope(q, db.all("qterms"), "OrgID");
    }

    List<JsonObject> tradesOf(List<JsonObject> terms) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : terms) out.addAll(db.where("qtrades", "TerminalSN", s(t, "TerminalSN")));
        return out;
    }

    List<JsonObject> membersOf(List<JsonObject> terms) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : terms) {
            JsonObject m = db.find("qmembers", "MemberID", s(t, "MemberID"));
            if (m != null && !out.contains(m)) out.add(m);
        }
        return out;
    }

    static JsonArray shares(Map<String, Double> m, String nameKey, String valueKey) {
        double total = 0;
        for (double v : m.values()) total += v;
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Double> e : m.entrySet()) {
            JsonObject o = obj(nameKey, e.getKey(), "Percentage", pct(e.getValue(), total));
            if (valueKey != null) o.addProperty(valueKey, String.valueOf(e.getValue().intValue()));
            a.add(o);
        }
        return a;
    }

    void stats() {
        on("GetOrgStatus", q -> {
            List<JsonObject> subs = db.where("qorgs", "ParentID", s(me(q), "OrgID"));
            return ok(obj("Total", subs.size(), "ActiveSum", where(subs, "AgentStatus", "1").size(),
                    "StableSum", where(subs, "AgentStatus", "0").size(), "SilenceSum", where(subs, "AgentStatus", "2").size()));
        });
        on("GetOrgHomeData", q -> {
            String[] d = span(q.need("ScreenTime"), true);
            List<JsonObject> terms = of("qterms", team(s(me(q), "OrgID")));
            List<JsonObject> trades = between(tradesOf(terms), "TradeTime", d[0], d[1]);
            return ok(obj("TradeMoney", sum(trades, "TradeMoney"), "TradeNum", trades.size(),
                    "AddMemberCount", between(membersOf(terms), "RegisterTime", d[0], d[1]).size(),
                    "AddBindCount", between(terms, "BindTime", d[0], d[1]).size(), "AddActiveCount", between(terms, "ActiveTime", d[0], d[1]).size()));
        });
        on("GetHomeStats", q -> {
            List<JsonObject> t = scopeTerms(q);
            return ok(obj("InventoryTotal", where(t, "BindStatus", "0").size(), "MerchantTotal", membersOf(t).size(),
                    "ActiveTotal", where(t, "ActiveStatus", "1").size(), "TradeMoneyTotal", sum(tradesOf(t), "TradeMoney")));
        });
        on("GetInventoryStats", q -> {
            List<JsonObject> t = scopeTerms(q), stock = where(t, "BindStatus", "0");
            JsonArray models = new JsonArray();
            int silentAll = 0;
            for (JsonObject m : db.all("qmodels")) {
                List<JsonObject> mt = where(t, "ModelID", s(m, "ModelID"));
                int silent = 0;
                for (JsonObject x : where(mt, "ActiveStatus", "1"))
                    if (between(tradesOf(Collections.singletonList(x)), "TradeTime", day(-29), day(0)).isEmpty()) silent++;
                silentAll += silent;
                if (!mt.isEmpty()) models.add(obj("Model", s(m, "ModelName"), "Inventory", where(mt, "BindStatus", "0").size(),
                        "SilenceTerminalCount", silent, "Percentage", pct(where(mt, "BindStatus", "0").size(), stock.size())));
            }
            Map<String, Double> pie = new LinkedHashMap<String, Double>();
            pie.put("未绑定", (double) stock.size());
            pie.put("已绑定未激活", (double) where(where(t, "BindStatus", "1"), "ActiveStatus", "0").size());
            pie.put("已激活", (double) where(t, "ActiveStatus", "1").size());
            JsonArray trend = new JsonArray();
            List<JsonObject> act = between(t, "ActiveTime", q.s("TrendStartTime"), q.s("TrendEndTime"));
            for (Map.Entry<String, List<JsonObject>> e : OldApi.byDay(act, "ActiveTime").entrySet())
                trend.add(obj("TrendDate", e.getKey(), "ActiveCount", e.getValue().size()));
            JsonArray dist = new JsonArray();
            String root = q.s("OrgID").isEmpty() || "Total".equals(q.s("OrgID")) ? s(me(q), "OrgID") : q.s("OrgID");
            for (JsonObject o : db.where("qorgs", "ParentID", root)) {
                List<JsonObject> ot = of("qterms", team(s(o, "OrgID")));
                dist.add(obj("Name", s(o, "OrgName"), "ActiveCount", where(ot, "ActiveStatus", "1").size(), "NotActiveCount", where(ot, "ActiveStatus", "0").size()));
            }
            return ok(obj("ProbablyTotal", obj("TotalInventory", stock.size(), "TotalPercentage", stock.isEmpty() ? "0%" : "100%",
                    "TotalSilenceTerminalCount", silentAll, "Probably", models), "Pie", shares(pie, "Name", "Number"), "Trend", trend, "Distribution", dist));
        });
        on("GetTradeStats", q -> {
            String[] d = span(q.need("ScreenTime"), false);
            List<JsonObject> tr = between(tradesOf(scopeTerms(q)), "TradeTime", d[0], d[1]);
            JsonArray trend = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : OldApi.byDay(tr, "TradeTime").entrySet())
                trend.add(obj("TrendDate", e.getKey(), "TradeMoney", sum(e.getValue(), "TradeMoney")));
            return ok(obj("TradeType", shares(byCard(tr), "TradeName", null), "TradeTrend", trend));
        });
        on("GetRateStats", q -> {
            String[] d = span(q.need("ScreenTime"), false);
            List<JsonObject> terms = scopeTerms(q), tr = where(between(tradesOf(terms), "TradeTime", d[0], d[1]), "CardType", q.need("CardType"));
            Map<String, Double> byRate = new LinkedHashMap<String, Double>(), mercs = new LinkedHashMap<String, Double>();
            JsonArray rows = new JsonArray();
            for (JsonObject t : tr) byRate.put(s(t, "Rate"), (byRate.containsKey(s(t, "Rate")) ? byRate.get(s(t, "Rate")) : 0) + d(t, "TradeMoney"));
            String rf = rateField(q.s("CardType"));
            for (JsonObject m : membersOf(terms)) {
                String r = s(m, rf);
                mercs.put(r, (mercs.containsKey(r) ? mercs.get(r) : 0) + 1);
            }
            for (Map.Entry<String, Double> e : mercs.entrySet()) {
                int active = 0;
                for (JsonObject m : membersOf(terms))
                    if (s(m, rf).equals(e.getKey()) && !where(tr, "MemberID", s(m, "MemberID")).isEmpty()) active++;
                rows.add(obj("Rates", e.getKey(), "MerchantNumber", e.getValue().intValue(), "ActiveMerchantNumber", active,
                        "SilenceMerchantNumber", e.getValue().intValue() - active, "SingleFix", s(where(membersOf(terms), rf, e.getKey()).get(0), "SingleFix")));
            }
            return ok(obj("CardRate", shares(byRate, "Rates", null), "MerchantRate", shares(mercs, "Rates", null),
                    "TradeRate", shares(byRate, "Rates", null), "RateStats", rows));
        });
        on("GetEarnStatStats", q -> {
            String[] d = span(q.need("ScreenTime"), false);
            List<JsonObject> p = between(scope(q, db.where("qprofits", "OrgID", s(me(q), "OrgID")), "FromOrgID"), "StatDateTime", d[0], d[1]);
            Map<String, Double> kinds = new LinkedHashMap<String, Double>(), from = new LinkedHashMap<String, Double>();
            double total = 0;
            for (int i = 0; i < DAYKINDS.length; i += 2) {
                kinds.put(DAYKINDS[i + 1], sum(p, DAYKINDS[i]));
                total += sum(p, DAYKINDS[i]);
            }
            for (JsonObject x : p) {
                String n = name("qorgs", "OrgID", s(x, "FromOrgID"), "OrgName");
                double v = 0;
                for (int i = 0; i < DAYKINDS.length; i += 2) v += d(x, DAYKINDS[i]);
                from.put(n, (from.containsKey(n) ? from.get(n) : 0) + v);
            }
            return ok(obj("Total", total, "EarnStatType", shares(kinds, "Name", null), "ContributeStat", shares(from, "Name", null)));
        });
        on("GetChildOrg", q -> {
            List<JsonObject> l = db.where("qorgs", "ParentID", s(me(q), "OrgID"));
            JsonArray a = pickAll(l, "OrgID,OrgName");
            if ("1".equals(q.s("IsDataStats"))) a.add(obj("OrgID", s(me(q), "OrgID"), "OrgName", s(me(q), "OrgName")));
            return ok(a);
        });
        on("GetOrgSubPolicy", q -> {
            String org = q.s("OrgID").isEmpty() || "Total".equals(q.s("OrgID")) ? s(me(q), "OrgID") : s(inTeam(q, "OrgID"), "OrgID");
            return ok(pickAll(db.where("qpolicies", "OrgID", org), "OrgSubPolicyID,PolicyName"));
        });
    }

    Map<String, Double> byCard(List<JsonObject> tr) {
        Map<String, Double> m = new LinkedHashMap<String, Double>();
        for (int i = 0; i < CARDS.length; i += 2) {
            double v = sum(where(tr, "CardType", CARDS[i]), "TradeMoney");
            if (v > 0) m.put(CARDS[i + 1], v);
        }
        return m;
    }

    static String rateField(String cardType) {
        return "1".equals(cardType) ? "DebitRate" : "2".equals(cardType) ? "CreditRate" : "41".equals(cardType) ? "WechatRate"
                : "51".equals(cardType) ? "AlipayRate" : "UnionPayCreditRate";
    }

    // ---- terminals ---------------------------------------------------------------------------

    /** Terminals with SNs of the same length between start and end (inclusive). */
    static List<JsonObject> snRange(List<JsonObject> in, String start, String end) {
        if (start.length() != end.length() || start.compareTo(end) > 0) throw fail("起止SN不正确");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : in) {
            String sn = s(t, "TerminalSN");
            if (sn.length() == start.length() && sn.compareTo(start) >= 0 && sn.compareTo(end) <= 0) out.add(t);
        }
        return out;
    }

    /** Runs of consecutive SNs (same prefix, number one apart) as StartSN / EndSN / Count rows. */
    static JsonObject segments(List<JsonObject> terms, Db.Req q) {
        List<String> sns = new ArrayList<String>();
        for (JsonObject t : terms) sns.add(s(t, "TerminalSN"));
        Collections.sort(sns);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        String start = null, prev = null;
        int n = 0;
        for (String sn : sns) {
            if (prev != null && !next(prev, sn)) {
                rows.add(obj("StartSN", start, "EndSN", prev, "Count", n));
                start = null;
            }
            if (start == null) {
                start = sn;
                n = 0;
            }
            n++;
            prev = sn;
        }
        if (start != null) rows.add(obj("StartSN", start, "EndSN", prev, "Count", n));
        return ok(obj("SnInfoList", page(rows, q)));
    }

    static boolean next(String a, String b) {
        String na = a.replaceAll("^.*?(\\d{1,15})$", "$1"), nb = b.replaceAll("^.*?(\\d{1,15})$", "$1");
        return a.length() == b.length() && a.substring(0, a.length() - na.length()).equals(b.substring(0, b.length() - nb.length()))
                && na.matches("\\d+") && nb.matches("\\d+") && Long.parseLong(nb) == Long.parseLong(na) + 1;
    }

    List<JsonObject> stock(String orgid) {
        return where(db.where("qterms", "OrgID", orgid), "BindStatus", "0");
    }

    List<JsonObject> filter(List<JsonObject> l, Db.Req q, String... keys) {
        for (String k : keys) {
            if (q.s(k).isEmpty()) continue;
            if (k.equals("ModelID")) l = where(l, k, q.s(k));
            else {  // a policy: its terminals and those of the sub-policies made from it
                List<JsonObject> in = new ArrayList<JsonObject>();
                for (JsonObject t : l) if (descends(s(t, "OrgSubPolicyID"), q.s(k))) in.add(t);
                l = in;
            }
        }
        return l;
    }

    /** Moves the movable terminals of an SN range, records the batch and answers the counts. */
    JsonObject batch(Db.Req q, String kind, List<JsonObject> movable, String to, JsonObject policy) {
        List<JsonObject> all = snRange(db.all("qterms"), q.need("StartNumber"), q.need("EndNumber"));
        List<JsonObject> ok = new ArrayList<JsonObject>();
        for (JsonObject t : all) if (movable.contains(t)) ok.add(t);
        if (ok.isEmpty()) throw fail("区间内没有可操作的终端");
        JsonArray sns = new JsonArray();
        for (JsonObject t : all) {
            if (!ok.contains(t)) {
                sns.add(obj("SN", s(t, "TerminalSN"), "ActiveMoney", s(t, "ActiveMoney"), "MessagePaymentMoney", s(t, "MessagePaymentMoney"), "Status", "0"));
                continue;
            }
            if (to != null) t.addProperty("OrgID", to);
            if (policy != null) {
                t.addProperty("OrgSubPolicyID", s(policy, "OrgSubPolicyID"));
                t.addProperty("ActiveMoney", q.s("ActiveMoney"));
                t.addProperty("MessagePaymentMoney", q.s("MessageInfo"));
            }
            sns.add(obj("SN", s(t, "TerminalSN"), "ActiveMoney", s(t, "ActiveMoney"), "MessagePaymentMoney", s(t, "MessagePaymentMoney"), "Status", "1"));
        }
        String no = db.nextId("");
        db.insert("qbatches", obj("BatchID", "BID" + no, "BatchNo", "PC" + no, "Kind", kind, "OrgID", q.s("BodyID"), "OtherOrgID", kind.equals("back") ? q.s("BackOrgID") : to == null ? "" : to,
                "Time", now(), "StartSN", q.s("StartNumber"), "EndSN", q.s("EndNumber"), "Count", ok.size(),
                "PolicyName", s(policy, "PolicyName"), "PolicyCode", s(policy, "PolicyCode"), "ActiveMoney", q.s("ActiveMoney"),
                "MessagePaymentMoney", q.s("MessageInfo"), "Status", "1", "SNs", sns));
        return ok(obj("SuccessCount", ok.size(), "FailCount", all.size() - ok.size()));
    }

    List<JsonObject> batches(Db.Req q, String kind) {
        List<JsonObject> l = where(db.where("qbatches", "OrgID", s(me(q), "OrgID")), "Kind", kind);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : l) {
            JsonObject x = b.deepCopy();
            x.addProperty("ReceiveOrgName", name("qorgs", "OrgID", s(b, "OtherOrgID"), "OrgName"));
            x.addProperty("BackOrgName", s(x, "ReceiveOrgName"));
            out.add(x);
        }
        Collections.reverse(out);
        return page(out, q);
    }

    JsonObject batchOf(Db.Req q, String kind) {
        JsonObject b = db.one("qbatches", "BatchNo", q.need("BatchNo"), "批次");
        if (!s(b, "Kind").equals(kind) || !s(b, "OrgID").equals(s(me(q), "OrgID"))) throw fail("批次不存在");
        return b;
    }

    List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject policyOf(Db.Req q, String k) {
        JsonObject p = db.one("qpolicies", "OrgSubPolicyID", q.need(k), "政策");
        for (JsonObject o : team(s(me(q), "OrgID"))) if (s(o, "OrgID").equals(s(p, "OrgID"))) return p;
        throw fail("政策不存在");
    }

    JsonObject counts(List<JsonObject> t, String mine) {
        return obj("InventoryTerCount", where(where(t, "OrgID", mine), "BindStatus", "0").size(),
                "TerStockOutCount", t.size() - where(t, "OrgID", mine).size(),
                "TerBindCount", where(t, "BindStatus", "1").size(), "TerActiveCount", where(t, "ActiveStatus", "1").size());
    }

    JsonObject terminalInfo(JsonObject t) {
        JsonObject m = db.find("qmembers", "MemberID", s(t, "MemberID")), md = db.find("qmodels", "ModelID", s(t, "ModelID"));
        JsonObject r = pick(t, "TerminalNumber,TerminalSN,BindTime,ActiveTime,StockInTime,ReachStatus,IsOwnMachine");
        r.addProperty("ActiveStatus", active(t));
        r.addProperty("MemberCode", s(m, "MemberCode"));
        r.addProperty("MerchantName", s(m, "MerchantName"));
        r.addProperty("MobileTelphoneNumber", s(m, "MobileTelphoneNumber"));
        r.addProperty("PolicyName", name("qpolicies", "OrgSubPolicyID", s(t, "OrgSubPolicyID"), "PolicyName"));
        r.addProperty("ManufacturerName", s(md, "ManufacturerName"));
        r.addProperty("ModelName", s(md, "ModelName"));
        return ok(r);
    }

    void terminals() {
        on("GetTerFoundIn", q -> {
            String mine = s(me(q), "OrgID");
            JsonObject r = counts(of("qterms", team(mine)), mine);
            JsonArray pl = new JsonArray();
            for (JsonObject p : db.where("qpolicies", "OrgID", mine))
                pl.add(obj("OrgSubPolicyID", s(p, "OrgSubPolicyID"), "OrgSubPolicyName", s(p, "PolicyName"), "IsOpen", new com.google.gson.JsonPrimitive(false)));
            r.add("PolicyList", pl);
            return ok(r);
        });
        on("GetSubPolicyTer", q -> {
            String mine = s(me(q), "OrgID"), pid = s(policyOf(q, "OrgSubPolicyID"), "OrgSubPolicyID");
            List<JsonObject> t = new ArrayList<JsonObject>();
            for (JsonObject x : of("qterms", team(mine))) if (descends(s(x, "OrgSubPolicyID"), pid)) t.add(x);
            JsonObject r = counts(t, mine);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject md : db.all("qmodels")) {
                List<JsonObject> mt = where(t, "ModelID", s(md, "ModelID"));
                if (mt.isEmpty()) continue;
                JsonObject c = counts(mt, mine);
                rows.add(obj("ModelID", s(md, "ModelID"), "ModelName", s(md, "ModelName"), "ManufacturerName", s(md, "ManufacturerName"),
                        "ImgUrl", s(md, "ImgUrl"), "InventorySum", s(c, "InventoryTerCount"), "OutboundSum", s(c, "TerStockOutCount"),
                        "BindingSum", s(c, "TerBindCount"), "ActivatedSum", s(c, "TerActiveCount")));
            }
            r.add("TerminalInfo", json(page(rows, q)));
            return ok(r);
        });
        on("GetChangeSubMoneyList", q -> {
            JsonObject p = policyOf(q, "OrgSubPolicyID");
            JsonArray a = new JsonArray(), m = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("ActiveMoneyList")) a.add(obj("ActiveMoney", e.getAsString()));
            for (JsonElement e : p.getAsJsonArray("MessageMoneyList")) m.add(obj("Message", e.getAsString()));
            return ok(obj("ActiveMoneyList", a, "MessageMoneyList", m));
        });
        on("GetPolicyOutTerList", q -> {  // OrgSubPolicyID: the receiver's sub-policy; the stock under its parent can go
            List<JsonObject> l = filter(stock(s(me(q), "OrgID")), q, "ModelID", "FoundSubPolicyID");
            return segments(where(l, "OrgSubPolicyID", s(policyOf(q, "OrgSubPolicyID"), "ParentSubPolicyID")), q);
        });
        on("GetPolicyModelOutTerList", q -> segments(filter(stock(s(me(q), "OrgID")), q, "ModelID", "OrgSubPolicyID"), q));
        on("GetEditPolicyTerList", q -> segments(stock(s(me(q), "OrgID")), q));
        on("GetBackTerList", q -> segments(filter(stock(s(direct(q, "BackOrgID"), "OrgID")), q, "ModelID", "FoundSubPolicyID"), q));
        on("GetPolicyModelBackTerList", q -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject o : db.where("qorgs", "ParentID", s(me(q), "OrgID"))) l.addAll(stock(s(o, "OrgID")));
            return segments(filter(l, q, "ModelID", "OrgSubPolicyID"), q);
        });
        on("TerminalStockOut", q -> {
            JsonObject to = direct(q, "ReceiveOrgID"), p = policyOf(q, "OrgSubPolicyID");
            if (!s(p, "OrgID").equals(s(to, "OrgID"))) throw fail("政策不属于接收机构");
            List<JsonObject> movable = new ArrayList<JsonObject>();
            for (JsonObject t : stock(s(me(q), "OrgID"))) if (s(t, "OrgSubPolicyID").equals(s(p, "ParentSubPolicyID"))) movable.add(t);
            return batch(q, "out", movable, s(to, "OrgID"), p);
        });
        on("TerminalBack", q -> {
            List<JsonObject> movable = stock(s(direct(q, "BackOrgID"), "OrgID"));
            JsonObject r = batch(q, "back", movable, q.s("BodyID"), null);
            for (JsonObject t : movable)  // recalled terminals go back to the caller's own policy
                if (s(t, "OrgID").equals(q.s("BodyID")))
                    t.addProperty("OrgSubPolicyID", name("qpolicies", "OrgSubPolicyID", s(t, "OrgSubPolicyID"), "ParentSubPolicyID"));
            return r;
        });
        on("TerminalEditPolicy", q -> {
            JsonObject p = policyOf(q, "SubPolicyID");
            if (!s(p, "OrgID").equals(s(me(q), "OrgID"))) throw fail("只能使用本机构的政策");
            return batch(q, "policy", stock(s(me(q), "OrgID")), null, p);
        });
        on("GetTerOutBatchList", q -> ok(obj("BatchInfoList", pickAll(batches(q, "out"), "BatchID,BatchNo,Time,ReceiveOrgName,StartSN,EndSN,Count,Status"))));
        on("GetTerBackBatchList", q -> ok(obj("BatchInfoList", pickAll(batches(q, "back"), "BatchNo,Time,BackOrgName=ReceiveOrgName,StartSN,EndSN,Count"))));
        on("GetTerEditPolicyBatchList", q -> ok(obj("BatchInfoList", pickAll(batches(q, "policy"),
                "BatchNo,Time,PolicyName,StartSN,EndSN,Count,ActiveMoney,MessagePaymentMoney"))));
        on("GetTerOutBatchRecord", q -> {
            JsonObject b = batchOf(q, "out");
            JsonObject r = pick(b, "Count,Time,PolicyName,PolicyCode");
            r.addProperty("ReceiveOrgName", name("qorgs", "OrgID", s(b, "OtherOrgID"), "OrgName"));
            r.add("OutInfoList", intMoney(page(list(b.getAsJsonArray("SNs")), q)));
            return ok(r);
        });
        on("GetTerBackBatchRecord", q -> {
            JsonObject b = batchOf(q, "back");
            return ok(obj("Count", s(b, "Count"), "Time", s(b, "Time"), "BackOrgName", name("qorgs", "OrgID", s(b, "OtherOrgID"), "OrgName"),
                    "BackInfoList", pickAll(page(list(b.getAsJsonArray("SNs")), q), "SN,Status")));
        });
        on("GetTerEditPolicyBatchRecord", q -> ok(obj("TerEditPolicyInfoList", intMoney(page(list(batchOf(q, "policy").getAsJsonArray("SNs")), q)))));
        on("GetUndoTerOutBatch", q -> {
            JsonObject b = db.one("qbatches", "BatchID", q.need("BatchID"), "批次");
            if (!s(b, "Kind").equals("out") || !s(b, "OrgID").equals(s(me(q), "OrgID"))) throw fail("批次不存在");
            if (!s(b, "Status").equals("1")) throw fail("该批次已撤销");
            List<JsonObject> back = new ArrayList<JsonObject>();
            for (JsonObject x : where(list(b.getAsJsonArray("SNs")), "Status", "1")) {
                JsonObject t = db.find("qterms", "TerminalSN", s(x, "SN"));
                if (t == null || !s(t, "OrgID").equals(s(b, "OtherOrgID")) || !s(t, "BindStatus").equals("0")) throw fail("终端" + s(x, "SN") + "已使用，无法撤回");
                back.add(t);
            }
            for (JsonObject t : back) {
                t.addProperty("OrgID", s(b, "OrgID"));
                t.addProperty("OrgSubPolicyID", name("qpolicies", "OrgSubPolicyID", s(t, "OrgSubPolicyID"), "ParentSubPolicyID"));
            }
            b.addProperty("Status", "0");
            return done("撤回成功");
        });
        on("GetTerminalManageList", q -> {
            List<JsonObject> l = search(db.where("qterms", "OrgID", s(me(q), "OrgID")), q.s("SN"), "TerminalSN");
            String st = q.s("TerStatus");
            l = st.equals("0") ? where(l, "BindStatus", "0") : st.equals("1") ? where(where(l, "BindStatus", "1"), "ActiveStatus", "0")
                    : st.equals("2") ? where(l, "ActiveStatus", "1") : l;
            l = new ArrayList<JsonObject>(l);
            sortBy(l, "StockInTime", "1".equals(q.s("IsSort")) ? "2" : "1");
            JsonArray rows = new JsonArray();
            for (JsonObject t : page(l, q)) {
                JsonObject r = pick(t, "TerminalNumber,TerminalSN,BindStatus,PolicyID=OrgSubPolicyID,TerminalStockOutID=TerminalID");
                r.addProperty("ActiveStatus", active(t));
                r.addProperty("TerminalName", name("qmodels", "ModelID", s(t, "ModelID"), "ModelName"));
                r.addProperty("PolicyName", name("qpolicies", "OrgSubPolicyID", s(t, "OrgSubPolicyID"), "PolicyName"));
                rows.add(r);
            }
            return ok(obj("terminalList", rows));
        });
        on("GetTerminalDetailInfo", q -> {
            JsonObject t = db.one("qterms", "TerminalID", q.need("TerminalStockOutID"), "终端");
            for (JsonObject o : team(s(me(q), "OrgID"))) if (s(o, "OrgID").equals(s(t, "OrgID"))) return terminalInfo(t);
            throw fail("终端不存在");
        });
        on("GetTerminalDetail", q -> terminalInfo(db.one("qterms", "TerminalID", q.need("TerminalID"), "终端")));
    }

    /** The terminal screens' coding of ActiveStatus: "1" not yet active, "2" active (records: "0" / "1"). */
    static String active(JsonObject t) {
        return "1".equals(s(t, "ActiveStatus")) ? "2" : "1";
    }

    static JsonArray intMoney(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows)
            a.add(obj("SN", s(r, "SN"), "ActiveMoney", new com.google.gson.JsonPrimitive((int) d(r, "ActiveMoney")),
                    "MessagePaymentMoney", new com.google.gson.JsonPrimitive((int) d(r, "MessagePaymentMoney")), "Status", s(r, "Status")));
        return a;
    }

    /** Whether policy id descends from (or is) the given policy. */
    boolean descends(String id, String root) {
        for (int i = 0; i < 20 && !id.isEmpty(); i++) {
            if (id.equals(root)) return true;
            id = name("qpolicies", "OrgSubPolicyID", id, "ParentSubPolicyID");
        }
        return false;
    }

    // ---- merchants ---------------------------------------------------------------------------

    JsonObject member(Db.Req q) {
        return db.one("qmembers", "MemberID", q.need("MemberID"), "商户");
    }

    void merchants() {
        on("AddMember", q -> {
            JsonObject o = me(q);
            q.needAll("Name,CertificateNumber,MerchantName,Mobile,BankCardNumber,BankCode,BranchBankID,MccCode,ProvinceCode,CityCode,RecID");
            JsonObject face = db.one("faces", "RecID", q.s("RecID"), "人脸识别记录");
            if (!s(face, "CertificateNumber").equals(q.s("CertificateNumber")) || !s(face, "Name").equals(q.s("Name"))) throw fail("人脸识别信息与身份证不一致");
            db.one("branches", "BankBranchID", q.s("BranchBankID"), "支行");
            db.one("mccs", "Mcc", q.s("MccCode"), "MCC");
            if (db.find("qmembers", "MobileTelphoneNumber", q.s("Mobile")) != null) throw fail("该手机号已注册商户");
            String id = db.nextId("M");
            JsonObject m = obj("MemberID", id, "OrgID", s(o, "OrgID"), "MemberCode", "MC" + id, "MemberType", "3", "RegisterTime", now(),
                    "MemberName", q.s("Name"), "MobileTelphoneNumber", q.s("Mobile"), "IsOpenNFCPayment", "0",
                    "BankName", name("banks", "BankCode", q.s("BankCode"), "BankName"), "DebitRate", q.s("DebitFee"), "DebitTop", q.s("DebitFeeLimit"),
                    "CreditRate", q.s("CreditFee"), "WechatRate", q.s("WxFee"), "AlipayRate", q.s("AliFee"), "UnionPayCreditRate", q.s("CloudCreditFee"),
                    "UnionPayDebitRate", q.s("CloudDebitFee"));
            copy(q, m, "MerchantName,CertificateNumber,CerExpDate,BankCardNumber,BankCode,BranchBankID,ProvinceCode,CityCode,CountyCode,DetailAddress,MccCode,ReservedMobile");
            for (String k : "IDCardFrontPic,IDCardBackPic,HandInIDCardPic,BankCardPic,DoorPic".split(","))
                if (!q.s(k).isEmpty()) m.addProperty(k, image(q, k));
            db.insert("qmembers", m);
            return done("商户进件已提交");
        });
        on("GetMember", q -> {
            List<JsonObject> all = of("qmembers", team(s(me(q), "OrgID"))), l = new ArrayList<JsonObject>();
            int superior = 0, active = 0;
            for (JsonObject m : all) {
                List<JsonObject> tr = db.where("qtrades", "MemberID", s(m, "MemberID"));
                List<JsonObject> recent = between(tr, "TradeTime", day(-29), day(0));
                String last = "";
                for (JsonObject t : tr) if (date(s(t, "TradeTime")).compareTo(last) > 0) last = date(s(t, "TradeTime"));
                double money = sum(tr, "TradeMoney");
                if (money >= 10000) superior++;
                if (!recent.isEmpty()) active++;
                long silent = last.isEmpty() ? 9999 : (System.currentTimeMillis() - java.sql.Date.valueOf(last).getTime()) / 86400000L;
                JsonObject terms = db.find("qterms", "MemberID", s(m, "MemberID"));
                if ((!q.s("MemberType").isEmpty() && !q.s("MemberType").equals(s(m, "MemberType")))
                        || !like(m, q.s("MemberInfo"), "MerchantName", "MemberCode", "MemberName") && !s(terms, "TerminalSN").contains(q.s("MemberInfo"))
                        || !inRange(money, q.s("TradeTotalMoney")) || !inRange(tr.size(), q.s("TradeNum"))
                        || !q.s("SilenceDay").isEmpty() && silent < num(q.s("SilenceDay"))
                        || !q.s("RateType").isEmpty() && num(s(m, rateField(q.s("RateType").split(",")[0]))) != num(q.s("RateType").replaceAll(".*,", ""))
                        || !q.s("RegisterTime").isEmpty() && !between(m, "RegisterTime", q.s("RegisterTime").split(",", -1)[0],
                        q.s("RegisterTime").contains(",") ? q.s("RegisterTime").split(",", -1)[1] : "")) continue;
                JsonObject r = pick(m, "MemberID,MemberType,MemberCode,MerchantName,RegisterTime,IsOpenNFCPayment");
                r.addProperty("TerminalSN", s(terms, "TerminalSN"));
                r.addProperty("TradeMoney", money(money));
                l.add(r);
            }
            sortBy(l, "TradeMoney", q.s("IsTradeMoneySort"));
            sortBy(l, "RegisterTime", q.s("IsRegisterTimeSort"));
            return ok(obj("SuperiorMemberCount", superior, "ActiveMemberCount", active, "SilenceMemberCount", all.size() - active,
                    "RapidMemberCount", where(all, "MemberType", "1").size(), "NormalMemberCount", where(all, "MemberType", "2").size(),
                    "StandardMemberCount", where(all, "MemberType", "3").size(), "MemberList", page(l, q)));
        });
        on("OpenMemberNFC", q -> {
            JsonObject m = member(q);
            String f = q.need("Flag");
            if (!f.equals("0") && !f.equals("1")) throw fail("Flag错误");
            m.addProperty("IsOpenNFCPayment", f);
            return done(f.equals("1") ? "已开通NFC支付" : "已关闭NFC支付");
        });
        on("GetMemberBasicInfo", q -> {
            JsonObject m = member(q);
            List<JsonObject> tr = db.where("qtrades", "MemberID", s(m, "MemberID"));
            JsonObject r = pick(m, "MemberName,MerchantName,MemberCode,MemberType,WechatMerchantNumber,AlipayMerchantNumber,RegisterTime,MobileTelphoneNumber");
            String[][] kinds = {{"DebitTradeMoney", "1"}, {"CreditTradeMoney", "2"}, {"WechatTradeMoney", "41"}, {"AlipayTradeMoney", "51"}, {"UnionPayCreditMoney", "55"}};
            for (String[] k : kinds) r.addProperty(k[0], money(sum(where(tr, "CardType", k[1]), "TradeMoney")));
            r.addProperty("TradeMoney", money(sum(tr, "TradeMoney")));
            r.addProperty("TradeNum", String.valueOf(tr.size()));
            r.addProperty("BindTerCount", String.valueOf(db.where("qterms", "MemberID", s(m, "MemberID")).size()));
            r.addProperty("SilenceDay", between(tr, "TradeTime", day(-29), day(0)).isEmpty() ? "30" : "0");
            r.add("TradeType", shares(byCard(tr), "TradeName", null));
            return ok(r);
        });
        on("GetMemberBankInfo", q -> ok(pick(member(q), "BankName,BankCardNumber,MemberName")));
        on("GetMemberAuthInfo", q -> {
            JsonObject m = member(q);
            return ok(obj("AuthInfoList", m.has("AuthInfoList") ? m.get("AuthInfoList") : new JsonArray()));
        });
        on("GetMemberRateInfo", q -> ok(pick(member(q), "DebitTop,Credit1000UpDPayCost,UnionPayCreditRate,UnionPayDebitRate,WXRate=WechatRate,AliRate=AlipayRate,DebitRate,CreditRate")));
        on("EditMemberRate", q -> {
            JsonObject m = member(q), o = me(q);
            if (!team(s(o, "OrgID")).contains(db.find("qorgs", "OrgID", s(m, "OrgID")))) throw fail("商户不存在");
            rates(q, m, MRATE);
            return done("费率修改成功");
        });
        on("GetTerminalList", q -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : db.where("qterms", "MemberID", q.need("MerchantID"))) {
                JsonObject r = pick(t, "TerminalID,TerminalNumber,TerminalSN,ActiveMoney");
                r.addProperty("TerStatus", active(t));
                r.addProperty("PolicyCode", name("qpolicies", "OrgSubPolicyID", s(t, "OrgSubPolicyID"), "PolicyCode"));
                rows.add(r);
            }
            return ok(obj("terminalList", rows));
        });
        on("UnbindTerminal", q -> {
            JsonObject m = member(q), t = db.one("qterms", "TerminalID", q.need("TerminalID"), "终端");
            if (!s(t, "MemberID").equals(s(m, "MemberID"))) throw fail("终端未绑定该商户");
            t.addProperty("MemberID", "");
            t.addProperty("BindStatus", "0");
            t.addProperty("ActiveStatus", "0");
            return done("解绑成功");
        });
        on("GetOrgMemberDefaultRate", q -> ok(pick(inTeam(q, "OrgID"), MRATE + ",DefaultRateStatus")));
        on("EditOrgMemberDefaultRate", q -> {
            JsonObject o = inTeam(q, "OrgID");
            rates(q, o, MRATE);
            o.addProperty("DefaultRateStatus", q.need("DefaultRateStatus"));
            return done("默认费率已保存");
        });
        on("GetMemberRate", q -> {
            JsonObject o = "Total".equals(q.s("OrgID")) ? me(q) : inTeam(q, "OrgID");
            List<JsonObject> l = new ArrayList<JsonObject>();
            // the rate of any card type (the request names none)
            for (JsonObject m : of("qmembers", team(s(o, "OrgID"))))
                for (String k : "DebitRate,CreditRate,WechatRate,AlipayRate,UnionPayCreditRate".split(","))
                    if (!l.contains(m) && (q.s("Rate").isEmpty() || num(s(m, k)) == num(q.s("Rate")))) l.add(m);
            if (!q.s("SingleFix").isEmpty()) l = where(l, "SingleFix", q.s("SingleFix"));
            return ok(pickAll(page(l, q), "MemberName,DebitRate,CreditRate,AlipayRate,WechatRate,UnionPayDebitRate,UnionPayCreditRate,SingleFix"));
        });
    }

    /** Copies the sent rates (comma list of keys), each a number not below the record's floor "Min" + key. */
    void rates(Db.Req q, JsonObject target, String keys) {
        for (String k : keys.split(",")) {
            if (q.s(k).isEmpty()) continue;
            if (!q.s(k).matches("\\d+(\\.\\d+)?")) throw fail(k + "格式错误");
            JsonObject floor = db.find("qlimits", "Key", k);
            if (floor != null && (num(q.s(k)) < d(floor, "Min") || num(q.s(k)) > d(floor, "Max")))
                throw fail(k + "须在" + s(floor, "Min") + "-" + s(floor, "Max") + "之间");
            target.addProperty(k, q.s(k));
        }
    }

    // ---- agents and policies -----------------------------------------------------------------

    void agents() {
        on("GetAgent", q -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject o : db.where("qorgs", "ParentID", s(me(q), "OrgID"))) {
                List<JsonObject> t = of("qterms", team(s(o, "OrgID")));
                int inv = where(t, "BindStatus", "0").size(), subs = db.where("qorgs", "ParentID", s(o, "OrgID")).size();
                int mercs = membersOf(t).size();
                double rate = t.isEmpty() ? 0 : where(t, "ActiveStatus", "1").size() * 100.0 / t.size();
                double contrib = sum(where(db.all("qprofits"), "FromOrgID", s(o, "OrgID")), "DaySettShareMoney");
                if (!q.s("AgentStatus").isEmpty() && !q.s("AgentStatus").equals(s(o, "AgentStatus"))
                        || !like(o, q.s("AgentInfo"), "OrgName", "BodyCode", "MobileTelphone")
                        || !inRange(inv, q.s("TerInventoryCountStart") + "," + q.s("TerInventoryCountEnd"))
                        || !inRange(subs, q.s("DirectAgentCountStart") + "," + q.s("DirectAgentCountEnd"))
                        || !inRange(mercs, q.s("MemberCountStart") + "," + q.s("MemberCountEnd"))
                        || !inRange(contrib, q.s("ContributionMoneyStart") + "," + q.s("ContributionMoneyEnd"))
                        || !inRange(rate, q.s("TerminalActiveRateStart") + "," + q.s("TerminalActiveRateEnd"))
                        || !between(o, "RegisterTime", q.s("RegisterTimeStart"), q.s("RegisterTimeEnd"))) continue;
                l.add(obj("OrgID", s(o, "OrgID"), "OrgName", s(o, "OrgName"), "AgentCode", s(o, "BodyCode"), "AgentStatus", s(o, "AgentStatus"),
                        "DirectAgentCount", subs, "MemberCount", mercs, "TerminalCount", t.size(), "TerminalActiveRate", money(rate)));
            }
            return ok(page(l, q));
        });
        on("GetAgentDetail", q -> {
            JsonObject o = inTeam(q, "OrgID");
            String id = s(o, "OrgID"), month = day(0).substring(0, 8) + "01";
            List<JsonObject> team = team(id), subs = db.where("qorgs", "ParentID", id), own = db.where("qterms", "OrgID", id), t = of("qterms", team);
            List<JsonObject> tr = tradesOf(t), mtr = between(tr, "TradeTime", month, day(0)), mercs = membersOf(t);
            List<JsonObject> contrib = where(db.all("qprofits"), "FromOrgID", id);
            JsonObject r = pick(o, "ContactPersonal,MobileTelphone,OrgCode=BodyCode,RegisterTime");
            Object[] kv = {"TradeMoney", sum(tr, "TradeMoney"), "MonthTradeMoney", sum(mtr, "TradeMoney"),
                    "AveTradeMoney", tr.isEmpty() ? 0.0 : sum(tr, "TradeMoney") / tr.size(), "MonthAvgTradeMoney", mtr.isEmpty() ? 0.0 : sum(mtr, "TradeMoney") / mtr.size(),
                    "ContributionIncome", sum(contrib, "DaySettShareMoney"), "MonthContributionIncome", sum(between(contrib, "StatDateTime", month, day(0)), "DaySettShareMoney"),
                    "DirectInventoryActivat", where(own, "ActiveStatus", "1").size(), "DirectInventoryNotActivat", where(own, "ActiveStatus", "0").size(),
                    "TeamInventoryActivat", where(t, "ActiveStatus", "1").size(), "TeamInventoryNotActivat", where(t, "ActiveStatus", "0").size(),
                    "PromoteMemberSum", mercs.size(), "PromoteMemberNewAdd", between(mercs, "RegisterTime", month, day(0)).size(),
                    "PromoteOrgSum", team.size() - 1, "PromoteOrgNewAdd", between(subs, "RegisterTime", month, day(0)).size(),
                    "Policy", pickAll(db.where("qpolicies", "OrgID", id), "OrgSubPolicyID,OrgSubPolicyName=PolicyName")};
            for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], json(kv[i + 1]));
            return ok(r);
        });
        on("GetOrgSubPolicyunfold", q -> {
            JsonObject p = policyOf(q, "OrgSubPolicyID");
            List<JsonObject> t = of("qterms", team(s(p, "OrgID")));
            List<JsonObject> pt = new ArrayList<JsonObject>();
            for (JsonObject x : t) if (descends(s(x, "OrgSubPolicyID"), s(p, "OrgSubPolicyID"))) pt.add(x);
            JsonArray info = new JsonArray(), act = new JsonArray(), reach = new JsonArray();
            for (JsonObject md : db.all("qmodels")) {
                List<JsonObject> mt = where(pt, "ModelID", s(md, "ModelID"));
                if (mt.isEmpty()) continue;
                info.add(obj("TerminalName", s(md, "ModelName"), "ImgUrl", s(md, "ImgUrl"), "InventorySum", where(where(mt, "OrgID", s(p, "OrgID")), "BindStatus", "0").size(),
                        "OutboundSum", mt.size() - where(mt, "OrgID", s(p, "OrgID")).size(), "BindingSum", where(mt, "BindStatus", "1").size(),
                        "ActivatedSum", where(mt, "ActiveStatus", "1").size()));
                act.add(obj("ModelTypeName", s(md, "ModelName"), "ActiveMoney", s(mt.get(0), "ActiveMoney"), "IsActivatedSum", where(mt, "ActiveStatus", "1").size()));
            }
            for (JsonObject rd : list(p.getAsJsonArray("ReachData")))
                reach.add(obj("ReachName", "交易满" + s(rd, "ReachTradeMoney") + "元", "ReachMoney", s(rd, "ReachReturnMoney"),
                        "IsReach", where(pt, "ReachStatus", "1").size()));
            return ok(obj("ActivatedTotal", where(pt, "ActiveStatus", "1").size(), "ReachTotal", where(pt, "ReachStatus", "1").size(),
                    "TerminalInfo", info, "TerminalIsActivated", act, "TerminalIsReach", reach));
        });
        on("GetOrgInfo", q -> {
            JsonObject o = inTeam(q, "OrgID");
            JsonObject r = pick(o, ORG_EDIT + "," + SETT);
            r.addProperty("BankName", name("banks", "BankCode", s(o, "BankCode"), "BankName"));
            r.addProperty("BranchBankName", name("branches", "BankBranchID", s(o, "BranchBankID"), "BankBranchName"));
            r.addProperty("SecondBankName", name("banks", "BankCode", s(o, "SecondBankCode"), "BankName"));
            return ok(r);
        });
        on("AddOrg", q -> {
            JsonObject parent = me(q);
            q.needAll("OrgName,ContactPersonal,MobileTelphone,CertificateNumber,BankCardNumber,BankCode,BranchBankID,AccountName");
            if (db.find("qorgs", "Account", q.s("MobileTelphone")) != null) throw fail("该手机号已注册");
            db.one("branches", "BankBranchID", q.s("BranchBankID"), "支行");
            String id = db.nextId("QORG"), phone = q.s("MobileTelphone");
            JsonObject o = obj("OrgID", id, "ParentID", s(parent, "OrgID"), "Account", phone, "Password", phone.substring(Math.max(0, phone.length() - 6)),
                    "BodyType", "2", "BodyDetailType", "1", "BodyCode", "A" + id, "IsNeedModifyPwd", "1", "Membership", s(parent, "Membership"),
                    "AgentStatus", "0", "RegisterTime", now(), "ShareDaySettStatus", "0", "ReturnDaySettStatus", "0", "AwardDaySettStatus", "0", "FlowCardDaySettStatus", "0");
            copy(q, o, ORG_EDIT);
            o.addProperty("BodyIsDirectAgreement", s(o, "IsDirectAgreement"));
            db.insert("qorgs", o);
            db.insert("qwallets", obj("WalletID", "W" + id, "OrgID", id, "WalletName", "分润钱包", "WalletType", "1", "TxBalance", "0.00", "InvoiceAmount", "0.00",
                    "BankCardNumber", q.s("BankCardNumber")));
            return Db.obj("status", "00", "msg", "添加成功", "data", obj("OrgID", id));
        });
        on("EditOrg", q -> {
            JsonObject o = inTeam(q, "OrgID");
            if (!s(o, "OrgID").equals(q.s("BodyID"))) throw fail("只能修改本机构信息");
            if (!q.s("BranchBankID").isEmpty()) db.one("branches", "BankBranchID", q.s("BranchBankID"), "支行");
            copy(q, o, ORG_EDIT);
            return Db.obj("status", "00", "msg", "修改成功", "data", obj("OrgID", s(o, "OrgID")));
        });
        on("EditOrgPermission", q -> {
            JsonObject o = direct(q, "OrgID");
            for (String k : SETT.split(",")) if (!q.s(k).matches("[01]")) throw fail(k + "须为0或1");
            copy(q, o, SETT);
            return done("设置成功");
        });
        on("GetOrgSubPolicyDetail", q -> {
            JsonObject p = policyOf(q, "OrgSubPolicyID");
            JsonObject r = pick(p, "PolicyName," + PRATE + ",MultiPhaseSettleType,ActiveData,MultiPhaseData,ReachData,MessageReachData");
            return ok(r);
        });
        on("GetOrgSubPolicyTemplate", q -> {
            JsonArray rows = new JsonArray();
            for (JsonObject p : db.where("qpolicies", "OrgID", s(me(q), "OrgID"))) {
                List<JsonObject> t = new ArrayList<JsonObject>();
                for (JsonObject x : db.all("qterms")) if (descends(s(x, "OrgSubPolicyID"), s(p, "OrgSubPolicyID"))) t.add(x);
                int silent = 0;
                for (JsonObject x : where(t, "ActiveStatus", "1"))
                    if (between(db.where("qtrades", "TerminalSN", s(x, "TerminalSN")), "TradeTime", day(-29), day(0)).isEmpty()) silent++;
                int orgs = 0;
                for (JsonObject c : db.all("qpolicies")) if (!s(c, "OrgSubPolicyID").equals(s(p, "OrgSubPolicyID")) && descends(s(c, "OrgSubPolicyID"), s(p, "OrgSubPolicyID"))) orgs++;
                rows.add(obj("OrgSubPolicyID", s(p, "OrgSubPolicyID"), "PolicyName", s(p, "PolicyName"), "TerminalTotal", t.size(),
                        "TerminalActive", where(t, "ActiveStatus", "1").size(), "SilenceTerminal", silent, "OrgSum", orgs,
                        "ProfitEarning", s(p, "ShareRate"), "ActiveEarning", "", "ActiveReward", s(p, "ActiveReturnMoney"),
                        "MessageEarning", s(p, "MessageReturnMoney"), "CreateTime", s(p, "CreateTime")));
            }
            return ok(rows);
        });
        on("AddOrgSubPolicy", q -> {
            JsonObject o = direct(q, "OrgID"), parent = policyOf(q, "ParentSubPolicyID");
            if (!s(parent, "OrgID").equals(q.s("BodyID"))) throw fail("上级政策不属于本机构");
            for (JsonObject p : db.where("qpolicies", "OrgID", s(o, "OrgID")))
                if (s(p, "ParentSubPolicyID").equals(s(parent, "OrgSubPolicyID"))) throw fail("该机构已有此政策");
            JsonObject p = parent.deepCopy();
            p.addProperty("OrgSubPolicyID", db.nextId("P"));
            p.addProperty("OrgID", s(o, "OrgID"));
            p.addProperty("ParentSubPolicyID", s(parent, "OrgSubPolicyID"));
            p.addProperty("CreateTime", now());
            policy(q, p, parent);
            db.insert("qpolicies", p);
            return done("添加成功");
        });
        on("EditOrgSubPolicy", q -> {
            JsonObject p = policyOf(q, "OrgSubPolicyID");
            if (!s(p, "OrgID").equals(s(direct(q, "OrgID"), "OrgID"))) throw fail("政策不属于该机构");
            policy(q, p, db.one("qpolicies", "OrgSubPolicyID", s(p, "ParentSubPolicyID"), "上级政策"));
            return done("修改成功");
        });
    }

    /**
     * Writes a sub-policy's sent values: rates not below the parent's, and the comma lists of
     * ActiveReturnMoney / TradeReturnMoney / MultiPhaseAssessAward / ReachReturnMoney /
     * MessageReturnMoney into the rows of ActiveData, MultiPhaseData, ReachData, MessageReachData,
     * each not above the parent's row.
     */
    void policy(Db.Req q, JsonObject p, JsonObject parent) {
        for (String k : PRATE.split(",")) {
            if (q.s(k).isEmpty()) continue;
            if (!q.s(k).matches("\\d+(\\.\\d+)?")) throw fail(k + "格式错误");
            if (num(q.s(k)) < d(parent, k) && !k.equals("SingleFixShareRate") && !k.equals("ShareRate")) throw fail(k + "不能低于上级" + s(parent, k));
            p.addProperty(k, q.s(k));
        }
        String[][] lists = {{"ActiveData", "ActiveReturnMoney", "ParentActiveReturnMoney"}, {"ActiveData", "TradeReturnMoney", "ParentTradeReturnMoney"},
                {"MultiPhaseData", "MultiPhaseAssessAward", "ParentMultiPhaseAssessAward"}, {"ReachData", "ReachReturnMoney", "ParentReachReturnMoney"},
                {"MessageReachData", "MessageReturnMoney", "ParentMessageReturnMoney"}};
        for (String[] l : lists) {
            if (q.s(l[1]).isEmpty()) continue;
            String[] v = q.s(l[1]).replaceAll(",$", "").split(",");
            JsonArray rows = p.getAsJsonArray(l[0]), prow = parent.getAsJsonArray(l[0]);
            if (v.length != rows.size()) throw fail(l[1] + "数量不符");
            for (int i = 0; i < v.length; i++) {
                JsonObject r = rows.get(i).getAsJsonObject();
                double max = d(prow.get(i).getAsJsonObject(), l[1]);
                if (num(v[i]) > max) throw fail(l[1] + "不能高于上级" + money(max));
                r.addProperty(l[1], v[i].trim());
                r.addProperty(l[2], money(max));
            }
        }
        copy(q, p, "MultiPhaseSettleType,ReachSettleType,MessageSettleType,ActiveTradeSettleType");
    }

    // ---- profits, wallet, work orders --------------------------------------------------------

    JsonObject monthStat(Db.Req q) {
        JsonObject m = db.one("qearn", "OrgMonthEarnStatID", q.need("OrgMonthEarnStatID"), "月度账单");
        if (!s(m, "OrgID").equals(s(me(q), "OrgID"))) throw fail("月度账单不存在");
        return m;
    }

    static double dayTotal(JsonObject p) {
        double v = 0;
        for (int i = 0; i < DAYKINDS.length; i += 2) v += d(p, DAYKINDS[i]);
        return v;
    }

    void profits() {
        on("GetOrgWalletInfo", q -> {
            List<JsonObject> w = db.where("qwallets", "OrgID", s(me(q), "OrgID"));
            return ok(obj("TxBalanceTotal", sum(w, "TxBalance"), "TxBillingMoney", sum(w, "InvoiceAmount"),
                    "wallet", pickAll(w, "WalletID,WalletName,BankCardNumber,TxBalance,WalletType,InvoiceAmount")));
        });
        on("OrgWalletTx", q -> {
            JsonObject o = me(q), w = db.one("qwallets", "WalletID", q.need("WalletID"), "钱包");
            double m = num(q.need("TxMoney")), min = num(name("qsettings", "Key", "MinTx", "Value"));
            if (!s(w, "OrgID").equals(s(o, "OrgID"))) throw fail("钱包不存在");
            if (m <= 0 || m < min) throw fail("提现金额不能低于" + money(min) + "元");
            if (m > d(w, "TxBalance")) throw fail("可提现余额不足");
            w.addProperty("TxBalance", money(d(w, "TxBalance") - m));
            String st = m > num(name("qsettings", "Key", "AuditAbove", "Value")) ? "0" : "1";
            db.insert("qtx", obj("OrgID", s(o, "OrgID"), "WalletID", s(w, "WalletID"), "WalletType", s(w, "WalletType"), "TxBalance", s(w, "TxBalance"),
                    "TxMoney", money(m), "TxStatus", st, "TxTime", now(), "AuditingMind", st.equals("0") ? "待审核" : "自动审核通过"));
            return ok(obj("TxStatus", st));
        });
        on("GetOrgProfits", q -> {
            String mine = s(me(q), "OrgID");
            List<JsonObject> l = "1".equals(q.need("IsMyself")) ? db.where("qtx", "OrgID", mine) : of("qtx", db.where("qorgs", "ParentID", mine));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject t : l) {
                JsonObject r = pick(t, "WalletType,TxBalance,TxMoney,TxStatus,TxTime,AuditingMind");
                r.addProperty("OrgName", name("qorgs", "OrgID", s(t, "OrgID"), "OrgName"));
                rows.add(r);
            }
            sortBy(rows, "TxTime", "2");
            return ok(page(rows, q));
        });
        on("GetOrgProfitsTotal", q -> {
            List<JsonObject> p = db.where("qprofits", "OrgID", s(me(q), "OrgID")), mon = between(p, "StatDateTime", day(0).substring(0, 8) + "01", day(0)),
                    today = between(p, "StatDateTime", day(0), day(0));
            Object[] kv = {"ProfitsAllTotal", p, "MonthProfitsAllTotal", mon, "TodayProfitsAllTotal", today};
            JsonObject r = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) {
                @SuppressWarnings("unchecked") List<JsonObject> l = (List<JsonObject>) kv[i + 1];
                double all = 0;
                for (JsonObject x : l) all += dayTotal(x);
                r.addProperty((String) kv[i], money(all));
            }
            r.addProperty("ProfitsTotal", money(sum(p, "DaySettShareMoney")));
            r.addProperty("RewardTotal", money(sum(p, "DaySettAwardMoney")));
            r.addProperty("CashBack", money(sum(p, "DaySettReturnMoney")));
            r.addProperty("MonthProfitsTotal", money(sum(mon, "DaySettShareMoney")));
            r.addProperty("MonthRewardTotal", money(sum(mon, "DaySettAwardMoney")));
            r.addProperty("MonthreCashBack", money(sum(mon, "DaySettReturnMoney")));
            r.addProperty("TodayProfitsTotal", money(sum(today, "DaySettShareMoney")));
            r.addProperty("TodayCashBackTotal", money(sum(today, "DaySettReturnMoney")));
            r.addProperty("TodaystandardTotal", money(sum(today, "DaySettAwardMoney")));
            return ok(r);
        });
        on("GetMonthOrgProfitsTotal", q -> {
            List<JsonObject> l = db.where("qearn", "OrgID", s(me(q), "OrgID"));
            String c = q.s("IsConfirm");
            if (c.equals("0") || c.equals("1")) l = where(l, "IsConfirm", c);
            if (!q.s("YearMonth").isEmpty()) l = where(l, "StatDateTime", q.s("YearMonth"));
            return ok(pickAll(page(l, q), MONTH));
        });
        on("GetConfirmOrgProfitsDetail", q -> ok(pick(monthStat(q), MONTH)));
        on("ConfirmOrgProfits", q -> {
            JsonObject m = monthStat(q);
            if (!"0".equals(s(m, "IsConfirm"))) throw fail("该账单已确认");
            m.addProperty("ConfirmPhoto", image(q, "ConfirmPhoto"));
            m.addProperty("IsConfirm", "1");
            return done("确认成功");
        });
        on("GetOrgProfitsDetailed", q -> {
            String ym = q.need("YearMonth");
            List<JsonObject> p = between(db.where("qprofits", "OrgID", s(me(q), "OrgID")), "StatDateTime", ym + "-01", ym + "-31");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            double total = 0;
            for (Map.Entry<String, List<JsonObject>> e : OldApi.byDay(p, "StatDateTime").entrySet()) {
                JsonObject r = obj("StatDateTime", e.getKey());
                double t = 0;
                for (int i = 0; i < DAYKINDS.length; i += 2) {
                    r.addProperty(DAYKINDS[i], money(sum(e.getValue(), DAYKINDS[i])));
                    t += sum(e.getValue(), DAYKINDS[i]);
                }
                r.addProperty("DayProfitsTotal", money(t));
                total += t;
                rows.add(r);
            }
            return ok(obj("MonthProfitsTotal", total, "DayProfits", page(rows, q)));
        });
        on("GetOrgRevenueManagement", q -> {
            String mine = s(me(q), "OrgID");
            List<JsonObject> p = between(db.where("qprofits", "OrgID", mine), "StatDateTime", q.s("StartTime"), q.s("EndTime"));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            double all = 0;
            for (JsonObject o : db.where("qorgs", "ParentID", mine)) {
                List<JsonObject> c = where(p, "FromOrgID", s(o, "OrgID"));
                all += sum(c, "DaySettShareMoney") + sum(c, "DaySettAwardMoney");
                rows.add(obj("OrgID", s(o, "OrgID"), "OrgName", s(o, "OrgName"), "ContributeShare", sum(c, "DaySettShareMoney"),
                        "ContributeAward", sum(c, "DaySettAwardMoney")));
            }
            String sort = q.s("Sort");
            sortBy(rows, sort.equals("3") || sort.equals("4") ? "ContributeAward" : "ContributeShare", sort.equals("2") || sort.equals("4") ? "1" : "2");
            return ok(obj("ProfitsAllTotal", all, "OrgList", page(rows, q)));
        });
        on("GetOrgUnfold", q -> {
            JsonObject o = direct(q, "OrgID");
            List<JsonObject> c = where(between(db.where("qprofits", "OrgID", q.s("BodyID")), "StatDateTime", q.s("StartTime"), q.s("EndTime")),
                    "FromOrgID", s(o, "OrgID"));
            double total = 0;
            for (JsonObject x : c) total += dayTotal(x);
            return ok(obj("OrgName", s(o, "OrgName"), "TotalMoney", total, "DaySettShareMoney", sum(c, "DaySettShareMoney"),
                    "DaySettReturnMoney", sum(c, "DaySettReturnMoney"), "DaySettAwardMoney", sum(c, "DaySettAwardMoney")));
        });
        on("GetWorkOrder", q -> {
            List<JsonObject> l = db.where("workorders", "OrgID", s(me(q), "OrgID"));
            String st = q.s("WorkOrderStatus");
            if (!st.isEmpty() && !st.equals("4")) l = where(l, "WorkOrderStatus", st);
            JsonArray rows = pickAll(page(l, q), "WorkOrderID,WorkOrderType,WorkOrderStatus,WorkOrderNumber,MerchantInfo,CreateTime,LateTime");
            for (JsonElement r : rows) stateText(r.getAsJsonObject());
            return ok(rows);
        });
        on("GetWorkOrderDetail", q -> {
            JsonObject w = workOrder(q), r = pick(w, "WorkOrderID,WorkOrderStatus,WorkOrderType,ReferMoney,MerchantName,MerchantCode,MerchantType,"
                    + "TerminalMode,SNNumber,DirectOrg,CreateTime,LateTime,Remark,ContactPersonal,ContactTime,ContactTelephone,"
                    + "ContactCustomerName,ContactCustomerTelephone,HandleResult");
            r.add("Files", w.has("Files") ? w.get("Files").deepCopy() : new JsonArray());
            return ok(stateText(r));
        });
        on("GetHandleWorkOrderDetail", q -> {
            JsonObject w = workOrder(q), r = pick(w, "ContactPersonal,ContactTime,ContactTelephone,ContactCustomerName,ContactCustomerTelephone,HandleResult");
            r.add("OrgFiles", w.has("OrgFiles") ? w.get("OrgFiles").deepCopy() : new JsonArray());
            return ok(r);
        });
        on("HandleWorkOrder", q -> {
            JsonObject w = workOrder(q);
            if (!"0".equals(s(w, "WorkOrderStatus")) && !"3".equals(s(w, "WorkOrderStatus"))) throw fail("该工单不是待处理状态");
            q.needAll("ContactPersonal,ContactTime,ContactTelephone,HandleResult");
            copy(q, w, "ContactPersonal,ContactTime,ContactTelephone,ContactCustomerName,ContactCustomerTelephone,HandleResult");
            w.addProperty("WorkOrderStatus", "1");
            return done("提交成功，等待审核");
        });
    }

    /** The app filters work orders by code (0-3) and reads their state as its name. */
    static JsonObject stateText(JsonObject r) {
        String[] names = {"待处理", "待审核", "审核通过", "审核不通过"};
        int code = Integer.parseInt(s(r, "WorkOrderStatus"));
        r.addProperty("WorkOrderStatus", names[code]);
        return r;
    }

    JsonObject workOrder(Db.Req q) {
        JsonObject w = db.one("workorders", "WorkOrderID", q.need("WorkOrderID"), "工单");
        if (!s(w, "OrgID").equals(s(me(q), "OrgID"))) throw fail("工单不存在");
        return w;
    }
}
