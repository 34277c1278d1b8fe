package com.telnenor.moon;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.telnenor.union.app.aalogin.model.User;
import com.telnenor.union.app.aalogin.model.UserDao;
import com.telnenor.union.app.messageCenter.model.AlertMessage;
import com.telnenor.union.app.messageCenter.model.AlertMessageDao;
import com.telnenor.union.app.messageCenter.model.MessageAccount;
import com.telnenor.union.app.messageCenter.model.MessageDao;

/**
 * Room schema version for all its entities. Changing any entity's columns needs this number
 * raised, or Room rejects the stored schema.
 */
@Database(entities = {AlertMessage.class, User.class, MessageAccount.class}, version = 8)
@TypeConverters(RoomConverters.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AlertMessageDao alertMessageDao();

    public abstract UserDao userDao();

    public abstract MessageDao messageDao();
}
