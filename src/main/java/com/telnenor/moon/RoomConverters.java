package com.telnenor.moon;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Column conversions of AppDatabase: a Date is stored as its epoch milliseconds; null stays null.
 */
public class RoomConverters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
