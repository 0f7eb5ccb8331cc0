/*
 * Yes/no confirmation dialog: the caller sets a prompt and options and then shows it. onCreate
 * inflates the layout and applies those settings. Each button click reports the choice to the
 * listener before the dialog dismisses.
 */
package com.velmefen.market.support.view.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velmefen.market.R;

public class AlertDiaLogs extends Dialog implements View.OnClickListener {
    private Context contexts;
    private TextView sure;
    private TextView cancel;
    private TextView title;
    private String prompt;
    /**
     * True lets a touch outside close the dialog; false also stops the back key from cancelling
     * it.
     */
    private boolean banScreen = true;
    private OnClickLisenters onClickLisenter;
    private String choice2;
    private boolean isChioce1Gone = false;

    /**
     * Leaves prompt and listener null, so the title keeps its layout text and button clicks only
     * dismiss.
     */
    public AlertDiaLogs(Context context) {
        super(context, R.style.dialog);
        this.contexts = context;
    }

    public AlertDiaLogs(Context contexts, String title, OnClickLisenters onClickLisenter) {
        super(contexts, R.style.dialog);
        this.contexts = contexts;
        this.prompt = title;
        this.onClickLisenter = onClickLisenter;
    }

    /**
     * setChoice, setBanScreen and setChoice1Gone take effect only if called before the first show,
     * because onCreate reads these fields once.
     */
    public void setChoice(String choice) {
        this.choice2 = choice;
    }

    public void setBanScreen(boolean banScreen) {
        this.banScreen = banScreen;
    }

    public void setChoice1Gone(boolean choice1Gone) {
        isChioce1Gone = choice1Gone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(contexts).inflate(R.layout.alert_diaolog, null);
        setContentView(view);

        sure = view.findViewById(R.id.alert_sure);
        cancel = view.findViewById(R.id.alert_cancle);
        title = view.findViewById(R.id.alert_title);
        if (prompt != null)
            title.setText(prompt);

        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        setCanceledOnTouchOutside(banScreen);
        if (!banScreen) {
            setCancelable(false);
        }

        if (choice2 != null) {
            // Replaces the confirm button's text; the cancel button keeps its layout text.
            sure.setText(choice2);
        }

        // With cancel hidden, only the confirm button remains, and it always reports true.
        if (isChioce1Gone) {
            cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener hears true for the confirm button and false for cancel. Dismiss is skipped
        // once the Activity is finishing.
        switch (v.getId()) {
            case R.id.alert_cancle:
                if (onClickLisenter != null)
                    onClickLisenter.isCancle(false);
                if (!((Activity) contexts).isFinishing())
                    dismiss();
                break;
            case R.id.alert_sure:
                if (onClickLisenter != null)
                    onClickLisenter.isCancle(true);
                if (!((Activity) contexts).isFinishing())
                    dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The context must be an Activity, or this cast throws ClassCastException; showing is
        // skipped while it is finishing.
        if (!((Activity) contexts).isFinishing())
            super.show();
    }

    public interface OnClickLisenters {
        void isCancle(boolean cancel);
    }
}
