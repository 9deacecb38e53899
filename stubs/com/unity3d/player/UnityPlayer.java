// Stand-in for Unity's player (the game engine that hosts this SDK), which is not rebuilt here.
// It only prints each message that the SDK sends to the game.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UNITY " + gameObject + "." + method + " " + message);
    }
}
