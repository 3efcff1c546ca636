/*
 * A bare activity that only inflates activity_test and adds no behaviour of its own.
 */
package com.xys.groupsoc.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.xys.groupsoc.R;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
