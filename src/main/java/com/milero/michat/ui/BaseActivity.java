package com.milero.michat.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ActivityStack;

/**
 * Base of the chat module's screens, which set their own content view.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This screen, for the listeners of the subclasses.
     */
    public final BaseActivity that = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    /**
     * Back button of the chat screens' title bars.
     */
    public void onNavBack(View sender) {
        finish();
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
