// Stand-in back end for the app's servers (not the real service): the old agent API
// (/Api/Org.ashx, /api/member.ashx). Records use the app's lowercase JSON names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Db.*;

class OldApi extends Api {
    static final String LOGIN = "havepaypwd,isneedsecondaccount,membership,authstatus,serverphone,popstring,orgid,"
            + "orgname,mobile,balance,isgotoh5,h5address,iscompleteaptitude,sjburl,ocrurl,versionurl,apkhash";
    /** Product type -> rate field of orgs, members and terminals. */
    static final String[][] RATES = {{"1", "debitrate"}, {"2", "creditrate"}, {"41", "wxrate"}, {"51", "alirate"},
            {"65", "doubledebitrate"}, {"66", "doublecreditrate"}};

    OldApi(StubServer s) {
        super(s);
        account();
        home();
        terminals();
        merchants();
        wallet();
    }

    JsonObject org(Db.Req q) {
        return db.one("orgs", "orgid", q.need("orgid"), "机构");
    }

    /** Login data of an org, with the values derived from other records. */
    JsonObject loginData(JsonObject o) {
        JsonObject r = pick(o, LOGIN);
        r.addProperty("havepaypwd", s(o, "tradepwd").isEmpty() ? "0" : "1");
        r.addProperty("balance", money(sum(db.where("wallets", "orgid", s(o, "orgid")), "balance")));
        return r;
    }

    /** The org and all orgs below it. */
    List<JsonObject> team(String orgid) {
        return db.tree(db.find("orgs", "orgid", orgid), "orgs", "orgid", "parentid");
    }

    /** Records of table t whose orgid is in the given orgs. */
    List<JsonObject> of(String t, List<JsonObject> orgs) {
        return db.ownedBy(t, "orgid", orgs);
    }

    List<JsonObject> subTeams(String orgid) {
        List<JsonObject> t = team(orgid);
        t.remove(0);
        return t;
    }

    String orgName(String orgid) {
        return s(db.find("orgs", "orgid", orgid), "orgname");
    }

    void checkCode(Db.Req q, String use) {
        JsonObject c = db.find("smscodes", "mobilenumber", q.need("mobilenumber"));
        if (c == null || !s(c, "useobject").equals(use) || !s(c, "code").equals(q.need("verifycode")))
            throw fail("验证码错误");
        db.table("smscodes").remove(c);
    }

    static void samePwd(String a, String b) {
        if (!a.equals(b)) throw fail("两次输入的密码不一致");
        if (a.length() < 6) throw fail("密码不能少于6位");
    }

    /** Stores a base64 image field and answers its address ("" when the field is empty). */
    String image(Db.Req q, String k) {
        if (q.s(k).isEmpty()) return "";
        try {
            return server.store(k + ".jpg", Base64.getMimeDecoder().decode(q.s(k)));
        } catch (IllegalArgumentException e) {
            throw fail(k + "图片格式错误");
        }
    }

    // ---- account -----------------------------------------------------------------------------

