/*
 * Forwards each lifecycle, new-intent, activity-result and permission event of the game activity
 * to the SDK proxy singleton. It also offers static helpers that pass strings to a Unity object
 * named SDK_Object. Init runs in onCreate, ahead of every other forwarded call. The static
 * mainActivity gives code without an instance a handle to the most recently created activity.
 */
package com.dravalix.xiyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;

import org.json.JSONObject;

/**
 * The game's activity: it starts the channel proxy with the PlatformInterface as its init,
 * session and pay callback, hands its lifecycle on, and sends the SDK's answers to Unity.
 */
public class MainActivity extends Activity {
    /**
     * Log tag used only by CrashReport.
     */
    private static final String TAG = "unity";
    /**
     * Assigned in onCreate to the newest instance and null until the first onCreate.
     */
    public static Activity mainActivity;
    /**
     * The game logs in through the SDK, so quitting goes through the SDK's exit screen.
     */
    public static boolean bisSDKLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        PlatformInterface platformInterface = new PlatformInterface(this);
        // Passing savedInstanceState lets the proxy see any restored state, and one
        // PlatformInterface object fills all three listener slots.
        ZenvovoGameSdkProxy.getInstance().Init(this, savedInstanceState, platformInterface, platformInterface, platformInterface);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZenvovoGameSdkProxy.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZenvovoGameSdkProxy.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZenvovoGameSdkProxy.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZenvovoGameSdkProxy.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZenvovoGameSdkProxy.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The proxy's onDestroy runs before super.onDestroy, the reverse of the other hooks, so
        // the proxy tears down while the activity is still alive.
        ZenvovoGameSdkProxy.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZenvovoGameSdkProxy.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZenvovoGameSdkProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZenvovoGameSdkProxy.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public static void sendU3dMessage(String method, JSONObject json) {
        // UnitySendMessage only takes a string, so a null JSON becomes the empty string. The Unity
        // scene must contain a GameObject named SDK_Object for the call to land.
        UnityPlayer.UnitySendMessage("SDK_Object", method, json == null ? "" : json.toString());
    }

    public static void sendU3dMessage(String method) {
        // Overload for messages that carry no payload; they arrive in Unity with an empty
        // argument.
        sendU3dMessage(method, null);
    }

    /**
     * Logs at error level, then passes the raw message, not JSON, to the CrashReport method on
     * SDK_Object.
     */
    public static void CrashReport(String msg) {
        Log.e(TAG, "CrashReport: " + msg);
        UnityPlayer.UnitySendMessage("SDK_Object", "CrashReport", msg);
    }
}
