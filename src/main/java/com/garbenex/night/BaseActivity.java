/*
 * Abstract AppCompatActivity base that also implements BaseCallback; its onCreate only defers to
 * the superclass.
 */
package com.garbenex.night;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity implements BaseCallback {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
