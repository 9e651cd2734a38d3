package net.nordazo.kindergarten.utils;

import net.nordazo.kindergarten.model.PersonInfo;

/**
 * The signed-in user's profile, or null when nobody is signed in.
 */
public class SaveData {

    public static PersonInfo info;
}
