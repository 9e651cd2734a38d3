// Stand-in for the app's backend endpoints: one small handler per path, reading and writing Db.
// Paths, parameters and the JSON keys of each answer are those the app's callers use.
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import stubserver.Db.*;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/**
 * Outside services are only imitated here. Verification codes never leave the server process, and
 * recharge orders carry fixed payment parameters that no payment SDK can complete.
 */
class Api {
    private static final Random RANDOM = new Random();

    /** The app's password transform: chars 5..24 of md5(md5(x)) in lower-case hex. */
    static String hash(String plain) { return md5(md5(plain)).substring(5, 25); }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    static Reply ok(String msg, Object data) { return new Reply(1, msg, data, 0); }

    /** One page (page from 1, limit rows) of all, mapped; count = all.size(). */
    static <T> Reply page(Req r, List<T> all, Function<T, Object> f) {
        int page = Math.max(1, r.num("page")), limit = r.num("limit") > 0 ? r.num("limit") : 10;
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) out.add(f.apply(all.get(i)));
        return new Reply(1, "获取成功", out, all.size());
    }

    static <T> List<Object> map(List<T> all, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : all) out.add(f.apply(t));
        return out;
    }

    static <T> List<T> newest(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    static LocalDate date(String s) {
        try { return LocalDate.parse(s.trim().substring(0, 10)); }
        catch (DateTimeParseException | IndexOutOfBoundsException | NullPointerException e) { throw new Fail("日期格式错误"); }
    }

    static void register(StubServer s) {
        Db db = s.db;

        // ---- account ----
        s.open("loginByName.do", r -> {
            User u = byPhone(db, r.need("username"));
            if (u == null || !u.password.equals(r.str("password"))) throw new Fail("用户名或密码错误");
            return ok("登录成功", login(u));
        });
        s.open("getVerCode.do", r -> {
            String phone = r.need("phone"), type = r.need("type");
            if (type.equals("1") && byPhone(db, phone) != null) throw new Fail("该手机号已注册");
            if (!type.equals("1") && byPhone(db, phone) == null) throw new Fail("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.codes.put(phone + ":" + type, code);
            // The code only goes to this server's console output, and no SMS reaches the phone. A
            // tester must read it there before the call that checks it for that phone and type.
            System.out.println("[stubserver] verification code for " + phone + " (type " + type + "): " + code);
            return ok("验证码已发送", null);
        });
        s.open("registe.do", r -> {
            String phone = r.need("phone");
            if (byPhone(db, phone) != null) throw new Fail("该手机号已注册");
            checkCode(db, phone, "1", r.str("verCode"));
            User u = new User();
            u.id = db.id(); u.phone = phone; u.password = r.need("password"); u.name = r.need("tname"); u.roleId = 6;
            db.users.add(u);
            return ok("注册成功", login(u));
        });
        s.open("forgetPassword.do", r -> {
            User u = byPhone(db, r.need("phone"));
            if (u == null) throw new Fail("该手机号未注册");
            checkCode(db, u.phone, "2", r.str("verCode"));
            u.password = r.need("newPassword");
            return ok("密码修改成功", null);
        });
        s.open("cancelAccount.do", r -> {
            User u = byPhone(db, r.need("phone"));
            if (u == null) throw new Fail("该手机号未注册");
            checkCode(db, u.phone, "3", r.str("verCode"));
            db.users.remove(u);
            return ok("账号已注销", null);
        });
        s.on("updatePassword.do", r -> {
            if (r.str("oldPassword") != null && !r.str("oldPassword").equals(r.me.password)) throw new Fail("原密码错误");
            r.me.password = r.need("newPassword");
            return ok("修改成功", null);
        });
        s.on("setTradePassword.do", r -> {
            if (r.str("verCode") != null) checkCode(db, r.me.phone, "4", r.str("verCode"));
            r.me.tradePassword = r.need("tradePassword");
            return ok("设置成功", null);
        });

        // ---- person ----
        s.on("getUserInfo.do", r -> person(db, r.me));
        s.on("updateFace.do", r -> {
            r.me.face = s.save(r.need("face"));
            return ok("修改成功", r.me.face);
        });
        s.on("updateJzInfo.do", r -> {
            if (r.num("stuId") != 0 && !r.me.children.contains(r.num("stuId"))) throw new Fail("学生不存在");
            r.me.name = r.need("jzName");
            r.me.gx = r.need("gx");
            return ok("修改成功", null);
        });
        s.on("getTeacherInfo.do", r -> {
            User t = r.num("teacherId") == 0 ? r.me : db.user(r.num("teacherId"));
            if (t == null) throw new Fail("老师不存在");
            return t.intro;
        });
        s.on("updateTeacherInfo.do", r -> {
            r.me.intro = r.need("info");
            return ok("修改成功", null);
        });
        s.on("changeUserDefault.do", r -> {
            int stu = r.num("stuId"), cls = r.num("classId");
            if (stu != 0 && r.me.children.contains(stu)) r.me.stuId = stu;
            else if (cls != 0 && r.me.classIds.contains(cls)) r.me.classId = cls;
            else throw new Fail("切换失败");
            return ok("切换成功", null);
        });
        s.on("complteInfo.do", r -> {
            int cls = r.num("classId");
            Student st = null;
            for (Student x : db.studentsOf(cls))
                if (x.stuNo.equals(r.need("stuNo")) && x.name.equals(r.need("stuName"))) st = x;
            if (st == null) throw new Fail("未找到该学生，请核对学号和姓名");
            if (r.me.children.contains(st.id)) throw new Fail("已绑定该学生");
            r.me.children.add(st.id);
            r.me.stuId = st.id;
            if (r.str("gx") != null) r.me.gx = r.str("gx");
            if (r.me.roleId == 6) r.me.roleId = 5;
            r.me.rzStatus = 2;
            return ok("认证成功，已绑定" + st.name, null);
        });

        // ---- school and class lists ----
        s.on("getSchoolList.do", r -> map(db.schools, x -> m("name", x.name, "schoolId", x.id)));
        s.on("getClassList.do", r -> {
            List<Object> out = new ArrayList<>();
            for (Clazz c : db.classes)
                if (c.schoolId == r.num("schoolId")) out.add(m("name", c.name, "classId", c.id, "className", c.name, "schoolId", c.schoolId));
            return out;
        });
        s.on("getJzGxList.do", r -> map(db.relations, x -> m("name", x, "value", x)));
        s.on("getMyChildList.do", r -> map(r.me.children, id -> {
            Student st = db.student(id);
            Clazz c = db.clazz(st.classId);
            return m("stuId", st.id, "stuName", st.name, "name", st.name, "classId", c.id, "className", c.name);
        }));
        s.on("getMyClassList.do", r -> map(db.classesOf(r.me), id -> {
            Clazz c = db.clazz(id);
            return m("classId", c.id, "className", c.name, "name", c.name, "schoolId", c.schoolId);
        }));
        s.on("getClassStudentList.do", r -> map(db.studentsOf(myClass(db, r)),
                st -> m("stuId", st.id, "stuName", st.name, "name", st.name, "classId", st.classId)));

        // ---- attendance ----
        s.on("getChildKqList.do", r -> map(r.me.children, id -> kqRow(db, db.student(id), Db.day(0))));
        s.on("getStuKqYcList.do", r -> {
            List<Student> all = db.studentsOf(myClass(db, r));
            List<Object> yc = new ArrayList<>();
            for (Student st : all) if (!db.kqStatus(st.id, Db.day(0)).equals("正常")) yc.add(kqRow(db, st, Db.day(0)));
            return m("list", yc, "ycNum", String.valueOf(yc.size()), "allNum", String.valueOf(all.size()));
        });
        s.on("getStudentKqDetailList.do", r -> {
            List<Kq> rows = new ArrayList<>();
            for (Kq k : db.kq) if (k.stuId == r.num("stuId") && k.date.equals(date(r.need("dateStr")).toString())) rows.add(k);
            rows.sort(Comparator.comparing(k -> k.kqTime));
            return map(rows, k -> m("type", k.type, "status", k.status, "kqTime", k.kqTime, "picPath", k.picPath));
        });
        s.on("getTeacherStudentKqList.do", r -> {
            List<Student> all = db.studentsOf(myClass(db, r));
            boolean has = r.num("type") == 2;
            List<Object> out = new ArrayList<>();
            for (String d : days(r.need("startDate"), r.need("endDate"))) {
                List<Object> list = new ArrayList<>();
                for (Student st : all)
                    if (db.hasKq(st.id, d) == has) list.add(m("stuId", st.id, "stuName", st.name, "statusStr", db.kqStatus(st.id, d)));
                if (!list.isEmpty()) out.add(m("dateStr", d, "list", list));
            }
            return out;
        });
        s.on("getChildKqDateList.do", r -> {
            Student st = db.student(r.num("stuId") == 0 ? r.me.stuId : r.num("stuId"));
            if (st == null || !db.classesOf(r.me).contains(st.classId)) throw new Fail("学生不存在");
            return map(days(r.need("startDate"), r.need("endDate")), d -> kqRow(db, st, d));
        });

        // ---- leave ----
        s.on("getLeaveLabelList.do", r -> db.leaveLabels);
        s.on("insertStuLeave.do", r -> {
            int stu = r.num("stuId") == 0 ? r.me.stuId : r.num("stuId");
            if (!r.me.children.contains(stu)) throw new Fail("请先绑定学生");
            Leave l = new Leave();
            l.id = db.id(); l.stuId = stu; l.userId = r.me.id; l.mark = r.need("mark");
            l.startTime = r.need("startTime"); l.endTime = r.need("endTime"); l.leaveDays = r.str("leaveDays");
            l.leaveType = r.need("leaveType"); l.pics = pics(s, r); l.addTime = Db.now();
            List<User> teachers = db.teachersOf(db.student(stu).classId);
            l.applyUserId = teachers.isEmpty() ? 0 : teachers.get(0).id;
            db.leaves.add(l);
            for (User t : teachers) db.message(t.id, 1, l.id, "请假申请", db.student(stu).name + "提交了请假申请");
            return ok("提交成功", null);
        });
        s.on("getTeacherLeaveList.do", r -> {
            List<Leave> out = new ArrayList<>();
            List<Integer> cls = db.classesOf(r.me);
            for (Leave l : newest(db.leaves))
                if (cls.contains(db.student(l.stuId).classId) && (r.num("status") == 1 ? l.status == 1 : l.status != 1)) out.add(l);
            return page(r, out, l -> leave(db, l));
        });
        s.on("getParentLeaveList.do", r -> {
            int stu = r.num("stuId");
            List<Leave> out = new ArrayList<>();
            for (Leave l : newest(db.leaves))
                if (r.me.children.contains(l.stuId) && (stu == 0 || l.stuId == stu)) out.add(l);
            return page(r, out, l -> leave(db, l));
        });
        s.on("getLeaveDetail.do", r -> {
            Leave l = db.leave(r.num("id"));
            if (l == null) throw new Fail("请假记录不存在");
            return leave(db, l);
        });
        s.on("updateStuLeave.do", r -> {
            Leave l = db.leave(r.num("id"));
            if (l == null) throw new Fail("请假记录不存在");
            if (r.me.roleId != 4) throw new Fail("无权审批");
            if (l.status != 1) throw new Fail("该请假已处理");
            int st = r.num("status");
            if (st != 2 && st != 3) throw new Fail("审批状态错误");
            l.status = st; l.applyTime = Db.now(); l.applyUserId = r.me.id; l.applyMark = st == 3 ? r.str("applyMark") : null;
            db.message(l.userId, 1, l.id, "请假审批", db.student(l.stuId).name + "的请假申请" + (st == 2 ? "已通过" : "被驳回"));
            return ok("审批成功", new ArrayList<>());
        });

        // ---- tasks ----
        s.on("getClassTaskList.do", r -> {
            List<Integer> cls = r.num("classId") != 0 ? List.of(r.num("classId")) : db.classesOf(r.me);
            List<Task> out = new ArrayList<>();
            for (Task t : newest(db.tasks))
                if (t.type == r.num("type") && cls.contains(t.classId) && (r.num("teacherId") == 0 || t.userId == r.num("teacherId"))) out.add(t);
            return page(r, out, t -> task(db, t, r.me));
        });
        s.on("getChildTaskList.do", r -> {
            Student st = db.student(r.num("stuId") == 0 ? r.me.stuId : r.num("stuId"));
            List<Task> out = new ArrayList<>();
            if (st != null) for (Task t : newest(db.tasks)) if (t.type == r.num("type") && t.classId == st.classId) out.add(t);
            return page(r, out, t -> task(db, t, r.me));
        });
        s.on("getTaskDetail.do", r -> {
            Task t = needTask(db, r.num("id"));
            for (int stu : r.me.children)
                if (db.student(stu).classId == t.classId && !t.viewed.contains(stu)) t.viewed.add(stu);
            return task(db, t, r.me);
        });
        s.on("getTaskFeedList.do", r -> {
            int id = r.num("taskId") != 0 ? r.num("taskId") : r.num("feedId");
            List<Feed> out = new ArrayList<>();
            for (Feed f : newest(db.taskFeeds)) if (f.parentId == id) out.add(f);
            return page(r, out, f -> m("feedId", f.id, "userId", f.userId, "userName", db.nameOf(f.userId),
                    "stuName", f.stuId == 0 ? null : db.student(f.stuId).name, "dateTime", f.addTime, "info", f.info,
                    "face", db.faceOf(f.userId), "pic", f.pics));
        });
        s.on("insertTaskFeed.do", r -> {
            Task t = needTask(db, r.num("id"));
            Feed f = new Feed();
            f.id = db.id(); f.parentId = t.id; f.userId = r.me.id; f.info = r.need("info"); f.pics = pics(s, r); f.addTime = Db.now();
            for (int stu : r.me.children)
                if (db.student(stu).classId == t.classId) {
                    if (f.stuId == 0 || stu == r.me.stuId) f.stuId = stu;
                    if (!t.viewed.contains(stu)) t.viewed.add(stu);
                }
            db.taskFeeds.add(f);
            return ok("评论成功", null);
        });
        s.on("deleteTaskFeed.do", r -> {
            Feed f = null;
            for (Feed x : db.taskFeeds) if (x.id == r.num("taskFeedId")) f = x;
            if (f == null) throw new Fail("评论不存在");
            Task t = db.task(f.parentId);
            if (f.userId != r.me.id && (t == null || t.userId != r.me.id)) throw new Fail("只能删除自己的评论");
            db.taskFeeds.remove(f);
            return ok("删除成功", new ArrayList<>());
        });
        s.on("deleteTask.do", r -> {
            Task t = needTask(db, r.num("taskId"));
            if (t.userId != r.me.id) throw new Fail("只能删除自己发布的内容");
            db.tasks.remove(t);
            db.taskFeeds.removeIf(f -> f.parentId == t.id);
            return ok("删除成功", new ArrayList<>());
        });
        s.on("insertTask.do", r -> {
            if (r.me.roleId != 4 || !r.me.classIds.contains(r.num("classId"))) throw new Fail("请选择班级");
            Task t = new Task();
            t.id = db.id(); t.type = r.num("type") == 2 ? 2 : 1; t.classId = r.num("classId"); t.userId = r.me.id;
            t.title = r.need("title"); t.info = r.need("info"); t.pics = pics(s, r); t.dateTime = Db.now();
            db.tasks.add(t);
            for (Student st : db.studentsOf(t.classId))
                for (User p : db.parentsOf(st.id))
                    db.message(p.id, t.type == 1 ? 3 : 4, t.id, t.type == 1 ? "家庭作业" : "任务发布", r.me.name + "发布了：" + t.title);
            return ok("发布成功", String.valueOf(t.id));
        });
        s.on("getTaskFinishCount.do", r -> {
            Task t = needTask(db, r.num("taskId"));
            int all = db.studentsOf(t.classId).size(), yhf = 0;
            for (Student st : db.studentsOf(t.classId)) if (replied(db, t, st.id)) yhf++;
            return m("wck", all - t.viewed.size(), "yck", t.viewed.size(), "whf", all - yhf, "yhf", yhf);
        });
        s.on("getTaskFinishList.do", r -> {
            Task t = needTask(db, r.num("taskId"));
            int type = r.num("type");
            List<Student> out = new ArrayList<>();
            for (Student st : db.studentsOf(t.classId)) if (finishType(db, t, st.id, type)) out.add(st);
            return page(r, out, st -> {
                List<User> ps = db.parentsOf(st.id);
                User p = ps.isEmpty() ? null : ps.get(0);
                return m("jzName", p == null ? st.name + "家长" : p.name, "jzPhone", p == null ? null : p.phone,
                        "userId", p == null ? 0 : p.id, "face", p == null ? null : p.face, "stuName", st.name);
            });
        });
        s.on("noticeTaskFeed.do", r -> {
            Task t = needTask(db, r.num("taskId"));
            boolean view = r.num("txType") != 2;
            for (Student st : db.studentsOf(t.classId))
                if (finishType(db, t, st.id, view ? 1 : 3))
                    for (User p : db.parentsOf(st.id))
                        db.message(p.id, t.type == 1 ? 3 : 4, t.id, view ? "查看提醒" : "回复提醒", "请及时" + (view ? "查看" : "回复") + "：" + t.title);
            return ok("已提醒", new ArrayList<>());
        });

        // ---- school resources (BBS) ----
        s.on("getSchoolResourceList.do", r -> {
            List<Res> out = new ArrayList<>();
            for (Res x : newest(db.resources)) if (x.status == 2) out.add(x);
            return page(r, out, x -> bbs(db, x));
        });
        s.on("getMySchoolResourceList.do", r -> {
            List<Res> out = new ArrayList<>();
            for (Res x : newest(db.resources)) if (x.userId == r.me.id) out.add(x);
            return page(r, out, x -> bbs(db, x));
        });
        s.on("insertResource.do", r -> {
            Res x = new Res();
            x.id = db.id(); x.userId = r.me.id; x.info = r.need("info"); x.pics = pics(s, r); x.addTime = Db.now();
            x.status = r.me.roleId == 4 ? 2 : 1;
            db.resources.add(x);
            return ok(x.status == 2 ? "发布成功" : "发布成功，等待审核", String.valueOf(x.id));
        });
        s.on("getSchoolResourceFeed.do", r -> {
            List<Feed> out = new ArrayList<>();
            for (Feed f : newest(db.resourceFeeds)) if (f.parentId == r.num("resId")) out.add(f);
            return page(r, out, f -> m("feedId", f.id, "resId", f.parentId, "addUserId", f.userId, "addUser", db.nameOf(f.userId),
                    "userType", db.typeOf(f.userId), "addTime", f.addTime, "info", f.info, "face", db.faceOf(f.userId), "path", f.pics));
        });
        s.on("insertSchoolResourceFeed.do", r -> {
            Res x = needRes(db, r.num("resId"));
            Feed f = new Feed();
            f.id = db.id(); f.parentId = x.id; f.userId = r.me.id; f.info = r.need("info"); f.pics = pics(s, r); f.addTime = Db.now();
            db.resourceFeeds.add(f);
            return ok("评论成功", null);
        });
        s.on("deleteSchoolResourceFeed.do", r -> {
            Feed f = null;
            for (Feed x : db.resourceFeeds) if (x.id == r.num("feedId")) f = x;
            if (f == null) throw new Fail("评论不存在");
            Res x = needRes(db, f.parentId);
            if (f.userId != r.me.id && x.userId != r.me.id) throw new Fail("只能删除自己的评论");
            db.resourceFeeds.remove(f);
            return ok("删除成功", new ArrayList<>());
        });
        s.on("deleteSchoolResource.do", r -> {
            Res x = needRes(db, r.num("resId"));
            if (x.userId != r.me.id) throw new Fail("只能删除自己发布的内容");
            db.resources.remove(x);
            db.resourceFeeds.removeIf(f -> f.parentId == x.id);
            return ok("删除成功", new ArrayList<>());
        });

        // ---- albums ----
        s.on("getAlbumList.do", r -> {
            int cls = myClass(db, r);
            List<Object> out = new ArrayList<>();
            for (Album a : newest(db.albums)) if (a.classId == cls) out.add(album(db, a));
            return out;
        });
        s.on("insertAlbum.do", r -> {
            int cls = myClass(db, r);
            if (r.me.roleId != 4 || !r.me.classIds.contains(cls)) throw new Fail("无权操作");
            Album a = new Album();
            a.id = db.id(); a.classId = cls; a.name = r.need("name"); a.cover = s.save(r.str("path"));
            db.albums.add(a);
            return ok("创建成功", String.valueOf(a.id));
        });
        s.on("updateAlbum.do", r -> {
            Album a = myAlbum(db, r, r.num("id"));
            if (r.str("name") != null) a.name = r.need("name");
            if (r.str("path") != null) a.cover = s.save(r.str("path"));
            return ok("修改成功", album(db, a).get("path"));
        });
        s.on("deleteAlbum.do", r -> {
            Album a = myAlbum(db, r, r.num("id"));
            db.albums.remove(a);
            db.photos.removeIf(p -> p.albId == a.id);
            return ok("删除成功", null);
        });
        s.on("insertAlbumPic.do", r -> {
            Album a = myAlbum(db, r, r.num("albId") != 0 ? r.num("albId") : r.num("id"));
            List<String> urls = pics(s, r);
            if (urls.isEmpty()) throw new Fail("请选择图片");
            for (String u : urls) {
                Photo p = new Photo();
                p.id = db.id(); p.albId = a.id; p.userId = r.me.id; p.url = u; p.addTime = Db.now();
                db.photos.add(p);
            }
            return ok("上传成功", String.valueOf(urls.size()));
        });
        s.on("getClassAlbumDetail.do", r -> {
            Map<String, Map<Integer, List<Object>>> byDay = new LinkedHashMap<>();
            for (Photo p : newest(db.photos))
                if (p.albId == r.num("albId"))
                    byDay.computeIfAbsent(p.addTime.substring(0, 10), k -> new LinkedHashMap<>())
                            .computeIfAbsent(p.userId, k -> new ArrayList<>()).add(m("pic", p.url, "picId", String.valueOf(p.id)));
            List<Object> out = new ArrayList<>();
            byDay.forEach((day, byUser) -> {
                List<Object> sub = new ArrayList<>();
                byUser.forEach((uid, list) -> sub.add(m("title", db.nameOf(uid), "path", list)));
                out.add(m("addTime", day, "subList", sub));
            });
            return out;
        });
        s.on("deleteClassAlbumDetail.do", r -> {
            List<String> ids = new ArrayList<>();
            for (String id : r.need("id").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            if (r.me.roleId != 4) throw new Fail("无权操作");
            db.photos.removeIf(p -> ids.contains(String.valueOf(p.id)));
            return ok("删除成功", null);
        });

        // ---- contacts and chat ----
        s.on("getMyClassChat.do", r -> {
            Clazz c = db.clazz(myClass(db, r));
            if (c == null) throw new Fail("暂无班级");
            return m("name", c.name + "群", "qunId", c.id, "classId", c.id, "className", c.name);
        });
        s.on("getTeacherTxlList.do", r -> contacts(db, r));
        s.on("getJzTxlList.do", r -> contacts(db, r));
        s.on("getMyAllChatList.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int cls : db.classesOf(r.me)) {
                Map<String, Object> row = convo(db, r.me, "g:" + cls, c -> c.classId == cls);
                row.putAll(m("dataId", cls, "dataType", 1, "name", db.clazz(cls).name + "群", "face", null));
                out.add(row);
            }
            List<Integer> others = new ArrayList<>();
            for (Chat c : db.chats)
                if (c.classId == 0 && (c.fromId == r.me.id || c.toId == r.me.id)) {
                    int o = c.fromId == r.me.id ? c.toId : c.fromId;
                    if (!others.contains(o) && db.user(o) != null) others.add(o);
                }
            for (int o : others) {
                Map<String, Object> row = convo(db, r.me, pair(r.me.id, o), c -> isPair(c, r.me.id, o));
                row.putAll(m("dataId", o, "dataType", 2, "name", db.nameOf(o), "face", db.faceOf(o)));
                out.add(row);
            }
            out.sort((a, b) -> ((String) b.get("dateTime")).compareTo((String) a.get("dateTime")));
            return out;
        });
        s.on("getClassChatList.do", r -> {
            int cls = r.num("classId");
            if (!db.classesOf(r.me).contains(cls)) throw new Fail("不在该班级群中");
            return chatPage(db, r, "g:" + cls, c -> c.classId == cls);
        });
        s.on("getUserChatList.do", r -> {
            int o = r.num("mbUser");
            return chatPage(db, r, pair(r.me.id, o), c -> isPair(c, r.me.id, o));
        });
        s.on("insertClassChat.do", r -> {
            int cls = r.num("classId");
            if (!db.classesOf(r.me).contains(cls)) throw new Fail("不在该班级群中");
            return chat(db, r, cls, 0);
        });
        s.on("insertUserChat.do", r -> {
            if (db.user(r.num("mbUser")) == null) throw new Fail("用户不存在");
            return chat(db, r, 0, r.num("mbUser"));
        });

        // ---- messages and news ----
        s.on("getMessageList.do", r -> {
            List<Msg> out = new ArrayList<>();
            for (Msg x : newest(db.messages))
                if (x.userId == r.me.id && !x.done && (r.num("type") == 0 || x.type == r.num("type"))) out.add(x);
            out.sort((x, y) -> y.addTime.compareTo(x.addTime));
            return page(r, out, x -> m("messageId", String.valueOf(x.id), "type", x.type, "dataId", x.dataId,
                    "title", x.title, "message", x.message, "addTime", x.addTime));
        });
        s.on("finishMyMessage.do", r -> {
            for (Msg x : db.messages) if (x.userId == r.me.id && x.id == r.num("id")) x.done = true;
            return ok("操作成功", new ArrayList<>());
        });
        s.on("getJyzxList.do", r -> page(r, newest(db.jyzx), Api::info));
        s.on("getXyzxList.do", r -> {
            Clazz c = db.clazz(myClass(db, r));
            List<Info> out = new ArrayList<>();
            for (Info x : newest(db.xyzx)) if (c != null && x.schoolId == c.schoolId) out.add(x);
            return page(r, out, Api::info);
        });
        s.on("getRotaPicList.do", r -> db.banners);
        s.on("getOnlineRotaPicList.do", r -> db.onlineBanners);
        s.open("updateVersion.do", r -> db.version);

        // ---- courses, lives, purchases ----
        s.on("getCourseTypeList.do", r -> map(db.courseTypes, x -> m("typeId", x.typeId, "typeName", x.typeName, "path", x.path)));
        s.on("getCourseWareList.do", r -> {
            List<Ware> out = new ArrayList<>();
            for (Ware w : newest(db.wares)) if (w.kind == 1 && (r.num("typeId") == 0 || w.typeId == r.num("typeId"))) out.add(w);
            return page(r, out, w -> ware(db, w, r.me));
        });
        s.on("getOnlineCourseList.do", r -> {
            List<Ware> out = new ArrayList<>();
            for (int st : new int[]{1, 0, 2}) for (Ware w : newest(db.wares)) if (w.kind == 2 && w.status == st) out.add(w);
            return page(r, out, w -> ware(db, w, r.me));
        });
        s.on("getMyBuyCourseWareList.do", r -> {
            int kind = r.num("type") == 2 ? 2 : 1;
            List<Ware> out = new ArrayList<>();
            for (Ware w : newest(db.wares))
                if (w.kind == kind && (r.me.roleId == 4 ? w.teacherId == r.me.id : bought(db, r.me, w))) out.add(w);
            return page(r, out, w -> ware(db, w, r.me));
        });
        s.on("checkTradePassword.do", r -> {
            if (r.me.tradePassword == null) throw new Fail("请先设置交易密码");
            if (!r.me.tradePassword.equals(r.str("tradePassword"))) throw new Fail("交易密码错误");
            return ok("验证成功", null);
        });
        s.on("payForBill.do", r -> {
            Ware w = db.ware(r.num("dataId"));
            if (w == null) throw new Fail("课程不存在");
            if (bought(db, r.me, w)) throw new Fail("已购买");
            double price = w.money == null ? 0 : Double.parseDouble(w.money);
            if (r.me.money < price) throw new Fail("余额不足，请先充值");
            Purchase p = new Purchase();
            p.userId = r.me.id; p.wareId = w.id;
            db.purchases.add(p);
            if (price > 0) {
                r.me.money -= price;
                moneyRow(db.moneyRows, r.me.id, w.title, "-" + fmt(price), w.kind == 1 ? "购买课程" : "购买直播");
                User t = db.user(w.teacherId);
                if (t != null) {
                    t.money += price;
                    moneyRow(db.moneyRows, t.id, w.title, "+" + fmt(price), w.kind == 1 ? "课程收入" : "直播收入");
                }
            }
            return ok("支付成功", fmt(r.me.money));
        });
        s.on("getMoneyDetailList.do", r -> page(r, mine(db.moneyRows, r.me), Api::balance));
        s.on("getMyTxList.do", r -> {
            List<Money> rows = mine(db.txRows, r.me);
            Reply p = page(r, rows, Api::balance);
            double total = 0;
            for (Money x : rows) total += Math.abs(Double.parseDouble(x.money));
            p.data = m("total", fmt(total), "list", p.data);
            return p;
        });
        s.on("pay/aliPayAPP.do", r -> {
            Order o = order(db, r, "alipay");
            // The Alipay SDK expects an order string signed with the merchant's key. This string
            // has a fixed app_id value and no sign field, so the SDK will not accept it for a real
            // payment.
            return ok("下单成功", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.id
                    + "&total_amount=" + o.money + "&subject=" + "学习币充值");
        });
        s.on("pay/wxPayAPP.do", r -> {
            Order o = order(db, r, "wxpay");
            // appId, partnerId and sign are fixed values, not ones from a WeChat Pay merchant
            // account, so the WeChat SDK cannot pay with them. Only prepayId, nonceStr and
            // timeStamp change from call to call.
            return ok("下单成功", m("appId", "WECHAT_APP_ID", "partnerId", "stub", "prepayId", "wx" + o.id,
                    "nonceStr", Long.toHexString(RANDOM.nextLong()), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub"));
        });

        // ---- live ----
        s.on("live/openLive.do", r -> {
            if (r.me.roleId != 4) throw new Fail("只有老师可以直播");
            Ware w = new Ware();
            w.id = db.id(); w.kind = 2; w.status = 1; w.teacherId = r.me.id; w.title = r.need("title"); w.info = r.str("info");
            String money = r.str("money");
            if (money != null && !money.trim().isEmpty()) {
                try { w.money = fmt(Double.parseDouble(money.trim())); } catch (NumberFormatException e) { throw new Fail("价格格式错误"); }
                if (Double.parseDouble(w.money) <= 0) w.money = null;
            }
            w.path = s.save(r.str("path"));
            w.vodPath = "rtmp://127.0.0.1:1935/live/" + w.id; // viewers play the stream the teacher pushes
            w.addTime = Db.now();
            db.wares.add(w);
            return ok("开播成功", m("wareId", String.valueOf(w.id), "pushUrl", w.vodPath, "title", w.title));
        });
        s.on("live/closeLive.do", r -> {
            Ware w = db.ware(r.num("courseWareId"));
            if (w == null || w.kind != 2 || w.teacherId != r.me.id) throw new Fail("直播不存在");
            w.status = 2;
            return ok("直播已结束", null);
        });
        s.on("live/getLiveBulletList.do", r -> {
            if (r.num("courseWareId") == 0) return new ArrayList<>(); // a monitor camera: no bullets
            Ware w = live(db, r);
            // only seconds that are over: the app asks again after the last second it got
            long from = r.num("startTime"), to = Math.min(r.num("endTime") == 0 ? Long.MAX_VALUE : r.num("endTime"), System.currentTimeMillis() / 1000 - 1);
            List<Bullet> out = new ArrayList<>();
            for (Bullet b : db.bullets) if (b.wareId == w.id && b.addTime > from && b.addTime <= to) out.add(b);
            out.sort(Comparator.comparingLong(b -> b.addTime));
            return map(out, b -> m("userName", db.nameOf(b.userId), "message", b.message, "addTime", b.addTime));
        });
        s.on("live/insertLiveBullet.do", r -> {
            if (r.num("courseWareId") == 0) throw new Fail("监控画面不能发送弹幕");
            Ware w = live(db, r);
            String msg = r.need("message");
            if (msg.length() > 50) throw new Fail("弹幕不能超过50字");
            Bullet b = new Bullet();
            b.wareId = w.id; b.userId = r.me.id; b.message = msg; b.addTime = System.currentTimeMillis() / 1000;
            db.bullets.add(b);
            return ok("发送成功", null);
        });
        s.on("getMonitorList.do", r -> {
            List<Integer> cls = r.num("classId") != 0 ? List.of(r.num("classId")) : db.classesOf(r.me);
            List<Object> out = new ArrayList<>();
            for (Monitor x : db.monitors) if (cls.contains(x.classId)) out.add(m("monitorId", x.id, "driverName", x.driverName, "path", x.path));
            return out;
        });

        // ---- honor board, reports, timetable ----
        s.on("getClassHonor.do", r -> {
            int cls = myClass(db, r);
            List<Object> out = new ArrayList<>();
            for (Honor h : db.honors) if (h.classId == cls) out.add(honor(db, h));
            return out;
        });
        s.on("updateClassHonor.do", r -> {
            int cls = myClass(db, r);
            if (r.me.roleId != 4 || !r.me.classIds.contains(cls)) throw new Fail("无权操作");
            Honor h = null;
            for (Honor x : db.honors) if (x.id == r.num("detailId") && x.classId == cls) h = x;
            if (h == null) {
                h = new Honor();
                h.id = db.id(); h.classId = cls;
                db.honors.add(h);
            }
            h.honorType = r.need("honorType");
            h.no1 = rankStu(db, r, "no1", cls); h.no2 = rankStu(db, r, "no2", cls); h.no3 = rankStu(db, r, "no3", cls);
            return ok("保存成功", String.valueOf(h.id));
        });
        s.on("getJbTypeList.do", r -> db.reportTypes);
        s.on("insertJbInfo.do", r -> {
            Report x = new Report();
            x.userId = r.me.id; x.jbType = r.need("jbType"); x.mouldType = r.str("mouldType"); x.dataId = r.str("dataId"); x.addTime = Db.now();
            db.reports.add(x);
            return ok("举报成功，我们会尽快处理", new ArrayList<>());
        });
        s.on("getStuCourseList.do", r -> {
            Timetable t = timetable(db, myClass(db, r), false);
            List<Object> today = new ArrayList<>(), week = new ArrayList<>();
            if (t != null) {
                String d = String.valueOf(LocalDate.now().getDayOfWeek().getValue());
                if (t.pics.get(d) != null) today.add(table(db, t, d));
                if (t.pics.get("8") != null) week.add(table(db, t, "8"));
            }
            return m("today", today, "week", week);
        });
        s.on("getTeacherCourseList.do", r -> {
            Timetable t = timetable(db, myClass(db, r), false);
            Map<String, String> p = t == null ? Map.of() : t.pics;
            return m("dataId", t == null ? null : String.valueOf(t.id), "week", p.get("8"), "mon", p.get("1"), "tue", p.get("2"),
                    "wed", p.get("3"), "thu", p.get("4"), "fri", p.get("5"), "sta", p.get("6"), "sun", p.get("7"));
        });
        s.on("updateTeacherCourse.do", r -> {
            int cls = myClass(db, r);
            if (r.me.roleId != 4 || !r.me.classIds.contains(cls)) throw new Fail("无权操作");
            Timetable t = timetable(db, cls, true);
            boolean any = false;
            for (int i = 1; i <= 8; i++) {
                String url = s.save(r.str("pic" + i));
                if (url != null) { t.pics.put(String.valueOf(i), url); t.users.put(String.valueOf(i), r.me.id); any = true; }
            }
            if (!any) throw new Fail("请选择图片");
            return ok("上传成功", String.valueOf(t.id));
        });
    }

    // ---- helpers ----

    static User byPhone(Db db, String phone) {
        for (User u : db.users) if (phone.equals(u.phone)) return u;
        return null;
    }

    static void checkCode(Db db, String phone, String type, String code) {
        String want = db.codes.get(phone + ":" + type);
        if (want == null || !want.equals(code == null ? null : code.trim())) throw new Fail("验证码错误");
        db.codes.remove(phone + ":" + type);
    }

    static Map<String, Object> login(User u) { return m("uname", u.phone, "userId", u.id, "roleId", u.roleId); }

    static Map<String, Object> person(Db db, User u) {
        Student st = db.student(u.children.contains(u.stuId) ? u.stuId : u.children.isEmpty() ? 0 : u.children.get(0));
        int cls = u.roleId == 4 ? (u.classIds.contains(u.classId) ? u.classId : u.classIds.isEmpty() ? 0 : u.classIds.get(0))
                : st == null ? 0 : st.classId;
        Clazz c = db.clazz(cls);
        School sc = c == null ? null : db.school(c.schoolId);
        return m("roleId", u.roleId, "userId", u.id, "name", u.name, "face", u.face, "money", fmt(u.money),
                "hasTradePwd", u.tradePassword != null, "rzStatus", u.rzStatus, "classId", cls, "className", c == null ? null : c.name,
                "stuId", st == null ? 0 : st.id, "stuName", st == null ? null : st.name, "schoolName", sc == null ? null : sc.name,
                "stuNo", st == null ? null : st.stuNo, "gx", u.gx, "teacherNo", u.teacherNo);
    }

    /** The class a call names with classId, else the caller's current class. */
    static int myClass(Db db, Req r) {
        if (r.num("classId") != 0) return r.num("classId");
        return (Integer) person(db, r.me).get("classId");
    }

    static Map<String, Object> kqRow(Db db, Student st, String d) {
        return m("stuId", st.id, "stuName", st.name, "statusStr", db.kqStatus(st.id, d), "dateStr", d);
    }

    /** Days from end back to start (end capped at today, at most 366). */
    static List<String> days(String start, String end) {
        LocalDate a = date(start), b = date(end), today = LocalDate.now();
        if (b.isAfter(today)) b = today;
        List<String> out = new ArrayList<>();
        for (LocalDate d = b; !d.isBefore(a) && out.size() < 366; d = d.minusDays(1)) out.add(d.toString());
        return out;
    }

    static Map<String, Object> leave(Db db, Leave l) {
        return m("leaveId", String.valueOf(l.id), "startTime", l.startTime, "endTime", l.endTime, "leaveDays", l.leaveDays,
                "leaveType", l.leaveType, "mark", l.mark, "pic", l.pics, "userName", db.nameOf(l.userId), "userFace", db.faceOf(l.userId),
                "stuName", db.student(l.stuId).name, "applyName", db.nameOf(l.applyUserId), "applyFace", db.faceOf(l.applyUserId),
                "addTime", l.addTime, "status", l.status, "applyTime", l.applyTime, "applyMark", l.applyMark);
    }

    static Task needTask(Db db, int id) {
        Task t = db.task(id);
        if (t == null) throw new Fail("内容不存在或已删除");
        return t;
    }

    static boolean replied(Db db, Task t, int stuId) {
        for (Feed f : db.taskFeeds) if (f.parentId == t.id && f.stuId == stuId) return true;
        return false;
    }

    /** type 1 not viewed, 2 viewed, 3 not replied, 4 replied. */
    static boolean finishType(Db db, Task t, int stuId, int type) {
        boolean v = t.viewed.contains(stuId), rp = replied(db, t, stuId);
        return type == 1 ? !v : type == 2 ? v : type == 3 ? !rp : rp;
    }

    static Map<String, Object> task(Db db, Task t, User me) {
        int pl = 0, status = 0;
        for (Feed f : db.taskFeeds) if (f.parentId == t.id) pl++;
        for (int stu : me.children)
            if (db.student(stu).classId == t.classId && (status == 0 || stu == me.stuId))
                status = replied(db, t, stu) ? 2 : t.viewed.contains(stu) ? 1 : 0;
        return m("taskId", t.id, "feedId", t.id, "userId", t.userId, "title", t.title, "info", t.info, "userName", db.nameOf(t.userId),
                "userType", db.typeOf(t.userId), "dateTime", t.dateTime, "face", db.faceOf(t.userId), "pic", t.pics,
                "plNum", pl, "totalNum", db.studentsOf(t.classId).size(), "ydNum", t.viewed.size(), "status", status);
    }

    static Res needRes(Db db, int id) {
        for (Res x : db.resources) if (x.id == id) return x;
        throw new Fail("内容不存在或已删除");
    }

    static Map<String, Object> bbs(Db db, Res x) {
        int pl = 0;
        for (Feed f : db.resourceFeeds) if (f.parentId == x.id) pl++;
        return m("resId", x.id, "feedId", 0, "addUserId", x.userId, "addUser", db.nameOf(x.userId), "userType", db.typeOf(x.userId),
                "addTime", x.addTime, "info", x.info, "plNum", String.valueOf(pl), "face", db.faceOf(x.userId), "path", x.pics,
                "status", x.status, "applyMark", x.applyMark);
    }

    /** pic1..picN in order (gaps allowed), each stored and turned into its URL. */
    static List<String> pics(StubServer s, Req r) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= 50; i++) {
            String url = s.save(r.str("pic" + i));
            if (url != null) out.add(url);
        }
        return out;
    }

    static Map<String, Object> album(Db db, Album a) {
        String cover = a.cover;
        int n = 0;
        for (Photo p : db.photos) if (p.albId == a.id) { n++; if (a.cover == null) cover = p.url; }
        return m("albId", String.valueOf(a.id), "name", a.name, "path", cover, "num", n);
    }

    static Album myAlbum(Db db, Req r, int id) {
        Album a = db.album(id);
        if (a == null) throw new Fail("相册不存在");
        if (r.me.roleId != 4 || !r.me.classIds.contains(a.classId)) throw new Fail("无权操作");
        return a;
    }

    static List<Object> contacts(Db db, Req r) {
        int cls = myClass(db, r);
        List<Object> teachers = new ArrayList<>(), parents = new ArrayList<>();
        for (User t : db.teachersOf(cls)) if (t.id != r.me.id) teachers.add(contact(t, t.name));
        for (Student st : db.studentsOf(cls))
            for (User p : db.parentsOf(st.id))
                if (p.id != r.me.id) parents.add(contact(p, p.name + "（" + st.name + (p.gx == null ? "家长" : p.gx) + "）"));
        return List.of(m("type", "老师", "list", teachers), m("type", "家长", "list", parents));
    }

    static Map<String, Object> contact(User u, String name) {
        return m("userId", u.id, "userName", name, "face", u.face, "tel", u.phone);
    }

    static String pair(int a, int b) { return "u:" + Math.min(a, b) + ":" + Math.max(a, b); }

    static boolean isPair(Chat c, int a, int b) {
        return c.classId == 0 && (c.fromId == a && c.toId == b || c.fromId == b && c.toId == a);
    }

    /** Last message, its time and the caller's unread count in one conversation. */
    static Map<String, Object> convo(Db db, User me, String key, java.util.function.Predicate<Chat> in) {
        Chat last = null;
        int read = db.reads.getOrDefault(me.id + "|" + key, 0), unread = 0;
        for (Chat c : db.chats)
            if (in.test(c)) { last = c; if (c.id > read && c.fromId != me.id) unread++; }
        return m("message", last == null ? "" : last.message, "dateTime", last == null ? "" : last.dateTime, "wdNum", unread);
    }

    /** Newest first, 20 at most, older than currentId when given; the first batch marks the conversation read. */
    static List<Object> chatPage(Db db, Req r, String key, java.util.function.Predicate<Chat> in) {
        int cur = r.num("currentId");
        List<Object> out = new ArrayList<>();
        for (Chat c : newest(db.chats))
            if (in.test(c) && (cur == 0 || c.id < cur) && out.size() < 20) {
                if (out.isEmpty() && cur == 0) db.reads.put(r.me.id + "|" + key, c.id);
                out.add(m("chatId", c.id, "userName", db.nameOf(c.fromId), "message", c.message, "dateTime", c.dateTime,
                        "face", db.faceOf(c.fromId), "itemType", c.fromId == r.me.id ? 1 : 2));
            }
        return out;
    }

    static Reply chat(Db db, Req r, int classId, int toId) {
        Chat c = new Chat();
        c.id = db.id(); c.classId = classId; c.toId = toId; c.fromId = r.me.id; c.message = r.need("message"); c.dateTime = Db.now();
        db.chats.add(c);
        return ok("发送成功", null);
    }

    static Map<String, Object> info(Info x) {
        return m("infoId", x.infoId, "title", x.title, "content", x.content, "dateStr", x.dateStr, "path", x.path);
    }

    static boolean bought(Db db, User u, Ware w) {
        for (Purchase p : db.purchases) if (p.userId == u.id && p.wareId == w.id) return true;
        return false;
    }

    static Map<String, Object> ware(Db db, Ware w, User me) {
        User t = db.user(w.teacherId);
        String type = null;
        for (CourseType ct : db.courseTypes) if (ct.typeId == w.typeId) type = ct.typeName;
        int gm = 0;
        for (Purchase p : db.purchases) if (p.wareId == w.id) gm++;
        return m("wareId", String.valueOf(w.id), "title", w.title, "info", w.info, "money", w.money, "gmNum", String.valueOf(gm),
                "courseType", w.kind == 2 ? "直播" : type, "path", w.path, "isBuy", bought(db, me, w) || w.teacherId == me.id ? 1 : 0,
                "teacherName", t == null ? null : t.name, "teacherInfo", t == null ? null : t.intro, "face", t == null ? null : t.face,
                "vodPath", w.vodPath, "statusStr", w.kind == 1 ? "录播" : w.status == 1 ? "直播中" : w.status == 0 ? "未开始" : "已结束");
    }

    static void moneyRow(List<Money> rows, int userId, String title, String money, String type) {
        Money x = new Money();
        x.userId = userId; x.title = title; x.money = money; x.type = type; x.addTime = Db.now();
        rows.add(x);
    }

    static List<Money> mine(List<Money> rows, User me) {
        List<Money> out = new ArrayList<>();
        for (Money x : newest(rows)) if (x.userId == me.id) out.add(x);
        return out;
    }

    static Map<String, Object> balance(Money x) {
        return m("title", x.title, "money", x.money, "type", x.type, "addTime", x.addTime);
    }

    /** A recharge order; it stays unpaid, since no payment provider calls back here. */
    static Order order(Db db, Req r, String channel) {
        double money;
        try { money = Double.parseDouble(r.need("payMoney")); } catch (NumberFormatException e) { money = 0; }
        if (money <= 0) throw new Fail("充值金额错误");
        Order o = new Order();
        o.id = db.id(); o.userId = r.me.id; o.money = fmt(money); o.channel = channel; o.status = "未支付"; o.addTime = Db.now();
        db.orders.add(o);
        return o;
    }

    static Ware live(Db db, Req r) {
        Ware w = db.ware(r.num("courseWareId"));
        if (w == null || w.kind != 2) throw new Fail("直播不存在");
        if (w.status == 0) throw new Fail(2, "直播未开始");
        if (w.status == 2) throw new Fail(3, "直播已结束");
        return w;
    }

    static Map<String, Object> honor(Db db, Honor h) {
        Map<String, Object> out = m("no1", h.no1, "no2", h.no2, "no3", h.no3, "honorType", h.honorType, "detailId", String.valueOf(h.id));
        for (int i = 1; i <= 3; i++) {
            String id = (String) out.get("no" + i);
            Student st = id == null ? null : db.student(Integer.parseInt(id));
            out.put("no" + i + "Name", st == null ? null : st.name);
            out.put("no" + i + "Face", st == null ? null : st.face);
        }
        return out;
    }

    static String rankStu(Db db, Req r, String k, int cls) {
        int id = r.num(k);
        if (id == 0) return null;
        Student st = db.student(id);
        if (st == null || st.classId != cls) throw new Fail("学生不在该班级");
        return String.valueOf(id);
    }

    static Timetable timetable(Db db, int cls, boolean create) {
        for (Timetable t : db.timetables) if (t.classId == cls) return t;
        if (!create) return null;
        Timetable t = new Timetable();
        t.id = db.id(); t.classId = cls;
        db.timetables.add(t);
        return t;
    }

    static Map<String, Object> table(Db db, Timetable t, String key) {
        int uid = t.users.getOrDefault(key, 0);
        return m("userName", db.nameOf(uid), "userType", db.typeOf(uid), "path", t.pics.get(key));
    }
}
