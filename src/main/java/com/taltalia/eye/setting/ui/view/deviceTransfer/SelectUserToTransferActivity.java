/*
 * Lets the user search for an account, tick the single result and start transferring the devices
 * named in the launching intent to it. Searches go through the presenter, which answers with
 * showUserFind or showUserNotFind. The found user is kept, and once its row is ticked the start
 * button submits it together with the device list. A search runs from the search icon, or when the
 * keyboard closes on new, non-empty text.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.util.SoftKeyBoardListener;
import com.taltalia.eye.setting.R;
import com.taltalia.eye.setting.databinding.SettingActivitySelectUserToTrandferBinding;
import com.taltalia.eye.setting.ui.view.deviceTransfer.contract.SelectUserToTransferContract;
import com.taltalia.eye.setting.ui.view.deviceTransfer.model.SelectUserToTransferModel;
import com.taltalia.eye.setting.ui.view.deviceTransfer.presenter.SelectUserToTransferPresenter;
import com.taltalia.qvlib.util.QvTextUtil;

import java.util.ArrayList;

public class SelectUserToTransferActivity extends TitlebarBaseActivity<SettingActivitySelectUserToTrandferBinding, SelectUserToTransferContract.Presenter> implements SelectUserToTransferContract.View {

    /**
     * Set only by showUserFind; the start button reads its id and account, so it relies on a user
     * having been found first.
     */
    private User user;
    /**
     * Trimmed text of the last query sent, compared when the keyboard hides so the same text is
     * not searched twice in a row.
     */
    private String lastSearch;
    /**
     * Strings from the "transfer_device" extra, passed unchanged to submitTransfer; null if the
     * extra is absent.
     */
    private ArrayList<String> stringArrayListExtra;

    @Override
    public SelectUserToTransferContract.Presenter createPresenter(){
        return new SelectUserToTransferPresenter(new SelectUserToTransferModel(), this);
    }

    @Override
    protected SettingActivitySelectUserToTrandferBinding getViewBinding() {
        return SettingActivitySelectUserToTrandferBinding.inflate(getInflater());
    }

    private void querySearch() {
        // Recording the text before querying lets the keyboard listener skip a repeat of this
        // exact search.
        lastSearch = binding.etAccountSearch.getText().toString().trim();
        getP().resetUserInfo();
        getP().queryUser(lastSearch);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.K8721_SelectUser));
        stringArrayListExtra = getIntent().getStringArrayListExtra("transfer_device");
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    public void resetUserInfoUi() {
        // Unticking the box here also fires its change listener when it was ticked, which disables
        // the start button.
        binding.llBackground.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        binding.ivCheck.setChecked(false);
        binding.tvUserName.setText("");
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.llBackground.setOnClickListener((e) -> {
            // Tapping the row toggles the box; the button is enabled here and again by the box's
            // own listener, so both paths leave it matching the tick.
            binding.ivCheck.setChecked(!binding.ivCheck.isChecked());
            binding.btStartTransfer.setEnabled(binding.ivCheck.isChecked());
        });

        binding.ivCheck.setOnCheckedChangeListener((buttonView, isChecked) -> binding.btStartTransfer.setEnabled(isChecked));

        binding.ivSearch.setOnClickListener((v) -> {
            querySearch();
        });

        binding.btStartTransfer.setOnClickListener((v) -> {
            // The self-transfer check compares the text now in the search box with the signed-in
            // account, not the account of the found user.
            if (binding.etAccountSearch.getText().toString().trim().equals(AppVariate.getUser().getAccount())) {
                showMessage(R.string.K8707_CannotTransferToYouself);
                return;
            }
            // The found user's id is a string parsed to int here; Integer.parseInt throws
            // NumberFormatException on non-numeric text.
            getP().submitTransfer(Integer.parseInt(user.getId()), user.getAccount(), stringArrayListExtra);
        });

        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                String search = binding.etAccountSearch.getText().toString().trim();
                // search automatically when the keyboard closes on a new, non-empty input
                if (!TextUtils.equals(lastSearch, search) && !TextUtils.isEmpty(search)) querySearch();
            }
        });
    }

    @Override
    public void showUserFind(User user) {
        this.user = user;
        hideSoftInput();
        binding.llBackground.setVisibility(View.VISIBLE);
        binding.view.setVisibility(View.VISIBLE);
        binding.tvUserName.setText(user.getAccount());
        binding.tvNotFindHint.setVisibility(View.GONE);
    }

    @Override
    public void showUserNotFind(String search) {
        hideSoftInput();
        binding.tvNotFindHint.setVisibility(View.VISIBLE);
        binding.llBackground.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        // The searched text is passed as a click block in link colour, so the failure hint shows
        // the term the user typed.
        QvTextUtil.setClickText2(
                binding.tvNotFindHint,
                getString(R.string.taltalia_key_search_fail_tips),
                new QvTextUtil.ClickBlock(search, false, R.color.public_link, null)
        );
    }

    @Override
    public void submitState(boolean result) {
        // On success the screen returns RESULT_OK and closes; on failure it shows a message and
        // stays open for another attempt.
        if (result) {
            showMessage(R.string.key_ret_success);
            setResult(RESULT_OK);
            finish();
        } else {
            showMessage(R.string.key_ret_fail);
        }
    }
}
