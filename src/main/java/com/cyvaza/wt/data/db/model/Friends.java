package com.cyvaza.wt.data.db.model;

import com.google.auto.value.AutoValue;

import unnamed.CursorMapper;

@AutoValue
public abstract class Friends implements FriendsModel {
    /**
     * The generated AutoValue constructor is the Creator, and MAPPER reads rows through it.
     */
    public static final FriendsModel.Factory FACTORY = new FriendsModel.Factory<>(AutoValue_Friends::new);

    public static final CursorMapper<Friends> MAPPER = FACTORY.select_allMapper();
}
