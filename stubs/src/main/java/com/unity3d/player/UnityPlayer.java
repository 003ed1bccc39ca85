package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Unity's player, which a Unity game brings and this build has not: it logs each
 * message to the game and keeps it in sent.
 */
public class UnityPlayer {

    public static final List<String> sent = new CopyOnWriteArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
        sent.add(message);
    }
}
