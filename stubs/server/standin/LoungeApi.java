package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer.Part;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * The stand-in's lounge API (BuildConfig.BASE_URL, rest/Api.java): init, affiliates, channel-talk
 * menu, FCM token, diary save and image delete, membership list and change, right-menu data.
 * Answers carry RESP_CD "000" on success and an error code with RESP_MSG otherwise, in the keys
 * of the rest/ models. State: members with their contracts, devices (device token to member) and
 * the diaries posted.
 */
public class LoungeApi {

    /** The lounge web host, of the full addresses the answers carry (a saved diary is answered as a path). */
    static final String WEB_HOST = "https://lounge3.bookclub.example";

    private final StandInServer server;
    private final Map<String, Member> members = new LinkedHashMap<>();
    /** device token -> member's USER_SEQ ("" while no one has signed in on the device) */
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final Map<String, Diary> diaries = new LinkedHashMap<>();
    private final List<String[]> affiliates = new ArrayList<>();
    private final AtomicInteger diarySeq = new AtomicInteger(500);
    private final AtomicInteger photoSeq = new AtomicInteger(9000);

    LoungeApi(StandInServer server) {
        this.server = server;
        Member m = new Member("1001", "김하나", "hana@mail.example", "CU-1001");
        m.contracts.add(new Contract("CN-1001-01", "북클럽 정회원", "김하늘", "2021.03.02", "박서연", true, true, 1200));
        m.contracts.add(new Contract("CN-1001-02", "북클럽 정회원", "김바다", "2022.09.15", "최민준", true, false, 300));
        m.contracts.add(new Contract("CN-1001-03", "북클럽 단행본", "김하늘", "2023.01.20", "박서연", false, false, 0));
        members.put(m.userSeq, m);
        // a member with no book-club contract
        m = new Member("1002", "이두리", "duri@mail.example", "CU-1002");
        m.contracts.add(new Contract("CN-1002-01", "북클럽 단행본", "이나래", "2023.05.08", "정유진", false, true, 0));
        members.put(m.userSeq, m);
        for (int i = 1; i <= 6; i++)
            affiliates.add(new String[]{String.valueOf(i), "AF" + i, "제휴 혜택 " + i, "/images/affiliate/" + i + ".png", "제휴사 " + i + " 회원 할인"});
    }

