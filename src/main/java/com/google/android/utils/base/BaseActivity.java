package com.google.android.utils.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Screen base: window feature, layout (none for 0), view bindings, then the init hook.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        enableWindowFeature();
        super.onCreate(savedInstanceState);
        onCreateActivity(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // The bound fields must be set before the init hooks read them.
        ButterKnife.bind(this);
        initReceivers();
        initView(savedInstanceState);
    }

    public void enableWindowFeature() {
    }

    public void onCreateActivity(Bundle savedInstanceState) {
    }

    public void initReceivers() {
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void onAdDismissed() {
    }

    public void onAdDisplayed() {
    }
}
