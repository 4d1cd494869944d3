// Stand-in for the QR capture module's camera scan screen: the code is typed in and returned as the extra "result".
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    private EditText codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeView = new EditText(this);
        codeView.setSingleLine(true);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever was typed, even nothing, is returned as RESULT_OK, whereas the camera
                // screen returns only a decoded code.
                setResult(RESULT_OK, new Intent().putExtra("result", codeView.getText().toString()));
                finish();
            }
        });
        root.addView(codeView);
        root.addView(ok);
        setContentView(root);
    }
}
