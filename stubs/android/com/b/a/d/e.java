// Stand-in for the dialog library's selection dialog: two choices that answer a two-choice callback.
package com.b.a.d;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.b.a.h.b;

public class e extends Dialog {
    private b callback;

    public e(Context context, String firstChoice, String secondChoice) {
        super(context);
        LinearLayout choices = new LinearLayout(context);
        choices.setOrientation(LinearLayout.VERTICAL);
        Button first = new Button(context);
        first.setText(firstChoice);
        first.setOnClickListener(view -> callback.a());
        Button second = new Button(context);
        second.setText(secondChoice);
        second.setOnClickListener(view -> callback.b());
        choices.addView(first);
        choices.addView(second);
        setContentView(choices);
    }

    /** Sets the callback that the two choices answer. */
    public void a(b callback) {
        this.callback = callback;
    }
}
