// Stand-in for the QR scanner activity (a camera device): the code to "scan" is typed into an edit text.
package stub.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Returns RESULT_OK with result_type 1 and the code in result_string, or result_type 0 when no
 * code was entered.
 */
@Route(path = "/scan/CaptureActivity")
public class CaptureActivity extends Activity {

    EditText codeEt;
    Button scanBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeEt = new EditText(this);
        codeEt.setHint("二维码内容");
        scanBtn = new Button(this);
        scanBtn.setText("扫描");
        layout.addView(codeEt);
        layout.addView(scanBtn);
        setContentView(layout);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEt.getText().toString();
                Intent data = new Intent();
                data.putExtra("result_type", code.isEmpty() ? 0 : 1);
                data.putExtra("result_string", code);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
