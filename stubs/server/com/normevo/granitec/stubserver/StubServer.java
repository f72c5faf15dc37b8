/*
 * Stand-in for the club's server, for tests and the start command; it is not the real server.
 * It answers POST /api/<area>/<call> with {"valid":..,"message":..,"response":..}, working on the
 * data seeded from seed.json beside it and kept in memory, and serves the pictures and the video it
 * names from the files beside it (images/, videos/).
 */
package com.normevo.granitec.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class StubServer {

    private static final String DATE = "MM/dd/yyyy";
    private final Gson gson = new Gson();
    private final JsonObject data;
    private HttpServer server;
    private int nextId = 1000;

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Event dates are kept as days from today, so the events stay upcoming; soonest first.
        data.getAsJsonArray("events").asList().sort(Comparator.comparingInt(e -> e.getAsJsonObject().get("daysFromToday").getAsInt()));
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            int days = event.get("daysFromToday").getAsInt();
            event.addProperty("eventDate", day(days));
            for (JsonElement schedule : detail(event).getAsJsonArray("eventSchedules")) {
                schedule.getAsJsonObject().addProperty("scheduleDate", day(days + schedule.getAsJsonObject().get("dayOffset").getAsInt()));
            }
        }
        // Stored reservations take the form of created ones: dated days, named attendees.
        for (JsonElement r : data.getAsJsonArray("reservations")) {
            JsonObject reservation = r.getAsJsonObject();
            for (JsonElement day : reservation.getAsJsonArray("eventSchedule")) {
                for (JsonElement schedule : detail(event(num(reservation, "eventId"))).getAsJsonArray("eventSchedules")) {
                    if (num(schedule.getAsJsonObject(), "scheduleId") == num(day.getAsJsonObject(), "scheduleId")) {
                        day.getAsJsonObject().add("scheduleDate", schedule.getAsJsonObject().get("scheduleDate"));
                    }
                }
            }
            for (JsonElement attendee : reservation.getAsJsonArray("eventAttendees")) {
                attendee.getAsJsonObject().add("memberName", attendee.getAsJsonObject().get("displayName"));
            }
        }
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free port.
     */
    public static StubServer start(int port) throws IOException {
        final StubServer stub = new StubServer();
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/api/", exchange -> stub.handle(exchange));
        stub.server.createContext("/images/", StubServer::file);
        stub.server.createContext("/videos/", StubServer::file);
        stub.server.start();
        return stub;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Sets a field of the club's home data, as the club would from its office; a file's path is
     * served under this server's address.
     */
    public synchronized void setHomeData(String name, String value) {
        data.getAsJsonObject("home").addProperty(name, value);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub club server at " + stub.getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String call = exchange.getRequestURI().getPath().substring("/api/".length());
            synchronized (this) {
                answer = answer(call, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            }
        } catch (RuntimeException e) {
            answer = fail("Server error: " + e);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Serves the file beside this class that the path names (images/..., videos/...), or 404.
     */
    private static void file(HttpExchange exchange) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(exchange.getRequestURI().getPath().substring(1))) {
            byte[] bytes = in == null ? null : in.readAllBytes();
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes == null ? new byte[0] : bytes);
            }
        }
    }

    private JsonObject answer(String call, JsonObject a) {
        int memberId = num(a, "memberId");
        switch (call) {
            case "member/signIn": {
                JsonObject member = null;
                for (JsonElement m : data.getAsJsonArray("members")) {
                    if (str(m.getAsJsonObject(), "userName").equalsIgnoreCase(str(a, "userName"))) {
                        member = m.getAsJsonObject();
                    }
                }
                if (member == null || !str(member, "password").equals(str(a, "password"))) {
                    return fail("Invalid user name or password.");
                }
                return ok(publicMember(member));
            }
            case "member/appConfigurations": {
                if (member(memberId) == null) {
                    return fail("Unknown member.");
                }
                JsonObject configuration = data.getAsJsonObject("appConfiguration").deepCopy();
                configuration.add("client", data.get("client"));
                return ok(configuration);
            }
            case "member/deviceToken":
                member(memberId).add("deviceToken", a.get("deviceToken"));
                return ok(null);
            case "member/searchMembers":
            case "member/searchGuests": {
                JsonArray found = new JsonArray();
                boolean guests = call.endsWith("Guests");
                for (JsonElement m : data.getAsJsonArray(guests ? "guests" : "members")) {
                    JsonObject person = m.getAsJsonObject();
                    boolean mine = !guests || num(person, "hostMemberId") == memberId;
                    if (mine && num(person, "memberId") != memberId && str(person, "displayName").toLowerCase().contains(str(a, "name").toLowerCase())) {
                        found.add(publicMember(person));
                    }
                }
                return ok(found);
            }
            case "member/profile": {
                JsonObject member = member(memberId);
                JsonArray rows = new JsonArray();
                for (JsonElement f : data.getAsJsonArray("profileFields")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("label", str(f.getAsJsonObject(), "label"));
                    row.addProperty("value", str(member, str(f.getAsJsonObject(), "field")));
                    row.addProperty("edit", f.getAsJsonObject().get("edit").getAsBoolean());
                    rows.add(row);
                }
                return ok(rows);
            }
            case "member/family":
                return ok(family(memberId));
            case "locations/eventLocations":
                return ok(data.get("locations"));
            case "sideMenuItems/nsConnectEventDescription": {
                JsonObject event = event(num(a, "eventId"));
                if (event == null || !event.has("nsConnectDescription")) {
                    return fail("No description for this event.");
                }
                return ok(event.get("nsConnectDescription"));
            }
            case "events/eventTypes":
                return ok(data.get("eventTypes"));
            case "events/events":
            case "events/filteredEvents":
            case "events/upcomingEvents":
                return ok(events(a, call.endsWith("upcomingEvents")));
            case "events/upComingEventsProperties":
                return ok(data.get("upComingEventsProperties"));
            case "events/eventDetail": {
                JsonObject event = event(num(a, "eventId"));
                return event == null ? fail("Event not found.") : ok(withCounts(event));
            }
            case "events/eventProperties":
                return ok(data.get("eventProperties"));
            case "events/memberReservations":
                return ok(reservations(num(a, "eventId"), memberId, false));
            case "events/reservation": {
                JsonObject reservation = reservation(num(a, "reservationId"));
                return reservation == null ? fail("Reservation not found.") : ok(reservation);
            }
            case "events/publishedReservations": {
                JsonArray published = reservations(num(a, "eventId"), 0, true);
                while (num(a, "limit") > 0 && published.size() > num(a, "limit")) {
                    published.remove(published.size() - 1);
                }
                return ok(published);
            }
            case "events/quickSelect": {
                JsonArray attendees = new JsonArray();
                for (JsonElement m : family(memberId)) {
                    attendees.add(attendee(m.getAsJsonObject()));
                }
                return ok(attendees);
            }
            case "events/validatedAttendee":
                return validate(a);
            case "events/createReservation":
                return create(a.getAsJsonObject("eventReservation"));
            case "events/cancelReservation":
            case "events/deleteReservation": {
                JsonObject reservation = reservation(num(a.getAsJsonObject("eventReservation"), "reservationId"));
                if (reservation == null) {
                    return fail("Reservation not found.");
                }
                if (call.endsWith("deleteReservation")) {
                    data.getAsJsonArray("reservations").remove(reservation);
                    return ok(null, "Reservation deleted.");
                }
                if (!reservation.get("allowCancelReservation").getAsBoolean()) {
                    return fail("Reservation cancellation time expired.");
                }
                reservation.addProperty("status", "Cancelled");
                return ok(reservation, "Reservation cancelled.");
            }
            case "home/data":
                return home(memberId);
            case "home/glances":
                return ok(glances(memberId));
            case "notifications/list":
            case "notifications/delete": {
                JsonArray mine = new JsonArray();
                for (Iterator<JsonElement> it = data.getAsJsonArray("notifications").iterator(); it.hasNext(); ) {
                    JsonObject notification = it.next().getAsJsonObject();
                    if (num(notification, "memberId") == memberId) {
                        if (call.endsWith("delete") && num(notification, "notificationId") == num(a, "notificationId")) {
                            it.remove();
                            continue;
                        }
                        mine.add(notification);
                    }
                }
                return ok(mine);
            }
            case "checks/open":
                return ok(checks(memberId));
            case "buddies/list": {
                JsonArray buddies = new JsonArray();
                for (JsonElement id : buddyIds(memberId)) {
                    buddies.add(publicMember(member(id.getAsInt())));
                }
                return ok(buddies);
            }
            case "buddies/sendChat": {
                int sent = 0;
                for (JsonElement id : a.getAsJsonArray("buddyIds")) {
                    if (!buddyIds(memberId).contains(id)) {
                        return fail("You can only share with your buddies.");
                    }
                    JsonObject chat = a.getAsJsonObject("eventChat").deepCopy();
                    chat.addProperty("fromMemberId", memberId);
                    chat.add("toMemberId", id);
                    data.getAsJsonArray("chats").add(chat);
                    sent++;
                }
                return sent == 0 ? fail("Please pick a buddy.") : ok(new JsonPrimitive(sent), "Shared with " + sent + " buddies.");
            }
            default:
                return fail("Unknown call " + call);
        }
    }

    /**
     * Events matching the criteria (title, location, type, dates, year), with the member's
     * reservations unless asked without.
     */
    private JsonObject events(JsonObject a, boolean upcoming) {
        JsonObject criteria = a.has("criteria") ? a.getAsJsonObject("criteria") : a;
        int memberId = num(criteria, "memberId");
        String title = str(criteria, "eventTitle").toLowerCase();
        Date from = parse(str(criteria, "fromDate"));
        Date to = parse(str(criteria, "toDate"));
        Date today = parse(day(0));
        JsonArray events = new JsonArray();
        JsonArray memberReservations = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            Date date = parse(str(event, "eventDate"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if ((upcoming && date.before(today))
                    || !str(event, "eventName").toLowerCase().contains(title)
                    || (num(criteria, "eventLocationId") != 0 && num(criteria, "eventLocationId") != num(event, "locationId"))
                    || (num(criteria, "eventType") != 0 && num(criteria, "eventType") != num(event, "eventTypeId"))
                    || (from != null && date.before(from)) || (to != null && date.after(to))
                    || (num(a, "year") != 0 && calendar.get(Calendar.YEAR) != num(a, "year"))) {
                continue;
            }
            events.add(withCounts(event));
            if (memberId != 0 && !a.has("withoutReservations")) {
                memberReservations.addAll(reservations(num(event, "eventId"), memberId, false));
            }
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("events", events);
        wrapper.add("memberReservations", memberReservations);
        return wrapper;
    }

    /**
     * A copy of the event whose seatings, seating counts and limits show the seats left and taken.
     */
    private JsonObject withCounts(JsonObject event) {
        JsonObject copy = event.deepCopy();
        copy.addProperty("isReservationAllowedToday", bool(event, "allowCreateOnlineReservations") && !parse(str(event, "eventDate")).before(parse(day(0))));
        JsonObject detail = detail(copy);
        JsonArray counts = new JsonArray();
        for (JsonElement s : detail.getAsJsonArray("eventSeatings")) {
            JsonObject seating = s.getAsJsonObject();
            seating.addProperty("totalAvailableGuests", available(event, num(seating, "seatingId"), 0, days(event, null)));
            for (JsonElement schedule : detail.getAsJsonArray("eventSchedules")) {
                JsonObject count = new JsonObject();
                count.addProperty("eventScheduleId", num(schedule.getAsJsonObject(), "scheduleId"));
                count.addProperty("seatingId", num(seating, "seatingId"));
                count.addProperty("seatingNumber", num(seating, "seatingNumber"));
                count.addProperty("available", available(event, num(seating, "seatingId"), 0, Collections.singletonList(num(schedule.getAsJsonObject(), "scheduleId"))));
                counts.add(count);
            }
        }
        detail.add("eventSeatingCounts", counts);
        for (JsonElement l : detail.getAsJsonArray("reservationLimits")) {
            int reserved = 0;
            for (JsonElement r : reservations(num(event, "eventId"), 0, false)) {
                for (JsonElement e : r.getAsJsonObject().getAsJsonArray("eventAttendees")) {
                    reserved += memberType(e.getAsJsonObject()) == num(l.getAsJsonObject(), "memberTypeId") ? 1 : 0;
                }
            }
            l.getAsJsonObject().addProperty("reservedCount", reserved);
        }
        return copy;
    }

    /**
     * Seats of the seating not held by a confirmed ("U") attendee on any of the days (schedule
     * ids), leaving out one reservation.
     */
    private int available(JsonObject event, int seatingId, int exceptReservationId, List<Integer> days) {
        int capacity = 0;
        for (JsonElement s : detail(event).getAsJsonArray("eventSeatings")) {
            if (num(s.getAsJsonObject(), "seatingId") == seatingId) {
                capacity = num(s.getAsJsonObject(), "capacity");
            }
        }
        int fewest = capacity;
        for (int day : days) {
            int left = capacity;
            for (JsonElement r : reservations(num(event, "eventId"), 0, false)) {
                JsonObject reservation = r.getAsJsonObject();
                if (num(reservation, "reservationId") != exceptReservationId && seatingId(event, reservation) == seatingId && days(event, reservation).contains(day)) {
                    for (JsonElement attendee : reservation.getAsJsonArray("eventAttendees")) {
                        left -= "U".equals(str(attendee.getAsJsonObject(), "guestStatus")) ? 1 : 0;
                    }
                }
            }
            fewest = Math.min(fewest, left);
        }
        return Math.max(fewest, 0);
    }

    /**
     * The schedule ids of the reservation's days; every day of the event for none (or no
     * reservation).
     */
    private List<Integer> days(JsonObject event, JsonObject reservation) {
        List<Integer> days = new ArrayList<>();
        boolean listed = has(reservation, "eventSchedule") && reservation.getAsJsonArray("eventSchedule").size() > 0;
        for (JsonElement s : listed ? reservation.getAsJsonArray("eventSchedule") : detail(event).getAsJsonArray("eventSchedules")) {
            days.add(num(s.getAsJsonObject(), "scheduleId"));
        }
        return days;
    }

    private int seatingId(JsonObject event, JsonObject reservation) {
        JsonElement seating = reservation.get("eventSeating");
        if (seating != null && seating.isJsonObject() && num(seating.getAsJsonObject(), "seatingId") != 0) {
            return num(seating.getAsJsonObject(), "seatingId");
        }
        return num(detail(event).getAsJsonArray("eventSeatings").get(0).getAsJsonObject(), "seatingId");
    }

    /**
     * Reservations of an event (0: any) that are not cancelled, of one member (0: any), or only
     * the published ones.
     */
    private JsonArray reservations(int eventId, int memberId, boolean published) {
        JsonArray found = new JsonArray();
        for (JsonElement r : data.getAsJsonArray("reservations")) {
            JsonObject reservation = r.getAsJsonObject();
            if ((eventId == 0 || num(reservation, "eventId") == eventId) && (memberId == 0 || num(reservation, "memberId") == memberId)
                    && !"Cancelled".equals(str(reservation, "status")) && (!published || reservation.get("isReservationPublic").getAsBoolean())) {
                found.add(reservation);
            }
        }
        return found;
    }

    /**
     * Checks the last attendee of the reservation (the one being added) against the event: guests
     * allowed, head count, the member type's limit (EventReservationLimit) and another
     * reservation of the same person; answers an EventAttendeeWrapper with the add-on charge.
     */
    private JsonObject validate(JsonObject a) {
        JsonObject reservation = a.getAsJsonObject("eventReservation");
        JsonObject attendee;
        JsonArray attendees;
        JsonObject event = null;
        if (reservation != null) {
            event = event(num(reservation, "eventId"));
            attendees = reservation.getAsJsonArray("eventAttendees");
            if (event == null || attendees == null || attendees.size() == 0) {
                return fail("Nothing to validate.");
            }
            attendee = attendees.get(attendees.size() - 1).getAsJsonObject();
        } else {
            attendee = a.getAsJsonObject("eventAttendee");
            attendees = new JsonArray();
            attendees.add(attendee);
            for (JsonElement m : data.getAsJsonArray("members")) {
                if (str(m.getAsJsonObject(), "lastName").equalsIgnoreCase(str(a, "lastName")) && str(m.getAsJsonObject(), "firstName").equalsIgnoreCase(str(a, "firstName"))) {
                    attendee.add("memberId", m.getAsJsonObject().get("memberId"));
                }
            }
        }
        JsonObject member = member(num(attendee, "memberId"));
        if (member == null && !bool(attendee, "isGuest")) {
            return wrapper(attendee, RESTRICTION, "No member " + str(attendee, "firstName") + " " + str(attendee, "lastName") + " found.", 0);
        }
        attendee = attendee.deepCopy();
        if (member != null) {
            // Fills what the app did not send from the member's data.
            for (java.util.Map.Entry<String, JsonElement> field : attendee(member).entrySet()) {
                if (!has(attendee, field.getKey())) {
                    attendee.add(field.getKey(), field.getValue());
                }
            }
        }
        // A new attendee gets the event's sale items to pick from.
        if (event != null && !has(attendee, "eventSaleItems")) {
            attendee.add("eventSaleItems", detail(event).get("eventSaleItems").deepCopy());
        }
        // The event's own add-on charge, never the sale items again.
        double charge = event == null ? 0 : dbl(detail(event), "addonCharge");
        String restriction = event == null ? null : limits(event, attendees, num(reservation, "reservationId"));
        if (restriction != null) {
            return wrapper(attendee, RESTRICTION, restriction, charge);
        }
        if (event != null && !bool(attendee, "isGuest")) {
            for (JsonElement r : reservations(num(event, "eventId"), 0, false)) {
                if (num(r.getAsJsonObject(), "reservationId") != num(reservation, "reservationId")) {
                    for (JsonElement other : r.getAsJsonObject().getAsJsonArray("eventAttendees")) {
                        if (num(other.getAsJsonObject(), "memberId") == num(attendee, "memberId")) {
                            return wrapper(attendee, WARNING, str(attendee, "displayName") + " already has a reservation for this event.", charge);
                        }
                    }
                }
            }
        }
        return wrapper(attendee, 0, null, charge);
    }

    /**
     * Why the attendees cannot be in one reservation of the event, or null.
     */
    private String limits(JsonObject event, JsonArray attendees, int reservationId) {
        JsonObject detail = detail(event);
        int guests = 0;
        for (JsonElement e : attendees) {
            guests += bool(e.getAsJsonObject(), "isGuest") ? 1 : 0;
        }
        if (guests > 0 && !bool(event, "allowGuest")) {
            return "Guests are not allowed in this event.";
        }
        if (num(event, "maxMemberHeadCount") > 0 && attendees.size() > num(event, "maxMemberHeadCount") && !bool(event, "maxMemberHeadCountAction")) {
            return "No more than " + num(event, "maxMemberHeadCount") + " attendees can be in a reservation.";
        }
        for (JsonElement l : detail.getAsJsonArray("reservationLimits")) {
            JsonObject limit = l.getAsJsonObject();
            int count = 0;
            for (JsonElement e : attendees) {
                count += memberType(e.getAsJsonObject()) == num(limit, "memberTypeId") ? 1 : 0;
            }
            for (JsonElement r : reservations(num(event, "eventId"), 0, false)) {
                if (num(r.getAsJsonObject(), "reservationId") != reservationId) {
                    for (JsonElement e : r.getAsJsonObject().getAsJsonArray("eventAttendees")) {
                        count += memberType(e.getAsJsonObject()) == num(limit, "memberTypeId") ? 1 : 0;
                    }
                }
            }
            if (count > num(limit, "maximumReservationsAllowed")) {
                return "Max limit exceeds for Member Type " + str(limit, "memberTypeName");
            }
        }
        return null;
    }

    private JsonObject wrapper(JsonObject attendee, int type, String text, double charge) {
        JsonObject message = new JsonObject();
        message.addProperty("messageType", type);
        JsonArray messages = new JsonArray();
        if (text != null) {
            messages.add(text);
        }
        message.add("messages", messages);
        JsonObject addonCharge = new JsonObject();
        addonCharge.addProperty("amount", charge);
        JsonObject wrapper = new JsonObject();
        wrapper.add("attendee", attendee);
        wrapper.add("message", message);
        wrapper.add("addonCharge", addonCharge);
        return ok(wrapper);
    }

    /**
     * Creates or updates a reservation: seats go to the attendees in order while they last, the
     * rest join the waiting list when the event keeps one.
     */
    private JsonObject create(JsonObject reservation) {
        JsonObject event = event(num(reservation, "eventId"));
        JsonArray attendees = reservation.getAsJsonArray("eventAttendees");
        if (event == null) {
            return fail("Event not found.");
        }
        if (attendees == null || attendees.size() == 0) {
            return fail("Please add at least one attendee.");
        }
        JsonObject existing = reservation(num(reservation, "reservationId"));
        if (existing != null && bool(existing, "isBilled")) {
            return fail("A billed reservation cannot be changed.");
        }
        String restriction = limits(event, attendees, num(reservation, "reservationId"));
        if (restriction != null) {
            return fail(restriction);
        }
        int seats = available(event, seatingId(event, reservation), num(reservation, "reservationId"), days(event, reservation));
        int waiting = 0;
        for (JsonElement e : attendees) {
            JsonObject attendee = e.getAsJsonObject();
            if (seats > 0) {
                attendee.addProperty("guestStatus", "U");
                seats--;
            } else if (bool(event, "allowAddToWaitListOnlineReservations")) {
                attendee.addProperty("guestStatus", "W");
                waiting++;
            } else {
                return fail("Event capacity is full.");
            }
            if (num(attendee, "attendeeId") <= 0) {
                attendee.addProperty("attendeeId", nextId++);
            }
        }
        if (existing != null) {
            data.getAsJsonArray("reservations").remove(existing);
        } else {
            reservation.addProperty("reservationId", nextId++);
            reservation.addProperty("reservationCreationDate", day(0));
        }
        JsonObject member = member(num(reservation, "memberId"));
        reservation.add("firstName", member.get("firstName"));
        reservation.add("lastName", member.get("lastName"));
        reservation.addProperty("status", waiting == attendees.size() ? "Waiting" : "Reserved");
        reservation.addProperty("allowCancelReservation", bool(detail(event), "isAllowReservationCancellation"));
        reservation.addProperty("editableReservation", true);
        JsonObject addonCharge = new JsonObject();
        addonCharge.addProperty("amount", dbl(detail(event), "addonCharge"));
        reservation.add("addonCharge", addonCharge);
        data.getAsJsonArray("reservations").add(reservation);
        String message = waiting == 0 ? str(data.getAsJsonObject("eventProperties"), "reservationSuccessLabel")
                : waiting + " of " + attendees.size() + " attendees were added to the waiting list.";
        return ok(reservation, message);
    }

    private JsonObject home(int memberId) {
        JsonObject member = member(memberId);
        if (member == null) {
            return fail("Unknown member.");
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        JsonObject home = data.getAsJsonObject("home").deepCopy();
        home.addProperty("greetingMessage", (hour < 12 ? "Good Morning, " : hour < 18 ? "Good Afternoon, " : "Good Evening, ") + str(member, "firstName"));
        home.addProperty("clubLogo", served(str(home, "clubLogo")));
        home.addProperty("backgroundImage", served(str(home, "backgroundImage")));
        if (has(home, "backgroundVideo")) {
            home.addProperty("backgroundVideo", served(str(home, "backgroundVideo")));
        }
        home.add("memberName", member.get("displayName"));
        home.add("profileProperties", member.get("memberProfileProperties"));
        home.add("weather", data.get("weather"));
        JsonArray glances = new JsonArray();
        for (JsonElement g : glances(memberId)) {
            if (glances.size() < 3 && bool(g.getAsJsonObject(), "showOnHome")) {
                glances.add(g);
            }
        }
        home.add("glances", glances);
        int unread = 0;
        for (JsonElement n : data.getAsJsonArray("notifications")) {
            unread += num(n.getAsJsonObject(), "memberId") == memberId && num(n.getAsJsonObject(), "status") == 1 ? 1 : 0;
        }
        home.addProperty("unreadNotifications", unread);
        home.addProperty("openChecks", checks(memberId).size());
        return ok(home);
    }

    /**
     * The glances with their figures worked out from the member's data, each linked to the side
     * menu item it opens.
     */
    private JsonArray glances(int memberId) {
        JsonArray glances = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("glances")) {
            JsonObject glance = g.getAsJsonObject().deepCopy();
            String source = str(glance, "source");
            if (source.equals("events")) {
                JsonObject a = new JsonObject();
                a.addProperty("memberId", memberId);
                glance.addProperty("figure", String.valueOf(events(a, true).getAsJsonArray("events").size()));
            } else if (source.equals("reservations")) {
                glance.addProperty("figure", String.valueOf(reservations(0, memberId, false).size()));
            } else if (source.equals("balance")) {
                double balance = 0;
                for (JsonElement c : checks(memberId)) {
                    balance += dbl(c.getAsJsonObject(), "amount");
                }
                glance.addProperty("figure", String.valueOf(balance));
            } else if (source.equals("weather")) {
                glance.add("figure", data.get("weather"));
            }
            for (JsonElement item : data.getAsJsonArray("sideMenuItems")) {
                if (num(item.getAsJsonObject(), "sideMenuItemId") == num(glance, "sideMenuItemId")) {
                    glance.add("sideMenuItem", item);
                }
            }
            glance.remove("source");
            glances.add(glance);
        }
        return glances;
    }

    private JsonArray checks(int memberId) {
        JsonArray open = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("checks")) {
            if (num(c.getAsJsonObject(), "memberId") == memberId && bool(c.getAsJsonObject(), "open")) {
                open.add(c);
            }
        }
        return open;
    }

    /**
     * The attendee's member type, from the member's data when the app did not send it.
     */
    private int memberType(JsonObject attendee) {
        JsonObject member = member(num(attendee, "memberId"));
        return has(attendee, "memberTypeId") || member == null ? num(attendee, "memberTypeId") : num(member, "memberTypeId");
    }

    private JsonObject member(int memberId) {
        return find("members", "memberId", memberId);
    }

    private JsonObject publicMember(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("password");
        JsonObject picture = copy.getAsJsonObject("pictureImage");
        if (picture != null) {
            picture.addProperty("imageInfo", served(str(picture, "imageInfo")));
            picture.addProperty("memberProfileImageInfo", served(str(picture, "memberProfileImageInfo")));
        }
        return copy;
    }

    /**
     * The member's family (same familyId), without the member.
     */
    private JsonArray family(int memberId) {
        JsonArray family = new JsonArray();
        JsonObject member = member(memberId);
        for (JsonElement m : data.getAsJsonArray("members")) {
            if (member != null && num(m.getAsJsonObject(), "familyId") == num(member, "familyId") && m != member) {
                family.add(publicMember(m.getAsJsonObject()));
            }
        }
        return family;
    }

    private JsonArray buddyIds(int memberId) {
        JsonElement ids = data.getAsJsonObject("buddies").get(String.valueOf(memberId));
        return ids == null ? new JsonArray() : ids.getAsJsonArray();
    }

    /**
     * A member as an event attendee.
     */
    private JsonObject attendee(JsonObject member) {
        JsonObject attendee = new JsonObject();
        attendee.add("memberId", member.get("memberId"));
        attendee.add("firstName", member.get("firstName"));
        attendee.add("lastName", member.get("lastName"));
        attendee.add("displayName", member.get("displayName"));
        attendee.add("memberName", member.get("displayName"));
        attendee.add("memberTypeId", member.get("memberTypeId"));
        attendee.addProperty("isSystemMember", true);
        attendee.addProperty("isGuest", false);
        attendee.addProperty("isChild", "Child".equals(str(member, "gender")));
        attendee.addProperty("isImagePresent", false);
        attendee.addProperty("comments", "");
        return attendee;
    }

    // Message types of the app's PopupMessage; 0 adds the attendee.
    private static final int RESTRICTION = 1;
    private static final int WARNING = 2;

    private JsonObject event(int eventId) {
        return find("events", "eventId", eventId);
    }

    private JsonObject reservation(int reservationId) {
        return find("reservations", "reservationId", reservationId);
    }

    private static JsonObject detail(JsonObject event) {
        return event.getAsJsonObject("eventDetail");
    }

    private JsonObject find(String list, String idName, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (num(e.getAsJsonObject(), idName) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat(DATE).format(calendar.getTime());
    }

    private static Date parse(String date) {
        try {
            return date.isEmpty() ? null : new SimpleDateFormat(DATE).parse(date);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /**
     * The address this server serves a file beside it at.
     */
    private String served(String path) {
        return getUrl().replace("/api/", "/") + path;
    }

    private static boolean has(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull();
    }

    private static int num(JsonObject o, String name) {
        return has(o, name) ? o.get(name).getAsInt() : 0;
    }

    private static double dbl(JsonObject o, String name) {
        return has(o, name) ? o.get(name).getAsDouble() : 0;
    }

    private static boolean bool(JsonObject o, String name) {
        return has(o, name) && o.get(name).getAsBoolean();
    }

    private static String str(JsonObject o, String name) {
        return has(o, name) ? o.get(name).getAsString() : "";
    }

    private static JsonObject ok(JsonElement response) {
        return ok(response, "");
    }

    private static JsonObject ok(JsonElement response, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", true);
        answer.addProperty("message", message);
        answer.add("response", response == null ? JsonNull.INSTANCE : response);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", false);
        answer.addProperty("message", message);
        answer.add("response", JsonNull.INSTANCE);
        return answer;
    }
}