    void account() {
        on("Login", q -> {
            JsonObject o = db.find("orgs", "mobile", q.need("mobile"));
            if (o == null || !s(o, "orgpwd").equals(q.need("orgpwd"))) throw fail("账号或密码错误");
            o.addProperty("online", "1");
            return ok(loginData(o));
        });
        on("GetOrgStatus", q -> ok(loginData(org(q))));
        on("Quit", q -> {
            org(q).addProperty("online", "0");
            return done("退出成功");
        });
        on("UserCancel", q -> {
            JsonObject o = db.one("orgs", "orgid", q.need("memberid"), "账号");
            if (!db.where("orgs", "parentid", s(o, "orgid")).isEmpty()) throw fail("存在下级机构，不能注销");
            db.table("orgs").remove(o);
            return done("注销成功");
        });
        on("GetCheckCode", q -> {
            String mobile = q.need("mobilenumber"), use = q.need("useobject");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式错误");
            boolean exists = db.find("orgs", "mobile", mobile) != null;
            if ("1".equals(use) && exists) throw fail("该手机号已注册");
            if ("2".equals(use) && !exists) throw fail("该手机号未注册");
            JsonObject c = db.find("smscodes", "mobilenumber", mobile);
            if (c == null) c = db.insert("smscodes", obj("mobilenumber", mobile));
            c.addProperty("useobject", use);
            c.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
            c.addProperty("createtime", now());
            return done("验证码已发送");
        });
        on("AddOrg", q -> {
            JsonObject parent = org(q);
            String mobile = q.need("mobilenumber");
            samePwd(q.need("password"), q.need("secondpassword"));
            if (db.find("orgs", "mobile", mobile) != null) throw fail("该手机号已注册");
            checkCode(q, "1");
            String id = db.nextId("ORG");
            db.insert("orgs", obj("orgid", id, "orgname", mobile, "mobile", mobile, "orgpwd", q.s("password"),
                    "parentid", s(parent, "orgid"), "orgcode", id, "orgtype", "个人", "createtime", now(),
                    "authstatus", "0", "isgotoh5", "0", "iscompleteaptitude", "0",
                    "serverphone", s(parent, "serverphone"), "membership", s(parent, "membership"),
                    "ocrurl", s(parent, "ocrurl"), "versionurl", s(parent, "versionurl")));
            for (String[] r : RATES) db.find("orgs", "orgid", id).addProperty(r[1], s(parent, r[1]));
            return done("注册成功");
        });
        on("OrgForgetPwd", q -> {
            JsonObject o = db.one("orgs", "mobile", q.need("mobilenumber"), "账号");
            samePwd(q.need("firstnewpwd"), q.need("secondnewpwd"));
            checkCode(q, "2");
            o.addProperty("orgpwd", q.s("firstnewpwd"));
            return done("密码重置成功");
        });
        on("ChangePwd", q -> {
            JsonObject o = db.one("orgs", "orgid", q.need("BodyID"), "机构");
            if (!s(o, "orgpwd").equals(q.need("Oldpwd"))) throw fail("原密码错误");
            if (q.need("Newpwd").length() < 6) throw fail("密码不能少于6位");
            o.addProperty("orgpwd", q.s("Newpwd"));
            return done("修改成功");
        });
        on("Feedback", q -> {
            db.insert("feedback", obj("orgid", s(org(q), "orgid"), "content", q.need("content"), "createtime", now()));
            return done("感谢您的反馈");
        });
        on("AuthOrg", q -> {
            JsonObject o = org(q);
            q.needAll("name,idcardnumber,bankcardnumber,branchbankcode,reservemobile,cardfront,cardback");
            JsonObject br = db.one("branches", "BankBranchID", q.s("branchbankcode"), "支行");
            copy(q, o, "name,idcardnumber,bankcardnumber,provincecode,citycode,branchbankcode,reservemobile");
            o.addProperty("bankname", s(db.find("banks", "BankCode", s(br, "BankCode")), "BankName"));
            o.addProperty("cardfront", image(q, "cardfront"));
            o.addProperty("cardback", image(q, "cardback"));
            o.addProperty("bankcard", image(q, "bankcard"));
            o.addProperty("authstatus", "1");
            return done("认证成功");
        });
        on("ReplenishAptitude", q -> {
            JsonObject o = org(q);
            q.needAll("cardfront,cardback");
            o.addProperty("cardfront", image(q, "cardfront"));
            o.addProperty("cardback", image(q, "cardback"));
            o.addProperty("iscompleteaptitude", "1");
            return done("提交成功");
        });
        on("GetOrgInfo", q -> {
            JsonObject o = org(q);
            JsonArray rates = new JsonArray();
            for (JsonObject p : db.all("products"))
                rates.add(obj("key", s(p, "productname"), "value", s(o, rate(s(p, "producttype"))) + "%"));
            return ok(obj("orgname", s(o, "orgname"), "rateinfo", rates, "baseinfo", kv(o, "机构名称", "orgname",
                    "机构编号", "orgcode", "手机号", "mobile", "姓名", "name", "身份证号", "idcardnumber", "注册时间", "createtime")));
        });
        on("GetProvinceInfo4Bank", q -> ok(obj("provinceinfo",
                pickAll(db.where("areas", "ParentAreaCode", "0"), "provincecode=AreaCode,provincename=AreaName"))));
        on("GetCityInfo4Bank", q -> ok(obj("cityinfo",
                pickAll(db.where("areas", "ParentAreaCode", q.need("provincecode")), "citycode=AreaCode,cityname=AreaName"))));
        on("GetBank", q -> ok(obj("bankinfo",
                pickAll(search(db.all("banks"), q.s("keyword"), "BankName"), "bankcode=BankCode,bankname=BankName"))));
        on("GetBranchBankInfo", q -> {
            String prov = q.need("provincecode"), city = q.s("citycode");
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonObject b : search(db.where("branches", "BankCode", q.need("bankcode")), q.s("keyword"), "BankBranchName")) {
                JsonObject a = db.find("areas", "AreaCode", s(b, "AreaCode"));
                if (city.isEmpty() ? a != null && prov.equals(s(a, "ParentAreaCode")) : city.equals(s(b, "AreaCode"))) in.add(b);
            }
            return ok(obj("branchbankinfo", pickAll(in, "branchbankcode=BankBranchID,branchbankname=BankBranchName")));
        });
        on("GetStatement", q -> ok(pick(db.one("statements", "statementtype", q.need("statementtype"), "说明"), "statement")));
        on("GetPicture", q -> ok(pickAll(db.where("pictures", "picturetype", q.need("picturetype")), "content,pictureurl,title")));
        on("GetExtendPic", q -> ok(obj("picUrl", server.baseUrl() + "/files/" + s(org(q), "extendpic"))));
        on("GetSharePic", q -> ok(obj("picUrl", server.baseUrl() + "/files/" + s(org(q), "sharepic"))));
    }

    static String rate(String producttype) {
        for (String[] r : RATES) if (r[0].equals(producttype)) return r[1];
        return "";
    }

    // ---- home and agents ---------------------------------------------------------------------

    void home() {
        on("GetOrgHomePage", q -> {
            List<JsonObject> team = team(s(org(q), "orgid"));
            List<JsonObject> profits = between(of("profits", team.subList(0, 1)), "createtime", day(0), day(0));
            List<JsonObject> terms = of("terminals", team), trades = of("trades", team);
            return ok(obj("todayearn", sum(profits, "profitmoney"),
                    "todayprofit", sum(where(profits, "profittype", "1"), "profitmoney"),
                    "todayreturncash", sum(where(profits, "profittype", "2"), "profitmoney"),
                    "todayactivatecount", between(terms, "activatetime", day(0), day(0)).size(),
                    "yestodayactivatecount", between(terms, "activatetime", day(-1), day(-1)).size(),
                    "todaytrademoney", sum(between(trades, "tradetime", day(0), day(0)), "trademoney"),
                    "yestodaytrademoney", sum(between(trades, "tradetime", day(-1), day(-1)), "trademoney")));
        });
        on("OrgHomePage", q -> {
            JsonObject o = org(q), p = db.find("orgs", "orgid", s(o, "parentid"));
            List<JsonObject> team = team(s(o, "orgid"));
            return ok(obj("orgcount", team.size() - 1, "directorgcount", db.where("orgs", "parentid", s(o, "orgid")).size(),
                    "membercount", of("members", team).size(), "referrer", s(p, "orgname"), "referrermobile", s(p, "mobile")));
        });
        on("OrgManage", q -> {
            List<JsonObject> subs = search(db.where("orgs", "parentid", s(org(q), "orgid")), q.s("keyword"), "orgname", "mobile");
            JsonArray rows = new JsonArray();
            for (JsonObject o : page(subs, q)) {
                JsonObject r = pick(o, "createtime,mobile,orgid,orgname");
                r.addProperty("membercount", String.valueOf(of("members", team(s(o, "orgid"))).size()));
                r.addProperty("nextcount", String.valueOf(db.where("orgs", "parentid", s(o, "orgid")).size()));
                rows.add(r);
            }
            return ok(obj("orginfo", rows));
        });
        on("OrgManageDetail", q -> {
            JsonObject o = org(q);
            List<JsonObject> team = team(s(o, "orgid")), terms = of("terminals", team);
            JsonObject base = pick(o, "createtime,mobile,orgcode,orgname,orgtype");
            base.addProperty("authstatus", "1".equals(s(o, "authstatus")) ? "已认证" : "未认证");
            return ok(obj("baseinfo", base,
                    "businessinfo", obj("activatecount", where(terms, "activatestatus", "1").size(),
                            "unactivatecount", where(terms, "activatestatus", "0").size(), "orgcount", team.size() - 1,
                            "sumprofitmoney", sum(of("profits", team.subList(0, 1)), "profitmoney"),
                            "sumtrademoney", sum(of("trades", team), "trademoney"))));
        });
        on("GetJuniorOrgInfo", q -> ok(obj("orginfo", pickAll(page(search(db.where("orgs", "parentid",
                s(org(q), "orgid")), q.s("keyword"), "orgname", "mobile", "orgcode"), q), "orgcode,orgid,orgname,orgphone=mobile"))));
        on("OrgRateInOrgManage", q -> {
            JsonObject o = org(q), parent = db.one("orgs", "orgid", s(o, "parentid"), "上级机构");
            JsonArray rows = new JsonArray();
            for (JsonObject p : db.all("products")) {
                String f = rate(s(p, "producttype"));
                rows.add(obj("producttype", s(p, "producttype"), "productname", s(p, "productname"), "canchange", "1",
                        "orgrate", s(o, f), "selfrate", s(parent, f), "minrate", s(parent, f), "maxrate", s(p, "maxrate")));
            }
            return ok(obj("orgrateinfo", rows));
        });
        on("ConfirmChangeOrgRate", q -> {
            JsonObject o = org(q), parent = db.one("orgs", "orgid", s(o, "parentid"), "上级机构");
            q.p.put("doublecreditrate", q.s("doublefreecredit"));
            q.p.put("doubledebitrate", q.s("doublefreedebit"));
            setRates(q, parent, java.util.Collections.singletonList(o));
            return done("费率修改成功");
        });
    }

    /** Checks each sent rate against [floor's rate, product max] and writes it to the records. */
    void setRates(Db.Req q, JsonObject floor, List<JsonObject> targets) {
        if (targets.isEmpty()) throw fail("没有符合条件的终端");
        Map<String, String> set = new LinkedHashMap<String, String>();
        for (JsonObject p : db.all("products")) {
            String f = rate(s(p, "producttype")), v = q.s(f);
            if (v.isEmpty()) continue;
            if (num(v) < d(floor, f) || num(v) > d(p, "maxrate"))
                throw fail(s(p, "productname") + "费率须在" + s(floor, f) + "%-" + s(p, "maxrate") + "%之间");
            set.put(f, v);
        }
        if (set.isEmpty()) throw fail("请输入费率");
        for (JsonObject t : targets) for (Map.Entry<String, String> e : set.entrySet()) t.addProperty(e.getKey(), e.getValue());
    }

    // ---- terminals ---------------------------------------------------------------------------

    /** Terminals whose SN is prefix + a number within [start, end]. */
    static List<JsonObject> range(List<JsonObject> in, String prefix, String start, String end) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : in) {
            String sn = s(t, "terminalsn");
            if (!sn.startsWith(prefix) || !sn.substring(prefix.length()).matches("\\d+")) continue;
            double n = num(sn.substring(prefix.length()));
            if (n >= num(start) && n <= num(end)) out.add(t);
        }
        return out;
    }

    static List<JsonObject> bySns(List<JsonObject> in, String list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String sn : list.split(","))
            for (JsonObject t : in) if (!sn.trim().isEmpty() && s(t, "terminalsn").equals(sn.trim())) out.add(t);
        return out;
    }

    /**
     * The terminals of a serial range that the action after GetSectionPop acts on. The transfer, recall
     * and rate screens ask it alike: the range's own unbound terminals (a transfer's), else its
     * sub-agents' unbound ones (a recall's, and the rate screen's, which lists those).
     */
    List<JsonObject> section(Db.Req q) {
        String me = s(org(q), "orgid"), prefix = q.need("snprefix"), start = q.need("startsn"), end = q.need("endsn");
        List<JsonObject> l = range(movable(me, false), prefix, start, end);
        return l.isEmpty() ? range(movable(me, true), prefix, start, end) : l;
    }

    /** Own unbound terminals (transfer) or direct sub-agents' unbound terminals (recall). */
    List<JsonObject> movable(String orgid, boolean recycle) {
        List<JsonObject> src = recycle ? of("terminals", db.where("orgs", "parentid", orgid)) : db.where("terminals", "orgid", orgid);
        return where(src, "bindstatus", "0");
    }

    JsonObject moveTerminals(String kind, String from, String to, List<JsonObject> terms, String backmoney) {
        if (terms.isEmpty()) throw fail("没有可操作的终端");
        List<String> sns = new ArrayList<String>();
        for (JsonObject t : terms) {
            sns.add(s(t, "terminalsn"));
            t.addProperty("orgid", to);
            if (!backmoney.isEmpty()) t.addProperty("backmoney", backmoney);
            t.addProperty("createtime", now());
        }
        String no = db.nextId(kind.equals("backs") ? "B" : "T");
        db.insert(kind, obj(kind.equals("backs") ? "backbatchno" : "batchno", no, "orgid", from, "toorgid", to,
                "createtime", now(), "modelname", s(terms.get(0), "modelname"), "sns", sns));
        return done("操作成功，共" + terms.size() + "台");
    }

    void terminals() {
        on("TerminalManage", q -> {
            String me = s(org(q), "orgid");
            List<JsonObject> self = db.where("terminals", "orgid", me), other = of("terminals", subTeams(me));
            JsonObject r = new JsonObject();
            String[][] parts = {{"sum", ""}, {"self", ""}, {"other", ""}};
            for (String[] p : parts) {
                List<JsonObject> l = p[0].equals("self") ? self : p[0].equals("other") ? other : new ArrayList<JsonObject>(self);
                if (p[0].equals("sum")) l.addAll(other);
                r.addProperty(p[0] + "terminalcount", String.valueOf(l.size()));
                r.addProperty(p[0] + "unbindedcount", String.valueOf(where(l, "bindstatus", "0").size()));
                r.addProperty(p[0] + "bindedcount", String.valueOf(where(l, "bindstatus", "1").size()));
                r.addProperty(p[0] + "activatedcount", String.valueOf(where(l, "activatestatus", "1").size()));
                r.addProperty(p[0] + "reachcount", String.valueOf(where(l, "reachstatus", "1").size()));
            }
            return ok(r);
        });
        on("SelfTermianlDetail", q -> ok(obj("terminalinfo", shown(page(db.where("terminals", "orgid",
                s(org(q), "orgid")), q), "activatestatus,bindstatus,membername,terminalsn"))));
        on("JuniorTermianlDetail", q -> {
            JsonArray rows = new JsonArray();
            for (JsonObject sub : page(db.where("orgs", "parentid", s(org(q), "orgid")), q)) {
                List<JsonObject> t = of("terminals", team(s(sub, "orgid")));
                rows.add(obj("orgname", s(sub, "orgname"), "sumcount", t.size(),
                        "activatecount", where(t, "activatestatus", "1").size(), "unactivatecount", where(t, "activatestatus", "0").size()));
            }
            return ok(obj("juniorterminalinfo", rows));
        });
        for (final String sc : new String[]{"Self", "Other"})
            on(sc + "TermianlModuleDetail", q -> {
                String me = s(org(q), "orgid"), m = q.need("moduletype");
                List<JsonObject> l = sc.equals("Self") ? db.where("terminals", "orgid", me) : of("terminals", subTeams(me));
                l = m.equals("1") ? where(l, "bindstatus", "0") : m.equals("2") ? where(l, "bindstatus", "1")
                        : m.equals("3") ? where(l, "activatestatus", "1") : where(l, "reachstatus", "1");
                return ok(obj("terminalmoduleinfo", named(page(search(l, q.s("keyword"), "terminalsn"), q), "membername,orgname,terminalsn")));
            });
        on("TerminalQuery", q -> {
            List<JsonObject> l = search(of("terminals", team(s(org(q), "orgid"))), q.s("keyword"), "terminalsn");
            String st = q.s("status");
            l = st.equals("1") ? where(l, "bindstatus", "0") : st.equals("2") ? where(l, "bindstatus", "1")
                    : st.equals("3") ? where(l, "activatestatus", "1") : l;
            return ok(obj("terminalinfo", shown(page(l, q), "activatestatus,bindstatus,orgname,terminalsn")));
        });
        for (final String dd : new String[]{"Today", "Yestoday"})
            on("TerminalManage" + dd + "Activate", q -> {
                int off = dd.equals("Today") ? 0 : -1;
                List<JsonObject> l = between(of("terminals", team(s(org(q), "orgid"))), "activatetime", day(off), day(off));
                return ok(obj("activateinfo", named(page(l, q), "membername,orgname,terminalsn")));
            });
        on("TerminalDetail", q -> {
            JsonObject t = db.one("terminals", "terminalsn", q.need("terminalsn"), "终端");
            JsonObject n = named(java.util.Collections.singletonList(t), "terminalsn,orgname,membername,modelname,bindstatus,activatestatus,activatetime")
                    .get(0).getAsJsonObject();
            n.addProperty("bindstatus", s(t, "bindstatus").equals("1") ? "已绑定" : "未绑定");
            n.addProperty("activatestatus", s(t, "activatestatus").equals("1") ? "已激活" : "未激活");
            return ok(obj("terminaldetailinfo", kv(n, "终端SN", "terminalsn", "型号", "modelname", "所属机构", "orgname",
                    "商户", "membername", "绑定状态", "bindstatus", "激活状态", "activatestatus", "激活时间", "activatetime")));
        });
        for (final String kind : new String[]{"Transfer", "Recycle"})
            on("Terminal" + kind, q -> {
                List<JsonObject> l = search(movable(s(org(q), "orgid"), kind.equals("Recycle")), q.s("keyword"), "terminalsn");
                return ok(obj("count", l.size(), "terminalinfo", pickAll(page(l, q), "terminalsn,backmoney")));
            });
        on("GetSectionPop", q -> {
            List<JsonObject> l = section(q);
            if (l.isEmpty()) throw fail("该区间没有可操作的终端");
            return done("该区间共" + l.size() + "台终端，确认操作吗？");
        });
        on("NewConfirmChooseTransfer", q -> transfer(q, bySns(movable(s(org(q), "orgid"), false), q.need("terminalsnlist"))));
        on("NewConfirmSectionTransfer", q -> transfer(q, range(movable(s(org(q), "orgid"), false),
                q.need("snprefix"), q.need("startsn"), q.need("endsn"))));
        on("ConfirmChooseRecycle", q -> moveTerminals("backs", "", s(org(q), "orgid"),
                bySns(movable(s(org(q), "orgid"), true), q.need("terminalsnlist")), ""));
        on("ConfirmSectionRecycle", q -> moveTerminals("backs", "", s(org(q), "orgid"),
                range(movable(s(org(q), "orgid"), true), q.need("snprefix"), q.need("startsn"), q.need("endsn")), ""));
        on("TerminalRateSet", q -> {
            JsonObject o = org(q);
            JsonArray rows = new JsonArray();
            for (JsonObject p : db.all("products")) {
                String f = rate(s(p, "producttype"));
                rows.add(obj("producttype", s(p, "producttype"), "productname", s(p, "productname"), "canchange", "1",
                        "terminalrate", s(o, f), "orgrate", s(o, f), "minrate", s(o, f), "maxrate", s(p, "maxrate")));
            }
            return ok(obj("terminalrateinfo", rows));
        });
        on("NewConfirmChangeChooseTerminalRate", q -> {
            JsonObject o = org(q);
            // the app picks these from the TerminalRecycle list (sub-agents' terminals): the whole team's count
            setRates(q, o, bySns(of("terminals", team(s(o, "orgid"))), q.need("terminalsnlist")));
            return done("终端费率修改成功");
        });
        on("NewConfirmChangeSectionTerminalRate", q -> {
            JsonObject o = org(q);
            setRates(q, o, section(q));
            return done("终端费率修改成功");
        });
        on("TransRecord", q -> {
            String me = s(org(q), "orgid");
            List<JsonObject> l = where(db.all("transfers"), "1".equals(q.need("mark")) ? "toorgid" : "orgid", me);
            JsonArray rows = new JsonArray();
            for (JsonObject b : page(l, q))
                rows.add(obj("batchno", s(b, "batchno"), "count", b.getAsJsonArray("sns").size(), "createtime", s(b, "createtime"),
                        "modelname", s(b, "modelname"), "orgname", orgName(s(b, q.s("mark").equals("1") ? "orgid" : "toorgid"))));
            return ok(obj("transrecordinfo", rows));
        });
        on("TransRecordDetail", q -> batchDetail(q, "transfers", "batchno", "detailinfo", "createtime"));
        on("TerminalBackRecord", q -> {
            JsonArray rows = new JsonArray();
            for (JsonObject b : page(where(db.all("backs"), "toorgid", s(org(q), "orgid")), q))
                rows.add(obj("backbatchno", s(b, "backbatchno"), "backtime", s(b, "createtime"), "count", b.getAsJsonArray("sns").size()));
            return ok(obj("recordinfo", rows));
        });
        on("TerminalBackDetailRecord", q -> batchDetail(q, "backs", "backbatchno", "recorddetailinfo", "backtime"));
        on("TerminalReplace", q -> {
            JsonObject o = org(q);
            JsonObject m = db.one("members", "mobile", q.need("mobilenumber"), "商户");
            JsonObject old = db.one("terminals", "terminalsn", q.need("oldterminalsn"), "原终端");
            JsonObject nu = db.one("terminals", "terminalsn", q.need("newterminalsn"), "新终端");
            if (!s(old, "memberid").equals(s(m, "memberid"))) throw fail("原终端不属于该商户");
            if (!s(nu, "orgid").equals(s(o, "orgid")) || !s(nu, "bindstatus").equals("0")) throw fail("新终端不可用");
            for (String k : new String[]{"memberid", "bindstatus", "activatestatus", "activatetime"}) {
                nu.add(k, old.get(k));
                old.addProperty(k, "");
            }
            old.addProperty("bindstatus", "0");
            old.addProperty("activatestatus", "0");
            m.addProperty("terminalsn", s(nu, "terminalsn"));
            db.insert("replaces", obj("orgid", s(o, "orgid"), "createtime", now(), "memberinfo", s(m, "name") + " " + s(m, "mobile"),
                    "oldterminalsn", s(old, "terminalsn"), "newterminalsn", s(nu, "terminalsn"), "reason", q.need("reason")));
            return done("换机成功");
        });
        on("TerminalReplaceRecord", q -> ok(obj("replacerecordinfo", pickAll(page(db.where("replaces", "orgid",
                s(org(q), "orgid")), q), "createtime,memberinfo,newterminalsn,oldterminalsn,reason"))));
    }

    JsonObject transfer(Db.Req q, List<JsonObject> terms) {
        JsonObject sub = db.one("orgs", "orgid", q.need("chooseorgid"), "接收机构");
        String me = s(org(q), "orgid");
        if (!s(sub, "parentid").equals(me)) throw fail("只能划拨给直属下级");
        if (!q.s("backmoney").isEmpty() && num(q.s("backmoney")) < 0) throw fail("返现金额错误");
        return moveTerminals("transfers", me, s(sub, "orgid"), terms, q.s("backmoney"));
    }

    JsonObject batchDetail(Db.Req q, String t, String key, String listName, String timeName) {
        JsonObject b = db.one(t, key, q.need(key), "批次");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement sn : b.getAsJsonArray("sns"))
            rows.add(obj("terminalsn", sn.getAsString(), timeName, s(b, "createtime"), "modelname",
                    s(db.find("terminals", "terminalsn", sn.getAsString()), "modelname")));
        return ok(obj("count", rows.size(), listName, page(rows, q)));
    }

    /** Terminal (or other) rows with orgname and membername looked up from their ids. */
    JsonArray named(List<JsonObject> in, String fields) {
        JsonArray a = new JsonArray();
        for (JsonObject t : in) {
            JsonObject x = t.deepCopy();
            x.addProperty("orgname", orgName(s(t, "orgid")));
            x.addProperty("membername", s(db.find("members", "memberid", s(t, "memberid")), "name"));
            a.add(pick(x, fields));
        }
        return a;
    }

    /**
     * Terminal rows of the lists, in the words they show: 未绑定 / 已绑定 / 已激活 and 未激活 / 已激活, and for no
     * merchant 库存中 (never bound) or 未绑定 (its merchant gone).
     */
    JsonArray shown(List<JsonObject> in, String fields) {
        JsonArray a = named(in, fields);
        for (int i = 0; i < a.size(); i++) {
            JsonObject r = a.get(i).getAsJsonObject(), t = in.get(i);
            boolean active = "1".equals(s(t, "activatestatus"));
            r.addProperty("bindstatus", !"1".equals(s(t, "bindstatus")) ? "未绑定" : active ? "已激活" : "已绑定");
            r.addProperty("activatestatus", active ? "已激活" : "未激活");
            if (r.has("membername") && s(r, "membername").isEmpty()) r.addProperty("membername", t.has("memberid") ? "未绑定" : "库存中");
        }
        return a;
    }

    // ---- merchants ---------------------------------------------------------------------------

    void merchants() {
        on("MemberManage", q -> ok(obj("memberinfo", pickAll(page(search(db.where("members", "orgid", s(org(q), "orgid")),
                q.s("keyword"), "name", "mobile", "terminalsn"), q), "memberid,mobile,name,registertime,terminalsn"))));
        on("MemberDetailInMemberManage", q -> {
            JsonObject m = db.one("members", "memberid", q.need("memberid"), "商户");
            JsonObject t = db.find("terminals", "terminalsn", s(m, "terminalsn"));
            return ok(obj("baseinfo", pick(m, "membername=name,mobile,membertype,membercode,registertime,authstatus"),
                    "settleinfo", pick(m, "accountname,accountnumber,bankname,branchbankname"),
                    "feeinfo", pick(m, "wxfee=wxrate,alifee=alirate,debitfee=debitrate,creditfee=creditrate,debittop,"
                            + "microdebitfee=doubledebitrate,microcreditfee=doublecreditrate"),
                    "terminalinfo", t == null ? obj("activatetime", "", "terminalsn", "") : pick(t, "activatetime,terminalsn")));
        });
        for (final String when : new String[]{"", "History"})
            on("NewQuery" + when + "OrderInMemberManage", q -> {
                JsonObject m = db.one("members", "memberid", q.need("memberid"), "商户");
                List<JsonObject> l = db.where("trades", "memberid", s(m, "memberid"));
                l = when.isEmpty() ? between(l, "tradetime", day(0), day(0)) : between(l, "tradetime", "", day(-1));
                return ok(obj("count", l.size(), "membername", s(m, "name"), "mobile", s(m, "mobile"),
                        "sumtrademoney", sum(l, "trademoney"), "tradeinfo", pickAll(page(l, q), "trademoney,tradetime")));
            });
        on("MemberRateInMemberManage", q -> {
            JsonObject m = db.one("members", "memberid", q.need("memberid"), "商户"), o = db.find("orgs", "orgid", s(m, "orgid"));
            JsonArray rows = new JsonArray();
            for (JsonObject p : db.all("products")) {
                String f = rate(s(p, "producttype"));
                rows.add(obj("producttype", s(p, "producttype"), "productname", s(p, "productname"), "canchange", "1",
                        "memberrate", s(m, f), "orgrate", s(o, f), "minrate", s(o, f), "maxrate", s(p, "maxrate")));
            }
            return ok(obj("rateinfo", rows));
        });
        on("NewConfirmChangeMemberRate", q -> {
            JsonObject m = db.one("members", "memberid", q.need("memberid"), "商户");
            setRates(q, db.one("orgs", "orgid", s(m, "orgid"), "机构"), java.util.Collections.singletonList(m));
            return done("商户费率修改成功");
        });
    }

    // ---- trade, profits, wallet, settlement --------------------------------------------------

    /** Records of the org(s) within the request's dates: istoday "1" = today, else begintime..endtime. */
    static List<JsonObject> dated(Db.Req q, List<JsonObject> in, String k) {
        if ("1".equals(q.s("istoday"))) return between(in, k, day(0), day(0));
        if (!q.s("tradeday").isEmpty()) return between(in, k, q.s("tradeday"), q.s("tradeday"));
        return between(in, k, q.s("begintime"), q.s("endtime"));
    }

    /** Per-day sums of field k (by date field dk), newest first. */
    static Map<String, List<JsonObject>> byDay(List<JsonObject> in, String dk) {
        Map<String, List<JsonObject>> m = new java.util.TreeMap<String, List<JsonObject>>(java.util.Collections.reverseOrder());
        for (JsonObject o : in) {
            String dd = date(s(o, dk));
            if (!m.containsKey(dd)) m.put(dd, new ArrayList<JsonObject>());
            m.get(dd).add(o);
        }
        return m;
    }

    void wallet() {
        on("TradeManage", q -> {
            String me = s(org(q), "orgid");
            List<JsonObject> self = dated(q, db.where("trades", "orgid", me), "tradetime"), other = dated(q, of("trades", subTeams(me)), "tradetime");
            List<JsonObject> all = new ArrayList<JsonObject>(self);
            all.addAll(other);
            JsonArray rows = new JsonArray();
            double max = 0;
            for (Map.Entry<String, List<JsonObject>> e : byDay(all, "tradetime").entrySet()) {
                max = Math.max(max, sum(e.getValue(), "trademoney"));
                rows.add(obj("tradedate", e.getKey(), "trademoney", sum(e.getValue(), "trademoney")));
            }
            return ok(obj("alltrademoney", sum(all, "trademoney"), "selftrademoney", sum(self, "trademoney"),
                    "othertrademoney", sum(other, "trademoney"), "maxtrademoney", max, "tradeinfo", rows));
        });
        for (final String scope : new String[]{"Total", "Self", "Junior"})
            on(scope + "TradeDetail", q -> {
                List<JsonObject> l = dated(q, scoped(q, scope), "tradetime");
                JsonArray rows = new JsonArray();
                for (Map.Entry<String, List<JsonObject>> e : byDay(l, "tradetime").entrySet())
                    rows.add(obj("tradecount", e.getValue().size(), "tradedate", e.getKey(), "trademoney", sum(e.getValue(), "trademoney")));
                return ok(obj("sumtradecount", l.size(), "sumtrademoney", sum(l, "trademoney"), "tradeinfo", rows));
            });
        String[][] byday = {{"AllTradeDetailByDay", "Total"}, {"DirectTradeDetailByDay", "Self"}, {"NextTradeDetailByDay", "Junior"}};
        for (final String[] b : byday)
            on(b[0], q -> {
                q.need("tradeday");
                return ok(obj("tradebydayinfo", named(page(dated(q, scoped(q, b[1]), "tradetime"), q),
                        "cardtype,createtime=tradetime,membername,terminalsn,trademoney,tradestatus")));
            });
        on("EarnManage", q -> {
            List<JsonObject> l = dated(q, db.where("profits", "orgid", s(org(q), "orgid")), "createtime");
            JsonArray rows = new JsonArray();
            double max = 0;
            for (Map.Entry<String, List<JsonObject>> e : byDay(l, "createtime").entrySet()) {
                max = Math.max(max, sum(e.getValue(), "profitmoney"));
                rows.add(obj("earndate", e.getKey(), "earnmoney", sum(e.getValue(), "profitmoney")));
            }
            return ok(obj("maxearnmoney", max, "allearnmoney", sum(l, "profitmoney"), "tradeearnmoney",
                    sum(where(l, "profittype", "1"), "profitmoney"), "returnearnmoney", sum(where(l, "profittype", "2"), "profitmoney"), "earninfo", rows));
        });
        on("EarnManageDetail", q -> {
            List<JsonObject> l = dated(q, db.where("profits", "orgid", s(org(q), "orgid")), "createtime");
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : byDay(l, "createtime").entrySet())
                rows.add(obj("earndate", e.getKey(), "allearnmoney", sum(e.getValue(), "profitmoney"), "tradeearnmoney",
                        sum(where(e.getValue(), "profittype", "1"), "profitmoney"), "returnearnmoney", sum(where(e.getValue(), "profittype", "2"), "profitmoney")));
            return ok(obj("sumearnmoney", sum(l, "profitmoney"), "earnmanagedetailinfo", rows));
        });
        String[][] kinds = {{"TradeProfitDetail", "1", "SingleTradeProfitDetail", "交易收益"},
                {"ReturnCashDetail", "2", "SingleReturnCashDetail", "返现收益"}};
        for (final String[] k : kinds) {
            on(k[0], q -> {
                List<JsonObject> l = where(dated(q, db.where("profits", "orgid", s(org(q), "orgid")), "createtime"), "profittype", k[1]);
                JsonArray rows = pickAll(page(l, q), "createtime,profitid,profitmoney,terminalsn");
                for (JsonElement r : rows) r.getAsJsonObject().addProperty("profittype", k[3]);
                return ok(obj("summoney", sum(l, "profitmoney"), "profitinfo", rows));
            });
            on(k[2], q -> {
                JsonObject p = db.one("profits", "profitid", q.need("profitid"), "收益");
                if (!s(p, "orgid").equals(s(org(q), "orgid")) || !s(p, "profittype").equals(k[1])) throw fail("收益不存在");
                return ok(obj("singledetail", kv(p, "收益编号", "profitid", "收益金额", "profitmoney", "终端SN", "terminalsn",
                        "交易金额", "trademoney", "说明", "remark", "时间", "createtime")));
            });
        }
        on("GetWalletInfo", q -> ok(obj("walletinfo", pickAll(db.where("wallets", "orgid", s(org(q), "orgid")),
                "balance,chnwallettype,isdisplay,walletid"))));
        on("GetWalletDetailInfo", q -> {
            JsonObject w = db.one("wallets", "walletid", q.need("walletid"), "钱包"), o = db.find("orgs", "orgid", s(w, "orgid"));
            return ok(obj("availablebalance", s(w, "balance"), "balance", s(w, "balance"), "bankcardnumber", s(o, "bankcardnumber"),
                    "bankname", s(o, "bankname"), "maxmoney", s(w, "maxmoney"), "minmoney", s(w, "minmoney")));
        });
        on("WithdrawPreview", q -> {
            JsonObject o = org(q);
            double m = num(q.need("money")), fee = num(s(o, "withdrawfee"));
            if (m <= fee) throw fail("提现金额须大于手续费" + money(fee) + "元");
            return ok(obj("popstring", "提现金额" + money(m) + "元，手续费" + money(fee) + "元，实际到账" + money(m - fee) + "元"));
        });
        on("NewConfirmWithdraw", q -> {
            JsonObject o = org(q), w = db.one("wallets", "walletid", q.need("walletid"), "钱包");
            double m = num(q.need("money"));
            if (!s(w, "orgid").equals(s(o, "orgid"))) throw fail("钱包不存在");
            if (!"1".equals(s(o, "iscompleteaptitude"))) throw fail("请先补充资质");
            if (m < d(w, "minmoney") || m > d(w, "maxmoney")) throw fail("提现金额须在" + s(w, "minmoney") + "-" + s(w, "maxmoney") + "元之间");
            if (m > d(w, "balance")) throw fail("余额不足");
            w.addProperty("balance", money(d(w, "balance") - m));
            db.insert("withdraws", obj("withdrawid", db.nextId("W"), "orgid", s(o, "orgid"), "walletid", s(w, "walletid"),
                    "money", money(m), "fee", s(o, "withdrawfee"), "createtime", now(), "orderstatus", "处理中",
                    "bankcardnumber", s(o, "bankcardnumber"), "bankname", s(o, "bankname")));
            return done("提现申请已提交");
        });
        on("WithdrawDetail", q -> ok(obj("withdrawinfo", pickAll(page(db.where("withdraws", "orgid", s(org(q), "orgid")), q),
                "bankcardnumber,createtime,money,orderstatus,withdrawid"))));
        on("WithdrawContent", q -> {
            JsonObject w = db.one("withdraws", "withdrawid", q.need("withdrawid"), "提现记录");
            if (!s(w, "orgid").equals(s(org(q), "orgid"))) throw fail("提现记录不存在");
            return ok(obj("singledetail", kv(w, "提现单号", "withdrawid", "提现金额", "money", "手续费", "fee", "银行", "bankname",
                    "银行卡号", "bankcardnumber", "状态", "orderstatus", "时间", "createtime")));
        });
        on("JundgeTradePwd", q -> {
            JsonObject o = org(q);
            if (s(o, "tradepwd").isEmpty()) throw fail("请先设置交易密码");
            if (!s(o, "tradepwd").equals(q.need("password"))) throw fail("交易密码错误");
            return done("验证成功");
        });
        on("SetTradePwd", q -> {
            JsonObject o = org(q);
            if (!s(o, "orgpwd").equals(q.need("loginpassword"))) throw fail("登录密码错误");
            tradePwd(q, o);
            return done("交易密码设置成功");
        });
        on("ChangeTradePwd", q -> {
            JsonObject o = org(q);
            if (!s(o, "tradepwd").equals(q.need("oldtradepassword"))) throw fail("原交易密码错误");
            tradePwd(q, o);
            return done("交易密码修改成功");
        });
        on("GetSettleCardInfo", q -> ok(pick(org(q), "bankcardnumber,bankname,secondbankcardnumber,secondbankname")));
        on("ChangeSettleCard", q -> card(q, "", "bankprovincecode,bankcitycode"));
        on("AddSecondSettleCard", q -> {
            if (!s(org(q), "secondbankcardnumber").isEmpty()) throw fail("已添加第二张结算卡");
            return card(q, "second", "");
        });
        on("ChangeSecondSettleCard", q -> card(q, "second", ""));
    }

    List<JsonObject> scoped(Db.Req q, String scope) {
        String me = s(org(q), "orgid");
        return scope.equals("Self") ? db.where("trades", "orgid", me) : of("trades", scope.equals("Junior") ? subTeams(me) : team(me));
    }

    static void tradePwd(Db.Req q, JsonObject o) {
        String p = q.need("tradepassword");
        if (!p.equals(q.need("secondtradepassword"))) throw fail("两次输入的交易密码不一致");
        if (!p.matches("\\d{6}")) throw fail("交易密码须为6位数字");
        o.addProperty("tradepwd", p);
    }

    JsonObject card(Db.Req q, String prefix, String extra) {
        JsonObject o = org(q);
        q.needAll("bankcardnumber,branchbankcode,reservemobile" + (extra.isEmpty() ? "" : "," + extra));
        JsonObject br = db.one("branches", "BankBranchID", q.s("branchbankcode"), "支行");
        o.addProperty(prefix + "bankcardnumber", q.s("bankcardnumber"));
        o.addProperty(prefix + "bankname", s(db.find("banks", "BankCode", s(br, "BankCode")), "BankName"));
        o.addProperty(prefix + "branchbankcode", q.s("branchbankcode"));
        o.addProperty(prefix + "reservemobile", q.s("reservemobile"));
        if (!q.s("bankcard").isEmpty()) o.addProperty(prefix + "bankcard", image(q, "bankcard"));
        return done("结算卡已更新");
    }
}
