/*
 * Shows the outcome of an import, read from the import_dev_result extra, and closes when the
 * finish button is tapped. No presenter is created for it.
 */
package com.taltalia.eye.compaths.ui.view;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.compaths.R;
import com.taltalia.eye.compaths.databinding.DchActivityImportDevResultBinding;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.qvlib.util.LogUtil;

public class ImportDeviceResultActivity extends TitlebarBaseActivity<DchActivityImportDevResultBinding, IPresenter> {
    @Override
    protected DchActivityImportDevResultBinding getViewBinding() {
        return DchActivityImportDevResultBinding.inflate(getInflater());
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_import));
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void processLogic() {
        // The extra holds two values split by a colon, e.g. "3:1" puts "3" and "1" into the
        // format; a null extra or a value with no colon throws, is logged, and the text keeps its
        // layout default.
        String importResultString = getIntent().getStringExtra("import_dev_result");
        try {
            String[] split = importResultString.split(":");
            String importResult = String.format(getString(R.string.key_import_result), split[0], split[1]);
            binding.deviceTvImportResult.setText(importResult);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.deviceBtFinish.setOnClickListener(v -> finish());
    }
}
