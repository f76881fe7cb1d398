// Part of the stub backend (a stand-in for the app's real server): the web service itself. Holds its state in
// memory, seeded from data.json (organisation, users, artists, parties), and serves /j_spring_security_check and
// /api/v2/...: sessions, users and passwords, paging, attendance, PAM ids and chat invitations.
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Api {
    static final String BASE = "https://localhost:8443";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final String[] WORDS = {"CRAZY", "SEXY", "COOL"};
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Fail extends Exception {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Pam {
        final String id, user, party, password;

        Pam(String id, String user, String party, String password) {
            this.id = id;
            this.user = user;
            this.party = party;
            this.password = password;
        }
    }

    private static JsonObject org;
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, JsonObject> artists = new LinkedHashMap<>();
    private static final Map<String, JsonObject> parties = new LinkedHashMap<>();
    private static final Map<String, JsonObject> reportParty = new HashMap<>(); // report id -> party
    private static final Map<String, String> sessions = new HashMap<>(); // session id -> user name, "" for none
    private static final Map<String, String> resetTokens = new HashMap<>(); // token -> user name
    private static final Map<String, Map<String, String>> attendees = new HashMap<>(); // party -> user -> attendee id
    private static final Map<String, Pam> pams = new LinkedHashMap<>();
    private static final Map<String, String[]> invites = new HashMap<>(); // id -> from pam, to pam, answer
    private static final Set<String> blocks = new HashSet<>();
    private static int attendeeIds;

    static synchronized void load(File file) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        org = data.getAsJsonObject("organisation");
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(str(e.getAsJsonObject(), "username"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("artists")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("logo", BASE + "/media/artist/" + str(a, "id") + ".png");
            artists.put(str(a, "id"), a);
        }
        for (JsonElement e : data.getAsJsonArray("parties")) {
            JsonObject p = e.getAsJsonObject();
            parties.put(str(p, "id"), p);
            attendees.put(str(p, "id"), new LinkedHashMap<>());
            for (JsonElement r : p.getAsJsonArray("reports")) {
                reportParty.put(str(r.getAsJsonObject(), "id"), p);
            }
        }
    }

    static synchronized Object handle(HttpExchange x, String body) throws Fail {
        String path = x.getRequestURI().getPath();
        if (path.equals("/j_spring_security_check")) {
            Map<String, String> form = form(body);
            if (!str(org, "name").equals(form.get("j_username")) || !str(org, "password").equals(form.get("j_password"))) {
                throw new Fail(401, "Bad credentials");
            }
            String sid = hex(16);
            sessions.put(sid, "");
            x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/; HttpOnly");
            return org.get("result");
        }
        if (!path.startsWith("/api/v2/")) {
            throw new Fail(404, "Not found: " + path);
        }
        String sid = null;
        for (String c : x.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String kv : c.split(";")) {
                if (kv.trim().startsWith("JSESSIONID=")) {
                    sid = kv.trim().substring(11);
                }
            }
        }
        if (sid == null || !sessions.containsKey(sid)) {
            throw new Fail(401, "Full authentication is required to access this resource");
        }
        String[] seg = path.substring(8).split("/", 2);
        String arg = seg.length > 1 ? seg[1] : "";
        JsonObject in;
        try {
            in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "Malformed JSON");
        }
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        String user = sessions.get(sid);
        switch (seg[0]) {
            case "partyUserLogin": {
                JsonObject u = user(str(in, "username"));
                if (u == null || !str(u, "password").equals(str(in, "password"))) {
                    throw new Fail(403, "Wrong username or password");
                }
                return loggedIn(sid, str(u, "username"), "Welcome " + str(u, "username"));
            }
            case "partyUserRegister": {
                String name = str(in, "username"), email = str(in, "email"), password = str(in, "password");
                if (name.isBlank() || email.isBlank() || password.isBlank()) {
                    throw new Fail(400, "Username, email and password are required");
                }
                if (user(email) != null || user(name) != null) {
                    throw new Fail(409, "An account with " + email + " already exists");
                }
                JsonObject u = new JsonObject();
                u.addProperty("username", name);
                u.addProperty("email", email);
                u.addProperty("password", password);
                users.put(name, u);
                return loggedIn(sid, name, "Welcome " + email + ", your account has been created");
            }
            case "partyUserForgotPassword": {
                JsonObject u = user(arg);
                if (u == null) {
                    throw new Fail(404, "No account with email " + arg);
                }
                String token = hex(16);
                resetTokens.put(token, str(u, "username"));
                // Only prints the link to standard output; no mail is sent, although the reply
                // says one was.
                System.out.println("MAIL to " + str(u, "email") + ": " + BASE + "/pba/user/changePassword/" + token);
                return message("An email to change your password was sent to " + str(u, "email"));
            }
            case "partyUserChangePassword": {
                String token = str(in, "token"), password = str(in, "newPassword");
                if (!resetTokens.containsKey(token) || password.isBlank()) {
                    throw new Fail(400, "Unknown or used token, or empty password");
                }
                users.get(resetTokens.remove(token)).addProperty("password", password);
                return message("Your password has been changed");
            }
            case "listParties":
                return page(parties.values().stream().map(Api::party).toList(), q);
            case "getPartyDetails":
                return party(find(parties, arg, "party"));
            case "getArtists":
                return page(new ArrayList<>(artists.values()), q);
            case "getArtistDetails":
                return find(artists, arg, "artist");
            case "getPartyReportDetails": {
                JsonObject p = find(reportParty, arg, "party report");
                for (JsonElement r : p.getAsJsonArray("reports")) {
                    if (str(r.getAsJsonObject(), "id").equals(arg)) {
                        return report(p, r);
                    }
                }
                throw new Fail(404, "No party report " + arg);
            }
            case "getPicturePartyList":
                return mediaParties("pictures", q);
            case "getAudioPartyList":
                return mediaParties("audio", q);
            case "getVideoPartyList":
                return mediaParties("videos", q);
            case "getPartyPictures":
                return page(media(find(parties, arg, "party"), "pictures"), q);
            case "getPartyAudio":
                return page(media(find(parties, arg, "party"), "audio"), q);
            case "getPartyVideo":
                return page(media(find(parties, arg, "party"), "videos"), q);
            case "addMeToAttendees": {
                Map<String, String> at = attendees.get(str(find(parties, arg, "party"), "id"));
                at.computeIfAbsent(needUser(user), u -> String.valueOf(++attendeeIds));
                return attendee(arg, user, at);
            }
            case "removeMeFromAttendees":
                attendees.get(str(find(parties, arg, "party"), "id")).remove(needUser(user));
                return message("You no longer attend this party");
            case "checkMeForAttendees": {
                Map<String, String> at = attendees.get(str(find(parties, arg, "party"), "id"));
                return at.containsKey(needUser(user)) ? attendee(arg, user, at) : null;
            }
            case "obtainPamId":
                return obtainPam(needUser(user), in);
            case "whoAtTheParty": {
                Pam me = ownPam(user, arg);
                JsonArray list = new JsonArray();
                for (Pam p : pams.values()) {
                    if (p.party.equals(me.party) && p != me && !blocks.contains(pair(me.id, p.id))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("pamId", p.id);
                        o.addProperty("xmppId", p.id.toLowerCase() + "@" + Messaging.DOMAIN);
                        o.addProperty("online", Messaging.online(p.id.toLowerCase()));
                        list.add(o);
                    }
                }
                JsonObject r = new JsonObject();
                r.add("collection", list);
                return r;
            }
            case "isAllowedToUseService": {
                JsonObject party = parties.get(ownPam(user, arg).party);
                double[] at = location(in);
                if (at == null || km(at, party) > 2) {
                    throw new Fail(403, "You are no longer at " + str(party, "name"));
                }
                return message("You are at " + str(party, "name"));
            }
            case "inviteForChatting": {
                Pam me = ownPam(user, arg), to = pams.get(str(in, "to").toUpperCase());
                if (to == null || to == me || !to.party.equals(me.party)) {
                    throw new Fail(404, "Nobody with PAM id " + str(in, "to") + " is at this party");
                }
                if (blocks.contains(pair(me.id, to.id))) {
                    throw new Fail(403, "You cannot invite " + to.id);
                }
                String id = hex(12);
                invites.put(id, new String[] {me.id, to.id, null});
                Messaging.publish(to.user, "INVITE_FOR_CHATTING_REQUEST", id, me.id + " invites you to chat");
                return message("Invitation sent to " + to.id);
            }
            case "acceptInviteForChatting":
            case "declineInviteForChatting":
            case "blockInviteForChatting": {
                Pam me = ownPam(user, arg);
                String id = str(in, "inviteId");
                String[] invite = invites.get(id);
                if (invite == null || !invite[1].equals(me.id)) {
                    throw new Fail(404, "No invitation " + id + " for " + me.id);
                }
                String answer = seg[0].startsWith("accept") ? "ACCEPTED" : seg[0].startsWith("decline") ? "DECLINED" : "BLOCKED";
                invite[2] = answer;
                if (answer.equals("BLOCKED")) {
                    blocks.add(pair(invite[0], invite[1]));
                }
                Messaging.publish(pams.get(invite[0]).user, "INVITE_FOR_CHATTING_" + answer + "_REPLY", id,
                        me.id + " " + answer.toLowerCase() + " your invitation");
                return message("Invitation " + answer.toLowerCase());
            }
            default:
                throw new Fail(404, "Unknown call " + seg[0]);
        }
    }

    private static JsonObject loggedIn(String sid, String user, String message) {
        sessions.put(sid, user);
        JsonObject mqtt = new JsonObject();
        mqtt.addProperty("serverUri", "tcp://localhost:1883");
        mqtt.addProperty("clientId", "pba-" + hex(8));
        mqtt.addProperty("username", user);
        mqtt.addProperty("password", hex(8));
        mqtt.addProperty("topic", Messaging.topic(user));
        mqtt.addProperty("qos", 1);
        mqtt.addProperty("cleanSession", true);
        mqtt.addProperty("persistence", false);
        JsonObject r = message(message);
        r.add("mqtt", mqtt);
        return r;
    }

    private static Object obtainPam(String user, JsonObject in) throws Fail {
        double[] at = location(in);
        if (at == null) {
            throw new Fail(400, "Your location is unknown");
        }
        JsonObject party = null;
        for (JsonObject p : parties.values()) {
            if (km(at, p) <= 2 && !overdue(p) && (party == null || km(at, p) < km(at, party))) {
                party = p;
            }
        }
        if (party == null) {
            throw new Fail(404, "There is no party near you");
        }
        Pam pam = null;
        for (Pam p : pams.values()) {
            if (p.user.equals(user) && p.party.equals(str(party, "id"))) {
                pam = p;
            }
        }
        if (pam == null) {
            String id;
            do {
                id = String.format("%02d%s%02d", RANDOM.nextInt(100), WORDS[RANDOM.nextInt(3)], RANDOM.nextInt(100));
            } while (pams.containsKey(id));
            pam = new Pam(id, user, str(party, "id"), hex(8));
            try {
                Messaging.addAccount(id.toLowerCase(), pam.password);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            pams.put(id, pam);
        }
        JsonObject r = new JsonObject();
        r.addProperty("pamId", pam.id);
        r.addProperty("partyName", str(party, "name"));
        r.addProperty("xmppId", pam.id.toLowerCase());
        r.addProperty("xmppPassword", pam.password);
        return r;
    }

    private static Pam ownPam(String user, String id) throws Fail {
        Pam p = pams.get(id.toUpperCase());
        if (p == null || !p.user.equals(needUser(user))) {
            throw new Fail(403, "PAM id " + id + " is not yours");
        }
        return p;
    }

    private static String needUser(String user) throws Fail {
        if (user.isEmpty()) {
            throw new Fail(403, "No user is logged in");
        }
        return user;
    }

    private static JsonObject user(String name) {
        for (JsonObject u : users.values()) {
            if (str(u, "username").equalsIgnoreCase(name) || str(u, "email").equalsIgnoreCase(name)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, String what) throws Fail {
        JsonObject o = map.get(id);
        if (o == null) {
            throw new Fail(404, "No " + what + " " + id);
        }
        return o;
    }

    private static JsonObject attendee(String party, String user, Map<String, String> at) {
        JsonObject a = new JsonObject();
        a.addProperty("id", at.get(user));
        a.addProperty("partyId", party);
        a.addProperty("username", user);
        return a;
    }

    private static LocalDateTime start(JsonObject p) {
        return LocalDate.now().atTime(p.get("startHour").getAsInt(), 0).plusDays(p.get("startInDays").getAsInt());
    }

    private static LocalDateTime end(JsonObject p) {
        return start(p).plusHours(p.get("hours").getAsInt());
    }

    private static boolean overdue(JsonObject p) {
        return end(p).isBefore(LocalDateTime.now());
    }

    private static JsonObject party(JsonObject p) {
        JsonObject d = p.deepCopy();
        for (String k : new String[] {"startInDays", "startHour", "hours", "attendees", "lineup", "reports", "pictures", "audio", "videos"}) {
            d.remove(k);
        }
        String id = str(p, "id");
        d.addProperty("logo", BASE + "/media/party/" + id + ".png");
        d.addProperty("infoStartDateTime", DATE.format(start(p)));
        d.addProperty("infoEndDateTime", DATE.format(end(p)));
        d.addProperty("status", overdue(p) ? "OVERDUE" : "UPCOMING");
        d.addProperty("numberOfAttendees", p.get("attendees").getAsInt() + attendees.get(id).size());
        JsonArray lineup = new JsonArray();
        for (JsonElement a : p.getAsJsonArray("lineup")) {
            JsonObject l = new JsonObject();
            l.add("artist", artists.get(a.getAsString()));
            lineup.add(l);
        }
        d.add("lineup", lineup);
        JsonArray rs = new JsonArray();
        for (JsonElement r : p.getAsJsonArray("reports")) {
            rs.add(report(p, r));
        }
        d.add("partyReports", rs);
        return d;
    }

    /** A report carries the date its party ended. */
    private static JsonObject report(JsonObject p, JsonElement r) {
        JsonObject d = r.getAsJsonObject().deepCopy();
        d.addProperty("date", DATE.format(end(p)));
        return d;
    }

    private static List<JsonObject> media(JsonObject p, String kind) {
        List<JsonObject> list = new ArrayList<>();
        String id = str(p, "id");
        int n = kind.equals("pictures") ? p.get("pictures").getAsInt() : p.getAsJsonArray(kind).size();
        for (int i = 1; i <= n; i++) {
            JsonObject m = new JsonObject();
            if (kind.equals("pictures")) {
                m.addProperty("url", BASE + "/media/picture/" + id + "/" + i + ".png");
                m.addProperty("title", str(p, "name") + " picture " + i);
            } else if (kind.equals("audio")) {
                m.addProperty("url", BASE + "/media/audio/" + id + "/" + i + ".wav");
                m.addProperty("title", p.getAsJsonArray(kind).get(i - 1).getAsString());
            } else {
                JsonObject v = p.getAsJsonArray(kind).get(i - 1).getAsJsonObject();
                m.addProperty("url", "http://www.youtube.com/embed/" + str(v, "id"));
                m.addProperty("title", str(v, "title"));
            }
            list.add(m);
        }
        return list;
    }

    private static JsonObject mediaParties(String kind, Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : parties.values()) {
            if (!media(p, kind).isEmpty()) {
                JsonObject d = party(p), m = new JsonObject();
                m.addProperty("partyId", str(p, "id"));
                m.addProperty("partyName", str(p, "name"));
                m.add("infoStartDateTime", d.get("infoStartDateTime"));
                m.add("infoEndDateTime", d.get("infoEndDateTime"));
                m.add("partyLogo", d.get("logo"));
                m.addProperty("totalPictures", media(p, "pictures").size());
                m.addProperty("totalAudio", media(p, "audio").size());
                m.addProperty("totalVideo", media(p, "videos").size());
                list.add(m);
            }
        }
        return page(list, q);
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int offset = Math.max(0, integer(q.get("offset"), 0)), max = Math.max(0, integer(q.get("max"), 10));
        JsonArray a = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), (long) offset + max); i++) {
            a.add(all.get(i));
        }
        JsonObject r = new JsonObject();
        r.add("collection", a);
        r.addProperty("total", all.size());
        return r;
    }

    /** lat and lng of the body (numbers, or numbers as strings), null when absent. */
    private static double[] location(JsonObject in) {
        try {
            return new double[] {in.get("lat").getAsDouble(), in.get("lng").getAsDouble()};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Haversine distance in km from a point to a party's location.center. */
    private static double km(double[] at, JsonObject party) {
        JsonObject c = party.getAsJsonObject("location").getAsJsonObject("center");
        double lat = c.get("lat").getAsDouble(), lng = c.get("lng").getAsDouble();
        double h = Math.pow(Math.sin(Math.toRadians(lat - at[0]) / 2), 2) + Math.cos(Math.toRadians(at[0]))
                * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(Math.toRadians(lng - at[1]) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int integer(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
