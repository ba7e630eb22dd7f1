// Part of the backend replacement: a stand-in for the app's ASMX web services.
// OrdersWebService.asmx: reservations. A booking takes a free unit of an offer (table units:
// rentId, carParkId, unitNo, totalUnits, fees) for its period and charges the amount sent as
// paid to the wallet; a cancelled, expired or left order moves from the current list to the
// history. Tables: orders {orderid, phone, carParkId, rentid, unitNo, usersPlate, startHour,
// endHour, totalLength, paid, isCancelOrders}; an order's entry/exit is the inoutrecords row
// with its ordersid.
// MakeAnAppointmentToken, CancelMakeAnAppointmentToken, TheReservationDetailsToken and
// SelectToMakeAnAppointment are also read by plain-Gson xUtils callers, which cannot take "-9":
// those answer a refusal instead when the token is stale.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class OrdersWebService extends Service {

    public OrdersWebService(BackendServer server) {
        super(server);
    }

    // ---- rules shared with UsersParkUnitWebService ----

    /** The end of a period of the given hours (whole minutes). */
    static LocalDateTime end(LocalDateTime start, BigDecimal hours) {
        return start.plusMinutes(hours.multiply(BigDecimal.valueOf(60)).longValue());
    }

    /** Hours as a positive number, or null. */
    static BigDecimal hours(String text) {
        BigDecimal h = money(text);
        return h.signum() > 0 ? h : null;
    }

    /** Units of the offer that no other live order holds during [start, end). */
    static int freeUnits(Store store, JsonObject offer, LocalDateTime start, LocalDateTime end, String exceptOrder) {
        int free = offer.has("totalUnits") ? offer.get("totalUnits").getAsInt() : 1;
        for (JsonObject o : store.findAll("orders", "rentid", Store.text(offer, "rentId"))) {
            if (Store.text(o, "orderid").equals(exceptOrder) || Store.text(o, "isCancelOrders").equals("1")) {
                continue;
            }
            JsonObject rec = store.find("inoutrecords", "ordersid", Store.text(o, "orderid"));
            if (rec != null && !Store.text(rec, "out_dt").isEmpty()) {
                continue;
            }
            LocalDateTime s = parseTime(Store.text(o, "startHour"));
            LocalDateTime e = parseTime(Store.text(o, "endHour"));
            if (s != null && e != null && s.isBefore(end) && start.isBefore(e)) {
                free--;
            }
        }
        return Math.max(free, 0);
    }

    private JsonObject record(JsonObject order) {
        return store.find("inoutrecords", "ordersid", Store.text(order, "orderid"));
    }

    /** Not cancelled, never entered, and its period is over. */
    private boolean expired(JsonObject order) {
        JsonObject rec = record(order);
        LocalDateTime e = parseTime(Store.text(order, "endHour"));
        return !Store.text(order, "isCancelOrders").equals("1") && (rec == null || Store.text(rec, "in_dt").isEmpty())
                && e != null && e.isBefore(now());
    }

    private boolean current(JsonObject order) {
        JsonObject rec = record(order);
        return !Store.text(order, "isCancelOrders").equals("1") && !expired(order)
                && (rec == null || Store.text(rec, "out_dt").isEmpty());
    }

    private JsonObject usersOrder(JsonObject user, String orderid) {
        JsonObject o = store.find("orders", "orderid", orderid);
        return o != null && Store.text(o, "phone").equals(Store.text(user, "phone")) ? o : null;
    }

    // ---- search and booking ----

    /** Bookable car parks within the radius that have a free unit for the period, nearest first. */
    public Object SelectToMakeAnAppointment(Request r) {
        final double lat = r.getDouble("lat", Double.NaN);
        final double lng = r.getDouble("lng", Double.NaN);
        LocalDateTime start = parseTime(r.get("startTime"));
        BigDecimal hours = hours(r.text("aTotalOfHour"));
        List<JsonObject> parks = new ArrayList<>();
        if (start != null && hours != null) {
            for (JsonObject p : store.table("carparks")) {
                if (Store.text(p, "IsHongqi").equals("1") && distance(p, lat, lng) <= r.getInt("radius", 2000)) {
                    parks.add(p);
                }
            }
        }
        parks.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : parks) {
            JsonObject first = null;
            int count = 0;
            for (JsonObject offer : store.findAll("units", "carParkId", Store.text(p, "id"))) {
                int free = freeUnits(store, offer, start, end(start, hours), null);
                if (free > 0 && first == null) {
                    first = offer;
                }
                count += free;
            }
            if (first != null && rows.size() < r.getInt("rsCount", 20)) {
                JsonObject row = pick(first, "unitNo", "sourceType", "FirstHourFee", "otherHourFee", "overHourFee");
                row.addProperty("rentid", Store.text(first, "rentId"));
                row.addProperty("carParkId", Store.text(p, "id"));
                row.addProperty("CarParkNameFull", Store.text(p, "CarParkNameFull"));
                row.addProperty("CarParkCoordinateLat", Store.text(p, "CarParkCoordinateLat"));
                row.addProperty("CarParkCoordinateLng", Store.text(p, "CarParkCoordinateLng"));
                row.addProperty("systemAddHourFee", Store.text(p, "systemAddHourFee"));
                row.addProperty("unitCount", String.valueOf(count));
                rows.add(row);
            }
        }
        return ds(rows);
    }

    /** Books a free unit of the offer rentid for startdt + totalLength hours, paid from the wallet. */
    public Object MakeAnAppointmentToken(Request r) {
        JsonObject u = authorized(r.get("phone"), r.get("token"));
        JsonObject offer = store.find("units", "rentId", r.text("rentid"));
        LocalDateTime start = parseTime(r.get("startdt"));
        BigDecimal hours = hours(r.text("totalLength"));
        if (u == null || offer == null || start == null || hours == null) {
            return false;
        }
        String carParkId = Store.text(offer, "carParkId");
        LocalDateTime end = end(start, hours);
        if (!r.text("carParkid").isEmpty() && !r.text("carParkid").equals(carParkId)
                || !end.isAfter(now()) || freeUnits(store, offer, start, end, null) == 0) {
            return false;
        }
        String phone = Store.text(u, "phone");
        BigDecimal price = money(r.text("paid"));
        if (!charge(phone, price)) {
            return false;
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderid", String.valueOf(store.nextId("orders", "orderid")));
        o.addProperty("phone", phone);
        o.addProperty("carParkId", carParkId);
        o.addProperty("rentid", Store.text(offer, "rentId"));
        o.addProperty("unitNo", Store.text(offer, "unitNo"));
        o.addProperty("usersPlate", r.text("usersPlate"));
        o.addProperty("startHour", format(start));
        o.addProperty("endHour", format(end));
        o.addProperty("totalLength", hours.toPlainString());
        o.addProperty("paid", money(price));
        o.addProperty("isCancelOrders", "0");
        store.insert("orders", o);
        return true;
    }

    /** Extends a current order by howManyHours: errType 1 no free unit, 2 balance short, 0 done. */
    public Object ordersAddDelay(Request r) {
        JsonObject answer = new JsonObject();
        JsonObject u = authorized(r.get("userPhone"), r.get("token"));
        JsonObject o = u == null ? null : usersOrder(u, r.text("OrdersId"));
        BigDecimal added = hours(r.text("howManyHours"));
        if (o == null || added == null || !current(o)) {
            answer.addProperty("msg", u == null ? "登录已失效" : "订单不可延时");
            answer.addProperty("status", u == null ? -9 : 0);
            answer.addProperty("errType", 2);
            return answer;
        }
        JsonObject offer = store.find("units", "rentId", Store.text(o, "rentid"));
        LocalDateTime oldEnd = parseTime(Store.text(o, "endHour"));
        LocalDateTime newEnd = end(oldEnd, added);
        BigDecimal total = money(Store.text(o, "totalLength")).add(added);
        BigDecimal price = bookingPrice(offer, carPark(Store.text(o, "carParkId")), total);
        BigDecimal due = price.subtract(money(Store.text(o, "paid"))).max(BigDecimal.ZERO);
        int err = freeUnits(store, offer, oldEnd, newEnd, Store.text(o, "orderid")) == 0 ? 1
                : !charge(Store.text(u, "phone"), due) ? 2 : 0;
        if (err == 0) {
            o.addProperty("endHour", format(newEnd));
            o.addProperty("totalLength", total.toPlainString());
            o.addProperty("paid", money(price));
        }
        answer.addProperty("msg", err == 0 ? "延时成功" : err == 1 ? "无可用车位" : "余额不足");
        answer.addProperty("status", err == 0 ? 1 : 0);
        answer.addProperty("errType", err);
        return answer;
    }

    /** Cancels a current order not yet entered; the order id comes as ordersId or ordersid. */
    public Object CancelMakeAnAppointmentToken(Request r) {
        JsonObject u = authorized(r.get("userphone"), r.get("token"));
        JsonObject o = u == null ? null : usersOrder(u, r.text("ordersId"));
        JsonObject rec = o == null ? null : record(o);
        if (o == null || !current(o) || rec != null && !Store.text(rec, "in_dt").isEmpty()) {
            return false;
        }
        o.addProperty("isCancelOrders", "1");
        return true;
    }

    // ---- lists and details ----

    private Object orders(Request r, boolean current) {
        JsonObject u = authorized(r.get("userphone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        List<JsonObject> mine = store.findAll("orders", "phone", Store.text(u, "phone"));
        mine.sort(Comparator.comparing((JsonObject o) -> Store.text(o, "startHour")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine) {
            if (current(o) == current) {
                LocalDateTime s = parseTime(Store.text(o, "startHour"));
                JsonObject row = pick(o, "orderid", "unitNo");
                row.addProperty("carParkName", Store.text(carPark(Store.text(o, "carParkId")), "CarParkNameFull"));
                row.addProperty("yy", String.valueOf(s.getYear()));
                row.addProperty("mm", String.format("%02d", s.getMonthValue()));
                row.addProperty("dd", String.format("%02d", s.getDayOfMonth()));
                row.addProperty("hh_start", Store.text(o, "startHour"));
                row.addProperty("hh_end", Store.text(o, "endHour"));
                rows.add(row);
            }
        }
        return ds(rows);
    }

    public Object TheCurrentOrdersToken(Request r) {
        return orders(r, true);
    }

    public Object HistoryOrdersToken(Request r) {
        return orders(r, false);
    }

    public Object TheReservationDetailsToken(Request r) {
        JsonObject u = authorized(null, r.get("token"));
        JsonObject o = u == null ? null : usersOrder(u, r.text("ordersId"));
        List<JsonObject> rows = new ArrayList<>();
        if (o != null) {
            JsonObject park = carPark(Store.text(o, "carParkId"));
            JsonObject offer = store.find("units", "rentId", Store.text(o, "rentid"));
            JsonObject rec = record(o);
            JsonObject row = new JsonObject();
            row.addProperty("carParkName", Store.text(park, "CarParkNameFull"));
            row.add("in_dt", rec == null ? null : rec.get("in_dt"));
            row.add("out_dt", rec == null ? null : rec.get("out_dt"));
            row.addProperty("startHour", Store.text(o, "startHour"));
            row.addProperty("endHour", Store.text(o, "endHour"));
            for (String fee : new String[]{"FirstHourFee", "otherHourFee", "overHourFee"}) {
                row.add(fee, new JsonPrimitive(money(Store.text(offer, fee))));
            }
            row.add("systemAddHourFee", new JsonPrimitive(money(Store.text(park, "systemAddHourFee"))));
            row.add("isOwed", new JsonPrimitive(money(Store.text(rec, "arrears"))));
            row.add("paid", new JsonPrimitive(money(Store.text(o, "paid"))));
            row.addProperty("isExpired", expired(o) ? 1 : 0);
            row.addProperty("isCancelOrders", Store.text(o, "isCancelOrders").equals("1") ? 1 : 0);
            row.add("CarParkCoordinateLat", park.get("CarParkCoordinateLat"));
            row.add("CarParkCoordinateLng", park.get("CarParkCoordinateLng"));
            String contact = Store.text(offer, "contactPhone");
            row.addProperty("contactPhone", contact.isEmpty() ? Store.text(park, "contactPhone") : contact);
            rows.add(row);
        }
        return ds(rows);
    }
}
