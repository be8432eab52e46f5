// Stand-in for the dialog library's selection dialog: two choices that answer a two-choice callback.
package com.b.a.d;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.b.a.h.ChoiceCallback;

public class ChoiceDialog extends Dialog {
    private ChoiceCallback callback;

    public ChoiceDialog(Context context, String firstChoice, String secondChoice) {
        super(context);
        LinearLayout choices = new LinearLayout(context);
        choices.setOrientation(LinearLayout.VERTICAL);
        Button first = new Button(context);
        first.setText(firstChoice);
        first.setOnClickListener(view -> callback.onFirstChoice());
        Button second = new Button(context);
        second.setText(secondChoice);
        second.setOnClickListener(view -> callback.onSecondChoice());
        choices.addView(first);
        choices.addView(second);
        setContentView(choices);
    }

    /** Sets the callback that the two choices answer. */
    public void setCallback(ChoiceCallback callback) {
        this.callback = callback;
    }
}
