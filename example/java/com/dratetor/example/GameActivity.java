/*
 * Forwards every lifecycle and system callback of the game's activity to the Proxyer singleton.
 * For create, start, restart, resume, new intent, activity result, configuration change and
 * permission results, super runs first and the router second. For pause, stop, destroy and back
 * press, the router runs first, while the activity is still in its earlier state.
 */
package com.dratetor.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dratetor.router.launcher.Proxyer;

/**
 * The game's activity: it hands each lifecycle call to the router.
 */
public class GameActivity extends Activity {

    /**
     * Taken once at construction; being the singleton, it is the same Proxyer that the game
     * configures.
     */
    private final Proxyer proxyer = Proxyer.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the activity itself to the router, after the framework's own create step.
        proxyer.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        proxyer.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        proxyer.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        proxyer.onResume();
    }

    @Override
    protected void onPause() {
        // The router pauses before the activity does.
        proxyer.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        proxyer.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The router is told before super.onDestroy tears the activity down.
        proxyer.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        proxyer.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        proxyer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The router hears the press before super.onBackPressed, which may finish the activity.
        proxyer.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        proxyer.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        proxyer.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
