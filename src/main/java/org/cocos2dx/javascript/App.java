package org.cocos2dx.javascript;

import android.app.Application;

/**
 * The application; ToolUtils reaches the app's files through App.app.
 */
public class App extends Application {

    public static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created, so later static calls can rely on App.app.
        app = this;
    }
}
