// Part of the backend replacement: a stand-in for the app's ASMX web services.
// ActivityWebService.asmx: promotions (table promotions; status 0 open, 1 under way, 2 over,
// 3 cancelled), applications (table applications {activityid, phone, person, remark, source,
// usersPlate}) and which promotions each user has opened (table promotionreads {phone,
// activityid}). Per user a promotion shows 4 once applied and 5 once full.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ActivityWebService extends Service {

    public ActivityWebService(BackendServer server) {
        super(server);
    }

    private boolean applied(JsonObject promotion, String phone) {
        for (JsonObject a : store.findAll("applications", "activityid", Store.text(promotion, "id"))) {
            if (!phone.isEmpty() && Store.text(a, "phone").equals(phone)) {
                return true;
            }
        }
        return false;
    }

    private int hasNum(JsonObject promotion) {
        return store.findAll("applications", "activityid", Store.text(promotion, "id")).size();
    }

    private int status(JsonObject promotion, String phone) {
        int status = promotion.get("status").getAsInt();
        if (status == 2 || status == 3) {
            return status;
        }
        return applied(promotion, phone) ? 4 : hasNum(promotion) >= promotion.get("numbers").getAsInt() ? 5 : status;
    }

    private JsonObject row(JsonObject promotion, String phone) {
        JsonObject row = pick(promotion, "id", "title", "PicNewsa", "PicNewsa2", "activityWhen", "activityWhere",
                "content", "numbers", "howManyHours", "startDt", "CarParkCoordinateLat", "CarParkCoordinateLng");
        row.addProperty("PicNewsa", url(Store.text(promotion, "PicNewsa")));
        row.addProperty("PicNewsa2", url(Store.text(promotion, "PicNewsa2")));
        row.addProperty("hasNum", hasNum(promotion));
        row.addProperty("status", status(promotion, phone));
        return row;
    }

    private static JsonObject answer(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        o.addProperty("status", status);
        return o;
    }

    /** The number of open promotions the user has not opened yet. */
    public Object GetNewActiveAmount(Request r) {
        JsonObject u = authorized(r.get("UserPhone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        int count = 0;
        for (JsonObject p : store.table("promotions")) {
            int status = p.get("status").getAsInt();
            boolean read = false;
            for (JsonObject seen : store.findAll("promotionreads", "activityid", Store.text(p, "id"))) {
                read |= Store.text(seen, "phone").equals(Store.text(u, "phone"));
            }
            if ((status == 0 || status == 1) && !read) {
                count++;
            }
        }
        return count;
    }

    /** listType 1 every promotion, 2 those the phone applied to. */
    public Object GetActivitys(Request r) {
        String phone = r.text("phone");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.table("promotions")) {
            if (!r.text("listType").equals("2") || applied(p, phone)) {
                rows.add(row(p, phone));
            }
        }
        JsonObject o = answer(1, "");
        o.add("data", array(page(rows, r.getInt("pageSize", 20), r.getInt("pageIndex", 1))));
        return o;
    }

    /** One promotion, as the phone sees it; marks it opened by that user. */
    public Object GetActivityDetail(Request r) {
        JsonObject p = store.find("promotions", "id", r.text("activityid"));
        if (p == null) {
            return answer(0, "活动不存在");
        }
        String phone = r.text("phone");
        if (!phone.isEmpty() && store.findAll("promotionreads", "phone", phone).stream()
                .noneMatch(seen -> Store.text(seen, "activityid").equals(Store.text(p, "id")))) {
            JsonObject seen = new JsonObject();
            seen.addProperty("phone", phone);
            seen.addProperty("activityid", Store.text(p, "id"));
            store.insert("promotionreads", seen);
        }
        JsonObject o = answer(1, "");
        o.add("data", row(p, phone));
        return o;
    }

    /** strData: {activityid, person, phone, remark, source, usersPlate}. */
    public Object InertApplyActivity(Request r) {
        JsonObject apply;
        try {
            apply = JsonParser.parseString(r.text("strData")).getAsJsonObject();
        } catch (RuntimeException e) {
            apply = new JsonObject();
        }
        JsonObject p = store.find("promotions", "id", Store.text(apply, "activityid"));
        String phone = Store.text(apply, "phone");
        String msg;
        if (p == null || Store.text(apply, "person").trim().isEmpty() || user(phone) == null) {
            msg = "报名信息不完整";
        } else if (status(p, phone) == 2 || status(p, phone) == 3) {
            msg = "活动已结束";
        } else if (applied(p, phone)) {
            msg = "您已报名";
        } else if (status(p, phone) == 5) {
            msg = "名额已满";
        } else {
            JsonObject a = pick(apply, "activityid", "phone", "person", "remark", "source", "usersPlate");
            a.addProperty("activityid", Store.text(p, "id"));
            store.insert("applications", a);
            JsonObject o = answer(1, "报名成功");
            o.addProperty("status", "1");
            o.addProperty("data", "");
            return o;
        }
        JsonObject o = answer(0, msg);
        o.addProperty("status", "0");
        o.addProperty("data", "");
        return o;
    }
}
