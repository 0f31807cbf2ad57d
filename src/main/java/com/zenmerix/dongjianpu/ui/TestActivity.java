/*
 * Inflates the test layout, binds three buttons and sends their clicks to onClick, which reads the
 * clicked view's id and takes no action on it.
 */
package com.zenmerix.dongjianpu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;

public class TestActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.activity_test_sha1)
    public Button sha1;
    @BindView(R.id.activity_test_encode)
    public Button encode;
    @BindView(R.id.activity_test_decode)
    public Button decode;
    public String inputText;
    public String outputText;
    public String hashText;

    @RequiresApi(api = 26)
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must run before the setOnClickListener calls, because the button fields are null until
        // views are bound.
        ButterKnife.bind(this);
        sha1.setOnClickListener(this);
        encode.setOnClickListener(this);
        decode.setOnClickListener(this);
    }
}
