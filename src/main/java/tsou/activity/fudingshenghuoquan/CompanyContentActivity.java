/*
 * Shows the company passed by Skip under the "company" extra as one text: its title, then phone
 * and address on their own lines.
 */
package tsou.activity.fudingshenghuoquan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.bean.ImageListBean;

/** A company's content screen. */
public class CompanyContentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present; without it company is null and the next line throws.
        ImageListBean company = (ImageListBean) getIntent().getSerializableExtra("company");
        TextView text = new TextView(this);
        text.setText(company.getTitle() + "\n电话：" + company.getTel() + "\n地址：" + company.getAddress());
        setContentView(text);
    }
}