    synchronized Response handle(Request req) {
        if (!req.method.equals("POST"))
            return Response.status(405, "text/plain", "POST only");
        switch (req.path) {
            case "/login/accredit.wjthb":
                return init(req.form());
            case "/appApi/getAffiliates.wjthb":
                return affiliates(req.form());
            case "/appApi/getChannelTalkMenuInfo.wjthb":
                return channelTalk(req.form());
            case "/appApi/updateFcmPushToken.wjthb":
                return fcmToken(req.form());
            case "/diary/diarySave.wjthb":
                return diarySave(req.parts());
            case "/diary/diaryImgDel.wjthb":
                return diaryImageDelete(req.form());
            case "/appApi/getMemberShipInfo.wjthb":
                return membership(req.form());
            case "/appApi/setMainContract.wjthb":
                return changeMembership(req.form());
            case "/appApi/getAppRightMenuInfo.wjthb":
                return rightMenu(req.form());
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * Init: FORCE_YN from the app's version against the minimum version, TRUST_YN/TRUST_URL from
     * the configuration, a device token (a new one for a device the server does not know) and the
     * member signed in on that device, if any (AUTO_LOGIN).
     */
    private Response init(Map<String, String> p) {
        String appName = p.get("U_APP_NAME");
        String version = p.get("U_APP_VERSION");
        if (isEmpty(appName) || isEmpty(version) || !version.matches("\\d+(\\.\\d+)*"))
            return error("E001", "필수 정보(U_APP_NAME, U_APP_VERSION)가 없거나 잘못되었습니다.");
        String device = p.get("U_DEVICE_TOKEN");
        if (isEmpty(device) || !devices.containsKey(device)) {
            device = "DT-" + UUID.randomUUID();
            devices.put(device, "");
        }
        if (!isEmpty(p.get("U_PUSH_TOKEN")))
            pushTokens.put(device, p.get("U_PUSH_TOKEN"));
        Member member = members.get(devices.get(device));

        JsonObject auth = new JsonObject();
        auth.addProperty("APP_PKG_NAME", appName);
        auth.addProperty("APP_VERSION", server.latestVersion);
        auth.addProperty("APP_MIN_VERSION", server.minimumVersion);
        auth.addProperty("FORCE_YN", compareVersions(version, server.minimumVersion) < 0 ? "Y" : "N");
        auth.addProperty("APP_UPDATE_URL", "market://details?id=" + appName);
        auth.addProperty("TRUST_YN", server.trustYn);
        auth.addProperty("TRUST_URL", server.trustUrl);
        auth.addProperty("DEVICE_TOKEN", device);
        auth.addProperty("AUTO_LOGIN", member != null ? "Y" : "N");
        if (member != null) {
            Contract main = member.main();
            auth.addProperty("USER_SEQ", member.userSeq);
            auth.addProperty("MEMBER_NAME", member.name);
            auth.addProperty("EMAIL", member.email);
            auth.addProperty("CUSTOMER_NUMBER", member.customerNumber);
            auth.addProperty("CONTRACT_NUMBER", main.number);
            auth.addProperty("BARCODE", main.number.replace("-", ""));
            auth.addProperty("BARCODE_USE_YN", main.bookClub ? "Y" : "N");
        }
        JsonObject res = ok();
        res.add("AUTH_INFO", auth);
        return Response.json(200, res);
    }

    /** Affiliates after LAST_IDX (all when absent), with the total count. */
    private Response affiliates(Map<String, String> p) {
        JsonObject res = ok();
        res.addProperty("AFFILIATES_COUNT", affiliates.size());
        res.add("AFFILIATES", affiliateList(p.get("LAST_IDX")));
        return Response.json(200, res);
    }

    /** The chat bot is offered to members only. */
    private Response channelTalk(Map<String, String> p) {
        JsonObject res = new JsonObject();
        boolean member = members.containsKey(p.get("USER_SEQ"));
        res.addProperty("CHATTING_BOT_IS_ENABLE", member ? "Y" : "N");
        res.addProperty("CHATTING_BOT_POP_UP_IMAGE_URL", member ? WEB_HOST + "/images/chatbot_popup.png" : "");
        return Response.json(200, res);
    }

    /** Keeps the push token of a device the member is signed in on. */
    private Response fcmToken(Map<String, String> p) {
        String device = p.get("deviceToken");
        String userSeq = p.get("userSeq");
        if (isEmpty(p.get("pushToken")))
            return error("E001", "pushToken이 없습니다.");
        if (device == null || userSeq == null || !userSeq.equals(devices.get(device)))
            return error("E101", "등록되지 않은 기기입니다.");
        pushTokens.put(device, p.get("pushToken"));
        return Response.json(200, ok());
    }

    /**
     * Diary save (multipart): a new diary, or the member's own diary named by diarySeq; the
     * uploaded diaryFile parts are kept as its photos. Answers the diary page's path.
     */
    private Response diarySave(List<Part> parts) {
        Map<String, String> f = new LinkedHashMap<>();
        List<Part> files = new ArrayList<>();
        for (Part part : parts) {
            if (part.fileName != null)
                files.add(part);
            else
                f.put(part.name, part.text());
        }
        Member member = members.get(f.get("userSeq"));
        if (member == null)
            return error("E100", "회원 정보가 없습니다.");
        if (isEmpty(f.get("contents")))
            return error("E001", "내용을 입력해 주세요.");
        Diary diary;
        if (f.containsKey("diarySeq")) {
            diary = diaries.get(f.get("diarySeq"));
            if (diary == null || !diary.userSeq.equals(member.userSeq))
                return error("E201", "수정할 글이 없습니다.");
        } else {
            if (files.isEmpty())
                return error("E002", "이미지를 1장 이상 등록해 주세요.");
            diary = new Diary(String.valueOf(diarySeq.incrementAndGet()), member.userSeq);
            diaries.put(diary.seq, diary);
        }
        diary.fields.putAll(f);
        for (Part file : files)
            diary.photos.put(String.valueOf(photoSeq.incrementAndGet()), file.data);
        JsonObject res = ok();
        res.addProperty("URL", "/diary/diaryDetail.wjthb?diarySeq=" + diary.seq);
        return Response.json(200, res);
    }

    private Response diaryImageDelete(Map<String, String> p) {
        Diary diary = diaries.get(p.get("diarySeq"));
        if (diary == null || diary.photos.remove(p.get("photoSeq")) == null)
            return error("E202", "삭제할 이미지가 없습니다.");
        return Response.json(200, ok());
    }

    private Response membership(Map<String, String> p) {
        Member member = members.get(p.get("USER_SEQ"));
        if (member == null)
            return error("E100", "회원 정보가 없습니다.");
        JsonObject res = ok();
        res.addProperty("EMAIL", member.email);
        res.add("CONTRACT_LIST", contracts(member));
        return Response.json(200, res);
    }

    /** Makes the named book-club contract of the member the main one. */
    private Response changeMembership(Map<String, String> p) {
        Member member = members.get(p.get("USER_SEQ"));
        if (member == null)
            return error("E100", "회원 정보가 없습니다.");
        Contract chosen = null;
        for (Contract c : member.contracts) {
            if (c.number.equals(p.get("CONTRACT_NUMBER")))
                chosen = c;
        }
        if (chosen == null || !chosen.bookClub || !member.customerNumber.equals(p.get("CUSTOMER_NUMBER")))
            return error("E301", "변경할 수 없는 계약입니다.");
        for (Contract c : member.contracts)
            c.main = c == chosen;
        return Response.json(200, ok());
    }

    /**
     * Right-menu (settings) data: the member's contracts, the menu rows (the members-only ones
     * when the member has a book-club contract) and the affiliates after LAST_IDX.
     */
    private Response rightMenu(Map<String, String> p) {
        Member member = members.get(p.get("USER_SEQ"));
        if (member == null)
            return error("E100", "회원 정보가 없습니다.");
        boolean bookClub = false;
        for (Contract c : member.contracts)
            bookClub |= c.bookClub;
        JsonObject res = ok();
        res.addProperty("EMAIL", member.email);
        res.add("CONTRACT_LIST", contracts(member));
        JsonArray menus = new JsonArray();
        // MENU_URL is a path on the lounge web host (the settings rows put the host before it)
        menus.add(menu("공지사항", "/notice/list.wjthb", "N"));
        menus.add(menu("자주 묻는 질문", "/faq/list.wjthb", "N"));
        if (bookClub)
            menus.add(menu("북클럽 혜택", "/bookclub/benefit.wjthb", "N"));
        if ("ANDROID".equals(p.get("OS_TYPE")))
            menus.add(menu("앱 이용 안내", "/guide/app.wjthb?os=android", "Y"));
        res.add("MENU_LIST", menus);
        res.addProperty("AFFILIATES_COUNT", affiliates.size());
        res.add("AFFILIATES", affiliateList(p.get("LAST_IDX")));
        res.addProperty("STAR_REWARD_DISPLAY_YN", bookClub ? "Y" : "N");
        res.addProperty("STAR_REWARD_URL", bookClub ? WEB_HOST + "/event/starReward.wjthb" : "");
        return Response.json(200, res);
    }

    // ---------------------------------------------------------------- for tests and the start command

    /**
     * Signs the member in on a new device, as the web login does, and returns its device token.
     */
    public synchronized String signIn(String userSeq) {
        if (!members.containsKey(userSeq))
            throw new IllegalArgumentException("no member " + userSeq);
        String device = "DT-" + UUID.randomUUID();
        devices.put(device, userSeq);
        return device;
    }

    /** The contract number of the member's main contract. */
    public synchronized String mainContractOf(String userSeq) {
        return members.get(userSeq).main().number;
    }

    public synchronized String pushTokenOf(String deviceToken) {
        return pushTokens.get(deviceToken);
    }

    /** The diaries posted so far: diarySeq -> the form fields plus "photos" (their count). */
    public synchronized Map<String, Map<String, String>> diaries() {
        Map<String, Map<String, String>> out = new LinkedHashMap<>();
        for (Diary d : diaries.values()) {
            Map<String, String> view = new LinkedHashMap<>(d.fields);
            view.put("photos", String.valueOf(d.photos.size()));
            out.put(d.seq, Collections.unmodifiableMap(view));
        }
        return out;
    }

    /** The photo sequence numbers of a diary. */
    public synchronized List<String> photosOf(String diarySeq) {
        Diary d = diaries.get(diarySeq);
        return d == null ? Collections.emptyList() : new ArrayList<>(d.photos.keySet());
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray affiliateList(String lastIdx) {
        int after = 0;
        try {
            after = lastIdx == null ? 0 : Integer.parseInt(lastIdx);
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        for (String[] a : affiliates) {
            if (Integer.parseInt(a[0]) <= after)
                continue;
            JsonObject o = new JsonObject();
            o.addProperty("IDX", a[0]);
            o.addProperty("AFFILIATE_KEY", a[1]);
            o.addProperty("AFFILIATE_TITLE", a[2]);
            o.addProperty("AFFILIATE_THUMBNAIL", WEB_HOST + a[3]);
            o.addProperty("AFFILIATE_CONTENTS", a[4]);
            list.add(o);
        }
        return list;
    }

    /** MAIN_YN: the member's main contract; MAIN_SET_YN: a contract that may be made the main one. */
    private static JsonArray contracts(Member m) {
        JsonArray list = new JsonArray();
        Contract main = m.main();
        for (Contract c : m.contracts) {
            JsonObject o = new JsonObject();
            o.addProperty("CONTRACT_NUMBER", c.number);
            o.addProperty("CUSTOMER_NUMBER", m.customerNumber);
            o.addProperty("USER_SEQ", m.userSeq);
            o.addProperty("NAME", m.name);
            o.addProperty("CHILDREN", c.child);
            o.addProperty("MEM_SAP_NAME", c.product);
            o.addProperty("MEMBER_TYPE", c.bookClub ? "CERTIFICATION" : "EXTRA");
            o.addProperty("MEMBER_CODE", c.number.replace("-", ""));
            o.addProperty("MEM_DATE", c.date);
            o.addProperty("EMP_NAME", c.curator);
            o.addProperty("MEMBERSHIP_CLUB_POINT", c.points);
            o.addProperty("CLUB_MILEAGE", c.points / 10);
            o.addProperty("DEFAULT_MILEAGE", 0);
            o.addProperty("BOOKCLUB_YN", c.bookClub ? "Y" : "N");
            o.addProperty("MAIN_YN", c == main ? "Y" : "N");
            o.addProperty("MAIN_SET_YN", c.bookClub ? "Y" : "N");
            list.add(o);
        }
        return list;
    }

    private static JsonObject menu(String name, String url, String external) {
        JsonObject o = new JsonObject();
        o.addProperty("MENU_NAME", name);
        o.addProperty("MENU_URL", url);
        o.addProperty("IS_EXTERNAL", external);
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("RESP_CD", "000");
        o.addProperty("RESP_MSG", "정상 처리되었습니다.");
        return o;
    }

    private static Response error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("RESP_CD", code);
        o.addProperty("RESP_MSG", message);
        return Response.json(200, o);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Dotted numeric versions: "3.1.9" < "3.1.19". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? Integer.parseInt(x[i]) : 0;
            int yi = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (xi != yi)
                return Integer.compare(xi, yi);
        }
        return 0;
    }

    private static final class Member {
        final String userSeq, name, email, customerNumber;
        final List<Contract> contracts = new ArrayList<>();

        Member(String userSeq, String name, String email, String customerNumber) {
            this.userSeq = userSeq;
            this.name = name;
            this.email = email;
            this.customerNumber = customerNumber;
        }

        Contract main() {
            for (Contract c : contracts) {
                if (c.main)
                    return c;
            }
            return contracts.get(0);
        }
    }

    private static final class Contract {
        /** date: the join date; curator: the book curator's (employee's) name */
        final String number, product, child, date, curator;
        final boolean bookClub;
        boolean main;
        final int points;

        Contract(String number, String product, String child, String date, String curator, boolean bookClub, boolean main, int points) {
            this.number = number;
            this.product = product;
            this.child = child;
            this.date = date;
            this.curator = curator;
            this.bookClub = bookClub;
            this.main = main;
            this.points = points;
        }
    }

    private static final class Diary {
        final String seq, userSeq;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, byte[]> photos = new LinkedHashMap<>();

        Diary(String seq, String userSeq) {
            this.seq = seq;
            this.userSeq = userSeq;
        }
    }
}
