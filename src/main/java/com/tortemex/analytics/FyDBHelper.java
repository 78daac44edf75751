/*
 * Keeps captured events as EventBean rows in a single FyFinalDb-backed SQLite store and offers
 * static operations over them. These operations save rows, look rows up by id, event id, date or
 * range, update and delete rows, and convert rows into EventDto objects for upload. Most methods
 * are synchronized on the class, so they run one at a time. Errors are logged and turned into
 * false, null, zero or an empty or partial result rather than thrown. getEventDtoFromList returns
 * DTOs for all stored rows together with a parenthesised id list. That id list has the exact form
 * deleteEventListLimit splices into its "id in" clause.
 */
package com.tortemex.analytics;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tortemex.analytics.bean.EventBean;
import com.tortemex.analytics.bean.EventDto;
import com.tortemex.analytics.db.FyFinalDb;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述： DB操作
 */
class FyDBHelper {

    /**
     * Opened once, when the class is first loaded, using FyEventManager.getContext(); the file is
     * "fyevent.db" at version 1. On a version upgrade, every table except sqlite_sequence is
     * dropped, so stored events are discarded rather than migrated.
     */
    private final static FyFinalDb db = FyFinalDb.create(FyEventManager.getContext(),
            "fyevent.db", false, 1, new FyFinalDb.DbUpdateListener() {
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    //调整了表的结构，就直接清空表格
                    Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Column 0 of each result row is a table name taken from
                            // sqlite_master.
                            db.execSQL("DROP TABLE " + cursor.getString(0));
                        }
                    }
                    // Closed only after the loop, once every table has been dropped.
                    if (cursor != null) {
                        cursor.close();
                    }
                    FyLogger.logWrite("FyEvent-->", "onUpgrade ,delete DB_NAME success!" + "-->");

                }
            });

    /**
     * Acts as an upsert keyed by id: it updates when a row with that id exists and saves
     * otherwise. It returns true on either path and false only if an exception escapes.
     */
    @Deprecated
    public static synchronized boolean addData(EventBean bean) {
        try {

            // The int id is turned into text for findData. A lookup error also yields null there,
            // which leads to a save.
            EventBean eventBean = findData(bean.getId() + "");

            if (eventBean != null) {
                updateData(bean);
                return true;
            } else {
                db.save(bean);
                return true;
            }
        } catch (Exception e) {
            FyLogger.logWrite("FyEvent-->", "-addListCache" + e.toString());
        }
        return false;
    }

    /**
     * 插入数据
     *
     * @param bean
     * @return true 保存成功
     * false 保存失败
     */
    public static synchronized boolean addEventData(EventBean bean) {
        // Saves without checking for an existing row with the same id.
        try {
            db.save(bean);
            FyLogger.logWrite("FyEvent-->", "save to db success-->" + bean.toString());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logError("FyEvent-->", "save to db failed-->" + e.getMessage());

            String errorMessage = e.getMessage();

            // A message containing "no column named" means the stored table lacks a column the
            // bean has. In that case the table is dropped and the save is tried once more.
            if (errorMessage.contains("no column named")) {
                db.dropTable(EventBean.class);
                FyLogger.logWrite("FyEvent-->", "has no column named,so dropTable");
                db.save(bean); // 重新保存
                FyLogger.logWrite("FyEvent-->", "reload : save to db success-->");
            }
            return false;
        }

    }

    /**
     * 删除数据
     *
     * @param id
     * @return
     */
    public static boolean deleteData(String id) {
        try {

            // Removes the row with this id; false is returned only when deleteById throws.
            db.deleteById(EventBean.class, id);
            return true;

        } catch (Exception e) {
            FyLogger.logWrite("FyEvent-->", "-deletelistCache" + e.toString());
        }
        return false;
    }

    /**
     * 根据条件清空数据库数据
     *
     * @param date
     */
    public static synchronized void deleteEventListByDate(String date) {

        try {

            // Removes every row whose it value is below the given one. quote escapes the value and
            // wraps it in single quotes.
            db.deleteByWhere(EventBean.class, " it<" + quote(date));
            FyLogger.logWrite("FyEvent-->", "deleteEventListByDate  success!" + "-->" + date);
        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "deleteEventListByDate  failed-->" + e.getMessage());
        }
    }

    /**
     * 删除num条数据
     *
     * @param min
     * @param max
     */
    public static synchronized void deleteEventListByLimit(int min, int max) {
        List<EventBean> resultList = null;
        // The range meaning of min and max is whatever FyFinalDb.deleteByLimit defines. Failures
        // are only logged.
        try {

            // 删除第min条到第max条数据
            db.deleteByLimit(EventBean.class, min, max);

            FyLogger.logWrite("FyEvent-->",
                    "deleteEventListByLimit  success!" + "-->" + "第" + min + "条到" + max + "之间");
        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "deleteEventListByLimit  failed-->" + e.getMessage());
        }
    }


    /**
     * 根据id查询对应的对象
     *
     * @param id
     * @return
     */
    public static synchronized EventBean findData(String id) {
        try {
            // Returns null both for a missing row and for a failed query, so callers cannot tell
            // the two apart.
            EventBean info = db.findById(id, EventBean.class);
            return info;
        } catch (Exception e) {
            FyLogger.logWrite("FyEvent-->", "-findRowInfoById" + e.toString());
            return null;
        }

    }

    /**
     * 根据eventid查询事件列表
     *
     * @param eventid
     * @return
     */
    public static synchronized List<EventBean> getEventByEventID(String eventid) {

        List<EventBean> resultList = null;
        try {

            // Exact match on ev_id, with the value escaped by quote.
            resultList = db.findAllByWhere(EventBean.class, " ev_id=" + quote(eventid));
            FyLogger.logWrite("FyEvent-->", "getEventByEventID  success!" + "-->" + eventid + "--resultList.size()--" + resultList.size());
        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "getEventByEventID  failed-->" + e.getMessage());

            String errorMessage = e.getMessage();

            // Same schema recovery as in addEventData: drop the table, then run the query once
            // more.
            if (errorMessage.contains("no column named")) {
                db.dropTable(EventBean.class);
                FyLogger.logWrite("FyEvent-->", "has no column named,so dropTable");

                try {
                    resultList = db.findAllByWhere(EventBean.class, " ev_id=" + quote(eventid));
                    FyLogger.logWrite("FyEvent-->", "getEventByEventID  success!" + "-->" + eventid + "--resultList.size()--" + resultList.size());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    FyLogger.logWrite("FyEvent-->", "getEventByEventID  failed-->" + e.getMessage());
                }
            }
        }
        // null if both attempts failed; otherwise the found list.
        return resultList;
    }

    /**
     * 根据日期筛选符合条件的事件
     *
     * @param date
     * @return
     */
    public static synchronized List<EventDto> getEventListByDate(String date) {

        // Never returns null. An exception inside the loop, for example from a null ssid, ends
        // conversion and returns the DTOs built so far.
        List<EventDto> eventDtoList = new ArrayList<EventDto>();
        try {
            List<EventBean> resultList = db.findAllByWhere(EventBean.class, " it<" + quote(date));

            for (EventBean bean : resultList) {
                EventDto dto = new EventDto();

                HashMap<String, String> typeHolder = new HashMap<>();
                String exp = bean.getExp();
                // typeHolder only supplies the raw HashMap class, so Gson picks value types from
                // the JSON itself. A null exp gives a null map.
                Map<String, String> map = new GsonBuilder().enableComplexMapKeySerialization().create()
                        .fromJson(exp, typeHolder.getClass());


                dto.setMt(bean.getMt());
                dto.setV(bean.getV());
                dto.setPk(bean.getPk());
                dto.setSdk(bean.getSdk());

                dto.setCid(bean.getCid());
                dto.setImsi(bean.getImsi());
                dto.setImei(bean.getImei());
                dto.setMac(bean.getMac());

                dto.setM(bean.getM());
                dto.setR(bean.getR());
                dto.setIt(bean.getIt());
                // Removes every double quote from ssid, so a stored value of "\"Home\"" becomes
                // Home.
                dto.setSsid(bean.getSsid().replaceAll("\\\"", ""));

                dto.setOs(bean.getOs());
                dto.setUuid(bean.getUuid());
                dto.setType(bean.getType());
                dto.setAc(bean.getAc());
                dto.setTc(bean.getTc());
                dto.setUid(bean.getUid());
                dto.setExpMap(map);

                eventDtoList.add(dto);
            }
            FyLogger.logWrite("FyEvent-->", "getEventListByDate  success!" + "-->" + date + "--resultList.size()--" + resultList.size());
        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "getEventListByDate  failed-->" + e.getMessage());

        }
        return eventDtoList;
    }

    /**
     * 按范围查询数据
     *
     * @param min
     * @param max
     * @return
     */
    public static synchronized List<EventBean> getEventListByLimit(int min, int max) {

        // null on failure; otherwise the rows FyFinalDb returns for this range.
        List<EventBean> resultList = null;
        try {

            // 获取第min条到第max条数据
            resultList = db.findAllByLimit(EventBean.class, min, max);
            FyLogger.logWrite("FyEvent-->",
                    "getEventListByLimit  success!" + "-->" + "第" + min + "条到" + max + "之间" + "--resultList.size()--" + resultList.size());
        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "getEventListByLimit  failed-->" + e.getMessage());
        }
        return resultList;
    }

    /**
     * 获取事件总数
     *
     * @return
     */
    public static synchronized int getEventRowCount() {

        int resultCount = 0;
        try {

            // A failure is logged and reported as 0, the same as an empty table.
            resultCount = db.getRowCount(EventBean.class);
            FyLogger.logWrite("FyEvent-->", "getEventRowCount  success!" + "-->" + resultCount);
        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "getEventRowCount  failed-->" + e.getMessage());
        }
        return resultCount;
    }

    /**
     * 根据id更新数据
     *
     * @param bean
     * @return
     */
    public static synchronized boolean updateData(EventBean bean) {
        try {

            // The id is an int, so it is spliced in without quoting, for example "id = 42".
            db.update(bean, "id" + " = " + bean.getId());
            return true;
        } catch (Exception e) {
            FyLogger.logWrite("FyEvent-->", "-updateRowInfoById" + e.toString());
            return false;
        }

    }

    /**
     * 更新EventBean 通过exposed_id字段
     */
    public static synchronized boolean updateEventBean(EventBean bean, String exposed_id) {
        try {
            // Updates every row whose exposed_id equals the escaped value, not just one.
            db.update(bean, " exposed_id" + "=" + quote(exposed_id));
            FyLogger.logWrite("FyEvent-->", "-updateEventBean  sucess ," + "exposed_id" + "=" + exposed_id);
            return true;
        } catch (Exception e) {
            FyLogger.logWrite("FyEvent-->", "-updateRowInfoBy " + "exposed_id" + e.toString());
            return false;
        }

    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any inner single quote, so
     * O'Neil becomes 'O''Neil'. String.valueOf turns null into 'null'.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 已废弃，不做任何操作
     */
    @Deprecated
    public static boolean clearAllCache() {
        // Does no work and always reports success.
        return true;
    }

    /**
     * 删除条目
     */
    public static synchronized void deleteEventListLimit(String ids) {

        try {

            // ids is inserted unescaped into the where clause, so it must already be a
            // parenthesised list such as "(3,7,9)".
            db.deleteByWhere(EventBean.class, "id in " + ids);

        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "deleteEventListByDate  failed-->" + e.getMessage());
        }
    }

    /**
     * 获取全部数据,返回结果:List<EventBean>
     */
    public static synchronized List<EventBean> getEventListNoLimit() {

        List<EventBean> resultList = null;
        // The always-true "1=1" condition matches every row. null is returned if the query fails.
        try {
            //这里扔一个恒成立的表达式以获取数据库中所有数据
            resultList = db.findAllByWhere(EventBean.class, " 1=1");

        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "getEventListByDate  failed-->" + e.getMessage());
        }
        return resultList;
    }


    public static synchronized List<EventBean> getEventListLimit() {

        List<EventBean> resultList = null;
        try {
            //这里扔一个恒成立的表达式以获取数据库中指定的push条数据
            resultList = db.findAllByWhere(EventBean.class, " 1=1" + " limit " + FyConstant.PUSH_CUT_NUMBER);

        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "getEventListByDate  failed-->" + e.getMessage());
        }
        return resultList;
    }

    /**
     * 把EventBean转换成EventDto类，并且把所有的ID封装成“(111,22,55,2,3,435,333)”并返回
     *
     * @return
     */
    public static synchronized Map getEventDtoFromList() {

        // Built up as "(" + comma-separated ids + ")".
        String ids = "(";
        List<EventDto> eventDtoList = null;
        List<EventBean> resultList = getEventListNoLimit();
        // Returns null, not an empty map, when there are no rows or when the read failed.
        if (resultList == null || resultList.size() == 0) {
            return null;
        }
        Map resultMap = new HashMap();
        eventDtoList = new ArrayList<>();
        try {

            for (int i = 0; i < resultList.size(); i++) {
                EventBean bean = resultList.get(i);
                int id = bean.getId();

                // A comma follows every id except the last; for rows with ids 4, 9 and 12 the
                // result is "(4,9,12)".
                if (i != resultList.size() - 1) {
                    ids += id + ",";
                } else {
                    ids += id;
                }

                EventDto dto = new EventDto();

                HashMap<String, String> typeHolder = new HashMap<>();
                String exp = bean.getExp();
                Map<String, String> map = new GsonBuilder().enableComplexMapKeySerialization().create()
                        .fromJson(exp, typeHolder.getClass());

                dto.setMt(bean.getMt());
                dto.setV(bean.getV());
                dto.setPk(bean.getPk());
                dto.setSdk(bean.getSdk());

                dto.setCid(bean.getCid());
                dto.setImsi(bean.getImsi());
                dto.setImei(bean.getImei());
                dto.setMac(bean.getMac());

                dto.setM(bean.getM());
                dto.setR(bean.getR());
                dto.setIt(bean.getIt());
                dto.setSsid(bean.getSsid().replaceAll("\\\"", ""));

                dto.setOs(bean.getOs());
                dto.setUuid(bean.getUuid());
                dto.setType(bean.getType());
                dto.setAc(bean.getAc());
                dto.setTc(bean.getTc());
                dto.setUid(bean.getUid());
                dto.setExpMap(map);

                eventDtoList.add(dto);
            }
            //(11,22,33,44,55,66)
        } catch (Exception e) {
            e.printStackTrace();
            FyLogger.logWrite("FyEvent-->", "getEventListByDate  failed-->" + e.getMessage());
            // Each id is appended before its row is converted. If row 9 of rows 4, 9 and 12 fails,
            // ids holds "(4,9," at that point and ends up as "(4,9)", while only row 4 has a DTO.
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        ids = ids + ")";
        // Callers read the DTO list under "resultList" and the id text under "ids".
        resultMap.put("resultList", eventDtoList);
        resultMap.put("ids", ids);
        return resultMap;
    }
}
