/*
 * Inflates activity_alter_group_details in onCreate as an ActionBarActivity screen and does
 * nothing else.
 */
package com.jalrarex.assist.ent_group;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.jalrarex.assist.R;

public class AlterGroupDetailsActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_group_details);
    }


}
