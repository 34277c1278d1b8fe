package com.telnenor.union.app.messageCenter.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the AlertMessage table of AppDatabase. Nothing reads or writes it yet; the table exists
 * because the database declares the entity.
 */
@Entity
public class AlertMessage {
    @PrimaryKey(autoGenerate = true)
    public long id;
}
