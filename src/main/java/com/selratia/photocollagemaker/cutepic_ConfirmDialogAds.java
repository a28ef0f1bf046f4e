/*
 * Shows a centred confirmation dialog whose text and buttons depend on whether the caller is
 * exiting or saving. It reports the user's choice to a cutepic_IConfirm set through setmIConfirm.
 * The constructor does all window setup and wiring, and the callback must be set before the user
 * presses Save or No.
 */
package com.selratia.photocollagemaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valdetor.pipphotoeditor.R;

public class cutepic_ConfirmDialogAds extends Dialog implements View.OnClickListener {

    private cutepic_BaseAppCompat context;
    private cutepic_IConfirm mIConfirm;

    @SuppressLint("WrongConstant")
    public cutepic_ConfirmDialogAds(cutepic_BaseAppCompat context, boolean isExit) {
        super(context);
        this.context = context;
        // Android rejects requestFeature once content has been added, so this call must come
        // before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collage_cutepic_dialog_confirm_ads);
        // Copying the current attributes first keeps every field except size and gravity. The
        // dialog then spans the full width and is only as tall as its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(params);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
        TextView txtTittle = (TextView) findViewById(R.id.txtTittle);
        // In exit mode the No button is hidden, leaving Exit and Cancel. In save mode all three
        // buttons stay visible.
        if (isExit) {
            txtTittle.setText(R.string.exit_warning);
            Button btnSave = (Button) findViewById(R.id.btnSave);
            btnSave.setText(R.string.strExit);
            findViewById(R.id.btnNo).setVisibility(View.GONE);
        } else {
            txtTittle.setText(R.string.save_warning);
            Button btnSave = (Button) findViewById(R.id.btnSave);
            btnSave.setText(R.string.strSave);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Save reports onDone and No reports onFinish, each before dismissing. Cancel dismisses
        // without touching the callback.
        switch (v.getId()) {
            case R.id.btnSave:
                mIConfirm.onDone();
                dismiss();
                break;
            case R.id.btnNo:
                mIConfirm.onFinish();
                dismiss();
                break;

            case R.id.btnCancel:
                dismiss();
                break;
        }

    }

    /**
     * Returns this, so the setter can be chained onto the constructor.
     */
    public cutepic_ConfirmDialogAds setmIConfirm(cutepic_IConfirm mIConfirm) {
        this.mIConfirm = mIConfirm;
        return this;
    }
}
