/*
 * Builds the end-of-class screen entirely in code: a vertical column centred on the screen, with
 * the message text above an OK button that ends the activity.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnotra.R;

/** Shown when the class has ended: a line of text and a button that closes the screen. */
public class TKEndClassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree is built here rather than inflated from a layout resource.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText(R.string.tk_class_is_over);
        text.setGravity(Gravity.CENTER);
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> finish());
        // The order of the two addView calls sets the order on screen: the text on top, the button
        // under it.
        root.addView(text);
        root.addView(close);
        setContentView(root);
    }
}
