/*
 * Shows the outcome of a device import from the import_dev_result string extra. The extra is split
 * on colons, and the first two parts fill the device_import_result format. The finish button
 * closes the screen, and no presenter is used.
 */
package com.taltalia.eye.device.add.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.qvlib.util.ClickFilter;

public class ImportDeviceResultActivity extends TitlebarBaseActivity {
    @BindView(R.id.device_tv_import_result) TextView tvImportResult;
    @BindView(R.id.device_bt_finish) Button btnFinish;

    @Override
    public void setListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_import));
    }

    @Override
    public void processLogic() {
        String info = getIntent().getStringExtra("import_dev_result");
        // With an extra of "3:5", infos is ["3","5"] and both parts fill the format. A null extra,
        // or one with fewer than two parts, throws, and the exception is caught, so the text view
        // keeps its layout text.
        try {
            String[] infos = info.split(":");
            String showInfo = String.format(getString(R.string.device_import_result),infos[0], infos[1]);
            tvImportResult.setText(showInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_import_dev_result;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.device_bt_finish)
    public void onViewClicked(View view) {
        // When ClickFilter.filter returns true for this view id, the click is ignored and the
        // screen stays open.
        if (ClickFilter.filter(view.getId())) return;
        this.finish();
    }
}
