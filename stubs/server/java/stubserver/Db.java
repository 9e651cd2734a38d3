// Stand-in for the app's backend database: the server stand-in's whole state, kept in memory.
// It is loaded from seed.json (same field names) and changed only by the endpoints in Api.
package stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Db {
    static class School { int id; String name; }
    static class Clazz { int id, schoolId; String name; }
    static class User {
        int id, roleId, rzStatus = 1, classId, stuId;
        String phone, password, name, face, tradePassword, intro, teacherNo, gx;
        double money;
        List<Integer> classIds = new ArrayList<>(), children = new ArrayList<>();
    }
    static class Student { int id, classId; String name, stuNo, face; }
    static class Kq { int stuId, status; String date, type, kqTime, picPath; }
    static class Leave {
        int id, stuId, userId, status = 1, applyUserId;
        String mark, startTime, endTime, leaveDays, leaveType, addTime, applyTime, applyMark;
        List<String> pics = new ArrayList<>();
    }
    static class Task {
        int id, type, classId, userId;
        String title, info, dateTime;
        List<String> pics = new ArrayList<>();
        List<Integer> viewed = new ArrayList<>();
    }
    static class Feed { int id, parentId, userId, stuId; String info, addTime; List<String> pics = new ArrayList<>(); }
    static class Res { int id, userId, status = 2; String info, addTime, applyMark; List<String> pics = new ArrayList<>(); }
    static class Album { int id, classId; String name, cover; }
    static class Photo { int id, albId, userId; String url, addTime; }
    static class Chat { int id, classId, fromId, toId; String message, dateTime; }
    static class Msg { int id, userId, type; String dataId, title, message, addTime; boolean done; }
    static class Info { int infoId, schoolId; String title, content, dateStr, path; }
    static class CourseType { int typeId; String typeName, path; }
    static class Ware { int id, kind, typeId, teacherId, status; String title, info, money, path, vodPath, addTime; }
    static class Purchase { int userId, wareId; }
    static class Money { int userId; String title, money, type, addTime; }
    static class Order { int id, userId; String money, channel, status, addTime; }
    static class Honor { int id, classId; String honorType, no1, no2, no3; }
    static class Report { int userId; String jbType, mouldType, dataId, addTime; }
    static class Timetable { int id, classId; Map<String, String> pics = new HashMap<>(); Map<String, Integer> users = new HashMap<>(); }
    static class Bullet { int wareId, userId; String message; long addTime; }
    static class Monitor { int id, classId; String driverName, path; }
    static class Version { int Version; String Url; }

    List<School> schools = new ArrayList<>();
    List<Clazz> classes = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Student> students = new ArrayList<>();
    List<Kq> kq = new ArrayList<>();
    List<Leave> leaves = new ArrayList<>();
    List<Task> tasks = new ArrayList<>();
    List<Feed> taskFeeds = new ArrayList<>();
    List<Res> resources = new ArrayList<>();
    List<Feed> resourceFeeds = new ArrayList<>();
    List<Album> albums = new ArrayList<>();
    List<Photo> photos = new ArrayList<>();
    List<Chat> chats = new ArrayList<>();
    Map<String, Integer> reads = new HashMap<>();
    List<Msg> messages = new ArrayList<>();
    List<Info> jyzx = new ArrayList<>(), xyzx = new ArrayList<>();
    List<CourseType> courseTypes = new ArrayList<>();
    List<Ware> wares = new ArrayList<>();
    List<Purchase> purchases = new ArrayList<>();
    List<Money> moneyRows = new ArrayList<>(), txRows = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Honor> honors = new ArrayList<>();
    List<Report> reports = new ArrayList<>();
    List<Timetable> timetables = new ArrayList<>();
    List<Bullet> bullets = new ArrayList<>();
    List<Monitor> monitors = new ArrayList<>();
    List<String> banners = new ArrayList<>(), onlineBanners = new ArrayList<>(), leaveLabels = new ArrayList<>(),
            reportTypes = new ArrayList<>(), relations = new ArrayList<>();
    Version version = new Version();
    Map<String, String> codes = new HashMap<>();
    int nextId = 1000;

    /**
     * Reads seed JSON: "{base}" becomes the server's base URL, "{day-N}" the date N days from today,
     * "{min-N}" the time N minutes ago, {now-N} the unix time N seconds ago.
     */
    static Db load(String json, String base) {
        json = json.replace("{base}", base);
        Matcher m = Pattern.compile("\\{(day|min|now)([+-]?\\d+)\\}").matcher(json);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int n = Integer.parseInt(m.group(2));
            long t = System.currentTimeMillis();
            m.appendReplacement(sb, m.group(1).equals("day") ? day(n) : m.group(1).equals("min")
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t + n * 60000L)) : String.valueOf(t / 1000 + n));
        }
        m.appendTail(sb);
        Db db = new Gson().fromJson(sb.toString(), Db.class);
        // Seed passwords are plain text and are hashed here with Api.hash, so a seed user's login,
        // compared as sent in StubServer.call, matches only when the client sends the hashed form.
        for (User u : db.users) if (u.password != null) u.password = Api.hash(u.password);
        for (User u : db.users) if (u.tradePassword != null) u.tradePassword = Api.hash(u.tradePassword);
        return db;
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /**
     * Ids from id() start at 1001 and are shared by every table and by uploaded file names, so
     * seed ids at or above 1001 can collide unless the seed also sets nextId.
     */
    int id() { return ++nextId; }

    User user(int id) { for (User u : users) if (u.id == id) return u; return null; }
    Student student(int id) { for (Student s : students) if (s.id == id) return s; return null; }
    Clazz clazz(int id) { for (Clazz c : classes) if (c.id == id) return c; return null; }
    School school(int id) { for (School s : schools) if (s.id == id) return s; return null; }
    Ware ware(int id) { for (Ware w : wares) if (w.id == id) return w; return null; }
    Task task(int id) { for (Task t : tasks) if (t.id == id) return t; return null; }
    Leave leave(int id) { for (Leave l : leaves) if (l.id == id) return l; return null; }
    Album album(int id) { for (Album a : albums) if (a.id == id) return a; return null; }

    List<Student> studentsOf(int classId) {
        List<Student> r = new ArrayList<>();
        for (Student s : students) if (s.classId == classId) r.add(s);
        return r;
    }

    List<User> parentsOf(int stuId) {
        List<User> r = new ArrayList<>();
        for (User u : users) if (u.children.contains(stuId)) r.add(u);
        return r;
    }

    List<User> teachersOf(int classId) {
        List<User> r = new ArrayList<>();
        for (User u : users) if (u.roleId == 4 && u.classIds.contains(classId)) r.add(u);
        return r;
    }

    /** Classes a user belongs to: a teacher's classes, or the classes of a parent's children. */
    List<Integer> classesOf(User u) {
        if (u.roleId == 4) return u.classIds;
        List<Integer> r = new ArrayList<>();
        for (int s : u.children) {
            Student st = student(s);
            if (st != null && !r.contains(st.classId)) r.add(st.classId);
        }
        return r;
    }

    /** 正常 / 异常 (some record not normal) / 请假 (approved leave) / 未打卡 for one child on one day. */
    String kqStatus(int stuId, String date) {
        boolean any = false, bad = false;
        // A day with any clock record wins over leave: one record whose status is not 1 makes the
        // day 异常 even when the others are 1.
        for (Kq k : kq) if (k.stuId == stuId && date.equals(k.date)) { any = true; bad |= k.status != 1; }
        if (any) return bad ? "异常" : "正常";
        // Leave counts only when approved (status 2) and the yyyy-MM-dd prefixes of its start and
        // end span the date, compared as strings, so both times need at least ten characters.
        for (Leave l : leaves)
            if (l.stuId == stuId && l.status == 2 && l.startTime != null && l.endTime != null
                    && l.startTime.substring(0, 10).compareTo(date) <= 0 && l.endTime.substring(0, 10).compareTo(date) >= 0)
                return "请假";
        return "未打卡";
    }

    boolean hasKq(int stuId, String date) {
        for (Kq k : kq) if (k.stuId == stuId && date.equals(k.date)) return true;
        return false;
    }

    void message(int userId, int type, Object dataId, String title, String text) {
        Msg m = new Msg();
        m.id = id(); m.userId = userId; m.type = type; m.dataId = String.valueOf(dataId);
        m.title = title; m.message = text; m.addTime = now();
        messages.add(m);
    }

    String nameOf(int userId) { User u = user(userId); return u == null ? "" : u.name; }
    String faceOf(int userId) { User u = user(userId); return u == null ? null : u.face; }
    String typeOf(int userId) {
        User u = user(userId);
        return u == null ? "" : u.roleId == 4 ? "老师" : u.roleId == 5 ? "家长" : "用户";
    }
}
