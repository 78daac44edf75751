/*
 * Formats epoch-millisecond strings as date-time text and second counts as Chinese minute and hour
 * text.
 */
package com.tortemex.fread.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    // 格式化时间戳
    public static String formatTimestamp(String timestamp){
        if(timestamp ==null || timestamp.isEmpty() || timestamp.equals("null")){
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Any non-numeric text other than "null" makes Long.valueOf throw NumberFormatException.
        Date date = new Date(Long.valueOf(timestamp));
        return dateFormat.format(date);
    }

    // 格式化时长时间（单位为s）
    public static String formatDuration(int talkDuration){
        if(talkDuration <= 0){
            return "0分钟";
        }
        // Leftover seconds are dropped: 59 gives 0分钟, 150 gives 2分钟, and 3725 gives 1小时2分钟.
        if(talkDuration<3600){
            return String.valueOf(talkDuration/60)+"分钟";
        }else{
            int hour = talkDuration/3600;
            int min = talkDuration%3600/60;
            return String.valueOf(hour)+"小时"+String.valueOf(min)+"分钟";
        }
    }
}
